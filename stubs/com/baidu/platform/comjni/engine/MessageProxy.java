package com.baidu.platform.comjni.engine;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * Delivers the engine's messages to the handlers registered for their id.
 */
public class MessageProxy {
  private static final Map<Integer, List<Handler>> handlers = new HashMap<>();

  public static synchronized void registerMessageHandler(int what, Handler handler) {
    handlers.computeIfAbsent(what, k -> new ArrayList<>()).add(handler);
  }

  public static synchronized void unRegisterMessageHandler(int what, Handler handler) {
    List<Handler> list = handlers.get(what);
    if (list != null) {
      list.remove(handler);
    }
  }

  /** The engine sends a message. */
  public static synchronized void dispatchMessage(int what, int arg1, int arg2) {
    for (Handler handler : handlers.getOrDefault(what, new ArrayList<>())) {
      handler.sendMessage(handler.obtainMessage(what, arg1, arg2));
    }
  }
}
