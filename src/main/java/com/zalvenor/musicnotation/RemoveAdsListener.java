/*
 * When the attached button changes, starts the in-app purchase of the "remove_ads" product through
 * the game's static purchase store, unless the purchase is already recorded.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RemoveAdsListener extends ChangeListener {
    final HelpScreen helpScreen;
    private final NotationGame game;

    RemoveAdsListener(HelpScreen helpScreen, NotationGame game) {
        this.helpScreen = helpScreen;
        this.game = game;
    }

    @Override
    public void changed(ChangeEvent changeEvent, Actor actor) {
        if (!game.removeAdsPurchased) {
            try {
                NotationGame.getPurchaseStore().purchase("remove_ads");
            } catch (Exception purchaseException) {
                System.out.println(purchaseException);
            }
        }
    }
}
