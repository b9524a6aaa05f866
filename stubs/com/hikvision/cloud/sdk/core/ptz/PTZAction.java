package com.hikvision.cloud.sdk.core.ptz;

/**
 * Stand-in for the Hikvision cloud SDK (cameras and their cloud are a device and a server that
 * cannot be had here): only the members that the project calls.
 */
public enum PTZAction {
  START, STOP
}
