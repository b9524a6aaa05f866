/*
 * Keeps in fields whatever it is given and draws nothing, so a test can read the state back.
 * Changes that the Baidu map SDK animates or renders take effect at once here, and the user
 * methods stand in for gestures by calling the registered listeners directly.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK (a renderer, which cannot be had here): only the members that
 * the project calls. The map keeps in memory what it is given, for a test to read back; the
 * user's gestures come in through the methods under "user", which call the registered listeners.
 */
public class BaiduMap {
  public interface OnMapStatusChangeListener {
    void onMapStatusChangeStart(MapStatus status);

    void onMapStatusChangeStart(MapStatus status, int reason);

    void onMapStatusChange(MapStatus status);

    void onMapStatusChangeFinish(MapStatus status);
  }

  public interface OnMapLoadedCallback {
    void onMapLoaded();
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);

    void onMapPoiClick(MapPoi poi);
  }

  public interface OnMapDoubleClickListener {
    void onMapDoubleClick(LatLng latLng);
  }

  public interface OnMapLongClickListener {
    void onMapLongClick(LatLng latLng);
  }

  public interface OnMapTouchListener {
    void onTouch(MotionEvent event);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public static final int REASON_GESTURE = 1;

  public MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12, 0, 0);
  public MyLocationData myLocationData;
  public boolean myLocationEnabled;
  public boolean buildingsEnabled = true;
  public Point compassPosition;
  public int[] padding = new int[4];
  public final List<InfoWindow> infoWindows = new ArrayList<>();
  public final List<Overlay> overlays = new ArrayList<>();
  public final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
  private OnMapStatusChangeListener statusListener;
  private OnMapLoadedCallback loadedCallback;
  private OnMapClickListener clickListener;
  private OnMapDoubleClickListener doubleClickListener;
  private OnMapLongClickListener longClickListener;
  private OnMapTouchListener touchListener;

  public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
    statusListener = listener;
  }

  public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    loadedCallback = callback;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    clickListener = listener;
  }

  public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
    doubleClickListener = listener;
  }

  public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    longClickListener = listener;
  }

  public void setOnMapTouchListener(OnMapTouchListener listener) {
    touchListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListeners.add(listener);
  }

  public void removeMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListeners.remove(listener);
  }

  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  public void setMyLocationData(MyLocationData data) {
    myLocationData = data;
  }

  public void setBuildingsEnabled(boolean enabled) {
    buildingsEnabled = enabled;
  }

  public void setCompassPosition(Point point) {
    compassPosition = point;
  }

  public void setViewPadding(int left, int top, int right, int bottom) {
    padding = new int[] {left, top, right, bottom};
  }

  public void setMapStatus(MapStatusUpdate update) {
    status = update.change.over(status);
  }

  /** The map moves to the new status; listeners see it start, change and finish. */
  public void animateMapStatus(MapStatusUpdate update) {
    userMove(update.change.over(status));
  }

  public void showInfoWindow(InfoWindow window, boolean dismissOthers) {
    if (dismissOthers) {
      infoWindows.clear();
    }
    infoWindows.add(window);
  }

  public void hideInfoWindow(InfoWindow window) {
    infoWindows.remove(window);
  }

  public Overlay addOverlay(OverlayOptions options) {
    Overlay overlay = options.build();
    overlay.map = this;
    overlays.add(overlay);
    return overlay;
  }

  /** Takes every overlay and info window off the map. */
  public void clear() {
    for (Overlay overlay : new ArrayList<>(overlays)) {
      overlay.remove();
    }
    infoWindows.clear();
  }

  // user

  public void userMove(MapStatus to) {
    if (statusListener != null) {
      statusListener.onMapStatusChangeStart(status);
      statusListener.onMapStatusChangeStart(status, REASON_GESTURE);
    }
    status = to;
    if (statusListener != null) {
      statusListener.onMapStatusChange(status);
      statusListener.onMapStatusChangeFinish(status);
    }
  }

  public void userLoaded() {
    if (loadedCallback != null) {
      loadedCallback.onMapLoaded();
    }
  }

  public void userClick(LatLng latLng) {
    if (clickListener != null) {
      clickListener.onMapClick(latLng);
    }
  }

  public void userDoubleClick(LatLng latLng) {
    if (doubleClickListener != null) {
      doubleClickListener.onMapDoubleClick(latLng);
    }
  }

  public void userLongClick(LatLng latLng) {
    if (longClickListener != null) {
      longClickListener.onMapLongClick(latLng);
    }
  }

  public void userTouch(MotionEvent event) {
    if (touchListener != null) {
      touchListener.onTouch(event);
    }
  }

  /** A tap on a marker: what each registered listener answers. */
  public List<Boolean> userClickMarker(Marker marker) {
    List<Boolean> answers = new ArrayList<>();
    for (OnMarkerClickListener listener : markerClickListeners) {
      answers.add(listener.onMarkerClick(marker));
    }
    return answers;
  }
}
