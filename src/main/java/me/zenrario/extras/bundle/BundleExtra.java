package me.zenrario.extras.bundle;

public final class BundleExtra {

   public static BundleExtra INSTANCE = null;

   static {
      new BundleExtra();
   }

   public BundleExtra() {
      INSTANCE = this;
   }
}
