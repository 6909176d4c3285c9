/*
 * Opens the settings screen for the symbology tapped in the symbol configuration list. The tapped
 * position indexes Symbology.values(), a switch maps that constant to an activity class, and the
 * class is kept in targetActivity and launched with a new explicit Intent. Because positions are
 * read as ordinals, the list order must match the declaration order of the enum.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SymbolConfigItemClickListener implements AdapterView.OnItemClickListener {
    final ScannerConfig_Symbol_Config_Activity activity;
    /**
     * Class launched by the most recent tap, which starts out null; the next tap begins from this
     * value.
     */
    Class targetActivity;
    /**
     * Intent of the most recent launch, replaced on every tap.
     */
    Intent intent;

    SymbolConfigItemClickListener(ScannerConfig_Symbol_Config_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // an unmatched symbology keeps the previously chosen target
        Class target = targetActivity;
        // The position is used as an ordinal, so position 0 is the first declared constant, and a
        // position at or past the enum's length throws ArrayIndexOutOfBoundsException.
        ScannerConfig_Symbol_Config_Activity.Symbology sym = ScannerConfig_Symbol_Config_Activity.Symbology.values()[position];

        // Each listed constant maps to exactly one configuration screen; the default branch leaves
        // target unchanged.
        switch (sym) {
            case UPCEAN:
                target = ScannerConfig_Symbol_Config_UPCEAN_Activity.class;
                break;
            case ISBN:
                target = ScannerConfig_Symbol_Config_ISBN_Activity.class;
                break;
            case Code128:
                target = ScannerConfig_Symbol_Config_Code128_Activity.class;
                break;
            case ISBT:
                target = ScannerConfig_Symbol_Config_ISBT_Activity.class;
                break;
            case Code39:
                target = ScannerConfig_Symbol_Config_Code39_Activity.class;
                break;
            case Code93:
                target = ScannerConfig_Symbol_Config_Code93_Activity.class;
                break;
            case Code11:
                target = ScannerConfig_Symbol_Config_Code11_Activity.class;
                break;
            case Interleaved2of5:
                target = ScannerConfig_Symbol_Config_I2of5_Activity.class;
                break;
            case Discrete2of5:
                target = ScannerConfig_Symbol_Config_D2of5_Activity.class;
                break;
            case Codabar:
                target = ScannerConfig_Symbol_Config_Codabar_Activity.class;
                break;
            case MSI:
                target = ScannerConfig_Symbol_Config_MSI_Activity.class;
                break;
            case Matrix2of5:
                target = ScannerConfig_Symbol_Config_M2of5_Activity.class;
                break;
            case GS1Databar:
                target = ScannerConfig_Symbol_Config_GS1Databar_Activity.class;
                break;
            case PostalCodes:
                target = ScannerConfig_Symbol_Config_PostalCode_Activity.class;
                break;
            case Composite:
                target = ScannerConfig_Symbol_Config_Composite_Activity.class;
                break;
            case MicroPDF417:
                target = ScannerConfig_Symbol_Config_MicroPDF417_Activity.class;
                break;
            case MacroPDF:
                target = ScannerConfig_Symbol_Config_MacroPDF_Activity.class;
                break;
            case DataMatrix:
                target = ScannerConfig_Symbol_Config_DataMatrix_Activity.class;
                break;
            default:
                break;
        }
        // Saved so that an unmapped tap reuses it; for example, tapping DataMatrix and then a
        // constant that falls to the default opens the DataMatrix screen again.
        targetActivity = target;
        // Built from the application context with the chosen class as the explicit component.
        this.intent = new Intent(activity.getApplicationContext(), target);
        // Started through the activity rather than the application context, so no new-task flag is
        // needed and the screen opens in the current task.
        activity.startActivity(intent);
    }
}
