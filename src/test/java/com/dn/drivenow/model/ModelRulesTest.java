package com.dn.drivenow.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.util.FavoriteListExtensionsKt;

import java.util.Arrays;
import java.util.List;

import kotlin.ranges.IntProgression;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the car radar's radius converter and of the reservation states. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

	@Test
	public void theRadarRadiusIsKeptInItsIntervalAndRoundedToTheStep() {
		CarRadarRadiusConverter converter = new CarRadarRadiusConverter(
				IntProgression.Companion.fromClosedRange(200, 2000, 100), "m", 400, () -> null);
		assertEquals("", converter.getFormattedRoundedRadiusInMeter());

		converter.setupRadius(1000);
		assertEquals("1000 m", converter.getFormattedRoundedRadiusInMeter());
		assertEquals(5f, converter.getPredictableMetersPerPixelForInitialRadius(), 1e-6);
		assertEquals(80, converter.getDiameterIntervalInPixels().getFirst());

		converter.updateRadiusInPixel(131);
		assertEquals(700, converter.getRoundedRadiusInMeter());
		converter.updateRadiusInPixel(10);
		assertEquals(200, converter.getRoundedRadiusInMeter());
		converter.updateRadiusInMeter(5000);
		assertEquals(2000, converter.getRoundedRadiusInMeter());
		assertEquals(2000, converter.getLastKnownDiameterInPixel());
	}

	@Test
	public void onlyRunningReservationsBeforeTheRentalCanPlanATrip() {
		assertTrue(new Reservation(SxDnReservation.Status.RESERVATION_ACTIVE).isARunningReservationStatus());
		assertTrue(new Reservation(SxDnReservation.Status.RESERVATION_ACTIVE).canPlanTrip());
		assertFalse(new Reservation(SxDnReservation.Status.RESERVATION_NONE).isARunningReservationStatus());
		assertFalse(new Reservation(SxDnReservation.Status.RESERVATION_DENIED).canPlanTrip());
		assertFalse(new Reservation(SxDnReservation.Status.RESERVATION_NONE).equals(new Reservation(SxDnReservation.Status.RESERVATION_NONE)));
	}

	@Test
	public void favoritesAreFoundByTheirAddressAndHaveADistanceOnlyWithALocation() {
		SxDnFavoriteAddress home = new SxDnFavoriteAddress();
		home.address = "Marienplatz 1, Munich";
		SxDnFavoriteAddress work = new SxDnFavoriteAddress();
		work.address = "Leopoldstrasse 10, Munich";
		Favorite homeFavorite = new Favorite(home);
		List<Favorite> favorites = Arrays.asList(homeFavorite, new Favorite(work));

		assertSame(homeFavorite, FavoriteListExtensionsKt.getFavoriteByAddress(favorites, "Marienplatz 1, Munich"));
		assertNull(FavoriteListExtensionsKt.getFavoriteByAddress(favorites, "Marienplatz 1"));
		assertFalse(homeFavorite.isFavoriteLocationAvailable());
		assertNull(homeFavorite.getDistanceToUserLocation());
	}
}
