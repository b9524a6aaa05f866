package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.map.a.b;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's trace API (served nowhere): only the members that the project
 * and its callers use. Changes and removal go to mListener.
 */
public class TraceOverlay {
  public b mListener;
  private List<LatLng> points;
  private final int animationTime;
  private final int color;
  private final int width;

  TraceOverlay(TraceOptions options) {
    points = options.points;
    animationTime = options.animationTime;
    color = options.color;
    width = options.width;
  }

  public List<LatLng> getPoints() {
    return points;
  }

  public void setPoints(List<LatLng> points) {
    this.points = points;
    if (mListener != null) {
      mListener.a(this);
    }
  }

  public int getAnimationTime() {
    return animationTime;
  }

  public int getColor() {
    return color;
  }

  public int getWidth() {
    return width;
  }

  public void remove() {
    if (mListener != null) {
      mListener.b(this);
    }
  }
}
