package c.b.a.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;

import app.game.engine.core.main.purchase.PurchaseHandler;

/**
 * The app's static helpers.
 */
public class a_2 {
    /**
     * @throws IllegalArgumentException when the condition is false.
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Makes the window full screen.
     */
    public static void setFullScreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * @return The private preferences of that name.
     */
    public static SharedPreferences L0(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * @return True when the game is purchased.
     */
    public static boolean F1(SharedPreferences prefs) {
        return prefs.getBoolean(PurchaseHandler.PURCHASED, false);
    }

    /**
     * @return The purchase's order id, "" when there is none.
     */
    public static String C0(SharedPreferences prefs) {
        return prefs.getString(PurchaseHandler.ORDER_ID, "");
    }

    /**
     * @return True when the text is null or empty.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
