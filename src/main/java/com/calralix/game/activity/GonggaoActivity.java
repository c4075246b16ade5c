/*
 * Shows an announcement page: it loads the web address from the starting intent into the layout's
 * WebView and closes when the confirm button is tapped.
 */
package com.calralix.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.calralix.game.cellwar.weixin.R;

/**
 * The announcement: a WebView showing extra url, closed by its confirm button.
 */
public class GonggaoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gonggao);
		
		WebView web = (WebView)findViewById(R.id.gonggao_web);
		// The starting intent must carry extras, and its "url" string is loaded as given.
		web.loadUrl(getIntent().getExtras().getString("url"));
		
		findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
