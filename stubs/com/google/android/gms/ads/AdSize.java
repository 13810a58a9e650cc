/* Stand-in for the Google Mobile Ads SDK (an ad service): only the members this app calls; it fetches and shows no real ad. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** In dp. */
    public int getWidth() { return width; }

    /** In dp. */
    public int getHeight() { return height; }
}
