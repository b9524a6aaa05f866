/*
 * Checks BDMapView and its children as JS would drive them: props go in through each ViewManager,
 * and events come back through RnHarness's recorded dispatcher. The baidu map classes record what
 * they were given (status, padding, overlays, info windows) and offer user* calls that act as the
 * user, and LocationClient.fix acts as the device. Each child view is created and given props
 * before it is added to the map view. The child is turned into an overlay or an info window when
 * it is added, and taken off when it is removed.
 */
package com.welvetia.rn.bdmap;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.baidu.location.*;
import com.baidu.mapapi.map.*;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.*;
import com.facebook.react.uimanager.*;
import com.solbedor.mobile.testing.RnHarness;
import com.welvetia.rn.bdmap.viewmanager.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class BDMapViewTest {
  private RnHarness h;
  private ThemedReactContext context;
  private ViewGroupManager<BDMapView> manager;
  private BDMapView view;
  private BaiduMap map;

  @Before public void setUp() throws Exception {
    h = new RnHarness();
    // Both the base and the JS-facing context are the harness context, so events and emits land in
    // h.events and h.emits.
    context = new ThemedReactContext(h.context, h.context);
    manager = (ViewGroupManager<BDMapView>) h.viewManager("BDMapView");
    // The map view gets tag 5, and its first child is the MapView whose BaiduMap the assertions
    // inspect.
    view = manager.createView(5, context, null, null, null);
    map = ((MapView) view.getChildAt(0)).getMap();
  }

  private <V extends View> V create(String manager, int tag, Object... props) {
    ViewManager m = h.viewManager(manager);
    V v = (V) m.createView(tag, context, null, null, null);
    // Props go through ReactStylesDiffMap and updateProperties, the same path RN uses on mount, so
    // each @ReactProp setter runs.
    m.updateProperties(v, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
    return v;
  }

  private static void props(ViewManager m, View v, Object... props) {
    m.updateProperties(v, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
  }

  /** "type: data" of each event JS got since the last call. */
  private List<String> events() {
    List<String> seen = new ArrayList<>();
    for (Object[] e : h.events) {
      // Every map event reaches JS under the single name topChange, with the event kind in its
      // "type" entry and its payload in "data".
      assertEquals("topChange", e[1]);
      seen.add(((ReadableMap) e[2]).getString("type") + ": " + ((ReadableMap) e[2]).getMap("data"));
    }
    // Clearing makes the next call report only events that came after this one.
    h.events.clear();
    return seen;
  }

  private static int color(TextView v) {
    // The tag and content views are backed by a GradientDrawable, and this returns its fill
    // colour.
    return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
  }

  @Test public void propsReachTheMapAndALocationFixMovesIt() {
    MapView mapView = (MapView) view.getChildAt(0);
    props(manager, view, "showZoomControls", false, "zoomControlsPosition", JavaOnlyMap.of("x", 10, "y", 20),
        "showScaleControl", false, "buildingsEnabled", false, "compassPosition", JavaOnlyMap.of("x", 5, "y", 6),
        "viewPadding", JavaOnlyMap.of("left", 1, "top", 2, "right", 3, "bottom", 4), "zoomLevel", 15.0);
    assertFalse(mapView.zoomControlsShown || mapView.scaleControlShown || map.buildingsEnabled);
    assertEquals(new Point(10, 20), mapView.zoomControlsPosition);
    assertEquals(new Point(5, 6), map.compassPosition);
    assertArrayEquals(new int[] {1, 2, 3, 4}, map.padding);
    // zoomLevel becomes the map status zoom, stored as a float.
    assertEquals(15f, map.status.zoom, 0);

    props(manager, view, "markerClickEnable", true);
    props(manager, view, "markerClickEnable", false);
    // Turning click handling on and then off leaves one answer on the map, false. So toggling
    // neither piles up listeners nor leaves marker clicks handled.
    assertEquals(List.of(false), map.userClickMarker(new Marker()));

    props(manager, view, "locationEnabled", true);
    assertTrue(map.myLocationEnabled);
    BDLocation fix = new BDLocation();
    fix.setLatitude(31.2);
    fix.setLongitude(121.5);
    fix.setRadius(8);
    fix.setDirection(90);
    // The fix goes to every started client's listeners. The map takes position and accuracy from
    // it, and centres on it at the zoom already set (15 stays 15).
    LocationClient.fix(fix);
    assertEquals(121.5, map.myLocationData.longitude, 0);
    assertEquals(8f, map.myLocationData.accuracy, 0);
    assertEquals(31.2, map.status.target.latitude, 0);
    assertEquals(15f, map.status.zoom, 0);

    props(manager, view, "locationEnabled", true);
    // The host is resumed after the drop to check that resuming doesn't start location again for a
    // dropped view. The second fix at latitude 40 then leaves the centre at 31.2.
    manager.onDropViewInstance(view);
    h.context.onHostResume(null);
    fix.setLatitude(40);
    LocationClient.fix(fix);
    assertEquals("destroyed", mapView.state);
    assertEquals("a dropped view asks for no fix", 31.2, map.status.target.latitude, 0);
  }

  @Test public void mapEventsGoToJs() {
    // A single user move yields three events: a start, one between, and a finish that carries the
    // new status, zoom 10.
    map.userMove(new MapStatus.Builder().target(new LatLng(30, 120)).zoom(10).rotate(0).overlook(0).build());
    List<String> status = events();
    assertEquals(3, status.size());
    assertTrue(status.get(0).startsWith("onMapStatusChangeStart: {"));
    assertTrue(status.get(2).contains("onMapStatusChangeFinish: {") && status.get(2).contains("\"zoom\":10"));
    map.userLoaded();
    map.userClick(new LatLng(30, 120));
    map.userDoubleClick(new LatLng(30, 120));
    map.userLongClick(new LatLng(31, 121));
    map.userTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    // Of the two touches, only one onMapTouch reaches JS.
    map.userTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    // Load, double-click and touch carry no data, while click and long-click carry the tapped
    // latitude and longitude.
    assertEquals(List.of("onMapLoaded: null", "onMapClick: { NativeMap: {\"latitude\":30,\"longitude\":120} }", "onMapDoubleClick: null",
        "onMapLongClick: { NativeMap: {\"latitude\":31,\"longitude\":121} }", "onMapTouch: null"), events());
  }

  @Test public void addressMarkerShowsItsInfoWindowStyledByType() {
    AddressMarker marker = create("AddressMarker", 11, "latlng", JavaOnlyMap.of("latitude", 30, "longitude", 120),
        "yOffset", -40, "type", "start", "tag", "起", "content", "Gate");
    // Adding the marker to the map view places its info window. Position and yOffset come from the
    // props, and the bitmap is drawn from the marker's laid-out view.
    manager.addView(view, marker, 0);
    InfoWindow window = map.infoWindows.get(0);
    assertEquals(120, window.getPosition().longitude, 0);
    assertEquals(-40, window.getYOffset());
    assertTrue(window.getBitmapDescriptor().getBitmap().getWidth() > 1);
    TextView tag = marker.findViewById(R.id.tagTV), content = marker.findViewById(R.id.contentTV);
    assertEquals("起", tag.getText().toString());
    assertEquals("Gate", content.getText().toString());
    // The type picks the tag colour: start gives 0xff2e9e4f, error gives 0xff8a8a8a and end gives
    // 0xff2f6fde. Any other type hides the tag, while the content keeps a white fill.
    assertEquals(0xff2e9e4f, color(tag));
    assertEquals(View.VISIBLE, tag.getVisibility());
    marker.setType("error");
    assertEquals(0xff8a8a8a, color(tag));
    marker.setType("end");
    assertEquals(0xff2f6fde, color(tag));
    marker.setType("other");
    assertEquals(View.GONE, tag.getVisibility());
    assertEquals(0xffffffff, color(content));
  }

  @Test public void addressMarker2ClickGoesToJs() {
    AddressMarker2 marker = create("AddressMarker2", 12, "latlng", JavaOnlyMap.of("latitude", 30, "longitude", 120),
        "text", "Pick up here");
    manager.addView(view, marker, 0);
    assertEquals("Pick up here", ((TextView) marker.findViewById(R.id.tv_text)).getText().toString());
    // click() on the info window returns true and sends onAddressMarker2Click to JS under the
    // marker's own tag 12, not the map's.
    assertTrue(map.infoWindows.get(0).click());
    assertEquals(12, h.events.get(0)[0]);
    assertEquals(List.of("onAddressMarker2Click: null"), events());
  }

  @Test public void polylineTakesItsSettingsOnTheMapAndUpdatesTheLiveLine() {
    PolylineView line = create("PolylineView", 13, "points", JavaOnlyArray.of(JavaOnlyMap.of("latitude", 30, "longitude", 120),
        JavaOnlyMap.of("latitude", 31, "longitude", 121)), "width", 8, "color", "#FF0000", "dottedLine", true,
        "dottedLineType", "dottedLineCircle", "lineJoinType", "LineJoinBevel", "lineCapType", "LineCapButt",
        "thined", true, "showDirection", true);
    // The polyline's props are applied before it is added, so the overlay must be created with all
    // of them at once.
    manager.addView(view, line, 0);
    Polyline live = (Polyline) map.overlays.get(0);
    assertEquals(2, live.getPoints().size());
    assertEquals(8, live.getWidth());
    assertEquals(0xffff0000, live.getColor());
    assertTrue(live.isDottedLine() && live.isThined());
    assertEquals(PolylineDottedLineType.DOTTED_LINE_CIRCLE, live.getDottedLineType());
    assertEquals(PolylineOptions.LineJoinType.LineJoinBevel, live.getLineJoinType());
    assertEquals(PolylineOptions.LineCapType.LineCapButt, live.getLineCapType());
    assertNotNull(live.getTexture());

    // Props set after adding update the live Polyline in place. Unknown names ("x") fall back to
    // round join, round cap and square dots, turning showDirection off drops the texture, and the
    // new point list replaces the old one.
    props(h.viewManager("PolylineView"), line, "width", 3, "color", "#00FF00", "lineJoinType", "x", "lineCapType", "x",
        "dottedLineType", "x", "showDirection", false, "points", JavaOnlyArray.of(JavaOnlyMap.of("latitude", 1, "longitude", 2)));
    assertEquals(3, live.getWidth());
    assertEquals(0xff00ff00, live.getColor());
    assertEquals(PolylineOptions.LineJoinType.LineJoinRound, live.getLineJoinType());
    assertEquals(PolylineOptions.LineCapType.LineCapRound, live.getLineCapType());
    assertEquals(PolylineDottedLineType.DOTTED_LINE_SQUARE, live.getDottedLineType());
    assertNull(live.getTexture());
    assertEquals(1, live.getPoints().size());
  }

  @Test public void removingChildrenTakesTheirOverlaysOff() {
    View marker = create("AddressMarker", 11, "latlng", JavaOnlyMap.of("latitude", 30, "longitude", 120), "type", "normal");
    View marker2 = create("AddressMarker2", 12, "latlng", JavaOnlyMap.of("latitude", 31, "longitude", 121));
    // An empty point list still creates an overlay. It counts in map.overlays but not in
    // infoWindows.
    View line = create("PolylineView", 13, "points", new JavaOnlyArray());
    manager.addView(view, marker, 0);
    manager.addView(view, marker2, 1);
    manager.addView(view, line, 2);
    assertEquals(2, map.infoWindows.size());
    // The markers are taken off by three routes: removeViewAt on the manager, removeView on the
    // view and removeAllViews. The map loses the matching overlay by each route.
    manager.removeViewAt(view, 0);
    assertEquals(1, map.infoWindows.size());
    assertEquals(121, map.infoWindows.get(0).getPosition().longitude, 0);
    view.removeView(marker2);
    assertTrue(map.infoWindows.isEmpty());
    assertEquals(1, map.overlays.size());
    view.removeAllViews();
    assertTrue(map.overlays.isEmpty());
  }
}
