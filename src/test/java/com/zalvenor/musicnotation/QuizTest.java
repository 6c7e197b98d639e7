/*
 * Plays the quiz through GameDriver, clicking answers by button text, and tests StaffLayout,
 * PitchClass and the note pool directly. shownNote and rightAnswer work the expected answer out of
 * notationText, the quiz's clef and its sharp and flat flags, apart from how the quiz chose it.
 * Each test can therefore answer right or wrong on purpose.
 */
package com.zalvenor.musicnotation;

import static com.zalvenor.musicnotation.GameDriver.act;
import static com.zalvenor.musicnotation.GameDriver.button;
import static com.zalvenor.musicnotation.GameDriver.click;
import static com.zalvenor.musicnotation.GameDriver.key;
import static com.zalvenor.musicnotation.GameDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuizTest {

   @Before
   public void startWithDefaults() {
      new File("data/musicnotation.txt").delete();
      // PitchClass.language is static and would otherwise carry another test's notation into the
      // button names these tests click.
      PitchClass.language = NotationLanguage.English;
   }

   /** The natural note shown after the clef, as a player reads it off the staff. */
   static PitchClass shownNote(NotationQuiz quiz) {
      StaffLayout layout = new StaffLayout();
      layout.setClef(quiz.getClef());
      // The last character of notationText is 'A' + position, so subtracting 'A' gets the position
      // back. For "#R" that gives 17, which the layout for the quiz's clef turns into the natural
      // drawn there.
      return layout.positions[quiz.notationText.charAt(quiz.notationText.length() - 1) - 'A'];
   }

   /** Names the note shown, with its sharp or flat. */
   static PitchClass rightAnswer(NotationQuiz quiz) {
      PitchClass note = shownNote(quiz);
      // Treats note.ordinal() as a semitone number: a sharp passes ordinal + 1 and a flat ordinal
      // - 1 to ofSemitone, which wraps them back into one octave.
      return quiz.sharp ? PitchClass.ofSemitone(note.ordinal() + 1) : quiz.flat ? PitchClass.ofSemitone(note.ordinal() - 1) : note;
   }

   static void answer(PitchClass pick) {
      // Buttons are matched by exact text, so this depends on toString equalling the caption in
      // the current notation.
      click(button(pick.toString()));
   }

   @Test
   public void aQuestionShowsTheNoteAnswerButtonsScoreAndTime() throws Throwable {
      GameDriver.run(act(game -> click("PLAY")), act(game -> {
         assertSame(game.summaryScreen, game.getScreen());
         // The first character is the clef glyph, '&' for the default treble clef. With no
         // accidentals by default, the note letter follows it directly.
         assertEquals("&", game.quiz.notationText.substring(0, 1));
         char note = game.quiz.notationText.charAt(1);
         // J to R are positions 9 to 17, the default staff-only range.
         assertTrue(note >= 'J' && note <= 'R');
         for (PitchClass pitch : PitchClass.naturals()) {
            button(pitch.toString());
         }
         for (PitchClass pitch : PitchClass.sharps()) {
            button(pitch.toString());
         }
         assertEquals("0/0", game.summaryScreen.scoreValue);
      }), game -> game.quiz.timeOnQuestion > 0.1);
   }

   @Test
   public void answersGiveFeedbackAndScoreThenTheNextNote() throws Throwable {
      final PitchClass[] right = new PitchClass[1];
      GameDriver.run(act(game -> click("PLAY")), act(game -> {
         right[0] = rightAnswer(game.quiz);
         answer(right[0]);
         // The feedback names the note with flatName even when no sign is shown.
         assertEquals(right[0].flatName() + " is Correct!", game.summaryScreen.feedback);
         assertSame(game.quiz.correctColor, game.summaryScreen.feedbackColor);
         assertTrue(game.quiz.correctFlag);
         assertEquals("1/1", game.summaryScreen.scoreValue);
         // Any natural other than the right one is wrong. A second click while the feedback is
         // still up must leave the score unchanged.
         answer(right[0] == PitchClass.C ? PitchClass.D : PitchClass.C);
         assertEquals("1/1", game.summaryScreen.scoreValue);
      }), game -> game.summaryScreen.feedback.isEmpty(), act(game -> {
         assertFalse(game.quiz.correctFlag);
         PitchClass answer = rightAnswer(game.quiz);
         answer(answer == PitchClass.C ? PitchClass.D : PitchClass.C);
         assertEquals("It was " + answer.flatName() + "!", game.summaryScreen.feedback);
         assertSame(game.quiz.wrongColor, game.summaryScreen.feedbackColor);
         assertTrue(game.quiz.wrongFlag);
         assertEquals("1/2", game.summaryScreen.scoreValue);
      }));
   }

   @Test
   public void theSessionEndsInASummaryAndContinueStartsANewOne() throws Throwable {
      List<GameDriver.Step> steps = new ArrayList<GameDriver.Step>();
      steps.add(act(game -> click("PLAY")));
      // Ten questions match the default S10 session.
      for (int question = 0; question < 10; question++) {
         steps.add(act(game -> answer(rightAnswer(game.quiz))));
         // After the tenth answer the session ends and the feedback may stay up, so sessionOver
         // also lets the wait finish.
         steps.add(game -> game.summaryScreen.feedback.isEmpty() || game.quiz.sessionOver);
      }
      steps.add(act(game -> {
         assertTrue(game.quiz.sessionOver);
         assertTrue(game.summaryScreen.continueButton.isVisible());
         assertEquals("10/10", game.summaryScreen.scoreValue);
         // The average shown is the total answer time divided by the ten questions, formatted with
         // the screen's own DecimalFormat.
         assertEquals(game.summaryScreen.decimalFormat.format(game.quiz.totalTime / 10), game.summaryScreen.avgTimeValue);
         click(game.summaryScreen.continueButton);
         assertFalse(game.quiz.sessionOver);
         assertEquals("0/0", game.summaryScreen.scoreValue);
      }));
      // The hidden continue button is checked one frame later, after a render.
      steps.add(act(game -> assertFalse(game.summaryScreen.continueButton.isVisible())));
      GameDriver.run(steps.toArray(new GameDriver.Step[0]));
   }

   @Test
   public void holdingShowOverlaysTheStaffUntilReleased() throws Throwable {
      GameDriver.run(act(game -> click("PLAY")), act(game -> {
         // Press and release are in separate steps, so a frame is drawn while Show is held.
         touch(button("Show"), true);
         assertTrue(game.quiz.showStaff);
      }), act(game -> {
         touch(button("Show"), false);
         assertFalse(game.quiz.showStaff);
      }));
   }

   @Test
   public void backspaceReturnsToTheMenuAndPlayStartsFresh() throws Throwable {
      GameDriver.run(act(game -> click("PLAY")), act(game -> {
         answer(rightAnswer(game.quiz));
         assertEquals("1/1", game.summaryScreen.scoreValue);
         // Backspace on the quiz goes back to the menu without ending the app, and PLAY afterwards
         // must reset both score and feedback.
         key(Keys.BACKSPACE);
         assertSame(game.menuScreen, game.getScreen());
         click("PLAY");
         assertSame(game.summaryScreen, game.getScreen());
         assertEquals("0/0", game.summaryScreen.scoreValue);
         assertEquals("", game.summaryScreen.feedback);
      }));
   }

   @Test
   public void eachClefNamesItsReferenceLine() {
      StaffLayout layout = new StaffLayout();
      // Treble: G on position 11, the second line, and E on 9, the bottom line, two diatonic steps
      // apart (E, F, G). 26 steps above C at 0 is three octaves plus 5 steps, which gives A.
      assertEquals(PitchClass.G, layout.positions[11]);
      assertEquals(PitchClass.E, layout.positions[9]);
      assertEquals(PitchClass.C, layout.positions[0]);
      assertEquals(PitchClass.A, layout.positions[26]);
      // Bass puts F on 15, the fourth line. Alto puts C on 13, the middle line, and tenor puts C
      // on 15.
      layout.setClef(Clef.BASS);
      assertEquals(PitchClass.F, layout.positions[15]);
      assertEquals(PitchClass.G, layout.positions[9]);
      layout.setClef(Clef.ALTO);
      assertEquals(PitchClass.C, layout.positions[13]);
      assertEquals(PitchClass.F, layout.positions[9]);
      layout.setClef(Clef.TENOR);
      assertEquals(PitchClass.C, layout.positions[15]);
      assertEquals(PitchClass.D, layout.positions[9]);
   }

   @Test
   public void semitoneAndDiatonicStepsWrap() {
      // ofSemitone reduces any int, negatives included, modulo 12, so -1 gives B and 14 gives 2,
      // D. ofDiatonic does the same modulo 7 over the naturals, so 9 gives 2, E.
      assertEquals(PitchClass.B, PitchClass.ofSemitone(11));
      assertEquals(PitchClass.C, PitchClass.ofSemitone(12));
      assertEquals(PitchClass.D, PitchClass.ofSemitone(14));
      assertEquals(PitchClass.B, PitchClass.ofSemitone(-1));
      assertEquals(PitchClass.C, PitchClass.ofSemitone(-12));
      assertEquals(PitchClass.B, PitchClass.ofDiatonic(6));
      assertEquals(PitchClass.C, PitchClass.ofDiatonic(7));
      assertEquals(PitchClass.E, PitchClass.ofDiatonic(9));
      assertEquals(PitchClass.B, PitchClass.ofDiatonic(-1));
      assertEquals(PitchClass.C, PitchClass.ofDiatonic(-7));
   }

   @Test
   public void eachRangeDrawsOnlyItsPositions() throws Throwable {
      GameDriver.run(act(game -> {
         // Indexed by StaffLevel ordinal, this is the lowest position each range allows. The
         // highest is its mirror, 26 - lowest, so STAFF covers 9 to 17 and the widest range 0 to
         // 26.
         int[] lowest = {9, 6, 4, 2, 0};
         for (StaffLevel range : StaffLevel.values()) {
            game.quiz.setNoteRange(range);
            game.quiz.fillPool();
            Set<Object> expected = new HashSet<Object>();
            for (int position = lowest[range.ordinal()]; position <= 26 - lowest[range.ordinal()]; position++) {
               expected.add(position);
            }
            assertEquals(range.toString(), expected, new HashSet<Object>(game.quiz.pool));
            // The size check rules out duplicates in the pool, which the set comparison alone
            // would hide.
            assertEquals(expected.size(), game.quiz.pool.size());
         }
      }));
   }

   @Test
   public void accidentalsMoveTheAnswerASemitoneButNeverMakeESharpOrCFlat() throws Throwable {
      GameDriver.run(act(game -> {
         OrthographicCamera camera = new OrthographicCamera(NotationGame.screenWidth, NotationGame.screenHeight);
         NotationQuiz quiz = game.quiz;
         quiz.setAccidentals(Accidental.SHARPSFLATS);
         quiz.setNoteRange(StaffLevel.LEDGER4);
         // S100 exceeds the 40 questions asked per clef, so the session never ends mid-loop; reset
         // starts each clef fresh.
         quiz.setSessionLength(QuestionCount.S100);
         int sharps = 0;
         int flats = 0;
         for (Clef clef : Clef.values()) {
            quiz.setClef(clef);
            quiz.reset();
            for (int question = 0; question < 40; question++) {
               // Render is called directly, with delta 0 before reading the question and 2 after
               // the answer, so all 160 questions run inside this one step.
               quiz.render(camera, 0);
               PitchClass note = shownNote(quiz);
               PitchClass answer = rightAnswer(quiz);
               if (quiz.sharp) {
                  sharps++;
                  // A sharp is never drawn on E or B, and a flat never on C or F: these are the
                  // naturals that already lie a semitone from their neighbour.
                  assertTrue(note != PitchClass.E && note != PitchClass.B);
               }
               if (quiz.flat) {
                  flats++;
                  assertTrue(note != PitchClass.C && note != PitchClass.F);
               }
               quiz.checkAnswer(answer);
               // The expected name follows the sign shown: sharpName after a sharp, flatName
               // otherwise.
               assertEquals((quiz.sharp ? answer.sharpName() : answer.flatName()) + " is Correct!", game.summaryScreen.feedback);
               quiz.render(camera, 2);
            }
         }
         // Checks only that each kind of sign appeared at least once among the 160 questions.
         assertTrue(sharps > 0 && flats > 0);
      }));
   }
}
