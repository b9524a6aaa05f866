package com.baidu.platform.comapi.map;

import android.content.Context;
import android.view.SurfaceView;

import com.baidu.mapsdkplatform.comapi.map.a.a;
import com.baidu.mapsdkplatform.comapi.map.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * A map view: its base map and the layers added to it.
 */
public class MapSurfaceView extends SurfaceView {
  private final c baseMap = new c();
  public final List<a> layers = new ArrayList<>();

  public MapSurfaceView(Context context) {
    super(context);
  }

  public c getBaseMap() {
    return baseMap;
  }

  public void addOverlay(a layer) {
    layers.add(layer);
  }

  public boolean removeOverlay(a layer) {
    return layers.remove(layer);
  }
}
