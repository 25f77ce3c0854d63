/*
 * Lets the banner library draw each picture with Glide: the path object becomes text through
 * String.valueOf, is loaded, and is centre-cropped into the banner's ImageView.
 */
package com.galtaren.meirang.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pictures (full URLs) through Glide.
 */
public class MyImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).centerCrop().into(imageView);
    }
}
