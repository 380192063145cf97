package app.render;

import android.text.Layout;
import android.text.TextPaint;

import app.game.engine.core.main.screen.base.GameContext;

/**
 * A text paint that also carries the width and alignment of its layout.
 */
public class LayoutPaint extends TextPaint {
    public int width;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public LayoutPaint(GameContext context) {
        density = context.getResources().getDisplayMetrics().density;
    }
}
