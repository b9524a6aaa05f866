package com.baidu.location.indoor.mapversion.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu location SDK's indoor engine (the SDK's own internals, served
 * nowhere): only the names and members that the kept classes f and g use.
 * Matches a step to coordinates on the floors it knows.
 */
public class a {
  /** Each floor's origin: {latitude, longitude}. */
  public static final Map<String, double[]> floors = new HashMap<>();
  private static final double METRES_PER_DEGREE = 111320.0;

  /**
   * {0, longitude, latitude, x, y, radius, direction, 0, speed} for x and y metres east and north
   * of the floor's origin; {-1} for an unknown floor. The radius grows with the distance walked.
   */
  public static double[] a(String floor, double x, double y, double direction) {
    double[] origin = floor == null ? null : floors.get(floor);
    if (origin == null) {
      return new double[] {-1};
    }
    double latitude = origin[0] + y / METRES_PER_DEGREE;
    double longitude = origin[1] + x / (METRES_PER_DEGREE * Math.cos(Math.toRadians(origin[0])));
    double radius = 2 + 0.1 * Math.hypot(x, y);
    return new double[] {0, longitude, latitude, x, y, radius, direction, 0, 0};
  }
}
