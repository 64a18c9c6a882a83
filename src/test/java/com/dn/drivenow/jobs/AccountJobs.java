package com.dn.drivenow.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.JobApp;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.dn.drivenow.plugin.menu.MainMenuFragment;
import com.dn.drivenow.plugin.menu.accounts.MainMenuAccountsFragment;


import org.robolectric.shadows.ShadowDialog;

/** Helpers of the login, account, menu and support job tests. */
final class AccountJobs {
	static final String BROWSER = "com.example.browser";

	private AccountJobs() {
	}

	/** Whether the stand-in answered a request whose log line starts and ends so (the query varies). */
	static boolean logged(JobApp app, String start, String end) {
		return app.backend.requestLog().stream().anyMatch(line -> line.startsWith(start) && line.endsWith(end));
	}

	/** The texts of the dialog on screen ("" when none shows). */
	static String dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		StringBuilder texts = new StringBuilder();
		if (dialog != null && dialog.isShowing()) {
			texts(dialog.getWindow().getDecorView(), texts);
		}
		return texts.toString();
	}

	private static void texts(View view, StringBuilder texts) {
		if (view instanceof TextView && view.isShown()) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	/** A default browser that offers Custom Tabs, as a phone has one. */
	static void installCustomTabsBrowser() {
		ResolveInfo activity = new ResolveInfo();
		activity.activityInfo = new ActivityInfo();
		activity.activityInfo.packageName = BROWSER;
		activity.activityInfo.name = BROWSER + ".Main";
		ResolveInfo service = new ResolveInfo();
		service.serviceInfo = new ServiceInfo();
		service.serviceInfo.packageName = BROWSER;
		service.serviceInfo.name = BROWSER + ".CustomTabs";
		shadowOf(DnApplication.getInstance().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), activity);
		shadowOf(DnApplication.getInstance().getPackageManager())
				.addResolveInfoForIntent(new Intent("android.support.customtabs.action.CustomTabsService").setPackage(BROWSER), service);
	}

	/** The next activity the app started, or null. */
	static Intent started(JobApp app) {
		return shadowOf(app.activity).getNextStartedActivity();
	}

	/** Whether the intent opens the url in a Custom Tab of the browser. */
	static boolean isCustomTab(Intent intent) {
		return intent != null && BROWSER.equals(intent.getPackage()) && intent.hasExtra("android.support.customtabs.extra.SESSION");
	}

	/** Taps the menu button of the map (the profile button once a user is logged in). */
	static void openMenu(JobApp app) {
		GMapsFragment map = app.fragment(GMapsFragment.class);
		app.tap(map.mainMenuButton.isShown() ? map.mainMenuButton : map.profileMenuButton);
		app.runUntil("menu", () -> app.fragment(MainMenuFragment.class) != null);
	}

	/** Taps the row (or button) that shows the text under the view. */
	static void tapText(JobApp app, View root, String text) {
		View view = JobApp.findText(root, text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" on\n" + app.screen());
		}
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		app.tap(view);
	}


	/** The menu's tile of the account. */
	static View accountTile(JobApp app, SxDnAccountType account) {
		for (Fragment tile : app.fragment(MainMenuFragment.class).getChildFragmentManager().getFragments()) {
			if (tile instanceof MainMenuAccountsFragment && ((MainMenuAccountsFragment) tile).presenter.accountType == account) {
				return tile.getView();
			}
		}
		throw new AssertionError("no tile of " + account + "\n" + app.screen());
	}
}
