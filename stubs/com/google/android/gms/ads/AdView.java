// Stand-in for Google Mobile Ads' AdView, which no registry here serves: a plain empty banner view
// that keeps what it is given and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

   private AdSize adSize;
   private String adUnitId;
   private AdRequest request;

   public AdView(Context context) {
      super(context);
   }

   public void setAdSize(AdSize adSize) {
      this.adSize = adSize;
   }

   public AdSize getAdSize() {
      return adSize;
   }

   public void setAdUnitId(String adUnitId) {
      this.adUnitId = adUnitId;
   }

   public String getAdUnitId() {
      return adUnitId;
   }

   /** Keeps the request; no ad is fetched. */
   public void loadAd(AdRequest request) {
      this.request = request;
   }

   /**
    * Google Mobile Ads' AdView has no such getter; a test reads what loadAd received.
    */
   public AdRequest getRequest() {
      return request;
   }
}
