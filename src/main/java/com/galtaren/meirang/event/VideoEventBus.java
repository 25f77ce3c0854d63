package com.galtaren.meirang.event;

import com.galtaren.meirang.bean.VideoInfo;

/**
 * The video picked in the video grid.
 */
public class VideoEventBus {
    private VideoInfo videoInfo;

    public VideoEventBus(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
