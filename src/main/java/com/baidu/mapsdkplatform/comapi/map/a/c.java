/*
 * Manages one trace overlay layer on a map view. A constructor attaches a new layer to a surface
 * or texture view, a() registers for two engine message ids, and a(TraceOptions) hands an overlay
 * to a background executor task. c(TraceOverlay) turns the overlay's points into map coordinates
 * and adds one styled item to the layer. Engine messages arrive on a main-looper handler, which
 * forwards animation progress, finish and position to the registered TraceAnimationListener. c()
 * unregisters both ids and detaches the layer.
 */
package com.baidu.mapsdkplatform.comapi.map.a;

import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.map.track.TraceOverlay;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.MapTextureView;
import com.baidu.platform.comapi.map.af;
import com.baidu.platform.comapi.map.ao;
import com.baidu.platform.comapi.map.aq;
import com.baidu.platform.comapi.util.h;
import com.baidu.platform.comapi.util.i;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls one trace overlay layer attached to either a MapSurfaceView or a MapTextureView.
 * viewType records which one (1 or 2) so that removal goes to the same view.
 */
public class c {
    /**
     * Set through a(TraceAnimationListener) and nulled by c(). The handler reads it again for
     * every message.
     */
    private TraceAnimationListener animationListener;
    /**
     * 底图
     */
    com.baidu.mapsdkplatform.comapi.map.c b;
    private int viewType = 1;
    /**
     * 回调 handler
     */
    private a handler = new a();

    /**
     * 地图 Surface
     */
    private MapSurfaceView surfaceView;

    /**
     * 轨迹图层
     */
    com.baidu.mapsdkplatform.comapi.map.a.a a;
    /**
     * 地图 TextureView
     */
    private MapTextureView textureView;

    /**
     * Built once by a() from this controller, and every overlay added afterwards shares this
     * instance.
     */
    private b overlayListener;

    /**
     * 构造轨迹覆盖物图层 Controller
     */
    public c(MapSurfaceView surfaceView) {
        // A null view leaves a, b and both views null. After that, b() and c(TraceOverlay) return
        // early and a(TraceOverlay) returns false.
        if (surfaceView == null) {
            return;
        }

        this.a = new com.baidu.mapsdkplatform.comapi.map.a.a();
        this.surfaceView = surfaceView;
        this.b = surfaceView.getBaseMap();
        this.surfaceView.addOverlay(this.a);
        this.a.SetOverlayShow(true);
        viewType = 1;
    }

    /**
     * 初始化轨迹覆盖物图层 Controller
     */
    public c(MapTextureView textureView) {
        if (textureView == null) {
            return;
        }

        this.a = new com.baidu.mapsdkplatform.comapi.map.a.a();
        this.textureView = textureView;
        this.b = textureView.getBaseMap();
        this.textureView.addOverlay(this.a);
        this.a.SetOverlayShow(true);
        viewType = 2;
    }

    /**
     * 注册回调消息
     */
    public void a() {
        // overlayListener must exist before a(TraceOptions) is called, or overlays get a null
        // listener. Both message ids are routed to handler, which runs on the main looper.
        overlayListener = new d(this);
        //注册动画播放消息
        MessageProxy.registerMessageHandler(65302,
                handler);
        //注册更新动画位置消息
        MessageProxy.registerMessageHandler(65303,
                handler);
    }

    /**
     * 添加轨迹覆盖物
     */
    public TraceOverlay a(TraceOptions traceOptions) {
        if (traceOptions == null) {
            return null;
        }
        // The overlay handed to the background task is returned at once, before its points have
        // been processed.
        TraceOverlay traceOverlay = traceOptions.getOverlay();
        traceOverlay.mListener = overlayListener;
        //在子线程中处理坐标点
        i.b().execute(new e(this, traceOverlay));
        return traceOverlay;
    }

    /**
     * 从地图中移除轨迹图层
     */
    private boolean a(TraceOverlay traceOverlay) {
        // The overlay is only null-checked; the whole layer a is what gets removed. The result is
        // false when no view of the recorded type exists.
        boolean ret = false;
        if (traceOverlay != null && a != null) {
            if (viewType == 1 && surfaceView != null) {
                ret = surfaceView.removeOverlay(a);
            }
            if (viewType == 2 && textureView != null) {
                ret = textureView.removeOverlay(a);
            }
        }

        return ret;
    }

