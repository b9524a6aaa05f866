package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (a renderer, which cannot be had here): only the members that
 * the project calls. The map keeps in memory what it is given, for a test to read back.
 * A change of the map status: the fields that it sets, the others are kept.
 */
public class MapStatusUpdate {
  final MapStatus.Builder change;

  MapStatusUpdate(MapStatus.Builder change) {
    this.change = change;
  }
}
