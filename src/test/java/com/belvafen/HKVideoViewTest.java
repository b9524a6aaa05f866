/*
 * Exercises the HKVideoView player through its view manager the way React Native does. Each
 * props() call applies a prop diff and drains the looper. The player reports outcomes as topChange
 * events, and types() collects their "type" and "data" and then clears them. setUp makes C1
 * encrypted with verify code ABC and gives it one hour of channel-1 recording. It also grants
 * storage and audio permissions, initialises BelvaFenModule, and registers the player under tag 7
 * beside a plain View under tag 3. Playback time moves only when a test advances the main looper's
 * clock.
 */
package com.belvafen;

import static com.belvafen.BelvaFenModuleTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import com.belvafen.videoview.HKVideoView;
import com.facebook.react.bridge.*;
import com.facebook.react.uimanager.*;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.solbedor.mobile.testing.*;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.File;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaScanner.class)
public class HKVideoViewTest {
  /**
   * Module calls by tag find the player only under this tag; tag 3 holds a plain View and gets the
   * no-player rejection.
   */
  private static final int TAG = 7;
  private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
  private CloudOpenSDK cloud;
  private RnHarness h;
  private BelvaFenModule fen;
  private ViewManager<HKVideoView, ?> manager;
  private HKVideoView view;

  @SuppressWarnings("unchecked")
  @Before public void setUp() throws Exception {
    cloud = cloud();
    // With C1 encrypted, a start must carry the matching verify code;
    // liveViewStartsStopsAndReportsFailures shows XYZ failing.
    cloud.devices.get("C1").setIsEncrypt(1);
    cloud.verifyCodes.put("C1", "ABC");
    EZDeviceRecordFile recording = new EZDeviceRecordFile();
    recording.setStartTime(at("2024-05-01 08:00:00"));
    recording.setStopTime(at("2024-05-01 09:00:00"));
    // The recording spans 08:00 to 09:00 on 2024-05-01, so a playback window inside it succeeds
    // and one on 2024-05-02 fails.
    cloud.deviceRecords("C1", 1).add(recording);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    h = new RnHarness();
    fen = h.module(BelvaFenModule.class);
    // The module must hold a token before any prop starts playback.
    call(p -> fen.init(JavaOnlyMap.of("token", "t1"), p));
    manager = h.viewManager("RCTHKVideoView");
    view = manager.createView(TAG, new ThemedReactContext(h.context, h.context), null, null, null);
    // Without this registration, queryOSDTime and captureScreen by tag could not reach the view.
    h.views.put(TAG, view);
    h.views.put(3, new View(h.context));
  }

  @After public void tearDown() {
    RxJavaPlugins.reset();
  }

