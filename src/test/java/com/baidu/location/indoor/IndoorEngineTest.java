/*
 * Builds e with its o, l and GPS collaborators, feeds it fixes and steps, and checks what it
 * records in published, handedOn, M and ad. setUp gives floor F1 a reference coordinate and sets a
 * GPS info string; each test asserts on the numeric tags and location fields of the recorded
 * entries.
 */
package com.baidu.location.indoor;

import static org.junit.Assert.*;

import com.baidu.location.BDLocation;
import java.util.*;
import org.junit.*;

/** f and g as the SDK starts them: registered by the engine e with its location channel and step source. */
public class IndoorEngineTest {
  private final o fixes = new o();
  private final l steps = new l();
  private final com.baidu.location.f.f gps = com.baidu.location.f.f.a();
  private e engine;

  @Before public void setUp() {
    engine = new e(fixes, steps, "F1", "B7", "Mall");
    // Floor F1's reference coordinate; the expected step latitude, 31.0 + 20 / 111320.0, starts
    // from its first value.
    com.baidu.location.indoor.mapversion.a.a.floors.put("F1", new double[] {31.0, 121.0});
    gps.on = true;
    // With this string the first test expects sat, speed, alt and dir on the published fix; after
    // switching to speed=0 it expects the type to stay 161 and no satellites.
    gps.info = "lat=31.2;lng=121.5;sat=7;speed=1.5;alt=12;dir=80";
  }

  private BDLocation indoorFix() {
    BDLocation fix = new BDLocation();
    fix.setLocType(161);
    fix.setFloor("F1");
    fix.setLatitude(31.0001);
    fix.setLongitude(121.0002);
    // Handing the fix to fixes is the only input here; the returned object lets tests see whether
    // it was changed in place.
    fixes.a(fix);
    return fix;
  }

  private BDLocation published(int index, int type) {
    // Each published entry is a pair of a numeric tag and a location; the tag is asserted before
    // the location is returned.
    assertEquals(type, engine.published.get(index)[0]);
    return (BDLocation) engine.published.get(index)[1];
  }

  @Test public void indoorFixIsPublishedWithTheMovingGpsFieldsAndHandedOn() {
    BDLocation fix = indoorFix();
    BDLocation out = published(0, 29);
    assertEquals(61, out.getLocType());
    assertEquals(7, out.getSatelliteNumber());
    assertEquals(1.5f, out.getSpeed(), 0);
    assertEquals(12, out.getAltitude(), 0);
    assertEquals(80f, out.getDirection(), 0);
    assertEquals("F1", out.getFloor());
    // The original object is handed on, while the GPS fields went only onto the published copy, so
    // the input still has 0 satellites.
    assertSame(fix, engine.handedOn.get(0));
    assertEquals(0, fix.getSatelliteNumber());

    gps.info = "sat=7;speed=0";
    indoorFix();
    assertEquals(161, published(1, 29).getLocType());
    assertEquals(0, published(1, 29).getSatelliteNumber());
  }

  @Test public void staleEngineStateDowngradesTheFixThenStopsTheEngine() {
    long now = System.currentTimeMillis();
    // Back-dating ad.c by 25 s and ad.e_3 by 5 s is expected to change the fix in place, to type
    // 61 with no floor, and to leave the engine running.
    engine.ad.c = now - 25000;
    engine.ad.e_3 = now - 5000;
    BDLocation fix = indoorFix();
    assertEquals(61, fix.getLocType());
    assertNull(fix.getFloor());
    assertNull(published(0, 29).getBuildingID());
    assertTrue(engine.f());

    // With both times 40 s old, the next fix is expected to stop the engine, and a further fix
    // publishes nothing, leaving two entries.
    engine.ad.e_3 = now - 40000;
    engine.ad.c = now - 40000;
    indoorFix();
    assertFalse(engine.f());
    indoorFix();
    assertEquals(2, engine.published.size());
  }

  @Test public void stepIsMatchedAndPublishedAsDr2() {
    // A step of (10, 20) at direction 90 and time 1234; the expected radius is 2 + 0.1 × hypot(10,
    // 20) ≈ 2 + 2.236 = 4.236, and 1234 is expected in ad.e_3.
    steps.a(10, 20, 90, 1234);
    BDLocation dr = published(0, 21);
    assertEquals("dr2", dr.getNetworkLocationType());
    assertEquals(31.0 + 20 / 111320.0, dr.getLatitude(), 1e-9);
    assertEquals(2 + 0.1 * Math.hypot(10, 20), dr.getRadius(), 1e-5);
    assertEquals(90f, dr.getDirection(), 0);
    assertEquals("B7", dr.getBuildingID());
    assertTrue(dr.isIndoorLocMode());
    assertEquals(1234, engine.ad.e_3);
    assertEquals(1, engine.M.size());
    assertEquals(dr.getLatitude(), engine.I, 0);

    List<BDLocation> fused = new ArrayList<>();
    // With a listener on a new U, the next step is expected to reach that listener instead of
    // published, which stays at one entry.
    engine.U = new o();
    engine.U.a(fused::add);
    steps.a(11, 20, 90, 1300);
    assertEquals(1, engine.published.size());
    assertEquals("dr2", fused.get(0).getNetworkLocationType());
  }

  @Test public void stepsAreDroppedOrIgnoredAndHistoryStaysAt51() {
    // F9 has no entry in floors, so while w is F9 the step is expected to leave M empty.
    engine.w = "F9";
    steps.a(1, 1, 0, 1);
    assertTrue(engine.M.isEmpty());
    engine.w = "F1";
    // 51 steps fill M to 51; the 52nd is expected to reset it to one entry rather than grow it.
    for (int i = 0; i < 51; i++) steps.a(1, 1, 0, i);
    assertEquals(51, engine.M.size());
    steps.a(1, 1, 0, 52);
    assertEquals(1, engine.M.size());

    // A 300-unit step is expected to stop the engine, after which a further step publishes
    // nothing.
    steps.a(300, 0, 0, 60);
    assertFalse("a 32 m error stops the engine", engine.f());
    int published = engine.published.size();
    steps.a(1, 1, 0, 61);
    assertEquals(published, engine.published.size());
  }
}
