/*
 * Exposes Umeng analytics to React Native JavaScript as the native module "Umeng". Each bridged
 * method passes its arguments straight to UMConfigure or MobclickAgent, using the React context
 * stored at construction where the SDK call needs one. init sets up the SDK with the channel from
 * ChannelUtils. Only init and channel return anything to JavaScript, through a Promise.
 */
package cn.solbedor.mobile.umeng;

import cn.solbedor.mobile.umeng.utils.ChannelUtils;
import cn.solbedor.mobile.umeng.utils.TransformUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmengModule extends ReactContextBaseJavaModule {

  /**
   * Kept so that event calls can hand a Context to MobclickAgent, and so that init can pass the
   * application context.
   */
  private final ReactApplicationContext reactContext;

  public UmengModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @ReactMethod
  public void init(String appKey, String messageSecret, Promise promise) {
    // The channel comes from ChannelUtils, so it matches what channel() reports to JavaScript.
    UMConfigure.init(reactContext.getApplicationContext(), appKey, ChannelUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");

    //支持在子进程中统计自定义事件
    UMConfigure.setProcessEvent(true);  
    // 自动采集页面
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    // Resolves with null after the setup calls return, so the JavaScript side gets no value, only
    // completion.
    promise.resolve(null);
  }

  @ReactMethod
  public void channel(Promise promise) {
    promise.resolve(ChannelUtils.getChannel());
  }

  @ReactMethod
  public void logEnabled(boolean enabled) {
    UMConfigure.setLogEnabled(enabled);
  }

  @ReactMethod
  public void event(String eventId) {
    MobclickAgent.onEvent(this.reactContext, eventId);
  }

  @ReactMethod
  public void eventWithLabel(String eventId, String label) {
    MobclickAgent.onEvent(this.reactContext, eventId, label);
  }

  @ReactMethod
  public void eventWithParameters(String eventId, ReadableMap parameters) {
    // toHashMap turns the bridged map into a plain Map<String, Object> that onEventObject accepts.
    MobclickAgent.onEventObject(this.reactContext, eventId, parameters.toHashMap());
  }

  @ReactMethod
  public void eventWithCounter(String eventId, ReadableMap parameters, int counter) {
    // Only String values are copied, so {a: "x", b: 2} is sent as {a: "x"} together with the
    // counter.
    HashMap<String, String> stringParameters = new HashMap<String, String>();
    for (Map.Entry<String, Object> entry : parameters.toHashMap().entrySet()) {
      // 只保留字符串类型的参数
      if (entry.getValue() instanceof String) {
        stringParameters.put(entry.getKey(), (String)entry.getValue());
      }
    }
    MobclickAgent.onEventValue(this.reactContext, eventId, stringParameters, counter);
  }

  @ReactMethod
  public void pageBegin(String screenName) {
    // Pairs with pageEnd through the same screenName string.
    MobclickAgent.onPageStart(screenName);
  }

   @ReactMethod
  public void pageEnd(String screenName) {
    MobclickAgent.onPageEnd(screenName);
  }

  @ReactMethod
  public void profileSignInWithPUID(String puid) {
    MobclickAgent.onProfileSignIn(puid);
  }

  @ReactMethod
  public void profileSignInWithPUIDWithProvider(String puid, String provider) {
    MobclickAgent.onProfileSignIn(puid, provider);
  }

  @ReactMethod
  public void profileSignOff() {
    MobclickAgent.onProfileSignOff();
  }

  /**
   * 设置首次启动时需要统计的事件
   * @param eventIds 事件ID列表
   */
  @ReactMethod
  public void firstLaunchEvent(ReadableArray eventIds) {
    // Converts the JavaScript array into a List<String> through TransformUtils.
    List<String> eventIdList = TransformUtils.readableArray2listObject(eventIds, String.class);
    MobclickAgent.setFirstLaunchEvent(this.reactContext, eventIdList);
  }

  @Override
  public String getName() {
    // JavaScript looks this module up in NativeModules under this name.
    return "Umeng";
  }

}
