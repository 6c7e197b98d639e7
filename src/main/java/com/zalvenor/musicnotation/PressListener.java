/*
 * Hold-to-reveal listener for the summary screen's Show button. quiz.showStaff is true while the
 * button is pressed and false once it is released.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PressListener extends ClickListener {
    final SummaryScreen summaryScreen;
    private final NotationGame game;

    PressListener(SummaryScreen summaryScreen, NotationGame game) {
        this.summaryScreen = summaryScreen;
        this.game = game;
    }

    /**
     * Returning true makes scene2d deliver the matching touchUp to this listener.
     */
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        game.quiz.showStaff = true;
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        game.quiz.showStaff = false;
    }
}
