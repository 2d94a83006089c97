/*
 * Shows four FragmentDynamic views in one FrameLayout and switches between them by changing
 * visibility. Each one is created only the first time its tab is shown. The starting tab comes
 * from the showType extra. List responses report unread counts through setBadgeRequest, which
 * stores them and shows or hides the dots. finish returns the starting tab's count as
 * num<showType>, with showType as the result code.
 */
package com.calvemex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.evnemex.R;

/**
 * 信息列表: 动态、作业、通知、考勤四个标签(首页的四个入口 showType 0-3)，每个标签是一个FragmentDynamic。
 * 标签上的红点表示有未读的信息；返回首页时带回打开的那一类的未读数(num0-num3)。
 */
public class MainPageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 各标签的列表类型(get_post_list 的 type)
     */
    private static final int[] TYPES = {4, 1, 2, 5};
    private static final String[] NAMES = {"动态", "作业", "通知", "考勤"};
    private static final int[] TAB_IDS = {R.id.main_page_tab0, R.id.main_page_tab1, R.id.main_page_tab2, R.id.main_page_tab3};
    private static final int[] DOT_IDS = {R.id.main_page_dot0, R.id.main_page_dot1, R.id.main_page_dot2, R.id.main_page_dot3};

    /**
     * These arrays follow the same index order as TYPES, NAMES, TAB_IDS and DOT_IDS.
     */
    private final FragmentDynamic[] pages = new FragmentDynamic[4];
    private final int[] badges = new int[4];
    private int showType;
    /**
     * Starts at -1 so the first showPage call never matches it and always builds a page.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.right).setOnClickListener(this);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showType = getIntent().getIntExtra("showType", 0);
        showPage(showType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        } else if (v.getId() == R.id.right) {
            // current is already valid here, because onCreate has shown a page before any click
            // can arrive.
            pages[current].showImagePicker();
        } else {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == v.getId()) {
                    showPage(i);
                }
            }
        }
    }

    private void showPage(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == current) {
            return;
        }
        current = index;
        ((TextView) findViewById(R.id.center)).setText(NAMES[index]);
        if (pages[index] == null) {
            pages[index] = new FragmentDynamic(this, TYPES[index]);
            ((FrameLayout) findViewById(R.id.main_page_content)).addView(pages[index],
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 动态列表创建时自己加载
            if (TYPES[index] != 4) {
                pages[index].initData();
            }
        }
        for (int i = 0; i < pages.length; i++) {
            // Tab selection and page visibility are updated together for all four tabs; pages not
            // created yet are skipped.
            findViewById(TAB_IDS[i]).setSelected(i == index);
            if (pages[i] != null) {
                pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 列表应答带的未读数: 动态,作业,通知,考勤
     */
    public void setBadgeRequest(String badge) {
        if (TextUtils.isEmpty(badge)) {
            return;
        }
        String[] counts = badge.split(",");
        // Values past the fourth are ignored, and missing ones leave their counts as they were.
        // For example, "3, 0,x" sets the counts to 3, 0 and 0, shows dot 0, hides dots 1 and 2,
        // and leaves dot 3 unchanged.
        for (int i = 0; i < counts.length && i < badges.length; i++) {
            try {
                badges[i] = Integer.parseInt(counts[i].trim());
            } catch (NumberFormatException e) {
                badges[i] = 0;
            }
            // INVISIBLE keeps the dot's space, so the tab layout does not shift.
            findViewById(DOT_IDS[i]).setVisibility(badges[i] > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 不再显示第index个标签的红点
     */
    public void setDotInVisible(int index) {
        // Only hides the dot; the stored count is unchanged, so finish still reports it.
        findViewById(DOT_IDS[index]).setVisibility(View.INVISIBLE);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // For example, showType 2 with a count of 5 returns num2 = 5 and result code 2, using the
        // starting tab even if the user switched tabs.
        data.putExtra("num" + showType, badges[showType]);
        setResult(showType, data);
        super.finish();
    }
}
