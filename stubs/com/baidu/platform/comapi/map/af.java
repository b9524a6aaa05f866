package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * One drawn item: border, points, line style, and whether it animates (c).
 */
public class af {
  public final ao border;
  public List<GeoPoint> points;
  public aq line;
  public boolean c;

  public af(ao border) {
    this.border = border;
  }

  public void a(List<GeoPoint> points) {
    this.points = points;
  }

  public void a(aq line) {
    this.line = line;
  }
}
