package com.hikvision.cloud.sdk.core;

/**
 * Stand-in for the Hikvision cloud SDK (cameras and their cloud are a device and a server that
 * cannot be had here): only the members that the project calls.
 */
public class CloudOpenSDKListener {
  public interface OnRealPlayListener {
    void onVideoSizeChanged(int videoWidth, int videoHeight);

    void onRealPlaySuccess();

    void onStopRealPlaySuccess();

    void onRealPlayFailed(int errorCode, String moduleCode, String description, String solution);
  }

  public interface OnBackPlayListener {
    void onVideoSizeChanged(int videoWidth, int videoHeight);

    void onBackPlaySuccess();

    void onBackPlayFinish();

    void onStopBackPlaySuccess();

    void onBackPlayFailed(int errorCode, String moduleCode, String description, String solution);
  }

  public interface OnVoiceTalkListener {
    void onStartVoiceTalkSuccess();

    void onStopVoiceTalkSuccess();

    void onVoiceTalkFail(int errorCode, String moduleCode, String description, String solution);
  }
}
