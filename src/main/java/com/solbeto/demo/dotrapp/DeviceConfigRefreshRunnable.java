package com.solbeto.demo.dotrapp;

class DeviceConfigRefreshRunnable implements Runnable {
    final DeviceConfigActivity activity;

    DeviceConfigRefreshRunnable(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted callback that ends the current command with false.
     */
    public void run() {
        this.activity.finishCommand(false);
    }
}
