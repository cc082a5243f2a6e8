// Stand-in for the ad service's interstitials and "see also" buttons, which the game brings: a
// load completes later on the main looper, a shown ad closes at once, and the button is a
// placeholder whose click opens a store link.
package org.telratro.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.telratro.sdk.advertising.AdCloseDelegate;
import org.telratro.sdk.advertising.SeeAlsoReceiver;

public class WazzAdvertising {
    private static final String TAG = "WazzAdvertising";
    private static final String STORE_LINK = "market://details?id=com.example.seealso";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean adReady = false;

    public WazzAdvertising(Context context) {
    }

    public void loadAd(final boolean showOnStart) {
        Log.i(TAG, "Loading interstitial");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adReady = true;
                Log.i(TAG, "Interstitial loaded");
                if (showOnStart) {
                    showAd(null);
                }
            }
        });
    }

    public boolean isAdReady() {
        return adReady;
    }

    public void showAd(AdCloseDelegate delegate) {
        Log.i(TAG, "Interstitial shown");
        Log.i(TAG, "Interstitial closed");
        if (delegate != null) {
            delegate.onAdClosed();
        }
    }

    public void loadSeeAlso(final SeeAlsoReceiver receiver) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap image = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                image.eraseColor(Color.rgb(30, 120, 220));
                receiver.onSeeAlsoReceived("More games", image, new Runnable() {
                    @Override
                    public void run() {
                        receiver.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK)));
                    }
                });
            }
        });
    }
}
