/*
 * Drives an RFID reader over a Bluetooth RFCOMM socket. Each command method builds one text line
 * with CommandBuilder and hands it to sendBytes, which writes it through the running
 * ConnectedThread. connectDevice first clears any earlier link. ConnectThread then opens the
 * socket on its own thread and, once connected, starts a ConnectedThread that reads replies into
 * the shared PacketParser and reports to the Callbacks listener. The thread, listener and buffer
 * fields are static, so all instances share one link. setListener must run before any connect or
 * command, because it sets the adapter and the listener.
 */
package com.solbeto.demo.dotrlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class RfidReader {
    /**
     * Its implicit super() runs ConnectThread's constructor first. That creates a new RFCOMM
     * socket when device is set, or calls listener.onDisconnected().
     */
    private class ConnectedThread extends ConnectThread {
        /**
         * The socket this thread reads from and closes. It hides RfidReader's own socket field of
         * the same name.
         */
        private BluetoothSocket socket;
        private boolean connected;
        private InputStream input;
        private OutputStream output;

        public ConnectedThread(BluetoothSocket s) {
            socket = s;
            // Drops bytes left from any earlier link before this one starts reading.
            receiveBuffer.clear();
            connected = false;
            InputStream in = null;
            OutputStream out = null;
            try {
                in = s.getInputStream();
                out = s.getOutputStream();
                // connected turns true only once both streams exist, and ConnectThread starts this
                // thread only in that case.
                connected = true;
            } catch (IOException e) {
                connected = false;
            }
            this.input = in;
            this.output = out;
        }

        @Override
        public void cancel() {
            try {
                // Clearing the flag first ends the read loop. Closing the socket also makes a
                // blocked read throw, so run() returns.
                connected = false;
                this.socket.close();
            } catch (IOException ex) {
            }
        }

        public void write(byte[] data) {
            try {
                // An IOException here is ignored, and the bytes are lost without notice.
                output.write(data);
            } catch (IOException e) {
            }
        }

        public boolean isConnected() {
            return connected;
        }

        @Override
        public void run() {
            // One 1024-byte array is reused for every read. read blocks until data arrives and
            // fills at most that many bytes.
            byte[] buffer = new byte[1024];
            while (connected) {
                int bytesAvailable;

                try {
                    bytesAvailable = this.input.read(buffer);
                    receiveBuffer.appendBytes(buffer, bytesAvailable);
                    // onDataReceived() fires after every received chunk, once the bytes are already in
                    // receiveBuffer.
                    if (listener != null)
                        listener.onDataReceived();
                } catch (IOException e) {
                    // A read failure, such as the one caused when cancel() closes the socket, ends
                    // the thread without a callback.
                    return;
                }
            }
        }
    }

    private class ConnectThread extends Thread {
        public ConnectThread() {
            // device and uuid must already be set by connectDevice. On success the socket is
            // stored on RfidReader and the constructor returns early.
            if (device != null) {
                try {
                    RfidReader.this.socket = device.createRfcommSocketToServiceRecord(uuid);
                    return;
                } catch (IOException e) {
                }
            }
            // Reached when device is null or socket creation fails, so listener must already be
            // set.
            listener.onDisconnected();
        }

        public void cancel() {
        }

        @Override
        public void run() {

            // Stops any discovery scan, which competes with connect() for the radio.
            if (adapter != null)
                adapter.cancelDiscovery();
            if (socket != null) {
                try {
                    // connect() blocks this thread until the link is up or fails.
                    RfidReader.this.socket.connect();
                } catch (IOException ex2) {
                    try {
                        // A failed connect reports through onDisconnected() and closes the socket. No
                        // ConnectedThread is created.
                        listener.onDisconnected();
                        RfidReader.this.socket.close();
                    } catch (IOException ex) {
                    }
                    // Clearing connectThread marks that no connect attempt is in progress.
                    connectThread = null;
                    return;
                }

                connectedThread = new RfidReader.ConnectedThread(socket);

                // If the streams could not be opened, the thread is not started and no callback
                // runs.
                if (connectedThread.isConnected()) {
                    connectedThread.start();
                    // onConnected() is called only once the read thread is running.
                    listener.onConnected();
                }
            }

            // Reached after success and when socket is null, so connectThread is null whenever no
            // attempt is running.
            connectThread = null;
        }
    }

    /**
     * autoNotify, batchMode, reportMode and strictMode feed the three trailing fields of readTag
     * and writeTag, and setOptions changes them.
     */
    protected boolean autoNotify;
    protected boolean batchMode;
    private BluetoothAdapter adapter;

    private static RfidReader.ConnectThread connectThread;
    private static RfidReader.ConnectedThread connectedThread;
    private BluetoothDevice device;
    private static Callbacks listener;
    /**
     * One buffer for every instance, filled by whichever ConnectedThread is running.
     */
    private static PacketParser receiveBuffer;
    protected int reportMode;
    private BluetoothSocket socket;
    protected boolean strictMode;

    private UUID uuid;

    static {
        receiveBuffer = new PacketParser();
    }

    public RfidReader() {
        autoNotify = true;
        batchMode = false;
        reportMode = 0;
        strictMode = true;
    }

    /**
     * With no live link the command is dropped and onStatusChanged() reports it. listener must be set
     * first.
     */
    private static void sendBytes(byte[] data) {
        if (connectedThread != null)
            connectedThread.write(data);
        else
            listener.onStatusChanged();
    }

    public BluetoothDevice getDeviceByAddress(String addr) {
        // Returns null until setListener has set adapter. The platform's getRemoteDevice throws
        // IllegalArgumentException for a malformed address.
        BluetoothDevice device = null;

        if (adapter != null)
            device = adapter.getRemoteDevice(addr);
        return device;
    }

    public void setFastId(int mode){
        sendBytes(CommandBuilder.buildCommandWithInts("Rf.fastid", new int[] { mode }) );
    }

    public void setCarrierSense(int pat, int fre) {
        sendBytes(CommandBuilder.buildCommandWithInts("Rf.csl", new int[] { pat, fre }));
    }

    /** 发送盘存命令 进行盘存
     * @param mode inventory mode, 0 continuous or 1 single
     * @param select select value
     */
    public void startInventory(int mode, int select, int timeout) {
        // A -1 leaves its field empty: startInventory(0, -1, 10) sends "I,0,,10".
        sendBytes(CommandBuilder.buildCommandWithInts("I", new int[] { mode, select, timeout }));
    }

    /**
     * 设置电子标签匹配条件
     */
    public void setMask(int target, int action, int bank, int addr, String mask,
                        int maskLen, int truncate) {
            // Fields go target, action, bank, addr, mask, maskLen, truncate, as in
            // "M,0,4,1,32,ab,8,0".
            sendBytes(CommandBuilder.buildCommandIntsTextInts("M", new int[] { target, action, bank, addr }, mask,
                new int[] { maskLen, truncate }));
    }

    /** 读取电子标签数据
     * @param Membank 读取电子标签的区域
     * @param addr 读取的起始地址
     * @param size 从电子标签读取的数量
     * @param psw 访问密码。
     * */
    public void readTag(int Membank, int addr, int size, String psw) {
        int[] wi = { Membank, addr, size };

        // The mode field is 0 without batchMode; otherwise it is 3 with strictMode or 2 without.
        // With the constructor's options the array is {1, 0, 0}, so readTag(1, 2, 4, "pw") sends
        // "R,1,2,4,pw,1,0,0".
        int[] wl = { autoNotify ? 1 : 0, batchMode ? strictMode ? 3 : 2 : 0, reportMode };
        sendBytes(CommandBuilder.buildCommandIntsTextInts("R", wi, psw, wl));
    }

    /** 往电子标签写入数据
     * @param Membank 写数据的区域
     * @param addr 写数据的起始地址
     * @param size 用于写的数据数量
     * @param Accpasswd 访问密码
     * @param data 写入的实际数据。
     * */
    public void writeTag(int Membank, int addr, int size, String Accpasswd, String data) {
        int[] wi = { Membank, addr, size };

        // Data goes before the password on the wire. With default options, writeTag(3, 0, 2, "pw",
        // "abcd") sends "W,3,0,2,abcd,pw,1,0,0".
        String[] ws = { data, Accpasswd };

        int[] wl = { autoNotify ? 1 : 0, batchMode ? strictMode ? 3 : 2 : 0, reportMode };
        sendBytes(CommandBuilder.buildCommandMulti("W", wi, ws, wl));
    }

    public void setWorkState(int startFreq, String freqRange) {
        sendBytes(CommandBuilder.buildCommandIntsText("Rf.ws", new int[] { startFreq }, freqRange));
    }

    /** 设置选择条件 */
    public void setSelectLevel(int Target, int Action, String Mask) {
        sendBytes(CommandBuilder.buildCommandIntsText("Rf.ssl", new int[] { Target, Action }, Mask));
    }

    /** 设置扫描头参数
     * @param param 参数名
     * @param value 参数值
     **/
    public void setScanParam(String param, int value) {
        sendBytes(CommandBuilder.buildCommandWithText("sc.param", param, new int[] { value } ) );
    }

    public void getParam(String param, String index) {
        // A null string leaves an empty field: getParam("x", null) sends "g,x,".
        sendBytes(CommandBuilder.buildCommandStrings("g", new String[] { param, index }));
    }

    public void connectByAddress(String addr, UUID uuid) {
        try {
            // The catch also covers a malformed address, and listener is not told in that case.
            BluetoothDevice device = getDeviceByAddress(addr);
            if (device != null)
                connectDevice(device, uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connectDevice(BluetoothDevice pDevice, UUID pUuid) {
        device = pDevice;
        uuid = pUuid;

        // Clears the shared thread fields before the new attempt, so only one link is tracked at a
        // time.
        disconnect();
        // The constructor builds the socket here on the caller's thread, and connect() runs later
        // on the new thread.
        connectThread = new RfidReader.ConnectThread();
        connectThread.start();
    }

    public void setListener(Callbacks ls) {
        // Until this runs, getDeviceByAddress returns null and ConnectThread skips cancelling
        // discovery.
        adapter = BluetoothAdapter.getDefaultAdapter();

        listener = ls;
    }

    public void setOptions(boolean autoNotify, boolean batchMode, int reportMode, boolean strictMode) {
        // Affects only readTag and writeTag calls made afterwards.
        this.autoNotify = autoNotify;
        this.batchMode = batchMode;
        this.reportMode = reportMode;
        this.strictMode = strictMode;
    }

    public void setTagFocus(int mode) {
        sendBytes(CommandBuilder.buildCommandWithInts("Rf.tagfocus", new int[] { mode }));
    }

    public void setInventoryReport(int timeReport, int rssiReport) {
        sendBytes(CommandBuilder.buildCommandWithInts("Ireport", new int[] { timeReport, rssiReport }));
    }

    public void setInventoryParam(int session, int queue, int target) {
        sendBytes(CommandBuilder.buildCommandWithInts("Iparam", new int[] { session, queue, target }));
    }

    /** 发送命令字符串，自动追加行结束符 */
    public void sendCommand(String command) {
        sendBytes(CommandBuilder.toCommandBytes(command));
    }

    public void setInvLcdOff(int enable) {
        sendBytes(CommandBuilder.buildCommandWithInts("rf.invlcdoff", new int[] { enable }));
    }

    public void setVolume(int snd, int key) {
        sendBytes(CommandBuilder.buildCommandWithInts("Br.vol", new int[] { snd, key }));
    }

    /** 发送 bye 命令 */
    public void sayBye() {
        // Sent as a fixed byte run, so lineMode does not change it.
        sendBytes(CommandBuilder.byeLine);
    }

    public void setBatteryAlarm(int level) {
        sendBytes(CommandBuilder.buildCommandWithInts("Br.batt", new int[] { level }));
    }

    public void setTxConfig(int param0, int param1) {
        sendBytes(CommandBuilder.buildCommandWithInts("Txc", new int[] { param0, param1 }));
    }

    /** 断开连接**/
    public void disconnect() {
        try {
            // ConnectThread.cancel() is empty, so a connect already under way keeps running and
            // only the reference is dropped.
            if (connectThread != null)
                connectThread.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        connectThread = null;

        try {
            // Closing the socket stops the read thread. No connection callback is fired from here.
            if (connectedThread != null)
                connectedThread.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        connectedThread = null;
    }

    public void setLinkProfile(int linkProfile) {
        sendBytes(CommandBuilder.buildCommandWithInts("linkp", new int[] { linkProfile }));
    }

    public void setVibrate(int param0, int param1) {
        sendBytes(CommandBuilder.buildCommandWithInts("Br.vib", new int[] { param0, param1 }));
    }

    public final PacketParser getReceiveBuffer() {
        return receiveBuffer;
    }

    public void setDataMode(int format) {
        sendBytes(CommandBuilder.buildCommandWithInts("Rf.data", new int[] { format }));
    }

    public void setUploadParam(int param0, int param1) {
        sendBytes(CommandBuilder.buildCommandWithInts("Br.upl", new int[] { param0, param1 }));
    }

    public void resetCarrierSense() {
        // Sends the same bytes as setCarrierSense(0, 50): "Rf.csl,0,50".
        sendBytes(CommandBuilder.buildCommandWithInts("Rf.csl", new int[] { 0, 50 }) );
    }

    public void setFixData(int param) {
        sendBytes(CommandBuilder.buildCommandWithInts("Rf.fixdata", new int[] { param }));
    }

    /**清除缓冲区电子标签内容**/
    public void clearTagList() {
        sendBytes(CommandBuilder.toCommandBytes("Br.clrlist"));
    }

    public void setPrefix(int prefix) {
        sendBytes(CommandBuilder.buildCommandWithInts("Rf.prefix", new int[] { prefix }));
    }

    /**获取缓冲区电子标签内容**/
    public void getTagList() {
        sendBytes(CommandBuilder.toCommandBytes("Br.taglist"));
    }

    public void setSuffix1(int suffix) {
        sendBytes(CommandBuilder.buildCommandWithInts("Rf.suffix1", new int[] { suffix }));
    }

    public void sendTerminator() {
        // Four CR LF pairs are sent as they stand, whatever lineMode is.
        sendBytes(CommandBuilder.crlfQuad);
    }

    public void setSuffix2(int suffix) {
        sendBytes(CommandBuilder.buildCommandWithInts("Rf.suffix2", new int[] { suffix }));
    }

    /**启动扫描**/
    public void startScan() {
        sendBytes(CommandBuilder.toCommandBytes("sc.start"));
    }

    /** 设置发射功率
     * @param power 为 -1 时发送 Txp,-1
     **/
    public void setTxPower(int power) {
        // -1 is sent literally because buildCommandWithInts would turn it into an empty field,
        // giving "Txp," instead of "Txp,-1".
        if (power == -1)
            sendBytes(CommandBuilder.toCommandBytes("Txp,-1"));
        else
            sendBytes(CommandBuilder.buildCommandWithInts("Txp", new int[] { power }));
    }

    /**停止扫描**/
    public void stopScan() {
        sendBytes(CommandBuilder.toCommandBytes("sc.stop"));
    }

    /**设置默认扫描头参数
     **/
    public void resetScanDefaults() {
        sendBytes(CommandBuilder.toCommandBytes("sc.default"));
    }

    /**保存系统设置**/
    public void save() {
        // A null array adds no fields, so this sends "s" followed by the line ending.
        sendBytes(CommandBuilder.buildCommandWithInts("s", (int[]) null));
    }

    /**获取设置的最大发射功率**/
    public void getMaxPower() {
        sendBytes(CommandBuilder.toCommandBytes("Maxp"));
    }

    public void getGainSetting() {
        sendBytes(CommandBuilder.toCommandBytes("Rf.gsl"));
    }

    /**查看扫描头的类型**/
    public void getScanType() {
        sendBytes(CommandBuilder.toCommandBytes("sc.type"));
    }

    /**获取扫描头的版本**/
    public void getScanVersion() {
        sendBytes(CommandBuilder.toCommandBytes("sc.ver"));
    }

    /**获取固件版本号**/
    public void getVersion() {
        sendBytes(CommandBuilder.toCommandBytes("ver"));
    }

    public void getMemStatus() {
        sendBytes(CommandBuilder.toCommandBytes("Rf.ms"));
    }

    /**返回出厂设置**/
    public void restoreDefaults() {
        sendBytes(CommandBuilder.toCommandBytes("Default"));
    }

    public void getUploadParam() {
        sendBytes(CommandBuilder.toCommandBytes("Br.upl"));
    }

}
