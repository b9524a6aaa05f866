package com.videogo.exception;

/**
 * Stand-in for the EZVIZ bean or utility that the Hikvision cloud SDK hands back (the SDK cannot
 * be had here): only the members that the project calls.
 */
public class BaseException extends Exception {
  private final int errorCode;

  public BaseException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
