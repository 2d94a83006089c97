/*
 * A bottom input bar for comments that switches between typed text, with an emoji panel, and a
 * recorded voice clip, and passes either one to an OnSendTextListener. In text mode, etComment
 * feeds the send button and emoji taps edit its text. In voice mode, tapping iv_voice asks for the
 * microphone permission, configures the shared RecordManager and starts it. Each later
 * recordManager.stop() delivers the recorded file to onResult, which either deletes it or stores
 * its path in voiceurl and loads it into audioplay. The flags isRecording, isvoice and
 * isDeleteVoice are shared by the click handlers and that callback, so a handler must set them
 * before calling stop(). setActivityContext must run before any recording, because the permission
 * request, toasts and dialog use activity.
 */
package cn.evnemex.view.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evnemex.R;
import cn.evnemex.app.ZhiHuiJiaoYuApplication;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.widget.emoji.EmojiEditText;
import cn.evnemex.view.widget.emoji.EmojiEntity;
import cn.evnemex.view.widget.emoji.EmojiView;
import cn.evnemex.view.widget.emoji.ExpressionFilter;
import cn.evnemex.view.widget.keyboardlayout.AutoHeightLayout;
import cn.evnemex.view.widget.keyboardlayout.FuncLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部弹起语音输入框
 */
public class UserCommentVoiceView extends AutoHeightLayout implements View.OnClickListener, EmojiView.OnHandleEmojiListener, FuncLayout.OnFuncChangeListener, AudioPlayView.deleteVoiceListerner, CustomerEditextWatcher.editexNumsListerner {
    /**
     * Key under which emojiView is registered in funcLayout; iv_emoji toggles the panel stored
     * under this key.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    boolean isFinish = false;       //是否录制完成
    boolean isCancleVoice = false;  //是否取消录制
    private ImageView ivEmoji;
    private EmojiView emojiView;

    private EmojiEditText etComment;
    private TextView tv_close_input;
    private Button btSend;
    private FuncLayout funcLayout;
    private OnSendTextListener onSendTextListener;
    private ImageView iv_voice, iv_text;

    /**
     * Chooses what btn_send sends: voiceurl with type "musice" when true, or the typed text with
     * type "txt" when false.
     */
    private boolean isvoice = false; //是否点击语音
    /**
     * True from the iv_voice tap until a stop path or onResult clears it; it blocks a second start
     * and tells close/reset paths whether a take must be stopped.
     */
    private boolean isRecording = false;
    /**
     * Read and cleared by onResult; when true the delivered file is deleted instead of being
     * loaded into the player.
     */
    private boolean isDeleteVoice = false;

    private AudioPlayView audioplay;
    /**
     * Absolute path of the last kept recording, written only in onResult; an empty string means
     * there is no clip to send.
     */
    private String voiceurl; //音频路径
    private LinearLayout containerRecord; //录制容器
    DigitalTimer digi_times;//录制计时器
    ImageView ivDelete;
    LinearLayout ll_complite;
    /**
     * Null until setActivityContext is called; it is needed by the permission request, toasts and
     * the settings dialog.
     */
    private Activity activity;
    private View v_line;


    public UserCommentVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setActivityContext(Activity activity) {
        this.activity = activity;
    }

