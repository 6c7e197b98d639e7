/*
 * Exit button handler: saves the current settings to the local file first, then asks the
 * application to quit, so the choices survive the exit.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class ExitListener extends ChangeListener {

   final SettingsScreen menu;

   ExitListener(SettingsScreen menu) {
      this.menu = menu;
   }

   public void changed(ChangeEvent changeEvent, Actor actor) {
      menu.saveSettings();
      Gdx.app.exit();
   }
}
