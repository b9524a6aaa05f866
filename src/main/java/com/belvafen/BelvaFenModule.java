/*
 * Exposes a React Native module that forwards JavaScript calls to the cloud SDK, either directly
 * or through the Observable factories in CloudOpenSDKManger. Map arguments become a Bundle or a
 * model object via TransformUtils. Each Observable is composed with RxCompose.io_main, and a
 * SimpleObserver settles the caller's promise. The two player calls, queryOSDTime and
 * captureScreen, run inside a UIBlock so a React view tag can be resolved to an HKVideoView. SDK
 * state is global: getHKInfo only resolves after init has succeeded, and setAccessToken writes
 * into the shared SDK instance.
 */
package com.belvafen;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.belvafen.cloudopensdk.CloudOpenSDKManger;
import com.belvafen.rxjava.RxCompose;
import com.belvafen.rxjava.SimpleObserver;
import com.belvafen.utils.TransformUtils;
import com.belvafen.videoview.HKVideoView;
import com.belvafen.videoview.model.CaptureScreenParam;
import com.belvafen.videoview.model.ControlPTZModel;
import com.belvafen.videoview.model.ReqDeviceListParam;
import com.belvafen.videoview.model.SearchRecordFile;
import com.hikvision.cloud.sdk.CloudOpenSDK;

/**
 * Bridges the BelvaFen SDK calls to JavaScript. Each method settles its promise from the first
 * emitted value, from an error, or from a guard branch.
 */
public class BelvaFenModule extends ReactContextBaseJavaModule {

    /**
     * Kept so init can reach the application context and the view-based calls can reach the
     * UIManagerModule.
     */
    private final ReactApplicationContext reactContext;

