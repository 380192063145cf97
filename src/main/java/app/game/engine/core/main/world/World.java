package app.game.engine.core.main.world;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.game.engine.core.main.GameState;
import app.game.engine.core.main.screen.ScreenController;
import game.sicario.engine.core.logic.battlefield.BattlefieldView;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

/**
 * The game's logic: on each tick of its timer every creature advances its script, walk and
 * animation, and the camera follows.
 */
public class World {
    /** Milliseconds per tick. */
    public static final int TICK = 100;

    public class Timer implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void start() {
            handler.postDelayed(this, TICK);
        }

        /**
         * Ticks the world, until the game's activity is destroyed.
         */
        @Override
        public void run() {
            if (!game.getActivity().isDestroyed()) {
                tick();
                handler.postDelayed(this, TICK);
            }
        }
    }

    public final Timer timer = new Timer();
    /** The battlefield x at the left edge of the screen. */
    public int cameraX;
    public boolean followHero = true;
    public boolean cameraSync = true;
    private final GameState game;

    public World(GameState game) {
        this.game = game;
    }

    public void tick() {
        BattlefieldView view = game.getBattlefieldView();
        if (view == null) {
            return;
        }
        for (CreatureCore creature : new ArrayList<>(view.creatures.creatures)) {
            creature.tick();
        }
        CreatureCore followed = view.currentScript.creature;
        if (followHero && cameraSync && followed.target != null) {
            cameraTo(followed.x);
        }
    }

    /**
     * Centres the camera on that battlefield x, as far as the battlefield reaches.
     */
    public void cameraTo(int x) {
        int width = game.getBattlefieldView().name.width;
        cameraX = Math.max(0, Math.min(width - ScreenController.BASE_WIDTH, x - ScreenController.BASE_WIDTH / 2));
    }

    /**
     * @return True while a script runs a command that is not a wait.
     */
    public boolean isBusy() {
        for (CreatureCore creature : game.getBattlefieldView().creatures.creatures) {
            if (creature.isBusy()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the lines being said.
     * @return True when a line was being said.
     */
    public boolean endLines() {
        boolean said = false;
        for (CreatureCore creature : game.getBattlefieldView().creatures.creatures) {
            if (creature.line != null) {
                creature.endLine();
                said = true;
            }
        }
        return said;
    }
}
