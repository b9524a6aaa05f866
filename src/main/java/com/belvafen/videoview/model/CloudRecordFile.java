/*
 * Holds the metadata of one recording stored in the cloud, with every field kept as a String,
 * including the times and the channel number. Unlike DeviceRecordFile, it parses nothing: start
 * and stop times stay as text, so callers must convert them themselves. Instances are filled
 * through setters and read back through getters. The class is Serializable, so it can travel
 * inside BackPlaySource.
 */
package com.belvafen.videoview.model;

import com.videogo.openapi.bean.EZCloudRecordFile;

import java.io.Serializable;

/**
 * 萤石云端录像
 */
public class CloudRecordFile implements Serializable {
    /**
     * 录像id
     */
    private String fileId;
    /**
     * 录像开始时间
     */
    private String startTime;
    /**
     * 录像结束时间
     */
    private String stopTime;
    /**
     * 封面图片地址
     */
    private String coverPic;
    /**
     * 录像下载地址
     */
    private String downloadPath;
    /**
     * 录像key校验和
     */
    private String keyCheckSum;
    /**
     * 录像所属设备序列号
     */
    private String devSerial;
    /**
     * 录像所属通道号
     */
    private String channelNo;
    /**
     * 存储版本号
     */
    private String iStorageVersion;

    /**
     * 录像类型
     */
    private String videoType;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Returned exactly as set, with no format check, so an empty or malformed time reaches callers
     * unchanged.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getKeyCheckSum() {
        return keyCheckSum;
    }

    public void setKeyCheckSum(String keyCheckSum) {
        this.keyCheckSum = keyCheckSum;
    }

    public String getDevSerial() {
        return devSerial;
    }

    public void setDevSerial(String devSerial) {
        this.devSerial = devSerial;
    }

    /**
     * The channel number is a String here, while BackPlaySource and LivePlaySource hold it as an
     * int, so moving a value between them needs a conversion such as Integer.parseInt.
     */
    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    /**
     * The accessor names keep the field's leading lower-case i, so getiStorageVersion and
     * setiStorageVersion are the names to call.
     */
    public String getiStorageVersion() {
        return iStorageVersion;
    }

    public void setiStorageVersion(String iStorageVersion) {
        this.iStorageVersion = iStorageVersion;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        // Every String field is wrapped in quotes even when it is null, so an unset fileId prints
        // as fileId='null' rather than fileId=null.
        return "CloudRecordFile{" +
                "fileId='" + fileId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", stopTime='" + stopTime + '\'' +
                ", coverPic='" + coverPic + '\'' +
                ", downloadPath='" + downloadPath + '\'' +
                ", keyCheckSum='" + keyCheckSum + '\'' +
                ", devSerial='" + devSerial + '\'' +
                ", channelNo='" + channelNo + '\'' +
                ", iStorageVersion='" + iStorageVersion + '\'' +
                ", videoType='" + videoType + '\'' +
                '}';
    }

    public EZCloudRecordFile transform(){
        return new EZCloudRecordFile();
    }
}
