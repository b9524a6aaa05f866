/*
 * Drives BelvaFenModule's promise methods against an in-memory CloudOpenSDK whose devices, records
 * and tokens each test fills in, and checks the maps, codes and messages each promise settles
 * with. cloud() rebuilds that SDK and routes RxJava io work onto the calling thread. That lets
 * call() hand a method a harness promise, drain the looper once and read the result straight away.
 * setUp must run cloud() before the module is created, and tearDown resets RxJava so the scheduler
 * hook does not leak into other tests. HKVideoViewTest imports cloud(), at() and call()
 * statically.
 */
package com.belvafen;

import static org.junit.Assert.*;

import com.belvafen.utils.TransformUtils;
import com.belvafen.videoview.model.ControlPTZModel;
import com.facebook.react.bridge.*;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.ptz.*;
import com.solbedor.mobile.testing.RnHarness;
import com.solbedor.mobile.testing.RnHarness.Settled;
import com.videogo.openapi.bean.*;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.*;
import java.util.function.Consumer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelvaFenModuleTest {
  private CloudOpenSDK cloud;
  private BelvaFenModule fen;

  /**
   * Parses the same "yyyy-MM-dd HH:mm:ss" pattern the module reads and writes, so a fixture of
   * 2024-05-01 08:00:00 is expected back as that exact text.
   */
  static Calendar at(String time) {
    Calendar c = Calendar.getInstance();
    c.setTime(com.videogo.util.DateTimeUtil.parseStringToDate(time, "yyyy-MM-dd HH:mm:ss"));
    return c;
  }

  /** The stand-in cloud: C1 (PTZ, talk, two channels), C2 offline, C3 plain; io work on the caller's thread. */
  static CloudOpenSDK cloud() {
    // The trampoline runs each io task on the subscribing thread, so the module's Rx chains finish
    // inside call() rather than on a background pool.
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    // Reset runs before getInstance, so the instance filled below is the one the module is built
    // against in setUp.
    CloudOpenSDK.reset();
    CloudOpenSDK cloud = CloudOpenSDK.getInstance();
    cloud.appKey = "app-key";
    // The constructor's 2 gives C1 a second channel for the camera-2 record below. Its flags are
    // the ones deviceInfoAndPagedDeviceList reads back: PTZ and audio on/off set, sound wave,
    // mirror and zoom clear.
    cloud.devices.put("C1", new EZDeviceInfo("C1", "Gate", 2).setSupport(EZDeviceInfo.Talkback.FULL_DUPLEX, true, false, false, true, false));
    cloud.devices.put("C2", new EZDeviceInfo("C2", "Yard", 1));
    // HKVideoViewTest depends on this status to get DEVICE_OFFLINE when it plays C2.
    cloud.devices.get("C2").setStatus(2);
    cloud.devices.put("C3", new EZDeviceInfo("C3", "Hall", 1));
    return cloud;
  }

  /**
   * The returned Settled is read at once through value, code() or message(). A method that settles
   * later on another thread would still be pending here.
   */
  static Settled call(Consumer<Promise> method) {
    Settled p = RnHarness.promise();
    method.accept(p.promise);
    RnHarness.idle();
    return p;
  }

  @Before public void setUp() throws Exception {
    cloud = cloud();
    fen = new RnHarness().module(BelvaFenModule.class);
  }

  @After public void tearDown() {
    RxJavaPlugins.reset();
  }

  /**
   * Before init, getHKInfo rejects with code 500, and init without a map does too. After a good
   * init the init token stays as oauthToken, while setAccessToken's token becomes accessToken and
   * the "Bearer " authorization value.
   */
  @Test public void initStartsTheSdkAndGetHKInfoReadsItsTokens() {
    assertEquals("500", call(p -> fen.getHKInfo(p)).code());
    assertEquals("500", call(p -> fen.init(null, p)).code());
    assertTrue(call(p -> fen.init(JavaOnlyMap.of("token", "t1", "isDebug", false), p)).settled);
    call(p -> fen.setAccessToken("t2", p));
    ReadableMap info = (ReadableMap) call(p -> fen.getHKInfo(p)).value;
    assertEquals("app-key", info.getString("appKey"));
    assertEquals("t1", info.getString("oauthToken"));
    assertEquals("t2", info.getString("accessToken"));
    assertEquals("Bearer t2", info.getString("authorizationVal"));
    assertEquals("stand-in-1.0", info.getString("version"));
  }

  @Test public void deviceInfoAndPagedDeviceList() {
    call(p -> fen.init(JavaOnlyMap.of("token", "t1"), p));
    ReadableMap c1 = (ReadableMap) call(p -> fen.getDeviceInfo(JavaOnlyMap.of("deviceSerial", "C1"), p)).value;
    assertEquals("Gate", c1.getString("deviceName"));
    assertEquals(1, c1.getInt("isSupportTalk"));
    assertTrue(c1.getBoolean("isSupportPTZ") && c1.getBoolean("isSupportAudioOnOff"));
    assertFalse(c1.getBoolean("isSupportSoundWave") || c1.getBoolean("isSupportMirrorCenter") || c1.getBoolean("isSupportZoom"));
    assertEquals("device C9 does not exist", call(p -> fen.getDeviceInfo(JavaOnlyMap.of("deviceSerial", "C9"), p)).message());

    // Page 1 of size 2 over C1, C2 and C3 skips 1 × 2 = 2 devices and leaves only C3, so pageIndex
    // counts from zero.
    ReadableArray page = (ReadableArray) call(p -> fen.getDeviceList(JavaOnlyMap.of("pageIndex", 1, "pageSize", 2), p)).value;
    assertEquals(1, page.size());
    assertEquals("C3", page.getMap(0).getString("deviceSerial"));
  }

  @Test public void recordSearchesEchoTheRequestWithTheRecordingsInRange() {
    call(p -> fen.init(JavaOnlyMap.of("token", "t1"), p));
    // Each row is file id, start time and camera number. f2 falls on the next day and f3 on camera
    // 2, so only f1 matches the channel-1 day query below.
    for (String[] r : new String[][] {{"f1", "2024-05-01 08:00:00", "1"}, {"f2", "2024-05-02 08:00:00", "1"}, {"f3", "2024-05-01 09:00:00", "2"}}) {
      EZCloudRecordFile file = new EZCloudRecordFile();
      file.setFileId(r[0]);
      file.setDeviceSerial("C1");
      file.setCameraNo(Integer.parseInt(r[2]));
      file.setStartTime(at(r[1]));
      // Replacing " 0" with " 1" adds ten hours: 08:00:00 becomes 18:00:00, the stopTime asserted
      // later.
      file.setStopTime(at(r[1].replace(" 0", " 1")));
      file.setEncryption("sum-" + r[0]);
      cloud.cloudRecords.add(file);
    }
    EZDeviceRecordFile onDevice = new EZDeviceRecordFile();
    onDevice.setStartTime(at("2024-05-01 07:00:00"));
    onDevice.setStopTime(at("2024-05-01 07:30:00"));
    onDevice.setCameraType(2);
    cloud.deviceRecords("C1", 1).add(onDevice);
    JavaOnlyMap day = JavaOnlyMap.of("deviceSerial", "C1", "channelNo", 1,
        "startTime", "2024-05-01 00:00:00", "endTime", "2024-05-01 23:59:59");

    // The reply echoes the request's deviceSerial and renames record fields: encryption becomes
    // keyCheckSum, deviceSerial becomes devSerial and cameraNo becomes channelNo.
    ReadableMap fromCloud = (ReadableMap) call(p -> fen.searchRecordFileFromCloud(day, p)).value;
    assertEquals("C1", fromCloud.getString("deviceSerial"));
    ReadableMap f1 = fromCloud.getArray("list").getMap(0);
    assertEquals(1, fromCloud.getArray("list").size());
    assertEquals("f1", f1.getString("fileId"));
    assertEquals("2024-05-01 08:00:00", f1.getString("startTime"));
    assertEquals("2024-05-01 18:00:00", f1.getString("stopTime"));
    assertEquals("sum-f1", f1.getString("keyCheckSum"));
    assertEquals("C1", f1.getString("devSerial"));
    assertEquals(1, f1.getInt("channelNo"));

    // Device records use begin and end instead of startTime and stopTime, and cameraType comes
    // back as channelType.
    ReadableMap fromDevice = (ReadableMap) call(p -> fen.searchRecordFileFromDevice(day, p)).value;
    ReadableMap d1 = fromDevice.getArray("list").getMap(0);
    assertEquals("2024-05-01 07:00:00", d1.getString("begin"));
    assertEquals("2024-05-01 07:30:00", d1.getString("end"));
    assertEquals(2, d1.getInt("channelType"));

    JavaOnlyMap unknown = JavaOnlyMap.of("deviceSerial", "C9", "channelNo", 1);
    assertEquals("device C9 does not exist", call(p -> fen.searchRecordFileFromCloud(unknown, p)).message());
  }

  @Test public void controlPTZResolvesTrueOrRejects500() {
    call(p -> fen.init(JavaOnlyMap.of("token", "t1"), p));
    // Command 8 maps to ZOOMIN, as ptzCommandAndActionMapping shows.
    JavaOnlyMap move = JavaOnlyMap.of("serial", "C1", "channelNo", 1, "command", 8, "action", "START", "speed", 1);
    assertEquals(true, call(p -> fen.controlPTZ(move, p)).value);
    JavaOnlyMap noPtz = JavaOnlyMap.of("serial", "C3", "channelNo", 1, "command", 0, "action", "STOP", "speed", 1);
    // C3 was created without PTZ support, so the same call rejects with 500 instead of resolving.
    assertEquals("500", call(p -> fen.controlPTZ(noPtz, p)).code());
  }

  @Test public void ptzCommandAndActionMapping() {
    // Commands are looked up by number (8 is ZOOMIN, 11 FAR_FOCUS, 12 UP). Actions are matched by
    // text, and lowercase "start" does not match START, so it maps to STOP.
    ControlPTZModel m = TransformUtils.readableMap2Object(JavaOnlyMap.of("command", 8, "action", "START"), ControlPTZModel.class);
    assertEquals(PTZCommand.ZOOMIN, m.getPTZCommand());
    assertEquals(PTZAction.START, m.getPTZAction());
    m.setCommand(11);
    assertEquals(PTZCommand.FAR_FOCUS, m.getPTZCommand());
    m.setCommand(12);
    m.setAction("start");
    assertEquals(PTZCommand.UP, m.getPTZCommand());
    assertEquals(PTZAction.STOP, m.getPTZAction());
  }
}
