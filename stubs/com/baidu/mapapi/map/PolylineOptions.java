/*
 * Only records options until BaiduMap.addOverlay calls build, which copies each one into a new
 * Polyline.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK (a renderer, which cannot be had here): only the members that
 * the project calls. The map keeps in memory what it is given, for a test to read back.
 */
public class PolylineOptions extends OverlayOptions {
  public enum LineJoinType {
    LineJoinBevel, LineJoinBerzier, LineJoinMiter, LineJoinRound
  }

  public enum LineCapType {
    LineCapButt, LineCapRound
  }

  List<LatLng> points = new ArrayList<>();
  int width = 5;
  int color = 0xff000000;
  boolean dottedLine;
  boolean thined;
  PolylineDottedLineType dottedLineType = PolylineDottedLineType.DOTTED_LINE_SQUARE;
  LineJoinType lineJoinType = LineJoinType.LineJoinRound;
  LineCapType lineCapType = LineCapType.LineCapRound;
  BitmapDescriptor customTexture;

  /**
   * Takes any list without a check, whereas the Baidu map SDK throws IllegalArgumentException for
   * null or fewer than two points.
   */
  public PolylineOptions points(List<LatLng> points) {
    this.points = points;
    return this;
  }

  public PolylineOptions width(int width) {
    this.width = width;
    return this;
  }

  public PolylineOptions color(int color) {
    this.color = color;
    return this;
  }

  public PolylineOptions dottedLine(boolean dottedLine) {
    this.dottedLine = dottedLine;
    return this;
  }

  public PolylineOptions isThined(boolean thined) {
    this.thined = thined;
    return this;
  }

  public PolylineOptions dottedLineType(PolylineDottedLineType type) {
    this.dottedLineType = type;
    return this;
  }

  public PolylineOptions lineJoinType(LineJoinType type) {
    this.lineJoinType = type;
    return this;
  }

  public PolylineOptions lineCapType(LineCapType type) {
    this.lineCapType = type;
    return this;
  }

  public PolylineOptions customTexture(BitmapDescriptor texture) {
    this.customTexture = texture;
    return this;
  }

  @Override
  Overlay build() {
    Polyline line = new Polyline();
    line.setPoints(points);
    line.setWidth(width);
    line.setColor(color);
    line.setDottedLine(dottedLine);
    line.setThined(thined);
    line.setDottedLineType(dottedLineType);
    line.setLineJoinType(lineJoinType);
    line.setLineCapType(lineCapType);
    line.setTexture(customTexture);
    return line;
  }
}
