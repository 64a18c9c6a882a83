package com.dn.drivenow.util

import android.content.Context
import android.content.pm.PackageManager

import com.dn.drivenow.DnApplication

/**
 * Checks whether app with given package name is installed.
 */
fun isAppInstalled(packageName: String): Boolean {
    val pm = DnApplication.getInstance().packageManager
    // A package that is not installed surfaces as NameNotFoundException, so the catch is the false
    // path.
    try {
        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
    } catch (_: PackageManager.NameNotFoundException) {
        return false
    }

    return true
}

/**
 * Opens an app with given package name.
 */
fun openApp(packageName: String, context: Context = DnApplication.getInstance()) {
    val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
    // No launch intent means nothing is started and no error is raised.
    if (launchIntent != null) {
        context.startActivity(launchIntent)
    }
}
