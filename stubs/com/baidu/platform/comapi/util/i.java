package com.baidu.platform.comapi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * The engine's worker thread.
 */
public class i {
  private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "map-worker");
    thread.setDaemon(true);
    return thread;
  });

  public static ExecutorService b() {
    return worker;
  }
}
