/*
 * Loads a frame of each video's file path into its ImageView cell through ImageTools.thumbImage1;
 * each cell's listener carries the VideoInfo it was bound with.
 */
package com.galtaren.meirang.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.VideoInfo;
import com.galtaren.meirang.event.VideoEventBus;
import com.galtaren.meirang.utils.ImageTools;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Grid of the device's videos as thumbnails. A tap posts the chosen video and closes the picker.
 */
public class VideoAdapter extends SimpleBaseAdapter<VideoInfo> {
    public VideoAdapter(List<VideoInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The item_image root is itself an ImageView, which the Glide target below wraps.
            convertView = mInflater.inflate(R.layout.item_image, parent, false);
        }
        final VideoInfo info = getItem(position);
        // The path is turned into a file Uri, so it must be a local file path.
        ImageTools.thumbImage1(context, info.getPath(), new BitmapImageViewTarget((ImageView) convertView));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before finish; the context must be an Activity, since the
                // cast fails for any other context.
                EventBus.getDefault().post(new VideoEventBus(info));
                ((Activity) context).finish();
            }
        });
        return convertView;
    }
}
