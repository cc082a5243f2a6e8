// Stand-in for the Unity engine's UnityPlayer, which the game brings: it holds the game's
// Activity and logs each message sent to the game instead of handing it to a scene.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + " " + methodName + " " + message);
    }
}
