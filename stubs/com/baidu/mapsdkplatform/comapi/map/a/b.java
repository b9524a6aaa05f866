package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * A trace overlay's listener: it changed (a), it is removed (b).
 */
public interface b {
  void a(TraceOverlay overlay);

  void b(TraceOverlay overlay);
}
