package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device, which cannot be had here): only the members
 * that the project calls.
 */
public class LocationClientOption {
  public boolean openGps;
  public String coorType = "gcj02";
  public boolean onceLocation;

  public void setOpenGps(boolean openGps) {
    this.openGps = openGps;
  }

  public void setCoorType(String coorType) {
    this.coorType = coorType;
  }

  public void setOnceLocation(boolean onceLocation) {
    this.onceLocation = onceLocation;
  }
}
