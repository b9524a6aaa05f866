package com.baidu.mapapi.model;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's coordinate conversion (served nowhere): spherical Mercator.
 */
public class CoordUtil {
  private static final double R = 6378137.0;

  /**
   * Gives values that differ from the Baidu map SDK's own Mercator coordinates for the same point.
   */
  public static GeoPoint ll2mc(LatLng latLng) {
    double x = R * Math.toRadians(latLng.longitude);
    double y = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2));
    return new GeoPoint(x, y);
  }

  public static LatLng mc2ll(GeoPoint point) {
    double longitude = Math.toDegrees(point.x / R);
    double latitude = Math.toDegrees(2 * Math.atan(Math.exp(point.y / R)) - Math.PI / 2);
    return new LatLng(latitude, longitude);
  }
}
