/*
 * Keeps the display's on/off state from broadcasts in one static flag that the whole app reads.
 */
package app.game.engine.core.main.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps screenOn up to date.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    public static boolean screenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than screen-on, including a null action, sets the flag false.
        screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
    }
}
