package com.solbeto.demo.dotrapp;

/**
 * Runnable - Adds the given scan result to the inventory list
 * and updates the total count display.
 */
class MainCommandTask implements Runnable {

    final MainActivity activity;
    final String command;

    MainCommandTask(MainActivity activity, String command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void run() {
        // The result is added before the total is updated, so the count shown includes it.
        InventoryFragment.addScanResult(command);
        InventoryFragment.updateTotalCount();
    }
}
