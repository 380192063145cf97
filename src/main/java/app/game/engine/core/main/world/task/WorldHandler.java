package app.game.engine.core.main.world.task;

import android.view.MotionEvent;

import app.cutscene.SceneRunner;
import app.game.engine.core.main.GameState;
import app.game.engine.core.main.inventory.InventoryView;
import app.game.engine.core.main.screen.Screen;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

/**
 * Turns the player's taps into world actions.
 */
public class WorldHandler {
    private final GameState game;

    public WorldHandler(GameState game) {
        this.game = game;
    }

    public boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && game.ready) {
            Screen screen = game.getScreenRatios();
            tap((int) ((event.getX() - screen.borderWidth) / screen.widthScale),
                    (int) ((event.getY() - screen.borderHeight) / screen.heightScale));
        }
        return true;
    }

    /**
     * A tap at that base point: on the map, it may enter a battlefield; while a line is said, it
     * ends the line; on the inventory, it goes there; on a creature whose scene is active, it
     * starts the scene.
     */
    public void tap(int x, int y) {
        if (game.currentMenu != null) {
            game.currentMenu.tap(x, y);
            return;
        }
        if (game.world.endLines()) {
            return;
        }
        InventoryView inventory = game.getInventoryView();
        if (inventory.open || inventory.isButton(x, y)) {
            inventory.tap(x, y);
            return;
        }
        CreatureCore creature = game.getBattlefieldView().creatures.creatureAt(x + game.world.cameraX, y);
        if (creature != null && creature.scene.isActive()) {
            SceneRunner.start(creature.scene);
        }
    }
}
