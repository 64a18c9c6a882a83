package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.event.UserFavoriteDoUpdateEvent;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.favorites.AddOrUpdateFavoriteDialogFragment;
import com.dn.drivenow.plugin.flyout.favorite.FavoriteFlyoutFragment;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.dn.drivenow.plugin.search.SearchFragment;
import com.dn.drivenow.plugin.search.dashboard.SearchDashboardFragment;
import com.dn.drivenow.util.EventUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Add, rename, move and delete a favorite place, and open one from the deep link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteJobsTest {
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	private SearchDashboardFragment openDashboard() {
		app.tap(app.fragment(GMapsFragment.class).searchButton);
		app.runUntil("search dashboard", () -> app.fragment(SearchDashboardFragment.class) != null);
		app.run(1000);
		return app.fragment(SearchDashboardFragment.class);
	}

	/** The list row showing that text, once it is listed. */
	private View row(RecyclerView list, String text) {
		View[] row = new View[1];
		app.runUntil("row " + text, () -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				View child = list.getChildAt(i);
				if (((android.widget.TextView) child.findViewById(R.id.favorite_title)).getText().toString().startsWith(text)) return (row[0] = child) != null;
			}
			return false;
		});
		return row[0];
	}

	private JsonObject favorite(String title) {
		return app.backend.favorites().stream().filter(f -> f.get("title").getAsString().equals(title)).findFirst().orElse(null);
	}

	private AddOrUpdateFavoriteDialogFragment saveIn(View star, String name) {
		app.tap(star);
		AddOrUpdateFavoriteDialogFragment dialog = app.fragment(AddOrUpdateFavoriteDialogFragment.class);
		assertNotNull(app.screen(), dialog);
		dialog.nameEditText.setText(name);
		app.tap(dialog.saveButton);
		app.run(2000);
		return dialog;
	}

	@Test
	public void addAFavoriteFromTheSearchAndDeleteIt() {
		app = CarRadarJobsTest.startInBerlin();
		app.tap(openDashboard().searchTextView);
		SearchFragment search = app.fragment(SearchFragment.class);
		search.searchInput.setText("Potsdamer");
		app.runUntil("predictions", () -> app.shows("Potsdamer Platz 1, 10785 Berlin, Germany"));
		app.backend.failNextRequestWith(500); // the place's lookup fails: the dialog stays, ready to save again
		AddOrUpdateFavoriteDialogFragment dialog = saveIn(row(search.searchResultsRecyclerView, "Potsdamer").findViewById(R.id.favorite_indicator), "Gym");
		app.runUntil("save ready again", () -> !dialog.saveButton.isLoading());
		app.tap(dialog.saveButton);
		app.runUntil("favorite added", () -> app.backend.requestLog().contains("POST /v4/user/favorites?auth=" + app.backend.authToken() + "&language=en -> 200"));
		assertEquals(52.5096, favorite("Gym").get("latitude").getAsDouble(), 1e-3);

		app.tap(row(openDashboard().favoritesRecycleView, "Gym").findViewById(R.id.favorite_indicator)); // the star again: delete
		app.runUntil("favorite deleted", () -> favorite("Gym") == null);
		assertEquals(2, app.backend.favorites().size());
	}

	@Test
	public void renameAndMoveAFavorite() {
		app = CarRadarJobsTest.startInBerlin();
		saveIn(row(openDashboard().favoritesRecycleView, "Home").findViewById(R.id.favorite_editor), "Flat");
		app.runUntil("favorite renamed", () -> favorite("Flat") != null);
		app.runUntil("dialog closed, renamed row shown", () -> app.fragment(AddOrUpdateFavoriteDialogFragment.class) == null && app.shows("Flat"));

		Favorite flat = EventUtils.getFavorites().stream().filter(f -> f.getTitle().equals("Flat")).findFirst().get();
		flat.getFavoriteAddress().address = "Alexanderplatz 1, 10178 Berlin";
		flat.setLocation(new SxDnLocation(52.5219f, 13.4132f));
		app.post(new UserFavoriteDoUpdateEvent(flat));
		app.runUntil("favorite moved", () -> favorite("Flat").get("address").getAsString().startsWith("Alexanderplatz"));
		assertEquals(52.5219, favorite("Flat").get("latitude").getAsDouble(), 1e-3);
	}

	@Test
	public void renamingAFavoriteToAnEmptyNameIsRefused() {
		app = CarRadarJobsTest.startInBerlin();
		AddOrUpdateFavoriteDialogFragment dialog = saveIn(row(openDashboard().favoritesRecycleView, "Home").findViewById(R.id.favorite_editor), " ");
		assertNotNull(app.fragment(AddOrUpdateFavoriteDialogFragment.class));
		assertEquals("Dialog add favorite name empty", String.valueOf(dialog.nameTextInpuLayout.getError()));
		assertFalse(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("PUT /v4/user/favorites")));
		assertNotNull(favorite("Home"));
	}

	@Test
	public void deepLinkOpensTheFavoriteOnTheMap() {
		app = CarRadarJobsTest.startInBerlin();
		app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("drivenow://mobile/favorites/fav-2")));
		app.runUntil("favorite flyout", () -> app.fragment(FavoriteFlyoutFragment.class) != null);
		app.run(2000);
		assertTrue(app.screen(), app.shows("Office") && app.shows("Europaplatz 1, 10557 Berlin"));
		assertEquals("fav-2", EventUtils.getActiveFavorite().getId());
		assertEquals(52.5251, app.fragment(GMapsFragment.class).googleMap.getCameraPosition().target.latitude, 1e-3);
	}
}
