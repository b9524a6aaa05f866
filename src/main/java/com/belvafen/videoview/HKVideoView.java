/*
 * Hosts a cloud SDK video player inside a React Native view, drawing onto a full-size TextureView
 * and reporting player state to JavaScript as PlayerEvent events. Props store the device serial,
 * channel, verify code and record sources; setPlayerState then picks live view or playback
 * depending on whether a device record file is set. Every start goes through initVideoPlayer,
 * which releases any earlier player, builds a new one and applies the video level, and only then
 * are listeners installed and play begun. The Valid flags follow what the SDK reports as playing;
 * when the surface is destroyed they are copied into the Old flags so play restarts on the next
 * surface. A token-expiry failure refreshes the token and restarts the same mode.
 */
package com.belvafen.videoview;

import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.belvafen.cloudopensdk.CloudOpenSDKManger;
import com.belvafen.rxjava.RxCompose;
import com.belvafen.rxjava.SimpleCallback;
import com.belvafen.rxjava.SimpleObserver;
import com.belvafen.videoview.event.PlayerEvent;
import com.belvafen.videoview.model.CloudRecordFile;
import com.belvafen.videoview.model.DeviceRecordFile;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.CloudOpenSDKListener;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HKVideoView extends FrameLayout {

  /**
   * Marks that no channel has been set; initVideoPlayer refuses to build a player while mChannelNo
   * still equals it.
   */
  public final static int CHANNEL_NO_INIT = -1;
  private int mChannelNo = CHANNEL_NO_INIT;
  private String mSerial;
  private String mVerifyCode;

  private ThemedReactContext mThemedReactContext;

  /**
   * May return null, and the instance changes on every start because each start builds a new
   * player.
   */
  public CloudVideoPlayer getVideoPlayer() {
    return mVideoPlayer;
  }

  /**
   * Null before the first start and after onDropViewInstance; replaced by a new instance on each
   * start.
   */
  private CloudVideoPlayer mVideoPlayer;

  /**
   * Set true by the SDK success listeners and false by stop, finish or failure callbacks, not by
   * the start calls themselves.
   */
  private boolean mRealPlayValid;
  private boolean mBackPlayValid;

  /**
   * Snapshots of the Valid flags taken when the surface is destroyed, read when a new surface
   * arrives to decide what to restart.
   */
  private boolean mOldRealPlayValid;
  private boolean mOldBackPlayValid;

  /**
   * Last requested mute state, re-applied on every play success because each start uses a fresh
   * player.
   */
  private boolean mMuted;

  /**
   * Default of the videoLevel prop; setVideoLevelModifier also resets mVideoLevel to it after a
   * level change succeeds.
   */
  public final static int VIDEO_LEVEL_INIT = -1;
  private String mRecordPath;
  private int mVideoLevel;
  /**
   * Playback position saved by pausePlayback, formatted by Utils.calendar2String; resumePlayback
   * uses it as the new begin of the device record. onDropViewInstance clears it.
   */
  private String mQueryPlaybackOSDTime;

  /**
   * Playback sources; if both are set, startPlayback passes both to the player, the device file
   * first.
   */
  private DeviceRecordFile mDeviceRecordFile;
  private CloudRecordFile mCloudRecordFile;

  public HKVideoView (final ThemedReactContext context) {
    this(context, null);
  }

  public HKVideoView (ThemedReactContext context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  private TextureView mTextureView;

  public HKVideoView (ThemedReactContext context, AttributeSet attrs,
      int defStyleAttr) {
    // The black background shows wherever no video frame has been drawn yet.
    super(context, attrs, defStyleAttr);
    setBackgroundColor(Color.BLACK);
    mThemedReactContext = context;
    // The player renders into this view's SurfaceTexture, which exists only after
    // onSurfaceTextureAvailable.
    mTextureView = new TextureView(context);
    addView(mTextureView,new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ));
    // The surface lifecycle drives pause and restart: destroy snapshots state and stops, and
    // available re-attaches the player and restarts.
    mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
      @Override
      public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Before the first start there is no player; initVideoPlayer picks the texture up itself.
        if (mVideoPlayer!= null) {
          mVideoPlayer.setSurfaceTexture(surfaceTexture);
        }
        // startRealPlay resets both Old flags through onDropViewInstance, so the playback check
        // below only fires when live view was not restarted.
        if (mOldRealPlayValid) {
          startRealPlay();
        }
        if (mOldBackPlayValid) {
          resumePlayback();
        }
      }

      @Override
      public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (mVideoPlayer!=null){
          mVideoPlayer.setSurfaceTexture(surfaceTexture);
        }
      }

      @Override
      public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Snapshot taken before stopping, because the stop callbacks set the Valid flags to false.
        mOldRealPlayValid = mRealPlayValid;
        if (mRealPlayValid){
          stopRealPlay();
        }
        mOldBackPlayValid = mBackPlayValid;
        if (mBackPlayValid){
          // Pausing rather than stopping saves the current playback time for resumePlayback.
          pausePlayback();
        }
        // The view releases the texture; a new one comes with onSurfaceTextureAvailable.
        return true;
      }

      @Override
      public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

      }
    });
  }
  /**
   * Builds a fresh player for the current serial and channel and reports through the callback once
   * the video level has been applied. It first calls onDropViewInstance, which releases any
   * previous player and resets every play flag and the saved playback time, so a caller needing
   * that time must read it beforehand. With a missing serial or channel it reports an error and
   * leaves the existing player alone.
   */
  private void initVideoPlayer(SimpleCallback simpleCallback) {
    if (TextUtils.isEmpty(mSerial) || mChannelNo ==CHANNEL_NO_INIT) {
      simpleCallback.onError("mSerial为空，请检查参数 或者 mChannelNo 为空");
      return;
    }
    onDropViewInstance();
    mVideoPlayer = CloudOpenSDK.getInstance().createPlayer(mSerial,mChannelNo);
    if (!TextUtils.isEmpty(mVerifyCode)) {
      mVideoPlayer.setPlayVerifyCode(mVerifyCode);
    }
    // If the surface is not available yet this passes null, and onSurfaceTextureAvailable sets the
    // real texture later.
    mVideoPlayer.setSurfaceTexture(mTextureView.getSurfaceTexture());
    // Init counts as done only when this observable emits; on error the throwable's message is
    // passed on, and the new player stays assigned either way.
    CloudOpenSDKManger.setVideoLevel(mVideoPlayer,mVideoLevel).compose(
        RxCompose.io_main()).subscribe(new SimpleObserver<Boolean>(){
      @Override
      public void onNext (Boolean aBoolean) {
        // Any emitted value counts as success, whether true or false.
        simpleCallback.onSuccess();
        super.onNext(aBoolean);
      }

      @Override
      public void onError (Throwable e) {
        simpleCallback.onError(e.getMessage());
        super.onError(e);
      }
    });

  }
  /**
   * Starts live view on a newly built player, turning SDK callbacks into onVideoSizeChanged,
   * onRealPlaySuccess, onStopRealPlaySuccess and onRealPlayFailed events. An init error becomes
   * onRealPlayFailed carrying only the error message, with no errorCode.
   */
  public void startRealPlay(){
    initVideoPlayer(new SimpleCallback() {
      @Override
      public void onSuccess () {
        super.onSuccess();
        // The player may have been dropped by onDropViewInstance while the level call was still
        // pending.
        if (mVideoPlayer == null) {
          return;
        }
        mVideoPlayer.setOnRealPlayListener(new CloudOpenSDKListener.OnRealPlayListener() {
          @Override
          public void onVideoSizeChanged(int videoWidth,int videoHeight) {
            WritableMap event = Arguments.createMap();
            event.putInt("videoWidth", videoWidth);
            event.putInt("videoHeight", videoHeight);
            dispatchEvent(new PlayerEvent(getId(), "onVideoSizeChanged", event));
          }

          @Override
          public void onRealPlaySuccess() {
            // The screen is kept awake only while video is playing.
            setKeepScreenOn(true);
            mRealPlayValid = true;
            // Re-applies the stored mute choice to this new player; setMutedModifier acts only
            // once getEzPlayer returns non-null.
            setMutedModifier(mMuted);
            WritableMap event = Arguments.createMap();
            dispatchEvent(new PlayerEvent(getId(), "onRealPlaySuccess", event));
          }

          @Override
          public void onStopRealPlaySuccess() {
            setKeepScreenOn(false);
            mRealPlayValid = false;
            WritableMap event = Arguments.createMap();
            dispatchEvent(new PlayerEvent(getId(), "onStopRealPlaySuccess", event));
          }

          @Override
          public void onRealPlayFailed(int errorCode, String moduleCode, String description, String solution) {
            setKeepScreenOn(false);
            // true selects the live-view branch, so a token refresh restarts live view and other
            // errors end as onRealPlayFailed.
            onPlayFailed(true,errorCode,description,solution,moduleCode);
          }
        });
        mVideoPlayer.startRealPlay();
      }

      @Override
      public void onError (String errorMsg) {
        super.onError(errorMsg);
        WritableMap event = Arguments.createMap();
        event.putString("error", errorMsg);
        dispatchEvent(new PlayerEvent(getId(), "onRealPlayFailed", event));
      }
    });
  }

  /**
   * Only asks the SDK to stop; mRealPlayValid is cleared when onStopRealPlaySuccess arrives, and
   * the player itself is kept.
   */
  public void stopRealPlay(){
    if (mVideoPlayer != null) {
      mVideoPlayer.stopRealPlay();
    }
  }

  /**
   * Starts playback of the configured record on a newly built player, with the same init and error
   * path as startRealPlay. If neither record file is set, the listeners are installed but nothing
   * is started.
   */
  public void startPlayback(){

    initVideoPlayer(new SimpleCallback() {
      @Override
      public void onSuccess () {
        super.onSuccess();
        if (mVideoPlayer == null) {
          return;
        }
        mVideoPlayer.setOnBackPlayListener(new CloudOpenSDKListener.OnBackPlayListener() {
          @Override
          public void onVideoSizeChanged(int videoWidth,int videoHeight) {
            WritableMap event = Arguments.createMap();
            event.putInt("videoWidth", videoWidth);
            event.putInt("videoHeight", videoHeight);
            dispatchEvent(new PlayerEvent(getId(), "onVideoSizeChanged", event));
          }

          @Override
          public void onBackPlaySuccess() {
            setKeepScreenOn(true);
            mBackPlayValid = true;
            setMutedModifier(mMuted);
            WritableMap event = Arguments.createMap();
            dispatchEvent(new PlayerEvent(getId(), "onBackPlaySuccess", event));
          }

          @Override
          public void onBackPlayFinish() {
            // Reaching the end of the record clears the flag just as a stop does, so a later
            // surface loss does not resume playback.
            setKeepScreenOn(false);
            mBackPlayValid = false;
            setMutedModifier(mMuted);
            WritableMap event = Arguments.createMap();
            dispatchEvent(new PlayerEvent(getId(), "onBackPlayFinish", event));
          }

          @Override
          public void onStopBackPlaySuccess() {
            setKeepScreenOn(false);
            mBackPlayValid = false;
            WritableMap event = Arguments.createMap();
            dispatchEvent(new PlayerEvent(getId(), "onStopBackPlaySuccess", event));
          }

          @Override
          public void onBackPlayFailed(int errorCode, String moduleCode, String description, String solution) {
            setKeepScreenOn(false);
            onPlayFailed(false,errorCode,description,solution,moduleCode);
          }
        });
        if (mDeviceRecordFile!=null) {
          mVideoPlayer.startPlayback(mDeviceRecordFile.transform());
        }
        if (mCloudRecordFile != null) {
          mVideoPlayer.startPlayback(mCloudRecordFile.transform());
        }

      }

      @Override
      public void onError (String errorMsg) {
        super.onError(errorMsg);
        WritableMap event = Arguments.createMap();
        event.putString("error", errorMsg);
        dispatchEvent(new PlayerEvent(getId(), "onBackPlayFailed", event));
      }
    });

  }
  /**
   * On a token-expiry error it refreshes the token and, if that succeeds, restarts the same mode
   * from scratch with a new player. A failed refresh, like any other error code, ends in
   * onPlayFailedWrap. A restart that fails with expiry again goes through another refresh.
   */
  private void onPlayFailed(boolean isRealPlay,int errorCode,String description,String solution,String moduleCode){
    if (errorCode == CloudErrorCode.SDK_TOKEN_EXPIRE_ERROR.getCode()) {
      CloudOpenSDK.getInstance().refreshToken(new OnCommonCallBack() {
        @Override
        public void onSuccess() {
          if (isRealPlay) {
            startRealPlay();
          }else{
            startPlayback();
          }

        }
        @Override
        public void onFailed(Exception exception) {
          onPlayFailedWrap(isRealPlay,errorCode,description,solution,moduleCode);
        }
      });
    }else{
      onPlayFailedWrap(isRealPlay,errorCode,description,solution,moduleCode);
    }
  }
  /**
   * Clears the flag of the mode that failed and dispatches onRealPlayFailed or onBackPlayFailed
   * with errorCode, moduleCode, the description as error, and the solution text. For example,
   * isRealPlay false with a description gives onBackPlayFailed carrying that text under error.
   */
  private void onPlayFailedWrap(boolean isRealPlay,int errorCode,String description,String solution,String moduleCode){
    if (isRealPlay){
      mRealPlayValid = false;
    }else{
      mBackPlayValid = false;
    }
    WritableMap event = Arguments.createMap();
    event.putInt("errorCode", errorCode);
    event.putString("moduleCode", moduleCode);
    event.putString("error", description);
    event.putString("sulution", solution);

    dispatchEvent(
        new PlayerEvent(getId(),
            isRealPlay ? "onRealPlayFailed" : "onBackPlayFailed",
            event)
    );
  }

  /**
   * The on-screen time can only be read from an existing player; with no player, any previously
   * saved time is kept, while a null OSD time replaces it.
   */
  public void pausePlayback(){
    if (mVideoPlayer != null) {
      // 获取当前时间
      mQueryPlaybackOSDTime = queryPlaybackOSDTime();
    }
    stopPlayback();
  }

  /**
   * Resumes only device record playback. It moves the device file's begin to the saved time, or
   * keeps the file's current begin when nothing was saved, and starts again.
   */
  public void resumePlayback(){
    if (mDeviceRecordFile == null) {
      return;
    }
    //如果存在mQueryPlaybackOSDTime 则使用mQueryPlaybackOSDTime
    if (mQueryPlaybackOSDTime!=null) {
      mDeviceRecordFile.setBegin(mQueryPlaybackOSDTime);
    }
    // setBegin must run before this call, because startPlayback clears mQueryPlaybackOSDTime
    // through onDropViewInstance.
    startPlayback();
  }

  public void stopPlayback(){
    if (mVideoPlayer != null) {
      mVideoPlayer.stopPlayback();
    }
  }

  public void seekPlayback(String time){
    if (mVideoPlayer == null || TextUtils.isEmpty(time)) {
      return;
    }
    // The text is read in yyyy-MM-dd HH:mm:ss form and placed into a Calendar using the default
    // time zone.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(DateTimeUtil.parseStringToDate(time,
        "yyyy-MM-dd HH:mm:ss"));
    mVideoPlayer.seekPlayback(calendar);
  }

  /**
   * Does nothing before a player exists. The listener is attached to the current player only, so
   * after any later start, which builds a new player, talk has to be started again.
   */
  public void startVoiceTalk(){
    if (mVideoPlayer != null) {
      mVideoPlayer.setOnVoicTalkListener(new CloudOpenSDKListener.OnVoiceTalkListener() {
        @Override
        public void onStartVoiceTalkSuccess () {
          WritableMap event = Arguments.createMap();
          dispatchEvent(new PlayerEvent(getId(), "onStartVoiceTalk", event));
        }

        @Override
        public void onStopVoiceTalkSuccess () {
          WritableMap event = Arguments.createMap();
          dispatchEvent(new PlayerEvent(getId(), "onStopVoiceTalk", event));
        }

        @Override
        public void onVoiceTalkFail(int errorCode, String moduleCode, String description,String solution) {
          WritableMap event = Arguments.createMap();
          event.putString("error", description);
          event.putInt("errorCode", errorCode);
          event.putString("moduleCode", moduleCode);
          event.putString("sulution", solution);
          dispatchEvent(new PlayerEvent(getId(), "onStartVoiceTalk", event));
        }
      });
      mVideoPlayer.startVoiceTalk();
    }
  }

  public void stopVoiceTalk(){
    if (mVideoPlayer != null) {
      mVideoPlayer.stopVoiceTalk();
    }
  }

  /**
   * Passed straight to the player; the value is not stored, so a later player does not receive it.
   */
  public void setVoiceTalkStatus(boolean voiceTalkStatus){
    if (mVideoPlayer != null) {
      mVideoPlayer.setVoiceTalkStatus(voiceTalkStatus);
    }
  }

  /**
   * Sends the event through the UIManager's event dispatcher, addressed by the view id the event
   * was built with.
   */
  public void dispatchEvent(PlayerEvent event) {
    UIManagerModule uiManager = mThemedReactContext.getNativeModule(UIManagerModule.class);
    uiManager.getEventDispatcher().dispatchEvent(event);
  }

  /**
   * Releases the player and resets all play state; called by the manager when React drops the view
   * and by initVideoPlayer before every new player. Mute, video level, record path and sources are
   * kept.
   */
  public void onDropViewInstance(){
    setKeepScreenOn(false);
    if(mVideoPlayer != null) {
      mVideoPlayer.release();
      mVideoPlayer = null;
    }
    mRealPlayValid = false;
    mOldRealPlayValid = false;
    mBackPlayValid = false;
    mOldBackPlayValid = false;
    mQueryPlaybackOSDTime = null;
  }

  /**
   * Requires a non-null mVideoPlayer; returns null when the underlying player reports no OSD time.
   */
  public String queryPlaybackOSDTime() {
    Calendar osdTime = mVideoPlayer.getEzPlayer().getOSDTime();
    if (osdTime != null) {
      return Utils.calendar2String(osdTime);
    }
    return null;
  }

  /**
   * true starts a local recording to mRecordPath and reports onStartRecord, with an error entry
   * added when the SDK result is false. false stops recording synchronously and reports
   * onStopRecord with either the path or an error. Without a player nothing happens and no event
   * is sent.
   */
  public void setRecordModifier(boolean recordModifier){
    if(mVideoPlayer != null){
      WritableMap writableMap = Arguments.createMap();
      if(recordModifier){
        CloudOpenSDKManger.startLocalRecordWithFile(mThemedReactContext,
            mVideoPlayer,
            mRecordPath).compose(
            RxCompose.io_main()).subscribe(new SimpleObserver<Boolean>(){
          @Override
          public void onNext (Boolean aBoolean) {
            super.onNext(aBoolean);
            if (!aBoolean) {
              writableMap.putString("error", "开启录制失败");
            }
            dispatchEvent(new PlayerEvent(getId(), "onStartRecord", writableMap));
          }
        });
      }else{
        if(!mVideoPlayer.stopLocalRecord()){
          writableMap.putString("error", "停止录制失败");
        }else{
          writableMap.putString("path", mRecordPath);
        }

        dispatchEvent(new PlayerEvent(getId(), "onStopRecord", writableMap));
      }
    }
  }

  public void setRecordPath(String recordPath){
    mRecordPath = recordPath;

    if(TextUtils.isEmpty(recordPath)){
      // An empty or null path is replaced by hik_ plus a yyyyMMddHHmmss stamp and .mp4 under the
      // public DCIM/Camera folder. The stamp is taken when the prop is set, so every recording
      // reuses that name until the prop changes.
      String fileName = "hik_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";

      mRecordPath = Environment.getExternalStoragePublicDirectory(
          Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/" + fileName;
    }
  }

  public void seekTo(String seek){
    // Seeking is ignored unless onBackPlaySuccess has marked playback as running.
    if (!mBackPlayValid || TextUtils.isEmpty(seek)) {
      return;
    }
    seekPlayback(seek);
  }

  /**
   * Maps the playerState string to an action, choosing the mode by whether a device record file is
   * set. pause and resume have no live-view action, and unknown strings are ignored.
   */
  public void setPlayerState(String state) {
    switch (state) {
      case "start":
        if(mDeviceRecordFile == null) {
          startRealPlay();
        }else{
          startPlayback();
        }
        break;
      case "pause":
        if(mDeviceRecordFile != null) {
          pausePlayback();
        }
        break;
      case "stop":
        if(mDeviceRecordFile == null) {
          stopRealPlay();
        }else{
          stopPlayback();
        }
        break;
      case "resume":
        if(mDeviceRecordFile != null) {
          resumePlayback();
        }
        break;
      default:
        break;
    }
  }

  public void setMutedModifier(boolean muted){
    // The choice is stored first so that it is re-applied on the next play success.
    mMuted = muted;
    if(mVideoPlayer != null && mVideoPlayer.getEzPlayer() != null){
      if(muted){
        mVideoPlayer.closeSound();
      }else{
        mVideoPlayer.openSound();
      }
    }
  }

  /**
   * Stores the level for the next init and, when a player exists, applies it right away. On
   * success it restarts whichever mode is running and reports the requested level as onVideoLevel;
   * on failure it reports onVideoLevel with the error message.
   */
  public void setVideoLevelModifier(int videoLevel){
    this.mVideoLevel = videoLevel;
    if (mVideoPlayer != null) {
      CloudOpenSDKManger.setVideoLevel(mVideoPlayer, videoLevel).compose(
          RxCompose.io_main()).subscribe(new SimpleObserver<Boolean>(){
        @Override
        public void onNext (Boolean aBoolean) {
          // Reset before restarting, so the init triggered below passes VIDEO_LEVEL_INIT to
          // setVideoLevel instead of videoLevel.
          mVideoLevel = VIDEO_LEVEL_INIT;
          if (mRealPlayValid){
            startRealPlay();
          }
          // If startRealPlay got past its serial and channel check, its init has already cleared
          // mBackPlayValid, so playback is not restarted as well.
          if (mBackPlayValid){
            startPlayback();
          }
          WritableMap event = Arguments.createMap();
          event.putInt("videoLevel", videoLevel);
          dispatchEvent(new PlayerEvent(getId(), "onVideoLevel", event));
          super.onNext(aBoolean);
        }

        @Override
        public void onError (Throwable e) {
          WritableMap event = Arguments.createMap();
          event.putString("error", e.getMessage());
          dispatchEvent(new PlayerEvent(getId(), "onVideoLevel", event));
          super.onError(e);
        }
      });
    }
  }

  /**
   * These setters only store values, which take effect at the next initVideoPlayer; a running
   * player is left as it is.
   */
  public void setSerial(String mSerial) {
    this.mSerial = mSerial;
  }

  public void setChannelNo(int mChannelNo) {
    this.mChannelNo = mChannelNo;
  }

  public void setVerifyCode(String mVerifyCode) {
    this.mVerifyCode = mVerifyCode;
  }

  /**
   * A non-null device file switches setPlayerState to playback mode.
   */
  public void setDeviceRecordFile(DeviceRecordFile mDeviceRecordFile) {
    this.mDeviceRecordFile = mDeviceRecordFile;
  }

  public void setCloudRecordFile(CloudRecordFile mCloudRecordFile) {
    this.mCloudRecordFile = mCloudRecordFile;
  }
}
