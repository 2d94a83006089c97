/*
 * Builds a vertical tab with a 24dp icon above 12sp text; both views are created in code and
 * filled from the tabIcon and tabText XML attributes. The text color comes from a color state
 * list, so the text changes color when the tab's selected state is passed down to its children.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 主页面底部的标签: 上方图标、下方文字，选中状态由图标和文字的 selector 显示
 */
public class MainTabView extends LinearLayout {
    private ImageView ivTabIcon;
    private TextView tvTabText;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable, so the tab itself receives taps and pressed state.
        setClickable(true);

        ivTabIcon = new ImageView(context);
        addView(ivTabIcon, new LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24)));

        tvTabText = new TextView(context);
        tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTabText.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
        tvTabText.setGravity(Gravity.CENTER);
        addView(tvTabText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // A tab created without XML attributes starts with no icon and no text.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MainTabView);
            ivTabIcon.setImageDrawable(array.getDrawable(R.styleable.MainTabView_tabIcon));
            tvTabText.setText(array.getString(R.styleable.MainTabView_tabText));
            // The TypedArray must be recycled after the values are read.
            array.recycle();
        }
    }
}
