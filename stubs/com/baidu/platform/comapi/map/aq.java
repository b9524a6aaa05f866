package com.baidu.platform.comapi.map;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * A line style: colour (a), width (b), texture or style id (d).
 */
public class aq {
  public int color;
  public int width;
  public int style;

  public aq a(int color) {
    this.color = color;
    return this;
  }

  public aq b(int width) {
    this.width = width;
    return this;
  }

  public aq d(int style) {
    this.style = style;
    return this;
  }
}
