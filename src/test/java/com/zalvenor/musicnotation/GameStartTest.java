/*
 * Checks the first screen after a start with no saved settings, and the letters NotationFormatter
 * gives for a few positions.
 */
package com.zalvenor.musicnotation;

import static com.zalvenor.musicnotation.GameDriver.act;
import static com.zalvenor.musicnotation.GameDriver.button;
import static com.zalvenor.musicnotation.GameDriver.descendants;
import static com.zalvenor.musicnotation.GameDriver.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameStartTest {

   @Test
   public void startOpensTheMenu() throws Throwable {
      // Deleting the settings file makes the menu load its defaults rather than a file left by an
      // earlier run.
      new File("data/musicnotation.txt").delete();
      GameDriver.run(act(game -> {
         assertSame(game.menuScreen, game.getScreen());
         button("PLAY");
         button("Help");
         button("Exit");
         List<String> labels = new ArrayList<String>();
         List<Object> selected = new ArrayList<Object>();
         for (Actor actor : descendants(stage().getRoot())) {
            // A Label inside a TextButton is that button's caption, so it is skipped and only the
            // menu's own labels remain, in tree order.
            if (actor instanceof Label && !(actor.getParent() instanceof TextButton)) {
               labels.add(((Label) actor).getText().toString());
            } else if (actor instanceof SelectBox) {
               selected.add(((SelectBox) actor).getSelected());
            }
         }
         assertEquals(List.of("Clef", "Note Range", "Accidentals", "Session", "Notation"), labels);
         // The default selections, one per box, in the same order as the labels above.
         assertEquals(List.of(Clef.TREBLE, StaffLevel.STAFF, Accidental.NONE, QuestionCount.S10, NotationLanguage.English), selected);
      }));
   }

   @Test
   public void formatGivesOneCharacterPerSignAndPosition() {
      assertEquals("A", NotationFormatter.format(0, false, false));
      assertEquals("J", NotationFormatter.format(9, false, false));
      assertEquals("[", NotationFormatter.format(26, false, false));
      // 17, the top of the staff, with a sharp gives "#R": the sign comes first and 'A' + 17 is
      // 'R'.
      assertEquals("#R", NotationFormatter.format(17, true, false));
      assertEquals("bK", NotationFormatter.format(10, false, true));
   }
}
