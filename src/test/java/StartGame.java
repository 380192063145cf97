/*
 * Builds the game activity under Robolectric on an 800 by 400 dp landscape screen with native
 * graphics, and runs the main looper for three seconds. It then draws the scene into a bitmap of
 * the scene's size and saves that bitmap as a PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import nl.syvodex.game.studio.sicario.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the game, lets it run, and writes what the screen shows to a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class StartGame {
    @Test
    public void start() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Idling the main looper for three seconds runs the work scheduled within that time before
        // the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Bitmap bitmap = Bitmap.createBitmap(activity.scene.size.x, activity.scene.size.y, Bitmap.Config.ARGB_8888);
        activity.scene.draw(new Canvas(bitmap));
        // The path comes from the "out" system property, falling back to target/game.png, and any
        // missing parent folders are created first.
        File out = new File(System.getProperty("out", "target/game.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out);
    }
}
