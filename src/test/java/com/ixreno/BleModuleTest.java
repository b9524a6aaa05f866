/*
 * Drives BleModule through Robolectric's Bluetooth shadows. It covers adapter state and the enable
 * request, LE scanning with per-scan de-duplication, and connection. A connection counts only when
 * a characteristic with UUID FFF1 is discovered. It also covers disconnection and notification
 * monitoring. setUp turns the adapter off and calls initBle before each test. advert builds a scan
 * result carrying only a name, scanning fetches the callback startScan registered, and connect
 * imitates a JS connect and then offers services. Results come back through harness promises and
 * h.emitted, the list of values the module sent to JS under an event name.
 */
package com.ixreno;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.*;
import android.bluetooth.le.*;
import android.content.Intent;
import com.facebook.react.bridge.*;
import com.solbedor.mobile.testing.RnHarness;
import com.solbedor.mobile.testing.RnHarness.Settled;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BleModuleTest {
  private static final String A1 = "AA:BB:CC:DD:EE:01", A2 = "AA:BB:CC:DD:EE:02";
  /**
   * The 16-bit FFF1 expanded with the Bluetooth base UUID.
   */
  private static final UUID FFF1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
  private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
  private RnHarness h;
  private BleModule ble;

  @Before public void setUp() throws Exception {
    // Starting disabled makes isBleEnable resolve false and openSetting ask to enable.
    shadowOf(adapter).setEnabled(false);
    h = new RnHarness();
    ble = h.module(BleModule.class);
    ble.initBle(RnHarness.promise().promise);
  }

  private ScanResult advert(String address, String name) {
    // One advertising structure: a length byte, a type byte, then the name. The length counts the
    // type byte plus the name, so "Band" gives 1 + 4 = 5.
    byte[] record = (".." + name).getBytes();
    record[0] = (byte) (1 + name.length());
    record[1] = 0x09; // complete local name
    return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(record), -50, 0);
  }

  private ScanCallback scanning() {
    // Takes the first registered callback, so startScan must have run and not yet been stopped.
    return shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
  }

  /** Connects as JS does (a native map) and lets the device offer these characteristics. */
  private BluetoothGatt connect(Settled promise, UUID... characteristics) {
    // Uses a native map built from a JS-style map, as a real bridge call passes, unlike the
    // JavaOnlyMap other calls use.
    ble.connectToDevice(Arguments.makeNativeMap(JavaOnlyMap.of("identifier", A1, "name", "Band").toHashMap()), promise.promise);
    BluetoothDevice device = adapter.getRemoteDevice(A1);
    BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
    BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), 0);
    // 16 is BluetoothGattCharacteristic.PROPERTY_NOTIFY, so each offered characteristic can
    // notify.
    for (UUID uuid : characteristics) service.addCharacteristic(new BluetoothGattCharacteristic(uuid, 16, 0));
    // The service is offered before the connected state is simulated, so discovery started on
    // connect finds it.
    shadowOf(gatt).addDiscoverableService(service);
    shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    return gatt;
  }

  @Test public void adapterStateIsReportedAndSettingsOpenedWhenOff() {
    Settled enabled = RnHarness.promise(), open = RnHarness.promise(), again = RnHarness.promise();
    ble.isBleEnable(enabled.promise);
    assertEquals(false, enabled.value);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // openSetting starts its intent from the current activity, so one must be resumed first.
    h.context.onHostResume(activity);
    ble.openSetting(open.promise);
    assertEquals(true, open.value);
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());

    shadowOf(adapter).setEnabled(true);
    // The STATE_ON broadcast makes the module emit true, after the false emitted earlier.
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
        .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
    RnHarness.idle();
    assertEquals(List.of(false, true), h.emitted("isBleEnable"));
    ble.openSetting(again.promise);
    // With the adapter already on, openSetting resolves false and requests nothing.
    assertEquals(false, again.value);
  }

  @Test public void scanReportsEachAddressOncePerScanAndReannouncesTheConnectedDevice() {
    ble.startScan();
    scanning().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert(A1, "Band"));
    // The batch repeats A1, so only A2 is new, which gives two events in all.
    scanning().onBatchScanResults(List.of(advert(A1, "Band"), advert(A2, "Tag")));
    List<Object> found = h.emitted("didDiscoverPeripheral");
    assertEquals(2, found.size());
    assertEquals(A1, ((ReadableMap) found.get(0)).getString("identifier"));
    assertEquals("Band", ((ReadableMap) found.get(0)).getString("localName"));
    ble.stopScan();
    // stopScan removes the scan callback.
    assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

    connect(RnHarness.promise(), FFF1);
    ble.startScan();
    scanning().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert(A1, "Band"));
    found = h.emitted("didDiscoverPeripheral");
    // Four events: the two from the first scan, the connected device re-announced with its "name"
    // at index 2, and A1 again because de-duplication starts over each scan.
    assertEquals(4, found.size());
    assertEquals("Band", ((ReadableMap) found.get(2)).getString("name"));
  }

  @Test public void connectResolvesTrueWhenFff1IsFoundAndDisconnectForgetsTheDevice() {
    Settled connected = RnHarness.promise(), device = RnHarness.promise(), none = RnHarness.promise(), next = RnHarness.promise();
    BluetoothGatt old = connect(connected, UUID.randomUUID(), FFF1);
    assertEquals(true, connected.value);
    ble.getConnectedDevice(device.promise);
    assertEquals(A1, ((ReadableMap) device.value).getString("identifier"));
    // A new connect to A2 while A1 is still linked; A1's late disconnect must not settle this
    // promise.
    ble.connectToDevice(JavaOnlyMap.of("identifier", A2), next.promise);
    shadowOf(adapter.getRemoteDevice(A1)).simulateGattConnectionChange(0, BluetoothProfile.STATE_DISCONNECTED);
    assertFalse("the old link's late loss leaves the new connect alone", next.settled);
    ble.disConnect(RnHarness.promise().promise);
    // disConnect is expected to close both the old A1 link and the pending A2 one.
    assertTrue(shadowOf(old).isClosed() && shadowOf(shadowOf(adapter.getRemoteDevice(A2)).getBluetoothGatts().get(0)).isClosed());
    ble.getConnectedDevice(none.promise);
    // After disconnecting, getConnectedDevice resolves with null rather than rejecting.
    assertTrue(none.settled && none.value == null);
  }

  @Test public void connectFailures() {
    Settled noId = RnHarness.promise(), noFff1 = RnHarness.promise(), lost = RnHarness.promise();
    ble.connectToDevice(JavaOnlyMap.of("name", "Band"), noId.promise);
    assertEquals("identifier cannot be empty", noId.message());
    connect(noFff1, UUID.randomUUID());
    // Without FFF1 the connect resolves false rather than rejecting.
    assertEquals(false, noFff1.value);

    ble.connectToDevice(JavaOnlyMap.of("identifier", A2), lost.promise);
    int before = h.emitted("didDisconnected").size();
    // Losing the link before it connects emits didDisconnected and rejects the pending connect
    // with "connect cancel".
    shadowOf(adapter.getRemoteDevice(A2)).simulateGattConnectionChange(0, BluetoothProfile.STATE_DISCONNECTED);
    assertEquals(before + 1, h.emitted("didDisconnected").size());
    assertEquals("connect cancel", lost.message());
  }

  @Test public void monitorEmitsEveryFifthNotification() {
    Settled before = RnHarness.promise(), on = RnHarness.promise();
    ble.monitorBleData(true, before.promise);
    // Monitoring before any connection resolves false.
    assertEquals(false, before.value);
    BluetoothGatt gatt = connect(RnHarness.promise(), FFF1);
    BluetoothGattCharacteristic characteristic = gatt.getServices().get(0).getCharacteristic(FFF1);
    // Adds the standard client characteristic configuration descriptor (0x2902); enabling
    // monitoring writes ENABLE_NOTIFICATION_VALUE to it.
    characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
    ble.monitorBleData(true, on.promise);
    assertEquals(true, on.value);
    assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
    // Eleven notifications give emits at the 5th and 10th; the 11th is one of four towards the
    // next emit.
    for (int i = 1; i <= 11; i++) {
      characteristic.setValue("v" + i);
      shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }
    assertEquals(List.of("v5", "v10"), h.emitted("didUpdateBleData"));
  }
}
