/*
 * Connects a Unity game to the telratro SDK through one instance that init creates, which sets up
 * the application with a token, requests an interstitial and then serves calls from Unity. Showing
 * an ad and running the button action are posted to the Android UI thread, while analytics events
 * are forwarded directly. Results return to Unity by UnitySendMessage on the GameObject field's
 * object: "ad_closed" to MessageHandler and button JSON to ButtonReceiver. The constructor is
 * private, so init must run before any other method can be reached.
 */
package org.telratro.wazzappssdkunity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Base64;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.telratro.sdk.WazzAdvertising;
import org.telratro.sdk.WazzAnalytics;
import org.telratro.sdk.WazzApplication;
import org.telratro.sdk.advertising.AdCloseDelegate;
import org.telratro.sdk.advertising.SeeAlsoReceiver;
import org.telratro.sdk.api.CustomEvent;

public class SDK implements AdCloseDelegate, SeeAlsoReceiver {
    private final String TAG = "SDK_TELRATRO";
    /**
     * Stays null until the first init; every later init returns this same object.
     */
    private static SDK instance = null;
    private String GameObject = "UnityTelratroSDKPlugin";
    private WazzAdvertising wazzAdvertising;

    /**
     * Relies on UnityPlayer.currentActivity being set. The screen size is read only to be logged.
     */
    private SDK(boolean showOnStart, String telratroToken) {
        Log.i(TAG, "TelratroSDK begins to init");
        WazzApplication.init(UnityPlayer.currentActivity, telratroToken);
        Log.i(TAG, "Requesting TelratroAds interstitial...");
        wazzAdvertising = new WazzAdvertising(UnityPlayer.currentActivity);
        wazzAdvertising.loadAd(showOnStart);

        Point point = new Point();
        UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getSize(point);
        Log.i(TAG, "Screen size. Width = " + point.x + "Height = " + point.y);
    }

    /**
     * Only the first call builds the SDK, so showOnStart and telratroToken passed to later calls
     * are ignored.
     */
    public static SDK init(boolean showOnStart, String telratroToken){
        if(instance == null){
            instance = new SDK(showOnStart, telratroToken);
        }
        return instance;
    }

    /**
     * Gives the advertising library the current Unity activity as its context.
     */
    @Override
    public Context getContext() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Reached when an ad shown by ShowAd, which passes this object as its delegate, is closed.
     */
    @Override
    public void onAdClosed() {
        UnityPlayer.UnitySendMessage(GameObject, "MessageHandler", "ad_closed");
    }

    /**
     * If no ad is ready when the posted task runs, nothing is shown and Unity gets no message.
     */
    public void ShowAd() {
        Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wazzAdvertising.isAdReady()) {
                    wazzAdvertising.showAd(SDK.this);
                }
            }
        });
    }

    /**
     * The overloads differ only in how many strings are handed to CustomEvent; each sends through
     * the instance returned by WazzAnalytics.getInstance.
     */
    public void SendEvent(String event) {
        CustomEvent customEvent = new CustomEvent(event);
        WazzAnalytics.getInstance().sendEvent(customEvent);
    }

    public void SendEvent(String event, String value) {
        CustomEvent customEvent = new CustomEvent(event, value);
        WazzAnalytics.getInstance().sendEvent(customEvent);
    }

    public void SendEvent(String event, String param1, String value1) {
        CustomEvent customEvent = new CustomEvent(event, param1, value1);
        WazzAnalytics.getInstance().sendEvent(customEvent);
    }

    /**
     * This overload passes param2 with no matching value.
     */
    public void SendEvent(String event, String param1, String value1, String param2) {
        CustomEvent customEvent = new CustomEvent(event, param1, value1, param2);
        WazzAnalytics.getInstance().sendEvent(customEvent);
    }

    public void SendEvent(String event, String param1, String value1, String param2, String value2) {
        CustomEvent customEvent = new CustomEvent(event, param1, value1, param2, value2);
        WazzAnalytics.getInstance().sendEvent(customEvent);
    }

    /**
     * Passes this object as the receiver, so the button is delivered to onSeeAlsoReceived.
     */
    public void LoadButton() {
        Log.i(TAG, "Requesting button...");
        wazzAdvertising.loadSeeAlso(this);
    }

    public boolean isAdReady() {
        Log.i(TAG, "isAdReady = " + wazzAdvertising.isAdReady());
        return wazzAdvertising.isAdReady();
    }

    @Override
    public void onSeeAlsoReceived(String text, Bitmap image, final Runnable onClick) {
        // The bitmap is written as PNG, which is lossless, so the quality argument of 100 has no
        // effect.
        ByteArrayOutputStream byteImage = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, byteImage);
        byte[] byteArray = byteImage.toByteArray();
        // Base64.DEFAULT inserts line breaks every 76 characters, so the receiver must tolerate
        // newlines in the image field.
        String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        // Each put has its own try, so a failure on text still lets the image be added.
        JSONObject button = new JSONObject();
        try {
            button.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            button.put("image", encodedImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String buttonJson = "jsonError";
        try {
            // Indent factor 0 adds no indent, but each member still goes on its own line. If
            // serializing fails, the Unity side receives the literal "jsonError" instead of JSON.
            buttonJson = button.toString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage(GameObject, "ButtonReceiver", buttonJson);
        // Replaced by every newer button, so RunButtonAction runs the action of the latest one.
        seeAlsoAction = onClick;
        Log.i(TAG, "SeeAlso received: " + onClick.toString());
    }

    /**
     * Holds the click action of the latest button and is null until the first one arrives.
     */
    private Runnable seeAlsoAction = null;

    public void RunButtonAction() {
        Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs the Runnable stored by the last onSeeAlsoReceived. If no button has been
                // received yet, seeAlsoAction is still null and nothing happens.
                if (seeAlsoAction != null) {
                    seeAlsoAction.run();
                }
            }
        });
    }

}
