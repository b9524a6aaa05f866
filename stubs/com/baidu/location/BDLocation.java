/*
 * Holds one location fix as plain fields with getters and setters. The copy constructor copies
 * every field and the fusion map entries, but it shares their arrays. The string constructor reads
 * "key=value;" pairs: a pair without '=' or with an unknown key is skipped, and a value that isn't
 * a number throws NumberFormatException.
 */
package com.baidu.location;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu location SDK (a device, which cannot be had here): only the members
 * that the project calls. A GPS fix string is "key=value" pairs joined by ';' (lat, lng, sat,
 * speed, alt, dir).
 */
public class BDLocation {
  private int locType;
  private double latitude;
  private double longitude;
  private float radius;
  private float direction;
  private float speed;
  private double altitude;
  private int satelliteNumber;
  private String time;
  private String floor;
  private String buildingID;
  private String buildingName;
  private int parkAvailable;
  private boolean indoorLocMode;
  private String networkLocationType;
  private final Map<String, double[]> fusionLocInfo = new HashMap<>();

  public BDLocation() {
  }

  public BDLocation(BDLocation other) {
    locType = other.locType;
    latitude = other.latitude;
    longitude = other.longitude;
    radius = other.radius;
    direction = other.direction;
    speed = other.speed;
    altitude = other.altitude;
    satelliteNumber = other.satelliteNumber;
    time = other.time;
    floor = other.floor;
    buildingID = other.buildingID;
    buildingName = other.buildingName;
    parkAvailable = other.parkAvailable;
    indoorLocMode = other.indoorLocMode;
    networkLocationType = other.networkLocationType;
    fusionLocInfo.putAll(other.fusionLocInfo);
  }

  /** A GPS fix from its string; unknown keys are skipped. */
  public BDLocation(String fix) {
    locType = 61;
    for (String pair : fix.split(";")) {
      String[] kv = pair.split("=", 2);
      if (kv.length < 2) {
        continue;
      }
      double v = Double.parseDouble(kv[1].trim());
      switch (kv[0].trim()) {
        case "lat": latitude = v; break;
        case "lng": longitude = v; break;
        case "sat": satelliteNumber = (int) v; break;
        case "speed": speed = (float) v; break;
        case "alt": altitude = v; break;
        case "dir": direction = (float) v; break;
        default: break;
      }
    }
  }

  public int getLocType() {
    return locType;
  }

  public void setLocType(int locType) {
    this.locType = locType;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public float getRadius() {
    return radius;
  }

  public void setRadius(float radius) {
    this.radius = radius;
  }

  public float getDirection() {
    return direction;
  }

  public void setDirection(float direction) {
    this.direction = direction;
  }

  public float getSpeed() {
    return speed;
  }

  public void setSpeed(float speed) {
    this.speed = speed;
  }

  public double getAltitude() {
    return altitude;
  }

  public void setAltitude(double altitude) {
    this.altitude = altitude;
  }

  public int getSatelliteNumber() {
    return satelliteNumber;
  }

  public void setSatelliteNumber(int satelliteNumber) {
    this.satelliteNumber = satelliteNumber;
  }

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getFloor() {
    return floor;
  }

  public void setFloor(String floor) {
    this.floor = floor;
  }

  public String getBuildingID() {
    return buildingID;
  }

  public void setBuildingID(String buildingID) {
    this.buildingID = buildingID;
  }

  public String getBuildingName() {
    return buildingName;
  }

  public void setBuildingName(String buildingName) {
    this.buildingName = buildingName;
  }

  public int getParkAvailable() {
    return parkAvailable;
  }

  public void setParkAvailable(int parkAvailable) {
    this.parkAvailable = parkAvailable;
  }

  public boolean isIndoorLocMode() {
    return indoorLocMode;
  }

  public void setIndoorLocMode(boolean indoorLocMode) {
    this.indoorLocMode = indoorLocMode;
  }

  public String getNetworkLocationType() {
    return networkLocationType;
  }

  public void setNetworkLocationType(String type) {
    this.networkLocationType = type;
  }

  public double[] getFusionLocInfo(String key) {
    return fusionLocInfo.get(key);
  }

  public void setFusionLocInfo(String key, double[] info) {
    fusionLocInfo.put(key, info);
  }
}
