/*
 * Listener for connection, status and data events, all without arguments.
 */
package com.solbeto.demo.dotrlib;

public interface Callbacks {
    public void onDisconnected();
    public void onStatusChanged();
    public void onDataReceived();
    public void onConnected();
}
