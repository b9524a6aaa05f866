package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * Processes a newly added overlay on the worker thread: drawn, with its animation starting at its
 * first point.
 */
class e implements Runnable {
  private final c a;
  private final TraceOverlay b;

  e(c controller, TraceOverlay overlay) {
    this.a = controller;
    this.b = overlay;
  }

  @Override
  public void run() {
    a.c(b);
    a.a.a(a.e(b));
  }
}
