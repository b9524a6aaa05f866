/*
 * Boots the app through the manifest's MainApplication and walks the React Native host's packages
 * in registration order. It prints every view manager and native module and calls one method for
 * each module type call() knows. call() gets each module ready first: it seeds a camera and a
 * same-thread io scheduler for BelvaFenModule, grants storage permissions for FileViewerModule,
 * and advances time for vibrate. The test fails if any returned text shows a pending promise. The
 * final list fixes both the set and the order of registered names.
 */
package com.solbedor.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;
import cn.solbedor.mobile.umeng.UmengModule;
import com.belvafen.BelvaFenModule;
import com.dalteto.RNToastModule;
import com.eldator.RingModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.*;
import com.facebook.react.uimanager.ViewManager;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.ixreno.BleModule;
import com.sensorsdata.analytics.RNSensorsAnalyticsModule;
import com.solbedor.mobile.testing.RnHarness;
import com.videogo.openapi.bean.EZDeviceInfo;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/**
 * The example: starts the app as Android does (MainApplication from the manifest), takes every
 * package that its React Native host registers, and calls one method of each module with input.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {

  @Test public void everyRegisteredModuleAnswers() throws Exception {
    assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
    RnHarness h = new RnHarness();
    List<String> names = new ArrayList<>();
    for (ReactPackage p : h.packages) {
      for (ViewManager<?, ?> m : p.createViewManagers(h.context)) {
        System.out.println(p.getClass().getSimpleName() + " view manager " + m.getName());
        names.add(m.getName());
      }
      for (NativeModule m : p.createNativeModules(h.context)) {
        // Modules are initialized before use, as the bridge does before any JS call.
        m.initialize();
        String answer = call(m);
        System.out.println(p.getClass().getSimpleName() + " module " + m.getName() + ": " + answer);
        // Relies on a Settled's text containing "pending" while its promise has not settled.
        assertFalse(answer, answer.contains("pending"));
        names.add(m.getName());
      }
    }
    // Managers come before modules within each package, and packages keep registration order.
    assertEquals(List.of("RNToast", "Ring", "Ble", "RCTHKVideoView", "BelvaFen",
        "RNSensorsAnalyticsModule", "RNSensorsDataModule", "Umeng", "FileViewer",
        "BDMapView", "AddressMarker", "AddressMarker2", "PolylineView"), names);
  }

  private static String call(NativeModule module) {
    RnHarness.Settled p = RnHarness.promise();
    if (module instanceof RNToastModule) {
      ((RNToastModule) module).show(JavaOnlyMap.of("message", "Hello", "style", new JavaOnlyMap()));
      RnHarness.idle();
      TextView text = ShadowToast.getLatestToast().getView().findViewById(com.dalteto.R.id.toast_text);
      return "show -> toast \"" + text.getText() + "\"";
    } else if (module instanceof RingModule) {
      ((RingModule) module).playSysSound("vibrate", p.promise);
      // 500 ms is the vibration length RingModuleTest measures, so the promise has settled by now.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      return "playSysSound(vibrate) -> " + p;
    } else if (module instanceof BelvaFenModule) {
      // the stand-in cloud holds one camera; io work runs on this thread
      CloudOpenSDK.getInstance().devices.put("D1", new EZDeviceInfo("D1", "Front door", 1));
      // Runs the module's io work on this thread so getDeviceInfo settles before the idle below;
      // the reset afterwards matters because this class has no tearDown.
      RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
      ((BelvaFenModule) module).init(JavaOnlyMap.of("token", "example-token"), RnHarness.promise().promise);
      ((BelvaFenModule) module).getDeviceInfo(JavaOnlyMap.of("deviceSerial", "D1"), p.promise);
      RnHarness.idle();
      RxJavaPlugins.reset();
      return "getDeviceInfo(D1) -> " + p;
    } else if (module instanceof BleModule) {
      ((BleModule) module).initBle(p.promise);
      return "initBle -> " + p;
    } else if (module instanceof RNSensorsAnalyticsModule) {
      ((RNSensorsAnalyticsModule) module).getDistinctIdPromise(p.promise);
      return "getDistinctIdPromise -> " + p;
    } else if (module instanceof UmengModule) {
      ((UmengModule) module).channel(p.promise);
      return "channel -> " + p;
    } else if (module instanceof FileViewerModule) {
      // FileViewerModule's init is given storage permissions before it is called.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE);
      ((FileViewerModule) module).init(p.promise);
      RnHarness.idle();
      return "init -> " + p;
    }
    // Modules with no branch here, such as RNSensorsDataModule, return this text, which passes the
    // pending check.
    return "no method to call";
  }
}
