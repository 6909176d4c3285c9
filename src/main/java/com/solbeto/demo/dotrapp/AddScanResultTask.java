/*
 * Runnable that carries one scan result string into the static InventoryFragment list and then its
 * total, so both updates can be queued as a single unit.
 */
package com.solbeto.demo.dotrapp;

/**
 * Runnable - Adds the given scan result to the inventory list
 * and updates the total count display.
 */
class AddScanResultTask implements Runnable {

    final MainActivity activity;
    /**
     * The raw scan string, passed unchanged to addScanResult.
     */
    final String result;

    AddScanResultTask(MainActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // The result is added before the total is updated, so the count shown includes it.
        InventoryFragment.addScanResult(result);
        InventoryFragment.updateTotalCount();
    }
}
