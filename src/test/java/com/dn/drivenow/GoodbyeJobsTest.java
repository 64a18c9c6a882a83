package com.dn.drivenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.action.goodbye.GoToGoodbyeStepEvent;
import com.dn.drivenow.event.action.goodbye.STORY_STEP;
import com.dn.drivenow.event.FirebaseRemoteConfigChangedEvent;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugin.goodbyeoverflow.GoodbyeOverflowFragment;
import com.dn.drivenow.plugin.map.goodbye.GMapsGoodbyeFragment;
import com.draledor.common.eventbus.SxEventBus;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The goodbye jobs from the app's start today: the story, replay, SHARE NOW, the overflow menu, its pages, remote config. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodbyeJobsTest {
	private final EventCollector events = EventCollector.register();

	@After
	public void tearDown() {
		FirebaseRemoteConfig.resetForTesting();
		AppStart.reset();
	}

	@Test
	public void theStoryPlaysEveryStepWithTheMapAndTheFlyoutAndTheLastCardReplaysIt() {
		MainActivity activity = AppStart.launch(5);
		GMapsGoodbyeFragment map = (GMapsGoodbyeFragment) activity.getSupportFragmentManager().findFragmentByTag(GMapsGoodbyeFragment.class.getName());
		ViewGroup confetti = activity.findViewById(R.id.commonConfettiContainer);
		Set<String> titles = new LinkedHashSet<>();
		TextView title = activity.findViewById(R.id.goodbyeTitleView);
		title.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				titles.add(s.toString());
			}
		});
		List<View> confettiViews = new ArrayList<>();
		confetti.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				confettiViews.add(child);
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
		long end = System.currentTimeMillis() + 60000;
		String lastTitle = activity.getString(R.string.flyout_goodbye_promocode_title);
		while (!titles.contains(lastTitle) && System.currentTimeMillis() < end) {
			run(activity, 100);
		}

		assertEquals(STORY_STEP.CITIES_MUNICH_ZOOM, steps().get(0));
		for (int step : new int[]{R.string.flyout_goodbye_drivenow_cars_title,
				R.string.flyout_goodbye_drivenow_expanding_title, R.string.flyout_goodbye_one_million_customers_title,
				R.string.flyout_goodbye_drivenow_joins_sharenow_title, R.string.flyout_goodbye_sharenow_cars_title,
				R.string.flyout_goodbye_promocode_title}) {
			assertTrue(titles.toString(), titles.contains(activity.getString(step)));
		}
		List<Float> positions = new ArrayList<>();
		synchronized (events.events) {
			for (Object event : events.events) {
				if (event instanceof MapDoPositionEvent) {
					positions.add(((MapDoPositionEvent) event).getPosition().getZoomLevel());
				}
			}
		}
		int munich = positions.indexOf(14f);
		assertTrue("zooms " + positions, munich >= 0 && positions.subList(munich, positions.size()).contains(3.6f));
		assertEquals(3.6f, map.googleMap.getCameraPosition().zoom, 0.01f);
		assertFalse(map.googleMap.getMarkers().isEmpty());
		assertFalse(confettiViews.isEmpty());

		// the last card offers the replay, which starts the story again
		long shown = System.currentTimeMillis() + 10000;
		while (shownText(activity, "Replay the story") == null && System.currentTimeMillis() < shown) {
			run(activity, 100);
		}
		View replay = shownText(activity, "Replay the story");
		assertNotNull(AppStart.describe(activity), replay);
		events.events.clear();
		replay.performClick();
		run(activity, 3000);
		assertEquals(STORY_STEP.CITIES_MUNICH_ZOOM, steps().get(0));
	}

	@Test
	public void goToShareNowOpensTheStorePage() {
		MainActivity activity = AppStart.launch(5);

		View button = shownText(activity, "OPEN SHARE NOW");
		assertNotNull(AppStart.describe(activity), button);
		button.performClick();

		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.car2go", started.getDataString());
	}

	@Test
	public void theOverflowMenuOpensItsPagesInCustomTabsAndCloses() {
		MainActivity activity = AppStart.launch(5);
		installBrowserWithCustomTabs();
		String[] pages = new String[2];
		for (int item = 0; item < 2; item++) {
			activity.findViewById(R.id.dn_goodbye_overflow_button).performClick();
			run(activity, 1000);
			GoodbyeOverflowFragment overflow = overflow(activity);
			RecyclerView list = overflow.requireView().findViewById(R.id.overflowOptionsRecyclerView);
			assertEquals(2, list.getAdapter().getItemCount());

			list.findViewHolderForAdapterPosition(item).itemView.performClick();
			run(activity, 1000);

			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals("com.android.chrome", started.getPackage());
			assertTrue(started.hasExtra("android.support.customtabs.extra.SESSION"));
			pages[item] = started.getDataString();
			assertNull(overflow(activity));
		}
		assertFalse(pages[0].equals(pages[1]));

		activity.findViewById(R.id.dn_goodbye_overflow_button).performClick();
		run(activity, 1000);
		overflow(activity).requireView().findViewById(R.id.dismissOverflowOptionsButton).performClick();
		run(activity, 1000);
		assertNull(overflow(activity));
	}

	@Test
	public void remoteConfigAppliesItsDefaultsAndStoresAGivenGoodbyeDate() {
		FirebaseRemoteConfig.setServerValueForTesting("goodbye_datetime", "2020-02-28T23:00:00+01:00");

		AppStart.launch(5);

		FirebaseRemoteConfigChangedEvent changed = SxEventBus.getSticky(FirebaseRemoteConfigChangedEvent.class);
		assertFalse(changed.getForceUpdate());
		assertEquals("2020-02-28T23:00:00+01:00", DnDevicePreferences.getInstance(RuntimeEnvironment.getApplication()).getGoodbyeDatetime());
	}

	private List<STORY_STEP> steps() {
		List<STORY_STEP> steps = new ArrayList<>();
		synchronized (events.events) {
			for (Object event : events.events) {
				if (event instanceof GoToGoodbyeStepEvent) {
					steps.add(((GoToGoodbyeStepEvent) event).getStep());
				}
			}
		}
		return steps;
	}

	/** The story's delayed steps and the GIF's frames run in real time: the looper keeps pace with it. */
	private static void run(MainActivity activity, long millis) {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private static View shownText(MainActivity activity, String text) {
		return JobApp.findText(activity.getWindow().getDecorView(), text);
	}

	private static GoodbyeOverflowFragment overflow(MainActivity activity) {
		for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof GoodbyeOverflowFragment) {
				return (GoodbyeOverflowFragment) fragment;
			}
		}
		return null;
	}

	/** The device has a browser that offers Custom Tabs (what the helper looks for). */
	private static void installBrowserWithCustomTabs() {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.android.chrome";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
		ResolveInfo service = new ResolveInfo();
		service.serviceInfo = new ServiceInfo();
		service.serviceInfo.packageName = "com.android.chrome";
		service.serviceInfo.name = "CustomTabsService";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.android.chrome"), service);
	}
}
