package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's indoor engine (the SDK's own internals, served nowhere):
 * only the names and members that the kept classes f and g use. It creates f and g and registers
 * them with the location channel and the dead-reckoning source that it is given; what it
 * publishes, and what f hands on, is kept for a test to read.
 */
public class e {
  /** The engine's tracker: when the last indoor fix (c) and the last step (e_3) came; both start at the engine's start. */
  public static class e_2 {
    public long c;
    public long e_3;

    /** A step came in. */
    void a(double x, double y, double direction, long time) {
      e_3 = time;
    }

    /** Whether the engine may go on with this location: its error stays under 20 m. */
    private boolean a(BDLocation location, double radius, String type) {
      return location != null && type != null && radius < 20.0;
    }

    static boolean access$3800(e_2 tracker, BDLocation location, double radius, String type) {
      return tracker.a(location, radius, type);
    }
  }

  /** One matched step of the history. */
  public class h {
    public final long step;
    public final double x;
    public final double direction;
    public final double y;

    public h(long step, double x, double direction, double y) {
      this.step = step;
      this.x = x;
      this.direction = direction;
      this.y = y;
    }
  }

  /** {type, location} of each published location. */
  public final List<Object[]> published = new ArrayList<>();
  /** What f handed on. */
  public final List<BDLocation> handedOn = new ArrayList<>();

  private boolean running = true;
  public e_2 ad = new e_2();
  final o.a ae = handedOn::add;
  /** The fused-location channel; while it has listeners, g publishes to it. */
  public o U;
  final l j;
  public boolean n_2 = true;
  public boolean T;
  public double J;
  public double I;
  public double H;
  public int u_2;
  public final List<h> M = new ArrayList<>();
  public String w;
  public String x;
  public String z;
  public int C;
  final SimpleDateFormat b_3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

  /** Starts on a floor; indoor fixes come in through locations, steps through steps. */
  public e(o locations, l steps, String floor, String buildingID, String buildingName) {
    this.j = steps;
    this.w = floor;
    this.x = buildingID;
    this.z = buildingName;
    ad.c = ad.e_3 = System.currentTimeMillis();
    locations.a(new f(this));
    steps.a(new g(this));
  }

  /** Whether the engine runs. */
  public boolean f() {
    return running;
  }

  /** Stops the engine. */
  public void d() {
    running = false;
    n_2 = false;
  }

  static void access$4700(e engine, BDLocation location, int type) {
    engine.published.add(new Object[] {type, location});
  }
}
