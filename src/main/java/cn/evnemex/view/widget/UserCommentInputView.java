/*
 * Bottom comment bar made of a multi-line text box and a send button, built in code and hidden
 * until showCommentInputView is called. The send button is enabled only while the trimmed text is
 * non-empty. Pressing it hands the trimmed text to the registered listener, clears the box and
 * closes both the keyboard and the bar. isSoftKeyboardPop lets a screen check, from the window's
 * visible area, whether the keyboard is up.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.evnemex.R;
import cn.evnemex.util.SoftKeyboardUtil;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 底部评论输入栏: 输入框和发送按钮, 默认隐藏, 发送后清空并收起
 */
public class UserCommentInputView extends LinearLayout {
    private final EditText etComment;
    private final Button btSend;
    /**
     * Optional; when it is null, pressing send still clears the box and closes the bar, and the
     * text is dropped.
     */
    private OnSendTextListener onSendTextListener;

    public UserCommentInputView(Context context) {
        this(context, null);
    }

    public UserCommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        int padding = SizeUtils.dp2px(8);
        setPadding(padding, padding, padding, padding);

        etComment = new EditText(context);
        etComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        etComment.setMaxLines(4);
        addView(etComment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        btSend = new Button(context);
        btSend.setText("发送");
        // Disabled at start because the box is empty; the watcher below turns it on and off.
        btSend.setEnabled(false);
        addView(btSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so a few typed spaces keep the button
                // disabled.
                btSend.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        btSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etComment.getText().toString().trim();
                // Checks the trimmed text on its own, independent of whether the button is
                // enabled.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (onSendTextListener != null) {
                    onSendTextListener.onSendText(text);
                }
                // Clearing the text fires the watcher, which disables the button again for the
                // next comment.
                etComment.setText("");
                closeCommentInputView();
            }
        });
        setVisibility(GONE);
    }

    public void setInputHintText(String text) {
        etComment.setHint(text);
    }

    public void setOnSendTextListener(OnSendTextListener onSendTextListener) {
        this.onSendTextListener = onSendTextListener;
    }

    /**
     * 显示输入栏并弹出软键盘
     */
    public void showCommentInputView() {
        setVisibility(VISIBLE);
        SoftKeyboardUtil.openSoftKeyboard(etComment);
    }

    /**
     * 收起软键盘并隐藏输入栏
     */
    public void closeCommentInputView() {
        SoftKeyboardUtil.closeSoftKeyboard(etComment);
        setVisibility(GONE);
    }

    /**
     * 软键盘是否弹出: 窗口可见区域比根布局矮出四分之一以上
     */
    public boolean isSoftKeyboardPop() {
        View rootView = getRootView();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = rootView.getHeight();
        // Example: a root height of 2000px and a visible frame bottom of 1200px give 800 > 500, so
        // the keyboard counts as up. A bottom of 1900 gives 100, so it counts as down. A root not
        // yet laid out (height 0) returns false.
        return rootHeight > 0 && rootHeight - rect.bottom > rootHeight / 4;
    }

    public interface OnSendTextListener {
        void onSendText(String text);
    }
}
