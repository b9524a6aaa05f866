package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's indoor engine (the SDK's own internals, served
 * nowhere): only the names and members that the kept classes f and g use.
 * A location channel: it hands each location to its listeners.
 */
public class o {
  public interface a {
    void a(BDLocation location);
  }

  private final List<a> listeners = new ArrayList<>();

  /** Registers a listener. */
  public void a(a listener) {
    listeners.add(listener);
  }

  /** A location comes in. */
  public void a(BDLocation location) {
    for (a listener : listeners) {
      listener.a(location);
    }
  }

  /** Whether anyone listens. */
  public boolean c() {
    return !listeners.isEmpty();
  }
}
