/*
 * Builds the settings menu as a scene2d table of select boxes and buttons. Each control is wired
 * to a listener that writes its choice straight into the shared quiz or PitchClass.language. Saved
 * settings are loaded before the boxes are built, so each box opens on the stored value.
 * saveSettings writes them back on Play, on Exit, or when the back or delete key is pressed. The
 * screen takes raw key input ahead of the stage through an input multiplexer.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.StringTokenizer;

/**
 * Screen used for configuring quiz settings.
 */
public class SettingsScreen implements InputProcessor, Screen {

   private Texture texture;
   private NotationGame game;
   private Stage stage;
   private InputMultiplexer inputMultiplexer;
   private Skin skin;
   private Skin labelSkin;
   private TextureAtlas atlas;
   private TextureAtlas labelAtlas;

   final SelectBox<Clef> clefBox;
   final SelectBox<StaffLevel> rangeBox;
   final SelectBox<Accidental> accidentalBox;
   final SelectBox<QuestionCount> sessionBox;
   final SelectBox<NotationLanguage> notationBox;

   /**
    * game.quiz and game.summaryScreen must already exist, since loadSettings and the boxes'
    * initial selections dereference them here.
    */
   public SettingsScreen(NotationGame game) {

      this.game = game;

      stage = new Stage(new StretchViewport(NotationGame.screenWidth, NotationGame.screenHeight));
      inputMultiplexer = new InputMultiplexer();
      // This screen is added first so keyDown sees BACK and DEL before the stage does; keyDown
      // returns false, so the keys still reach the stage.
      inputMultiplexer.addProcessor(this);
      inputMultiplexer.addProcessor(stage);

      // Both skins share the same atlas and JSON but register different default fonts: game.font
      // for buttons and game.smallFont for labels and select boxes. The font is added before load
      // so the JSON's styles can resolve it by name.
      skin = new Skin();
      skin.add("default-font", game.font, BitmapFont.class);
      atlas = new TextureAtlas(Gdx.files.internal("data/uiskin.atlas"));
      skin.addRegions(atlas);
      skin.load(Gdx.files.internal("data/uiskin.json"));

      labelSkin = new Skin();
      labelSkin.add("default-font", game.smallFont, BitmapFont.class);
      labelAtlas = new TextureAtlas(Gdx.files.internal("data/uiskin.atlas"));
      labelSkin.addRegions(labelAtlas);
      labelSkin.load(Gdx.files.internal("data/uiskin.json"));

      // Must run before the boxes are built, because it sets the quiz fields that the setSelected
      // calls below read back.
      loadSettings();

      TextButton playButton = new TextButton("PLAY", skin);
      playButton.addListener(new PlayListener(this, game));

      Label clefLabel = new Label("Clef", labelSkin);
      clefBox = new SelectBox<>(labelSkin);
      clefBox.setItems(Clef.values());
      // The listener is attached after setSelected, so showing the stored value does not call back
      // into the quiz.
      clefBox.setSelected(game.quiz.getClef());
      clefBox.addListener(new ClefBoxListener(this, game));

      Label rangeLabel = new Label("Note Range", labelSkin);
      rangeBox = new SelectBox<>(labelSkin);
      rangeBox.setItems(StaffLevel.values());
      rangeBox.setSelected(game.quiz.getNoteRange());
      rangeBox.addListener(new RangeBoxListener(this, game));

      Label accidentalLabel = new Label("Accidentals", labelSkin);
      accidentalBox = new SelectBox<>(labelSkin);
      accidentalBox.setItems(Accidental.values());
      accidentalBox.setSelected(game.quiz.getAccidentals());
      accidentalBox.addListener(new AccidentalBoxListener(this, game));

      Label sessionLabel = new Label("Session", labelSkin);
      sessionBox = new SelectBox<>(labelSkin);
      sessionBox.setItems(QuestionCount.values());
      sessionBox.setSelected(game.quiz.getSessionLength());
      sessionBox.addListener(new SessionBoxListener(this, game));

      Label notationLabel = new Label("Notation", labelSkin);
      notationBox = new SelectBox<>(labelSkin);
      notationBox.setItems(NotationLanguage.values());
      notationBox.setSelected(PitchClass.language);
      notationBox.addListener(new NotationBoxListener(this, game));

      TextButton helpButton = new TextButton("Help", skin);
      helpButton.addListener(new HelpListener(this, game));

      TextButton exitButton = new TextButton("Exit", skin);
      exitButton.addListener(new ExitListener(this));

      Table table = new Table();
      table.setFillParent(true);
      // Defaults give each cell a fifth of the width, a sixteenth of the height and small padding.
      // Every row then overrides the width to 90% and spans four columns, making a single column
      // of controls.
      table.defaults().width(NotationGame.screenWidth / 5).height(NotationGame.screenHeight / 16).pad(NotationGame.screenHeight / 150);
      table.add(playButton).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(clefLabel).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(clefBox).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(rangeLabel).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(rangeBox).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(accidentalLabel).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(accidentalBox).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(sessionLabel).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(sessionBox).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(notationLabel).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(notationBox).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(helpButton).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);
      table.row();
      table.add(exitButton).colspan(4).fill().width(NotationGame.screenWidth * 0.9f);

