package com.welvetia.rn.bdmap.viewmanager;

import com.baidu.mapapi.map.BaiduMap;

/**
 * A child of BDMapView that is drawn onto the map as an overlay rather than laid out as a view.
 */
public interface IOverlayView {
    /** Puts the overlay on the map; called when the view is added to BDMapView. */
    void append(BaiduMap map);

    /** Takes the overlay off the map; called when the view is removed from BDMapView. */
    void remove(BaiduMap map);
}
