package com.videogo.openapi.bean;

import java.util.Calendar;

/**
 * Stand-in for the EZVIZ bean or utility that the Hikvision cloud SDK hands back (the SDK cannot
 * be had here): only the members that the project calls.
 */
public class EZCloudRecordFile {
  private String fileId;
  private Calendar startTime;
  private Calendar stopTime;
  private String encryption;
  private String deviceSerial;
  private int cameraNo;

  public String getFileId() {
    return fileId;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  public Calendar getStartTime() {
    return startTime;
  }

  public void setStartTime(Calendar startTime) {
    this.startTime = startTime;
  }

  public Calendar getStopTime() {
    return stopTime;
  }

  public void setStopTime(Calendar stopTime) {
    this.stopTime = stopTime;
  }

  public String getEncryption() {
    return encryption;
  }

  public void setEncryption(String encryption) {
    this.encryption = encryption;
  }

  public String getDeviceSerial() {
    return deviceSerial;
  }

  public void setDeviceSerial(String deviceSerial) {
    this.deviceSerial = deviceSerial;
  }

  public int getCameraNo() {
    return cameraNo;
  }

  public void setCameraNo(int cameraNo) {
    this.cameraNo = cameraNo;
  }
}
