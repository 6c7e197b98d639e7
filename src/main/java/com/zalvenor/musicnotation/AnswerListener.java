/*
 * Bound to one fixed pitch class per answer button; a click hands that option to the quiz's
 * checkAnswer, which either scores it or ignores it.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class AnswerListener extends ChangeListener {

   final SummaryScreen screen;
   private final PitchClass option;

   AnswerListener(SummaryScreen screen, PitchClass option) {
      this.screen = screen;
      this.option = option;
   }

   public void changed(ChangeEvent changeEvent, Actor actor) {
      screen.game.quiz.checkAnswer(option);
   }
}
