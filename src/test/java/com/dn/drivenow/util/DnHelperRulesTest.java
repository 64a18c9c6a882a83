package com.dn.drivenow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.appkit.model.ReservationRequestConfirmations;
import com.dn.drivenow.appkit.model.SxDnCarRadar;
import com.dn.drivenow.appkit.model.SxDnCityMigration;
import com.dn.drivenow.appkit.model.SxDnFilterOptionsWithFuelLevelRange;
import com.dn.drivenow.appkit.model.SxDnFuelType;
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.appkit.model.crm.user.SxDnMigration;
import com.dn.drivenow.event.sticky.CityListUpdatedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.CarRadar;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter;
import com.dn.drivenow.plugin.carfilter.filteroptions.FuelLevelRange;
import com.dn.drivenow.plugin.carfilter.filteroptions.FuelType;
import com.draledor.common.eventbus.SxEventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the date-time, reservation, filter, car-radar, migration and goodbye helpers of util/. */
@RunWith(RobolectricTestRunner.class)
public class DnHelperRulesTest {

	@Before
	public void setUp() {
		SxEventBus.removeAllSticky();
	}

	@Test
	public void datesAreClampedFormattedAndCounted() {
		Date min = new Date(1000L);
		Date max = new Date(5000L);
		assertEquals(min, DateTimeExtensionsKt.getSelectedDate(min, max, new Date(10L)));
		assertEquals(max, DateTimeExtensionsKt.getSelectedDate(min, max, new Date(9000L)));
		assertEquals(3000L, DateTimeExtensionsKt.getSelectedDate(min, max, new Date(3000L)).getTime());
		assertEquals(min, DateTimeExtensionsKt.getSelectedDate(min, max, (Calendar) null));
		assertEquals("29.02.2020", DateTimeExtensionsKt.formatDate(new GregorianCalendar(2020, Calendar.FEBRUARY, 29)));

		long now = System.currentTimeMillis();
		assertEquals(0L, DateTimeExtensionsKt.numberOfDaysSinceNow(new Date(now - TimeUnit.DAYS.toMillis(3))));
		assertEquals(2L, DateTimeExtensionsKt.numberOfDaysSinceNow(new Date(now + TimeUnit.HOURS.toMillis(60))));
		assertEquals(0L, DateTimeUtils.getDateDiff(null, new Date(), TimeUnit.DAYS));
	}

	@Test
	public void durationsAreFormattedForTheTimers() {
		assertEquals("14:59", DateTimeUtils.getFormattedTime(899_000L, true, false));
		assertEquals("0:14:59", DateTimeUtils.getFormattedTime(899_000L, true, true));
		assertEquals("1:01:01", DateTimeUtils.getFormattedTime(-3_661_000L, true, false));
		assertEquals("02:30", DateTimeUtils.getFormattedTimeHHmm(150));
		assertEquals("75:00", DateTimeUtils.formattedMinutesAndSecondsTime(new Date(4_500_000L)));
		assertEquals("00:00", DateTimeUtils.formattedMinutesAndSecondsTime(null));
		assertTrue(DateTimeUtils.timeIntervalHoursMinutesFormatted(new Date(0L), new Date(60_001L)).startsWith("2 "));
		assertTrue(DateTimeUtils.timeIntervalHoursMinutesFormatted(new Date(0L), new Date(3_900_000L)).startsWith("1 h 05 "));
		assertTrue(DateTimeUtils.timeIntervalHoursMinutesFormatted(new Date(9L), new Date(0L)).startsWith("0 "));
	}

	@Test
	public void reservationConfirmationsOnlyEverTurnOn() {
		ReservationRequestConfirmations old = new ReservationRequestConfirmations(true, null, false, null, null);
		ReservationRequestConfirmations merged = ReservationExtensionsKt.updateReservationConfirmations(old,
				new ReservationRequestConfirmations(false, true, null, true, false));
		assertTrue(merged.isPaidConfirmed());
		assertTrue(merged.isGTCConfirmed());
		assertFalse(merged.isHighDemandConfirmed());
		assertTrue(merged.isValidDrivingLicenseConfirmed());
		assertNull(merged.isAlcoholFreeConfirmed());
	}

	@Test
	public void theCurrentReservationComesFromTheStickyEvent() {
		assertNull(ReservationUtils.getReservation());
		assertEquals(SxDnReservation.Status.RESERVATION_NONE, ReservationUtils.INSTANCE.getReservationOrNone().getStatus());
		assertFalse(ReservationUtils.activeReservationExists());

		SxEventBus.postStickyEvent(new ReservationChangedEvent(new Reservation(SxDnReservation.Status.RESERVATION_ACTIVE))
				.actionStatus(ReservationChangedEvent.ActionStatus.RESERVING));
		assertTrue(ReservationUtils.activeReservationExists());
		ReservationUtils.postIdleReservation();
		assertEquals(ReservationChangedEvent.ActionStatus.NONE, ReservationUtils.getActionStatus());

		SxEventBus.postStickyEvent(new ReservationChangedEvent(new Reservation(SxDnReservation.Status.RESERVATION_DENIED)));
		assertFalse(ReservationUtils.activeReservationExists());
	}

