/*
 * Resumes the overlay's current video when run; it reads view, so a video must be set.
 */
package app.game.engine.core.main.media;

public class ResumeOverlayTask implements Runnable {
    private final OverlayController overlay;

    public ResumeOverlayTask(OverlayController overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.view.resume();
    }
}
