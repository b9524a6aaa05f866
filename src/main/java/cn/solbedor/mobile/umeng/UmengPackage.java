/*
 * Supplies React Native with the Umeng bridge module as one of the packages MainApplication
 * registers; React Native calls createNativeModules with the application context when it builds
 * its module registry.
 */
package cn.solbedor.mobile.umeng;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers UmengModule as this package's only native module; it supplies no view managers.
 */
public class UmengPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call builds a new UmengModule bound to the given context, inside a fixed-size list.
    return Arrays.asList(new UmengModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

}
