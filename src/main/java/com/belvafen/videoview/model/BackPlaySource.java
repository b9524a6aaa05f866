/*
 * Carries what a playback request needs: the device serial and channel number, a verification
 * code, and the recording to play, given as a cloud recording or as one stored on the device. It
 * is a plain bean with setters and getters, and the shown code does not enforce which recording
 * field is filled.
 */
package com.belvafen.videoview.model;

import java.io.Serializable;

/**
 * 回放资源的模型
 */
public class BackPlaySource implements Serializable {
    private String serial;
    private int channelNo;
    private String verifyCode;
    /**
     * Both recording types implement Serializable, so a whole BackPlaySource can be serialized
     * together with its recording.
     */
    private CloudRecordFile cloudFile;
    private DeviceRecordFile localFile;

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

    public CloudRecordFile getCloudFile() {
        return cloudFile;
    }

    public void setCloudFile(CloudRecordFile cloudFile) {
        this.cloudFile = cloudFile;
    }

    public DeviceRecordFile getLocalFile() {
        return localFile;
    }

    public void setLocalFile(DeviceRecordFile localFile) {
        this.localFile = localFile;
    }

    @Override
    public String toString() {
        return "HKBackPlaySource{" +
                "serial='" + serial + '\'' +
                ", channelNo=" + channelNo +
                ", verifyCode='" + verifyCode + '\'' +
                ", cloudFile=" + cloudFile +
                ", localFile=" + localFile +
                '}';
    }
}
