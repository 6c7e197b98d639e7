/*
 * Boots AndroidLauncher under Robolectric and checks the window flags, the banner layout and the
 * purchase flow. Owned items come from IAP.ownedItems, which is cleared before each test. Each
 * test idles the main looper so that posted work, such as banner visibility changes, has run
 * before it asserts. close destroys the activity after each test, so the next launch starts over.
 */
package com.zalvenor.musicnotation.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.android.IAP;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.zalvenor.musicnotation.NotationGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * AndroidLauncher as Robolectric hosts it: created, resumed, then paused, stopped and destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

   static {
      // Set in a static block so it takes effect before any test, keeping libGDX from loading
      // native libraries in the JVM that Robolectric runs.
      GdxNativesLoader.disableNativesLoading = true;
   }

   private ActivityController<AndroidLauncher> controller;
   private AndroidLauncher launcher;
   private NotationGame game;

   @Before
   public void clearOwnedItems() {
      IAP.ownedItems.clear();
   }

   private void launch() {
      // setup() takes the activity through create, start and resume, so the game and the purchase
      // store are already in place.
      controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
      launcher = controller.get();
      game = (NotationGame) launcher.getApplicationListener();
      shadowOf(Looper.getMainLooper()).idle();
   }

   @After
   public void close() {
      if (controller != null) {
         // Skipped when a test has already destroyed the activity and cleared the controller.
         controller.pause().stop().destroy();
      }
   }

   @Test
   public void launchLaysOutTheGameBelowATestBanner() {
      launch();
      int flags = launcher.getWindow().getAttributes().flags;
      assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
      assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

      ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
      // The game view is child 0 and the banner child 1 of the root layout.
      assertSame(launcher.adView, layout.getChildAt(1));
      assertEquals(12345, launcher.adView.getId());
      assertSame(AdSize.SMART_BANNER, launcher.adView.getAdSize());
      assertTrue(launcher.adView.getRequest().isTestDevice(AdRequest.DEVICE_ID_EMULATOR));
      RelativeLayout.LayoutParams gameParams = (RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
      // 12345 is the banner's id, so this rule places the game view below the banner.
      assertEquals(12345, gameParams.getRules()[RelativeLayout.BELOW]);
   }

   @Test
   public void startInstallsTheStoreAndRestoresNothingOwned() {
      launch();
      assertNotNull(game.purchaseManagerConfig.getStoreParam("GooglePlay"));
      assertEquals("GooglePlay", PurchaseSystem.storeName());
      assertTrue(PurchaseSystem.installed());
      // With nothing owned, the restore leaves the flag false and the callback keeps the banner
      // visible.
      assertFalse(game.removeAdsPurchased);
      assertEquals(View.VISIBLE, launcher.adView.getVisibility());
   }

   @Test
   public void resultsHideAndShowTheBanner() {
      launch();
      // false hides the banner and true shows it, each taking effect only after the main looper
      // has run.
      launcher.onResult(false);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(View.GONE, launcher.adView.getVisibility());
      launcher.onResult(true);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(View.VISIBLE, launcher.adView.getVisibility());
   }

   @Test
   public void removeAdsIsUnpaidUntilTheItemIsOwned() {
      launch();
      NotationGame.getPurchaseStore().purchase("remove_ads");
      shadowOf(Looper.getMainLooper()).idle();
      // Buying an item that is not in ownedItems does not count: the flag stays false and the
      // banner stays visible.
      assertFalse(game.removeAdsPurchased);
      assertEquals(View.VISIBLE, launcher.adView.getVisibility());

      IAP.ownedItems.add("remove_ads");
      NotationGame.getPurchaseStore().purchase("remove_ads");
      shadowOf(Looper.getMainLooper()).idle();
      // Once the item is owned, the same purchase sets the flag and hides the banner through the
      // callback.
      assertTrue(game.removeAdsPurchased);
      assertEquals(View.GONE, launcher.adView.getVisibility());
   }

   @Test
   public void anOwnedRemoveAdsRestoredAtStartHidesTheBanner() {
      // Owned before launch, so the restore that runs on install reports it and the banner starts
      // hidden.
      IAP.ownedItems.add("remove_ads");
      launch();
      assertTrue(game.removeAdsPurchased);
      assertEquals(View.GONE, launcher.adView.getVisibility());
   }

   @Test
   public void destroyDisposesThePurchaseSystem() {
      launch();
      // Kept before destroy so the same manager can be checked after the system is disposed.
      PurchaseManager manager = PurchaseSystem.getManager();
      assertTrue(manager.installed());
      controller.pause().stop().destroy();
      // Cleared so close does not pause, stop and destroy the activity a second time.
      controller = null;
      assertFalse(manager.installed());
   }
}
