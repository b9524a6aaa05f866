package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (a renderer, which cannot be had here): only the members that
 * the project calls. The map keeps in memory what it is given, for a test to read back.
 */
public class MapStatus {
  public final LatLng target;
  public final float zoom;
  public final float rotate;
  public final float overlook;

  MapStatus(LatLng target, float zoom, float rotate, float overlook) {
    this.target = target;
    this.zoom = zoom;
    this.rotate = rotate;
    this.overlook = overlook;
  }

  /** Fields left unset keep the map's current values when the status is applied. */
  public static class Builder {
    LatLng target;
    Float zoom, rotate, overlook;

    public Builder() {
    }

    Builder(MapStatus status) {
      target = status.target;
      zoom = Float.isNaN(status.zoom) ? null : status.zoom;
      rotate = Float.isNaN(status.rotate) ? null : status.rotate;
      overlook = Float.isNaN(status.overlook) ? null : status.overlook;
    }

    public Builder target(LatLng target) {
      this.target = target;
      return this;
    }

    public Builder zoom(float zoom) {
      this.zoom = zoom;
      return this;
    }

    public Builder rotate(float rotate) {
      this.rotate = rotate;
      return this;
    }

    public Builder overlook(float overlook) {
      this.overlook = overlook;
      return this;
    }

    public MapStatus build() {
      return new MapStatus(target, value(zoom), value(rotate), value(overlook));
    }

    MapStatus over(MapStatus current) {
      return new MapStatus(target != null ? target : current.target, zoom != null ? zoom : current.zoom,
          rotate != null ? rotate : current.rotate, overlook != null ? overlook : current.overlook);
    }

    private static float value(Float f) {
      return f == null ? Float.NaN : f;
    }
  }
}
