/*
 * Registers AddressMarker2 with React Native under the name AddressMarker2 and passes its latlng,
 * yOffset and text props on to the view's setters.
 */
package com.welvetia.rn.bdmap.viewmanager;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class AddressMarkerManager2 extends ViewGroupManager<AddressMarker2> {
    @Override
    public String getName() {
        return "AddressMarker2";
    }

    @Override
    public AddressMarker2 createViewInstance(ThemedReactContext reactContext) {
        return new AddressMarker2(reactContext);
    }

    @ReactProp(name = "latlng")
    public void setPosition(AddressMarker2 view, ReadableMap map) {
        view.setPosition(map.getDouble("latitude"), map.getDouble("longitude"));
    }

    @ReactProp(name = "yOffset")
    public void setYOffset(AddressMarker2 view, int yOffset) {
        view.setYOffset(yOffset);
    }

    @ReactProp(name = "text")
    public void setText(AddressMarker2 view, String text) {
        view.setText(text);
    }
}
