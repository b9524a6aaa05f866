/*
 * Carries what a live stream needs: device serial, channel number and verification code. These are
 * the same three fields BackPlaySource holds, but without any recording. It is a Serializable bean
 * with setters and getters and no checks on the values.
 */
package com.belvafen.videoview.model;

import java.io.Serializable;

/**
 * 直播资源的模型
 */
public class LivePlaySource implements Serializable {
    private String serial;
    private int channelNo;
    private String verifyCode;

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

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString() {
        return "HKSource{" +
                "serial='" + serial + '\'' +
                ", channelNo=" + channelNo +
                ", verifyCode='" + verifyCode + '\'' +
                '}';
    }
}