    /**
     * Static bridge that lets other classes reach the private a(TraceOverlay).
     */
    static boolean access$3500(c controller, TraceOverlay traceOverlay) {
        return controller.a(traceOverlay);
    }

    /**
     * 清除覆盖物
     */
    public void b() {
        if (a == null) {
            return;
        }
        a.clear();

    }

    /**
     * 清除图层并在子线程中处理该轨迹
     */
    final void b(final TraceOverlay overlay) {
        // The layer is cleared on the caller's thread before the new task is queued on the
        // executor.
        if (overlay != null && a != null) {
            a.clear();
            i.b().execute(new f(this, overlay));

        }
    }

    final void c(final TraceOverlay overlay) {
        if (a == null || overlay == null) {
            return;
        }

        // A zero animation time turns animation off. Any other value turns it on and is passed to
        // the layer as the duration.
        boolean animation = (overlay.getAnimationTime() != 0);
        a.a(animation, overlay.getAnimationTime());

        af item = new af(new ao().a(-15794282).b(14));
        // d(overlay) returns null when the overlay has no point list. The item's color and width
        // come from the overlay.
        item.a(d(overlay));
        item.a(new aq().d(1032).a(overlay.getColor()).b(overlay.getWidth()));
        item.c = animation;
        a.a(item);
    }

    private List<GeoPoint> d(TraceOverlay overlay) {
        if (overlay == null || overlay.getPoints() == null) {
            return null;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<GeoPoint> geoPoints = new ArrayList<>();
        // Points keep their input order and each is converted with CoordUtil.ll2mc. An empty point
        // list yields an empty list, not null.
        for (LatLng latLng : overlay.getPoints()) {
            geoPoints.add(CoordUtil.ll2mc(latLng));
            builder.include(latLng);
        }
        return geoPoints;
    }

    final GeoPoint e(TraceOverlay overlay) {
        if (overlay == null || overlay.getPoints() == null) {
            return null;
        }
        // Only the first point is used. An empty, non-null list makes get(0) throw
        // IndexOutOfBoundsException.
        return CoordUtil.ll2mc(overlay.getPoints().get(0));
    }

    /**
     * 销毁  Controller
     */
    public void c() {
        // Both ids are unregistered before the layer is removed. Clearing animationListener stops
        // any message already queued from reaching it, since the handler checks for null.
        MessageProxy.unRegisterMessageHandler(65302,
                handler);
        MessageProxy.unRegisterMessageHandler(65303,
                handler);

        // The else-if detaches only the view that matches viewType.
        if (viewType == 1 && this.surfaceView != null) {
            surfaceView.removeOverlay(a);
        } else if (viewType == 2 && this.textureView != null) {
            textureView.removeOverlay(a);
        }

        animationListener = null;
    }

    /**
     * 设置动画变化回调
     */
    public void a(TraceAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * 轨迹动画 handler
     */
    private class a extends h {

        a() {
            // Bound to the main looper, so listener callbacks run on the main thread whatever
            // thread posted the message.
            super(Looper.getMainLooper());
        }

        /**
         * 处理消息
         *
         * @param msg 消息
         */
        @Override
        public void a(Message msg) {
            if (msg.what == 65302) {
                //arg2为1表示动画播放结束
                if (msg.arg2 == 1) {
                    if (c.this.animationListener != null) {
                        c.this.animationListener.onTraceAnimationFinish();
                    }
                } else {
                    // Progress values 1 to 1000 are divided by 10 with integer division, giving 0
                    // to 100. For example, arg1 = 457 reports 45 and arg1 = 5 reports 0. Values
                    // outside that range are ignored.
                    if (msg.arg1 > 0 && msg.arg1 <= 1000) {
                        if (c.this.animationListener != null) {
                            c.this.animationListener.onTraceAnimationUpdate(msg.arg1/10);
                        }
                    }
                }
            } else if (msg.what == 65303) {
                if(c.this.animationListener != null){
                    // arg2 is passed as the GeoPoint's first argument and arg1 as its second, then
                    // converted from map coordinates back to LatLng.
                    LatLng latLng = CoordUtil.mc2ll(new GeoPoint(msg.arg2, msg.arg1));
                    c.this.animationListener.onTraceUpdatePosition(latLng);

                }
            }

        }

    }
}
