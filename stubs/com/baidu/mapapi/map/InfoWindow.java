package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (a renderer, which cannot be had here): only the members that
 * the project calls. The map keeps in memory what it is given, for a test to read back.
 */
public class InfoWindow {
  public interface OnInfoWindowClickListener {
    void onInfoWindowClick();
  }

  private final BitmapDescriptor bitmapDescriptor;
  private final LatLng position;
  private final int yOffset;
  private final OnInfoWindowClickListener listener;

  public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
    this.bitmapDescriptor = bitmapDescriptor;
    this.position = position;
    this.yOffset = yOffset;
    this.listener = listener;
  }

  public BitmapDescriptor getBitmapDescriptor() {
    return bitmapDescriptor;
  }

  public LatLng getPosition() {
    return position;
  }

  public int getYOffset() {
    return yOffset;
  }

  /** A tap on the window; true when it has a listener. */
  public boolean click() {
    if (listener != null) {
      listener.onInfoWindowClick();
    }
    return listener != null;
  }
}
