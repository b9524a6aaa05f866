/*
 * Verifies that RingModule's promises settle only once a sound or vibration has finished. Sounds
 * get fixed lengths from ShadowMediaPlayer, and the main looper's clock is advanced by hand. setUp
 * sets the ring stream volume to 5 before each test.
 */
package com.eldator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import com.solbedor.mobile.testing.RnHarness;
import com.solbedor.mobile.testing.RnHarness.Settled;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingModuleTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private RingModule ring;

  @Before public void setUp() throws Exception {
    ring = new RnHarness().module(RingModule.class);
    ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
  }

  private void sound(Uri uri, int millis) {
    // Registers a duration for the URI, so a player given that source reports it and completes
    // after that many milliseconds of looper time.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(millis, 0));
  }

  private static void advance(int millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test public void ringResolvesWhenTheRingtoneHasEnded() {
    sound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), 1800);
    Settled p = RnHarness.promise();
    ring.playSysSound("ring", p.promise);
    // The ringtone lasts 1800 ms, so the promise is still open at 1500 ms and settled by 2000 ms.
    advance(1500);
    assertFalse(p.settled);
    advance(500);
    assertTrue(p.toString(), p.settled && p.error == null);
  }

  @Test public void vibrateBuzzes500msThenResolves() {
    Settled p = RnHarness.promise();
    ring.playSysSound("vibrate", p.promise);
    Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    // The vibration lasts 500 ms, and the promise settles exactly then: not at 499 ms, yes at 500
    // ms.
    assertEquals(500, shadowOf(vibrator).getMilliseconds());
    advance(499);
    assertFalse(p.settled);
    advance(1);
    assertTrue(p.settled);
  }

  @Test public void customSoundPlaysRawResourceUntilStopped() {
    // Custom sounds are raw resources addressed by package and name, so both URIs need media info
    // registered.
    sound(Uri.parse("android.resource://com.solbedor.mobile/raw/chime"), 10000);
    sound(Uri.parse("android.resource://com.solbedor.mobile/raw/bell"), 10000);
    Settled p = RnHarness.promise(), next = RnHarness.promise();
    ring.playCustomSound("chime", p.promise);
    advance(1000);
    assertFalse(p.settled);
    // Starting bell settles chime's promise within 500 ms while bell keeps playing; only stop()
    // then settles bell's.
    ring.playCustomSound("bell", next.promise);
    advance(500);
    assertTrue("a newer sound ends the wait for the first", p.settled && !next.settled);
    ring.stop();
    advance(500);
    assertTrue(next.settled);
  }
}
