/*
 * Names which pair of display edges gets the letterbox borders.
 */
package app.game.engine.core.main.screen;

public enum ScreenMode {
    screen_has_borders_on_top_and_bottom, screen_has_borders_on_left_and_right
}
