package com.dn.drivenow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.persistence.DnDevicePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.android.ShadowGifInfoHandle;

/**
 * The README's start command: launches the app as Android's launcher would (DnApplication, then MainActivity
 * from the launcher intent), runs the main looper for app.seconds in step with real time (the story's delayed steps and
 * the GIF's frames run in real time) through the splash and the whole goodbye story, prints what is on the screen and
 * saves a screenshot to target/app-start.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dapp.seconds=60
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** Starts MainActivity from the launcher intent and lets the main looper run for the given (virtual) time, 20 times faster than real time. */
	public static MainActivity launch(long seconds) {
		return launch(seconds, 5);
	}

	/** As {@link #launch(long)}, each 100 ms of the looper's time taking at least the given real milliseconds (100: in step with real time). */
	public static MainActivity launch(long seconds, long realMillisPerStep) {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.dn.drivenow", MainActivity.class.getName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		for (long i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(realMillisPerStep); // real time for the app's own threads (the GIF decoder's frames, the bus's delayed posts)
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return controller.get();
	}

	/** Forgets the app's statics (event bus, preferences) so that the next start of the app begins as a new install. */
	public static void reset() {
		if (com.draledor.common.eventbus.SxEventBus.defaultInstance != null) {
			com.draledor.common.eventbus.SxEventBus.defaultInstance.mExecutorService.shutdownNow(); // its delayed posts
		}
		com.draledor.common.eventbus.SxEventBus.defaultInstance = null;
		stopGifs();
		// the next app starts as a fresh process would: its preference singletons read its own (empty) preferences
		ReflectionHelpers.setStaticField(DnDevicePreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(DnCustomerPreferences.class, "instance", null);
	}

	/**
	 * The GIFs still playing stop on their (shared) rendering executor: a frame rendered after the next test began would
	 * finish its loop there and move that app's story on. Robolectric calls no resetter of a shadow given in its config.
	 */
	private static void stopGifs() {
		ScheduledThreadPoolExecutor gifs = ReflectionHelpers.callStaticMethod(
				ReflectionHelpers.loadClass(AppStart.class.getClassLoader(), "pl.droidsonroids.gif.GifRenderingExecutor"), "getInstance");
		for (int i = 0; i < 200 && (gifs.getActiveCount() > 0 || !gifs.getQueue().isEmpty()); i++) {
			gifs.getQueue().clear();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		ShadowGifInfoHandle.reset();
	}

	/** The attached fragments and the visible texts, one line each. */
	public static String describe(MainActivity activity) {
		StringBuilder screen = new StringBuilder();
		describe(activity.getSupportFragmentManager(), "", screen);
		texts(activity.getWindow().getDecorView(), screen);
		return screen.toString();
	}

	private static void describe(FragmentManager manager, String indent, StringBuilder screen) {
		for (Fragment fragment : manager.getFragments()) {
			screen.append(indent).append("fragment ").append(fragment.getClass().getSimpleName())
					.append(fragment.isVisible() ? "" : " (hidden)").append('\n');
			describe(fragment.getChildFragmentManager(), indent + "  ", screen);
		}
	}

	private static void texts(View view, StringBuilder screen) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			screen.append("text \"").append(((TextView) view).getText()).append("\"\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}

	public static File screenshot(MainActivity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView().getRootView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = launch(Long.getLong("app.seconds", 60), 100);
		System.out.println("== On screen ==");
		System.out.print(describe(activity));
		System.out.println("== Screenshot: " + screenshot(activity, "app-start.png").getPath());
	}
}
