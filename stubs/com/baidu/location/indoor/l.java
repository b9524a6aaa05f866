package com.baidu.location.indoor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's indoor engine (the SDK's own internals, served
 * nowhere): only the names and members that the kept classes f and g use.
 * The dead-reckoning source: each step (x and y in metres from the floor's origin, direction in
 * degrees, time in milliseconds) goes to its listeners.
 */
public class l {
  public interface a {
    void a(double x, double y, double direction, long time);
  }

  private final List<a> listeners = new ArrayList<>();
  private long steps;

  public void a(a listener) {
    listeners.add(listener);
  }

  /** A step comes in. */
  public void a(double x, double y, double direction, long time) {
    steps++;
    for (a listener : listeners) {
      listener.a(x, y, direction, time);
    }
  }

  /** How many steps have come in. */
  public long d() {
    return steps;
  }
}
