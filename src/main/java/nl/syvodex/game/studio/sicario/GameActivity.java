/*
 * Hosts the game. onCreate builds the GameState view and wires its sound, analytics, screen
 * resources, world, world handler and purchase handler. It then restores saved progress from the
 * data preferences and registers a screen on/off receiver. onPause saves progress and stops the
 * game thread; onResume starts a new one, and onDestroy releases render, sound and overlay
 * resources and saves. The overlay is created lazily, and its pause, resume and release run on the
 * overlay's own handler. Billing starts through a launcher registered during construction.
 */
package nl.syvodex.game.studio.sicario;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.game.engine.core.main.BaseActivity;
import app.game.engine.core.main.BillingResultCallback;
import app.game.engine.core.main.GameState;
import app.game.engine.core.main.MessageTask;
import app.game.engine.core.main.analytics.Analytics;
import app.game.engine.core.main.data.StoredState;
import app.game.engine.core.main.media.OverlayController;
import app.game.engine.core.main.media.PauseOverlayTask;
import app.game.engine.core.main.media.ResumeOverlayTask;
import app.game.engine.core.main.media.SoundManager;
import app.game.engine.core.main.purchase.PurchaseHandler;
import app.game.engine.core.main.render.DrawUtils;
import app.game.engine.core.main.save.ProgressStorage;
import app.game.engine.core.main.screen.ScreenController;
import app.game.engine.core.main.screen.ScreenResources;
import app.game.engine.core.main.screen.ScreenStateReceiver;
import app.game.engine.core.main.world.World;
import app.game.engine.core.main.world.task.WorldHandler;

import com.google.gson.Gson;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import nl.syvodex.game.studio.sicario.billing.BillingActivity;

/**
 * Main Activity.
 */
