/*
 * Connects the JS BDMapView element to a BDMapView. React Native creates one view per element,
 * passes each changed prop to the matching @ReactProp setter, and drops the instance on unmount,
 * at which point the map is destroyed. The setters turn JS maps into Points or four padding ints,
 * and pass booleans and numbers through unchanged.
 */
package com.welvetia.rn.bdmap.viewmanager;

import android.graphics.Point;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposes BDMapView to JS under the name "BDMapView". Points are {x, y}, padding is
 * {left, top, right, bottom}; children go through BDMapView's addView and remove methods.
 */
public class BDMapViewManager extends ViewGroupManager<BDMapView> {
    @Override
    public String getName() {
        return "BDMapView";
    }

    @Override
    protected BDMapView createViewInstance(ThemedReactContext reactContext) {
        return new BDMapView(reactContext);
    }

    @ReactProp(name = "showZoomControls")
    public void showZoomControls(BDMapView view, boolean enabled) {
        view.showZoomControls(enabled);
    }

    @ReactProp(name = "zoomControlsPosition")
    public void setZoomControlsPosition(BDMapView view, ReadableMap point) {
        // x and y must both be present and numeric; getInt truncates fractions, so {x: 10.7, y:
        // 20} gives Point(10, 20).
        view.setZoomControlsPosition(new Point(point.getInt("x"), point.getInt("y")));
    }

    @ReactProp(name = "showScaleControl")
    public void showScaleControl(BDMapView view, boolean enabled) {
        view.showScaleControl(enabled);
    }

    @ReactProp(name = "buildingsEnabled")
    public void setBuildingsEnabled(BDMapView view, boolean enabled) {
        view.setBuildingsEnabled(enabled);
    }

    @ReactProp(name = "compassPosition")
    public void setCompassPosition(BDMapView view, ReadableMap point) {
        view.setCompassPosition(new Point(point.getInt("x"), point.getInt("y")));
    }

    @ReactProp(name = "viewPadding")
    public void setViewPadding(BDMapView view, ReadableMap padding) {
        // Arguments follow setViewPadding's order; e.g. {left: 0, top: 80, right: 0, bottom: 40}
        // gives setViewPadding(0, 80, 0, 40).
        view.setViewPadding(padding.getInt("left"), padding.getInt("top"), padding.getInt("right"),
                padding.getInt("bottom"));
    }

    @ReactProp(name = "zoomLevel")
    public void setZoomLevel(BDMapView view, float zoomLevel) {
        // As a float prop with no declared default, a cleared zoomLevel arrives as 0.
        view.setZoomLevel(zoomLevel);
    }

    @ReactProp(name = "markerClickEnable")
    public void markerClickEnable(BDMapView view, boolean enabled) {
        view.markerClickEnable(enabled);
    }

    @ReactProp(name = "locationEnabled")
    public void setLocationEnabled(BDMapView view, boolean enabled) {
        view.setLocationEnabled(enabled);
    }

    /**
     * React Native drops each instance once, so onDestroy runs once per unmounted map, and the
     * view must not be used afterwards.
     */
    @Override
    public void onDropViewInstance(BDMapView view) {
        super.onDropViewInstance(view);
        // Releases the map when React Native unmounts the view.
        view.onDestroy();
    }
}
