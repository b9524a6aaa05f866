/*
 * Success-or-error callback whose methods do nothing by default, so a caller overrides only the
 * outcome it cares about.
 */
package com.belvafen.rxjava;

public abstract class SimpleCallback {
  public void onSuccess() {

  }

  public void onError(String errorMsg) {

  }
}
