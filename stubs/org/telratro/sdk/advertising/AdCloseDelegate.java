// Stand-in for the ad service's interface, which the game brings: told when an interstitial closes.
package org.telratro.sdk.advertising;

public interface AdCloseDelegate {
    void onAdClosed();
}
