package me.zenrario.extras.bundle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Point;
import android.os.Bundle;

import me.zenrario.extras.PropertyDelegate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bundle delegates store values in the bundle and return them. */
@RunWith(RobolectricTestRunner.class)
public class BundleExtraTest {

	@Test
	public void delegatesStoreAndReturnValuesUnderTheirName() {
		Bundle bundle = new Bundle();
		PropertyDelegate<Bundle, String> address = BundleExtra.String("arg_address");
		PropertyDelegate<Bundle, Boolean> redeemed = me.zenrario.extras.bundle.base.BundleDelegatesKt.Boolean("redeemed");

		assertNull(address.getValue(bundle, null));
		address.setValue(bundle, null, "Marienplatz 1");
		assertEquals("Marienplatz 1", bundle.getString("arg_address"));
		assertEquals("Marienplatz 1", address.provideDelegate(null, null).getValue(bundle, null));

		assertNull(redeemed.getValue(bundle, null));
		redeemed.setValue(bundle, null, false);
		assertFalse(redeemed.getValue(bundle, null));
		redeemed.setValue(bundle, null, null);
		assertFalse(bundle.containsKey("redeemed"));
	}

	@Test
	public void parcelablesAndIntArraysSurviveTheBundle() {
		Bundle bundle = new Bundle();
		PropertyDelegate<Bundle, Point> point = me.zenrario.extras.bundle.base.BundleDelegatesKt.Parcelable("point");
		PropertyDelegate<Bundle, int[]> pins = me.zenrario.extras.bundle.base.BundleDelegatesKt.IntArray("pins");

		point.setValue(bundle, null, new Point(3, 4));
		pins.setValue(bundle, null, new int[]{1, 2, 3, 4});

		assertEquals(new Point(3, 4), point.getValue(bundle, null));
		assertArrayEquals(new int[]{1, 2, 3, 4}, pins.getValue(bundle, null));
	}
}
