// Stand-in for the analytics service, which the game brings: it logs each event it is sent.
package org.telratro.sdk;

import android.util.Log;

import org.telratro.sdk.api.CustomEvent;

public class WazzAnalytics {
    private static final WazzAnalytics instance = new WazzAnalytics();

    public static WazzAnalytics getInstance() {
        return instance;
    }

    public void sendEvent(CustomEvent event) {
        Log.i("WazzAnalytics", "event " + event);
    }
}
