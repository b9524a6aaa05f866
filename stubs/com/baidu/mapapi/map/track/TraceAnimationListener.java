package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's trace API (served nowhere): only the members that the project calls.
 */
public interface TraceAnimationListener {
  void onTraceAnimationUpdate(int percent);

  void onTraceUpdatePosition(LatLng position);

  void onTraceAnimationFinish();
}
