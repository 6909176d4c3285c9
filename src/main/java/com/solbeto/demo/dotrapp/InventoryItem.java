/*
 * Mutable holder for one inventory row: device type, type and epc are final, while the count, time
 * and rssi setters let an existing row be updated in place without replacing it.
 */
package com.solbeto.demo.dotrapp;

/**
 * One row of an inventory list (InventoryAdapter): device type 1 is an RFID tag, any other a
 * barcode. time and rssi are the reader's optional ",t=" and ",s=" fields, or null.
 */
public class InventoryItem {
    private final int deviceType;
    private final String type;
    private final String epc;
    /**
     * Not checked; any int, including zero or a negative value, is stored as given.
     */
    private int count;
    private String time;
    private String rssi;

    /**
     * Stores every argument as given with no validation, so a null type or epc is kept as null.
     */
    public InventoryItem(int deviceType, String type, String epc, int count, String time, String rssi) {
        this.deviceType = deviceType;
        this.type = type;
        this.epc = epc;
        this.count = count;
        this.time = time;
        this.rssi = rssi;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getType() {
        return type;
    }

    public String getEpc() {
        return epc;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }
}
