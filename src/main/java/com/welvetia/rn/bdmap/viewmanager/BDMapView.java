/*
 * A React Native container around a Baidu MapView that turns map gestures and status changes into
 * named UI events for the JS side and places overlay children on the map. The MapView is the first
 * child. A later child that implements IOverlayView is appended to the map when it is added and
 * removed from the map when it is removed, and childViewList tracks the children so they can be
 * removed. Host resume and pause drive the MapView, and a LocationClient feeds one-shot location
 * fixes that move the map. onDestroy ends the listener, the client and the MapView.
 */
package com.welvetia.rn.bdmap.viewmanager;

import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.ThemedReactContext;
import com.welvetia.rn.bdmap.BDHelper;
import com.welvetia.rn.bdmap.BDMapViewEvent;

import java.util.ArrayList;
import java.util.List;

public class BDMapView extends FrameLayout {
    /**
     * Replaced on each markerClickEnable call and kept so that the previous one can be
     * unregistered first.
     */
    private BaiduMap.OnMarkerClickListener mMarkerClickListener;
    /**
     * Event names sent to React; each is paired with this view's getId() in a BDMapViewEvent.
     */
    private final String OnMapStatusChangeStart = "onMapStatusChangeStart";
    private final String OnMapStatusChange = "onMapStatusChange";
    private final String OnMapStatusChangeFinish = "onMapStatusChangeFinish";
    private final String OnMapLoaded = "onMapLoaded";
    private final String OnMapClick = "onMapClick";
    private final String OnMapDoubleClick = "onMapDoubleClick";
    private final String OnMapLongClick = "onMapLongClick";
    private final String OnMapTouch = "onMapTouch";
    private final MapView mMapView;
    private final ThemedReactContext reactContext;
    private final LocationClient mLocationClient;
    private LifecycleEventListener mLifecycleEventListener;
    /**
     * Children in the order they were added, MapView first; removeAllViews walks it to know which
     * overlays to take off the map.
     */
    private List<View> childViewList = new ArrayList<>();

    public BDMapView(ThemedReactContext context) {
        this(context, null);
    }

