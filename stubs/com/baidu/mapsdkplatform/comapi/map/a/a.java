package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.af;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * The trace layer: whether it shows, its drawn items, its animation and start point.
 */
public class a {
  public volatile boolean shown;
  public volatile boolean animation;
  public volatile int animationTime;
  public volatile GeoPoint start;
  public final List<af> items = new CopyOnWriteArrayList<>();

  public void SetOverlayShow(boolean show) {
    shown = show;
  }

  public void clear() {
    items.clear();
  }

  public void a(boolean animation, int time) {
    this.animation = animation;
    this.animationTime = time;
  }

  public void a(af item) {
    items.add(item);
  }

  /** Where the animation starts. */
  public void a(GeoPoint start) {
    this.start = start;
  }
}
