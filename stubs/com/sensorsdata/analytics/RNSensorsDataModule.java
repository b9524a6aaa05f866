package com.sensorsdata.analytics;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Stand-in for the Sensors Analytics React Native data module, which no registry serves: only the
 * constructor and the name that TrackerPackage and React Native call.
 */
public class RNSensorsDataModule extends ReactContextBaseJavaModule {

  public RNSensorsDataModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNSensorsDataModule";
  }
}
