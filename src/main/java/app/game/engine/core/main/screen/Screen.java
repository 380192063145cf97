package app.game.engine.core.main.screen;

import android.graphics.Point;

/**
 * The display as the game uses it: its borders, text area, ratios and positions. Sizes are pixels
 * unless they say base (the game's 800 x 480 units).
 */
public class Screen {
    public ScreenMode mode;
    public int borderWidth;
    public int borderHeight;
    public int width;
    public int height;
    public final Point textOrigin = new Point();
    public int textWidth;
    public int textHeight;
    public int textSize;
    public float widthScale;
    public float heightScale;
    public float baseScale;
    /** Base x of the camera's target from the left edge. */
    public int baseX;
    /** The side border in base units. */
    public int offsetX;
    /** Half a creature's width in base units. */
    public int extraX;
    /** Base x of the margin kept to the edge. */
    public int marginX;

    /**
     * @return The pixel length of a base length.
     */
    public int px(float base) {
        return (int) (base * widthScale);
    }
}
