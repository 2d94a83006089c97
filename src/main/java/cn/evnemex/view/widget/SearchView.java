/*
 * Builds a single-line search field and a clear button side by side in code. Editor actions from
 * the field call onSearch with the trimmed text. A TextWatcher shows the clear button only while
 * there is text and calls onClearEmpty whenever the text becomes empty. The clear button just
 * empties the field, so it reaches onClearEmpty through that same watcher.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 搜索框: 软键盘的搜索键触发onSearch, 清空(清除按钮或删完文字)触发onClearEmpty
 */
public class SearchView extends LinearLayout {
    private final EditText etSearch;
    private final TextView tvClear;
    private OnClickSearchListener onClickSearchListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = SizeUtils.dp2px(8);
        setPadding(padding, padding / 2, padding, padding / 2);

        etSearch = new EditText(context);
        etSearch.setSingleLine(true);
        etSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setHint("搜索");
        // Zero width with weight 1 makes the field take all the space the clear button leaves.
        addView(etSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvClear = new TextView(context);
        tvClear.setText("\u2715");
        tvClear.setTextColor(getResources().getColor(R.color.colorContentGray));
        tvClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvClear.setPadding(padding, padding, padding, padding);
        tvClear.setVisibility(GONE);
        addView(tvClear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Some keyboards send a hardware Enter key instead of the search action; only its
                // down event counts, so one press searches once.
                boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enterKey) {
                    if (onClickSearchListener != null) {
                        onClickSearchListener.onSearch(getSearchText());
                    }
                    // Returning true consumes the action even when no listener is set.
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText calls made in code.
                boolean empty = s.length() == 0;
                tvClear.setVisibility(empty ? GONE : VISIBLE);
                // Runs each time the text ends up empty, so both deleting the last character and
                // tapping the clear button notify the listener.
                if (empty && onClickSearchListener != null) {
                    onClickSearchListener.onClearEmpty();
                }
            }
        });
        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the TextWatcher above, which hides this button and
                // notifies the listener.
                etSearch.setText("");
            }
        });
    }

    public void setOnClickSearchListener(OnClickSearchListener onClickSearchListener) {
        this.onClickSearchListener = onClickSearchListener;
    }

    /**
     * 输入的关键字(去掉首尾空格)
     */
    public String getSearchText() {
        // Text made only of spaces yields an empty string.
        return etSearch.getText().toString().trim();
    }

    /**
     * 输入框, 用来设置提示文字等
     */
    public EditText getSearchView() {
        return etSearch;
    }

    public interface OnClickSearchListener {
        void onSearch(String key);

        void onClearEmpty();
    }
}
