package com.dn.drivenow.appkit.manager;

import static com.dn.drivenow.appkit.AppkitBackend.BERLIN_CAR;
import static com.dn.drivenow.appkit.AppkitBackend.LANGUAGE;
import static com.dn.drivenow.appkit.AppkitBackend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.appkit.AppkitBackend;
import com.dn.drivenow.appkit.manager.car.SxDnCarManager;
import com.dn.drivenow.appkit.manager.city.SxDnCityManager;
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.model.SxDnActionStatus;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnCarOperationResponse;
import com.dn.drivenow.appkit.model.SxDnCarTutorialChapterList;
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue;
import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionList;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionType;
import com.dn.drivenow.util.StringExtensionsKt;
import com.draledor.common.model.SxCoDamageList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SxDnCarManager (and a car by id through SxDnCityManager) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarManagerTest {
	private static final String BRUNO = "WMW11111000200002";
	private final AppkitBackend backend = new AppkitBackend();
	private final String token = backend.token();

	@After
	public void tearDown() {
		backend.stop();
	}

	private SxDnActionStatus doorStatus() {
		return ok(SxDnCarManager.OnRequestCarDoorStatusListener.class, l -> backend.car.requestCarDoorStatus(BRUNO, token, LANGUAGE, l));
	}

	@Test
	public void carByIdDoorStatusOpenCloseSignalRefuel() {
		SxDnCar emil = ok(SxDnCityManager.CarByIdReceivedResponseListener.class, l -> backend.city.getCarById("WMW22222000500005", l));
		assertEquals("Emil", emil.getName());
		assertEquals("hs-emil", emil.getHandshakeInfo().identifier);
		SxDnCar bruno = ok(SxDnCityManager.CarByIdReceivedResponseListener.class, l -> backend.city.getCarById(BRUNO, l));
		assertEquals(SxDnFuelTypeValue.PETROL, bruno.getFuelType());
		assertEquals(45f, bruno.getFuelLevelInPercent(), 0f);

		backend.reserve(token, BRUNO);
		SxDnPendingAction open = ok(SxDnCarManager.OnRequestCarUnlockListener.class, l -> backend.car.requestCarUnlock(token, BRUNO, l));
		SxDnActionStatus opened = ok(SxDnReservationManager.OnReservationActionStatusReceivedListener.class,
				l -> backend.reservation.getReservationActionStatus(token, open.getActionId(), l));
		assertEquals("The car is open.", opened.getMessage());
		assertFalse(backend.standIn.isCarLocked(BRUNO));
		assertEquals(SxDnActionStatus.Status.SUCCESS, doorStatus().getStatus());
		// Bruno opens in fast lane (ready for rental): the PIN starts the rental
		ok(SxDnReservationManager.OnReservationPendingActionReceivedListener.class,
				l -> backend.reservation.postPin(token, LANGUAGE, StringExtensionsKt.toMd5("1234"), l));

		SxDnCarOperationResponse signal = ok(SxDnCarManager.OnRequestCarSignalListener.class, l -> backend.car.requestCarSignal(token, BRUNO, l));
		assertTrue(signal.isSuccess());
		SxDnCarOperationResponse refuel = ok(SxDnCarManager.OnRequestCarRefuelListener.class, l -> backend.car.requestCarRefuel(token, BRUNO, l));
		assertTrue(refuel.isSuccess());
		assertEquals(100, backend.standIn.car(BRUNO).get("fuelLevelInPercent").getAsInt());

		SxDnPendingAction close = ok(SxDnCarManager.OnRequestCarLockListener.class, l -> backend.car.requestCarLock(token, BRUNO, l));
		assertTrue(close.getActionId().startsWith("act-"));
		assertTrue(backend.standIn.isCarLocked(BRUNO));
		assertEquals(SxDnActionStatus.Status.PENDING, doorStatus().getStatus());
	}

	@Test
	public void tutorialsFuelingAndDamages() {
		SxDnCarTutorialChapterList tutorial = ok(SxDnCarManager.OnRequestCarTutorialChapterListListener.class,
				l -> backend.car.requestCarTutorialChapterList(token, LANGUAGE, BERLIN_CAR, l));
		assertEquals(2, tutorial.size());
		assertEquals("Starting the BMW i3", tutorial.get(0).title);
		assertEquals(2, tutorial.get(0).sections.size());

		SxDnCarFuelingTutorialSectionList fueling = ok(SxDnCarManager.OnRequestCarFuelingTutorialListListener.class,
				l -> backend.car.requestCarFuelingTutorialList(token, LANGUAGE, BERLIN_CAR, l));
		assertEquals(SxDnCarFuelingTutorialSectionType.CHARGING, fueling.get(0).type);
		assertEquals("4711", fueling.get(0).fuelingInfo.pin);
		assertEquals(SxDnFuelTypeValue.ELECTRIC, fueling.get(0).fuelingInfo.type);
		assertEquals(2, fueling.get(0).subSections.size());

		SxCoDamageList damages = ok(SxDnCarManager.OnRequestCarDamagesListListener.class, l -> backend.car.requestCarDamageList(token, LANGUAGE, BERLIN_CAR, l));
		assertEquals(1, damages.size());
		assertEquals("scratch", damages.get(0).damageType);
		assertEquals(120, damages.get(0).coordinateX);
	}
}
