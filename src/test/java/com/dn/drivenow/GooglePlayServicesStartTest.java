package com.dn.drivenow;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dn.drivenow.plugin.map.goodbye.GMapsGoodbyeFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Google Play services missing or outdated at start: the update dialog, or the app closes when it cannot be resolved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GooglePlayServicesStartTest {

	@After
	public void tearDown() {
		GoogleApiAvailability.setConnectionResultForTesting(ConnectionResult.SUCCESS);
		AppStart.reset();
	}

	@Test
	public void outdatedPlayServicesShowTheUpdateDialogInsteadOfTheMap() {
		GoogleApiAvailability.setConnectionResultForTesting(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED);

		MainActivity activity = AppStart.launch(10);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag(GMapsGoodbyeFragment.class.getName()));
	}

	@Test
	public void anUnresolvableErrorClosesTheApp() {
		GoogleApiAvailability.setConnectionResultForTesting(ConnectionResult.API_UNAVAILABLE);

		MainActivity activity = AppStart.launch(10);

		assertTrue(activity.isFinishing());
	}
}
