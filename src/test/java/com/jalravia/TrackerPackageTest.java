package com.jalravia;

import static org.junit.Assert.*;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;
import com.solbedor.mobile.testing.RnHarness;
import java.util.*;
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
}
