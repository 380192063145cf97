package app.game.engine.core.main.screen;

import android.content.res.Resources;
import android.graphics.Typeface;

import syvodex.game.studio.sicarios.R;

/**
 * What the screens load once: the typeface and the text size in base units.
 */
public class ScreenResources {
    public final Typeface typeface = Typeface.DEFAULT_BOLD;
    public final int textSize;

    public ScreenResources(Resources resources) {
        textSize = resources.getInteger(R.integer.text_size);
    }
}
