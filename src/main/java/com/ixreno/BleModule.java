/*
 * React Native module that scans for BLE peripherals, keeps one GATT connection and relays
 * notifications from one characteristic to JavaScript as events. initBle must run first, because
 * it sets mBluetoothAdapter, which openSetting, startScan, stopScan and connectToDevice use
 * without a null check. A connection runs connectGatt, then an MTU request once connected, then
 * service discovery after the MTU change, and finally a search for the fff1 characteristic that
 * settles the connect promise. monitorBleData then turns notifications on. disConnectInternal is
 * the single teardown path, clearing the link state and rejecting any pending connect promise.
 */
package com.ixreno;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@ReactModule(name = BleModule.NAME)
public class BleModule extends ReactContextBaseJavaModule {
  public static final String NAME = "Ble";
  private BluetoothAdapter mBluetoothAdapter;

  /**
   * Addresses already reported in the current scan. startScan clears it, so each device is emitted
   * once per scan.
   */
  private Set<String> mMacSet = new HashSet<>();
  private static final String TAG = "BleModule";
  public static final String EMIT_DID_DISCOVER_PERIPHERAL = "didDiscoverPeripheral";
  public static final String EMIT_DID_DISCONNECTED = "didDisconnected";
  public static final String EMIT_IS_BLE_ENABLE = "isBleEnable";
  public static final String EMIT_DID_UPDATE_BLE_DATA = "didUpdateBleData";
  private DeviceEventManagerModule.RCTDeviceEventEmitter mEmitter;
  /**
   * Settled exactly once: resolved true or false in onServicesDiscovered or rejected by
   * disConnectInternal, then set to null.
   */
  private Promise mConnectToDeviceBoolPromise;
  private ReadableMap mConnectedDevice;
  /**
   * Holds the JavaScript peripheral map during a connect and moves into mConnectedDevice when the
   * characteristic is found.
   */
  private ReadableMap mConnectingDevice;
  private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
        // STATE_OFF is the default when the extra is missing. Intermediate states such as turning
        // on or off emit nothing.
        int state = intent.getIntExtra(
          BluetoothAdapter.EXTRA_STATE,
          BluetoothAdapter.STATE_OFF
        );
        if (state == BluetoothAdapter.STATE_OFF) {
          mEmitter.emit(EMIT_IS_BLE_ENABLE, false);
        } else if (state == BluetoothAdapter.STATE_ON) {
          mEmitter.emit(EMIT_IS_BLE_ENABLE, true);
        }
      }
    }
  };
  /**
   * Never reset, so the every-fifth cadence carries across reconnects and across monitorBleData
   * calls.
   */
  private int mNotifyCnt;
  private final BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
    @Override
    public void onConnectionStateChange(
      BluetoothGatt gatt,
      int status,
      int newState
    ) {
      if (newState == BluetoothProfile.STATE_CONNECTED) {
        // Services are discovered only after onMtuChanged fires, whatever status that callback
        // reports.
        gatt.requestMtu(187);
      } else if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == mGatt) {
        // Only the current link's loss counts. The event is emitted first. disConnectInternal then
        // rejects any pending connect promise.
        mEmitter.emit(EMIT_DID_DISCONNECTED, null);
        disConnectInternal();
      }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
      Log.d(
        TAG,
        "onMtuChanged() called with: gatt = [" +
          gatt +
          "], mtu = [" +
          mtu +
          "], status = [" +
          status +
          "]"
      );
      gatt.discoverServices();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      super.onServicesDiscovered(gatt, status);
      // The labelled break ends both loops at the first match, so the first matching
      // characteristic in service order wins.
      outer: for (BluetoothGattService service : gatt.getServices()) {
        Log.d(TAG, "onServicesDiscovered: " + service.getUuid());
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
          if (characteristic.getUuid().equals(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"))) {
            mCharacteristic = characteristic;
            //通知连接成功
            mConnectedDevice = mConnectingDevice;
            mConnectingDevice = null;
            if (mConnectToDeviceBoolPromise != null) {
              mConnectToDeviceBoolPromise.resolve(true);
              mConnectToDeviceBoolPromise = null;
            }
            break outer;
          }
        }
      }
      // connectToDevice cleared mCharacteristic beforehand, so null here means no match was found.
      // The promise then resolves false rather than being rejected, and the link is torn down.
      if (mCharacteristic == null) {
        if (mConnectToDeviceBoolPromise != null) {
          mConnectToDeviceBoolPromise.resolve(false);
          mConnectToDeviceBoolPromise = null;
        }
        disConnectInternal();
      }
    }

    @Override
    public void onCharacteristicRead(
      BluetoothGatt gatt,
      BluetoothGattCharacteristic characteristic,
      int status
    ) {
      super.onCharacteristicRead(gatt, characteristic, status);
      Log.d(
        TAG,
        "onCharacteristicRead() called with: characteristic = [" +
          characteristic +
          "], status = [" +
          status +
          "]"
      );
    }

    @Override
    public void onCharacteristicChanged(
      BluetoothGatt gatt,
      BluetoothGattCharacteristic characteristic
    ) {
      super.onCharacteristicChanged(gatt, characteristic);
      mNotifyCnt++;
      //5次提示一次
      if (mNotifyCnt% 5 == 0) {
        // Example: notifications 5, 10 and 15 are emitted and the others are dropped. The value is
        // read as a string from offset 0.
        mEmitter.emit(EMIT_DID_UPDATE_BLE_DATA, characteristic.getStringValue(0));
      }
    }
  };
  private BluetoothGattCharacteristic mCharacteristic;
  private BluetoothGatt mGatt;
  private static final int REQUEST_ENABLE_BT = 100;

  private final ScanCallback callback = new ScanCallback() {
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
      notifyDiscover(result);
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
      for (ScanResult result : results) {
        notifyDiscover(result);
      }
    }

    @Override
    public void onScanFailed(int errorCode) {
      Log.d(
        TAG,
        "onScanFailed() called with: errorCode = [" + errorCode + "]"
      );
    }
  };

  private void notifyDiscover(ScanResult result) {
    // Keyed by address, so a device seen again through single or batch results in the same scan is
    // not emitted again.
    if (!mMacSet.contains(result.getDevice().getAddress())) {
      mEmitter.emit(EMIT_DID_DISCOVER_PERIPHERAL, BleHelper.toWritableMap(result));
      mMacSet.add(result.getDevice().getAddress());
    }
  }

  public BleModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public void initialize() {
    super.initialize();
    // Fetched once here, and every event in this class goes through this emitter.
    mEmitter =
        getReactApplicationContext()
            .getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter.class
            );
  }

  @ReactMethod
  public void initBle(Promise promise) {
    Log.d(TAG, "initBle() called");
    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (mBluetoothAdapter == null) {
      promise.reject(new Exception("Device doesn't support Bluetooth"));
      return;
    }

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    // The current state is emitted right after registering, so JavaScript gets an initial
    // isBleEnable event followed by later changes.
    getReactApplicationContext().registerReceiver(broadcastReceiver, intentFilter);

    mEmitter.emit(EMIT_IS_BLE_ENABLE, mBluetoothAdapter.isEnabled());
    promise.resolve(true);
  }

  @ReactMethod
  public void isBleEnable(Promise promise) {
    if (mBluetoothAdapter != null) {
      promise.resolve(mBluetoothAdapter.isEnabled());
    } else {
      promise.resolve(false);
    }
  }

  @ReactMethod
  public void openSetting(Promise promise) {
    // Resolves true when an enable request was started and false when Bluetooth was already on.
    // The outcome of the request is not reported.
    if (!mBluetoothAdapter.isEnabled()) {
      Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      getReactApplicationContext()
          .startActivityForResult(
                  enableBtIntent,
                  REQUEST_ENABLE_BT,
                  null
          );
      promise.resolve(true);
    } else {
      promise.resolve(false);
    }
  }

  @ReactMethod
  public void startScan() {
    BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
    // getBluetoothLeScanner returns null while Bluetooth is off, and the scan then does nothing.
    if (bluetoothLeScanner == null) return;

    mMacSet.clear();

    bluetoothLeScanner.startScan(callback);

    // The connected device's stored map is announced as a discovered peripheral. It is not added
    // to mMacSet, so its own scan results can also be emitted.
    if (mConnectedDevice != null) {
      WritableMap map = Arguments.createMap();
      map.merge(mConnectedDevice);
      mEmitter.emit(EMIT_DID_DISCOVER_PERIPHERAL, map);
    }
  }

  @ReactMethod
  public void stopScan() {
    BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
    if (bluetoothLeScanner == null) return;
    bluetoothLeScanner.stopScan(callback);
  }

  @ReactMethod
  public void getConnectedDevice(Promise promise) {
    if (mConnectedDevice != null) {
      WritableMap map = Arguments.createMap();
      map.merge(mConnectedDevice);
      promise.resolve(map);
    } else {
      promise.resolve(null);
    }
  }

  @ReactMethod
  public void connectToDevice(ReadableMap peripheral, Promise promise) {
    // Only identifier is required. It is used as a Bluetooth address, and an invalid one makes
    // getRemoteDevice throw IllegalArgumentException before the promise is stored.
    if (!peripheral.hasKey("identifier")) {
      promise.reject(new Exception("identifier cannot be empty"));
      return;
    }
    // Closes any previous link first, which also rejects an earlier pending connect promise with
    // "connect cancel".
    disConnectInternal();
    String identifier = peripheral.getString("identifier");
    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(identifier);

    // On API 23 and later the transport is forced to LE; older versions use the default transport.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      mGatt = device.connectGatt(getReactApplicationContext(), false, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
    } else {
      mGatt = device.connectGatt(getReactApplicationContext(), false, bluetoothGattCallback);
    }
    mConnectToDeviceBoolPromise = promise;
    mConnectingDevice = peripheral;
  }

  @ReactMethod
  public void monitorBleData(boolean enable, Promise promise){
     // A finished connection is required; without one the promise resolves false rather than being
     // rejected.
     if (mCharacteristic == null || mGatt == null) {
       promise.resolve(false);
       return;
     }
     mGatt.setCharacteristicNotification(mCharacteristic, enable);
     // The peripheral sends notifications only once its client configuration descriptor says so.
     BluetoothGattDescriptor descriptor = mCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
     if (descriptor != null) {
       descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
       mGatt.writeDescriptor(descriptor);
     }
     // Resolves true once the writes are issued, not when the peripheral acknowledges them. A
     // missing descriptor still yields true.
     promise.resolve(true);
  }

  @ReactMethod
  public void disConnect(Promise promise) {
    disConnectInternal();
    promise.resolve(true);
  }

  private void disConnectInternal() {
    if (mGatt != null) {
      mGatt.disconnect();
      mGatt.close();
    }
    // The fields are nulled even when mGatt was already null, so this method can be called any
    // number of times.
    mGatt = null;
    mCharacteristic = null;
    mConnectedDevice = null;
    mConnectingDevice = null;
    // Rejects only a connect still pending. A promise already resolved was set to null when it was
    // settled.
    if (mConnectToDeviceBoolPromise != null) {
      mConnectToDeviceBoolPromise.reject(new Exception("connect cancel"));
      mConnectToDeviceBoolPromise = null;
    }
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }
}
