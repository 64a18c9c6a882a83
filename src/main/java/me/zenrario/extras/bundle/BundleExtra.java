/*
 * Groups static factories for Bundle-backed property delegates, each forwarding to
 * BundleDelegatesKt.
 */
package me.zenrario.extras.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import me.zenrario.extras.PropertyDelegate;
import me.zenrario.extras.bundle.base.BundleDelegatesKt;

public final class BundleExtra {

   /**
    * Set by the static initializer, then replaced by every later constructor call.
    */
   public static BundleExtra INSTANCE = null;

   static {
      new BundleExtra();
   }

   public BundleExtra() {
      INSTANCE = this;
   }

   public static PropertyDelegate<Bundle, Boolean> Boolean() {
      // Null name, the same as every factory except String(name).
      return BundleDelegatesKt.Boolean(null);
   }

   public static PropertyDelegate<Bundle, String> String() {
      return BundleDelegatesKt.String(null);
   }

   public static PropertyDelegate<Bundle, String> String(String name) {
      return BundleDelegatesKt.String(name);
   }

   public static PropertyDelegate<Bundle, int[]> IntArray() {
      return BundleDelegatesKt.IntArray(null);
   }

   public static <T extends Parcelable> PropertyDelegate<Bundle, T> Parcelable() {
      return BundleDelegatesKt.Parcelable(null);
   }

   /**
    * Lowercase alias returning exactly what Parcelable() returns.
    */
   public static <T extends Parcelable> PropertyDelegate<Bundle, T> parcelable() {
      return Parcelable();
   }
}