  private void props(Object... keysAndValues) {
    // Props merge into the view's existing state, so later calls change only the keys they pass.
    // Idling afterwards lets posted work emit its events before the assertions.
    manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(keysAndValues)));
    RnHarness.idle();
  }

  /** The "type" of each player event JS got since the last call, with its data. */
  private List<String> types(List<ReadableMap> data) {
    List<String> types = new ArrayList<>();
    for (Object[] e : h.events) {
      ReadableMap m = (ReadableMap) e[2];
      assertEquals("topChange", e[1]);
      types.add(m.getString("type"));
      data.add(m.getMap("data"));
    }
    h.events.clear();
    return types;
  }

  private List<String> types() {
    return types(new ArrayList<>());
  }

  private static void advance(int seconds) {
    // Moves the main looper's clock forward, which is what advances playback position in these
    // tests.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  @Test public void liveViewStartsStopsAndReportsFailures() {
    props("serial", "C1", "channelNo", 1, "verifyCode", "ABC", "playerState", "start");
    assertEquals(List.of("onRealPlaySuccess"), types());
    props("playerState", "stop");
    assertEquals(List.of("onStopRealPlaySuccess"), types());

    List<ReadableMap> data = new ArrayList<>();
    // Only verifyCode changes, because serial and channel persist from earlier props; a wrong code
    // reports DEVICE_VERIFY_CODE_ERROR in the event data.
    props("verifyCode", "XYZ", "playerState", "start");
    assertEquals(List.of("onRealPlayFailed"), types(data));
    assertEquals(CloudErrorCode.DEVICE_VERIFY_CODE_ERROR.getCode(), data.get(0).getInt("errorCode"));
    props("serial", "C2", "playerState", "start");
    // The offline C2 fails with DEVICE_OFFLINE. The event is read directly because types() was not
    // called.
    assertEquals(CloudErrorCode.DEVICE_OFFLINE.getCode(), ((ReadableMap) ((ReadableMap) h.events.get(0)[2]).getMap("data")).getInt("errorCode"));
  }

  @Test public void expiredTokenIsRefreshedAndPlayStartsAgain() {
    // With an expired token the first start is expected to take refreshedToken t9 and retry,
    // ending in a single onRealPlaySuccess.
    cloud.tokenExpired = true;
    cloud.refreshedToken = "t9";
    props("serial", "C1", "channelNo", 1, "verifyCode", "ABC", "playerState", "start");
    assertEquals(List.of("onRealPlaySuccess"), types());
    assertEquals("t9", cloud.getAccessToken());

    // A second expiry is expected to fail with SDK_TOKEN_EXPIRE_ERROR rather than refresh again.
    cloud.tokenExpired = true;
    List<ReadableMap> data = new ArrayList<>();
    props("playerState", "start");
    assertEquals(List.of("onRealPlayFailed"), types(data));
    assertEquals(CloudErrorCode.SDK_TOKEN_EXPIRE_ERROR.getCode(), data.get(0).getInt("errorCode"));
  }

  @Test public void playbackPausesResumesFromThePausedTimeAndSeeks() {
    // Before any playback the tag has no player, so queryOSDTime rejects.
    assertEquals("播放器不存在", call(p -> fen.queryOSDTime(TAG, p)).message());
    props("serial", "C1", "channelNo", 1, "verifyCode", "ABC",
        "playSource", JavaOnlyMap.of("begin", "2024-05-01 08:10:00", "end", "2024-05-01 08:50:00"), "playerState", "start");
    assertEquals(List.of("onBackPlaySuccess"), types());
    // Worked timeline: playback starts at 08:10:00, 30 s run, then pause. The 60 s spent paused do
    // not count, so resume continues from 08:10:30.
    advance(30);
    props("playerState", "pause");
    assertEquals(List.of("onStopBackPlaySuccess"), types());
    advance(60);
    props("playerState", "resume");
    assertEquals(List.of("onBackPlaySuccess"), types());
    assertEquals("2024-05-01 08:10:30", call(p -> fen.queryOSDTime(TAG, p)).value);
    // Seeking to 08:40:00 and letting 5 s pass puts the OSD time at 08:40:05.
    props("seek", "2024-05-01 08:40:00");
    advance(5);
    assertEquals("2024-05-01 08:40:05", call(p -> fen.queryOSDTime(TAG, p)).value);
    assertEquals("播放器不存在", call(p -> fen.queryOSDTime(3, p)).message());

    // This window has no recording, so the start reports onBackPlayFailed.
    props("playSource", JavaOnlyMap.of("begin", "2024-05-02 08:00:00", "end", "2024-05-02 09:00:00"), "playerState", "start");
    assertEquals(List.of("onBackPlayFailed"), types());
  }

  @Test public void playerControlsSendTheirEvents() {
    props("serial", "C1", "channelNo", 1, "verifyCode", "ABC", "playerState", "start");
    // Sound is on after a live start, and muted turns it off.
    assertTrue(view.getVideoPlayer().soundOn);
    props("muted", true, "voiceTalkStatus", true);
    assertFalse(view.getVideoPlayer().soundOn);
    assertTrue(view.getVideoPlayer().voiceTalkStatus);
    types();

    List<ReadableMap> data = new ArrayList<>();
    props("videoLevel", 2);
    // A new videoLevel emits onVideoLevel and then restarts live view, hence the second
    // onRealPlaySuccess.
    assertEquals(List.of("onVideoLevel", "onRealPlaySuccess"), types(data));
    assertEquals(2, data.get(0).getInt("videoLevel"));
    String shot = new File(dir, "level.png").getPath();
    call(p -> fen.captureScreen(TAG, JavaOnlyMap.of("path", shot, "quality", 90), p));
    assertEquals("the new player keeps the channel's level", 1920, BitmapFactory.decodeFile(shot).getWidth());

    // The clips subdirectory is part of the path given to recording. Stopping is expected to
    // report this same path and leave a non-empty file there.
    String path = new File(dir, "clips/a.mp4").getPath();
    props("recordPath", path);
    props("record", true);
    props("record", false);
    data.clear();
    assertEquals(List.of("onStartRecord", "onStopRecord"), types(data));
    assertFalse(data.get(0).hasKey("error"));
    assertEquals(path, data.get(1).getString("path"));
    assertTrue(new File(path).length() > 0);
  }

  @Test public void voiceTalkCommandsReachThePlayer() {
    props("serial", "C1", "channelNo", 1, "verifyCode", "ABC", "playerState", "start");
    types();
    // Commands are sent by name with no arguments, the way JS dispatches them.
    manager.receiveCommand(view, "startVoiceTalk", JavaOnlyArray.of());
    manager.receiveCommand(view, "stopVoiceTalk", JavaOnlyArray.of());
    assertEquals(List.of("onStartVoiceTalk", "onStopVoiceTalk"), types());

    List<ReadableMap> data = new ArrayList<>();
    // C3 has no talk support, so startVoiceTalk still emits onStartVoiceTalk, but with
    // DEVICE_NOT_SUPPORT as errorCode.
    props("serial", "C3", "playerState", "start");
    types();
    manager.receiveCommand(view, "startVoiceTalk", JavaOnlyArray.of());
    assertEquals(List.of("onStartVoiceTalk"), types(data));
    assertEquals(CloudErrorCode.DEVICE_NOT_SUPPORT.getCode(), data.get(0).getInt("errorCode"));
  }

  @Test public void captureScreenSavesThePictureOfThePlayingView() {
    String path = new File(dir, "shot.png").getPath();
    JavaOnlyMap param = JavaOnlyMap.of("path", path, "quality", 90);
    // Tag 3 holds no player, so capture rejects before anything is written.
    assertEquals("播放器不存在", call(p -> fen.captureScreen(3, param, p)).message());
    props("serial", "C1", "channelNo", 1, "verifyCode", "ABC", "playerState", "start");
    // A successful capture resolves with the path it was given.
    assertEquals(path, call(p -> fen.captureScreen(TAG, param, p)).value);
    assertTrue(new File(path).length() > 0);
  }
}
