/*
 * Screen where the user picks the UPC-A, UPC-E0 and UPC-E1 preamble settings from three spinners,
 * and each pick is written straight into the UpcAPreamble, UpcE0Preamble or UpcE1Preamble field.
 * onCreate builds the spinners in setupViews, then restoreSelections moves each spinner to the
 * position for the current field value. When the scanner type code is 3, the E0 and A spinners get
 * separate option lists and the E1 spinner is disabled. On that type, position and field value are
 * translated in both restoreSelections and onItemSelected, so the two mappings must be changed
 * together.
 */
package com.solbeto.demo.dotrapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.UpcAPreamble;
import com.solbeto.demo.dotrlib.UpcE0Preamble;
import com.solbeto.demo.dotrlib.UpcE1Preamble;
import com.solbeto.demo.rfiddemopm.R;

@SuppressWarnings("ALL")
public class ScannerConfig_Symbol_Config_UPCEAN_Preamble_Activity extends AppCompatActivity
                                        implements View.OnClickListener, android.widget.AdapterView.OnItemSelectedListener{

    ImageButton titleButton;
    Spinner upcaSpinner;
    //noinspection FieldCanBeLocal
    String[] preambleOptions;
    Spinner upce0Spinner, upce1Spinner;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the title image button reacts, acting as back; every other view id falls through to the
     * default break.
     */
    public void onClick(View v) {
        int viewId;

        viewId = v.getId();
        switch (viewId){
            default:
                break;
            case R.id.imageButton_symbol_config_upc_preamble_title:
                onBackPressed();
                return;

        }
    }

    // get a handle on the title ImageButton and set it as clickable
    // get UPCA spinner and configure it
    // get UPCE0 spinner and configure it
    // get UPCE1 spinner and configure it
    private void setupViews() {
        // Read once per call; the value 3 picks the separate lists and the disabled E1 spinner
        // below.
        final int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
        ArrayAdapter<String> spinnerArrayAdapter;

        titleButton = findViewById(R.id.imageButton_symbol_config_upc_preamble_title);
        if(titleButton != null) {
            titleButton.setOnClickListener(this);
        }

        // The E1 spinner uses the common list for every scanner type; only E0 and A switch lists.
        preambleOptions = getResources().getStringArray(R.array.upceanPreambleList);

        upce1Spinner = findViewById(R.id.spinner_symbol_config_upcean_preamble_upce1);
        if(upce1Spinner != null){
            spinnerArrayAdapter = new ArrayAdapter<String>
                    (this, R.layout.support_simple_spinner_dropdown_item,
                            preambleOptions);
            upce1Spinner.setAdapter(spinnerArrayAdapter);
            upce1Spinner.setOnItemSelectedListener(this);
        }

        // em3296 specific
        if (readerType == 3) {
            preambleOptions = getResources().getStringArray(R.array.upceanPreambleList_em3296_e0);
        }
        else {
            preambleOptions = getResources().getStringArray(R.array.upceanPreambleList);
        }
        upce0Spinner = findViewById(R.id.spinner_symbol_config_upcean_preamble_upce0);
        if(upce0Spinner != null){
            spinnerArrayAdapter = new ArrayAdapter<String>
                    (this, R.layout.support_simple_spinner_dropdown_item,
                            preambleOptions);
            upce0Spinner.setAdapter(spinnerArrayAdapter);
            upce0Spinner.setOnItemSelectedListener(this);
        }

        // Same type check as for E0, this time choosing the list for the UPC-A spinner.
        if (readerType == 3) {
            preambleOptions = getResources().getStringArray(R.array.upceanPreambleList_em3296_a);
        }
        else {
            preambleOptions = getResources().getStringArray(R.array.upceanPreambleList);
        }
        upcaSpinner = findViewById(R.id.spinner_symbol_config_upcean_preamble_upca);
        if(upcaSpinner != null){
            spinnerArrayAdapter = new ArrayAdapter<String>
                    (this, R.layout.support_simple_spinner_dropdown_item,
                            preambleOptions);
            upcaSpinner.setAdapter(spinnerArrayAdapter);
            upcaSpinner.setOnItemSelectedListener(this);
        }

        if (readerType == 3) {
            // On type 3 the E1 spinner must exist in the layout, because it is disabled here
            // without a null check.
            upce1Spinner.setEnabled(false);
        }

    }


    // on em3296 the UPCE0 list is capped at 1 and the UPCA list is shifted down by one
    private void restoreSelections() {
        // Must match the type check in setupViews, since the positions below are only valid for
        // the lists chosen there.
        final int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
        int value;


        if (readerType == 3) {
            upce1Spinner.setSelection(UpcE1Preamble.getField());
            value = UpcE0Preamble.getField();
            // Example: E0 field value 2 shows position 1, and values 0 and 1 show as themselves.
            if (value > 1) {
                value = 1;
            }
            upce0Spinner.setSelection(value);
            value = UpcAPreamble.getField();
            // Example: field 2 shows position 1 and field 1 shows position 0; field 0 also stays
            // at 0 because there is no lower position.
            if (value > 0) {
                value--;
            }
            upcaSpinner.setSelection(value);
        }
        else {
            // Other scanner types use field values directly as spinner positions.
            upce1Spinner.setSelection(UpcE1Preamble.getField());
            upce0Spinner.setSelection(UpcE0Preamble.getField());
            upcaSpinner.setSelection(UpcAPreamble.getField());
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_symbol_config_upcean_preamble_config);

        // setupViews has to run first, because restoreSelections calls setSelection on all three
        // spinners without null checks.
        setupViews();
        restoreSelections();

    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // AdapterView.OnItemSelectedListener interface implementation
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Dispatches on the spinner's view id. Position 0 clears the field, and positions 1 and 2
        // call setFieldOne and setFieldTwo; any other position changes nothing.
        int localIdx = 0;
        final int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
        int spinnerId;

        spinnerId = parent.getId();
        switch(spinnerId){
         default:
             break;
        case R.id.spinner_symbol_config_upcean_preamble_upce1:
            localIdx = pos;
            switch(localIdx){
             default:
                 break;
            case 0:
                UpcE1Preamble.clearField();
                break;
            case 1:
                UpcE1Preamble.setFieldOne();
                break;
            case 2:
                UpcE1Preamble.setFieldTwo();
                break;
            }
            break;
        case R.id.spinner_symbol_config_upcean_preamble_upce0:
            // E0 takes no shift on any type, because its shorter type-3 list still starts at the
            // cleared value.
            localIdx = pos;
            switch(localIdx){
                default:
                    break;
                case 0:
                    UpcE0Preamble.clearField();
                    break;
                case 1:
                    UpcE0Preamble.setFieldOne();
                    break;
                case 2:
                    UpcE0Preamble.setFieldTwo();
                    break;
            }
            break;
        case R.id.spinner_symbol_config_upcean_preamble_upca:
            localIdx = pos;
            if (readerType == 3) {
                // Reverses the shift in restoreSelections: position 0 stores value 1 and position
                // 1 stores value 2, so clearField is never reached for UPC-A on this type.
                localIdx = pos + 1;
            }
            switch(localIdx){
                default:
                    break;
                case 0:
                    UpcAPreamble.clearField();
                    break;
                case 1:
                    UpcAPreamble.setFieldOne();
                    break;
                case 2:
                    UpcAPreamble.setFieldTwo();
                    break;
            }
            break;
        }
    }

    /**
     * Losing the selection leaves every preamble field unchanged.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
