package com.galtaren.meirang.bean;

/**
 * A video file on the device, found by VideoUtil.
 */
public class VideoInfo {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
