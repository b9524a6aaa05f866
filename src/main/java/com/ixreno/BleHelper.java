package com.ixreno;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class BleHelper {

    /**
     * identifier and mac both carry the device address. localName is taken from the advertised
     * scan record, name from the device.
     */
    static public WritableMap toWritableMap(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        ScanRecord scanRecord = result.getScanRecord();
        WritableMap device2 = Arguments.createMap();
        device2.putString("identifier", device.getAddress());
        device2.putString("mac", device.getAddress());
        device2.putString("name", device.getName());
        device2.putString("localName", scanRecord == null ? null : scanRecord.getDeviceName());
        return device2;
    }

    public static WritableMap toWritableMap(BluetoothDevice device) {
        // A null device yields null rather than an empty map.
        if (device == null) {
            return null;
        }

        WritableMap device2 = Arguments.createMap();
        device2.putString("identifier", device.getAddress());
        device2.putString("mac", device.getAddress());
        device2.putString("name", device.getName());
        return device2;
    }
}
