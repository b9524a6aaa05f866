/*
 * Only stores what it is set, whereas in the Baidu map SDK changing a field redraws the line on
 * the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK (a renderer, which cannot be had here): only the members that
 * the project calls. The map keeps in memory what it is given, for a test to read back.
 */
public class Polyline extends Overlay {
  private List<LatLng> points;
  private int width;
  private int color;
  private boolean dottedLine;
  private boolean thined;
  private PolylineDottedLineType dottedLineType;
  private PolylineOptions.LineJoinType lineJoinType;
  private PolylineOptions.LineCapType lineCapType;
  private BitmapDescriptor texture;

  public List<LatLng> getPoints() {
    return points;
  }

  /**
   * Takes any list without a check, whereas the Baidu map SDK rejects null or fewer than two
   * points.
   */
  public void setPoints(List<LatLng> points) {
    this.points = points;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public boolean isDottedLine() {
    return dottedLine;
  }

  public void setDottedLine(boolean dottedLine) {
    this.dottedLine = dottedLine;
  }

  public boolean isThined() {
    return thined;
  }

  public void setThined(boolean thined) {
    this.thined = thined;
  }

  public PolylineDottedLineType getDottedLineType() {
    return dottedLineType;
  }

  public void setDottedLineType(PolylineDottedLineType type) {
    this.dottedLineType = type;
  }

  public PolylineOptions.LineJoinType getLineJoinType() {
    return lineJoinType;
  }

  public void setLineJoinType(PolylineOptions.LineJoinType type) {
    this.lineJoinType = type;
  }

  public PolylineOptions.LineCapType getLineCapType() {
    return lineCapType;
  }

  public void setLineCapType(PolylineOptions.LineCapType type) {
    this.lineCapType = type;
  }

  public BitmapDescriptor getTexture() {
    return texture;
  }

  public void setTexture(BitmapDescriptor texture) {
    this.texture = texture;
  }
}
