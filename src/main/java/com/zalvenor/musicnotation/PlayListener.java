/*
 * Switches to the summary screen and then saves the current settings, so the file holds the
 * choices the quiz starts with.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class PlayListener extends ChangeListener {

   final SettingsScreen menu;
   private final NotationGame game;

   PlayListener(SettingsScreen menu, NotationGame game) {
      this.menu = menu;
      this.game = game;
   }

   public void changed(ChangeEvent changeEvent, Actor actor) {
      game.setScreen(game.summaryScreen);
      menu.saveSettings();
   }
}
