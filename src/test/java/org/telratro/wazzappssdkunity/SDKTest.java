/*
 * Robolectric tests that call the plug-in's SDK as the game does and judge it by log lines from
 * the stubbed services and from the stubbed UnityPlayer, which logs "object method message". Each
 * test clears SDK's singleton and sets a fresh Activity first, so every init is a first call.
 * Posted work, such as loads finishing, runs only in runMainLooper, so assertions around it
 * separate immediate effects from later ones.
 */
package org.telratro.wazzappssdkunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SDKTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Needed because init hands back the existing instance on later calls, as the first test
        // shows; without it a test would inherit the previous test's SDK and its settings.
        Field instance = SDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initPassesTokenLoadsAdShowsItOnStartOnceAndKeepsTheFirstInstance() {
        SDK sdk = SDK.init(true, "token-1");
        assertTrue(logs("WazzApplication").contains("init with token token-1"));
        // Only the load has started: the stub logs this line at once but marks the ad ready and
        // shows it in a posted task.
        assertEquals(Arrays.asList("Loading interstitial"), logs("WazzAdvertising"));

        runMainLooper();
        assertEquals(1, Collections.frequency(logs("WazzAdvertising"), "Interstitial shown"));

        assertSame(sdk, SDK.init(false, "token-2"));
        assertFalse(logs("WazzApplication").contains("init with token token-2"));
    }

    @Test
    public void showAdDoesNothingUntilLoadedThenShowsAndTellsTheGameOnClose() {
        SDK sdk = SDK.init(false, "token");
        assertFalse(sdk.isAdReady());
        // The looper run below completes the load, yet no ad appears, so ShowAd must check
        // readiness when called rather than after queued work.
        sdk.ShowAd();
        runMainLooper();
        assertFalse(logs("WazzAdvertising").contains("Interstitial shown"));
        assertTrue(logs("UnityPlayer").isEmpty());

        assertTrue(sdk.isAdReady());
        sdk.ShowAd();
        runMainLooper();
        assertTrue(logs("WazzAdvertising").contains("Interstitial shown"));
        // The stub closes each ad right after showing it, so ad_closed arrives in the same looper
        // run.
        assertEquals(Arrays.asList("UnityTelratroSDKPlugin MessageHandler ad_closed"), logs("UnityPlayer"));
    }

    @Test
    public void sendEventHandsNameAndParametersInOrder() {
        SDK sdk = SDK.init(false, "token");
        sdk.SendEvent("e1");
        sdk.SendEvent("e2", "v");
        sdk.SendEvent("e3", "p1", "v1");
        // Three extra strings pass through unpaired, as given.
        sdk.SendEvent("e4", "p1", "v1", "p2");
        sdk.SendEvent("e5", "p1", "v1", "p2", "v2");
        assertEquals(Arrays.asList("event e1 []", "event e2 [v]", "event e3 [p1, v1]",
                "event e4 [p1, v1, p2]", "event e5 [p1, v1, p2, v2]"), logs("WazzAnalytics"));
    }

    @Test
    public void loadButtonSendsTextAndPngImageToTheGame() throws Exception {
        SDK sdk = SDK.init(false, "token");
        sdk.LoadButton();
        runMainLooper();

        List<String> received = logs("UnityPlayer");
        assertEquals(1, received.size());
        // Limit 3 keeps the JSON whole; its text "More games" has a space an unlimited split would
        // break on.
        String[] parts = received.get(0).split(" ", 3);
        assertEquals("UnityTelratroSDKPlugin", parts[0]);
        assertEquals("ButtonReceiver", parts[1]);
        JSONObject button = new JSONObject(parts[2]);
        assertEquals("More games", button.getString("text"));
        byte[] png = Base64.decode(button.getString("image"), Base64.DEFAULT);
        // Bytes 1 to 3 of a PNG signature read PNG in ASCII, confirming the encoding.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(16, image.getWidth());
        assertEquals(16, image.getHeight());
    }

    @Test
    public void runButtonActionOpensTheStoreLinkFromTheActivity() {
        SDK sdk = SDK.init(false, "token");
        sdk.RunButtonAction();
        runMainLooper();
        // With no button loaded yet there is no action, so nothing starts.
        assertNull(shadowOf(activity).getNextStartedActivity());

        sdk.LoadButton();
        runMainLooper();
        sdk.RunButtonAction();
        runMainLooper();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.seealso", started.getDataString());
    }
}
