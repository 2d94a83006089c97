/*
 * Shows a web page in a WebView, taking the URL and an optional title from the newUrl and
 * newsTitle intent extras. The back button only finishes the activity.
 */
package com.calvemex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.evnemex.R;

import com.util.ToolsUtils;

/**
 * 用于显示新闻网页
 * 
 */
public class NewsShowActivity extends Activity implements OnClickListener{
	
	private TextView titleName;
	private String newUrl;//新闻网址
	private String newsTitle;//新闻标题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_show);
		//设置状态栏颜色
		ToolsUtils.setWindowStatusBarColor(this);
		//获取跳转数据
		newUrl = getIntent().getStringExtra("newUrl");
		// Both extras are read before init, which depends on them; a missing title leaves the
		// layout's default text.
		newsTitle = getIntent().getStringExtra("newsTitle");
		init();
	}
	
	
	/**
	 * 页面初始化
	 */
	private void init() {
		
		findViewById(R.id.back_bt).setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.title_name);
		
		if(newsTitle != null){
			//设置标题名
			titleName.setText(newsTitle);
		}
		WebView newsWeb = (WebView) findViewById(R.id.webView);
		//启用JavaScript
		newsWeb.getSettings().setJavaScriptEnabled(true);
		//缩放至屏幕大小
		newsWeb.getSettings().setLoadWithOverviewMode(true);
		// Together with overview mode, the wide viewport lays pages out at their own width and
		// then zooms out to fit the screen.
		newsWeb.getSettings().setUseWideViewPort(true);
		// A plain WebChromeClient lets the page use browser features such as JavaScript dialogs,
		// which WebView ignores without one.
		newsWeb.setWebChromeClient(new WebChromeClient());
		// With no WebViewClient set, links the page follows may open in an external browser
		// instead of this view.
		newsWeb.loadUrl(newUrl);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.back_bt:
			finish();
			break;
		}
		
	}

}
