package nl.syvodex.game.studio.sicario.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import billing.BillingService;

/**
 * Asks the billing service for the full game, in the LANGUAGE the intent gives, and finishes with
 * its answer: RESULT_OK with the ORDER_ID when paid, else RESULT_CANCELED.
 */
public class BillingActivity extends Activity {
    public static final String ORDER_ID = "ORDER_ID";
    public static final String FULL_GAME = "full_game";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderId = BillingService.purchase(FULL_GAME, getIntent().getStringExtra("LANGUAGE"));
        if (orderId == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(ORDER_ID, orderId));
        }
        finish();
    }
}
