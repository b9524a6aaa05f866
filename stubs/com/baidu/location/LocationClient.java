package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (a device, which cannot be had here): only the members
 * that the project calls.
 * The device's fixes come in through fix(), which hands them to the listeners of every started
 * client; a client set to one fix stops after it.
 */
public class LocationClient {
  private static final List<LocationClient> started = new ArrayList<>();
  private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
  private LocationClientOption option = new LocationClientOption();

  public LocationClient(Context context) {
  }

  public void registerLocationListener(BDAbstractLocationListener listener) {
    listeners.add(listener);
  }

  public void setLocOption(LocationClientOption option) {
    this.option = option;
  }

  public LocationClientOption getLocOption() {
    return option;
  }

  public void start() {
    if (!started.contains(this)) {
      started.add(this);
    }
  }

  public void stop() {
    started.remove(this);
  }

  public boolean isStarted() {
    return started.contains(this);
  }

  /** The device gets a fix. */
  public static void fix(BDLocation location) {
    for (LocationClient client : new ArrayList<>(started)) {
      if (client.option.onceLocation) {
        client.stop();
      }
      for (BDAbstractLocationListener listener : client.listeners) {
        listener.onReceiveLocation(location);
      }
    }
  }
}
