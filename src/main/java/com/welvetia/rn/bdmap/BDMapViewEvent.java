package com.welvetia.rn.bdmap;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * A map or marker event for the view with viewId. Like the player events, it goes out as
 * "topChange" and JS tells events apart by "type"; "data" may be null.
 */
public class BDMapViewEvent extends Event<BDMapViewEvent> {
    private final String eventName;
    private final WritableMap data;

    public BDMapViewEvent(int viewId, String eventName, WritableMap data) {
        super(viewId);
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        map.putInt("tag", getViewTag());
        map.putString("type", eventName);
        map.putMap("data", data);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), map);
    }

    @Override
    public String getEventName() {
        return "topChange";
    }

    // Every map event shares one name, so none may be merged with another of its view.
    @Override
    public boolean canCoalesce() {
        return false;
    }
}
