// Stand-in for the ad network's SDK: no ad network is reached, and the ad shown is blank.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private AbstractAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    /**
     * Calls onAdLoaded at once with no request made, whereas the real SDK loads over the network
     * and may report onError.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        Log.i("InterstitialAd", "stand-in: loaded a blank interstitial for " + placementId + " without a network");
        listener.onAdLoaded(this);
    }

    /**
     * Never calls onInterstitialDismissed, unlike the real SDK, which reports it when the ad is
     * closed.
     */
    public void show() {
        Log.i("InterstitialAd", "stand-in: displayed the blank interstitial for " + placementId);
        listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        listener = null;
        Log.i("InterstitialAd", "stand-in: destroyed the interstitial for " + placementId);
    }

    /** Its own builder: withAdListener and build return it. */
    public static class InterstitialLoadAdConfig {
        private AbstractAdListener listener;

        public InterstitialLoadAdConfig withAdListener(AbstractAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
