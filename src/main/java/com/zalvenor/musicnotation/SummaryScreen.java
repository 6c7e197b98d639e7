/*
 * Runs the quiz screen. A scene2d stage holds rows of natural and sharp answer buttons, a Show
 * button and a Continue button. Each frame the quiz draws itself first, then the batch draws the
 * score, the time on the current question and the feedback text with a correct or error sprite,
 * all read from game.quiz. When quiz.sessionOver is set, a grey band with a summary of score and
 * average time is drawn and Continue becomes visible. show resets the quiz every time the screen
 * appears.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SummaryScreen implements InputProcessor, Screen {

    public int width;
    public int height;
    private final Vector3 tmpVector = new Vector3();

    /**
     * Every answer button, as added by createAnswerButton.
     */
    private ArrayList<TextButton> answerButtons = new ArrayList<>();

    String hintText = "";
    String statusText = "";
    String feedback = "";
    /**
     * Drawn at the top-left and again in the summary row; nothing in this class assigns it.
     */
    String scoreValue = "";
    /**
     * Holds quiz.timeOnQuestion, formatted anew each frame and drawn right-aligned at the top.
     */
    String formattedScore = "";
    String avgTimeValue = "";
    String summaryTitle = "Session Summary";
    String scoreLabel = "Score";
    String avgTimeLabel = "Avg Time (s)";
    Color defaultColor = Color.BLACK;
    Color accentColor = Color.BLACK;
    Color feedbackColor = Color.BLACK;
    Color headerColor = Color.BLACK;
    Color valueColor = Color.BLACK;
    /**
     * Light grey fill for the summary band.
     */
    Color shapeColor = new Color(0.753f, 0.753f, 0.753f, 1);
    /**
     * Always two decimals, but the integer part may be empty: 0.5 formats as ".50" and 2.5 as
     * "2.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.00");

    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;
    private GlyphLayout layout;
    NotationGame game;
    private final OrthographicCamera camera;
    public Stage stage;
    private InputMultiplexer inputMultiplexer;

    private Skin skin;
    private TextureAtlas atlas;
    private TextButton showButton;
    TextButton continueButton;

    private Texture correctTexture;
    private Sprite correctSprite;
    private Texture errorTexture;
    private Sprite errorSprite;

    public SummaryScreen(NotationGame game) {
        width = NotationGame.screenWidth;
        height = NotationGame.screenHeight;

        this.batch = new SpriteBatch();
        this.shapeRenderer = new ShapeRenderer();
        layout = new GlyphLayout();
        this.game = game;

        camera = new OrthographicCamera(width, height);
        camera.position.set(width/2, height/2, 0);
        camera.update();

        stage = new Stage(new StretchViewport(width,height));
        inputMultiplexer = new InputMultiplexer();
        // The stage comes first, so the buttons handle input before this screen's keyDown sees
        // what the stage leaves.
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(this);

        skin = new Skin();
        skin.add("default-font", game.buttonFont, BitmapFont.class);
        atlas = new TextureAtlas(Gdx.files.internal("data/uiskin.atlas"));
        skin.addRegions(atlas);
        skin.load(Gdx.files.internal("data/uiskin.json"));

        float buttonHeight;
        float buttonWidth;
        // Buttons are square, both sides being the width divided by the number of naturals. With
        // seven naturals and a width of 700, each is 100 by 100.
        buttonWidth = width / PitchClass.naturals().length;
        buttonHeight = width / PitchClass.naturals().length;
        TextButton answerButton;
        // Sharps form a second row one button height above the naturals. They sit at 0.5, 1.5,
        // 3.5, 4.5 and 5.5 button widths, so each straddles two adjacent naturals and 2.5 is left
        // empty. A sharp at index 5 or higher would keep default bounds.
        for (int i=0; i<PitchClass.sharps().length; i++){
            answerButton = createAnswerButton(PitchClass.sharps()[i]);
            if (i ==0){
                answerButton.setBounds(0.5f * buttonWidth, height * .015f + buttonHeight, buttonWidth, buttonHeight);
            } else if (i ==1){
                answerButton.setBounds(1.5f * buttonWidth, height * .015f + buttonHeight, buttonWidth, buttonHeight);
            } else if (i ==2){
                answerButton.setBounds(3.5f * buttonWidth, height * .015f + buttonHeight, buttonWidth, buttonHeight);
            } else if (i ==3){
                answerButton.setBounds(4.5f * buttonWidth, height * .015f + buttonHeight, buttonWidth, buttonHeight);
            } else if (i ==4){
                answerButton.setBounds(5.5f * buttonWidth, height * .015f + buttonHeight, buttonWidth, buttonHeight);
            }
            stage.addActor(answerButton);
        }
        // Naturals fill the bottom row edge to edge in naturals() order, 1.5% of the height above
        // the bottom.
        for (int i=0; i<PitchClass.naturals().length; i++){
            answerButton = createAnswerButton(PitchClass.naturals()[i]);
            answerButton.setBounds(i*buttonWidth,height * .015f,buttonWidth, buttonHeight);
            stage.addActor(answerButton);
        }

        showButton = new TextButton("Show", skin);
        // Anchored top-right at 200 by 50: right edge at 99% of the width, top edge at 93% of the
        // height.
        showButton.setBounds((float)(width*.99)-200,(float)(height*.93)-50,200,50);
        showButton.setChecked(true);
        showButton.addListener(new PressListener(this, game));

        continueButton = new TextButton("Continue", skin);
        // Hidden at start; render sets its visibility every frame from quiz.sessionOver.
        continueButton.setVisible(false);
        // Centred: a quarter of the width in from the left, half the width wide, with its bottom
        // at a third of the height.
        continueButton.setBounds(width/4, height/3, width/2, height*0.1f);
        continueButton.addListener(new StartSessionListener(this, game));

        stage.addActor(continueButton);
        stage.addActor(showButton);

        correctTexture = new Texture(Gdx.files.internal("data/correct.png"));
        correctSprite = new Sprite(correctTexture);

        errorTexture = new Texture(Gdx.files.internal("data/error.png"));
        errorSprite = new Sprite(errorTexture);
    }

    /**
     * The pitch class is stored as the button's user object so refreshButtonText can relabel the
     * button later. AnswerListener receives the same pitch class.
     */
    public TextButton createAnswerButton(PitchClass pitchClass){
        TextButton answerButton = new TextButton(pitchClass.toString(),skin);
        answerButton.setUserObject(pitchClass);
        answerButton.addListener(new AnswerListener(this, pitchClass));
        answerButtons.add(answerButton);
        return answerButton;
    }
    /**
     * Resets each answer button's text, naturals and sharps alike, to the current toString of its
     * stored pitch class.
     */
    public void refreshButtonText(){
        for (int i=0;i<answerButtons.size();i++){
            answerButtons.get(i).setText(answerButtons.get(i).getUserObject().toString());
        }
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
        // The quiz is reset each time this screen is shown, including on every return from another
        // screen.
        game.quiz.reset();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();

        // The quiz draws before the batch begins, so the header and feedback are drawn over it.
        game.quiz.render(camera,delta);
        batch.begin();
        batch.setProjectionMatrix(camera.combined);


        game.headerFont.setColor(headerColor);
        game.headerFont.draw(batch, scoreValue, (float)(width *.01), (float)(height * .98));

        formattedScore = decimalFormat.format(game.quiz.timeOnQuestion);

        game.headerFont.setColor(valueColor);
        layout.setText(game.headerFont, formattedScore);
        // Right-aligned: x is 99% of the width minus the measured text width.
        game.headerFont.draw(batch, layout, (float)(width * .99 - layout.width), (float)(height * .98));

        game.valueFont.setColor(feedbackColor);
        layout.setText(game.valueFont, feedback);
        // Feedback is centred at 88% of the height. The sprites below go 70 units left of the
        // text's start and 60 lower.
        game.valueFont.draw(batch, layout, width/2 - layout.width/2, (float)(height * .88));
        if (game.quiz.correctFlag) {
            correctSprite.setPosition(width/2 - layout.width/2 -70, (float) (height * .88) - 60);
            correctSprite.draw(batch);
        }
        // If both flags are set, the error sprite is drawn over the correct one.
        if (game.quiz.wrongFlag) {
            errorSprite.setPosition(width/2 - layout.width/2 -70, (float) (height * .88) - 60);
            errorSprite.draw(batch);
        }
        // The batch ends before the ShapeRenderer begins, since only one of them may draw at a
        // time.
        batch.end();

        if (game.quiz.sessionOver) {
            continueButton.setVisible(true);
            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.setColor(shapeColor);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            // A full-width band covering the middle third of the screen, from one third to two
            // thirds of the height.
            shapeRenderer.rect(0,NotationGame.screenHeight/3,NotationGame.screenWidth,NotationGame.screenHeight/3);
            shapeRenderer.end();

            // Guards the division: with no questions the average shows 0.00. A total of 12.5 over
            // 5 questions, for example, shows 2.50.
            if (game.quiz.questionCount>0) {
                avgTimeValue = decimalFormat.format(game.quiz.totalTime / game.quiz.questionCount);
            } else {
                avgTimeValue = "0.00";
            }

            batch.begin();
            batch.setProjectionMatrix(camera.combined);

            // Summary
            game.valueFont.setColor(Color.YELLOW);
            layout.setText(game.valueFont, summaryTitle);
            // The title is centred at 65% of the height. The label, colon and value columns start
            // at 25% (10% for the longer time label), 50% and 60% of the width.
            game.valueFont.draw(batch, layout, width/2 - layout.width/2, (float)(height * .65));
            game.headerFont.setColor(Color.BLACK);
            game.headerFont.draw(batch, scoreLabel, (float)(width*.25), (float)(height * .57));
            game.headerFont.draw(batch, ":", (float)(width*.5), (float)(height * .57));
            game.headerFont.draw(batch, scoreValue, (float)(width*.6), (float)(height * .57));

            game.headerFont.draw(batch, avgTimeLabel, (float)(width*.1), (float)(height * .52));
            game.headerFont.draw(batch, ":", (float)(width*.5), (float)(height * .52));
            game.headerFont.draw(batch, avgTimeValue, (float)(width*.6), (float)(height * .52));
            batch.end();

        } else {
            continueButton.setVisible(false);
        }

        // The stage draws last, so the buttons, Continue included, appear over the summary band.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();
    }


    @Override
    public void hide() {

    }

    @Override
    public void resume() {
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back or Backspace leaves for the menu. Returning false leaves the event unhandled.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE) {
            game.setScreen(game.menuScreen);
        }
        return false;
    }

    @Override
    public boolean keyUp(int i) {
        // This and the handlers below do nothing and return false.
        return false;
    }

    @Override
    public boolean keyTyped(char ch) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void dispose() {
        // The fonts belong to the game and are left alone here.
        stage.dispose();
        batch.dispose();
        shapeRenderer.dispose();
        atlas.dispose();
        correctTexture.dispose();
        errorTexture.dispose();
    }
}
