package com.belvafen.rxjava;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared Observable transformers.
 */
public class RxCompose {

  /**
   * SDK work runs on the io scheduler; results arrive on the main thread, where promises are
   * settled and views touched.
   */
  public static <T> ObservableTransformer<T, T> io_main() {
    return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
