// Stand-in for the ad and analytics service's application entry, which the game brings: it keeps
// the context and token it is given and logs the token.
package org.telratro.sdk;

import android.content.Context;
import android.util.Log;

public class WazzApplication {
    private static Context context;
    private static String token;

    public static void init(Context context, String token) {
        WazzApplication.context = context;
        WazzApplication.token = token;
        Log.i("WazzApplication", "init with token " + token);
    }
}
