// Stand-in for the ad network's SDK: no ad network is reached, and the banner stays blank.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    /**
     * Reports success at once, on the calling thread, with nothing fetched, whereas the real SDK
     * loads over the network and may call onError instead.
     */
    public void loadAd(AdViewLoadConfig config) {
        Log.i("AdView", "stand-in: loaded a blank banner for " + placementId + " without a network");
        config.listener.onAdLoaded(this);
    }

    public void destroy() {
        Log.i("AdView", "stand-in: destroyed the banner for " + placementId);
    }

    /** Its own builder: withAdListener and build return it. */
    public static class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
