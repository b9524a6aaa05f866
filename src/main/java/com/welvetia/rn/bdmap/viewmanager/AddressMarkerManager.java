/*
 * Maps the props of a JS AddressMarker element onto setters of the marker view; React Native calls
 * each @ReactProp method when that prop is set or changes, passing the instance createViewInstance
 * made.
 */
package com.welvetia.rn.bdmap.viewmanager;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposes AddressMarker to JS under the name "AddressMarker". Props only set fields; the marker
 * reaches the map when BDMapView.addView calls append.
 */
public class AddressMarkerManager extends ViewGroupManager<AddressMarker> {
    @Override
    public String getName() {
        return "AddressMarker";
    }

    @Override
    public AddressMarker createViewInstance(ThemedReactContext reactContext) {
        return new AddressMarker(reactContext);
    }

    @ReactProp(name = "latlng")
    public void setPosition(AddressMarker view, ReadableMap map) {
        // Both keys are read as doubles, so JS must send numeric latitude and longitude; getDouble
        // throws when a key is missing.
        view.setPosition(map.getDouble("latitude"), map.getDouble("longitude"));
    }

    @ReactProp(name = "yOffset")
    public void setYOffset(AddressMarker view, int yOffset) {
        // As an int prop with no declared default, a cleared yOffset arrives as 0.
        view.setYOffset(yOffset);
    }

    @ReactProp(name = "type")
    public void setType(AddressMarker view, String type) {
        view.setType(type);
    }

    @ReactProp(name = "tag")
    public void setTag(AddressMarker view, String tag) {
        view.setTag(tag);
    }

    @ReactProp(name = "content")
    public void setContent(AddressMarker view, String content) {
        view.setContent(content);
    }
}
