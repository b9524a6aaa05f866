/*
 * Contributes the map view and its three child view managers and no native modules. React Native
 * finds each manager by the name its getName returns, so JS components must use exactly those
 * names.
 */
package com.welvetia.rn.bdmap;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.welvetia.rn.bdmap.viewmanager.AddressMarkerManager;
import com.welvetia.rn.bdmap.viewmanager.AddressMarkerManager2;
import com.welvetia.rn.bdmap.viewmanager.BDMapViewManager;
import com.welvetia.rn.bdmap.viewmanager.PolylineViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the Baidu map view and its overlay children; it supplies no native modules.
 */
public class BDMapPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // New manager instances on each call, inside a fixed-size list.
    return Arrays.asList(new BDMapViewManager(), new AddressMarkerManager(),
        new AddressMarkerManager2(), new PolylineViewManager());
  }

}
