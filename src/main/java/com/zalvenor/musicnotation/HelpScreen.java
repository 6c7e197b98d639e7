/*
 * Shows a static help page. Each frame, render clears to white and draws the title, explanations
 * of staff and clef, and four clef glyphs with captions through a SpriteBatch under a fixed
 * camera. It then draws a scene2d stage holding an OK button and a Remove Ads button. OK and the
 * back keys both return to the game's menu screen, and Remove Ads starts a purchase. Fonts come
 * from the game, while the batch, stage and two atlases are created here and released in dispose.
 */
package com.zalvenor.musicnotation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class HelpScreen implements InputProcessor, Screen {

    private SpriteBatch batch;
    /**
     * Scratch text, reassigned before each draw call in render; it carries nothing between frames.
     */
    String currentText;
    GlyphLayout layout;
    private NotationGame game;
    private Camera camera;
    private Stage stage;
    private InputMultiplexer inputMultiplexer;
    private Skin skin;
    private Skin smallSkin;
    private TextureAtlas atlas;
    private TextureAtlas smallAtlas;
    TextButton removeAdsButton;
    public HelpScreen(NotationGame game) {
        this.batch = new SpriteBatch();
        layout = new GlyphLayout();
        this.game = game;

        // The camera covers the virtual screen size and is centred on it, so batch coordinates run
        // from 0,0 at the bottom-left to screenWidth,screenHeight at the top-right.
        camera = new OrthographicCamera(NotationGame.screenWidth, NotationGame.screenHeight);
        camera.position.set(NotationGame.screenWidth/2, NotationGame.screenHeight/2, 0);
        camera.update();

        // The stage has its own StretchViewport of the same virtual size, so buttons and batch
        // text share one coordinate space.
        stage = new Stage(new StretchViewport(NotationGame.screenWidth, NotationGame.screenHeight));

        inputMultiplexer = new InputMultiplexer();
        // The stage is added first, so the buttons see touches and keys before this screen.
        // Anything the stage leaves unhandled falls through to this class's InputProcessor
        // methods.
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(this);

        skin = new Skin();
        // The title font is registered under "default-font" before load, so styles in the JSON
        // that name that font resolve to it. The same files are loaded again below with the
        // smaller button font.
        skin.add("default-font", game.titleFont, BitmapFont.class);
        atlas = new TextureAtlas(Gdx.files.internal("data/uiskin.atlas"));
        skin.addRegions(atlas);
        skin.load(Gdx.files.internal("data/uiskin.json"));

        smallSkin = new Skin();
        smallSkin.add("default-font", game.smallButtonFont, BitmapFont.class);
        smallAtlas = new TextureAtlas(Gdx.files.internal("data/uiskin.atlas"));
        smallSkin.addRegions(smallAtlas);
        smallSkin.load(Gdx.files.internal("data/uiskin.json"));

        TextButton okButton = new TextButton("OK",skin);
        okButton.addListener(new BackToMenuListener(this, game));

        removeAdsButton = new TextButton("Remove\nAds",smallSkin);
        // Visibility is read once here from removeAdsPurchased; nothing in this class changes it
        // afterwards.
        removeAdsButton.setVisible(!game.removeAdsPurchased);
        removeAdsButton.addListener(new RemoveAdsListener(this, game));

        Table table = new Table();
        table.setFillParent(true);

        // Every cell defaults to a third of the screen width and a twentieth of its height, with
        // 20 units of padding; with a width of 900, the OK button is 300 wide. bottom() pins the
        // content to the bottom edge.
        table.defaults().width(NotationGame.screenWidth/3).height(NotationGame.screenHeight/20).pad(20);
        table.add(okButton).colspan(2);
        table.bottom();

        // Placed directly on the stage, outside the table, at 300 by 150. Its left edge is at the
        // horizontal centre and its bottom at 29% of the height minus 150. A height of 1600, for
        // example, gives 464 - 150 = 314.
        removeAdsButton.setBounds(NotationGame.screenWidth/2,NotationGame.screenHeight*0.29f-30*5,300,150);

        stage.addActor(table);
        stage.addActor(removeAdsButton);
    }
    @Override
    public void show() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Catching the back key keeps Android from handling it, so it reaches keyDown instead.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
        // Only the stage viewport is updated; the batch camera keeps its fixed virtual projection.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        batch.begin();
        batch.setProjectionMatrix(camera.combined);

        // The title is centred: x is half the screen width minus half the measured text width.
        // BitmapFont draws with y at the top of the text, so 0.98 keeps the title just under the
        // top edge.
        currentText = "Help";
        game.titleFont.setColor(Color.BLACK);
        layout.setText(game.titleFont, currentText);
        game.titleFont.draw(batch, layout, NotationGame.screenWidth / 2 - layout.width / 2, NotationGame.screenHeight * 0.98f);

        currentText = "Staff";
        game.headerFont.setColor(Color.BLACK);
        game.headerFont.draw(batch, currentText, NotationGame.screenWidth * 0.01f, NotationGame.screenHeight*0.9f);
        currentText = "The staff is a set of five horizontal lines and four spaces that each represent a different musical pitch.  The absolute pitch of each line of a staff is indicated by the placement of a clef symbol at the appropriate vertical position on the left-hand side of the staff.";
        game.bodyFont.setColor(Color.BLACK);
        // This overload wraps the text, left aligned, into a box 90% of the screen width wide.
        game.bodyFont.draw(batch, currentText, NotationGame.screenWidth * 0.01f, NotationGame.screenHeight*0.85f,NotationGame.screenWidth*0.9f, Align.left, true);

        currentText = "Clef";
        game.headerFont.setColor(Color.BLACK);
        game.headerFont.draw(batch, currentText, NotationGame.screenWidth * 0.01f, NotationGame.screenHeight*0.65f);
        currentText = "A clef is a musical symbol used to indicate the pitch of written notes.  Placed on one of the lines at the beginning of the stave, it indicates the name and pitch of the notes on that line. This line serves as a reference point by which the names of the notes on any other line or space of the stave may be determined.";
        game.bodyFont.setColor(Color.BLACK);
        game.bodyFont.draw(batch, currentText, NotationGame.screenWidth * 0.01f, NotationGame.screenHeight*0.6f,NotationGame.screenWidth*0.9f, Align.left, true);
        // Each symbol-font glyph is drawn at 1% of the width, with its caption at 10% and 3% of
        // the height lower. Each following pair sits 8% lower, from 0.40 down to 0.16.
        currentText = "&";
        game.symbolFont.setColor(Color.BLACK);
        game.symbolFont.draw(batch, currentText, NotationGame.screenWidth * 0.01f, NotationGame.screenHeight*0.4f);
        currentText = "G-clef, treble clef";
        game.bodyFont.setColor(Color.BLACK);
        game.bodyFont.draw(batch, currentText, NotationGame.screenWidth * 0.1f, NotationGame.screenHeight*0.37f);
        currentText = "?";
        game.symbolFont.setColor(Color.BLACK);
        game.symbolFont.draw(batch, currentText, NotationGame.screenWidth * 0.01f, NotationGame.screenHeight*0.32f);
        currentText = "F-clef, bass clef";
        game.bodyFont.setColor(Color.BLACK);
        game.bodyFont.draw(batch, currentText, NotationGame.screenWidth * 0.1f, NotationGame.screenHeight*0.29f);
        currentText = "}";
        game.symbolFont.setColor(Color.BLACK);
        game.symbolFont.draw(batch, currentText, NotationGame.screenWidth * 0.01f, NotationGame.screenHeight*0.24f);
        currentText = "C-clef, alto clef";
        game.bodyFont.setColor(Color.BLACK);
        game.bodyFont.draw(batch, currentText, NotationGame.screenWidth * 0.1f, NotationGame.screenHeight*0.21f);
        currentText = "{";
        game.symbolFont.setColor(Color.BLACK);
        game.symbolFont.draw(batch, currentText, NotationGame.screenWidth * 0.01f, NotationGame.screenHeight*0.16f);
        currentText = "C-clef, tenor clef";
        game.bodyFont.setColor(Color.BLACK);
        game.bodyFont.draw(batch, currentText, NotationGame.screenWidth * 0.1f, NotationGame.screenHeight*0.13f);

        // The batch ends before stage.draw, which draws the buttons over the text with its own
        // batch.
        batch.end();
        // Uses the global frame delta capped at 1/30 s, so a long stall advances stage actions by
        // at most that much.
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
        // Android Back and Backspace both go to the menu. False is still returned, so the event
        // counts as unhandled.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE) {
            game.setScreen(game.menuScreen);
        }
        return false;
    }

    /**
     * This and the handlers below do nothing and return false, leaving events to other processors.
     */
    @Override
    public boolean keyUp(int i) {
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
        // Releases the stage, the batch and both atlases; the fonts belong to the game and are
        // left alone.
        stage.dispose();
        batch.dispose();
        atlas.dispose();
        smallAtlas.dispose();
    }

}
