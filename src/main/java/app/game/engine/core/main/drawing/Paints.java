package app.game.engine.core.main.drawing;

import android.graphics.Paint;

/**
 * The paint shared by the game's drawing.
 */
public class Paints {
    public static final Paint paint = new Paint();
}
