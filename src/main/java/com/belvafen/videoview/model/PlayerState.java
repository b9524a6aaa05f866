/*
 * Defines the player state names as public String constants: start, pause, resume, stop and none.
 */
package com.belvafen.videoview.model;

/**
 *
 * 播放器状态
 * 开始:start
 * 暂停:pause
 * 恢复:resume
 * 停止:stop
 */
public class PlayerState {
    public static final String start = "start";
    public static final String pause = "pause";
    public static final String resume = "resume";
    public static final String stop = "stop";

    /**
     * 不设置状态
     */
    public static final String none = "none";
}
