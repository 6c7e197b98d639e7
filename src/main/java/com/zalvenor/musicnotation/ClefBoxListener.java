/*
 * Applies the clef chosen in clefBox to the quiz's staff layout on every change, so later frames
 * and questions use the new clef's position mapping.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ClefBoxListener extends ChangeListener {

   final SettingsScreen menu;
   private final NotationGame game;

   ClefBoxListener(SettingsScreen menu, NotationGame game) {
      this.menu = menu;
      this.game = game;
   }

   public void changed(ChangeEvent changeEvent, Actor actor) {
      game.quiz.setClef(menu.clefBox.getSelected());
   }
}
