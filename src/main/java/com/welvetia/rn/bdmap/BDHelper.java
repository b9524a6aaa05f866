/*
 * Helps the map views talk to JS: one method sends an event through the UI manager's dispatcher,
 * and the others turn Baidu map status and coordinates into WritableMaps.
 */
package com.welvetia.rn.bdmap;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;

public class BDHelper {

    /** Sends the event to the JS props of the view whose id it carries. */
    public static void dispatchUIEvent(ThemedReactContext context, Event event) {
        context.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(event);
    }

    /** {target: {latitude, longitude}, zoom, rotate, overlook}. */
    public static WritableMap mapStatusToMap(MapStatus mapStatus) {
        WritableMap map = Arguments.createMap();
        // The target is built with latLng2Map, so JS gets the same {latitude, longitude} shape
        // here as for plain coordinates.
        map.putMap("target", latLng2Map(mapStatus.target));
        map.putDouble("zoom", mapStatus.zoom);
        map.putDouble("rotate", mapStatus.rotate);
        map.putDouble("overlook", mapStatus.overlook);
        return map;
    }

    /** {latitude, longitude}. */
    public static WritableMap latLng2Map(LatLng latLng) {
        // A fresh map per call, since a WritableMap put into another map or sent to JS should not
        // be reused.
        WritableMap map = Arguments.createMap();
        map.putDouble("latitude", latLng.latitude);
        map.putDouble("longitude", latLng.longitude);
        return map;
    }
}
