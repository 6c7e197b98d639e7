// Stand-in for Google Mobile Ads' AdRequest: keeps the test devices a request is built with.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdRequest {

   public static final String DEVICE_ID_EMULATOR = "emulator";

   private final Set<String> testDevices;

   private AdRequest(Set<String> testDevices) {
      this.testDevices = testDevices;
   }

   /**
    * Takes a device ID here, where Google Mobile Ads checks a Context.
    */
   public boolean isTestDevice(String deviceId) {
      return testDevices.contains(deviceId);
   }

   public static final class Builder {

      private final Set<String> testDevices = new HashSet<String>();

      public Builder addTestDevice(String deviceId) {
         testDevices.add(deviceId);
         return this;
      }

      public AdRequest build() {
         return new AdRequest(new HashSet<String>(testDevices));
      }
   }
}
