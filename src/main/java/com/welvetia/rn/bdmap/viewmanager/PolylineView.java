/*
 * Holds a BaiduMap polyline for a React child view. Before append, each setter writes into a
 * PolylineOptions builder, and append creates the Polyline from it. After that, each setter
 * updates the live Polyline instead, so a setter works whether props arrive before or after the
 * view joins a BDMapView. remove takes the Polyline off the map.
 */
package com.welvetia.rn.bdmap.viewmanager;

import android.graphics.Color;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineDottedLineType;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.List;

public class PolylineView extends View implements IOverlayView {
    /**
     * Null until append; whether it is set decides if a setter targets the live line or the
     * builder.
     */
    private Polyline mOverlay;
    /**
     * Collects every setter value given before append; after append it is no longer read.
     */
    private PolylineOptions mPolylineOptions = new PolylineOptions();

    public PolylineView(ThemedReactContext context) {
        super(context);
    }

    /**
     * Unknown names keep the LineJoinRound default, e.g. "LineJoinFoo" gives round joins.
     */
    public void setLineJoinType(String lineJoinType) {
        PolylineOptions.LineJoinType joinType = PolylineOptions.LineJoinType.LineJoinRound;
        switch (lineJoinType) {
            case "LineJoinBevel":
                joinType = PolylineOptions.LineJoinType.LineJoinBevel;
                break;
            case "LineJoinBerzier":
                joinType = PolylineOptions.LineJoinType.LineJoinBerzier;
                break;
            case "LineJoinMiter":
                joinType = PolylineOptions.LineJoinType.LineJoinMiter;
                break;
            case "LineJoinRound":
                joinType = PolylineOptions.LineJoinType.LineJoinRound;
        }
        if (mOverlay != null) {
            mOverlay.setLineJoinType(joinType);
        } else {
            mPolylineOptions.lineJoinType(joinType);
        }
    }

    /**
     * Any name other than LineCapButt gives round caps.
     */
    public void setLineCapType(String lineCapType) {
        PolylineOptions.LineCapType capType = PolylineOptions.LineCapType.LineCapRound;
        switch (lineCapType) {
            case "LineCapButt":
                capType = PolylineOptions.LineCapType.LineCapButt;
                break;
            case "LineCapRound":
                capType = PolylineOptions.LineCapType.LineCapRound;
                break;
        }
        if (mOverlay != null) {
            mOverlay.setLineCapType(capType);
        } else {
            mPolylineOptions.lineCapType(capType);
        }
    }

    /**
     * Any name other than dottedLineCircle gives square dots.
     */
    public void setDottedLineType(String dottedLineType) {
        PolylineDottedLineType type = PolylineDottedLineType.DOTTED_LINE_SQUARE;
        switch (dottedLineType) {
            case "dottedLineSquare":
                type = PolylineDottedLineType.DOTTED_LINE_SQUARE;
                break;
            case "dottedLineCircle":
                type = PolylineDottedLineType.DOTTED_LINE_CIRCLE;
        }
        if (mOverlay != null) {
            mOverlay.setDottedLineType(type);
        } else {
            mPolylineOptions.dottedLineType(type);
        }
    }

    /**
     * The list is handed straight to the builder or the live line.
     */
    public void setPoints(List<LatLng> points) {
        if (mOverlay != null) {
            mOverlay.setPoints(points);
        } else {
            mPolylineOptions.points(points);
        }
    }

    public void setThined(boolean thined) {
        if (mOverlay != null) {
            mOverlay.setThined(thined);
        } else {
            mPolylineOptions.isThined(thined);
        }
    }

    public void setDottedLine(boolean dottedLine) {
        if (mOverlay != null) {
            mOverlay.setDottedLine(dottedLine);
        } else {
            mPolylineOptions.dottedLine(dottedLine);
        }
    }

    /**
     * Direction is drawn with a texture loaded from the asset traffic_texture_unknown.png; false
     * clears the texture on both paths.
     */
    public void setShowDirection(boolean showDirection) {
        if (mOverlay != null) {
            if (showDirection) {
                mOverlay.setTexture(BitmapDescriptorFactory.fromAsset("traffic_texture_unknown.png"));
            } else {
                mOverlay.setTexture(null);
            }
        } else {
            if (showDirection) {
                mPolylineOptions.customTexture(BitmapDescriptorFactory.fromAsset("traffic_texture_unknown.png"));
            } else {
                mPolylineOptions.customTexture(null);
            }
        }
    }

    public void setWidth(int width) {
        if (mOverlay != null) {
            mOverlay.setWidth(width);
        } else {
            mPolylineOptions.width(width);
        }
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB", e.g. "#FF3366", and throws
     * IllegalArgumentException on text it cannot parse.
     */
    public void setColor(String colorStr) {
        if (mOverlay != null) {
            mOverlay.setColor(Color.parseColor(colorStr));
        } else {
            mPolylineOptions.color(Color.parseColor(colorStr));
        }
    }

    @Override
    public void append(BaiduMap map) {
        // The cast holds because addOverlay is given PolylineOptions. Every setter called before
        // this is already in the options used here, and from now on setters go to mOverlay.
        mOverlay = (Polyline) map.addOverlay(mPolylineOptions);
    }

    @Override
    public void remove(BaiduMap map) {
        // Without a prior append there is no line, so this does nothing.
        if (mOverlay != null) {
            mOverlay.remove();
        }
    }
}
