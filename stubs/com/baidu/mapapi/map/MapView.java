package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK (a renderer, which cannot be had here): only the members that
 * the project calls. The map keeps in memory what it is given, for a test to read back.
 */
public class MapView extends FrameLayout {
  /** "resumed", "paused" or "destroyed". */
  public String state = "created";
  public boolean zoomControlsShown = true;
  public boolean scaleControlShown = true;
  public Point zoomControlsPosition;
  private final BaiduMap map = new BaiduMap();

  public MapView(Context context) {
    super(context);
    BitmapDescriptorFactory.init(context);
  }

  public BaiduMap getMap() {
    return map;
  }

  public void onResume() {
    state = "resumed";
  }

  public void onPause() {
    state = "paused";
  }

  public void onDestroy() {
    state = "destroyed";
    map.clear();
  }

  public void setZoomControlsPosition(Point point) {
    zoomControlsPosition = point;
  }

  public void showZoomControls(boolean show) {
    zoomControlsShown = show;
  }

  public void showScaleControl(boolean show) {
    scaleControlShown = show;
  }
}
