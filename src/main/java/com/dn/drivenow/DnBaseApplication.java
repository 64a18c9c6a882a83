package com.dn.drivenow;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

/**
 * Base application that installs MultiDex when the base context is attached.
 */
public abstract class DnBaseApplication extends Application {

	@Override
	public void attachBaseContext(Context context) {
		super.attachBaseContext(context);

		// Installed right after super.attachBaseContext and before onCreate, so classes from
		// secondary dex files can load.
		MultiDex.install(this);
	}

	/**
	 * Empty hook; DnApplication calls it as the last step of onCreate.
	 */
	public void onPostCreate() {
		// override by sub-class
	}
}
