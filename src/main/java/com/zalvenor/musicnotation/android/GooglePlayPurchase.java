package com.zalvenor.musicnotation.android;

import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.zalvenor.musicnotation.NotationGame;
import com.zalvenor.musicnotation.PurchaseStoreBase;

public class GooglePlayPurchase extends PurchaseStoreBase
{
    public GooglePlayPurchase(NotationGame game)
    {
        // The store parameter below is added to the game's config before configure receives that
        // config, so it must stay ahead of that call.
        super(game);

        // load store configuration
        final PurchaseManagerConfig config = game.purchaseManagerConfig;

        // add the params for the store
        config.addStoreParam("GooglePlay", ".......MII...........Ttu.............Fctj......0A6W.........y.");

        // finally configure the purchaser
        configure(null, game.purchaseObserver, config);
    }
}
