/*
 * Wraps gdx-pay's static PurchaseSystem for one platform. A subclass calls configure first; then
 * start installs the stored observer and config, purchase forwards an identifier and stop disposes
 * the system.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;

/**
 * A purchase store for one platform. A subclass configures it; start and stop install and dispose
 * gdx-pay's PurchaseSystem.
 */
public abstract class PurchaseStoreBase {

   final NotationGame game;
   private PurchaseManager manager;
   private PurchaseObserver observer;
   private PurchaseManagerConfig config;

   public PurchaseStoreBase(NotationGame game) {
      this.game = game;
   }

   /**
    * A null manager lets PurchaseSystem find the platform's own manager.
    */
   protected void configure(PurchaseManager manager, PurchaseObserver observer, PurchaseManagerConfig config) {
      this.manager = manager;
      this.observer = observer;
      this.config = config;
   }

   /**
    * Calls the static PurchaseSystem directly and does not check that start has run. Tests
    * override it to record identifiers instead.
    */
   public void purchase(String identifier) {
      PurchaseSystem.purchase(identifier);
   }

   public void start() {
      if (manager != null) {
         PurchaseSystem.setManager(manager);
      }
      PurchaseSystem.install(observer, config, true);
   }

   public void stop() {
      // PurchaseSystem is static, so disposing it uninstalls the one shared manager;
      // AndroidLauncherTest checks this when the activity is destroyed.
      PurchaseSystem.dispose();
   }
}
