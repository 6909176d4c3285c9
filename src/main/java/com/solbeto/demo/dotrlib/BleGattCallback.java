/*
 * Turns GATT callbacks into broadcasts sent through the owning BluetoothLEService, and keeps that
 * service's connectionState in step with the link. Successful reads and writes, every notification
 * and every descriptor write each become one broadcast carrying the characteristic or the status.
 * Connect, disconnect and service discovery also move connectionState. The callbacks read the
 * owner's deviceAddress, so it must be set before a connection is opened.
 */
package com.solbeto.demo.dotrlib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

class BleGattCallback extends BluetoothGattCallback
{
	final BluetoothLEService owner;

	BleGattCallback(BluetoothLEService service) {
		super();
		owner = service;
	}
	
	@Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS)
            owner.broadcastCharacteristic( "com.solbeto.rfid.ble.ACTION_DATA_READ", characteristic);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS)
            owner.broadcastCharacteristic( "com.solbeto.rfid.ble.ACTION_DATA_WRITE", characteristic);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications carry no status, so every change is forwarded.
        owner.broadcastCharacteristic( "com.solbeto.rfid.ble.ACTION_DATA_AVAILABLE", characteristic);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            try {
                // The connected state and its broadcast come only after this two-second sleep,
                // which blocks the callback thread for that time.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            owner.connectionState = BluetoothGatt.STATE_CONNECTED;
            owner.broadcastAddress("com.solbeto.rfid.ble.ACTION_GATT_CONNECTED", owner.deviceAddress);
        }
        else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // connectionState is cleared before the address check, so a disconnect from any device
            // marks the service disconnected. Only the broadcast is limited to the device in
            // deviceAddress, compared ignoring case.
            owner.connectionState = BluetoothGatt.STATE_DISCONNECTED;
            if (!owner.deviceAddress.equalsIgnoreCase(gatt.getDevice().getAddress()))
                return; 
            owner.broadcastAddress( "com.solbeto.rfid.ble.ACTION_GATT_DISCONNECTED", owner.deviceAddress);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Unlike the characteristic callbacks, this one broadcasts whatever the status and passes
        // it in gattStatus, so receivers decide.
        Intent intent = new Intent("com.solbeto.rfid.ble.ACTION_DESCRIPTOR_WRITE");
        intent.putExtra("gattStatus", status);
        intent.putExtra("uuidDescriptor", descriptor.getUuid());
        owner.sendBroadcast(intent);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS)
        {
        	// One above STATE_CONNECTED, so a link with services found is told apart from one that
        	// is merely connected.
        	owner.connectionState = BluetoothGatt.STATE_CONNECTED+1; 
        	owner.broadcastAddress( "com.solbeto.rfid.ble.ACTION_GATT_SERVICES_DISCOVERED", owner.deviceAddress);
        }
    }
}
