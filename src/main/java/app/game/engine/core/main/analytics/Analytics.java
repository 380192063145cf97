package app.game.engine.core.main.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the analytics service the game logs its events to.
 */
public class Analytics {
    public FirebaseAnalytics firebaseAnalytics;
}
