package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device, which cannot be had here): only the members
 * that the project calls.
 */
public class BDLocation {
  private double latitude;
  private double longitude;
  private float radius;
  private float direction;

  public BDLocation() {
  }

  public BDLocation(BDLocation other) {
    latitude = other.latitude;
    longitude = other.longitude;
    radius = other.radius;
    direction = other.direction;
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
}
