package com.galtaren.meirang.bean;

/**
 * A video file on the device, found by VideoUtil.
 */
public class VideoInfo {
    private String path;
    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