    /**
     * Passes the keyboard height to funcLayout so the emoji panel opens at the same height as the
     * keyboard.
     */
    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        funcLayout.updateHeight(height);
    }

    public interface OnSendTextListener {
        void onSendText(String text, String type);
    }

    /**
     * Inflates the layout, binds the child views, sends all button clicks to onClick and registers
     * the emoji panel.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_comment_voice_input, this);

        ivEmoji = (ImageView) findViewById(R.id.iv_emoji);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        iv_text = (ImageView) findViewById(R.id.iv_text);
        audioplay = (AudioPlayView) findViewById(R.id.audioplay);

        ivEmoji.setOnClickListener(this);
        iv_text.setOnClickListener(this);
        iv_voice.setOnClickListener(this);

        etComment = (EmojiEditText) findViewById(R.id.et_comment);
        v_line = (View) findViewById(R.id.v_line);
        ivDelete = (ImageView) findViewById(R.id.iv_delete_record);
        digi_times = (DigitalTimer) findViewById(R.id.digi_times);
        ll_complite = (LinearLayout) findViewById(R.id.ll_complite);
        tv_close_input = (TextView) findViewById(R.id.tv_close_input);
        containerRecord = (LinearLayout) findViewById(R.id.container_record);//录制的容器
        ll_complite.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tv_close_input.setOnClickListener(this);


        etComment.addEmoticonFilter(new ExpressionFilter());

        btSend = (Button) findViewById(R.id.btn_send);
        btSend.setOnClickListener(this);

        funcLayout = (FuncLayout) findViewById(R.id.layout_function);
        emojiView = new EmojiView(context);
        emojiView.setBackgroundResource(R.color.colorLine);
        emojiView.setOnHandleEmojiListener(this);
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, emojiView);
        // Keeps btn_send disabled while the text is empty or only whitespace; for example, "  "
        // trims to "" and disables it, while " a" enables it.
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    btSend.setEnabled(false);
                } else {
                    btSend.setEnabled(true);
                }
            }
        });

        audioplay.setDeleteVoice(this);
        // Added after the enable watcher and reports back through editexNumsListerner; activity is
        // still null here, because the constructor runs before setActivityContext can be called.
        CustomerEditextWatcher customerEditextWatcher = new CustomerEditextWatcher(etComment, 100, activity, true);
        customerEditextWatcher.setEditextListener(this);
        etComment.addTextChangedListener(customerEditextWatcher);
    }

    /**
     * Shows the bar and opens the keyboard on the text field.
     */
    public void showCommentInputView() {
        setVisibility(View.VISIBLE);
        SoftKeyboardUtil.openSoftKeyboard(etComment);
    }

    /**
     * Restores text mode, hides the player and posts "event_close_bg" on the default EventBus for
     * any subscriber. A take still in progress is stopped, which makes onResult run for it, and
     * the timer is reset.
     */
    public void closeCommentInputView() {
        etComment.setVisibility(View.VISIBLE);
        audioplay.setShowPlay(false);
        audioplay.setVisibility(GONE);
        EventBus.getDefault().post(new UserEvent("event_close_bg", ""));
        if (isRecording) {
            isRecording = false;
            recordManager.stop();
            digi_times.reset();
        }

        funcLayout.hideAllFuncView();
        ivEmoji.setSelected(false);
        SoftKeyboardUtil.closeSoftKeyboard(etComment);
        setVisibility(View.GONE);

    }

    public void setOnSendTextListener(OnSendTextListener onSendTextListener) {
        this.onSendTextListener = onSendTextListener;
    }

    public void setInputHintText(String text) {
        etComment.setHint(text);
    }

    /**
     * Keeps the function area visible when the keyboard rises; onFuncChange is empty here, so
     * passing Integer.MIN_VALUE has no further effect in this class.
     */
    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        funcLayout.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    /**
     * Leaves the emoji panel open when the keyboard closes because the panel replaced it, which is
     * tracked by ivEmoji's selected state.
     */
    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        if (!ivEmoji.isSelected()) {
            funcLayout.hideAllFuncView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_emoji:
                // The selected state records whether the emoji panel is meant to be open;
                // OnSoftClose and closeCommentInputView rely on it.
                ivEmoji.setSelected(!ivEmoji.isSelected());
                funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, isSoftKeyboardPop(), etComment);
                break;
            case R.id.btn_send:
                // In voice mode an empty voiceurl, meaning no finished take yet, shows a toast and
                // returns before any reset, so the user stays in voice mode.
                if (isvoice) {
                    //判断voiceurl
                    if (TextUtils.isEmpty(voiceurl)) {
                        ToastUtils.showShort("录制音频内容不能为空");
                        return;
                    } else {
                        if (onSendTextListener != null) {
                            onSendTextListener.onSendText(voiceurl, "musice");
                        }
                    }
                    // The clear and close run 50 ms later, after the listener has received the
                    // value; the mode reset after the if/else runs right away.
                    funcLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etComment.setText("");
                            closeCommentInputView();
                        }
                    }, 50);
                } else {
                    // Unlike the send-button watcher, this check does not trim, so whitespace-only
                    // text still passes here if the button is clicked.
                    String content = etComment.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort("请输入评论内容");
                        return;
                    } else {
                        if (onSendTextListener != null) {
                            onSendTextListener.onSendText(content, "txt");
                        }
                    }
                    funcLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etComment.setText("");
                            closeCommentInputView();
                        }
                    }, 50);
                }
                // Runs after either send: it returns the bar to text mode and clears voiceurl, so
                // a sent clip cannot be sent twice.
                iv_text.setVisibility(View.GONE);
                ivEmoji.setVisibility(VISIBLE);
                iv_voice.setVisibility(VISIBLE);
                containerRecord.setVisibility(GONE);
                v_line.setVisibility(GONE);
                isvoice = false;
                voiceurl = "";
                break;
            case R.id.iv_text:
                // Leaving voice mode during a take stops it and marks it for deletion, so onResult
                // discards the file.
                if (isRecording) { //防止语音输入的时候点击其他按钮
                    recordManager.stop();
                    isRecording = false;
                    isDeleteVoice = true;
                }
                etComment.getText().toString();
                audioplay.setVisibility(GONE);
                audioplay.setStopPlay(false);
                ivEmoji.setVisibility(VISIBLE);
                isvoice = false;
                iv_voice.setVisibility(VISIBLE);
                iv_text.setVisibility(GONE);
                containerRecord.setVisibility(GONE);
                etComment.setVisibility(View.VISIBLE);
                v_line.setVisibility(GONE);
                SoftKeyboardUtil.openSoftKeyboard(etComment);// 弹起键盘
                break;
            case R.id.iv_voice:
                // Only one take may run at a time; a second tap while recording shows a toast and
                // changes nothing.
                if (isRecording) {
                    Toast.makeText(activity, "正在录制声音，请勿进行其他操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                ivEmoji.setVisibility(GONE);
                // Set before the permission answer arrives; if permission is denied, the Consumer
                // in getInitRecordManger sets it back to false and resets the timer.
                isRecording = true;
                isvoice = true;
                containerRecord.setVisibility(VISIBLE);
                iv_text.setVisibility(VISIBLE);
                iv_voice.setVisibility(GONE);
                etComment.setVisibility(GONE);
                // The permission request is asynchronous, so the timer below starts at once
                // whether or not recording actually begins.
                getInitRecordManger();
                digi_times.start();
                v_line.setVisibility(VISIBLE);
                break;
            case R.id.iv_delete_record:
                // Set before stop(), only when a take is in progress, so onResult deletes the
                // discarded take instead of loading it into the player.
                isDeleteVoice = isRecording;
                isRecording = false;
                recordManager.stop();
                containerRecord.setVisibility(GONE);
                etComment.setVisibility(VISIBLE);
                iv_text.setVisibility(GONE);
                iv_voice.setVisibility(VISIBLE);
                isvoice = false;
                ivEmoji.setVisibility(VISIBLE);
                break;
            case R.id.tv_close_input:
                // Stops any take and, when one was running, marks its file for deletion; the bar
                // then closes through closeCommentInputView.
                isDeleteVoice = isRecording;  //录制结束后删除录制文件
                etComment.setVisibility(VISIBLE);
                if (recordManager != null) {
                    recordManager.stop();
                }
                containerRecord.setVisibility(GONE);
                audioplay.setIsPlaying(false);

                iv_text.setVisibility(GONE);
                iv_voice.setVisibility(VISIBLE);
                isvoice = false;
                ivEmoji.setVisibility(VISIBLE);
                closeCommentInputView();
                break;
            // Finishes the take without setting isDeleteVoice, so onResult keeps the file, fills
            // voiceurl and shows the player; send is enabled for the clip.
            case R.id.ll_complite:
                btSend.setEnabled(true);
                isRecording = false;
                if (recordManager != null) {
                    recordManager.stop();
                }
                containerRecord.setVisibility(GONE);
                audioplay.setIsPlaying(false);
                break;
            default:
                break;
        }
    }

    /**
     * 停止录制
     */
    public void autoStopRecord() {
        // Does the same as the finish button but leaves btn_send as it is, so the kept file still
        // reaches the player through onResult.
        isRecording = false;
        if (recordManager != null) {
            recordManager.stop();
        }
        containerRecord.setVisibility(GONE);
        audioplay.setIsPlaying(false);
    }

    /**
     * Intentionally empty; OnSoftPop calls it, and the interface requires it.
     */
    @Override
    public void onFuncChange(int key) {

    }

    @Override
    public void onHandleEmoji(boolean delete, EmojiEntity emojiEntity) {
        // Deletion is sent as a synthetic DEL key press, so EmojiEditText handles it the same way
        // as a backspace at the cursor.
        if (delete) {
            KeyEvent event = new KeyEvent(
                    0, KeyEvent.KEYCODE_DEL);
            etComment.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            String emoji = emojiEntity.getEmojiStr();
            if (TextUtils.isEmpty(emoji)) {
                return;
            }
            // Inserts at the selection start without replacing a selection; for example, with
            // "hello" and 1..3 selected, the emoji goes in after "h" and "el" stays.
            int index = etComment.getSelectionStart();
            Editable editable = etComment.getText();
            editable.insert(index, emoji);
        }
    }

    /**
     * 删除录制
     */
    @Override
    public void deleteVoice() {
        audioplay.setVisibility(GONE);
        containerRecord.setVisibility(GONE);
        etComment.setVisibility(VISIBLE);
        iv_text.setVisibility(GONE);
        iv_voice.setVisibility(VISIBLE);
        ivEmoji.setVisibility(VISIBLE);
        isvoice = false;
        UIUtils.deleteSingleFile(voiceurl); //录音用完释放资源
        voiceurl = "";
    }

    /**
     * Resets the bar to text mode and drops any clip path; a take still in progress is stopped and
     * its file deleted through onResult.
     */
    public void setEmptEdit() {
        // isDeleteVoice is set before stop() only when a take is in progress, so onResult deletes
        // that take instead of writing its path back into voiceurl.
        isDeleteVoice = isRecording;
        // Cleared before stop(); because isDeleteVoice is already true for a running take,
        // onResult deletes the file and leaves this empty.
        voiceurl = "";
        //停止录音,显示输入框，隐藏音频播放框
        if (isRecording) {
            recordManager.stop();
            digi_times.reset();
        }
        containerRecord.setVisibility(GONE);
        etComment.setVisibility(VISIBLE);
        iv_text.setVisibility(GONE);
        iv_voice.setVisibility(VISIBLE);
        ivEmoji.setVisibility(VISIBLE);
        isvoice = false;
        audioplay.setVisibility(GONE);
        v_line.setVisibility(GONE);
    }


    /**
     * Intentionally empty; editexNumsListerner requires it.
     */
    @Override
    public void setSizeListerner(int maxSize) {

    }


    //录音相关
    final RecordManager recordManager = RecordManager.getInstance();

    /**
     * Asks for RECORD_AUDIO at run time. If granted, it sets up the recorder and starts a take; if
     * denied, it rolls back the recording flag and timer and offers the app's settings page.
     */
    private void getInitRecordManger() {
        new RxPermissions(activity).request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    //录制准备好 开始进行录制
                    recordManager.init(ZhiHuiJiaoYuApplication.getInstance(), false);
                    recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
                    recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(8000));
                    recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
                    recordManager.changeRecordConfig(recordManager.getRecordConfig().setChannelConfig(AudioFormat.CHANNEL_IN_MONO));
                    // Recordings go under external storage in Record/cn.evnemex/.
                    String dir = String.format(Locale.getDefault(), "%s/Record/cn.evnemex/", Environment.getExternalStorageDirectory().getAbsolutePath());
                    recordManager.changeRecordDir(dir);
                    // Listeners are installed before start() so that the result of this take is
                    // delivered to this view's onResult.
                    initRecordEvent();
                    recordManager.start();
                } else {
                    isRecording = false;
                    digi_times.reset();
                    ToastUtil.toastMessage(activity, "没有开启录制音频的权限");
                    DialogHelper.getConfirmDialog(activity, "权限设置", "没有打开录制音频的权限, 你需要去设置中开启录制音频.", "去设置", "取消",
                            false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens this app's details page in system settings so the user can grant
                                    // the microphone permission by hand.
                                    ActivityUtils.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", activity.getPackageName(), null)));
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
            }
        });
    }


    /**
     * Sets all four recorder listeners; only the result listener acts, and the state and error
     * callbacks only write to the log.
     */
    private void initRecordEvent() {
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.i("", "onStateChange %s", state.name());
                switch (state) {
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Logger.i("", "onError %s", error);
            }
        });

        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
            }
        });

        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // Every finished take ends here. It resets the timer and the recording flag, then
                // chooses in order: delete when marked by a stop path, delete when cancelled, or
                // otherwise keep.
                digi_times.reset();
                isRecording = false;         //录制完成
                if (isDeleteVoice) {               //判断是否是删除动作
                    // Cleared when the file is handled so that the next take is kept unless it is
                    // marked again.
                    isDeleteVoice = false;
                    UIUtils.deleteSingleFile(result.getAbsolutePath());
                } else {
                    if (isCancleVoice) { //判断是否取消录制
                        audioplay.setVisibility(GONE); //隐藏录音提示
                        etComment.setVisibility(GONE); //隐藏输入框
                        voiceurl = "";  //清空录音路径
                        UIUtils.deleteSingleFile(result.getAbsolutePath()); //释放录音文件
                    } else {
                        // The kept path becomes the value sent in voice mode and the player's
                        // source; the player is set up only when audioplay has no controller yet.
                        voiceurl = result.getAbsolutePath();
                        audioplay.setPlayUrl(voiceurl);                              //传入路径
                        audioplay.setShowPlay(true);                                //设置播放
                        audioplay.HideshowTime();
                        audioplay.setVisibility(VISIBLE); //显示音频播放框
                        Log.d("ppp", "onResult: " + result.getAbsolutePath());
                        AudioController audioController = audioplay.getMediaPlayer();
                        if (audioController == null) {
                            audioplay.initMediaPlayer(UIUtils.getContext());
                        }
                        Log.d("ppp", "onResult: " + audioController);
                    }
                }
            }
        });
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
            }
        });
    }

    /**
     * Removes all listeners from the singleton recorder so that later callbacks do not reach this
     * detached view; a result that arrives after this point is not handled here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recordManager.setRecordStateListener(null);
        recordManager.setRecordSoundSizeListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);
    }

}
