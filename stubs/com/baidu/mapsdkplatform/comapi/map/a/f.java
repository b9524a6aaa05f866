package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * Processes a changed overlay again on the worker thread; the animation keeps its start.
 */
class f implements Runnable {
  private final c a;
  private final TraceOverlay b;

  f(c controller, TraceOverlay overlay) {
    this.a = controller;
    this.b = overlay;
  }

  @Override
  public void run() {
    a.c(b);
  }
}
