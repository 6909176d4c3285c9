/*
 * Screen whose three spinners show and change the UpcEanParams supplemental redundancy, AIM ID
 * format and decode fields. onCreate loads the layout, setupViews attaches adapters and listeners,
 * and restoreSelections positions each spinner from the current field value. onItemSelected writes
 * each later pick back. Redundancy positions are offset by two from field values, and the other
 * two spinners use raw values. On scanner type code 3 the decode list is swapped and the
 * redundancy and AIM ID spinners are disabled.
 */
package com.solbeto.demo.dotrapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.solbeto.demo.dotrlib.UpcEanParams;
import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Screen for the UPC/EAN supplemental settings: redundancy, AIM ID format and decode mode, each
 * kept in a UpcEanParams field.
 */
public class ScannerConfig_Symbol_Config_UPCEAN_Supplemental_Activity extends AppCompatActivity
                                            implements View.OnClickListener, android.widget.AdapterView.OnItemSelectedListener {

    ImageButton titleButton;
    Spinner redundancySpinner, aimIdFormatSpinner, decodeSpinner;
    //noinspection FieldCanBeLocal
    String[] redundancyOptions, aimIdFormatOptions, decodeOptions;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the title button reacts; it triggers back and then breaks, which has the same effect as
     * returning because nothing follows the switch.
     */
    public void onClick(View v) {
        int viewId;

        viewId = v.getId();
        switch (viewId){
            default:
                break;
            case R.id.imageButton_symbol_config_upc_supp_title:
                onBackPressed();
                break;
        }

    }

    private void setupViews() {
        final int readerType = BitRegisters.BitOps.ScannerType.getTypeCode();
        ArrayAdapter<String> spinnerArrayAdapter;

        // Only the decode list differs on type 3; the redundancy and AIM ID lists are shared by
        // every scanner type.
        if (readerType == 3) {
            decodeOptions = getResources().getStringArray(R.array.upceanSuppplementalsDecodeList_em3296);
        }
        else {
            decodeOptions = getResources().getStringArray(R.array.upceanSuppplementalsDecodeList);
        }
        redundancyOptions = getResources().getStringArray(R.array.redundancyList);
        redundancySpinner = findViewById(R.id.spinner_symbol_config_upc_supp_redundancy);
        if(redundancySpinner != null){
            spinnerArrayAdapter = new ArrayAdapter<String>
                    (this, R.layout.support_simple_spinner_dropdown_item,
                            redundancyOptions);
            redundancySpinner.setAdapter(spinnerArrayAdapter);
            redundancySpinner.setOnItemSelectedListener(this);
        }

        aimIdFormatOptions = getResources().getStringArray(R.array.upceanSupplementalsAIMIDFormatList);
        aimIdFormatSpinner = findViewById(R.id.spinner_symbol_config_upc_supp_aimid_format);
        if(aimIdFormatSpinner != null){
            spinnerArrayAdapter = new ArrayAdapter<String>
                    (this, R.layout.support_simple_spinner_dropdown_item,
                            aimIdFormatOptions);
            aimIdFormatSpinner.setAdapter(spinnerArrayAdapter);
            aimIdFormatSpinner.setOnItemSelectedListener(this);
        }

        decodeSpinner = findViewById(R.id.spinner_symbol_config_upc_supp_decode);
        if(decodeSpinner != null){
            spinnerArrayAdapter = new ArrayAdapter<String>
                    (this, R.layout.support_simple_spinner_dropdown_item,
                            decodeOptions);
            decodeSpinner.setAdapter(spinnerArrayAdapter);
            decodeSpinner.setOnItemSelectedListener(this);
        }

        titleButton = findViewById(R.id.imageButton_symbol_config_upc_supp_title);
        if(titleButton != null) {
            titleButton.setOnClickListener(this);
        }

        if (readerType == 3) {
            // Assumes both spinners exist on type 3, since they are disabled here without a null
            // check.
            redundancySpinner.setEnabled(false);
            aimIdFormatSpinner.setEnabled(false);
        }

    }

    /**
     * Called after setupViews, because it uses all three spinners without null checks.
     */
    private void restoreSelections() {

        // the first redundancy list entry stands for a register value of 2
        redundancySpinner.setSelection(UpcEanParams.SupplementalRedundancy.getField() - 2);
        // AIM ID and decode values are used directly as positions, so each list needs an entry for
        // every value its field can hold, including the type-3 decode list.
        aimIdFormatSpinner.setSelection(UpcEanParams.AimIdFormat.getField());
        decodeSpinner.setSelection(UpcEanParams.SupplementalDecode.getField());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_symbol_config_upcean_supp_config);

        // Order matters: setupViews creates the spinners that restoreSelections positions.
        setupViews();
        restoreSelections();

    }
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // AdapterView.OnItemSelectedListener interface implementation
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Dispatches on the spinner's view id; a position with no matching case leaves its field
        // unchanged.
        int uscsId;

        uscsId = parent.getId();
        switch(uscsId){
            default:
                break;
            case R.id.spinner_symbol_config_upc_supp_redundancy:
                // Inverse of the offset in restoreSelections: position 0 stores 2, and position 3
                // stores 5.
                UpcEanParams.SupplementalRedundancy.setField(pos+2);
                break;
            case R.id.spinner_symbol_config_upc_supp_aimid_format:
                // Position 0 clears the field, and positions 1 and 2 call setFieldOne and
                // setFieldTwo.
                switch(pos){
                    default:
                        break;
                    case 0:
                        UpcEanParams.AimIdFormat.clearField();
                        break;
                    case 1:
                        UpcEanParams.AimIdFormat.setFieldOne();
                        break;
                    case 2:
                        UpcEanParams.AimIdFormat.setFieldTwo();
                        break;
                }
                break;
            case R.id.spinner_symbol_config_upc_supp_decode:
                // Positions 0 to 8 map to clearField and then setFieldOne through setFieldEight,
                // and a position past 8 is ignored. On type 3 the position from the separate list
                // is stored without any shift.
                switch(pos){
                    default:
                        break;
                    case 0:
                        UpcEanParams.SupplementalDecode.clearField();
                        break;
                    case 1:
                        UpcEanParams.SupplementalDecode.setFieldOne();
                        break;
                    case 2:
                        UpcEanParams.SupplementalDecode.setFieldTwo();
                        break;
                    case 3:
                        UpcEanParams.SupplementalDecode.setFieldThree();
                        break;
                    case 4:
                        UpcEanParams.SupplementalDecode.setFieldFour();
                        break;
                    case 5:
                        UpcEanParams.SupplementalDecode.setFieldFive();
                        break;
                    case 6:
                        UpcEanParams.SupplementalDecode.setFieldSix();
                        break;
                    case 7:
                        UpcEanParams.SupplementalDecode.setFieldSeven();
                        break;
                    case 8:
                        UpcEanParams.SupplementalDecode.setFieldEight();
                        break;
                }
                break;
        }

    }

    /**
     * Losing the selection leaves every supplemental field unchanged.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
