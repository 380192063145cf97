package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Analytics, which is not served: it records the events it is given.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /** The events logged, by name, with their parameters. */
    public final Map<String, Bundle> events = new LinkedHashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.put(name, params);
    }
}
