package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device, which cannot be had here): only the members
 * that the project calls.
 */
public abstract class BDAbstractLocationListener {
  public abstract void onReceiveLocation(BDLocation location);
}
