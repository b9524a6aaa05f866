/*
 * Tests the class c on both map view types under Robolectric: adding a TraceOverlay, replacing its
 * points, clearing and removing it, and relaying animation messages to a TraceAnimationListener.
 * worked() waits on the i.b() executor before layer state is read, and messages sent through
 * MessageProxy are read after RnHarness.idle().
 */
package com.baidu.mapsdkplatform.comapi.map.a;

import static org.junit.Assert.*;

import com.baidu.mapapi.map.track.*;
import com.baidu.mapapi.model.*;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.*;
import com.baidu.platform.comapi.util.i;
import com.baidu.platform.comjni.engine.MessageProxy;
import com.solbedor.mobile.testing.RnHarness;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TraceControllerTest {
  private static final List<LatLng> ROUTE = List.of(new LatLng(31.2, 121.5), new LatLng(31.3, 121.6));
  private final List<String> heard = new ArrayList<>();
  private final TraceAnimationListener listener = new TraceAnimationListener() {
    public void onTraceAnimationUpdate(int percent) { heard.add("update " + percent); }
    public void onTraceUpdatePosition(LatLng p) { heard.add(String.format(Locale.US, "at %.4f,%.4f", p.latitude, p.longitude)); }
    public void onTraceAnimationFinish() { heard.add("finish"); }
  };

  /**
   * Blocks until an empty task submitted to i.b() has run; tests call it before reading layer
   * state so that work queued by the controller is expected to be done.
   */
  private static void worked() throws Exception {
    i.b().submit(() -> { }).get();
  }

  @Test public void traceIsAddedReprocessedClearedAndRemovedFromItsView() throws Exception {
    MapSurfaceView view = new MapSurfaceView(RuntimeEnvironment.getApplication());
    c controller = new c(view);
    a layer = view.layers.get(0);
    // One shown layer is expected on the view as soon as the controller is built, before any trace
    // is added.
    assertTrue(layer.shown);
    // Every test calls a() before adding a trace or a listener.
    controller.a();
    TraceOverlay trace = controller.a(new TraceOptions().points(ROUTE).animationTime(3000).color(0xffff0000).width(6));
    worked();
    assertTrue(layer.animation);
    assertEquals(3000, layer.animationTime);
    // start is compared in projected units, the first route point passed through CoordUtil.ll2mc.
    assertEquals(CoordUtil.ll2mc(ROUTE.get(0)).x, layer.start.x, 0);
    com.baidu.platform.comapi.map.af item = layer.items.get(0);
    assertTrue(item.c);
    assertEquals(0xffff0000, item.line.color);
    assertEquals(6, item.line.width);
    GeoPoint second = item.points.get(1);
    // Points are stored projected; converting the second back gives 31.3 within 1e-9.
    assertEquals(31.3, CoordUtil.mc2ll(second).latitude, 1e-9);

    // Three new points are expected to replace the single item, not add another.
    trace.setPoints(List.of(new LatLng(30, 120), new LatLng(30.1, 120), new LatLng(30.2, 120)));
    worked();
    assertEquals(1, layer.items.size());
    assertEquals(3, layer.items.get(0).points.size());
    // b() is expected to empty the items; remove() then takes the layer off the view, and c() runs
    // last.
    controller.b();
    assertTrue(layer.items.isEmpty());

    trace.remove();
    assertTrue(view.layers.isEmpty());
    controller.c();
  }

  @Test public void noAnimationTimeDrawsWithoutAnimationAndRemovalGoesToTheTextureView() throws Exception {
    MapTextureView view = new MapTextureView(RuntimeEnvironment.getApplication());
    c controller = new c(view);
    controller.a();
    // With points only and no animation time, neither the layer nor its item is expected to
    // animate.
    TraceOverlay trace = controller.a(new TraceOptions().points(ROUTE));
    worked();
    a layer = view.layers.get(0);
    assertFalse(layer.animation || layer.items.get(0).c);
    trace.remove();
    assertTrue(view.layers.isEmpty());
    // Null options are expected to give no overlay.
    assertNull(controller.a((TraceOptions) null));
    controller.c();
  }

  @Test public void animationMessagesReachTheListenerUntilDestroy() {
    MapSurfaceView view = new MapSurfaceView(RuntimeEnvironment.getApplication());
    c controller = new c(view);
    controller.a();
    controller.a(listener);
    GeoPoint at = CoordUtil.ll2mc(new LatLng(31.2, 121.5));
    // Progress values 0 and 1001 are expected to be dropped, while 250 and 1000 are heard as 25
    // and 100 percent.
    MessageProxy.dispatchMessage(65302, 0, 0);
    MessageProxy.dispatchMessage(65302, 1001, 0);
    MessageProxy.dispatchMessage(65302, 250, 0);
    MessageProxy.dispatchMessage(65302, 1000, 0);
    // The position message carries y then x of the projected point, expected back as
    // 31.2000,121.5000.
    MessageProxy.dispatchMessage(65303, (int) at.y, (int) at.x);
    // The same message id with second argument 1 is expected to produce finish.
    MessageProxy.dispatchMessage(65302, 0, 1);
    RnHarness.idle();
    assertEquals(List.of("update 25", "update 100", "at 31.2000,121.5000", "finish"), heard);

    // After c() the layer is gone and a later message is expected not to reach the listener,
    // leaving four entries.
    controller.c();
    assertTrue(view.layers.isEmpty());
    MessageProxy.dispatchMessage(65302, 0, 1);
    RnHarness.idle();
    assertEquals(4, heard.size());
  }
}
