package com.dn.drivenow;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeFlyoutFragment;
import com.dn.drivenow.plugin.map.goodbye.GMapsGoodbyeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starting the app today: the goodbye date is past, so the splash leads to the goodbye map and its story. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodbyeStartTest {

	@After
	public void tearDown() {
		AppStart.reset();
	}

	@Test
	public void splashLeadsToTheGoodbyeMapAndTheStoryStarts() {
		MainActivity activity = AppStart.launch(15);

		assertTrue(SxDnSession.isStartGoodbye());
		assertNotNull(findFragment(activity, GMapsGoodbyeFragment.class));
		assertNotNull(findFragment(activity, GoodbyeFlyoutFragment.class));
		assertTrue(AppStart.describe(activity), AppStart.describe(activity).contains("DriveNow was born"));
	}

	private static <T> T findFragment(MainActivity activity, Class<T> type) {
		for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}
}
