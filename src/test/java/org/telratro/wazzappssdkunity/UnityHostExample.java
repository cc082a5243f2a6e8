/*
 * A demo rather than a check: it asserts nothing and prints each log line plus the game's own
 * notes, walking through init, the ad, an event and the button in the order a game would.
 */
package org.telratro.wazzappssdkunity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: plays the game's part, calling the plug-in as the game's scripts do, and prints the log. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playTheGame() {
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        SDK sdk = SDK.init(false, "example-token");
        // Draining the looper lets the posted ad load finish, so isAdReady prints true and the
        // ShowAd below has an ad to show.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Game: isAdReady = " + sdk.isAdReady());
        sdk.ShowAd();
        sdk.SendEvent("level_complete", "level", "3");
        sdk.LoadButton();
        shadowOf(Looper.getMainLooper()).idle();
        sdk.RunButtonAction();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Game: button action started " + shadowOf(UnityPlayer.currentActivity).getNextStartedActivity());
    }
}
