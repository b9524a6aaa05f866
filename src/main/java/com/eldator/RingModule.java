/*
 * Exposes sound and vibration to JavaScript as the "Ring" module. Each play call returns a promise
 * that resolves when the sound or vibration is over. Ringtones are tracked in one shared field, so
 * starting a new one or calling stop halts the previous one. The halted ringtone's poller then
 * sees that it is no longer playing and resolves its own promise. All delayed work runs on a
 * main-looper Handler.
 */
package com.eldator;

import android.app.Service;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = "Ring")
public class RingModule extends ReactContextBaseJavaModule {
  public static final String NAME = "Ring";

  /**
   * The ringtone started last. Only this one can be stopped by stopPrevious.
   */
  private Ringtone mLastPlayRingtone;
  private final Handler mHandler;


  public RingModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // A main-looper Handler makes the delayed resolves and the isPlaying polls run on the main
    // thread.
    mHandler = new Handler(Looper.getMainLooper());
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void playSysSound(String type, final Promise promise){
    // "ring" plays the default ringtone and resolves when playback ends. "vibrate" vibrates for
    // 500ms.
    if("ring".equals(type)){
      playRingtone(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),()->{
        promise.resolve(null);
      });
    }else if("vibrate".equals(type)){
      Vibrator vibrator = (Vibrator) getReactApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        //Android 8.0（API 26）及以上
        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
      } else {
        //震动500ms
        vibrator.vibrate(500L);
      }
      // There is no callback when vibration ends, so the promise resolves after the same 500ms the
      // vibration lasts.
      mHandler.postDelayed(() -> {
        promise.resolve(null);
      },500);
    }
  }

  @ReactMethod
  public void playCustomSound(String soundName, Promise promise){
    playRingtone(Uri.parse("android.resource://" + getReactApplicationContext().getPackageName() + "/raw/" + soundName),()->{
      promise.resolve(null);
    });
  }

  @ReactMethod
  public void stop(){
    stopPrevious();
  }

  private void playRingtone(Uri uri, Runnable complete) {
    stopPrevious();
    mLastPlayRingtone = RingtoneManager.getRingtone(getReactApplicationContext(),uri);
    // Captured in a local so the poller keeps checking this ringtone even after the field points
    // to a newer one.
    final Ringtone ringtone = mLastPlayRingtone;
    if(mLastPlayRingtone != null){
      mLastPlayRingtone.play();
      // poll every 500ms until this ringtone's playback ends, then signal completion
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // A stopped ringtone reports not playing, so stop or a newer play call completes this
          // promise at the next poll, within 500ms.
          if(ringtone.isPlaying()){
            mHandler.postDelayed(this,500);
          }else{
            complete.run();
          }
        }
      },500);
    }else{
      // Nothing to play: it has ended already.
      complete.run();
    }
  }

  private void stopPrevious(){
    if(mLastPlayRingtone != null){
      mLastPlayRingtone.stop();
    }
  }
}
