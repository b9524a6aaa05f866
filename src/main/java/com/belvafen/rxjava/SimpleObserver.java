package com.belvafen.rxjava;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Every hook defaults to a no-op, so subclasses override only what they need.
 */
public class SimpleObserver<T> implements Observer<T> {
  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(T t) {

  }

  @Override
  public void onError(Throwable e) {

  }

  @Override
  public void onComplete() {

  }
}
