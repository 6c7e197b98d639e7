/*
 * Runs the note-reading quiz. fillPool shuffles staff position indices for the chosen range, and
 * nextQuestion draws one without repeats, may add a random sharp or flat, and works out the
 * expected PitchClass. checkAnswer scores a pick and writes feedback straight into the summary
 * screen's public fields. Each frame, render draws the clef glyph and note and times the question;
 * after a one-second feedback pause it either asks the next question or sets sessionOver. reset
 * starts a fresh run by clearing the score and drawing the first note.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Manages view and quiz content.
 */
public class NotationQuiz {

   private Random random;
   private StaffLayout staffLayout;
   private Accidental accidentals;
   private StaffLevel noteRange;
   private int currentIndex;
   private PitchClass answer;
   private boolean awaitingAnswer;
   private float feedbackTimer;
   private float feedbackDelay;
   public int questionCount;
   private int correctCount;
   public double timeOnQuestion;
   public boolean answered;
   public double totalTime;
   public boolean showStaff;
   public Color staffColor;
   private SpriteBatch batch;
   private ShapeRenderer shapes;
   public boolean correctFlag;
   public boolean wrongFlag;
   public boolean sessionOver;
   private QuestionCount sessionLength;
   boolean sharp;
   boolean flat;
   private NotationGame game;
   String notationText;
   Color wrongColor;
   Color correctColor;
   ArrayList<Integer> pool;

   /**
    * Indices into staffLayout.positions run from 0 to 26. These nine form the central band, and
    * each ledger array adds the next indices outward on both sides; for example, ledger1 adds 6-8
    * and 18-20.
    */
   Integer[] staffPositions = new Integer[] {
         9, 10, 11, 12, 13, 14, 15, 16, 17
   };

   Integer[] ledger1Positions = new Integer[] {
         6, 7, 8, 18, 19, 20
   };

   Integer[] ledger2Positions = new Integer[] {
         4, 5, 21, 22
   };

   Integer[] ledger3Positions = new Integer[] {
         2, 3, 23, 24
   };

   Integer[] ledger4Positions = new Integer[] {
         0, 1, 25, 26
   };

   GlyphLayout layout;

   /**
    * currentIndex -1 and answer N mean no question has been drawn yet, and checkAnswer uses that
    * to ignore clicks. feedbackDelay is the pause, in seconds of render's delta, before the quiz
    * moves on after an answer.
    */
   public NotationQuiz(NotationGame game) {

      random = new Random();
      staffLayout = new StaffLayout();
      accidentals = Accidental.NONE;
      noteRange = StaffLevel.STAFF;
      currentIndex = -1;
      answer = PitchClass.N;
      awaitingAnswer = false;
      feedbackTimer = 0f;
      feedbackDelay = 1f;
      questionCount = 0;
      correctCount = 0;
      timeOnQuestion = 0f;
      answered = false;
      totalTime = 0f;
      showStaff = false;
      staffColor = new Color(0.941f, 0.902f, 0.549f, 1);
      batch = new SpriteBatch();
      shapes = new ShapeRenderer();
      correctFlag = false;
      wrongFlag = false;
      sessionOver = false;
      sessionLength = QuestionCount.S10;
      sharp = false;
      flat = false;
      notationText = "";
      wrongColor = new Color(0.545f, 0, 0, 1);
      correctColor = new Color(0.196f, 0.804f, 0.196f, 1);
      pool = new ArrayList<>();
      layout = new GlyphLayout();
      this.game = game;
   }

   /**
    * Clears the summary screen's texts and score and this quiz's counters. It then refills and
    * reshuffles the pool before drawing, so a reset always begins a full new cycle of positions.
    */
   public void reset() {
      game.summaryScreen.hintText = "";
      game.summaryScreen.feedback = "";
      game.summaryScreen.statusText = "";
      game.summaryScreen.scoreValue = "0/0";
      correctCount = 0;
      questionCount = 0;
      totalTime = 0f;
      sessionOver = false;
      awaitingAnswer = false;
      feedbackTimer = 0f;
      correctFlag = false;
      wrongFlag = false;
      game.summaryScreen.feedbackColor = Color.BLACK;
      fillPool();
      nextQuestion();
   }

