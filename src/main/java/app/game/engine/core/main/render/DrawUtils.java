/*
 * Drawing helpers: a sleep that restores the thread's interrupt status, and a filled box with a
 * centred white label, sized in base units and scaled to pixels through the screen.
 */
package app.game.engine.core.main.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import app.game.engine.core.main.GameState;
import app.game.engine.core.main.drawing.Paints;
import app.game.engine.core.main.screen.Screen;
import app.render.TextBox;
import app.render.TextRenderer;

public class DrawUtils {
    /**
     * One Rect shared by every drawBox call and overwritten by each one.
     */
    public static final Rect bounds = new Rect();

    public static void delay(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Re-sets the interrupt flag that sleep cleared, so later code on the thread can still
            // see it; delay then returns early.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Draws a box with a centred label, at base coordinates.
     */
    public static void drawBox(GameState game, int x, int y, int width, int height, int color, String label, Canvas canvas) {
        Screen screen = game.getScreenRatios();
        // Each corner is scaled on its own: x 100 with width 96 at widthScale 2 spans 200 to 392
        // px.
        bounds.set(screen.px(x), screen.px(y), screen.px(x + width), screen.px(y + height));
        Paints.paint.setColor(color);
        canvas.drawRect(bounds, Paints.paint);
        TextBox box = new TextBox();
        box.x = bounds.left;
        // Starting the text half a text size above the middle centres a line of that size
        // vertically in the box.
        box.y = bounds.centerY() - screen.textSize / 2;
        box.width = bounds.width();
        box.textSize = screen.textSize;
        box.color = Color.WHITE;
        box.typeface = game.screenResources.typeface;
        TextRenderer.drawTextFromBox(label, box, canvas);
    }
}
