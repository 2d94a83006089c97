/*
 * Shows the about screen, sending clicks on the phone and email entries to this activity's handler
 * and using the back button to call finish(). The phone entry starts a direct call intent. The
 * email entry opens an app chooser for a plain-text send intent that is filled in with a recipient
 * array and a body text.
 */
package com.calvemex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tellNum, emailNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		tellNum = (TextView)findViewById(R.id.tel_bt);
		emailNum = (TextView)findViewById(R.id.email_bt);
		
		tellNum.setOnClickListener(this);
		emailNum.setOnClickListener(this);

		((TextView) findViewById(R.id.center)).setText("关于我们");
		findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
					
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tel_bt:
				// ACTION_CALL places the call at once instead of opening the dialer with the
				// number filled in.
				Intent intent = new Intent(Intent.ACTION_CALL);
        		intent.setData(Uri.parse("tel:" + "555-0100000"));
        		startActivity(intent);
        		break;
			case R.id.email_bt:
				Intent email = new Intent(android.content.Intent.ACTION_SEND);  
				// EXTRA_EMAIL expects an array of addresses
				email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});     
				email.putExtra(android.content.Intent.EXTRA_TEXT, "请您提出宝贵的建议！");  
				email.setType("text/plain");  
				// Wrapping the intent in a chooser shows the app picker on every tap, even if a
				// default mail app is set.
				startActivity(Intent.createChooser(email, "请选择邮箱应用"));  
				break;
			default:
				break;
		}
	}
}