      stage.addActor(table);
   }

   /**
    * Overwrites the file (append is false) with five newline-separated values, in the order
    * loadSettings reads them: clef, range key, accidental label, session code and language name.
    * Write failures are printed and otherwise ignored.
    */
   public void saveSettings() {
      try {
         Gdx.files.local("data/musicnotation.txt").writeString(
                  clefBox.getSelected().toString() + "\n"
               + rangeBox.getSelected().keyName() + "\n"
               + accidentalBox.getSelected().getLabel() + "\n"
               + sessionBox.getSelected().getCode() + "\n"
               + notationBox.getSelected().getName(),
               false);
      }
      catch (Exception except) {
         System.out.println(except);
         except.printStackTrace();
      }
   }

   /**
    * Settings are applied only when the file splits into exactly five non-empty lines; a missing,
    * short or long file leaves the current values. StringTokenizer skips blank lines, so they do
    * not count. If an exception is thrown part way, it is printed, and values already applied stay
    * set.
    */
   public void loadSettings() {
      try {
         FileHandle settings = Gdx.files.local("data/musicnotation.txt");
         if (settings.exists()) {
            StringTokenizer tok = new StringTokenizer(settings.readString(), "\n");
            if (tok.countTokens() == 5) {
               game.quiz.setClef(Clef.fromLabel(tok.nextToken()));
               game.quiz.setNoteRange(StaffLevel.parse(tok.nextToken()));
               game.quiz.setAccidentals(Accidental.fromLabel(tok.nextToken()));
               game.quiz.setSessionLength(QuestionCount.fromLabel(tok.nextToken()));
               PitchClass.language = NotationLanguage.parse(tok.nextToken());
               // The language may have just changed, so the summary screen's button text is
               // refreshed after it is set.
               game.summaryScreen.refreshButtonText();
            }
         }
      }
      catch (Exception except) {
         System.out.println(except);
         except.printStackTrace();
      }
   }

   @Override
   public void dispose() {
      if (texture != null) {
         texture.dispose();
      }
      stage.dispose();
      atlas.dispose();
      labelAtlas.dispose();
   }

   @Override
   public void hide() {

   }

   @Override
   public boolean keyDown(int keycode) {
      // Back and Delete both save and quit, the same as the Exit button.
      if (keycode == Keys.BACK || keycode == Keys.DEL) {
         saveSettings();
         Gdx.app.exit();
      }
      return false;
   }

   @Override
   public boolean keyTyped(char character) {
      return false;
   }

   @Override
   public boolean keyUp(int keycode) {
      return false;
   }

   @Override
   public boolean mouseMoved(int screenX, int screenY) {
      return false;
   }

   @Override
   public void pause() {

   }

   @Override
   public void render(float delta) {

      Gdx.gl.glClearColor(1, 1, 1, 1);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

      // Uses Gdx.graphics' delta capped at 1/30 s, so a long stall does not advance UI actions in
      // one large step.
      stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
      stage.draw();
   }

   @Override
   public void resize(int width, int height) {
      // Passing true recentres the camera, so the stretched stage stays aligned with the new
      // window size.
      stage.getViewport().update(width, height, true);
   }

   @Override
   public void resume() {

   }

   @Override
   public boolean scrolled(float amountX, float amountY) {
      return false;
   }

   @Override
   public void show() {
      // The multiplexer is reinstalled every time this screen is shown, so it receives input again
      // after a screen switch. Catching the back key routes Android's back press to keyDown, which
      // saves before exiting.
      Gdx.input.setInputProcessor(inputMultiplexer);
      Gdx.input.setCatchBackKey(true);
   }

   @Override
   public boolean touchDown(int screenX, int screenY, int pointer, int button) {
      return false;
   }

   @Override
   public boolean touchDragged(int screenX, int screenY, int pointer) {
      return false;
   }

   @Override
   public boolean touchUp(int screenX, int screenY, int pointer, int button) {
      return false;
   }
}
