package com.dalteto;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * Shows the custom toasts that Toasty builds from the props JavaScript passes.
 */
public class RNToastModule extends ReactContextBaseJavaModule {
  public static final String NAME = "RNToast";

  public RNToastModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void show(ReadableMap props) {
    final Bundle bundle = Arguments.toBundle(props);
    // Views may only be built and shown on the UI thread.
    UiThreadUtil.runOnUiThread(() -> Toasty.create(getReactApplicationContext(), bundle).show());
  }
}
