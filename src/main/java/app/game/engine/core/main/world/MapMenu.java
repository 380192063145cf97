/*
 * Builds the map screen. At construction it keeps the battlefields the game reports as unlocked.
 * It draws each one as a labelled box at its MapLocation over a full-screen backdrop, and maps a
 * tap in base coordinates to the box under it.
 */
package app.game.engine.core.main.world;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import app.game.engine.core.main.GameState;
import app.game.engine.core.main.render.DrawUtils;
import app.game.engine.core.main.screen.ScreenController;
import app.room.MapLocation;
import game.sicario.engine.core.logic.battlefield.Battlefield;

/**
 * The map: the unlocked battlefields, each a box at its map location; a tap on one enters it.
 */
public class MapMenu {
    public static final int BOX_WIDTH = 160;
    public static final int BOX_HEIGHT = 60;
    /**
     * Filled once in the constructor, so a battlefield unlocked later shows only in a new MapMenu.
     */
    public final List<Battlefield> battlefields = new ArrayList<>();
    private final GameState game;

    public MapMenu(GameState game) {
        this.game = game;
        for (Battlefield battlefield : Battlefield.values()) {
            if (game.isUnlocked(battlefield)) {
                battlefields.add(battlefield);
            }
        }
    }

    /**
     * Enters the battlefield at that base point, when the game may go on.
     */
    public void tap(int x, int y) {
        for (Battlefield battlefield : battlefields) {
            // Each battlefield name must also be a MapLocation constant, or valueOf throws.
            MapLocation location = MapLocation.valueOf(battlefield.name());
            // Half-open bounds: a box at x 60 takes taps from 60 through 219.
            if (x >= location.x && x < location.x + BOX_WIDTH && y >= location.y && y < location.y + BOX_HEIGHT) {
                if (game.purchaseHandler.allowsPlay()) {
                    game.enter(battlefield);
                }
                // Returns on the first box hit even when play is not allowed, so a later
                // overlapping box never gets the tap.
                return;
            }
        }
    }

    public void draw(Canvas canvas) {
        DrawUtils.drawBox(game, 0, 0, ScreenController.BASE_WIDTH, ScreenController.BASE_HEIGHT, Color.rgb(20, 30, 20), "", canvas);
        for (Battlefield battlefield : battlefields) {
            MapLocation location = MapLocation.valueOf(battlefield.name());
            DrawUtils.drawBox(game, location.x, location.y, BOX_WIDTH, BOX_HEIGHT, Color.rgb(40, 100, 60), battlefield.name(), canvas);
        }
    }
}
