/*
 * Copies the MicroPDF417 emulation checkbox into the emulation flag bit of MicroPdf417Params on
 * every click.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

import com.solbeto.demo.dotrlib.MicroPdf417Params;

class MicroPdfToggleListener implements View.OnClickListener {
    final ScannerConfig_Symbol_Config_MicroPDF417_Activity activity;

    MicroPdfToggleListener(ScannerConfig_Symbol_Config_MicroPDF417_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checked sets the bit, unchecked clears it.
        if (activity.emulCheckBox.isChecked()) {
            MicroPdf417Params.Emulation.setFlagBit();
        } else {
            MicroPdf417Params.Emulation.clearFlagBit();
        }
    }
}
