// Stand-in for Google Mobile Ads' AdSize: the smart banner size that AndroidLauncher asks for.
package com.google.android.gms.ads;

public final class AdSize {

   /** Full screen width, height chosen by the ad service. */
   public static final AdSize SMART_BANNER = new AdSize();

   /**
    * Carries no width or height.
    */
   private AdSize() {
   }
}
