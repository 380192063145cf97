/*
 * Receives the billing activity's result. Only when the result code is RESULT_OK and data is
 * present does it store the purchase (a purchased flag and the order id) in the settings
 * preferences and set the running game's purchase handler to purchased. Any other result leaves
 * both untouched.
 */
package app.game.engine.core.main;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.game.engine.core.main.purchase.PurchaseHandler;
import nl.syvodex.game.studio.sicario.GameActivity;
import nl.syvodex.game.studio.sicario.billing.BillingActivity;

/**
 * Takes the billing screen's answer: a paid one is stored and unlocks the game.
 */
public class BillingResultCallback implements ActivityResultCallback<ActivityResult> {
    private final GameActivity activity;

    public BillingResultCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled or failed billing flow, or one that returns no data, changes nothing.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        // apply writes the preferences in the background, and the handler flag on the next line
        // unlocks the current session at once.
        activity.settingsPrefs.edit().putBoolean(PurchaseHandler.PURCHASED, true)
                .putString(PurchaseHandler.ORDER_ID, data.getStringExtra(BillingActivity.ORDER_ID)).apply();
        activity.scene.purchaseHandler.purchased = true;
    }
}
