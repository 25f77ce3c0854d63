// Replacement of com.youth.banner 1.x BannerConfig, written from the app's callers.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
