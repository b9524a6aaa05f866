/*
 * A map label built from an inflated layout holding a tag text and a content text, shown on a
 * BaiduMap as an info window. Callers set the position, offset, style type and texts first. append
 * then renders the view into a bitmap at that moment, so later text or style changes stay off the
 * map until append runs again. remove hides the window made by the last append.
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
import com.welvetia.rn.bdmap.R;

public class AddressMarker extends FrameLayout implements IOverlayView {
    private TextView tagTV;
    private TextView contentTV;
    private LatLng position;
    /**
     * Vertical offset handed to the InfoWindow; it stays zero unless setYOffset runs before
     * append.
     */
    private int yOffset;
    private InfoWindow mInfoWindow;

    public AddressMarker(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_map_marker, this, true);
        tagTV = findViewById(R.id.tagTV);
        contentTV = findViewById(R.id.contentTV);
    }

    public void setPosition(double latitude, double longitude) {
        position = new LatLng(latitude, longitude);
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * Any string other than start, error or end falls through default into the normal case, so
     * "foo" gives a white content box with the tag hidden. Visibility is reset first so that a
     * later start, error or end shows a tag that normal had hidden.
     */
    public void setType(String type) {
        tagTV.setVisibility(VISIBLE);
        switch (type) {
            default:
            case "normal":
                contentTV.setBackgroundResource(R.drawable.bg_white);
                tagTV.setVisibility(GONE);
                break;
            case "start":
                tagTV.setBackgroundResource(R.drawable.bg_left_green);
                contentTV.setBackgroundResource(R.drawable.bg_right_white);
                break;
            case "error":
                contentTV.setBackgroundResource(R.drawable.bg_right_white);
                tagTV.setBackgroundResource(R.drawable.bg_left_gray);
                break;
            case "end":
                contentTV.setBackgroundResource(R.drawable.bg_right_white);
                tagTV.setBackgroundResource(R.drawable.bg_left_blue);
                break;
        }
    }

    public void setTag(String tag) {
        tagTV.setText(tag);
    }

    public void setContent(String content) {
        contentTV.setText(content);
    }

    @Override
    public void append(BaiduMap map) {
        // The InfoWindow is built from position, so setPosition has to have run before this; the
        // null listener means taps on the window do nothing.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(this);
        mInfoWindow = new InfoWindow(bitmapDescriptor, position, yOffset, null);
        map.showInfoWindow(mInfoWindow, false);
    }

    @Override
    public void remove(BaiduMap map) {
        // Before any append there is no window, so this does nothing.
        if (mInfoWindow != null) {
            map.hideInfoWindow(mInfoWindow);
        }
    }
}
