/*
 * Keeps a camera cloud account in memory: devices, verify codes, cloud recordings, per-channel
 * device recordings, video levels and token state, all held by one static instance that reset
 * replaces with an empty one. Most queries first pass ready, which throws BaseException with
 * SDK_NOT_INIT until init has succeeded, and with SDK_TOKEN_EXPIRE_ERROR while tokenExpired is
 * set. refreshToken clears that flag only when refreshedToken is non-null, and it uses that token
 * up. device looks a serial up; playable adds the checks for online status, a channel number from
 * 1 to getCameraNum and, for encrypted devices, the stored verify code. Record searches return
 * files that overlap the closed range from start to end, so a file ending exactly at start still
 * counts.
 */
package com.hikvision.cloud.sdk;

import android.app.Application;

import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.ptz.PTZAction;
import com.hikvision.cloud.sdk.core.ptz.PTZCommand;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hikvision cloud SDK (cameras and their cloud are a device and a server that
 * cannot be had here): only the members that the project calls. The cloud's devices, verify codes,
 * recordings and token state live in this object's memory, put there by the example or a test;
 * every answer is computed from them.
 */
public class CloudOpenSDK {
  private static CloudOpenSDK instance = new CloudOpenSDK();

  /** The cloud account's state. */
  public final Map<String, EZDeviceInfo> devices = new LinkedHashMap<>();
  public final Map<String, String> verifyCodes = new HashMap<>();
  public final List<EZCloudRecordFile> cloudRecords = new ArrayList<>();
  private final Map<String, List<EZDeviceRecordFile>> deviceRecords = new HashMap<>();
  /** The video level set on each channel ("serial/channelNo"); every player of that channel plays at it. */
  public final Map<String, Integer> videoLevels = new HashMap<>();
  public String appKey;
  /** While true, play answers SDK_TOKEN_EXPIRE_ERROR; refreshToken ends it. */
  public boolean tokenExpired;
  /** The token that the next refreshToken gets; null makes the refresh fail. */
  public String refreshedToken;

  private boolean initSuccess;
  private boolean logDebug;
  private String dataCachePassword;
  private String oauthToken;
  private String accessToken;

  public static CloudOpenSDK getInstance() {
    return instance;
  }

  public static CloudOpenSDK getEZOpenSDK() {
    return instance;
  }

  /** A new, empty cloud. */
  public static void reset() {
    instance = new CloudOpenSDK();
  }

  /** The recordings stored on one channel of a device. */
  public List<EZDeviceRecordFile> deviceRecords(String serial, int channelNo) {
    return deviceRecords.computeIfAbsent(serial + "/" + channelNo, k -> new ArrayList<>());
  }

  public CloudOpenSDK setLogDebugMode(boolean debug) {
    logDebug = debug;
    return this;
  }

  public CloudOpenSDK setDataCacheEncrypt(boolean encrypt, String password) {
    dataCachePassword = encrypt ? password : null;
    return this;
  }

  public void init(Application application, String token, OnCommonCallBack callBack) {
    if (application == null) {
      callBack.onFailed(new BaseException("application is null", CloudErrorCode.SDK_PARAM_ERROR.getCode()));
      return;
    }
    oauthToken = token;
    accessToken = token;
    initSuccess = true;
    callBack.onSuccess();
  }

  public boolean isInitSuccess() {
    return initSuccess;
  }

  public String getAppKey() {
    return appKey;
  }

  public String getOauthToken() {
    return oauthToken;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String token) {
    accessToken = token;
  }

  public String getTokenType() {
    return "Bearer";
  }

  public String getAuthorizationVal() {
    return getTokenType() + " " + accessToken;
  }

  public String getVersion() {
    return "stand-in-1.0";
  }

  public void refreshToken(OnCommonCallBack callBack) {
    if (refreshedToken == null) {
      callBack.onFailed(new BaseException("token refresh refused", CloudErrorCode.SDK_TOKEN_EXPIRE_ERROR.getCode()));
      return;
    }
    accessToken = refreshedToken;
    refreshedToken = null;
    tokenExpired = false;
    callBack.onSuccess();
  }

