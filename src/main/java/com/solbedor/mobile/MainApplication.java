/*
 * Builds one ReactNativeHost per application and hands it to React Native through
 * getReactNativeHost. The host's package list decides which native modules and view managers JS
 * can reach, and onCreate prepares native library loading before React Native starts.
 */
package com.solbedor.mobile;

import android.app.Application;

import cn.solbedor.mobile.umeng.UmengPackage;
import com.belvafen.BelvaFenPackage;
import com.dalteto.RNToastPackage;
import com.eldator.RingPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.ixreno.BlePackage;
import com.jalravia.TrackerPackage;
import com.welvetia.rn.bdmap.BDMapPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start: the one place where the project's React Native packages are registered.
 */
public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // Developer support is off, so the JS bundle shipped with the app is used rather than one
      // served during development.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // MainReactPackage supplies React Native's core modules and views; the rest add this
      // project's bridges and the Baidu map views.
      return Arrays.asList(
          new MainReactPackage(),
          new RNToastPackage(),
          new RingPackage(),
          new BlePackage(),
          new BelvaFenPackage(),
          new TrackerPackage(),
          new UmengPackage(),
          new FileViewerPackage(),
          new BDMapPackage());
    }

    @Override
    protected String getJSMainModuleName() {
      // Names the JS entry module, the bundle's index file.
      return "index";
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader must be initialised before React Native loads its native libraries; false turns off
    // native exopackage loading.
    SoLoader.init(this, false);
  }
}
