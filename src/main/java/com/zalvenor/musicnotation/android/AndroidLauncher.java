/*
 * Android entry activity that hosts the game and an ad banner in one layout. onCreate sets up the
 * window, game view and purchase store, stacks the banner above the game and starts loading an ad;
 * onDestroy stops the store. The game reports whether ads should show through onResult, which
 * posts a message to the AdHandler so the banner's visibility changes on the handler's looper
 * thread rather than on the caller's.
 */
package com.zalvenor.musicnotation.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zalvenor.musicnotation.BooleanCallback;
import com.zalvenor.musicnotation.NotationGame;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AndroidLauncher extends AndroidApplication implements BooleanCallback
{
	AdView adView;
	private NotationGame game;
	/**
	 * These two codes must match the cases AdHandler switches on.
	 */
	private final int visibleValue = 1;
	private final int hiddenValue = 0;
	/**
	 * Built during field initialisation with the no-argument Handler constructor, so it binds to
	 * the looper of the thread that constructs the activity.
	 */
	protected Handler adHandler = new AdHandler(this);

	@Override
    public void onResult(boolean visible)
    {
        adHandler.sendEmptyMessage(visible ? visibleValue : hiddenValue);
    }

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Window features must be requested before setContentView, which is called near the end of
		// this method.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;

		game = new NotationGame(this);
		View gameView = initializeForView(game, config);
		// Registered statically so onDestroy can reach the same store; GooglePlayPurchase reads
		// the game's purchase config, so the game must be created first.
		NotationGame.setPurchaseStore(new GooglePlayPurchase(game));
		NotationGame.getPurchaseStore().start();

		adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
        // The banner needs an id so the game view's BELOW rule can refer to it.
        adView.setId(12345); 
        adView.setBackgroundColor(Color.BLACK);

	    final RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    gameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    gameParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    // Pinning the game to the bottom and below the banner leaves the top strip of the screen
	    // for the ad.
	    gameParams.addRule(RelativeLayout.BELOW, adView.getId());
	    
	    gameView.setLayoutParams(gameParams);

	    RelativeLayout rl = new RelativeLayout(this);
	    rl.addView(gameView);

		final RelativeLayout.LayoutParams admobParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		admobParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		admobParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);    

		adView.setLayoutParams(admobParams);
		rl.addView(adView);
		setContentView(rl);

		// Only requests from the emulator are marked as test requests.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	    adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the store started in onCreate, after the superclass teardown has run.
		NotationGame.getPurchaseStore().stop();
	}
}
