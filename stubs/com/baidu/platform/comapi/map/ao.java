package com.baidu.platform.comapi.map;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * A border style: colour (a), width (b).
 */
public class ao {
  public int color;
  public int width;

  public ao a(int color) {
    this.color = color;
    return this;
  }

  public ao b(int width) {
    this.width = width;
    return this;
  }
}
