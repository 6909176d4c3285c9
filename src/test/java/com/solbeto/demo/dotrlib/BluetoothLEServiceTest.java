package com.solbeto.demo.dotrlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLEServiceTest {
    private static final String ADDRESS = "00:11:22:AA:BB:CC";
    private BluetoothLEService service;
    private BluetoothGatt gatt;
    private ShadowBluetoothGatt shadowGatt;

    @Before
    public void bindAndConnect() {
        BluetoothLEService created = Robolectric.buildService(BluetoothLEService.class).create().get();
        service = ((BluetoothLEService.LocalBinder) created.onBind(new Intent())).getService();
        assertSame(created, service);
        service.connect(ADDRESS);
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts();
        assertEquals(1, gatts.size());
        gatt = gatts.get(0);
        shadowGatt = shadowOf(gatt);
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties, 0);
        new BluetoothGattService(BluetoothLEService.UUID_VENDOR_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).addCharacteristic(c);
        c.setValue(value);
        return c;
    }

    @Test
    public void connectHandsTheCallbackToTheGattConnection() {
        assertEquals(ADDRESS, gatt.getDevice().getAddress());
        assertSame(service, ((BleGattCallback) shadowGatt.getGattCallback()).owner);
        assertEquals(BluetoothGatt.STATE_CONNECTING, service.connectionState);
    }

    @Test
    public void connectionChangesArriveWithTheAddress() {
        shadowGatt.notifyConnection(ADDRESS);
        assertEquals(BluetoothGatt.STATE_CONNECTED, service.connectionState);
        Intent intent = lastBroadcast();
        assertEquals("com.solbeto.rfid.ble.ACTION_GATT_CONNECTED", intent.getAction());
        assertEquals(ADDRESS, intent.getStringExtra("address"));
        shadowGatt.notifyDisconnection(ADDRESS);
        assertEquals(BluetoothGatt.STATE_DISCONNECTED, service.connectionState);
        intent = lastBroadcast();
        assertEquals("com.solbeto.rfid.ble.ACTION_GATT_DISCONNECTED", intent.getAction());
        assertEquals(ADDRESS, intent.getStringExtra("address"));
    }

    @Test
    public void aNotificationOfTheHeartRateFormatArrivesAsADecimalString() {
        BluetoothGattCharacteristic c = characteristic(BluetoothLEService.UUID_HEART_RATE_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[] { 0, (byte) 200 });
        shadowGatt.getGattCallback().onCharacteristicChanged(gatt, c, c.getValue());
        Intent intent = lastBroadcast();
        assertEquals("com.solbeto.rfid.ble.ACTION_DATA_AVAILABLE", intent.getAction());
        assertEquals("200", intent.getStringExtra("com.solbeto.rfid.ble.EXTRA_DATA"));
        // Bit 0 of the value's flag byte asks for a 16-bit rate.
        c.setValue(new byte[] { 1, 0x2c, 0x01 });
        shadowGatt.getGattCallback().onCharacteristicChanged(gatt, c, c.getValue());
        assertEquals("300", lastBroadcast().getStringExtra("com.solbeto.rfid.ble.EXTRA_DATA"));
    }

    @Test
    public void aReadArrivesAsItsBytes() {
        byte[] value = { 0x6f, 0x6b, 0x0d };
        BluetoothGattCharacteristic c = characteristic(BluetoothLEService.UUID_SPP_CONFIG,
                BluetoothGattCharacteristic.PROPERTY_READ, value);
        gatt.readCharacteristic(c);
        Intent intent = lastBroadcast();
        assertEquals("com.solbeto.rfid.ble.ACTION_DATA_READ", intent.getAction());
        assertArrayEquals(value, intent.getByteArrayExtra("com.solbeto.rfid.ble.EXTRA_DATA"));
    }

    @Test
    public void aWriteArrivesAsItsBytes() {
        byte[] value = { 0x76, 0x65, 0x72 };
        BluetoothGattCharacteristic c = characteristic(BluetoothLEService.UUID_USER_DESCRIPTION,
                BluetoothGattCharacteristic.PROPERTY_WRITE, new byte[0]);
        c.setValue(value);
        gatt.writeCharacteristic(c);
        Intent intent = lastBroadcast();
        assertEquals("com.solbeto.rfid.ble.ACTION_DATA_WRITE", intent.getAction());
        assertArrayEquals(value, intent.getByteArrayExtra("com.solbeto.rfid.ble.EXTRA_DATA"));
    }
}
