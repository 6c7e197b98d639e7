// Stand-in for Google Play billing (gdx-pay's Android store), which no registry here serves.
// PurchaseSystem calls setup() on Android; it registers a store named "GooglePlay" that answers
// unpaid: nothing is owned and a purchase is cancelled, unless a test marks an item owned first.
package com.badlogic.gdx.pay.android;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IAP implements PurchaseManager {

   /** What the account owns. Only a test adds to it. */
   public static final Set<String> ownedItems = new HashSet<String>();

   private PurchaseObserver observer;

   public static void setup() {
      PurchaseSystem.setManager(new IAP());
   }

   public String storeName() {
      return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
   }

   /**
    * Ignores config and autoFetchInformation and reports the install at once, whereas the Google
    * Play store in gdx-pay first connects to the billing service.
    */
   public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
      this.observer = observer;
      observer.handleInstall();
   }

   public boolean installed() {
      return observer != null;
   }

   public void dispose() {
      observer = null;
   }

   public void purchase(String identifier) {
      if (ownedItems.contains(identifier)) {
         observer.handlePurchase(transaction(identifier));
      } else {
         observer.handlePurchaseCanceled();
      }
   }

   public void purchaseRestore() {
      List<Transaction> owned = new ArrayList<Transaction>();
      for (String identifier : ownedItems) {
         owned.add(transaction(identifier));
      }
      observer.handleRestore(owned.toArray(new Transaction[0]));
   }

   /**
    * Always UNAVAILABLE in this stub, unlike the real store, which returns the fetched product
    * details.
    */
   public Information getInformation(String identifier) {
      return Information.UNAVAILABLE;
   }

   private Transaction transaction(String identifier) {
      Transaction transaction = new Transaction();
      transaction.setIdentifier(identifier);
      transaction.setStoreName(storeName());
      transaction.setPurchaseTime(new Date());
      return transaction;
   }
}