  private void ready() throws BaseException {
    if (!initSuccess) {
      throw new BaseException("SDK not initialised", CloudErrorCode.SDK_NOT_INIT.getCode());
    }
    if (tokenExpired) {
      throw new BaseException("access token expired", CloudErrorCode.SDK_TOKEN_EXPIRE_ERROR.getCode());
    }
  }

  /** The device, once the SDK is ready; throws as the cloud answers otherwise. */
  public EZDeviceInfo device(String serial) throws BaseException {
    ready();
    EZDeviceInfo device = devices.get(serial);
    if (device == null) {
      throw new BaseException("device " + serial + " does not exist", CloudErrorCode.DEVICE_NOT_EXIST.getCode());
    }
    return device;
  }

  /** Checks what play of a channel needs: the device online, the channel, the verify code. */
  public EZDeviceInfo playable(String serial, int channelNo, String verifyCode) throws BaseException {
    EZDeviceInfo device = device(serial);
    if (device.getStatus() != 1) {
      throw new BaseException("device " + serial + " is offline", CloudErrorCode.DEVICE_OFFLINE.getCode());
    }
    if (channelNo < 1 || channelNo > device.getCameraNum()) {
      throw new BaseException("no channel " + channelNo, CloudErrorCode.SDK_PARAM_ERROR.getCode());
    }
    if (device.getIsEncrypt() == 1 && !String.valueOf(verifyCodes.get(serial)).equals(verifyCode)) {
      throw new BaseException("wrong verify code", CloudErrorCode.DEVICE_VERIFY_CODE_ERROR.getCode());
    }
    return device;
  }

  public static EZDeviceInfo getEZDeviceInfo(String serial) throws BaseException {
    return instance.device(serial);
  }

  /** Page pageIndex (from 0) of pageSize devices. */
  public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
    ready();
    if (pageIndex < 0 || pageSize <= 0) {
      throw new BaseException("bad page", CloudErrorCode.SDK_PARAM_ERROR.getCode());
    }
    List<EZDeviceInfo> all = new ArrayList<>(devices.values());
    int from = Math.min(pageIndex * pageSize, all.size());
    return all.subList(from, Math.min(from + pageSize, all.size()));
  }

  public List<EZDeviceRecordFile> searchRecordFileFromDevice(String serial, int channelNo, Calendar start,
                                                             Calendar end) throws BaseException {
    playable(serial, channelNo, verifyCodes.get(serial));
    checkRange(start, end);
    List<EZDeviceRecordFile> found = new ArrayList<>();
    for (EZDeviceRecordFile file : deviceRecords(serial, channelNo)) {
      if (overlaps(file.getStartTime(), file.getStopTime(), start, end)) {
        found.add(file);
      }
    }
    return found;
  }

  public List<EZCloudRecordFile> searchRecordFileFromCloud(String serial, int channelNo, Calendar start,
                                                           Calendar end) throws BaseException {
    device(serial);
    checkRange(start, end);
    List<EZCloudRecordFile> found = new ArrayList<>();
    for (EZCloudRecordFile file : cloudRecords) {
      if (serial.equals(file.getDeviceSerial()) && file.getCameraNo() == channelNo
          && overlaps(file.getStartTime(), file.getStopTime(), start, end)) {
        found.add(file);
      }
    }
    return found;
  }

  public void controlPTZ(String serial, int channelNo, PTZCommand command, PTZAction action, int speed,
                         OnCommonCallBack callBack) {
    try {
      EZDeviceInfo device = playable(serial, channelNo, verifyCodes.get(serial));
      if (!device.isSupportPTZ() || command == null || action == null) {
        throw new BaseException("PTZ not supported", CloudErrorCode.DEVICE_NOT_SUPPORT.getCode());
      }
      callBack.onSuccess();
    } catch (BaseException e) {
      callBack.onFailed(e);
    }
  }

  public CloudVideoPlayer createPlayer(String serial, int channelNo) {
    return new CloudVideoPlayer(this, serial, channelNo);
  }

  private static void checkRange(Calendar start, Calendar end) throws BaseException {
    if (start == null || end == null || end.before(start)) {
      throw new BaseException("bad time range", CloudErrorCode.SDK_PARAM_ERROR.getCode());
    }
  }

  private static boolean overlaps(Calendar from, Calendar to, Calendar start, Calendar end) {
    return !to.before(start) && !from.after(end);
  }
}
