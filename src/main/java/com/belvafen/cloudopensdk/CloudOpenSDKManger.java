/*
 * Wraps the SDK's callback-based and blocking calls in RxJava Observables, which the module and
 * the video view subscribe to. Every factory uses Observable.create, so nothing runs until
 * subscription, and the caller picks threads by composing before it subscribes. Callback results
 * are turned into onNext or onError. Blocking queries are converted into React Native maps and
 * arrays with TransformUtils.object2map and Arguments.makeNativeMap. No factory calls onComplete,
 * so each shown path ends with one value or one error. Capture and local recording first ask for
 * runtime permissions through PermissionUtils, and their results arrive from those callbacks.
 */
package com.belvafen.cloudopensdk;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.belvafen.utils.ImageUtils;
import com.belvafen.utils.TransformUtils;
import com.belvafen.videoview.HKVideoView;
import com.belvafen.videoview.model.CaptureScreenParam;
import com.belvafen.videoview.model.ControlPTZModel;
import com.belvafen.videoview.model.ReqDeviceListParam;
import com.belvafen.videoview.model.SearchRecordFile;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Holds only static factories and no fields. All shared state lives in the SDK singletons that the
 * methods call.
 */
public class CloudOpenSDKManger {
    /**
     * 初始化
     *
     * @param application       上下文
     * @param accessToken       token
     * @param dataCachePassword 数据缓存加密密码
     * @param isDebug           日志设置
     */
    public static Observable<Boolean> initCloudOpenSDKConfig(final Application application,
                                                             final String accessToken,
                                                             final String dataCachePassword,
                                                             final boolean isDebug) {
        // On subscription the builder sets debug logging, turns on encrypted data caching with the
        // given password and starts init. The callback emits true on success or the SDK's
        // exception on failure. The catch sends anything that init throws synchronously to
        // onError.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    CloudOpenSDK.getInstance().setLogDebugMode(isDebug).setDataCacheEncrypt(true, dataCachePassword).init(application, accessToken, new OnCommonCallBack() {
                        @Override
                        public void onSuccess() {
                            emitter.onNext(true);
                        }

                        @Override
                        public void onFailed(Exception e) {
                            emitter.onError(e);
                        }
                    });
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * 获得设备的详细信息。一般用来做逻辑判断，比如是否支持云台，对讲等。
     *
     * @param devSerial 设备序列号
     * @return 设备的详细信息
     */
    public static Observable<WritableMap> getEZDeviceInfo(final String devSerial) {
        return Observable.create(new ObservableOnSubscribe<WritableMap>() {
            @Override
            public void subscribe(final ObservableEmitter<WritableMap> emitter) throws Exception {
                try {
                    // A blocking query against the SDK. The caller's composition decides which
                    // thread it runs on.
                    final EZDeviceInfo ezDeviceInfo = CloudOpenSDK.getEZDeviceInfo(devSerial);

                    // The device bean is flattened generically first. The puts below then add or
                    // overwrite six capability keys, because a later put replaces a same-named
                    // entry.
                    final Map<String, Object> objMap = TransformUtils.object2map(ezDeviceInfo);

                    // Talk support is stored as the value from getCapability, not as the object
                    // that isSupportTalk returns.
                    objMap.put("isSupportTalk", ezDeviceInfo.isSupportTalk().getCapability());

                    objMap.put("isSupportPTZ", ezDeviceInfo.isSupportPTZ());

                    objMap.put("isSupportSoundWave", ezDeviceInfo.isSupportSoundWave());

                    objMap.put("isSupportMirrorCenter", ezDeviceInfo.isSupportMirrorCenter());

                    objMap.put("isSupportAudioOnOff", ezDeviceInfo.isSupportAudioOnOff());

                    objMap.put("isSupportZoom", ezDeviceInfo.isSupportZoom());

                    // Only BaseException is caught here. Any other exception thrown inside
                    // subscribe still reaches the subscriber through Observable.create's own error
                    // routing.
                    emitter.onNext(Arguments.makeNativeMap(objMap));
                } catch (BaseException e) {
                    emitter.onError(e);
                }
            }
        });

    }

    /**
     * 截图接口
     *
     * @param videoPlayer
     */
    public static Observable<String> capturePicture(final CloudVideoPlayer videoPlayer,
                                                     final ReactApplicationContext context,
                                                     final CaptureScreenParam csp) {
        // The path and quality are fixed when capturePicture is called, not at subscription, so
        // subscribing again to the same Observable writes to the same file name.
        String path = csp.getPath();
        // With no path given, the file goes into an app-named folder under the public Pictures
        // directory and is named by the current milliseconds, e.g. Pictures/<app
        // name>/1700000000123.jpg. A non-empty path is used unchanged.
        final String capturePath = TextUtils.isEmpty(path)
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .getAbsolutePath() + File.separator + AppUtils.getAppName() + File.separator + System.currentTimeMillis() + ".jpg"
                        : path;
        int quality = csp.getQuality();

        // A quality of zero, which includes an int field that was never set, becomes 100. Any
        // other value, e.g. 80, is passed to the JPEG encoder as it is.
        int fquality = quality == 0 ? 100 : quality;

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // The STORAGE group is requested on every subscription. A denial emits an error
                // and nothing is captured.
                PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        final Bitmap src = videoPlayer.capturePicture();
                        // The save result is only logged. Whether the Observable succeeds is
                        // decided by the media scan that follows.
                        final boolean isSuccess = ImageUtils.save(src, capturePath, fquality, Bitmap.CompressFormat.JPEG);
                        Log.w("info", "save " + isSuccess);
                        // Scanning adds the file to the media store. The callback emits the
                        // scanned path when the scan returns a URI, and an error when it returns
                        // null.
                        MediaScannerConnection.scanFile(context, new String[]{capturePath},
                                null, new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        if (uri != null) {
                                            emitter.onNext(path);
                                        } else {
                                            emitter.onError(new Exception("截图失败"));
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onDenied() {
                        emitter.onError(new Exception("保存到相册失败,没有权限"));
                    }
                }).request();
            }
        });
    }

    public static Observable<Boolean> setVideoLevel(final CloudVideoPlayer player, final int level) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // -1 表示不切换清晰度
                if (level == HKVideoView.VIDEO_LEVEL_INIT) {
                    // The sentinel level emits true without touching the player, so "no change"
                    // counts as success. Any other level emits whatever setVideoLevel returns,
                    // which can be false.
                    emitter.onNext(true);
                    return;
                }
                final boolean isSuccess = player.setVideoLevel(level);
                emitter.onNext(isSuccess);
            }
        });
    }

    /**
     * 云台控制
     *
     * @param ptzModel 包含你要控制的设备的所有信息
     */
    public static Observable<Boolean> controlPTZ(final ControlPTZModel ptzModel) {
        // Failures the SDK reports through the callback become onError. An exception thrown
        // directly by controlPTZ leaves subscribe, and Observable.create also routes it to
        // onError.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                //参数一：设备序列  参数二：设备通道  参数三：云台操作  参数四：操作类型  参数五：云台转速 参数六：回调接口
                CloudOpenSDK.getInstance().controlPTZ(ptzModel.getSerial(), ptzModel.getChannelNo(), ptzModel.getPTZCommand(), ptzModel.getPTZAction(), ptzModel.getSpeed(), new OnCommonCallBack() {
                    @Override
                    public void onSuccess() {
                        emitter.onNext(true);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        emitter.onError(e);
                    }
                });
            }
        });
    }

    /**
     * 获取设备列表。
     *
     * @param rdlp
     */
    public static Observable<WritableArray> getDeviceList(final ReqDeviceListParam rdlp) {
        return Observable.create(new ObservableOnSubscribe<WritableArray>() {
            @Override
            public void subscribe(ObservableEmitter<WritableArray> emitter) throws Exception {
                try {
                    // A blocking fetch of one page of devices, with the index and size taken
                    // straight from the request model.
                    final List<EZDeviceInfo> ezDeviceInfos = CloudOpenSDK.getEZOpenSDK().getDeviceList(rdlp.getPageIndex(), rdlp.getPageSize());

                    WritableArray list = Arguments.createArray();
                    // Each device gets the same conversion as getEZDeviceInfo, so list entries and
                    // single-device results share their keys. An empty page yields an empty array.
                    for (EZDeviceInfo deviceInfo : ezDeviceInfos) {
                        final Map<String, Object> objMap = TransformUtils.object2map(deviceInfo);

                        objMap.put("isSupportTalk", deviceInfo.isSupportTalk().getCapability());

                        objMap.put("isSupportPTZ", deviceInfo.isSupportPTZ());

                        objMap.put("isSupportSoundWave", deviceInfo.isSupportSoundWave());

                        objMap.put("isSupportMirrorCenter", deviceInfo.isSupportMirrorCenter());

                        objMap.put("isSupportAudioOnOff", deviceInfo.isSupportAudioOnOff());

                        objMap.put("isSupportZoom", deviceInfo.isSupportZoom());

                        list.pushMap(Arguments.makeNativeMap(objMap));
                    }
                    emitter.onNext(list);
                } catch (BaseException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * 获取设备视频录制文件，可以用来回放。
     *
     * @param searchRecordFile
     */
    public static Observable<WritableMap> searchRecordFileFromDevice(final SearchRecordFile searchRecordFile) {
        return Observable.create(new ObservableOnSubscribe<WritableMap>() {
            @Override
            public void subscribe(ObservableEmitter<WritableMap> emitter) throws Exception {
                // The request model is flattened before the search runs, so a successful result
                // echoes its fields whether or not any records are found.
                final Map<String, Object> objMap = TransformUtils.object2map(searchRecordFile);
                WritableMap writableMap = Arguments.makeNativeMap(objMap);

                WritableArray list = Arguments.createArray();

                // A BaseException from the search is emitted as the error, with no result.
                try {
                    final List<EZDeviceRecordFile> ezDeviceRecordFiles = CloudOpenSDK.getEZOpenSDK().searchRecordFileFromDevice(searchRecordFile.getDeviceSerial(), searchRecordFile.getChannelNo(),
                            searchRecordFile.getStartTime(), searchRecordFile.getEndTime());
                    // Each record is flattened generically, then given begin and end strings from
                    // Utils.calendar2String and a channelType taken from the camera type.
                    for (EZDeviceRecordFile recordFile : ezDeviceRecordFiles) {
                        final Map<String, Object> recordMap = TransformUtils.object2map(recordFile);
                        recordMap.put("begin", Utils.calendar2String(recordFile.getStartTime()));
                        recordMap.put("end", Utils.calendar2String(recordFile.getStopTime()));
                        recordMap.put("channelType", recordFile.getCameraType());
                        list.pushMap(Arguments.makeNativeMap(recordMap));
                    }
                } catch (BaseException e) {
                    emitter.onError(e);
                    return;
                }
                // The list is attached only after every record has been converted. When nothing
                // matches, "list" is an empty array.
                writableMap.putArray("list", list);
                emitter.onNext(writableMap);
            }
        });
    }

    /**
     * 获取云端视频录制文件，可以用来回放。
     *
     * @param searchRecordFile
     */
    public static Observable<WritableMap> searchRecordFileFromCloud(final SearchRecordFile searchRecordFile) {
        return Observable.create(new ObservableOnSubscribe<WritableMap>() {
            @Override
            public void subscribe(ObservableEmitter<WritableMap> emitter) throws Exception {
                // As in the device search, the request fields form the base of the result map.
                final Map<String, Object> objMap = TransformUtils.object2map(searchRecordFile);
                WritableMap writableMap = Arguments.makeNativeMap(objMap);

                WritableArray list = Arguments.createArray();

                // As with the device search, a BaseException is emitted as the error.
                try {
                    final List<EZCloudRecordFile> ezCloudRecordFiles = CloudOpenSDK.getEZOpenSDK().searchRecordFileFromCloud(searchRecordFile.getDeviceSerial(), searchRecordFile.getChannelNo(),
                            searchRecordFile.getStartTime(), searchRecordFile.getEndTime());
                    // The six keys put after the generic conversion replace any same-named fields.
                    // keyCheckSum holds the file's encryption value and channelNo holds its camera
                    // number.
                    for (EZCloudRecordFile recordFile : ezCloudRecordFiles) {
                        Map<String, Object> recordMap = TransformUtils.object2map(recordFile);
                        recordMap.put("fileId", recordFile.getFileId());
                        recordMap.put("startTime", Utils.calendar2String(recordFile.getStartTime()));
                        recordMap.put("stopTime", Utils.calendar2String(recordFile.getStopTime()));
                        recordMap.put("keyCheckSum", recordFile.getEncryption());
                        recordMap.put("devSerial", recordFile.getDeviceSerial());
                        recordMap.put("channelNo", recordFile.getCameraNo());
                        list.pushMap(Arguments.makeNativeMap(recordMap));
                    }
                } catch (BaseException e) {
                    emitter.onError(e);
                    return;
                }
                // "list" is added only when the search did not throw. The error path returns
                // before reaching this point.
                writableMap.putArray("list", list);

                emitter.onNext(writableMap);
            }
        });
    }

    public static Observable<Boolean> startLocalRecordWithFile(final ThemedReactContext context,
                                                               final CloudVideoPlayer videoPlayer,
                                                               final String recordPath) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Both MICROPHONE and STORAGE are requested. A denial emits false rather than an
                // error, so a subscriber sees a refusal the same way as a recording that failed to
                // start.
                PermissionUtils.permission("MICROPHONE", "STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // Emits the boolean that the player returns for starting a local recording
                        // at recordPath.
                        boolean isStartLocalRecord = videoPlayer.startLocalRecordWithFile(recordPath);
                        emitter.onNext(isStartLocalRecord);

                    }

                    @Override
                    public void onDenied() {
                        emitter.onNext(false);
                    }
                }).request();
            }
        });
    }


}
