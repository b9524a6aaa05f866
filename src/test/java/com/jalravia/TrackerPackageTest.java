/*
 * Checks that TrackerPackage, found among the harness's registered packages, supplies the two
 * SensorsData React Native modules and leaves the SDK started, so its shared instance is not the
 * empty implementation. It also checks that login and track reach the SDK. Tracked events are seen
 * through the SDK's track-event callback, which may run off the test thread, so their properties
 * go into a thread-safe list that the test polls.
 */
package com.jalravia;

import static org.junit.Assert.*;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.WritableMap;
import com.sensorsdata.analytics.RNSensorsAnalyticsModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;
import com.solbedor.mobile.testing.RnHarness;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerPackageTest {
  @Test public void startsSensorsAnalyticsAndHandsOverItsModules() throws Exception {
    RnHarness h = new RnHarness();
    List<String> names = new ArrayList<>();
    for (ReactPackage p : h.packages) {
      if (p instanceof TrackerPackage) for (NativeModule m : p.createNativeModules(h.context)) names.add(m.getName());
    }
    assertEquals(List.of("RNSensorsAnalyticsModule", "RNSensorsDataModule"), names);
    assertFalse(SensorsDataAPI.sharedInstance() instanceof SensorsDataAPIEmptyImplementation);
  }

  @Test public void loginAndTrackReachTheSdkWithTheirProperties() throws Exception {
    RNSensorsAnalyticsModule sensors = new RnHarness().module(RNSensorsAnalyticsModule.class);
    List<JSONObject> tracked = new CopyOnWriteArrayList<>();
    // The callback returns true for every event: other names short-circuit, and door_opened
    // returns the result of add, which is true. Only door_opened properties are collected.
    SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> !name.equals("door_opened") || tracked.add(properties));
    sensors.login("member-7731");
    WritableMap properties = Arguments.createMap();
    properties.putString("room", "B-204");
    sensors.track("door_opened", properties);
    // Polls up to 250 × 20 ms = 5 s for the tracked event.
    for (int i = 0; i < 250 && tracked.isEmpty(); i++) Thread.sleep(20);
    RnHarness.Settled id = RnHarness.promise();
    sensors.getDistinctIdPromise(id.promise);
    // After login, the distinct id is the login id.
    assertEquals("member-7731", id.value);
    assertEquals("B-204", tracked.get(0).getString("room"));
  }
}
