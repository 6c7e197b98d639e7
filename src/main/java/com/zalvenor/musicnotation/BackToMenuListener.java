/*
 * Returns the game to its menu screen when the attached actor reports a change, as the help
 * screen's OK button does.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class BackToMenuListener extends ChangeListener {
    final HelpScreen helpScreen;
    private final NotationGame game;

    BackToMenuListener(HelpScreen helpScreen, NotationGame game) {
        this.helpScreen = helpScreen;
        this.game = game;
    }

    /**
     * Switches to the game's existing menuScreen instance rather than building a new one.
     */
    @Override
    public void changed(ChangeEvent changeEvent, Actor actor) {
        game.setScreen(game.menuScreen);
    }
}