    public BDMapView(ThemedReactContext context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BDMapView(ThemedReactContext reactContext, AttributeSet attrs, int defStyleAttr) {
        super(reactContext, attrs, defStyleAttr);
        this.reactContext = reactContext;
        mLocationClient = new LocationClient(reactContext);
        // The MapView is added through the overridden addView, so it also lands at the head of
        // childViewList; this works because the list field is initialized before this body runs.
        mMapView = new MapView(reactContext);
        addView(mMapView, 0);
        initListener();
    }

    private void initListener() {
        // Forwards host resume and pause to the MapView until onDestroy() removes it. Destroy is
        // left to the owner calling onDestroy().
        mLifecycleEventListener = new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                mMapView.onResume();
            }

            @Override
            public void onHostPause() {
                mMapView.onPause();
            }

            @Override
            public void onHostDestroy() {

            }
        };
        reactContext.addLifecycleEventListener(mLifecycleEventListener);
        // Each fix becomes the map's own-location data, with radius as accuracy plus direction,
        // and the map then animates its center to that point.
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null && mMapView != null) {
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(bdLocation.getRadius())
                            .latitude(bdLocation.getLatitude())
                            .direction(bdLocation.getDirection())
                            .longitude(bdLocation.getLongitude()).build();
                    mMapView.getMap().setMyLocationData(locData);
                    LatLng ll = new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude());
                    mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
                }
            }
        });
        // Every map listener below builds a BDMapViewEvent with this view's id and sends it
        // through BDHelper. Status events carry the MapStatus as a map, click and long click carry
        // the LatLng, and loaded, double click and touch send no payload.
        BaiduMap baiduMap = mMapView.getMap();
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                BDMapViewEvent event = new BDMapViewEvent(getId(), OnMapStatusChangeStart, BDHelper.mapStatusToMap(mapStatus));
                BDHelper.dispatchUIEvent(reactContext, event);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                BDMapViewEvent event = new BDMapViewEvent(getId(), OnMapStatusChange, BDHelper.mapStatusToMap(mapStatus));
                BDHelper.dispatchUIEvent(reactContext, event);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                BDMapViewEvent event = new BDMapViewEvent(getId(), OnMapStatusChangeFinish, BDHelper.mapStatusToMap(mapStatus));
                BDHelper.dispatchUIEvent(reactContext, event);
            }
        });
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                BDMapViewEvent event = new BDMapViewEvent(getId(), OnMapLoaded, null);
                BDHelper.dispatchUIEvent(reactContext, event);
            }
        });
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                BDMapViewEvent event = new BDMapViewEvent(getId(), OnMapClick, BDHelper.latLng2Map(latLng));
                BDHelper.dispatchUIEvent(reactContext, event);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
        baiduMap.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
            @Override
            public void onMapDoubleClick(LatLng latLng) {
                BDMapViewEvent event = new BDMapViewEvent(getId(), OnMapDoubleClick, null);
                BDHelper.dispatchUIEvent(reactContext, event);
            }
        });
        baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                BDMapViewEvent event = new BDMapViewEvent(getId(), OnMapLongClick, BDHelper.latLng2Map(latLng));
                BDHelper.dispatchUIEvent(reactContext, event);
            }
        });
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Only the finger lift is reported, so one tap or drag yields one onMapTouch
                // instead of one per move event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    BDMapViewEvent event = new BDMapViewEvent(getId(), OnMapTouch, null);
                    BDHelper.dispatchUIEvent(reactContext, event);
                }
            }
        });
    }

    /**
     * Clears the BaiduMap's content directly; childViewList and the child views are left as they
     * are.
     */
    public void clear() {
        mMapView.getMap().clear();
    }

    /**
     * Not called by the lifecycle listener; the owner must call it when the view is dropped. It
     * also removes that listener and stops location requests.
     */
    public void onDestroy() {
        reactContext.removeLifecycleEventListener(mLifecycleEventListener);
        mLocationClient.stop();
        mMapView.onDestroy();
    }

    public void setZoomControlsPosition(Point point) {
        mMapView.setZoomControlsPosition(point);
    }

    public void showZoomControls(boolean enabled) {
        mMapView.showZoomControls(enabled);
    }

    public void showScaleControl(boolean enabled) {
        mMapView.showScaleControl(enabled);
    }

    public void setBuildingsEnabled(boolean enabled) {
        mMapView.getMap().setBuildingsEnabled(enabled);
    }

    public void setCompassPosition(Point point) {
        mMapView.getMap().setCompassPosition(point);
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        mMapView.getMap().setViewPadding(left, top, right, bottom);
    }

    public void setMapStatus(MapStatusUpdate mapStatusUpdate) {
        mMapView.getMap().setMapStatus(mapStatusUpdate);
    }

    /**
     * Only zoom is set on the new MapStatus, and the change is animated.
     */
    public void setZoomLevel(float zoomLevel) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(zoomLevel);
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Each call swaps in a fresh listener that returns the flag given here, so calling with true
     * and then false leaves one listener answering false.
     */
    public void markerClickEnable(boolean enabled) {
        if (mMarkerClickListener != null) {
            mMapView.getMap().removeMarkerClickListener(mMarkerClickListener);
        }
        mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return enabled;
            }
        };
        mMapView.getMap().setOnMarkerClickListener(mMarkerClickListener);
    }

    /**
     * Requests use GPS, bd09ll coordinates and a single fix per start, so each call with true asks
     * for one fix, which the location listener turns into one map move.
     */
    public void setLocationEnabled(boolean enabled) {
        mMapView.getMap().setMyLocationEnabled(enabled);
        if (enabled) {
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setOnceLocation(true);
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        } else {
            mLocationClient.stop();
        }
    }

    public void showZoomControl(boolean enabled) {
        mMapView.showZoomControls(enabled);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        childViewList.add(child);
        if (child instanceof IOverlayView) {
            ((IOverlayView) child).append(mMapView.getMap());
        }
    }

    @Override
    public void removeAllViews() {
        // super removes every child, the MapView too; the loop then takes each tracked overlay off
        // the map before the list is emptied.
        super.removeAllViews();
        for (View child : childViewList) {
            if (child instanceof IOverlayView) {
                ((IOverlayView) child).remove(mMapView.getMap());
            }
        }
        childViewList.clear();
    }

    @Override
    public void removeView(View child) {
        super.removeView(child);
        // List removal drops the matching entry; a view that was never tracked leaves the list
        // unchanged.
        childViewList.remove(child);
        if (child instanceof IOverlayView) {
            ((IOverlayView) child).remove(mMapView.getMap());
        }
    }

    @Override
    public void removeViewAt(int index) {
        // The child is taken by its ViewGroup index before it goes; childViewList keeps another
        // order (the MapView first), so its index would name another child.
        View child = getChildAt(index);
        super.removeViewAt(index);
        childViewList.remove(child);
        if (child instanceof IOverlayView) {
            ((IOverlayView) child).remove(mMapView.getMap());
        }
    }
}
