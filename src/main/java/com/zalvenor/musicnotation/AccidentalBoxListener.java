/*
 * Pushes the accidental choice from the settings screen's accidentalBox into the quiz whenever
 * that select box fires a change event, so questions drawn afterwards use it.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class AccidentalBoxListener extends ChangeListener {

   final SettingsScreen menu;
   private final NotationGame game;

   AccidentalBoxListener(SettingsScreen menu, NotationGame game) {
      this.menu = menu;
      this.game = game;
   }

   public void changed(ChangeEvent changeEvent, Actor actor) {
      game.quiz.setAccidentals(menu.accidentalBox.getSelected());
   }
}
