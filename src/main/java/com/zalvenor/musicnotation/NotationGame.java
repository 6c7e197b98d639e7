/*
 * Holds the game's shared state: the scaled fonts, the quiz, the three screens and the purchase
 * wiring for the "remove_ads" entitlement. The constructor only builds the purchase config and
 * observer. create, which libGDX calls once a GL context exists, makes the fonts and screens and
 * opens the settings menu. When the store is installed, the observer asks for a restore. A restore
 * or a purchase then sets removeAdsPurchased and tells the host, through the callback, whether to
 * show its banner.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

/**
 * The game: fonts, the quiz, its three screens and the "remove_ads" purchase.
 */
public class NotationGame extends Game {

   /**
    * The world every screen draws in, 630 x 1120 (portrait).
    */
   public static final int screenWidth = 630;
   public static final int screenHeight = 1120;

   /**
    * Static, so there is one store for the whole process and a platform launcher can set it apart
    * from any game instance. It stays null while nothing has set it, as on the desktop.
    */
   private static PurchaseStoreBase purchaseStore;

   // All fonts are libGDX's built-in font, scaled for their role in the world.
   BitmapFont font;
   BitmapFont smallFont;
   BitmapFont buttonFont;
   BitmapFont titleFont;
   BitmapFont smallButtonFont;
   BitmapFont headerFont;
   BitmapFont valueFont;
   BitmapFont bodyFont;
   BitmapFont symbolFont;
   BitmapFont glyphFont;
   BitmapFont notationFont;

   NotationQuiz quiz;
   SummaryScreen summaryScreen;
   SettingsScreen menuScreen;
   HelpScreen helpScreen;
   /**
    * Nothing in this class sets it back to false; a restore or purchase of "remove_ads" is the
    * only thing here that sets it true.
    */
   public boolean removeAdsPurchased;

   public final PurchaseManagerConfig purchaseManagerConfig;
   public final PurchaseObserver purchaseObserver;

   /**
    * Touches no GL, so a host that never shows the game can still run its purchases. The callback
    * gets true to show the ad banner and false to hide it.
    */
   public NotationGame(BooleanCallback callback) {
      purchaseManagerConfig = new PurchaseManagerConfig();
      purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier("remove_ads"));
      purchaseObserver = new PurchaseObserver() {
         public void handleInstall() {
            // Asking for a restore as soon as the store is installed lets an entitlement bought
            // earlier come back through handleRestore at start.
            PurchaseSystem.purchaseRestore();
         }

         public void handleInstallError(Throwable e) {
            System.out.println(e);
         }

         public void handleRestore(Transaction[] transactions) {
            for (Transaction transaction : transactions) {
               if (transaction.getIdentifier().equals("remove_ads")) {
                  removeAdsPurchased = true;
               }
            }
            // The callback takes true to show the banner, so it shows it unless some restored
            // transaction was "remove_ads". An empty restore reports true.
            callback.onResult(!removeAdsPurchased);
         }

         public void handleRestoreError(Throwable e) {
            System.out.println(e);
         }

         public void handlePurchase(Transaction transaction) {
            // A purchase of any other identifier is ignored and leaves the banner as it is.
            if (transaction.getIdentifier().equals("remove_ads")) {
               removeAdsPurchased = true;
               callback.onResult(false);
            }
         }

         public void handlePurchaseError(Throwable e) {
            System.out.println(e);
         }

         public void handlePurchaseCanceled() {
            System.out.println("Purchase canceled");
         }
      };
   }

   @Override
   public void create() {
      // Fonts are made here rather than in the constructor because a BitmapFont loads a texture
      // and needs the GL context that exists by the time create runs.
      font = newFont(2.5f);
      smallFont = newFont(2f);
      buttonFont = newFont(2f);
      titleFont = newFont(3f);
      smallButtonFont = newFont(2.5f);
      headerFont = newFont(2.5f);
      valueFont = newFont(3f);
      bodyFont = newFont(1.5f);
      symbolFont = newFont(3f);
      glyphFont = newFont(1.5f);
      notationFont = newFont(5f);

      quiz = new NotationQuiz(this);
      summaryScreen = new SummaryScreen(this);
      menuScreen = new SettingsScreen(this);
      helpScreen = new HelpScreen(this);
      // The menu is set after every screen has been built, so it is the first screen shown.
      setScreen(menuScreen);
   }

   private static BitmapFont newFont(float scale) {
      // Each call makes its own BitmapFont, so the scale set on one font's data changes no other
      // font.
      BitmapFont scaled = new BitmapFont();
      scaled.getData().setScale(scale);
      return scaled;
   }

   public static void setPurchaseStore(PurchaseStoreBase store) {
      purchaseStore = store;
   }

   public static PurchaseStoreBase getPurchaseStore() {
      return purchaseStore;
   }
}
