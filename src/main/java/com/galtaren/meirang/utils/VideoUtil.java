/*
 * Queries the MediaStore for the file path of each external video, ordered by date added with the
 * newest first, and wraps each path in a VideoInfo.
 */
package com.galtaren.meirang.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.galtaren.meirang.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos on the device, newest first (MediaStore).
 */
public class VideoUtil {

    public static List<VideoInfo> getAllVideo(Context context) {
        List<VideoInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor. The null check covers a query that returns no
        // cursor, which gives an empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                VideoInfo info = new VideoInfo();
                // Column 0 is DATA, the only column requested.
                info.setPath(cursor.getString(0));
                list.add(info);
            }
        }
        return list;
    }
}
