package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (a renderer, which cannot be had here): only the members that
 * the project calls. The map keeps in memory what it is given, for a test to read back.
 */
public class MapStatusUpdateFactory {
  public static MapStatusUpdate newLatLng(LatLng target) {
    return new MapStatusUpdate(new MapStatus.Builder().target(target));
  }

  public static MapStatusUpdate newMapStatus(MapStatus status) {
    return new MapStatusUpdate(new MapStatus.Builder(status));
  }
}
