/*
 * Tests the game's popups and location: the keyboard and announcement activities, the web and map
 * PopupWindows, map markers and a GPS fix. The popups are placed from game-world coordinates.
 * Popup calls are posted to the main looper, so each is followed by Host.idle before checking.
 * Windows and markers are read from the popup classes' static fields, and assertShownAt compares
 * window position and size in screen pixels.
 */
package com.calralix.game.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.calralix.GameTestBase;
import com.calralix.game.activity.GonggaoActivity;
import com.calralix.game.activity.KeyboardActivity;
import com.calralix.game.activity.PuppyActivity;
import com.calralix.game.cellwar.weixin.R;
import com.calralix.game.util.LocationManager;
import com.calralix.host.Host;
import com.tencent.mapsdk.raster.model.Marker;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keyboard, announcement, web popup, map popup and location. The screen is Robolectric's
 * default 320 x 470 px.
 */
public class PopupsTest extends GameTestBase {

	private void assertShownAt(PopupWindow pop, int x, int y, int w, int h) {
		assertTrue(pop.isShowing());
		// The window position is read from the root view's WindowManager.LayoutParams, while width
		// and height come from the PopupWindow itself.
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams)pop.getContentView().getRootView().getLayoutParams();
		assertEquals(x, lp.x);
		assertEquals(y, lp.y);
		assertEquals(w, pop.getWidth());
		assertEquals(h, pop.getHeight());
	}
	
	@Test
	public void keyboardTextIsCutToMaxlenAndConfirmedToEngine() {
		// With false, no keyboard activity is started.
		PuppyActivity.toggleKeyboard(game, "hi", false, 5);
		assertNull(shadowOf(game).getNextStartedActivity());
		
		PuppyActivity.toggleKeyboard(game, "hi", true, 5);
		KeyboardActivity keyboard = Host.startNext(game, KeyboardActivity.class);
		EditText input = (EditText)keyboard.findViewById(R.id.InputEditText);
		assertEquals("hi", input.getText().toString());
		input.setText("abcdefgh");
		// The 8-character text is cut to maxlen 5. The engine, the game and the result intent all
		// get "abcde".
		keyboard.findViewById(R.id.InputConfirmBtn).performClick();
		
		assertEngineHeard("notifyKeyboardTxt abcde");
		assertEquals("abcde", game.getKeyboardText());
		assertEquals(Activity.RESULT_OK, shadowOf(keyboard).getResultCode());
		assertEquals("abcde", shadowOf(keyboard).getResultIntent().getStringExtra("newContent"));
		assertTrue(keyboard.isFinishing());
	}
	
	@Test
	public void announcementShowsUrlAndConfirmClosesIt() {
		game.startGonggaoActivity("http://example.com/notice");
		Host.idle(10);
		GonggaoActivity notice = Host.startNext(game, GonggaoActivity.class);
		assertEquals("http://example.com/notice", shadowOf((WebView)notice.findViewById(R.id.gonggao_web)).getLastLoadedUrl());
		notice.findViewById(R.id.confirm_btn).performClick();
		assertTrue(notice.isFinishing());
		// Confirm closes the activity without setting a result, so the code stays RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(notice).getResultCode());
	}
	
	@Test
	public void webPopupIsScaledByWidthInPortraitLoadsUrlAndHides() {
		// A world 160 wide in portrait is scaled by width: 320 / 160 = 2. So (10, 20, 100, 50)
		// becomes x 20, y 40, w 200, h 100.
		PuppyActivity.setWebViewWorldSize(160, 470, true);
		PuppyActivity.showWebView(10, 20, 100, 50);
		PuppyActivity.loadWebUrl("http://example.com/rank");
		Host.idle(10);
		// The popup keeps its window and WebView in private static fields, which are read here by
		// reflection.
		PopupWindow pop = ReflectionHelpers.getStaticField(CalralixWebPopup.class, "mPop");
		assertShownAt(pop, 20, 40, 200, 100);
		WebView web = ReflectionHelpers.getStaticField(CalralixWebPopup.class, "mWebView");
		assertEquals("http://example.com/rank", shadowOf(web).getLastLoadedUrl());
		
		PuppyActivity.hideWebView();
		Host.idle(10);
		assertFalse(pop.isShowing());
	}
	
	@Test
	public void mapPopupIsScaledByHeightInLandscapeAndKeepsMarkers() {
		// Landscape scales by height: 470 / 470 = 1, so the box stays (10, 20, 100, 50).
		PuppyActivity.setMapViewWorldSize(160, 470, false);
		PuppyActivity.showMapView(10, 20, 100, 50);
		Host.idle(10);
		assertShownAt(CalralixMapPopup.mPop, 10, 20, 100, 50);
		
		PuppyActivity.addMapViewAnnotation(5, "a", 121.5f, 31.25f, false);
		PuppyActivity.addMapViewAnnotation(5, "a", 121.75f, 31.5f, true);
		// Markers are keyed by id. Id 5 added twice keeps one marker at the second position, and
		// id 6 adds another, giving 2.
		PuppyActivity.addMapViewAnnotation(6, "b", 120f, 30f, false);
		Host.idle(10);
		assertEquals(2, CalralixMapPopup.markers.size());
		Marker moved = CalralixMapPopup.markers.get(5);
		assertEquals(31.5, moved.getPosition().getLatitude(), 1e-6);
		assertEquals(121.75, moved.getPosition().getLongitude(), 1e-6);
		
		PuppyActivity.cleanMapViewAnnotations();
		Host.idle(10);
		assertTrue(CalralixMapPopup.markers.isEmpty());
		PuppyActivity.hideMapView();
		Host.idle(10);
		assertFalse(CalralixMapPopup.mPop.isShowing());
	}
	
	@Test
	public void locationAsksPermissionThenFixReachesEngineAndMapAsOwnMarker() {
		PuppyActivity.fetchLocation();
		Host.idle(10);
		// Request code 2 marks the location permission request.
		assertEquals(2, shadowOf(game).getLastRequestedPermission().requestCode);
		
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		PuppyActivity.fetchLocation();
		Host.idle(10);
		Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		shadowOf((android.location.LocationManager)app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Host.idle(10);
		// Latitude and longitude are printed with six decimals.
		assertEngineHeard("onFetchLocation 31.230400 121.473700");
		assertNotNull(LocationManager.getInstance().getSelfLocation());
		
		PuppyActivity.showMapView(0, 0, 100, 100);
		Host.idle(10);
		// When the map is shown, the own-location marker is stored under key 0.
		assertEquals(31.2304, CalralixMapPopup.markers.get(0).getPosition().getLatitude(), 1e-4);
	}
}