	@Test
	public void aCarFilterBecomesRequestOptionsOnlyWhenSomethingIsChosen() {
		CarFilter carFilter = new CarFilter();
		assertTrue(FilterOptionsExtensionsKt.isEmpty(carFilter));
		assertNull(FilterOptionsExtensionsKt.getFilterOptionsWithFuelLevelRange(carFilter));
		assertFalse(FilterOptionsExtensionsKt.isEmpty((CarFilter) null));

		carFilter.fuelTypes.add(new FuelType(SxDnFuelTypeValue.COMBUSTION));
		carFilter.fuelLevelRange = new FuelLevelRange(0.25f, 1f);
		SxDnFilterOptionsWithFuelLevelRange options = FilterOptionsExtensionsKt.getFilterOptionsWithFuelLevelRange(carFilter);
		assertEquals(2, options.getFuelTypes().size());
		assertTrue(options.getFuelTypes().contains(new SxDnFuelType(SxDnFuelTypeValue.PETROL)));
		assertTrue(options.getFuelTypes().contains(new SxDnFuelType(SxDnFuelTypeValue.DIESEL)));
		assertNull(options.getCarTypes());
		assertEquals(0.25f, options.getMinFuelLevel(), 0f);
		assertNull(options.getMaxFuelLevel());
		assertTrue(FilterOptionsExtensionsKt.isSame(options, options));
		assertFalse(FilterOptionsExtensionsKt.isSame(options, null));
	}

	@Test
	public void carRadarTimesRoundAndSchedulesAreInTheFuture() {
		assertEquals(15, CarRadarExtensionsKt.getRoundedMinute(12, 5));
		assertEquals(20, CarRadarExtensionsKt.getRoundedMinute(17, 5));
		assertEquals(60, CarRadarExtensionsKt.getRoundedMinute(52, 5));
		assertEquals(60, CarRadarExtensionsKt.getRoundedMinute(54, 5));

		Calendar later = Calendar.getInstance();
		later.add(Calendar.HOUR, 1);
		Calendar earlier = Calendar.getInstance();
		earlier.add(Calendar.HOUR, -1);
		SxDnLocation munich = new SxDnLocation(48.1f, 11.5f);
		assertTrue(CarRadarExtensionsKt.isScheduled(new SxDnCarRadar("1", munich, 500, "6099", later, null)));
		assertFalse(CarRadarExtensionsKt.isScheduled(new SxDnCarRadar("1", munich, 500, "6099", earlier, null)));
		assertFalse(CarRadarExtensionsKt.isScheduled((SxDnCarRadar) null));
	}

	@Test
	public void aCarRadarWrapsToTheRequestWithoutDefaultFuelLevels() {
		SxDnFilterOptionsWithFuelLevelRange fullRange = new SxDnFilterOptionsWithFuelLevelRange(null, null, null, null, null, 0f, 1f);
		CarRadar radar = new CarRadar("7", new SxDnLocation(48.1f, 11.5f), 800, "6099", null, fullRange);
		SxDnCarRadar request = CarRadarExtensionsKt.wrap(radar);
		assertNotNull(request.getSelectedFilterOptions());
		assertNull(request.getSelectedFilterOptions().getMinFuelLevel());
		assertNull(request.getSelectedFilterOptions().getMaxFuelLevel());
		assertEquals(800, request.getRadius());

		SxDnCarRadar back = CarRadarExtensionsKt.cloneWithFilterOptions(request, null);
		assertNull(back.getSelectedFilterOptions());
		assertEquals("6099", CarRadarExtensionsKt.wrap(back).getCityId());
	}

	@Test
	public void migrationNamesAndShownStatesFollowTheState() {
		assertEquals("/migration_flyout_city_dead", MigrationUtilKt.getViewTrackingMigrationCityFlyoutName(SxDnCityMigration.State.DEAD));
		assertEquals("FlyoutCustomerMigratedActionButtonClick", MigrationUtilKt.getTrackingCustomerActionClick(SxDnMigration.State.MIGRATED));
		assertFalse(MigrationUtilKt.isMigrating((com.dn.drivenow.appkit.model.SxDnCity) null));

		assertEquals(0, MigrationUtilKt.getCurrentMigrationTypeShown());
		MigrationUtilKt.updateMigrationStateShown(1, true);
		MigrationUtilKt.updateMigrationStateShown(4, true);
		assertEquals(5, MigrationUtilKt.getCurrentMigrationTypeShown());
		MigrationUtilKt.updateMigrationStateShown(1, false);
		assertEquals(4, MigrationUtilKt.getCurrentMigrationTypeShown());
	}

	@Test
	public void goodbyeCitiesAreLoadedFromTheAssetsOnceAndThenReposted() {
		GoodbyeExtensionsKt.loadLocalCitiesOrRepostExisting(RuntimeEnvironment.getApplication());
		CityListUpdatedEvent loaded = SxEventBus.getSticky(CityListUpdatedEvent.class);
		assertNotNull(loaded);
		GoodbyeExtensionsKt.loadLocalCitiesOrRepostExisting(RuntimeEnvironment.getApplication());
		assertTrue(loaded == SxEventBus.getSticky(CityListUpdatedEvent.class));
	}
}
