package com.hikvision.cloud.sdk.cst.enums;

/**
 * Stand-in for the Hikvision cloud SDK (cameras and their cloud are a device and a server that
 * cannot be had here): only the members that the project calls.
 * The codes are the stand-in's own.
 */
public enum CloudErrorCode {
  SDK_NOT_INIT(1001),
  SDK_TOKEN_EXPIRE_ERROR(1002),
  SDK_PARAM_ERROR(1003),
  DEVICE_NOT_EXIST(2001),
  DEVICE_OFFLINE(2002),
  DEVICE_VERIFY_CODE_ERROR(2003),
  DEVICE_NOT_SUPPORT(2004),
  RECORD_NOT_FOUND(2005);

  private final int code;

  CloudErrorCode(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
