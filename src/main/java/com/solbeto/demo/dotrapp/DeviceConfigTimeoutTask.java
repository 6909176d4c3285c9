/*
 * Runnable that lets a handler close the device configuration command later by calling
 * finishCommand.
 */
package com.solbeto.demo.dotrapp;

class DeviceConfigTimeoutTask implements Runnable {
    final DeviceConfigActivity activity;

    DeviceConfigTimeoutTask(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted callback that ends the current command with false.
     */
    public void run() {
        this.activity.finishCommand(false);
    }
}
