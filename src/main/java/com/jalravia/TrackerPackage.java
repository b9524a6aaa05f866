/*
 * Registers the Sensors Analytics React Native bridge with the host app, and starts the analytics
 * SDK as a side effect of building the modules. When the host asks for native modules, the SDK is
 * first configured and started with the given context, and then both bridge modules are returned.
 * The package supplies no view managers.
 */
package com.jalravia;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.sensorsdata.analytics.RNSensorsAnalyticsModule;
import com.sensorsdata.analytics.RNSensorsDataModule;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackerPackage implements ReactPackage {


    //神策
    public static final String RN_SENSORS_ANALYTICS_SDK_VERSION = "5.4.0";
    public static final String RN_SENSORS_ANALYTICS_VERSION     = "2.1.3";
    public static final String RN_SENSORS_ANALYTICS_SDK_PLUGIN_VERSION = "3.0.0";




    //神策初始化
    private void initSensorData(Context context) {
        //--------------------------- SDK 配置 API ------------------------
        // 可以通过 SAConfigOptions 类来设置配置选项。该类提供了多种方法，来方便用户进行配置。
        SAConfigOptions saConfigOptions = new SAConfigOptions("");
        // 配置 autoTrackTypes 自动追踪（4 为点击事件）
        saConfigOptions.setAutoTrackEventType(4);
        //-------------------------------------------------------------------
        saConfigOptions
                //开启 Log
                .enableLog(true);
        //启用初始化 SDK
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);

    }

    /**
     * Each call starts the SDK again before either bridge module is constructed, so the modules
     * are only created after the start call has returned.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

        //增加sdk初始化
        initSensorData(reactContext);

        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNSensorsAnalyticsModule(reactContext));
        modules.add(new RNSensorsDataModule(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package adds no native UI components, so it returns an empty immutable list.
        return Collections.emptyList();
    }

}
