/*
 * Draws a battlefield each frame. It draws the background named after the battlefield, then the
 * merged images at their base points, then the creatures from the back to the front. Creatures
 * that have a scene are drawn through the scene, which returns to drawCreature. Each image and
 * sprite sheet is loaded on first use and cached until release. Every base x is shifted by the
 * world's cameraX before scaling to pixels.
 */
package app.game.engine.core.main.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

import app.game.engine.core.main.GameState;
import app.game.engine.core.main.drawing.Paints;
import app.game.engine.core.main.screen.Screen;
import app.game.engine.core.main.sprite.Sprite;
import app.game.engine.core.main.sprite.SpriteSheetInfo;
import app.game.engine.core.main.sprite.StaticImageType;
import app.render.BitmapUtils;
import game.sicario.engine.core.logic.battlefield.BattlefieldView;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

/**
 * Draws a battlefield: its background with the merged images, then its creatures from the back to
 * the front, keeping the bitmaps it loads until released.
 */
public class BattlefieldRenderer {
    private final GameState game;
    private final BattlefieldView view;
    /**
     * Scaled drawables by resource name, each loaded once per renderer.
     */
    private final Map<String, Bitmap> images = new HashMap<>();
    /**
     * Sheets cut into cells indexed by row and column, keyed by sheet type.
     */
    private final Map<StaticImageType, Bitmap[][]> sheets = new HashMap<>();

    public BattlefieldRenderer(GameState game, BattlefieldView view) {
        this.game = game;
        this.view = view;
    }

    public void draw(Canvas canvas) {
        drawImage(view.name.name(), new Point(), canvas);
        for (Map.Entry<String, Point> image : view.merged.entrySet()) {
            drawImage(image.getKey(), image.getValue(), canvas);
        }
        for (CreatureCore creature : view.creatures.byDepth()) {
            // A scene's draw ends in drawCreature through IdleScene.draw; a DialogueScene first
            // records its creature's x there.
            if (creature.scene != null) {
                creature.scene.draw(canvas);
            } else {
                drawCreature(creature, canvas);
            }
        }
    }

    /**
     * Draws the creature's frame, flipped when it faces left, and its effect.
     */
    public void drawCreature(CreatureCore creature, Canvas canvas) {
        // A creature that is not alive draws neither its frame nor its effect.
        if (!creature.alive) {
            return;
        }
        if (creature.visible) {
            drawSprite(creature.getSprite(), creature, canvas);
        }
        // visible affects only the frame; the effect is drawn even when the creature is hidden.
        if (creature.effect != null) {
            drawSprite(creature.effect, creature, canvas);
        }
    }

    private void drawSprite(Sprite sprite, CreatureCore creature, Canvas canvas) {
        Screen screen = game.getScreenRatios();
        Bitmap[][] cells = sheets.get(sprite.type);
        if (cells == null) {
            // Cells are cut at the creature size converted to pixels, so one sheet serves every
            // creature that uses it.
            cells = BitmapUtils.loadSpriteSheet(sprite.type, screen.px(CreatureCore.WIDTH), screen.px(CreatureCore.HEIGHT),
                    new SpriteSheetInfo(), game.getResources());
            sheets.put(sprite.type, cells);
        }
        Bitmap cell = cells[sprite.getRow()][sprite.getCol()];
        // A left-facing creature gets a flipped copy of the cell on every draw. The x is offset by
        // the camera in base units before scaling: x 500, cameraX 200 and widthScale 1.5 give 450
        // px. px uses the width scale, so y is scaled by it too.
        canvas.drawBitmap(creature.facingLeft ? BitmapUtils.flipHorizontal(cell) : cell,
                screen.px(creature.x - game.world.cameraX), screen.px(creature.y), Paints.paint);
    }

    private void drawImage(String name, Point at, Canvas canvas) {
        Bitmap image = images.get(name);
        if (image == null) {
            image = BitmapUtils.loadScaledDrawable(name, game);
            images.put(name, image);
        }
        Screen screen = game.getScreenRatios();
        // The background and merged images scroll with the camera the same way the creatures do.
        canvas.drawBitmap(image, screen.px(at.x - game.world.cameraX), screen.px(at.y), Paints.paint);
    }

    /**
     * Lets the loaded bitmaps go.
     */
    public void release() {
        // Recycled bitmaps can't be drawn again, so both caches are emptied afterwards and the
        // next draw reloads what it needs.
        for (Bitmap image : images.values()) {
            image.recycle();
        }
        for (Bitmap[][] cells : sheets.values()) {
            for (Bitmap[] row : cells) {
                for (Bitmap cell : row) {
                    cell.recycle();
                }
            }
        }
        images.clear();
        sheets.clear();
    }
}
