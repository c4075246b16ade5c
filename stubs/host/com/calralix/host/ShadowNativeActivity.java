package com.calralix.host;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.shadow.api.Shadow.directlyOn;

/**
 * Stand-in for NativeActivity's native loading, the engine's part, which is not rebuilt (see
 * README): onCreate runs Activity's own onCreate and loads no native code.
 */
@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {

	@RealObject
	private NativeActivity realActivity;
	
	@Implementation
	protected void onCreate(Bundle savedInstanceState) {
		directlyOn(realActivity, Activity.class, "onCreate", ClassParameter.from(Bundle.class, savedInstanceState));
	}
}
