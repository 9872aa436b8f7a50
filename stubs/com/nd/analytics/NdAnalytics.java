package com.nd.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's analytics SDK, which is not to be had: it records nothing and only
 * logs the event.
 */
public class NdAnalytics {

    public static void onEvent(Context context, int eventId, String label) {
        Log.d("NdAnalytics", "event " + eventId + " " + label);
    }
}
