/*
 * Edit text that keeps a list of ExpressionFilter objects and runs each one on every text change,
 * so emoji codes in the text are redrawn as images.
 */
package cn.evnemex.view.widget.emoji;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以输入表情的输入框: 文字变化后交给表情过滤器显示表情图片
 */
public class EmojiEditText extends AppCompatEditText {
    /**
     * Created by the first addEmoticonFilter call; while it is null, text changes run no filter.
     */
    private List<ExpressionFilter> filters;

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addEmoticonFilter(ExpressionFilter filter) {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        filters.add(filter);
        // Runs the new filter once on the current text right away, so codes already present get
        // images without waiting for an edit.
        filter.filter(this, getText(), 0, 0, length());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会调用, 那时还没有过滤器
        if (filters != null) {
            for (ExpressionFilter filter : filters) {
                filter.filter(this, text, start, lengthBefore, lengthAfter);
            }
        }
    }
}
