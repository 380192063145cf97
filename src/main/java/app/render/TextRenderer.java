/*
 * Draws text onto a Canvas by wrapping it in a StaticLayout sized to a TextBox, and paints black
 * border bars around the play area. The drawTextTop, drawCenteredText, drawTextFromBox and
 * drawTextBottom entry points fill a fresh TextBox through drawText. drawText passes it to
 * drawTextWithStyle, which builds the TextPaint. drawLayout then picks the vertical offset from
 * the box's Position, draws, and returns the bottom y of the drawn text.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.game.engine.core.main.screen.Screen;
import app.game.engine.core.main.screen.ScreenMode;
import app.game.engine.core.main.screen.base.GameContext;

/**
 * Text rendering class.
 */
public class TextRenderer {
    /**
     * Shared static paint used for border bars; anything that changes its colour also changes
     * every later border.
     */
    public static final Paint defaultPaint;
    static {
        defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setColor(Color.BLACK);
    }
    /**
     * Copies only colour, alpha, typeface, size, style and stroke width from the source paint, and
     * forces anti-aliasing on whatever the source had.
     */
    public static LayoutPaint createTextPaint
            (Paint paint, GameContext context) {
        LayoutPaint transfer = new LayoutPaint
                (context);
        transfer.setAntiAlias(true);
        transfer.setColor(paint.getColor());
        transfer.setAlpha(paint.getAlpha());
        transfer.setTypeface(paint.getTypeface());
        transfer.setTextSize(paint.getTextSize());
        transfer.setStyle(paint.getStyle());
        transfer.setStrokeWidth(paint.getStrokeWidth());
        return transfer;
    }
    /**
     * Wraps at the box width, with line spacing multiplier 1.0, no extra spacing and no font
     * padding; centered picks ALIGN_CENTER, otherwise ALIGN_NORMAL.
     */
    public static StaticLayout createStaticLayout(String text, TextPaint paint, TextBox rect) {
        return new StaticLayout(text, paint, rect.width, rect.centered ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }
    public static StaticLayout createStaticLayoutFrom(String text, LayoutPaint paint) {
        // Width and alignment come from fields on the LayoutPaint itself rather than from a
        // TextBox.
        return new StaticLayout(text, paint, paint.width, paint.alignment, 1.0f, 0.0f, false);
    }
    /**
     * Draw borders depending on the given screen-mode.
     * @param screen Current screen with borders.
     * @param canvas Canvas for rendering.
     */
    public static void drawBorders(Screen screen, Canvas canvas) {
        ScreenMode screenMode = screen.mode;
        // Top/bottom mode draws one bar of borderHeight ending at y 0 and one ending at height
        // minus borderHeight; any other mode draws nothing.
        if (screenMode == ScreenMode.screen_has_borders_on_top_and_bottom) {
            canvas.drawRect(0.0f, -screen.borderHeight, screen.width, 0.0f, defaultPaint);
            int bottom = screen.height - screen.borderHeight;
            canvas.drawRect(0.0f, bottom - screen.borderHeight, screen.width, bottom, defaultPaint);
        } else if (screenMode == ScreenMode.screen_has_borders_on_left_and_right) {
            canvas.drawRect(-screen.borderWidth, -screen.borderHeight, 0.0f, screen.height - screen.borderHeight, defaultPaint);
            canvas.drawRect(screen.width - screen.borderWidth - screen.borderWidth, -screen.borderHeight, screen.width, screen.height, defaultPaint);
        }
    }
    public static int drawLayout(StaticLayout layout, TextBox rect, Canvas canvas) {
        float top;
        TextBox.Position position = rect.position;
        // Only the top position uses rect.y; center and bottom measure from 0. Example: height
        // 200, padding 10, layout height 60 gives top (200-70)/2 = 65 for center and 130 for
        // bottom.
        if (position == TextBox.Position.center) {
            top = (rect.height - (rect.padding + layout.getHeight())) / 2.0f;
        } else if (position == TextBox.Position.bottom) {
            top = rect.height - (rect.padding + layout.getHeight());
        } else {
            top = rect.y;
        }
        // Save and restore keep the translate from shifting later drawing on the same canvas.
        canvas.save();
        canvas.translate(rect.x, top);
        layout.draw(canvas);
        canvas.restore();
        // Returns the bottom edge, so the center example above returns 125, which callers can use
        // to stack text.
        return (int) (top + layout.getHeight());
    }
    public static int drawText(String text, int x, int y, int availableWidth, int availableHeight, int padding, int textSize, int color, boolean centerHorizontal, TextBox.Position position, Typeface textType, Canvas canvas) {
        TextBox rect = new TextBox();
        rect.x = x;
        rect.y = y;
        rect.width = availableWidth;
        rect.height = availableHeight;
        rect.padding = padding;
        rect.textSize = textSize;
        rect.color = color;
        rect.centered = centerHorizontal;
        rect.position = position;
        rect.typeface = textType;
        return drawTextWithStyle(text, rect, canvas);
    }
    public static int drawTextTop(String str, int x, int y, int width, int maxHeight, int textSize, int color, Typeface textType, Canvas canvas) {
        return drawText(str, x, y, width, maxHeight, 0, textSize, color, false, TextBox.Position.top, textType, canvas);
    }
    public static int drawTextWithStyle(String text, TextBox rect, Canvas canvas) {
        TextPaint paint = new TextPaint();
        paint.setColor(rect.color);
        paint.setAntiAlias(true);
        // Alpha is set after the colour, so any alpha in rect.color is replaced by full opacity.
        paint.setAlpha(255);
        paint.setTypeface(rect.typeface);
        paint.setTextSize(rect.textSize);
        return drawLayout(createStaticLayout(text, paint, rect), rect, canvas);
    }
    public static int drawCenteredText(String str, int x, int y, int width, int textSize, int color, Typeface textType, Canvas canvas) {
        // Height 0 is harmless here because the top position never reads the box height.
        return drawText(str, x, y, width, 0, 0, textSize, color, true, TextBox.Position.top, textType, canvas);
    }
    public static int drawTextFromBox(String str, TextBox bounds, Canvas canvas) {
        return drawCenteredText(str, bounds.x, bounds.y, bounds.width, bounds.textSize, bounds.color, bounds.typeface, canvas);
    }
    public static int drawTextBottom(String text, int textSize, int color, Screen screen, Typeface typeface, Canvas canvas) {
        // Bottom-aligned inside the screen's text area: x comes from textOrigin and the offset
        // from textHeight.
        return drawText(text, screen.textOrigin.x, 0, screen.textWidth, screen.textHeight, 0, textSize, color, false, TextBox.Position.bottom, typeface, canvas);
    }
}
