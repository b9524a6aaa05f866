/*
 * Exposes PolylineView as a leaf view: React Native creates one per element and passes each prop
 * to its setter. Only points is converted, from an array of coordinate maps into a new list of
 * LatLng; width, color and the line-style strings and flags go to the view unchanged.
 */
package com.welvetia.rn.bdmap.viewmanager;

import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes PolylineView to JS under the name "PolylineView"; points are [{latitude, longitude}].
 */
public class PolylineViewManager extends SimpleViewManager<PolylineView> {
    @Override
    public String getName() {
        return "PolylineView";
    }

    @Override
    protected PolylineView createViewInstance(ThemedReactContext reactContext) {
        return new PolylineView(reactContext);
    }

    @ReactProp(name = "points")
    public void setPoints(PolylineView view, ReadableArray points) {
        // The list is built fresh from the whole array each time the prop changes.
        List<LatLng> latLngs = new ArrayList<>();
        // An empty array gives an empty list; each element must be a map with numeric latitude and
        // longitude, e.g. [{latitude: 31.2, longitude: 121.5}] yields one LatLng(31.2, 121.5).
        for (int i = 0; i < points.size(); i++) {
            ReadableMap point = points.getMap(i);
            latLngs.add(new LatLng(point.getDouble("latitude"), point.getDouble("longitude")));
        }
        view.setPoints(latLngs);
    }

    @ReactProp(name = "width")
    public void setWidth(PolylineView view, int width) {
        // As an int prop with no declared default, a cleared width arrives as 0.
        view.setWidth(width);
    }

    @ReactProp(name = "color")
    public void setColor(PolylineView view, String color) {
        view.setColor(color);
    }

    @ReactProp(name = "dottedLine")
    public void setDottedLine(PolylineView view, boolean dottedLine) {
        view.setDottedLine(dottedLine);
    }

    @ReactProp(name = "dottedLineType")
    public void setDottedLineType(PolylineView view, String dottedLineType) {
        view.setDottedLineType(dottedLineType);
    }

    @ReactProp(name = "lineJoinType")
    public void setLineJoinType(PolylineView view, String lineJoinType) {
        view.setLineJoinType(lineJoinType);
    }

    @ReactProp(name = "lineCapType")
    public void setLineCapType(PolylineView view, String lineCapType) {
        view.setLineCapType(lineCapType);
    }

    @ReactProp(name = "thined")
    public void setThined(PolylineView view, boolean thined) {
        view.setThined(thined);
    }

    @ReactProp(name = "showDirection")
    public void setShowDirection(PolylineView view, boolean showDirection) {
        view.setShowDirection(showDirection);
    }
}
