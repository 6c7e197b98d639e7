/*
 * Tests the settings menu. Its five boxes change the quiz at once, and PLAY, Exit and Backspace
 * save them to data/musicnotation.txt, one label per line in box order; loadSettings reads them
 * back at the next start. Also covers help navigation, the remove-ads button with and without a
 * recording store, and how a bad or short file is handled.
 */
package com.zalvenor.musicnotation;

import static com.zalvenor.musicnotation.GameDriver.act;
import static com.zalvenor.musicnotation.GameDriver.button;
import static com.zalvenor.musicnotation.GameDriver.click;
import static com.zalvenor.musicnotation.GameDriver.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SettingsTest {

   private static final File SETTINGS = new File("data/musicnotation.txt");

   /**
    * Runs both before and after each test, so the file, the static notation and the static
    * purchase store never leak into the next test or test class.
    */
   @Before
   @After
   public void startWithDefaults() {
      SETTINGS.delete();
      PitchClass.language = NotationLanguage.English;
      NotationGame.setPurchaseStore(null);
   }

   private static String saved() throws Exception {
      return new String(Files.readAllBytes(SETTINGS.toPath()), "UTF-8");
   }

   /** Chooses a value in each of the menu's five boxes, as a player would. */
   private static void choose(SettingsScreen menu, Clef clef, StaffLevel range, Accidental accidentals,
         QuestionCount session, NotationLanguage language) {
      // setSelected fires the box's change handling as a player's pick would, so the quiz updates
      // with no click.
      menu.clefBox.setSelected(clef);
      menu.rangeBox.setSelected(range);
      menu.accidentalBox.setSelected(accidentals);
      menu.sessionBox.setSelected(session);
      menu.notationBox.setSelected(language);
   }

   @Test
   public void theBoxesSetTheQuizAndPlaySavesThem() throws Throwable {
      GameDriver.run(act(game -> {
         choose(game.menuScreen, Clef.BASS, StaffLevel.LEDGER2, Accidental.FLATS, QuestionCount.S25, NotationLanguage.English);
         assertEquals(Clef.BASS, game.quiz.getClef());
         assertEquals(StaffLevel.LEDGER2, game.quiz.getNoteRange());
         assertEquals(Accidental.FLATS, game.quiz.getAccidentals());
         assertEquals(QuestionCount.S25, game.quiz.getSessionLength());
         click("PLAY");
         // The file holds each setting's label, such as "Bass" for BASS and "Flats" for FLATS,
         // while the range and session keep names like LEDGER2 and S25.
         assertEquals("Bass\nLEDGER2\nFlats\nS25\nEnglish", saved());
      }), act(game -> assertEquals('?', game.quiz.notationText.charAt(0))));
   }

   @Test
   public void theNotationBoxRenamesButtonsAndFeedback() throws Throwable {
      GameDriver.run(act(game -> {
         game.menuScreen.notationBox.setSelected(NotationLanguage.German);
         // The notation changes as soon as the box does, before PLAY.
         assertEquals(NotationLanguage.German, PitchClass.language);
         game.menuScreen.notationBox.setSelected(NotationLanguage.Romance);
         click("PLAY");
         button("Do");
         // The button for a black key shows its sharp and flat names on two lines.
         button("La#\nSib");
      }), act(game -> {
         PitchClass answer = QuizTest.rightAnswer(game.quiz);
         QuizTest.answer(answer);
         assertEquals(answer.flatName() + " is Correct!", game.summaryScreen.feedback);
         // With no accidentals, every answer here is a natural, named Do to Si in Romance
         // notation.
         assertTrue(answer.flatName().matches("Do|Re|Mi|Fa|Sol|La|Si"));
      }));
   }

   @Test
   public void settingsSavedByBackspaceComeBackAtTheNextStart() throws Throwable {
      GameDriver.run(act(game -> {
         choose(game.menuScreen, Clef.ALTO, StaffLevel.LEDGER3, Accidental.SHARPSFLATS, QuestionCount.S50, NotationLanguage.German);
         // Backspace on the menu saves and quits, so the failing second step would run only if the
         // app kept going.
         key(Keys.BACKSPACE);
      }), act(game -> fail("Backspace did not quit")));
      assertEquals("Alto\nLEDGER3\nSharpFlats\nS50\nGerman", saved());
      // Reset, so the German asserted below can only come from the saved file.
      PitchClass.language = NotationLanguage.English;
      GameDriver.run(act(game -> {
         assertEquals(Clef.ALTO, game.quiz.getClef());
         assertEquals(StaffLevel.LEDGER3, game.quiz.getNoteRange());
         assertEquals(Accidental.SHARPSFLATS, game.quiz.getAccidentals());
         assertEquals(QuestionCount.S50, game.quiz.getSessionLength());
         assertEquals(NotationLanguage.German, PitchClass.language);
         // The boxes are set from the file as well as the quiz.
         assertEquals(Clef.ALTO, game.menuScreen.clefBox.getSelected());
         assertEquals(StaffLevel.LEDGER3, game.menuScreen.rangeBox.getSelected());
         assertEquals(Accidental.SHARPSFLATS, game.menuScreen.accidentalBox.getSelected());
         assertEquals(QuestionCount.S50, game.menuScreen.sessionBox.getSelected());
         assertEquals(NotationLanguage.German, game.menuScreen.notationBox.getSelected());
      }));
   }

   @Test
   public void exitSavesAndQuits() throws Throwable {
      GameDriver.run(act(game -> {
         game.menuScreen.clefBox.setSelected(Clef.TENOR);
         click("Exit");
      }), act(game -> fail("Exit did not quit")));
      // Exit saves every box, so the four untouched ones are written with their defaults.
      assertEquals("Tenor\nSTAFF\nNone\nS10\nEnglish", saved());
   }

   @Test
   public void helpOpensTheHelpPageAndOkOrBackspaceReturns() throws Throwable {
      GameDriver.run(act(game -> {
         click("Help");
         assertSame(game.helpScreen, game.getScreen());
         click("OK");
         assertSame(game.menuScreen, game.getScreen());
         click("Help");
         // On the help page Backspace returns to the menu rather than quitting, and the next frame
         // confirms it.
         key(Keys.BACKSPACE);
         assertSame(game.menuScreen, game.getScreen());
      }), act(game -> assertSame(game.menuScreen, game.getScreen())));
   }

   @Test
   public void removeAdsAsksTheStoreOnlyWhileNotPurchased() throws Throwable {
      final List<String> bought = new ArrayList<String>();
      GameDriver.run(act(game -> {
         click("Help");
         assertTrue(game.helpScreen.removeAdsButton.isVisible());
         // With no store set, the click does nothing and the help page stays open.
         click(game.helpScreen.removeAdsButton);
         assertSame(game.helpScreen, game.getScreen());
         NotationGame.setPurchaseStore(new PurchaseStoreBase(game) {
            public void purchase(String identifier) {
               bought.add(identifier);
            }
         });
         // Only this click reaches the store. The next one comes after removeAdsPurchased is set,
         // and the list ends with one entry.
         click(game.helpScreen.removeAdsButton);
         game.removeAdsPurchased = true;
         click(game.helpScreen.removeAdsButton);
      }));
      assertEquals(List.of("remove_ads"), bought);
   }

   @Test
   public void everySettingRoundTripsThroughTheFile() throws Throwable {
      GameDriver.run(act(game -> {
         SettingsScreen menu = game.menuScreen;
         for (int value = 0; value < 5; value++) {
            Clef clef = Clef.values()[value % 4];
            StaffLevel range = StaffLevel.values()[value];
            Accidental accidentals = Accidental.values()[value % 4];
            QuestionCount session = QuestionCount.values()[value % 4];
            NotationLanguage language = NotationLanguage.values()[value % 3];
            choose(menu, clef, range, accidentals, session, language);
            // Before loading, every value is moved one step on, so a load that changed nothing
            // would fail. For value 0, the file holds each first constant while the quiz holds
            // each second.
            menu.saveSettings();
            game.quiz.setClef(Clef.values()[(value + 1) % 4]);
            game.quiz.setNoteRange(StaffLevel.values()[(value + 1) % 5]);
            game.quiz.setAccidentals(Accidental.values()[(value + 1) % 4]);
            game.quiz.setSessionLength(QuestionCount.values()[(value + 1) % 4]);
            PitchClass.language = NotationLanguage.values()[(value + 1) % 3];
            menu.loadSettings();
            assertEquals(clef, game.quiz.getClef());
            assertEquals(range, game.quiz.getNoteRange());
            assertEquals(accidentals, game.quiz.getAccidentals());
            assertEquals(session, game.quiz.getSessionLength());
            assertEquals(language, PitchClass.language);
         }
      }));
   }

   @Test
   public void unknownLabelsFallBackAndAShortFileIsIgnored() throws Throwable {
      GameDriver.run(act(game -> {
         // None of the five lines matches a label, so each field falls back on its own. The range
         // falls back to LEDGER4 and the accidentals to SHARPSFLATS rather than to the menu's
         // defaults, and German is replaced by English.
         Gdx.files.local("data/musicnotation.txt").writeString("x\nx\nx\nx\nx", false);
         PitchClass.language = NotationLanguage.German;
         game.menuScreen.loadSettings();
         assertEquals(Clef.TREBLE, game.quiz.getClef());
         assertEquals(StaffLevel.LEDGER4, game.quiz.getNoteRange());
         assertEquals(Accidental.SHARPSFLATS, game.quiz.getAccidentals());
         assertEquals(QuestionCount.S10, game.quiz.getSessionLength());
         assertEquals(NotationLanguage.English, PitchClass.language);

         // A four-line file is ignored as a whole: the clef stays TREBLE and the session S10 from
         // the load above, though the file names Bass and S25.
         Gdx.files.local("data/musicnotation.txt").writeString("Bass\nSTAFF\nNone\nS25", false);
         game.menuScreen.loadSettings();
         assertEquals(Clef.TREBLE, game.quiz.getClef());
         assertEquals(QuestionCount.S10, game.quiz.getSessionLength());
      }));
   }
}
