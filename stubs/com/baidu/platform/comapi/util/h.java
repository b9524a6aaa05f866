package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * A handler whose messages go to a(Message).
 */
public abstract class h extends Handler {
  public h(Looper looper) {
    super(looper);
  }

  @Override
  public void handleMessage(Message msg) {
    a(msg);
  }

  public abstract void a(Message msg);
}
