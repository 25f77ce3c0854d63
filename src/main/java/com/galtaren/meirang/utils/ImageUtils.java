package com.galtaren.meirang.utils;

import android.widget.ImageView;

/**
 * Display of server images by relative path (same rules as ImageTools).
 */
public class ImageUtils {

    public static void displayCircleImage(String path, ImageView view) {
        ImageTools.displayCircleImage(path, view);
    }

    public static void displayImage(String path, ImageView view) {
        ImageTools.displayImage(path, view);
    }
}
