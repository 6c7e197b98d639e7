/*
 * Receives messages on the looper thread the handler was created on and turns them into banner
 * visibility: what 0 hides the banner and frees its space, what 1 shows it, and any other code is
 * ignored.
 */
package com.zalvenor.musicnotation.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdHandler extends Handler 
{
    final AndroidLauncher launcher;

    AdHandler(AndroidLauncher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(final Message msg)
    {
         switch (msg.what)
         {
			   case 0:
			   		launcher.adView.setVisibility(View.GONE);
			   		break;
			   		
			   case 1:
			        launcher.adView.setVisibility(View.VISIBLE);
			        
         }
    }
}
