/*
 * Opens a 450 x 800 window, the same 9:16 shape as the 630 x 1120 world, and passes a null
 * callback because there is no banner to show or hide.
 */
package com.zalvenor.musicnotation.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zalvenor.musicnotation.NotationGame;

/**
 * Starts the game in a desktop window. The desktop has no ad banner and no purchase store.
 */
public class DesktopLauncher {
   public static void main(String[] arg) {
      Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
      config.setTitle("Music Notation");
      config.setWindowedMode(450, 800);
      new Lwjgl3Application(new NotationGame(null), config);
   }
}