    public BelvaFenModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.BelvaFen under this name.
        return "BelvaFen";
    }

    /**
     * SDK初始化
     *
     * @param config
     * @param promise
     */
    @ReactMethod
    public void init(ReadableMap config, final Promise promise) {
        Bundle map = Arguments.toBundle(config);
        // A null config map gives a null Bundle, which is rejected with code "500" before any SDK
        // call is made.
        if (map == null) {
            promise.reject("500", "初始化参数有误");
        } else {
            // Missing keys fall back to these defaults: an empty token, the fixed cache password
            // and debug logging switched on.
            String token = map.getString("token", "");
            String dataCachePassword = map.getString("dataCachePassword", "123456");
            boolean isDebug = map.getBoolean("isDebug", true);
            // The application context is cast to Application because the SDK init takes one. The
            // manager only emits from the SDK success callback, so the promise resolves with null
            // once init has finished, and it rejects with the SDK's exception otherwise.
            CloudOpenSDKManger.initCloudOpenSDKConfig((Application) this.reactContext.getApplicationContext(), token, dataCachePassword, isDebug)
                    .compose(RxCompose.io_main())
                    .subscribe(new SimpleObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean value) {
                            promise.resolve(null);
                            super.onNext(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            promise.reject(e);
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * 设置 accessToken
     */
    @ReactMethod
    public void setAccessToken(String accessToken, final Promise promise) {
        // Resolves as soon as setAccessToken returns, without waiting for any SDK callback.
        CloudOpenSDK.getEZOpenSDK().setAccessToken(accessToken);
        promise.resolve(null);
    }

    /**
     * 系统配置
     */
    @ReactMethod
    public void getHKInfo(Promise promise) {
        // The getters below read state that a successful init sets up, so the init flag is checked
        // first and the call rejects with code "500" until then.
        boolean isInitSuccess = CloudOpenSDK.getInstance().isInitSuccess();
        if (!isInitSuccess) {
            promise.reject("500", "SDK 还未初始化");
        } else {
            // Each value goes into a fresh map as a string. A getter that returns null becomes a
            // null entry on the JavaScript side.
            WritableMap map = Arguments.createMap();
            map.putString("appKey", CloudOpenSDK.getInstance().getAppKey());
            map.putString("oauthToken", CloudOpenSDK.getInstance().getOauthToken());
            map.putString("accessToken", CloudOpenSDK.getInstance().getAccessToken());
            map.putString("tokenType", CloudOpenSDK.getInstance().getTokenType());
            map.putString("authorizationVal", CloudOpenSDK.getInstance().getAuthorizationVal());
            map.putString("version", CloudOpenSDK.getInstance().getVersion());
            promise.resolve(map);
        }

    }

    /**
     * 获取详细信息
     */
    @ReactMethod
    public void getDeviceInfo(ReadableMap map, final Promise promise) {
        Bundle cfg = Arguments.toBundle(map);
        // Only deviceSerial is read. A missing key sends an empty serial to the SDK, and a null
        // map is rejected with code "500".
        if (cfg == null) {
            promise.reject("500", "初始化参数有误");
        } else {
            String devSerial = cfg.getString("deviceSerial", "");
            // Resolves with the device map built by getEZDeviceInfo, which includes the capability
            // flags. An SDK error rejects with the thrown exception.
            CloudOpenSDKManger.getEZDeviceInfo(devSerial)
                    .compose(RxCompose.io_main())
                    .subscribe(new SimpleObserver<WritableMap>() {
                        @Override
                        public void onNext(WritableMap value) {
                            promise.resolve(value);
                            super.onNext(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            promise.reject(e);
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * 获取设备列表。
     *
     * @param promise
     */
    @ReactMethod
    public void getDeviceList(ReadableMap map, final Promise promise) {
        // The manager reads only getPageIndex and getPageSize from this model.
        ReqDeviceListParam rdlp = TransformUtils.readableMap2Object(map, ReqDeviceListParam.class);
        // Resolves with an array that holds one map per device, and an empty array when the page
        // has none.
        CloudOpenSDKManger.getDeviceList(rdlp)
                .compose(RxCompose.io_main())
                .subscribe(new SimpleObserver<WritableArray>() {
                    @Override
                    public void onNext(WritableArray value) {
                        promise.resolve(value);
                        super.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        promise.reject(e);
                        super.onError(e);
                    }
                });
    }


    /**
     * 获取云端视频录制文件，可以用来回放。
     *
     * @param map
     * @param promise
     */
    @ReactMethod
    public void searchRecordFileFromCloud(ReadableMap map, final Promise promise) {
        // Resolves with the request fields plus a "list" array. A failed SDK search rejects.
        SearchRecordFile searchRecordFile = TransformUtils.readableMap2Object(map, SearchRecordFile.class);
        // Only the serial, the channel number and the start and end times from the model are
        // passed to the SDK search.
        CloudOpenSDKManger.searchRecordFileFromCloud(searchRecordFile)
                .compose(RxCompose.io_main())
                .subscribe(new SimpleObserver<WritableMap>() {
                    @Override
                    public void onNext(WritableMap value) {
                        promise.resolve(value);
                        super.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        promise.reject(e);
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取设备视频录制文件，可以用来回放。
     *
     * @param map
     * @param promise
     */
    @ReactMethod
    public void searchRecordFileFromDevice(ReadableMap map, final Promise promise) {
        // Same shape as the cloud search: request fields plus "list", and a rejection when the
        // SDK search fails.
        SearchRecordFile searchRecordFile = TransformUtils.readableMap2Object(map, SearchRecordFile.class);
        // Each entry in "list" carries begin and end strings and a channelType, which the manager
        // adds to every record.
        CloudOpenSDKManger.searchRecordFileFromDevice(searchRecordFile)
                .compose(RxCompose.io_main())
                .subscribe(new SimpleObserver<WritableMap>() {
                    @Override
                    public void onNext(WritableMap value) {
                        promise.resolve(value);
                        super.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        promise.reject(e);
                        super.onError(e);
                    }
                });
    }

    /**
     * 视频云台控制，上下左右以及特殊指令。
     *
     * @param map
     * @param promise
     */
    @ReactMethod
    public void controlPTZ(ReadableMap map, final Promise promise) {
        // The model supplies the serial, channel, command, action and speed, in the order the SDK
        // call takes them.
        ControlPTZModel ptzModel = TransformUtils.readableMap2Object(map, ControlPTZModel.class);
        CloudOpenSDKManger.controlPTZ(ptzModel)
                .compose(RxCompose.io_main())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        // Resolves with true rather than the emitted value. The error branch below
                        // rejects with code "500" and the exception's message, not the exception
                        // itself.
                        promise.resolve(true);
                        super.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        promise.reject("500", e.getMessage());
                        super.onError(e);
                    }
                });
    }

    /**
     * 查询当前回放的 OSD 时间
     *
     * @param viewTag
     * @param promise
     */
    @ReactMethod
    public void queryOSDTime(final Integer viewTag, final Promise promise) {
        // addUIBlock runs the block on the UI thread after pending view operations, and there
        // resolveView can map the React tag to the native view.
        this.reactContext.getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                View view = nativeViewHierarchyManager.resolveView(viewTag);
                // A view that is not an HKVideoView, or one whose player is still null, falls
                // through to the rejection at the end.
                if (view instanceof HKVideoView) {
                    HKVideoView videoView = (HKVideoView) view;
                    if (videoView.getVideoPlayer() != null) {
                        // The OSD time is read from the player synchronously, so the promise
                        // settles inside the block.
                        promise.resolve(videoView.queryPlaybackOSDTime());
                        return;
                    }
                }
                promise.reject(new Exception("播放器不存在"));
            }
        });
    }

    /*
     * 截图
     * @param promise
     */
    @ReactMethod
    public void captureScreen(final Integer viewTag, final ReadableMap readableMap, final Promise promise) {
        // Follows the same UIBlock pattern as queryOSDTime: resolve the tag, then require an
        // HKVideoView that has a player.
        this.reactContext.getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                View view = nativeViewHierarchyManager.resolveView(viewTag);
                if (view instanceof HKVideoView) {
                    HKVideoView videoView = (HKVideoView) view;
                    if (videoView.getVideoPlayer() != null) {
                        // The capture parameters are only converted once a player exists. The
                        // promise settles later, from the permission and media scan callbacks
                        // inside the manager.
                        CaptureScreenParam csp = TransformUtils.readableMap2Object(readableMap, CaptureScreenParam.class);
                        CloudOpenSDKManger.capturePicture(videoView.getVideoPlayer(), reactContext, csp)
                                .compose(RxCompose.io_main())
                                .subscribe(new SimpleObserver<String>() {
                                    @Override
                                    public void onNext(String value) {
                                        promise.resolve(value);
                                        super.onNext(value);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        promise.reject(e);
                                        super.onError(e);
                                    }
                                });
                        // Returning here keeps the rejection below from firing while the capture
                        // is still pending.
                        return;
                    }
                }
                promise.reject(new Exception("播放器不存在"));
            }
        });
    }


}
