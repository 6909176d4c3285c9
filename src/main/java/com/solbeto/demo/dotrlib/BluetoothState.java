/*
 * Holds the chosen Bluetooth device's name and address in static fields, along with a saved copy
 * and an active flag, all shared by every caller. setDevice records the current pair and
 * saveDevice copies it to the saved pair, so call order decides what is saved.
 */
package com.solbeto.demo.dotrlib;

import android.bluetooth.BluetoothAdapter;

public class BluetoothState {
    private static boolean active;
    private static String address;
    private static String name;
    private static String savedAddress;
    private static String savedName;
    
    public static class AdapterHolder {
        /**
         * Looked up once, when AdapterHolder is first used, and null on a device without
         * Bluetooth.
         */
        private static BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        public static boolean isAdapterEnabled() {
            return adapter != null && adapter.isEnabled();
        }

        /**
         * Needs a non-null adapter, as does enableAdapter.
         */
        public static void disableAdapter() {
            adapter.disable();
        }

        public static void enableAdapter() {
            adapter.enable();
        }
    }


    public static void saveDevice() {
        savedName = name;
        savedAddress = address;
    }

    public static void setDevice(String pName, String pAddress) {
        name = pName;
        address = pAddress;
    }

    public static void activate() {
        active = true;
    }

    public static void deactivate() {
        active = false;
    }

    public static String getName() {
        return name;
    }

    public static String getAddress() {
        return address;
    }

    public static String getSavedName() {
        return savedName;
    }

    public static String getSavedAddress() {
        return savedAddress;
    }

    public static boolean isActive() {
        return active;
    }
}
