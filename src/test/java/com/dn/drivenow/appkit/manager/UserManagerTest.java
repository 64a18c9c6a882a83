package com.dn.drivenow.appkit.manager;

import static com.dn.drivenow.appkit.AppkitBackend.LANGUAGE;
import static com.dn.drivenow.appkit.AppkitBackend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.appkit.AppkitBackend;
import com.dn.drivenow.appkit.manager.dlcs.SxDnDlcsManager;
import com.dn.drivenow.appkit.manager.user.SxDnUserManager;
import com.dn.drivenow.appkit.model.SxDnDestinationFavoriteAddress;
import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.appkit.model.SxDnUserFavorites;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnDlcsDocumentUploadSchema;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnTicketInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SxDnUserManager (favorites, DLCS ticket) and SxDnDlcsManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
	private final AppkitBackend backend = new AppkitBackend();
	private final String token = backend.token();

	@After
	public void tearDown() {
		backend.stop();
	}

	private SxDnUserFavorites favorites() {
		return ok(SxDnUserManager.OnFavoritesReceivedListener.class, l -> backend.user.getUserFavorites(token, LANGUAGE, l));
	}

	@Test
	public void favoritesAddUpdateDelete() {
		SxDnUserFavorites seeded = favorites();
		assertEquals(2, seeded.size());
		assertEquals("Home", seeded.get(0).title);
		assertEquals(52.5033f, seeded.get(0).getLocation().getLatitude(), 1e-4f);

		SxDnDestinationFavoriteAddress gym = new SxDnDestinationFavoriteAddress();
		gym.title = "Gym";
		gym.setAddress("Alexanderplatz 1, 10178 Berlin");
		gym.setLocation(new SxDnLocation(52.5219f, 13.4132f));
		SxDnFavoriteAddress added = ok(SxDnUserManager.OnFavoriteAddedListener.class, l -> backend.user.addUserFavorite(token, gym, LANGUAGE, l));
		assertTrue(added.id.startsWith("fav-"));
		assertEquals("Gym", added.title);

		added.title = "Climbing gym";
		SxDnFavoriteAddress updated = ok(SxDnUserManager.OnFavoriteUpdatedListener.class,
				l -> backend.user.updateUserFavorite(token, added.id, added, LANGUAGE, l));
		assertEquals(added.id, updated.id);
		assertEquals("Climbing gym", updated.title);

		ok(SxDnUserManager.OnFavoriteDeleteListener.class, l -> backend.user.deleteUserFavorite(token, "fav-1", LANGUAGE, l));
		SxDnUserFavorites now = favorites();
		assertEquals(2, now.size());
		assertEquals("Office", now.get(0).title);
		assertEquals("Climbing gym", now.get(1).title);
		assertEquals("Alexanderplatz 1, 10178 Berlin", now.get(1).getAddress());
	}

	@Test
	public void dlcsTicketAndDocumentUploadSchema() {
		SxDnTicketInfo ticket = ok(SxDnUserManager.OnTicketInfoReceivedListener.class, l -> backend.user.getTicketInfo(token, "DE", LANGUAGE, l));
		assertTrue(ticket.ticketId.startsWith("ticket-"));
		assertEquals(backend.standIn.url() + "dlcs/", ticket.dlcsUrl);

		SxDnDlcsDocumentUploadSchema schema = ok(SxDnDlcsManager.OnRequestDocumentUploadSchemaListener.class,
				l -> backend.dlcs.getDocumentUploadSchema(token, "AT", LANGUAGE, l));
		assertEquals("I accept the terms and conditions for Austria.", schema.GTCText);
		assertEquals("Check your driving licence for Austria in 3 photos.", schema.infoText);
		assertEquals(2, schema.infos.size());
		assertEquals(3, schema.documents.size());
		assertEquals("license_front", schema.documents.get(0).getId());
		assertTrue(schema.documents.get(2).isSelfie());
	}
}