   public void render(OrthographicCamera cam, float delta) {

      // Time on the current note accrues only until it is answered; checkAnswer sets answered and
      // nextQuestion clears it.
      if (!answered) {
         timeOnQuestion += delta;
      }

      // The clef picks a leading glyph in notationFont, and NotationFormatter appends the text for
      // the current position and accidental. The whole string is then drawn as one centred line.
      // Any clef other than the three named uses the final glyph.
      if (staffLayout.getClef() == Clef.TREBLE) {
         notationText = "&";
      }
      else if (staffLayout.getClef() == Clef.BASS) {
         notationText = "?";
      }
      else if (staffLayout.getClef() == Clef.ALTO) {
         notationText = "}";
      }
      else {
         notationText = "{";
      }
      notationText += NotationFormatter.format(currentIndex, sharp, flat);

      // Optional position overlay: a coloured band, fifteen grey lines, and each position's pitch
      // name at half-line steps.
      if (showStaff) {
         shapes.begin(ShapeType.Filled);
         shapes.setProjectionMatrix(cam.combined);

         shapes.setColor(staffColor);
         shapes.rect(25, 250, 75, 780);

         shapes.setColor(Color.LIGHT_GRAY);
         for (int line = 0; line < 15; line++) {
            if (line < 5) {
               shapes.rect(0, line * 55 + 250, 1000, 6);
            } else if (line > 10) {
               shapes.rect(0, line * 55 + 250, 1000, 6);
            } else {
               shapes.rect(0, line * 54.3f + 250, 1000, 6);
            }
         }
         shapes.end();

         batch.begin();
         batch.setProjectionMatrix(cam.combined);
         float row1 = 250 + 27;
         // Neighbouring positions alternate between red and black so adjacent labels can be told
         // apart.
         for (int position = 0; position < 27; position++) {
            if (position % 2 == 0) {
               game.glyphFont.setColor(Color.RED);
            }
            else {
               game.glyphFont.setColor(Color.BLACK);
            }
            String noteText = staffLayout.positions[position].toString();
            layout.setText(game.glyphFont, noteText);
            if (position < 10) {
               game.glyphFont.draw(batch, layout, 50, position * 55 / 2f + row1 + layout.height / 2 + 3);
            } else if (position > 20) {
               game.glyphFont.draw(batch, layout, 50, position * 55f / 2f + row1 + layout.height / 2 + 3);
            } else {
               game.glyphFont.draw(batch, layout, 50,
                     position * 54.3f / 2f + row1 + layout.height / 2 + 3);
            }
         }
         batch.end();
      }

      batch.begin();
      batch.setProjectionMatrix(cam.combined);

      game.notationFont.setColor(Color.BLACK);
      layout.setText(game.notationFont, notationText);
      game.notationFont.draw(batch, layout, NotationGame.screenWidth / 2 - layout.width / 2, NotationGame.screenHeight / 2f + layout.height / 2 + 75);
      batch.end();
      // After an answer, awaitingAnswer blocks further picks until more than feedbackDelay seconds
      // have passed. The question's time is then added to totalTime.
      if (awaitingAnswer) {
         feedbackTimer += delta;
         if (feedbackTimer > feedbackDelay) {
            feedbackTimer = 0f;
            totalTime += timeOnQuestion;
            // Ends the session on every multiple of the session length. If getCount returns 10,
            // this fires after the 10th answer and sets sessionOver instead of drawing a new note.
            if (questionCount % sessionLength.getCount() == 0 && questionCount != 0) {
               sessionOver = true;
            }
            else {
               nextQuestion();
            }
            awaitingAnswer = false;
         }
      }
   }

   public void setAccidentals(Accidental accidentals) {
      this.accidentals = accidentals;
   }

   public void setSessionLength(QuestionCount count) {
      sessionLength = count;
   }

   public void setClef(Clef clef) {
      staffLayout.setClef(clef);
   }

   /**
    * Ignores picks after the session ends, before any question has been drawn, or during the
    * feedback pause, so each note is scored once. The name in the feedback uses the sharp spelling
    * only when a sharp was added; otherwise it uses the flat spelling.
    */
   public void checkAnswer(PitchClass pick) {

      if (sessionOver || answer == PitchClass.N || awaitingAnswer) {
         return;
      }

      if (pick == answer) {
         game.summaryScreen.feedbackColor = correctColor;
         game.summaryScreen.feedback = (sharp ? pick.sharpName() : pick.flatName()) + " is Correct!";
         correctFlag = true;
         wrongFlag = false;
         correctCount++;
      }
      else {
         game.summaryScreen.feedbackColor = wrongColor;
         game.summaryScreen.feedback = "It was " + (sharp ? answer.sharpName() : answer.flatName()) + "!";
         correctFlag = false;
         wrongFlag = true;
      }

      // Counted for right and wrong picks alike, so scoreValue reads correct/asked, for example
      // 7/9.
      questionCount++;
      game.summaryScreen.scoreValue = correctCount + "/" + questionCount;
      awaitingAnswer = true;
      answered = true;
   }

