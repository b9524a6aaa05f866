/*
 * Exposes a React Native module named FileViewer that lets JavaScript prepare and open local
 * files. init asks for storage permission on the UI queue thread, and configures and starts the X5
 * environment only if permission is granted. open reads a path from the JavaScript map, then on
 * the UI queue thread picks a viewer by MIME type: images go to a system image intent, and
 * everything else goes to the X5 file reader. Both openers need a current Activity and reject the
 * promise when there is none.
 */
package com.solbedor.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.solbedor.mobile.utils.OpenFileUtils;

import java.util.HashMap;

public class FileViewerModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public FileViewerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void init(final Promise promise) {
        reactContext.runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // The permission result decides whether X5 setup runs at all; if it is denied, X5
                // stays uninitialised and the promise is rejected.
                PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        initTbsX5(promise);
                    }

                    @Override
                    public void onDenied() {
                        promise.reject(new Exception("'没有权限'"));
                    }
                }).request();
            }
        });

    }

    private void initTbsX5(Promise promise) {
        //x5初始化
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Lets the X5 core download over mobile data as well as over Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.w("test", "onViewInitFinished TBS浏览服务 初始化完成 isX5Core : " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                Log.w("test", "onCoreInitFinished");
            }

        };
        //x5内核初始化接口
        QbSdk.initX5Environment(reactContext, cb);
        // Resolves right after starting the environment, while the core may still be loading. The
        // callbacks above only log the outcome, so this promise does not tell callers whether X5
        // actually loaded.
        promise.resolve("初始化完成");
    }

    @ReactMethod
    public void open(ReadableMap mapData, final Promise promise) {
        // A missing map gives no bundle, and that case is rejected with code 500.
        Bundle mapInfo = Arguments.toBundle(mapData);
        if (mapInfo == null) {
            promise.reject("500", "参数有误");
            return;
        }
        // A missing path key falls back to the empty default, so an absent path and an empty path
        // both get the same rejection.
        final String filePath = mapInfo.getString("path", "");
        if (TextUtils.isEmpty(filePath)) {
            promise.reject("500", "文件路径为空,不能打开");
        } else {
            reactContext.runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    chooseOpenWayByFileType(filePath, promise);
                }
            });
        }
    }

    private void chooseOpenWayByFileType(String filePath, Promise promise) {
        String mimeType = OpenFileUtils.getMimeType(filePath);
        Log.w("test", "mimeType => " + mimeType);
        // This is a substring test: any MIME type containing "image", such as image/png, goes to
        // the image viewer. All other types, including documents, go to the X5 reader.
        if (mimeType.contains("image")) {
            openImage(filePath, promise);
        } else {
            openFileByTbs(filePath, promise);
        }
    }

    private void openImage(String filePath, Promise promise) {
        Intent openIntent = OpenFileUtils.getFileIntent(filePath, "image/*");
        if (openIntent != null && reactContext.getCurrentActivity() != null) {
            reactContext.getCurrentActivity().startActivity(openIntent);
            promise.resolve(null);
        } else {
            promise.reject(new Exception("打开图片失败"));
        }
    }

    private void openFileByTbs(String filePath, Promise promise) {
        Log.w("test", "filePath => " + filePath);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("local", "true");
        map.put("topBarBgColor", "#ffffff");
        // As for images, the reader needs a current Activity.
        if (reactContext.getCurrentActivity() == null) {
            promise.reject(new Exception("打开文件失败"));
            return;
        }
        // The promise is resolved with whatever string the reader reports. This callback never
        // rejects it, so a failure inside the reader arrives as a resolved value.
        QbSdk.openFileReader(reactContext.getCurrentActivity(), filePath, map, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                promise.resolve(value);
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name through NativeModules.
        return "FileViewer";
    }
}
