package com.calralix.game.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view of the main layout; the engine draws in the native window behind it.
 */
public class MainView extends View {

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
