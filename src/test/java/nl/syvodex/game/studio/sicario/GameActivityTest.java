/*
 * Runs GameActivity under Robolectric through its lifecycle and checks what each stage leaves
 * behind. Setup builds and starts a game, pause stops its loop thread, and resume starts a fresh
 * one. Destroy releases the sound manager and the overlay view, and progress changed before pause
 * or destroy is found again by a later, separately built activity. The tests also check the order
 * in which the back key closes the inventory and then opens and closes the map, the screen on/off
 * broadcasts, and toasted messages.
 */
package nl.syvodex.game.studio.sicario;

import static app.game.engine.core.main.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.game.engine.core.main.screen.ScreenStateReceiver;
import app.inventory.ItemType;
import app.story.StoryFlag;
import game.sicario.engine.core.logic.battlefield.Battlefield;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void startBuildsANewGameAndRunsIt() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameState game = activity.scene;
        // A fresh setup with no saved progress shows two toasts and logs the package_name_not_set
        // event, which the analytics object keeps by name in its events map.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(FirebaseAnalytics.getInstance(activity).events.containsKey("package_name_not_set"));
        assertTrue(game.ready && activity.dataPrefs != null && activity.settingsPrefs != null);
        // With no saved progress the game opens on the luiz battlefield with its access flag set
        // and nothing purchased.
        assertTrue(game.isOnBattlefield(Battlefield.battlefield4_luiz) && game.hasFlag(StoryFlag.ch1_access_luiz));
        assertFalse(game.purchaseHandler.purchased);
        assertTrue(game.thread.isAlive());
        play(1);
        assertEquals(1250, game.getCreature(CharacterId.luiz).x);
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the queued broadcast, so screenOn is read only after the
        // receiver has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenStateReceiver.screenOn);
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ScreenStateReceiver.screenOn);
    }

    @Test
    public void pauseSavesAndStopsTheLoopAndResumeStartsANewOne() {
        ActivityController<GameActivity> controller = start(progress(Battlefield.battlefield7_alley,
                new ItemType[]{ItemType.bottle1}, StoryFlag.ch1_access_alley));
        GameState game = controller.get().scene;
        Thread loop = game.thread;
        // The flag is added after start but before pause, so finding it in the next activity shows
        // that pause saved progress.
        game.getGameProgress().flags.add(StoryFlag.ch1_alley_intro_done);
        controller.pause();
        assertFalse(loop.isAlive());
        controller.resume();
        // A different, live thread object shows that resume made a new loop, since a stopped
        // Thread cannot be started again.
        assertTrue(game.thread.isAlive() && game.thread != loop);
        // A separately built activity reads only what was saved, so these asserts check the stored
        // state, not the in-memory game.
        GameState next = Robolectric.buildActivity(GameActivity.class).setup().get().scene;
        assertTrue(next.isOnBattlefield(Battlefield.battlefield7_alley) && next.hasItem(ItemType.bottle1));
        assertTrue(next.hasFlag(StoryFlag.ch1_alley_intro_done));
    }

    @Test
    public void destroyReleasesAndSaves() {
        ActivityController<GameActivity> controller = start(progress(Battlefield.battlefield4_luiz, StoryFlag.ch1_access_luiz));
        GameActivity activity = controller.get();
        VideoView video = new VideoView(activity);
        // Gives the overlay a video view so that destroy has one to release; the final null check
        // shows it was cleared.
        activity.getOverlay().view = video;
        controller.pause().stop();
        // Added after stop, so only a save made during destroy can carry this flag to the next
        // activity.
        activity.scene.getGameProgress().flags.add(StoryFlag.ch1_luiz_intro_done);
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.soundManager);
        assertNull(activity.overlay.view);
        assertTrue(Robolectric.buildActivity(GameActivity.class).setup().get().scene.hasFlag(StoryFlag.ch1_luiz_intro_done));
    }

    @Test
    public void backClosesTheInventoryThenOpensAndClosesTheMap() {
        GameActivity activity = start(progress(Battlefield.battlefield4_luiz, StoryFlag.ch1_access_luiz,
                StoryFlag.ch1_access_bar)).get();
        GameState game = activity.scene;
        // In this setup, a tap at 10,10 opens the inventory.
        tap(game, 10, 10);
        assertTrue(game.getInventoryView().open);
        activity.onBackPressed();
        assertFalse(game.getInventoryView().open);
        assertNull(game.currentMenu);
        activity.onBackPressed();
        // With the inventory already closed, a second back opens the map, which lists the luiz and
        // bar battlefields, matching the two access flags given to start.
        assertEquals(Arrays.asList(Battlefield.battlefield4_luiz, Battlefield.battlefield10_bar), game.currentMenu.battlefields);
        activity.onBackPressed();
        assertNull(game.currentMenu);
    }

    @Test
    public void showMessageToasts() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.showMessage("saved", Toast.LENGTH_SHORT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
