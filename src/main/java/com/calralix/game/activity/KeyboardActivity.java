package com.calralix.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.calralix.game.cellwar.weixin.R;

/**
 * The text input dialog: starts with extra originContent, holds at most extra maxlen characters,
 * and on confirm commits the text to the game and returns it as newContent.
 */
public class KeyboardActivity extends Activity {

	private EditText inputText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input);
		
		Bundle bl = getIntent().getExtras();
		inputText = (EditText)findViewById(R.id.InputEditText);
		int maxlen = bl.getInt("maxlen");
		// The filter also cuts originContent when it is longer.
		if (maxlen > 0) {
			inputText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxlen)});
		}
		inputText.setText(bl.getString("originContent"));
		
		findViewById(R.id.InputConfirmBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = inputText.getText().toString();
				PuppyActivity.getInstance().commitKeyboardText(text);
				
				Intent data = new Intent();
				data.putExtra("newContent", text);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
