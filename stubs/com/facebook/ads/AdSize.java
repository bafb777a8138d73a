// Stand-in for the ad network's SDK: no ad network is reached.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
