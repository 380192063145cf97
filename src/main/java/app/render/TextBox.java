/*
 * Mutable layout settings for a text box, filled in by its users.
 */
package app.render;

import android.graphics.Typeface;

/**
 * A box that text is drawn into.
 */
public class TextBox {
    /**
     * Where the text sits vertically within the box.
     */
    public enum Position {
        top, center, bottom
    }

    public int x;
    public int y;
    public int width;
    public int height;
    public int padding;
    public int textSize;
    public int color;
    public boolean centered;
    public Position position;
    public Typeface typeface;
}