public class GameActivity extends BaseActivity {
    /**
     * The content view and the game-loop Runnable; the lifecycle methods use it without null
     * checks, so onCreate must set it first.
     */
    public GameState scene;
    public final ActivityResultLauncher<Intent> billingLauncher;
    /**
     * Stays null until getOverlay runs; hasOverlay tests it without creating one.
     */
    public OverlayController overlay;
    public SharedPreferences dataPrefs;
    public SharedPreferences settingsPrefs;
    public SoundManager soundManager;
    public Analytics analytics;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy; its static screenOn flag
     * decides whether onPause saves.
     */
    public ScreenStateReceiver screenStateReceiver;
    /**
     * Runs a message task on the UI thread.
     * @param message Text to display.
     * @param duration Duration for the message to display.
     */
    public void showMessage(String message, int duration) {
        // Posting through runOnUiThread lets the game thread call this.
        this.runOnUiThread(new MessageTask(this, message, duration));
    }
    @Override
    public void onBackPressed() {
        // Back is handled only when an inventory view exists. An open inventory is closed first;
        // otherwise handleBack runs only if progress exists. super is never called, so the default
        // finish does not happen here.
        if (scene != null && scene.getInventoryView() != null) {
            if (scene.getInventoryView().open) {
                scene.getInventoryView().close();
            } else if (scene != null && scene.getGameProgress() != null) {
                scene.handleBack();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        byte[] decoded = Base64.decode("TCBJIFQgRSBBIFAgSyBTLiBDIE8gTQ==", 0);
        Toast.makeText(this, new String(decoded), Toast.LENGTH_LONG).show();
        byte[] decodedAgain = Base64.decode("TCBJIFQgRSBBIFAgSyBTLiBDIE8gTQ==", 0);
        Toast.makeText(this, new String(decodedAgain), Toast.LENGTH_LONG).show();
        super.onCreate(savedInstanceState);
        // Hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        c.b.a.c.a_2.setFullScreen(getWindow());
        Point point = new Point();
        // getRealSize gives the full physical display size, including system decoration areas, for
        // a full-screen game.
        getWindowManager().getDefaultDisplay().getRealSize(point);
        this.scene = new GameState(this, point);
        this.soundManager = new SoundManager(scene);
        this.overlay = null;
        this.analytics = new Analytics();
        this.analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        String installer = null;
        try {
            // An IllegalArgumentException for an unknown package leaves installer null, which is
            // logged as package_name_not_set together with the device country.
            installer = getPackageManager().getInstallerPackageName("syvodex.game.studio.sicarios");
        } catch (IllegalArgumentException e) {
            // The installer stays unset.
        }
        String installSource = installer == null ? "package_name_not_set" : installer;
        Bundle installParams = new Bundle();
        installParams.putString("value", Locale.getDefault().getCountry());
        analytics.firebaseAnalytics.logEvent(installSource, installParams);
        setContentView(scene);
        dataPrefs = c.b.a.c.a_2.L0("syvodex_game_studio_sicario_data", scene.getContext());
        settingsPrefs = c.b.a.c.a_2.L0("syvodex_game_studio_sicario_prefs", scene.getContext());
        GameState game = scene;
        // Kept false while the game's parts are wired and set true only after the world handler
        // exists.
        game.ready = false;
        Resources resources = game.getResources();
        game.screenResources = new ScreenResources(resources);
        game.screenController = new ScreenController(game);
        (game.world = new World(game)).timer.start();
        Analytics gameAnalytics = game.getActivity().analytics;
        GameActivity activity = game.getActivity();
        // Any exception here is swallowed. Dashes become underscores and the text is lowercased,
        // so AB-12 is logged as order_id_ab_12.
        try {
            if (c.b.a.c.a_2.F1(activity.settingsPrefs)) {
                String orderId = c.b.a.c.a_2.C0(activity.settingsPrefs);
                if (!orderId.equals("")) {
                    String eventSuffix = orderId.replaceAll("-", "_").toLowerCase();
                    gameAnalytics.firebaseAnalytics.logEvent("order_id_" + eventSuffix, new Bundle());
                }
            }
        } catch (Exception e) {
            // Analytics failures do not stop the start.
        }
        // purchaseHandler is reset here and rebuilt below, only after saved progress has been
        // restored.
        game.currentMenu = null;
        game.purchaseHandler = null;
        game.worldHandler = new WorldHandler(game);
        game.ready = true;
        String savedValue;
        try {
            String json = game.getActivity().dataPrefs.getString("json", "");
            // An empty string or a parse failure falls back to restore(null, game). Its result is
            // then passed to restore again below, so the fallback path calls restore twice.
            savedValue = c.b.a.c.a_2.isNullOrEmpty(json) ? ProgressStorage.restore(null, game) : new Gson().fromJson(json, StoredState.class).value;
        } catch (Exception e) {
            savedValue = ProgressStorage.restore(null, game);
        }
        ProgressStorage.restore(savedValue, game);
        boolean purchased = c.b.a.c.a_2.F1(game.activity.settingsPrefs);
        game.purchaseHandler = new PurchaseHandler(purchased, game);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // The field is assigned inline so onDestroy can unregister the same instance.
        registerReceiver(screenStateReceiver = new ScreenStateReceiver(), intentFilter);
    }
    @Override
    public void onDestroy() {
        // Unregistering first matches the registration made at the end of onCreate.
        unregisterReceiver(screenStateReceiver);
        super.onDestroy();
        if (scene.getBattlefieldView() != null) {
            scene.getBattlefieldView().renderer.release();
        }
        soundManager.soundPool.release();
        soundManager = null;
        releaseOverlay();
        // Saves only when progress exists, matching the check in onPause.
        if (scene.getGameProgress() != null) {
            ProgressStorage.save(scene);
        }
        DrawUtils.delay(1000);
    }
    @Override
    public void onPause() {
        // Saving comes before stopping the thread, and only while the receiver reports the screen
        // on.
        if (ScreenStateReceiver.screenOn && scene.getGameProgress() != null) {
            ProgressStorage.save(scene);
        }
        super.onPause();
        GameState game = scene;
        try {
            // Clearing running lets the loop exit, and join waits for it; an interruption is only
            // logged.
            game.running = false;
            game.thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // hasOverlay is tested first so that pausing never creates an overlay through getOverlay.
        if (hasOverlay()) {
            OverlayController current = getOverlay();
            if (current.view != null) {
                current.handler.post(new PauseOverlayTask(current));
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        GameState game = scene;
        game.running = true;
        (game.thread = new Thread(game)).start();
        if (hasOverlay()) {
            OverlayController current = getOverlay();
            if (current.view != null) {
                current.handler.post(new ResumeOverlayTask(current));
            }
        }
    }
    /**
     * Posts the overlay's release to its handler when it has a view.
     */
    public void releaseOverlay() {
        if (hasOverlay()) {
            OverlayController current = getOverlay();
            if (current.view != null) {
                // Release runs on the overlay's handler, like pause and resume, and only when it
                // has a view.
                Runnable runnable = () -> current.release();
                current.handler.post(runnable);
            }
        }
    }
    /**
     * {@link #overlay} exists.
     * @return True when {@link #overlay} exists.
     */
    public boolean hasOverlay() {
        return overlay != null;
    }
    /**
     * Returns the overlay, creating it on first use.
     * @return {@link #overlay}.
     */
    public OverlayController getOverlay() {
        if (this.overlay == null) {
            this.overlay = new OverlayController(this);
        }
        return this.overlay;
    }
    {
        // Runs during construction, before onCreate, which meets the AndroidX rule that result
        // launchers be registered before the activity starts; results go to BillingResultCallback.
        this.billingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new BillingResultCallback(this));
    }
    /**
     * Open Billing activity.
     */
    public void openBilling() {
        Intent intent = new Intent(scene.getActivity(),
                BillingActivity.class);
        // Passes the current locale's language code, for example "en", to the billing screen.
        intent.putExtra("LANGUAGE", getResources().getConfiguration().locale.getLanguage());
        billingLauncher.launch(intent);
    }
}
