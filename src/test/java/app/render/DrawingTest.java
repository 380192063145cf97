/*
 * Checks drawing under Robolectric's native graphics on an 800 by 400 dp landscape screen. One
 * test renders a full frame and reads pixels at luiz's middle and at the black side borders.
 * Another splits sprite sheets and bitmaps into cells. A third draws wrapped text at the bottom of
 * a text area and scans the bitmap to confirm nothing lands at or below its lower edge.
 */
package app.render;

import static app.game.engine.core.main.GameTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.game.engine.core.main.screen.Screen;
import app.game.engine.core.main.sprite.SpriteSheetInfo;
import app.game.engine.core.main.sprite.StaticImageType;
import app.story.StoryFlag;
import game.sicario.engine.core.logic.battlefield.Battlefield;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class DrawingTest {
    @Test
    public void frameShowsCharactersInsideBlackBorders() {
        GameState game = start(progress(Battlefield.battlefield4_luiz, StoryFlag.ch1_access_luiz)).get().scene;
        play(1);
        CreatureCore luiz = game.getCreature(CharacterId.luiz);
        // The camera is moved onto luiz so that he is inside the frame.
        game.world.cameraTo(luiz.x);
        Bitmap frame = Bitmap.createBitmap(game.size.x, game.size.y, Bitmap.Config.ARGB_8888);
        game.draw(new Canvas(frame));
        Screen screen = game.getScreenRatios();
        // Base coordinates become pixels as border plus screen.px of luiz's middle measured from
        // the camera.
        int x = screen.borderWidth + screen.px(luiz.x - game.world.cameraX + CreatureCore.WIDTH / 2);
        int y = screen.borderHeight + screen.px(luiz.y + CreatureCore.HEIGHT / 2);
        // The pixel at luiz's middle must be this green.
        assertEquals(Color.rgb(30, 160, 60), frame.getPixel(x, y));
        int black = TextRenderer.defaultPaint.getColor();
        // Black is the text paint's colour; the outermost columns are border, while the first
        // column inside each border must not be black.
        assertEquals(black, frame.getPixel(0, frame.getHeight() / 2));
        assertEquals(black, frame.getPixel(frame.getWidth() - 1, frame.getHeight() / 2));
        assertNotEquals(black, frame.getPixel(screen.borderWidth, frame.getHeight() / 2));
        assertNotEquals(black, frame.getPixel(frame.getWidth() - screen.borderWidth - 1, frame.getHeight() / 2));
    }

    @Test
    public void sheetSplitsIntoItsCells() {
        SpriteSheetInfo info = new SpriteSheetInfo();
        // Cutting the ruan_ball4 sheet into 60 by 120 cells gives one row of four cells.
        Bitmap[][] cells = BitmapUtils.loadSpriteSheet(StaticImageType.ruan_ball4, 60, 120, info,
                RuntimeEnvironment.getApplication().getResources());
        assertEquals(1, cells.length);
        assertEquals(4, cells[0].length);
        assertEquals(60, cells[0][3].getWidth());
        assertEquals(120, cells[0][3].getHeight());
        // A bitmap 100 pixels wide split three ways gives parts 33 wide, which is 100 / 3 rounded
        // down.
        Bitmap[] parts = BitmapUtils.splitBitmap(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888), 0, 0, 20, 3);
        assertEquals(3, parts.length);
        assertEquals(33, parts[2].getWidth());
        assertThrows(IllegalArgumentException.class,
                () -> BitmapUtils.splitBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 0, 0, 10, 0));
    }

    @Test
    public void bottomTextStaysAboveTheBottomEdge() {
        Screen screen = new Screen();
        // The text area is 200 wide and 150 high, placed at x 10 on a 220 by 200 bitmap, and the
        // wrapped line is drawn at its bottom.
        screen.textOrigin.x = 10;
        screen.textWidth = 200;
        screen.textHeight = 150;
        Bitmap bitmap = Bitmap.createBitmap(220, 200, Bitmap.Config.ARGB_8888);
        int bottom = TextRenderer.drawTextBottom("A line long enough to wrap onto a second line", 20, Color.WHITE,
                screen, Typeface.DEFAULT, new Canvas(bitmap));
        assertTrue(bottom <= screen.textHeight);
        int lowest = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The scan keeps the last row, and so the largest y, holding any pixel with
                // nonzero alpha.
                lowest = Color.alpha(bitmap.getPixel(x, y)) > 0 ? y : lowest;
            }
        }
        // Requiring lowest above 0 also proves that something was drawn; it must stay above the
        // text area's height of 150.
        assertTrue(lowest > 0 && lowest < screen.textHeight);
    }
}
