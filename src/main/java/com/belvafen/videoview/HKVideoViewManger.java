/*
 * Exposes HKVideoView to React Native as RCTHKVideoView, mapping JS props and commands onto the
 * view's setters and actions. Most props store configuration or act on the current player at once.
 * playerState is posted through a Handler, so it runs after the rest of the current prop update
 * has been applied. Dropping the view also releases its SDK player.
 */
package com.belvafen.videoview;

import android.os.Handler;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.belvafen.utils.TransformUtils;
import com.belvafen.videoview.model.DeviceRecordFile;

public class HKVideoViewManger extends SimpleViewManager<HKVideoView> {
  @Override
  public String getName() {
    // This is the name the JS side must use when it requires the native component.
    return "RCTHKVideoView";
  }


  @Override
  protected HKVideoView createViewInstance(ThemedReactContext reactContext) {
    return new HKVideoView(reactContext);
  }
  //设备序列号
  @ReactProp(name = "serial")
  public void setSerial(HKVideoView hkVideoView, String serial) {
    hkVideoView.setSerial(serial);
  }
//  设备通道号
  @ReactProp( name = "channelNo")
  public void setChannelNo(HKVideoView hkVideoView, int channelNo) {
    hkVideoView.setChannelNo(channelNo);
  }
//  设备验证码
  @ReactProp( name = "verifyCode")
  public void setVerifyCode(HKVideoView hkVideoView, String verifyCode) {
    hkVideoView.setVerifyCode(verifyCode);
  }

  @ReactProp(name = "playerState")
	public void setPlayerState(HKVideoView videoView, String playerState) {
		// Deferring makes sure serial, channelNo and playSource from the same update are in place
		// before start or resume reads them.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				videoView.setPlayerState(playerState);
			}
		});
	}

  @ReactProp(name = "playSource")
  public void setDeviceRecordFile(HKVideoView hkVideoView, ReadableMap deviceRecordFile) {

    // A null map clears the device source, which moves setPlayerState back to live-view mode.
    hkVideoView.setDeviceRecordFile(TransformUtils.readableMap2Object(deviceRecordFile,
        DeviceRecordFile.class));
  }
//  切换实时预览码流类型
  @ReactProp(defaultInt = HKVideoView.VIDEO_LEVEL_INIT, name = "videoLevel")
  public void setVideoLevel(HKVideoView hkVideoView, int videoLevel) {
    // When the prop is cleared, -1 is passed, and that value is also applied to a running player.
    hkVideoView.setVideoLevelModifier(videoLevel);
  }
//  开/关闭声音
  @ReactProp(defaultBoolean = false, name = "muted")
  public void setMuted(HKVideoView hkVideoView, boolean muted) {
    hkVideoView.setMutedModifier(muted);
  }
//  移动到指定位置 seek = 'yyyy-MM-dd HH:mm:ss'
  @ReactProp(name = "seek")
  public void setSeek(HKVideoView hkVideoView, String seek) {
    hkVideoView.seekTo(seek);
  }
//  开/启对讲
  @ReactProp(defaultBoolean = false, name = "voiceTalkStatus")
  public void setVoiceTalkStatus(HKVideoView hkVideoView, boolean voiceTalkStatus) {
    hkVideoView.setVoiceTalkStatus(voiceTalkStatus);
  }
//  开/关录像
  @ReactProp(defaultBoolean = false, name = "record")
  public void setRecord(HKVideoView hkVideoView, boolean recordModifier) {
    // Each change of this prop starts or stops a local recording; recordPath must already be set
    // for a start to use it.
    hkVideoView.setRecordModifier(recordModifier);
  }
//  设置录像保存路径
  @ReactProp(name = "recordPath")
  public void setRecordPath(HKVideoView hkVideoView, String recordPath) {
    hkVideoView.setRecordPath(recordPath);
  }

//  开始/结束对讲: UIManager.dispatchViewManagerCommand(tag, "startVoiceTalk" | "stopVoiceTalk", [])
  @Override
  public void receiveCommand(HKVideoView hkVideoView, String commandId, ReadableArray args) {
    if ("startVoiceTalk".equals(commandId)) {
      hkVideoView.startVoiceTalk();
    } else if ("stopVoiceTalk".equals(commandId)) {
      hkVideoView.stopVoiceTalk();
    }
  }

  @Override
  public void onDropViewInstance(HKVideoView view) {
    super.onDropViewInstance(view);
    // Releases the SDK player so that it does not outlive the React view.
    view.onDropViewInstance();
  }
}
