/*
 * Holds one video's name, cover address, video address and length, each passed through a plain
 * getter and setter.
 */
package com.evlavel.trade.framework.api.model;

/**
 * 视频详情
 */
public class VideoInfo {
    /**
     * Both addresses are kept exactly as given; nothing here checks or loads them.
     */
    private String coverUrl;
    private String videoName;
    /**
     * An int that reads as 0 when never set.
     */
    private int videoSecond;
    private String videoUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getVideoSecond() {
        return videoSecond;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoSecond(int videoSecond) {
        this.videoSecond = videoSecond;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
