/*
 * A single static slot, so each new assignment replaces what the share screen shows and shares.
 */
package com.lordano.wallpaper;

import android.graphics.Bitmap;

/**
 * Hands the tapped wallpaper from WallpaperAdapter to ImageShareActivity, whose Intent carries
 * no extras.
 */
public class SharedBitmap {
    public static Bitmap bitmap;
}
