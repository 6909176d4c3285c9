/*
 * A bound Android service that opens a Bluetooth LE GATT connection to a device chosen by address
 * and reports what it receives as broadcast intents. Clients bind, get the service instance
 * through LocalBinder, then call connect. A BleGattCallback built with this service receives the
 * GATT events and can use the package-visible fields and broadcast methods. Unbinding closes the
 * GATT handle.
 */
package com.solbeto.demo.dotrlib;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

@TargetApi(18)
public class BluetoothLEService extends Service {
    public final static UUID UUID_HEART_RATE_MEASUREMENT = UUID.fromString(GattUuids.heartRateMeasurementUuid);
    public final static UUID UUID_VENDOR_SERVICE = UUID.fromString(GattUuids.vendorServiceUuid);
    public final static UUID UUID_SPP_CONFIG = UUID.fromString(GattUuids.sppConfigUuid);
    public final static UUID UUID_SPP_DATA_ACK = UUID.fromString(GattUuids.sppDataAckUuid);
    public final static UUID UUID_SPP_DATA_UNACK = UUID.fromString(GattUuids.sppDataUnAckUuid);
    public final static UUID UUID_USER_DESCRIPTION = UUID.fromString(GattUuids.userDescriptionUuid);
    public final static UUID UUID_CLIENT_CONFIG_DESCRIPTOR = UUID.fromString(GattUuids.clientConfigDescriptorUuid);

    /**
     * Set by connect to the address last requested.
     */
    String deviceAddress;
    private BluetoothGatt gatt = null;

    /**
     * Package-visible so code outside this class can read or update it, and set to
     * STATE_CONNECTING by connect.
     */
    int connectionState = 0;
    private final BluetoothGattCallback gattCallback = new BleGattCallback(this);

    void broadcastCharacteristic(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);

        if (UUID_HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
            // Requires a value of at least one byte, because byte 0 holds the flags.
            int flag = characteristic.getValue()[0];
            int format;
            // Bit 0 of the value's flag byte picks the width: UINT16 reads bytes 1-2 little-endian,
            // UINT8 reads byte 1 only.
            if ((flag & 0x01) != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
            }

            // Offset 1 skips the flag byte; for example, value {0x01, 0x48, 0x00} has bit 0 set,
            // so it reads UINT16 0x0048 and sends the string "72".
            final int heartRate = characteristic.getIntValue(format, 1);
            intent.putExtra("com.solbeto.rfid.ble.EXTRA_DATA", String.valueOf(heartRate));

        } else {

            final byte[] data = characteristic.getValue();
            // A null or empty value still sends the intent, just without the data extra.
            if (data != null && data.length > 0) {
                final StringBuilder stringBuilder = new StringBuilder(data.length);
                for (byte byteChar : data) {
                    stringBuilder.append(String.format("%02X ", byteChar));
                }

                // Other characteristics send the raw bytes rather than a string.
                intent.putExtra("com.solbeto.rfid.ble.EXTRA_DATA", data);

            }
        }

        sendBroadcast(intent);
    }

    void broadcastAddress(final String action, String address) {
        Intent intent = new Intent(action);
        intent.putExtra("address", address);
        sendBroadcast(intent);
    }

    /**
     * Connects to the GATT server of the device at address. gattCallback reports the outcome.
     */
    public void connect(String address) {
        deviceAddress = address;
        // Passing false for autoConnect makes a direct connection attempt instead of waiting for
        // the device to appear.
        gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).connectGatt(this, false, gattCallback);
        // Marked as connecting as soon as the request is made, before any callback result arrives.
        connectionState = BluetoothGatt.STATE_CONNECTING;
    }

    public void close() {
        // Nulling gatt after closing lets repeated calls return here harmlessly.
        if (gatt == null) {
            return;
        }
        gatt.close();
        gatt = null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the GATT connection when clients unbind.
        close();

        return super.onUnbind(intent);
    }

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BluetoothLEService getService() {
            return BluetoothLEService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
