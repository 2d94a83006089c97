/*
 * Builds a horizontal app bar in code: a back icon on the left, a single-line title stretched
 * across the middle, and a right-hand group of up to three items (an extra icon, a text and an
 * icon). The constructor creates and adds every child once, in left-to-right order. After that,
 * the public methods only change text, images, visibility, padding and click listeners on those
 * same views. Screens tune the bar after construction, for example by adding the status bar height
 * as top padding or removing the side padding.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 标题栏: 左侧返回键，中间标题，右侧图标/文字按钮
 */
public class TitleBar extends LinearLayout {
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout rightLayout;
    private ImageView rightImageOne;
    private ImageView rightImageView;
    private TextView rightTextView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(SizeUtils.dp2px(48));
        setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        int padding = SizeUtils.dp2px(12);
        setPadding(padding, 0, padding, 0);

        backButton = new ImageView(context);
        backButton.setImageResource(R.mipmap.ic_close);
        backButton.setPadding(0, 0, padding, 0);
        // in a FrameLayout: a screen may give the button FrameLayout.LayoutParams (home's QR-scan button)
        FrameLayout backLayout = new FrameLayout(context);
        // The 36dp-wide box holds the 12dp right padding set above, which leaves 24dp for the icon
        // and puts a 12dp gap before the title.
        backLayout.addView(backButton, new FrameLayout.LayoutParams(SizeUtils.dp2px(36), SizeUtils.dp2px(24), Gravity.CENTER_VERTICAL));
        addView(backLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        // Width 0 with weight 1 gives the title all the space left between the back group and the
        // right group, so a long title stays on one line inside that space instead of pushing the
        // right items aside.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightLayout = new LinearLayout(context);
        rightLayout.setId(R.id.layout_right_menu);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightImageOne = new ImageView(context);
        rightImageOne.setVisibility(GONE);
        rightLayout.addView(rightImageOne, new LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        rightTextView = new TextView(context);
        rightTextView.setId(R.id.titlebar_right_text_item);
        rightTextView.setTextColor(Color.WHITE);
        rightLayout.addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightImageView = new ImageView(context);
        rightImageView.setId(R.id.titlebar_right_image_item);
        rightLayout.addView(rightImageView, new LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24)));
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public String getTitleText() {
        return titleText.getText().toString();
    }

    public void setTitleVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the title's weighted space, so the right group does not
        // shift when the title is hidden.
        titleText.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void hideBack() {
        backButton.setVisibility(GONE);
    }

    public void hideBackIconPadding() {
        backButton.setPadding(0, 0, 0, 0);
    }

    public void hideHorizontalPadding() {
        // Keeps the current top and bottom padding, so it can be called before or after
        // setStatusBarHeight.
        setPadding(0, getPaddingTop(), 0, getPaddingBottom());
    }

    public void setStatusBarHeight(int statusBarHeight) {
        // Replaces the top padding rather than adding to it, so calling it twice with the same
        // value does not make the bar taller.
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setOnClickBackListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnClickRightListener(OnClickListener listener) {
        // The listener sits on the whole right group, so a tap on any of its three items reaches
        // it unless that child is given its own click listener.
        rightLayout.setOnClickListener(listener);
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setRightImageResource(int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(VISIBLE);
    }

    public void setRightImageOneResource(int resId) {
        rightImageOne.setImageResource(resId);
        rightImageOne.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
    }
}
