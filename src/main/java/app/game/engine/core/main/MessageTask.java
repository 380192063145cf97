/*
 * Shows a toast when run. Toast.makeText needs a thread with a looper, so the task is run on the
 * UI thread, for example through Activity.runOnUiThread.
 */
package app.game.engine.core.main;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message as a toast.
 */
public class MessageTask implements Runnable {
    private final Activity activity;
    private final String message;
    private final int duration;

    public MessageTask(Activity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, duration).show();
    }
}
