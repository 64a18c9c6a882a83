package com.dn.drivenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeFlyoutFragment;
import com.dn.drivenow.plugin.map.goodbye.GMapsGoodbyeFragment;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import io.fabric.sdk.android.Fabric;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

	@Test
	public void theApplicationSetsUpItsServicesAtStart() {
		AppStart.launch(5);

		assertTrue(Fabric.isInitialized());
		assertTrue(MarketingCloudSdk.isReady());
		assertNotNull(DnApplication.getBitmapCache());
		assertEquals(BuildConfig.VERSION_CODE, RuntimeEnvironment.getApplication()
				.getSharedPreferences("dn_data_migration", Context.MODE_PRIVATE).getInt("last_version_code", -1));
		assertEquals("2020-02-29T23:00:00+01:00", DnApplication.getDevicePreferences().getGoodbyeDatetime());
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
