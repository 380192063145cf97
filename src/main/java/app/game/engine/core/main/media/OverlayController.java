package app.game.engine.core.main.media;

import android.app.Activity;
import android.os.Handler;
import android.widget.VideoView;

/**
 * The media overlay over the game.
 */
public class OverlayController {
    /** The overlay's video, or null while none is shown. */
    public VideoView view;
    public final Handler handler;

    public OverlayController(Activity activity) {
        handler = new Handler(activity.getMainLooper());
    }

    /**
     * Stops the overlay's video and lets it go.
     */
    public void release() {
        view.stopPlayback();
        view = null;
    }
}
