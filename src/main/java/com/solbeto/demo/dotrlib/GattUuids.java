/*
 * Lists the GATT UUID strings for the reader's custom services and characteristics and for
 * standard ones, plus a private map from UUID string to display name. The standard entries use the
 * Bluetooth base UUID form 0000xxxx-0000-1000-8000-00805f9b34fb with a 16-bit assigned number.
 */
package com.solbeto.demo.dotrlib;

import java.util.HashMap;

public class GattUuids {
    public static String heartRateMeasurementUuid = "00002a37-0000-1000-8000-00805f9b34fb"; // 心跳数据

    /**
     * Same string as clientConfigDescriptorUuid, so either name matches the client configuration
     * descriptor.
     */
    public static String clientConfigUuid = "00002902-0000-1000-8000-00805f9b34fb";

    public static String vendorServiceUuid = "1d5688de-866d-3aa4-ec46-a1bddb37ecf6";

    public static String sppConfigUuid = "7fb03169-d527-4ca8-b9f0-c6f4a887c2fa"; // SPP配置项 特征uuid
    public static String sppDataAckUuid = "af20fbac-2518-4998-9af7-af42540731b3"; // spp数据带应答 特征uuid
    public static String sppDataUnAckUuid = "99db0f4b-b2ec-4cf8-ba6e-dd835743758c";

    public static String dfuServiceUuid = "4f3edfe7-6f17-4f87-b2ee-ea2cdac0dd02";
    public static String dfuRebootUuid = "590c4bd9-b5e2-4a1a-867e-9b033ed1eadb"; // 重启

    public static String userDescriptionUuid = "00002901-0000-1000-8000-00805f9b34fb"; // 用户描述
    public static String clientConfigDescriptorUuid = "00002902-0000-1000-8000-00805f9b34fb"; // 通知,指示配置


    /**
     * Keys are lowercase strings, so a lookup must use the same case. UUID.toString also yields
     * lowercase.
     */
    private static HashMap<String, String> uuidNames = new HashMap<>();

    static {
        // Services.
        uuidNames.put("0000180d-0000-1000-8000-00805f9b34fb", "Heart Rate Service");
        uuidNames.put("00001800-0000-1000-8000-00805f9b34fb", "Device Info Service(D)");
        uuidNames.put("0000180a-0000-1000-8000-00805f9b34fb", "Manufacturer Service(D)");
        // Characteristics.
        uuidNames.put(heartRateMeasurementUuid, "Heart Rate Measurement");
        uuidNames.put("00002a00-0000-1000-8000-00805f9b34fb", "Device Name-1(Test)");
        uuidNames.put("00002a01-0000-1000-8000-00805f9b34fb", "Device Name-2(Test)");
        uuidNames.put("00002a24-0000-1000-8000-00805f9b34fb", "Descriptions(Test)");
        uuidNames.put("00002a26-0000-1000-8000-00805f9b34fb", "F/W Version-1(Test)");
        uuidNames.put("00002a27-0000-1000-8000-00805f9b34fb", "F/W Version-2(Test)");
        uuidNames.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name(Org)");
        // Static initializers run in source order, so the UUID fields declared above already hold
        // their strings when they are used as keys here.
        uuidNames.put(sppConfigUuid, "SPP Config");
        uuidNames.put(sppDataAckUuid, "SPP Data Ack");
        uuidNames.put(sppDataUnAckUuid, "SPP Data unAck");
        uuidNames.put(dfuRebootUuid, "DFU Reboot Trig");
    }
}
