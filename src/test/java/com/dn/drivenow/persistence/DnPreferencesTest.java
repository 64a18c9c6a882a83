package com.dn.drivenow.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.appkit.model.SxDnTransmissionTypeValue;
import com.dn.drivenow.model.map.MapOption;
import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter;
import com.dn.drivenow.plugin.carfilter.filteroptions.TransmissionType;
import com.draledor.common.eventbus.SxEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DnCustomerPreferences and DnDevicePreferences give back what the app saved. */
@RunWith(RobolectricTestRunner.class)
public class DnPreferencesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theCustomerSessionIsKeptUntilLogoutButTheDefaultCityStays() {
		SxEventBus.removeAllSticky();
		DnCustomerPreferences customer = DnCustomerPreferences.getInstance(context);
		customer.setUserAuthToken("  ");
		assertFalse(customer.isUserLoggedIn());
		customer.setUserAuthToken("token-1");
		customer.setCustomerPin("enc-pin");
		customer.setSelectedAccount(SxDnAccountType.BUSINESS);
		SxDnCity munich = new SxDnCity();
		munich.setIdentifier(6099L);
		munich.setLocation(new SxDnLocation(48.1f, 11.5f));
		customer.setDefaultCity(munich);
		customer.addMarketingMessage("m1");

		assertEquals("token-1", customer.getUserAuthToken());
		assertTrue(customer.isUserLoggedIn());
		assertTrue(customer.hasCustomerPin());
		assertEquals(SxDnAccountType.BUSINESS, customer.getSelectedOrDefaultAccount());
		assertEquals(48.1f, customer.getDefaultCityLatitude(), 1e-6);
		assertTrue(customer.containsMarketingMessage("m1"));
		assertFalse(customer.containsMarketingMessage(null));

		customer.clearUser();
		assertFalse(customer.isUserLoggedIn());
		assertFalse(customer.hasCustomerPin());
		assertEquals(SxDnAccountType.PRIVATE, customer.getSelectedOrDefaultAccount());
		assertEquals(6099L, customer.getDefaultCityIdentifier());

		customer.setDefaultCity(null);
		assertFalse(customer.isDefaultCitySet());
	}

	@Test
	public void theDeviceSettingsSurviveAndNullForgetsThem() {
		DnDevicePreferences device = DnDevicePreferences.getInstance(context);
		device.setInstallationId("inst-1");
		device.setDeviceToken("push-1");
		device.setGoodbyeDatetime("2020-02-29T23:00:00+01:00");
		device.setAppEnvironment(2);
		assertEquals("inst-1", device.getInstallationId());
		assertEquals("push-1", device.getDeviceToken());
		assertEquals("2020-02-29T23:00:00+01:00", device.getGoodbyeDatetime());
		assertTrue(device.isAppEnvironmentSaved());
		assertEquals(2, device.getAppEnvironment());

		device.setGoodbyeDatetime(null);
		assertNull(device.getGoodbyeDatetime());

		device.clearCarFilter();
		assertFalse(device.getSavedCarFilter().isActive());
		CarFilter carFilter = new CarFilter();
		carFilter.transmissionTypes.add(new TransmissionType(SxDnTransmissionTypeValue.AUTOMATIC));
		device.saveCarFilter(carFilter);
		assertTrue(device.getSavedCarFilter().getTransmissionTypes()
				.contains(new TransmissionType(SxDnTransmissionTypeValue.AUTOMATIC)));

		MapOption businessArea = device.getMapOptions().get(0);
		assertEquals(MapOption.Type.BUSINESS_AREA, businessArea.getType());
		assertTrue(businessArea.isActive());
	}
}
