package com.videogo.openapi.bean;

import java.util.Calendar;

/**
 * Stand-in for the EZVIZ bean or utility that the Hikvision cloud SDK hands back (the SDK cannot
 * be had here): only the members that the project calls.
 */
public class EZDeviceRecordFile {
  private Calendar startTime;
  private Calendar stopTime;
  private int cameraType;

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

  public int getCameraType() {
    return cameraType;
  }

  public void setCameraType(int cameraType) {
    this.cameraType = cameraType;
  }
}
