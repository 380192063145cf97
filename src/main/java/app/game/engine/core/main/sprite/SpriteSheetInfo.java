package app.game.engine.core.main.sprite;

/**
 * The grid and size of a loaded sprite sheet.
 */
public class SpriteSheetInfo {
    public int columns;
    public int rows;
    public int width;
    public int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
