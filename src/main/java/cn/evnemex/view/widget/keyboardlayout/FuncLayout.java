/*
 * Vertical container for panels shown below an input box, each stored under an int key, with at
 * most one visible at a time. toggleFuncView swaps between a panel and the soft keyboard, and
 * hideAllFuncView hides every panel and the container. updateHeight sizes all current panels to a
 * given height and keeps it for panels added later.
 */
package cn.evnemex.view.widget.keyboardlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.evnemex.util.SoftKeyboardUtil;

/**
 * 输入框下方的功能面板(如表情): 每个面板有一个key, 同一时间最多显示一个, 与软键盘互相切换
 */
public class FuncLayout extends LinearLayout {

    private final SparseArray<View> funcViews = new SparseArray<>();
    /**
     * Integer.MIN_VALUE means no panel is showing; hideAllFuncView resets it to that value.
     */
    private int currentKey = Integer.MIN_VALUE;
    /**
     * 0 until updateHeight runs, so panels added before then use wrap content.
     */
    private int height;

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        // A key already in use keeps its first view, and the new view is not added.
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示key对应的面板并收起软键盘; 面板已显示时收起它并弹出软键盘
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        // Tapping the key of the panel already on screen closes the panels and brings the keyboard
        // back.
        if (currentKey == key && getVisibility() == VISIBLE) {
            hideAllFuncView();
            SoftKeyboardUtil.openSoftKeyboard(editText);
            return;
        }
        if (isSoftKeyboardPop) {
            SoftKeyboardUtil.closeSoftKeyboard(editText);
        }
        for (int i = 0; i < funcViews.size(); i++) {
            // Shows only the requested panel and hides every other one.
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentKey = key;
        setVisibility(true);
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentKey = Integer.MIN_VALUE;
        setVisibility(false);
    }

    /**
     * 面板与软键盘同高
     */
    public void updateHeight(int height) {
        this.height = height;
        for (int i = 0; i < funcViews.size(); i++) {
            ViewGroup.LayoutParams params = funcViews.valueAt(i).getLayoutParams();
            params.height = height;
            funcViews.valueAt(i).setLayoutParams(params);
        }
    }

    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }
}
