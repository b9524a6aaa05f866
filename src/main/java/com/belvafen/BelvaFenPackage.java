package com.belvafen;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.belvafen.videoview.HKVideoViewManger;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the BelvaFen module and the video view manager, so JavaScript can reach both the calls
 * and the player view.
 */
public class BelvaFenPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(new BelvaFenModule(reactContext));
    }


    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.asList(new HKVideoViewManger());
    }

}
