/*
 * Wraps one player notification for a view so React Native can deliver it to JavaScript: the
 * constructor stores a type label and a payload, and dispatch packs tag, type and payload into one
 * map sent under a single event name.
 */
package com.belvafen.videoview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class PlayerEvent extends Event {
    private final String _type;
    private final Object _data;

    public PlayerEvent(Integer viewTag, String type,Object data){
        super(viewTag);
        this._type = type;
        this._data = data;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap map = Arguments.createMap();
        map.putInt("tag", getViewTag());
        map.putString("type", _type);
        // The payload must be a WritableMap or null, because any other object fails this cast when
        // the event is dispatched.
        map.putMap("data", (WritableMap) _data);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), map);
    }

    @Override
    public String getEventName() {
        return "topChange";
    }

    // Every player event shares one name, so none may be merged with another of its view.
    @Override
    public boolean canCoalesce() {
        return false;
    }
}
