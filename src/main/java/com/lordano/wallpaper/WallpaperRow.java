/*
 * An immutable holder of three drawable resource ids that the list adapter reads through the
 * getters, one id for each image slot of a row.
 */
package com.lordano.wallpaper;

/**
 * One row of the wallpaper list: three drawable ids, shown left to right.
 */
public class WallpaperRow {
    private final int image1;
    private final int image2;
    private final int image3;

    // The first argument is 1 for every row, and nothing reads it.
    public WallpaperRow(int kind, int image1, int image2, int image3) {
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
    }

    public int getImage1() {
        return image1;
    }

    public int getImage2() {
        return image2;
    }

    public int getImage3() {
        return image3;
    }
}
