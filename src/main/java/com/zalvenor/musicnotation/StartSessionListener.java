/*
 * Starts a new session from the summary screen: hides the continue button and clears the score and
 * counters with sessionOver false. It then draws a fresh note itself, because restartSession asks
 * no question.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class StartSessionListener extends ChangeListener {

   final SummaryScreen screen;
   private final NotationGame game;

   StartSessionListener(SummaryScreen screen, NotationGame game) {
      this.screen = screen;
      this.game = game;
   }

   @Override
   public void changed(ChangeEvent changeEvent, Actor actor) {
      screen.continueButton.setVisible(false);
      game.quiz.restartSession(false);
      game.quiz.nextQuestion();
   }
}
