/*
 * A one-text map label that AddressMarkerManager2 fills from React props and that appears on a
 * BaiduMap as a clickable info window. append renders the view to a bitmap at that moment and
 * places it at position with yOffset. Tapping it sends an onAddressMarker2Click event to React
 * with this view's id and no payload. remove hides the window made by the last append.
 */
package com.welvetia.rn.bdmap.viewmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.uimanager.ThemedReactContext;
import com.welvetia.rn.bdmap.BDHelper;
import com.welvetia.rn.bdmap.BDMapViewEvent;
import com.welvetia.rn.bdmap.R;

public class AddressMarker2 extends FrameLayout implements IOverlayView {
    private TextView textTV;
    private LatLng position;
    private int yOffset;
    private InfoWindow mInfoWindow;

    public AddressMarker2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_address_marker2, this, true);
        textTV = findViewById(R.id.tv_text);
    }

    public void setPosition(double latitude, double longitude) {
        position = new LatLng(latitude, longitude);
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public void setText(String text) {
        textTV.setText(text);
    }

    @Override
    public void append(BaiduMap map) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(this);
        // getContext() can be cast because the manager builds this view with a ThemedReactContext,
        // which dispatchUIEvent takes.
        mInfoWindow = new InfoWindow(bitmapDescriptor, position, yOffset, () -> {
            BDHelper.dispatchUIEvent((ThemedReactContext) getContext(), new BDMapViewEvent(getId(), "onAddressMarker2Click", null));
        });
        map.showInfoWindow(mInfoWindow, false);
    }

    @Override
    public void remove(BaiduMap map) {
        if (mInfoWindow != null) {
            map.hideInfoWindow(mInfoWindow);
        }
    }
}
