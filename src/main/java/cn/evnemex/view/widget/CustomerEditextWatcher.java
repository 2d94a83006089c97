/*
 * TextWatcher that caps an EditText at maxNum characters. When the text grows past the cap, it
 * cuts the tail, moves the cursor to the end and may show a toast; otherwise it reports the
 * current length to the listener.
 */
package cn.evnemex.view.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.evnemex.util.ToastUtil;

/**
 * 输入字数限制: 超过最多字数时截掉多出的部分, 并把当前字数告诉监听者
 */
public class CustomerEditextWatcher implements TextWatcher {
    private final EditText editText;
    private final int maxNum;
    private final Activity activity;
    private final boolean showToast;
    private editexNumsListerner editextListener;

    /**
     * @param editText  输入框
     * @param maxNum    最多字数
     * @param activity  显示提示用
     * @param showToast 超出时是否提示
     */
    public CustomerEditextWatcher(EditText editText, int maxNum, Activity activity, boolean showToast) {
        this.editText = editText;
        this.maxNum = maxNum;
        this.activity = activity;
        this.showToast = showToast;
    }

    public void setEditextListener(editexNumsListerner editextListener) {
        this.editextListener = editextListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is counted in chars, so a character outside the basic plane counts as two.
        if (s.length() > maxNum) {
            // Deleting re-enters this watcher once with the shortened text.
            s.delete(maxNum, s.length());
            editText.setSelection(s.length());
            if (showToast) {
                ToastUtil.toastMessage(activity, "最多只能输入" + maxNum + "个字");
            }
            // No count is reported here. The nested call made by the delete reports the trimmed
            // length instead, so with maxNum 10, pasting to 12 chars ends with a report of 10.
            return;
        }
        if (editextListener != null) {
            editextListener.setSizeListerner(s.length());
        }
    }

    public interface editexNumsListerner {
        /**
         * @param size 当前字数
         */
        void setSizeListerner(int size);
    }
}
