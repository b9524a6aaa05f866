/*
 * Carries screenshot options, a target path and a quality, as a plain Serializable bean that holds
 * no logic and checks neither value.
 */
package com.belvafen.videoview.model;

import java.io.Serializable;

/**
 * 截图参数
 */
public class CaptureScreenParam implements Serializable {
    /**
     * 保存路径，为空时保存到相册
     */
    private String path;
    /**
     * 图片质量，0 表示默认
     */
    private int quality;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
