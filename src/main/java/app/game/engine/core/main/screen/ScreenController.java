package app.game.engine.core.main.screen;

import app.game.engine.core.main.GameState;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

/**
 * Fits the game's base size into the display, with borders on the sides that are left over.
 */
public class ScreenController {
    public static final int BASE_WIDTH = 800;
    public static final int BASE_HEIGHT = 480;
    public final Screen screen = new Screen();

    public ScreenController(GameState game) {
        Screen s = screen;
        s.width = game.size.x;
        s.height = game.size.y;
        float scale = Math.min(s.width / (float) BASE_WIDTH, s.height / (float) BASE_HEIGHT);
        s.widthScale = scale;
        s.heightScale = scale;
        // Drawables are decoded scaled to the density, which loading at the screen's scale undoes.
        s.baseScale = game.getResources().getDisplayMetrics().density;
        // Rounded up: TextRenderer.drawBorders puts the far bar at the size less the border, so
        // a rounded-down border would leave a pixel column or row of the game area uncovered.
        s.borderWidth = (s.width - s.px(BASE_WIDTH) + 1) / 2;
        s.borderHeight = (s.height - s.px(BASE_HEIGHT) + 1) / 2;
        s.mode = s.borderWidth > s.borderHeight ? ScreenMode.screen_has_borders_on_left_and_right : ScreenMode.screen_has_borders_on_top_and_bottom;
        s.textOrigin.x = s.px(20);
        s.textWidth = s.px(BASE_WIDTH - 40);
        s.textHeight = s.px(BASE_HEIGHT - 10);
        s.textSize = s.px(game.screenResources.textSize);
        s.baseX = BASE_WIDTH / 2;
        s.offsetX = (int) (s.borderWidth / scale);
        s.extraX = CreatureCore.WIDTH / 2;
        s.marginX = BASE_WIDTH / 2;
    }
}
