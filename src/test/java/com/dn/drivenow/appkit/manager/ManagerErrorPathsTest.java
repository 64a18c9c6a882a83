package com.dn.drivenow.appkit.manager;

import static com.dn.drivenow.appkit.AppkitBackend.LANGUAGE;
import static com.dn.drivenow.appkit.AppkitBackend.failure;
import static com.dn.drivenow.appkit.AppkitBackend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.appkit.AppkitBackend;
import com.dn.drivenow.appkit.exception.SxDnServerSideException;
import com.dn.drivenow.appkit.manager.city.SxDnCityManager;
import com.dn.drivenow.appkit.manager.crm.OnCrmUserReceivedListener;
import com.dn.drivenow.appkit.manager.user.SxDnUserManager;
import com.dn.drivenow.appkit.model.SxDnCityList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error answers of the stand-in reaching the managers' listeners' onFailure as SxDnServerSideException with the parsed SxDnError. */
@RunWith(RobolectricTestRunner.class)
public class ManagerErrorPathsTest {
	private final AppkitBackend backend = new AppkitBackend();

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void expiredTokenUnknownIdAndServerError() {
		String token = backend.token();
		backend.standIn.expireAuthTokens();
		SxDnServerSideException expired = failure(OnCrmUserReceivedListener.class, l -> backend.crm.getCrmUser(token, LANGUAGE, false, false, l));
		assertEquals(401, expired.getHttpStatusCode());
		assertEquals("auth.invalid_token", expired.getServerError().getErrorCodeDetail());
		assertEquals("Your session has expired. Please log in again.", expired.getMessage());
		SxDnServerSideException favorites = failure(SxDnUserManager.OnFavoritesReceivedListener.class, l -> backend.user.getUserFavorites(token, LANGUAGE, l));
		assertEquals(401, favorites.getHttpStatusCode());

		SxDnServerSideException unknown = failure(SxDnCityManager.CarByIdReceivedResponseListener.class, l -> backend.city.getCarById("NO-SUCH-CAR", l));
		assertEquals(404, unknown.getHttpStatusCode());
		assertEquals("car.not_found", unknown.getServerError().getErrorCodeDetail());

		backend.standIn.failNextRequestWith(500);
		SxDnServerSideException server = failure(SxDnCityManager.OnCitiesReceivedResponseListener.class, l -> backend.city.getCities(true, l));
		assertEquals(500, server.getHttpStatusCode());
		assertEquals(500, (int) server.getServerError().getErrorCode());
		assertTrue(backend.standIn.requestLog().contains("GET /cities -> 500"));
		SxDnCityList cities = ok(SxDnCityManager.OnCitiesReceivedResponseListener.class, l -> backend.city.getCities(true, l));
		assertEquals(3, cities.size());
	}
}
