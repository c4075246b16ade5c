package com.calralix.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches the game under the host stand-in and runs out the splash; the engine
 * stand-in prints each native call it hears, ending with notifyInitDone.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() {
		Host.runSplash(Host.launch().get());
	}
}
