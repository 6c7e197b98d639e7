/*
 * Drives a real NotationGame frame by frame. run builds the window and blocks inside the
 * Lwjgl3Application constructor until the app exits. Each render draws a frame, then gives the
 * step at the head of the queue a turn: a step that returns false is tried again next frame, and
 * one that returns true is dropped and restarts the 10 second clock. Any throwable from a step is
 * stored and rethrown by run on the calling thread, so an assertion made on the GL thread fails
 * the JUnit test.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * Runs the real NotationGame in an LWJGL3 window, as DesktopLauncher does, and runs one scripted
 * step after each frame on the GL thread. A step is repeated until it reports done, for at most 10 seconds.
 */
class GameDriver implements ApplicationListener {

   interface Step {
      boolean done(NotationGame game) throws Exception;
   }

   interface Action {
      void run(NotationGame game) throws Exception;
   }

   final NotationGame game = new NotationGame(null);
   private final Deque<Step> steps;
   private Throwable failure;
   /**
    * Set when the driver is built, so the first step's 10 seconds also cover opening the window
    * and game.create.
    */
   private long stepStart = System.nanoTime();

   private GameDriver(Step... steps) {
      this.steps = new ArrayDeque<Step>(Arrays.asList(steps));
   }

   static void run(Step... steps) throws Throwable {
      GameDriver driver = new GameDriver(steps);
      Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
      config.setWindowedMode(450, 800);
      new Lwjgl3Application(driver, config);
      // The application constructor returns only after the app has exited, so any failure has been
      // recorded by this point.
      if (driver.failure != null) {
         throw driver.failure;
      }
   }

   static Step act(final Action action) {
      return new Step() {
         public boolean done(NotationGame game) throws Exception {
            action.run(game);
            return true;
         }
      };
   }

   public void create() {
      game.create();
   }

   public void render() {
      // The frame is drawn before the step, so each step sees the state after a render, and work
      // split across separate act calls gets a frame between its parts.
      game.render();
      if (failure != null) {
         return;
      }
      try {
         if (steps.isEmpty()) {
            Gdx.app.exit();
         } else if (steps.peek().done(game)) {
            steps.pop();
            stepStart = System.nanoTime();
         } else if (System.nanoTime() - stepStart > 10_000_000_000L) {
            // 10_000_000_000 ns is 10 s. The error is caught just below and ends the run like any
            // other failure.
            throw new AssertionError("step not done after 10 seconds");
         }
      } catch (Throwable stepFailure) {
         failure = stepFailure;
         Gdx.app.exit();
      }
   }

   public void resize(int width, int height) {
      game.resize(width, height);
   }

   public void pause() {
      game.pause();
   }

   public void resume() {
      game.resume();
   }

   public void dispose() {
      game.dispose();
   }

   /** The stage of the screen that now takes input. */
   static Stage stage() {
      // Assumes the current input processor is an InputMultiplexer that holds a Stage and takes
      // the first Stage found; anything else fails with a cast error or NoSuchElementException.
      return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().select(
            processor -> processor instanceof Stage).iterator().next();
   }

   static TextButton button(String text) {
      // Searches in the order descendants gives and returns the first match, so of two buttons
      // with the same text the earlier one wins.
      for (Actor actor : descendants(stage().getRoot())) {
         if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) {
            return (TextButton) actor;
         }
      }
      throw new AssertionError("no button " + text);
   }

   static Iterable<Actor> descendants(Group group) {
      // Each parent comes before its children, and a nested Group is walked in full before its
      // next sibling.
      List<Actor> all = new ArrayList<Actor>();
      for (Actor child : group.getChildren()) {
         all.add(child);
         if (child instanceof Group) {
            for (Actor grandChild : descendants((Group) child)) {
               all.add(grandChild);
            }
         }
      }
      return all;
   }

   /** Presses (down) or releases (up) the pointer at the centre of an actor, through the input processor. */
   static void touch(Actor actor, boolean down) {
      // The centre is taken in the actor's own coordinates, then mapped to stage and then to
      // screen coordinates, where y runs downward; the int casts truncate.
      Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
      stage().stageToScreenCoordinates(point);
      if (down) {
         // Pointer 0 with button 0, the left button, as a single finger or mouse press.
         Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
      } else {
         Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
      }
   }

   static void click(Actor actor) {
      touch(actor, true);
      touch(actor, false);
   }

   static void click(String buttonText) {
      click(button(buttonText));
   }

   static void key(int keycode) {
      Gdx.input.getInputProcessor().keyDown(keycode);
   }
}
