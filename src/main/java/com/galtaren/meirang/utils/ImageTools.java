/*
 * Resolves server image paths with url() before every Glide display, and starts uploads through
 * HttpCent with the caller's DataCallBack and order code. loadImages chains single uploads through
 * its own callback, so each one starts only after the previous one finished with a path. At the
 * end it hands the caller one list, or the first error.
 */
package com.galtaren.meirang.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.BaseApi;
import com.galtaren.meirang.api.HttpCent;
import com.galtaren.meirang.api.myinterface.DataCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Glide display of server images (relative paths get BaseApi.IMAGE_URL in front) and uploads of
 * local files through HttpCent.upLoadImage; an upload answers with the stored relative path.
 */
public class ImageTools {

    /**
     * Null, full http URLs and paths starting with "/" pass unchanged; anything else is prefixed,
     * so "a/b.jpg" becomes BaseApi.IMAGE_URL + "a/b.jpg".
     */
    static String url(String path) {
        if (path == null || path.startsWith("http") || path.startsWith("/")) {
            return path;
        }
        return BaseApi.IMAGE_URL + path;
    }

    public static void displayImage(String path, ImageView view) {
        displayImage(path, view, R.mipmap.ic_image_loading);
    }

    public static void displayImage(String path, ImageView view, int placeholder) {
        // The same placeholder is shown while loading and on failure.
        Glide.with(view.getContext()).load(url(path)).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void displayCircleImage(String path, final ImageView view) {
        // The bitmap is centre-cropped, then wrapped in a circular RoundedBitmapDrawable instead
        // of being set directly.
        Glide.with(view.getContext()).load(url(path)).asBitmap().centerCrop().into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                circle.setCircular(true);
                view.setImageDrawable(circle);
            }
        });
    }

    /** Thumbnail of a video player from a full URL. */
    public static void thumbImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).centerCrop().into(view);
    }

    /** A frame of a local video file. */
    public static void thumbImage1(Context context, String videoPath, BitmapImageViewTarget target) {
        Glide.with(context).load(Uri.fromFile(new File(videoPath))).asBitmap().into(target);
    }

    public static void loadImage(Activity activity, String path, DataCallBack callBack, int order) {
        HttpCent.getInstance(activity).upLoadImage(path, callBack, order);
    }

    /**
     * loadsImage and loadVideo run the same upload call as loadImage.
     */
    public static void loadsImage(Activity activity, String path, DataCallBack callBack, int order) {
        loadImage(activity, path, callBack, order);
    }

    public static void loadVideo(Activity activity, String path, DataCallBack callBack, int order) {
        loadImage(activity, path, callBack, order);
    }

    /** Uploads the files one after another, then delivers the list of stored paths. */
    public static void loadImages(final Activity activity, final ArrayList<String> paths, final DataCallBack callBack, final int order) {
        // The stored paths in upload order; its size is also the index of the next file to send.
        final List<String> urls = new ArrayList<>();
        new DataCallBack() {
            // failed stops the chain after the first error; sent counts the uploads started.
            boolean failed;
            int sent;

            void next() {
                // An empty paths list delivers an empty list at once.
                if (urls.size() < paths.size()) {
                    sent++;
                    HttpCent.getInstance(activity).upLoadImage(paths.get(urls.size()), this, order);
                } else {
                    callBack.dataBack(urls, order);
                    callBack.finishBack();
                }
            }

            @Override
            public void dataBack(Object result, int o) {
                // Each successful upload adds its stored path.
                urls.add((String) result);
            }

            @Override
            public void errorBack(String error, int o) {
                failed = true;
                // The caller gets this error and a finishBack; any finishBack that follows is
                // ignored.
                callBack.errorBack(error, order);
                callBack.finishBack();
            }

            @Override
            public void finishBack() {
                if (failed) {
                    return;
                }
                // If an upload finished without adding a path, the caller gets finishBack and no
                // list; otherwise the next file starts. With two paths: upload 1 adds a path and
                // finishes, upload 2 adds a path and finishes, then the list of two is delivered.
                if (urls.size() < sent) {
                    callBack.finishBack();
                } else {
                    next();
                }
            }

            @Override
            public void solve(String result) {
            }
        }.next();
    }
}
