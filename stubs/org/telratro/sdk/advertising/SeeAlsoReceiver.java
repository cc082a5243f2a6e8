// Stand-in for the ad service's interface, which the game brings: receives a "see also" button.
package org.telratro.sdk.advertising;

import android.content.Context;
import android.graphics.Bitmap;

public interface SeeAlsoReceiver {
    Context getContext();

    void onSeeAlsoReceived(String text, Bitmap image, Runnable onClick);
}
