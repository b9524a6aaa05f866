/*
 * Converts a BLE scan result or a Bluetooth device into a React Native WritableMap for JavaScript,
 * storing the device address under both identifier and mac.
 */
package com.ixreno;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class BleHelper {

    static public WritableMap toWritableMap(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        ScanRecord scanRecord = result.getScanRecord();
        WritableMap map = Arguments.createMap();
        map.putString("identifier", device.getAddress());
        map.putString("mac", device.getAddress());
        map.putString("name", device.getName());
        // A null scan record puts localName as null. The BluetoothDevice overload omits localName
        // entirely.
        map.putString("localName", scanRecord == null ? null : scanRecord.getDeviceName());
        return map;
    }

    public static WritableMap toWritableMap(BluetoothDevice device) {
        // Unlike the ScanResult overload, a null input returns null instead of a map.
        if (device == null) {
            return null;
        }

        WritableMap map = Arguments.createMap();
        map.putString("identifier", device.getAddress());
        map.putString("mac", device.getAddress());
        map.putString("name", device.getName());
        return map;
    }
}
