package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * Sends an overlay's changes and removal back into its controller.
 */
class d implements b {
  private final c a;

  d(c controller) {
    this.a = controller;
  }

  @Override
  public void a(TraceOverlay overlay) {
    a.b(overlay);
  }

  @Override
  public void b(TraceOverlay overlay) {
    c.access$3500(a, overlay);
  }
}
