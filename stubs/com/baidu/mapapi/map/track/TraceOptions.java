package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's trace API (served nowhere): only the members that the project
 * and its callers use.
 */
public class TraceOptions {
  List<LatLng> points;
  int animationTime;
  int color = 0xff3f7ff6;
  int width = 10;

  public TraceOptions points(List<LatLng> points) {
    this.points = points;
    return this;
  }

  /** Milliseconds; 0 draws the trace without animation. */
  public TraceOptions animationTime(int animationTime) {
    this.animationTime = animationTime;
    return this;
  }

  public TraceOptions color(int color) {
    this.color = color;
    return this;
  }

  public TraceOptions width(int width) {
    this.width = width;
    return this;
  }

  public TraceOverlay getOverlay() {
    return new TraceOverlay(this);
  }
}