   /**
    * Sets the range of notes to be used for quiz questions.
    */
   public void setNoteRange(StaffLevel noteRange) {
      this.noteRange = noteRange;
   }

   /**
    * Zeroes the counters and score text but leaves the pool, awaitingAnswer and feedback
    * untouched, and draws no note. StartSessionListener calls nextQuestion right after it.
    */
   public void restartSession(boolean over) {
      sessionOver = over;
      questionCount = 0;
      correctCount = 0;
      timeOnQuestion = 0;
      totalTime = 0;
      game.summaryScreen.scoreValue = "0/0";
   }

   /**
    * Ranges are cumulative: each level adds its ledger band to all the narrower ones. For example,
    * LEDGER2 gives 9+6+4 = 19 positions, and the list is then shuffled so draws come in random
    * order.
    */
   public void fillPool() {
      pool.clear();
      if (noteRange == StaffLevel.STAFF) {
         pool.addAll(Arrays.asList(staffPositions));
      } else if (noteRange == StaffLevel.LEDGER1) {
         pool.addAll(Arrays.asList(staffPositions));
         pool.addAll(Arrays.asList(ledger1Positions));
      } else if (noteRange == StaffLevel.LEDGER2) {
         pool.addAll(Arrays.asList(staffPositions));
         pool.addAll(Arrays.asList(ledger1Positions));
         pool.addAll(Arrays.asList(ledger2Positions));
      } else if (noteRange == StaffLevel.LEDGER3) {
         pool.addAll(Arrays.asList(staffPositions));
         pool.addAll(Arrays.asList(ledger1Positions));
         pool.addAll(Arrays.asList(ledger2Positions));
         pool.addAll(Arrays.asList(ledger3Positions));
      } else if (noteRange == StaffLevel.LEDGER4) {
         pool.addAll(Arrays.asList(staffPositions));
         pool.addAll(Arrays.asList(ledger1Positions));
         pool.addAll(Arrays.asList(ledger2Positions));
         pool.addAll(Arrays.asList(ledger3Positions));
         pool.addAll(Arrays.asList(ledger4Positions));
      }
      Collections.shuffle(pool);
   }

   /**
    * Draws positions without replacement, and the pool is refilled only once it is empty. Every
    * position in the range therefore appears once before any repeats, and a range change made
    * mid-cycle takes effect at the next refill.
    */
   public void nextQuestion() {
      timeOnQuestion = 0;
      answered = false;
      correctFlag = false;
      wrongFlag = false;
      game.summaryScreen.feedback = "";
      game.summaryScreen.statusText = "";

      if (pool.size() == 0) {
         fillPool();
      }
      currentIndex = pool.remove(0);

      sharp = false;
      flat = false;
      // SHARPS and FLATS each add their accidental half the time. SHARPSFLATS picks natural, sharp
      // or flat with equal odds (choice 0, 1 or 2). At most one of sharp and flat is set.
      if (accidentals != Accidental.NONE) {
         if (accidentals == Accidental.SHARPS) {
            sharp = random.nextInt(2) == 0;
         } else if (accidentals == Accidental.FLATS) {
            flat = random.nextInt(2) == 0;
         } else if (accidentals == Accidental.SHARPSFLATS) {
            int choice = random.nextInt(3);
            if (choice == 1) {
               sharp = true;
            } else if (choice == 2) {
               flat = true;
            }
         }
      }

      // The answer starts as the natural pitch class at this position for the current clef. B and
      // E sharp, and likewise C and F flat, are dropped back to naturals with the flag cleared, so
      // the displayed note and the feedback spelling agree.
      answer = staffLayout.positions[currentIndex];
      if (sharp) {
         if (answer == PitchClass.B || answer == PitchClass.E) {
            sharp = false;
         } else {
            // Adding one to the ordinal treats PitchClass order as semitone order; a sharp on D
            // asks ofSemitone for the value one above D's ordinal.
            answer = PitchClass.ofSemitone(answer.ordinal() + 1);
         }
      }
      if (flat) {
         if (answer == PitchClass.C || answer == PitchClass.F) {
             flat = false;
         } else {
            answer = PitchClass.ofSemitone(answer.ordinal() - 1);
         }
      }
   }

   public Clef getClef() {
      return staffLayout.getClef();
   }

   public QuestionCount getSessionLength() {
      return sessionLength;
   }

   public Accidental getAccidentals() {
      return accidentals;
   }

   public StaffLevel getNoteRange() {
      return noteRange;
   }
}
