/*
 * Plays one channel of one device against the CloudOpenSDK state it is given, and calls the
 * matching listener synchronously from inside start and stop, so that listener must be set first.
 * Live play and device playback both go through sdk.playable with the player's own verify code;
 * cloud playback needs only a stored file with the same id. The position is the start time plus
 * the uptime elapsed since the last start or seek; stopPlayback freezes it and the file's end caps
 * it. The video level is stored per "serial/channelNo" in the SDK, so every player of that channel
 * captures at it: level 2 gives 1920 by 1080.
 */
package com.hikvision.cloud.sdk.core;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;

import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the Hikvision cloud SDK's player (a camera's stream cannot be had here): only the
 * members that the project calls. Its listeners are called from its own calls, with what the
 * stand-in cloud answers; the playback position runs with the system clock.
 */
public class CloudVideoPlayer {
  private final CloudOpenSDK sdk;
  private final String serial;
  private final int channelNo;
  private String verifyCode;
  private SurfaceTexture surfaceTexture;
  private CloudOpenSDKListener.OnRealPlayListener realPlayListener;
  private CloudOpenSDKListener.OnBackPlayListener backPlayListener;
  private CloudOpenSDKListener.OnVoiceTalkListener voiceTalkListener;
  private boolean released, realPlaying, backPlaying, talking;
  /** Whether sound is on, and whether half-duplex talk sends (true) or listens. */
  public boolean soundOn, voiceTalkStatus;
  private Calendar playbackEnd;
  private long positionMillis = -1, positionSince;
  private FileOutputStream record;

  public CloudVideoPlayer(CloudOpenSDK sdk, String serial, int channelNo) {
    this.sdk = sdk;
    this.serial = serial;
    this.channelNo = channelNo;
  }

  public void setPlayVerifyCode(String verifyCode) {
    this.verifyCode = verifyCode;
  }

  public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    this.surfaceTexture = surfaceTexture;
  }

  /** 0 smooth, 1 balanced, 2 high definition; kept on the device's channel. */
  public boolean setVideoLevel(int level) {
    if (level < 0 || level > 2 || sdk.devices.get(serial) == null) {
      return false;
    }
    sdk.videoLevels.put(serial + "/" + channelNo, level);
    return true;
  }

  public void setOnRealPlayListener(CloudOpenSDKListener.OnRealPlayListener listener) {
    realPlayListener = listener;
  }

  public void setOnBackPlayListener(CloudOpenSDKListener.OnBackPlayListener listener) {
    backPlayListener = listener;
  }

  public void setOnVoicTalkListener(CloudOpenSDKListener.OnVoiceTalkListener listener) {
    voiceTalkListener = listener;
  }

  public void startRealPlay() {
    try {
      sdk.playable(serial, channelNo, verifyCode);
      realPlaying = true;
      realPlayListener.onRealPlaySuccess();
    } catch (BaseException e) {
      realPlayListener.onRealPlayFailed(e.getErrorCode(), "cloud", e.getMessage(), "check the device and token");
    }
  }

  public void stopRealPlay() {
    if (realPlaying) {
      realPlaying = false;
      realPlayListener.onStopRealPlaySuccess();
    }
  }

  public void startPlayback(EZDeviceRecordFile file) {
    try {
      sdk.playable(serial, channelNo, verifyCode);
      List<EZDeviceRecordFile> found = sdk.searchRecordFileFromDevice(serial, channelNo, file.getStartTime(),
          file.getStopTime());
      if (found.isEmpty()) {
        throw new BaseException("no recording in that range", CloudErrorCode.RECORD_NOT_FOUND.getCode());
      }
      startPosition(file.getStartTime(), file.getStopTime());
    } catch (BaseException e) {
      backPlayListener.onBackPlayFailed(e.getErrorCode(), "cloud", e.getMessage(), "check the time range");
    }
  }

  public void startPlayback(EZCloudRecordFile file) {
    for (EZCloudRecordFile stored : sdk.cloudRecords) {
      if (stored.getFileId() != null && stored.getFileId().equals(file.getFileId())) {
        startPosition(stored.getStartTime(), stored.getStopTime());
        return;
      }
    }
    backPlayListener.onBackPlayFailed(CloudErrorCode.RECORD_NOT_FOUND.getCode(), "cloud", "no such cloud recording", "search the cloud first");
  }

  private void startPosition(Calendar start, Calendar end) {
    positionMillis = start.getTimeInMillis();
    positionSince = SystemClock.uptimeMillis();
    playbackEnd = end;
    backPlaying = true;
    backPlayListener.onBackPlaySuccess();
  }

  public void seekPlayback(Calendar time) {
    if (backPlaying) {
      positionMillis = time.getTimeInMillis();
      positionSince = SystemClock.uptimeMillis();
    }
  }

  public void stopPlayback() {
    if (backPlaying) {
      positionMillis = position();
      backPlaying = false;
      backPlayListener.onStopBackPlaySuccess();
    }
  }

  private long position() {
    long now = positionMillis + (backPlaying ? SystemClock.uptimeMillis() - positionSince : 0);
    return Math.min(now, playbackEnd.getTimeInMillis());
  }

  /** The player itself while it is not released. */
  public CloudVideoPlayer getEzPlayer() {
    return released ? null : this;
  }

  /** The playback position; null before any playback. */
  public Calendar getOSDTime() {
    if (positionMillis < 0) {
      return null;
    }
    Calendar time = Calendar.getInstance();
    time.setTimeInMillis(position());
    return time;
  }

  public void openSound() {
    soundOn = true;
  }

  public void closeSound() {
    soundOn = false;
  }

  public void startVoiceTalk() {
    EZDeviceInfo device = sdk.devices.get(serial);
    if (!realPlaying || device == null || device.isSupportTalk() == EZDeviceInfo.Talkback.NONE) {
      voiceTalkListener.onVoiceTalkFail(CloudErrorCode.DEVICE_NOT_SUPPORT.getCode(), "cloud", "talk not available", "start live play on a talk device");
      return;
    }
    talking = true;
    voiceTalkListener.onStartVoiceTalkSuccess();
  }

  public void stopVoiceTalk() {
    if (talking) {
      talking = false;
      voiceTalkListener.onStopVoiceTalkSuccess();
    }
  }

  public void setVoiceTalkStatus(boolean status) {
    voiceTalkStatus = status;
  }

  /** A picture of the stream, sized by the video level; null when nothing plays. */
  public Bitmap capturePicture() {
    if (!realPlaying && !backPlaying) {
      return null;
    }
    int width = 640 * (sdk.videoLevels.getOrDefault(serial + "/" + channelNo, 0) + 1);
    return Bitmap.createBitmap(width, width * 9 / 16, Bitmap.Config.ARGB_8888);
  }

  /** Writes the stream to path until stopLocalRecord; false when nothing plays. */
  public boolean startLocalRecordWithFile(String path) {
    if ((!realPlaying && !backPlaying) || record != null || path == null) {
      return false;
    }
    try {
      new File(path).getParentFile().mkdirs();
      record = new FileOutputStream(path);
      record.write(("stream " + serial + "/" + channelNo + "\n").getBytes());
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  public boolean stopLocalRecord() {
    if (record == null) {
      return false;
    }
    try {
      record.close();
      return true;
    } catch (IOException e) {
      return false;
    } finally {
      record = null;
    }
  }

  public void release() {
    stopLocalRecord();
    released = true;
    realPlaying = false;
    backPlaying = false;
    talking = false;
  }
}
