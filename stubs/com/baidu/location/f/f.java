package com.baidu.location.f;

/**
 * Stand-in for the Baidu location SDK's GPS state (a device, which cannot be had here): only the
 * members that the kept classes use. The device sets info (a BDLocation fix string) and on.
 */
public class f {
  private static final f instance = new f();
  /** Whether GPS is on and fixed. */
  public boolean on;
  /** The latest GPS fix. */
  public String info;

  public static f a() {
    return instance;
  }

  public boolean k() {
    return on;
  }

  public String g() {
    return info;
  }
}
