package com.baidu.platform.comapi.basestruct;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * A Mercator point in metres.
 */
public class GeoPoint {
  public final double x;
  public final double y;

  public GeoPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
