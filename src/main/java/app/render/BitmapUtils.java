package app.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.game.engine.core.main.GameState;
import app.game.engine.core.main.screen.base.GameContext;
import app.game.engine.core.main.sprite.Sprite;
import app.game.engine.core.main.sprite.SpriteSheetInfo;
import app.game.engine.core.main.sprite.StaticImageType;

/**
 * Bitmap utility methods for game.<br>
 * Work with bitmaps here.
 *
 */
public class BitmapUtils {
    /**
     * Shared by every decode in this class, so changing a flag here changes all sprite and
     * drawable loads.
     */
    public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    static {
        decodeOptions.inJustDecodeBounds = false;
        // Decoded pixels are density-scaled to the device, so sheet sizes depend on the resource
        // folder and the screen density.
        decodeOptions.inScaled = true;
    }
    /**
     * Split given bitmap into various bitmaps.
     * @param original Bitmap to split into parts.
     * @param x Offset x coordinate of the part from the original when cutting.
     * @param y Offset y coordinate of the part from the original when cutting.
     * @param rowY The height of a single row.
     * @param parts Number of columns a single row consists of.
     * @return Array with Bitmaps.
     */
    public static Bitmap[] splitBitmap(Bitmap original, int x, int y, int rowY, int parts) {
        // A zero column count is rejected here, before it can reach the division below.
        c.b.a.c.a_2.checkArgument(parts != 0);
        Bitmap[] partitionedBitmap = new Bitmap[parts];
        // Integer division drops the remainder:
        // a 100-pixel-wide sheet with 3 parts gives 33-pixel columns, and the last pixel column is
        // never used.
        int columnWidth = original.getWidth() / parts;
        for (int i = 0; i < parts; i++) {
            // Every column is shifted by the same x offset. createBitmap throws if a cell runs
            // past the source edge, so x plus the full row must fit the width.
            partitionedBitmap[i] = Bitmap.createBitmap(original, (i * columnWidth) + x, y, columnWidth, rowY);
        }
        return partitionedBitmap;
    }
    /**
     * Flip frames horizontal.
     * @param original Bitmap to flip.
     * @return Flipped bitmap.
     */
    public static Bitmap flipHorizontal(Bitmap original) {
        Matrix m = new Matrix();
        // Scaling x by -1 about the centre mirrors the image in place, so it keeps its original
        // bounds.
        m.postScale(-1, 1, original.getWidth() / 2f, original.getHeight() / 2f);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), m, true);
    }
    /**
     * Get a bitmap from sprite sheet.
     * @param sprite The sprite.
     * @param width Width.
     * @param height Height.
     * @param rect Temporary rectangle to save bitmap info.
     * @param resources Resources.
     * @return Bitmap from sprite.
     */
    public static Bitmap getSpriteBitmap(Sprite sprite, int width, int height, SpriteSheetInfo rect, Resources resources) {
        // The whole sheet is decoded and split on every call, and only one cell is kept. Row and
        // column must be inside the sheet's grid.
        return loadSpriteSheet(sprite.getStaticImageType(), width, height, rect, resources)[sprite.getRow()][sprite.getCol()];
    }
    public static Bitmap[][] loadSpriteSheet(StaticImageType type, int width, int height, SpriteSheetInfo rect, Resources resources) {
        rect.columns = type.getColumns();
        rect.rows = type.getRows();
        Bitmap decodedSpriteSheet = decodeDrawable(type.name(), resources, decodeOptions);
        // The whole-sheet size must be stored before rowY is derived. It is replaced by the cell
        // size at the end.
        rect.setWidth(decodedSpriteSheet.getWidth());
        rect.setHeight(decodedSpriteSheet.getHeight());
        Bitmap[][] rows = new Bitmap[rect.rows][rect.columns];
        // Example: a 256-pixel-high sheet with 4 rows gives 64-pixel rows. The remainder rows at
        // the bottom are dropped.
        int rowY = rect.height / rect.rows;
        for (int i = 0; i < rect.rows; i++) {
            rows[i] = splitBitmap(decodedSpriteSheet, 0, i * rowY, rowY, rect.columns);
        }
        // When either size is set, both must be positive, because createScaledBitmap throws on a
        // zero width or height.
        if (width != 0 || height != 0) {
            for (int i = 0; i < rows.length; i++) {
                for (int j = 0; j < rows[i].length; j++) {
                    // Filtering is off, so upscaled pixels stay hard-edged.
                    rows[i][j] = Bitmap.createScaledBitmap(rows[i][j], width, height, false);
                }
            }
        }
        // Assumes at least one row and one column. The info then describes one cell, scaled or
        // not.
        rect.setWidth(rows[0][0].getWidth());
        rect.setHeight(rows[0][0].getHeight());
        return rows;
    }
    public static Bitmap loadScaledDrawable(String name, GameContext context) {
        int resourceId = context.getResources().getIdentifier("syvodex.game.studio.sicarios" +
                ":drawable/" + name, null, null);
        Bitmap normal = BitmapFactory.decodeResource(context.getResources(), resourceId, decodeOptions);
        // Example: widthScale 1.5 and baseScale 1.0 turn a 200-pixel width into 300. The cast
        // truncates any fraction.
        int scaledWidth = (int) (((GameState) context).getScreenRatios().widthScale / ((GameState) context).getScreenRatios().baseScale * normal.getWidth());
        int scaledHeight = (int) (((GameState) context).getScreenRatios().heightScale / ((GameState) context).getScreenRatios().baseScale * normal.getHeight());
        return Bitmap.createScaledBitmap(normal, scaledWidth, scaledHeight, true);
    }
    public static Bitmap decodeDrawable(String name, Resources res, BitmapFactory.Options options) {
        // The name is looked up only among the drawables of this fixed package.
        int id = res.getIdentifier("syvodex.game.studio.sicarios" +
                ":drawable/" + name, null, null);
        return BitmapFactory.decodeResource(res, id, options);
    }
}
