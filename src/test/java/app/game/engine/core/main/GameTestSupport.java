package app.game.engine.core.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.Gson;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.game.engine.core.main.data.StoredState;
import app.game.engine.core.main.save.GameProgress;
import app.game.engine.core.main.screen.Screen;
import app.inventory.ItemType;
import app.story.StoryFlag;
import game.sicario.engine.core.logic.battlefield.Battlefield;
import nl.syvodex.game.studio.sicario.GameActivity;
import nl.syvodex.game.studio.sicario.creature.CreatureCore;

/**
 * Starts the game from a stored progress and plays it as a player would.
 */
public class GameTestSupport {
    public static GameProgress progress(Battlefield battlefield, StoryFlag... flags) {
        GameProgress progress = new GameProgress();
        progress.battlefield = battlefield;
        for (StoryFlag flag : flags) {
            progress.flags.add(flag);
        }
        return progress;
    }

    public static GameProgress progress(Battlefield battlefield, ItemType[] items, StoryFlag... flags) {
        GameProgress progress = progress(battlefield, flags);
        for (ItemType item : items) {
            progress.items.add(item);
        }
        return progress;
    }

    /**
     * Stores the progress as a saved game, then starts the game.
     */
    public static ActivityController<GameActivity> start(GameProgress progress) {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        context.getSharedPreferences("syvodex_game_studio_sicario_data", Context.MODE_PRIVATE).edit()
                .putString("json", gson.toJson(new StoredState(gson.toJson(progress)))).commit();
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /**
     * Lets the world's timer tick for that many seconds.
     */
    public static void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Taps the screen at a base point of the game area.
     */
    public static void tap(GameState game, int x, int y) {
        Screen screen = game.getScreenRatios();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screen.borderWidth + (x + 0.5f) * screen.widthScale,
                screen.borderHeight + (y + 0.5f) * screen.heightScale, 0);
        game.dispatchTouchEvent(event);
    }

    /**
     * Taps the middle of the creature, with the camera on it.
     */
    public static void tap(GameState game, CreatureCore creature) {
        game.world.cameraTo(creature.x);
        tap(game, creature.x + CreatureCore.WIDTH / 2 - game.world.cameraX, creature.y + CreatureCore.HEIGHT / 2);
    }
}
