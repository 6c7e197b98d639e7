/*
 * Sets the static PitchClass.language from notationBox, then calls the summary screen's
 * refreshButtonText. The assignment comes first, so the refresh reads the newly chosen language.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class NotationBoxListener extends ChangeListener {

   final SettingsScreen menu;
   private final NotationGame game;

   NotationBoxListener(SettingsScreen menu, NotationGame game) {
      this.menu = menu;
      this.game = game;
   }

   public void changed(ChangeEvent changeEvent, Actor actor) {
      PitchClass.language = menu.notationBox.getSelected();
      game.summaryScreen.refreshButtonText();
   }
}
