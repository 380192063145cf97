/*
 * Checks the demo end, billing and the video overlay under Robolectric. endDemo writes the
 * purchased flag to the preferences, starts the game in the bar, and runs the demo-end system
 * command on the hero's script. answerBilling pops the billing request the game started, runs the
 * billing activity on it, and feeds its result back. The tests then check the purchase state,
 * whether the map still blocks the bar, and how the overlay's video follows the activity
 * lifecycle.
 */
package app.game.engine.core.main.purchase;

import static app.game.engine.core.main.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import app.character.CharacterId;
import app.game.engine.core.main.GameState;
import app.room.MapLocation;
import app.story.StoryFlag;
import billing.BillingService;
import game.sicario.engine.core.logic.battlefield.Battlefield;
import nl.syvodex.game.studio.sicario.GameActivity;
import nl.syvodex.game.studio.sicario.billing.BillingActivity;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The billing service's answer is reset to null after every test, so an answer set in one test
     * cannot reach the next.
     */
    @After
    public void answerUnpaid() {
        BillingService.answerPaid(null);
    }

    private static GameActivity endDemo(boolean purchased) {
        // The flag is written before the activity starts, so the game sees it on startup.
        RuntimeEnvironment.getApplication().getSharedPreferences("syvodex_game_studio_sicario_prefs", 0).edit()
                .putBoolean(PurchaseHandler.PURCHASED, purchased).commit();
        GameActivity activity = start(progress(Battlefield.battlefield10_bar, StoryFlag.ch1_access_bar)).get();
        GameState game = activity.scene;
        // The hero's script runs the demo-end command with the argument true, and one second of
        // play lets it run.
        game.getCreature(CharacterId.hero).playScript(game.getCreature(CharacterId.hero).script, "system interrupt_demo_ended [true]");
        play(1);
        return activity;
    }

    /**
     * Lets the billing screen answer the game's request and hands its answer back.
     */
    private static void answerBilling(GameActivity activity) {
        // getNextStartedActivityForResult removes the request it returns, so each request can be
        // read only once.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BillingActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("en", request.getStringExtra("LANGUAGE"));
        ShadowActivity billing = shadowOf(Robolectric.buildActivity(BillingActivity.class, request).setup().get());
        // The billing activity's result code and intent reach the game as if billing had finished.
        shadowOf(activity).receiveResult(request, billing.getResultCode(), billing.getResultIntent());
    }

    private static void tapOnMap(GameState game, MapLocation location) {
        game.openMap();
        tap(game, location.x + 10, location.y + 10);
    }

    @Test
    public void theDemoEndOpensBillingOnlyForAnUnpaidGame() {
        GameActivity unpaid = endDemo(false);
        // An unpaid game asks for billing at the demo end and again when the bar is tapped on the
        // map, and its menu stays open. A paid game asks nothing, and the tap enters the bar.
        assertNotNull(shadowOf(unpaid).getNextStartedActivityForResult());
        tapOnMap(unpaid.scene, MapLocation.battlefield10_bar);
        assertNotNull(shadowOf(unpaid).getNextStartedActivityForResult());
        assertNotNull(unpaid.scene.currentMenu);
        GameActivity paid = endDemo(true);
        assertNull(shadowOf(paid).getNextStartedActivityForResult());
        tapOnMap(paid.scene, MapLocation.battlefield10_bar);
        assertNull(paid.scene.currentMenu);
    }

    @Test
    public void anUnpaidAnswerChangesNothing() {
        GameActivity activity = endDemo(false);
        answerBilling(activity);
        assertEquals("en", BillingService.language);
        assertFalse(activity.scene.purchaseHandler.purchased);
        assertFalse(c.b.a.c.a_2.F1(activity.settingsPrefs));
    }

    @Test
    public void aPaidAnswerUnlocksTheGameAndIsLoggedOnTheNextStart() {
        GameActivity activity = endDemo(false);
        // This sets the answer the billing activity will give before it runs.
        BillingService.answerPaid("GPA.12-34");
        answerBilling(activity);
        assertTrue(activity.scene.purchaseHandler.purchased);
        assertEquals("GPA.12-34", c.b.a.c.a_2.C0(activity.settingsPrefs));
        tapOnMap(activity.scene, MapLocation.battlefield10_bar);
        assertNull(activity.scene.currentMenu);
        // A fresh activity is built without start, so no new progress is stored, and it must still
        // read the purchase as made.
        GameActivity next = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(next.scene.purchaseHandler.purchased);
        // The event key is the order id lowercased with the dash turned into an underscore:
        // "GPA.12-34" gives "order_id_gpa.12_34".
        assertTrue(FirebaseAnalytics.getInstance(next).events.containsKey("order_id_gpa.12_34"));
    }

    @Test
    public void theOverlayFollowsTheActivity() {
        ActivityController<GameActivity> controller = start(progress(Battlefield.battlefield4_luiz, StoryFlag.ch1_access_luiz));
        VideoView video = new VideoView(controller.get());
        // A VideoView put in the overlay should pause, resume and stop along with the activity;
        // the looper is idled after each lifecycle step so any posted work runs.
        controller.get().getOverlay().view = video;
        ShadowVideoView shadow = shadowOf(video);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.RESUME, shadow.getCurrentVideoState());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
        // After destroy the overlay no longer holds its view.
        assertNull(controller.get().overlay.view);
    }
}
