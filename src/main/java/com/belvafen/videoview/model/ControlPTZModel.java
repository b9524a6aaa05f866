/*
 * Describes one pan-tilt-zoom request for a camera channel and converts its raw fields into the
 * SDK's PTZCommand and PTZAction values. The integer command and the string action are stored as
 * received. The two getPTZ methods translate them on each call and fall back to UP and STOP for
 * unknown values, while speed is only carried.
 */
package com.belvafen.videoview.model;

import com.hikvision.cloud.sdk.core.ptz.PTZAction;
import com.hikvision.cloud.sdk.core.ptz.PTZCommand;

import java.io.Serializable;

/**
 * 云台控制
 */
public class ControlPTZModel implements Serializable {
    /**
     * 设备序列号
     */
    private String serial;

    /**
     * 通道号
     */
    private int channelNo;

    /**
     * 命令
     */
    private int command;

    /**
     * 运动状态  ：
     * START 开始转动
     * STOP 停止转动
     */
    private String action;

    /**
     * 速度
     */
    private int speed;

    /**
     * 命令
     * 范围：0-11，其他值按UP处理
     * UP:0 上
     * DOWN:1 下
     * LEFT:2 左
     * RIGHT:3 右
     * LEFT_UP:4 左上
     * LEFT_DOWN:5 左下
     * RIGHT_UP:6 右上
     * RIGHT_DOWN:7 右下
     * ZOOMIN:8 拉近
     * ZOOMOUT:9 远离
     * NEAR_FOCUS:10 焦点前移
     * FAR_FOCUS:11 焦点后移
     */
    public PTZCommand getPTZCommand(){
        // Each call maps again from the stored int, so out-of-range values such as 12 or -1 reach
        // the default branch and yield UP instead of an error.
        switch (command){
            case 0: return PTZCommand.UP;
            case 1: return PTZCommand.DOWN;
            case 2: return PTZCommand.LEFT;
            case 3: return PTZCommand.RIGHT;
            case 4: return PTZCommand.LEFT_UP;
            case 5: return PTZCommand.LEFT_DOWN;
            case 6: return PTZCommand.RIGHT_UP;
            case 7: return PTZCommand.RIGHT_DOWN;
            case 8: return PTZCommand.ZOOMIN;
            case 9: return PTZCommand.ZOOMOUT;
            case 10:return PTZCommand.NEAR_FOCUS;
            case 11:return PTZCommand.FAR_FOCUS;
            default:return PTZCommand.UP;
        }
    }

    /**
     * 运动状态  ：
     * PTZAction.START 开始转动
     * PTZAction.STOP 停止转动，其他值也按停止处理
     */
    public PTZAction getPTZAction(){
        // A Java switch on a String throws NullPointerException when action is null, so action
        // must be set first. Matching is case-sensitive, so "start" yields STOP.
        switch (action){
            case "STOP":return PTZAction.STOP;
            case "START":return PTZAction.START;
            default:return PTZAction.STOP;
        }
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * Stored without a range check; the shown code only keeps it, returns it and prints it.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "ControlPTZModel{" +
                "serial='" + serial + '\'' +
                ", channelNo=" + channelNo +
                ", command=" + command +
                ", action='" + action + '\'' +
                ", speed=" + speed +
                '}';
    }
}
