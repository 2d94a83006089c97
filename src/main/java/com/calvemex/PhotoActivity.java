/*
 * Shows four pages, all inflated from the same photo item layout, in a ViewPager and keeps the
 * title counter in step with the selected page. The views are built once in onCreate and held in
 * mListViews. The adapter only attaches and detaches them, so both the page count and the title's
 * denominator depend on exactly four views being added.
 */
package com.calvemex;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.evnemex.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {
	private List<View> mListViews;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		((Button) findViewById(R.id.right)).setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.btn_more, 0, 0, 0);
		((TextView) findViewById(R.id.center)).setText("3班(1/4)");
		mListViews = new ArrayList<View>();
		LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View convertView = mInflater.inflate(R.layout.item_photo,
				null);
		mListViews.add(convertView);
		convertView = mInflater.inflate(R.layout.item_photo,
				null);
		mListViews.add(convertView);
		convertView = mInflater.inflate(R.layout.item_photo,
				null);
		mListViews.add(convertView);
		convertView = mInflater.inflate(R.layout.item_photo,
				null);
		mListViews.add(convertView);
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setAdapter(new MyViewPagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// ViewPager positions start at 0, so position 2 is shown as page 3 of 4.
				arg0++;
				((TextView) findViewById(R.id.center)).setText("3班(" + arg0
						+ "/4)");
			}
		});
	}

	public class MyViewPagerAdapter extends PagerAdapter {
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view only detaches it; it stays in mListViews and is reused when the
			// page comes back.
			container.removeView(mListViews.get(position));
		}

		public Object instantiateItem(ViewGroup container, int position) {
			// The pre-built view for the position is added to the container and returned as its
			// key, which isViewFromObject then matches by identity.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
