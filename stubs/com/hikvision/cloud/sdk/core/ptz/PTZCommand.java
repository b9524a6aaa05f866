package com.hikvision.cloud.sdk.core.ptz;

/**
 * Stand-in for the Hikvision cloud SDK (cameras and their cloud are a device and a server that
 * cannot be had here): only the members that the project calls.
 */
public enum PTZCommand {
  UP, DOWN, LEFT, RIGHT, LEFT_UP, LEFT_DOWN, RIGHT_UP, RIGHT_DOWN, ZOOMIN, ZOOMOUT, NEAR_FOCUS, FAR_FOCUS
}
