/*
 * Decode-state callback that passes its handler to the superclass constructor. Its onChangedState
 * ignores every state, so state changes cause no action.
 */
package com.solbeto.demo.dotrapp;

import android.os.Handler;

import device.common.DecodeStateCallback;

/**
 * DecodeStateCallback - Ignores decode state changes.
 */
class MainDecodeStateCallback extends DecodeStateCallback {

    final MainActivity activity;

    MainDecodeStateCallback(MainActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChangedState(int state) {
    }
}
