/*
 * Lets the user choose one of three 1D inverse-scanning modes (regular, inverse or auto) and hands
 * the choice back to the screen that started it. onCreate seeds the three toggles from the int
 * extra INTENT_SCAN_1D_INVERSE, and onClick keeps exactly one of them checked. returnResult runs
 * on back or on the back button; it packs the checked mode into a result intent and finishes.
 */
package com.solbeto.demo.dotrapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.solbeto.demo.rfiddemopm.R;

public class ScannerConfig_Scanning_Preferences_Inverse1D_Activity extends AppCompatActivity implements View.OnClickListener {
    ImageButton backButton;
    ToggleButton regularToggle ;
    ToggleButton inverseToggle ;
    ToggleButton autoToggle;
    /**
     * Being final with constant initialisers, these are compile-time constants, which lets
     * onCreate use them as case labels; they are the values read from and written to the
     * INTENT_SCAN_1D_INVERSE extra.
     */
    final int regularValue = 0;
    final int inverseValue = 1;
    final int autoValue = 2;
    /**
     * Back never closes the screen directly; it goes through returnResult, which sets the result
     * before finishing.
     */
    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    public void onClick(View view) {
        // A ToggleButton flips its own state before this listener runs, so each case re-sets all
        // three to act as one choice; tapping the toggle that is already on turns it off, and its
        // case turns it back on.
        switch (view.getId()) {
            case R.id.imageButton_scanning_pref_1d_inverse_back:
                this.onBackPressed();
                break;
            case  R.id.toggleButton_scanning_pref_1d_inverse_regular:
            	regularToggle.setChecked(true);
            	inverseToggle.setChecked(false);
            	autoToggle.setChecked(false);
                break;
            case  R.id.toggleButton_scanning_pref_1d_inverse_inverse:
            	regularToggle.setChecked(false);
            	inverseToggle.setChecked(true);
            	autoToggle.setChecked(false);
                break;
            case  R.id.toggleButton_scanning_pref_1d_inverse_auto:
            	regularToggle.setChecked(false);
            	inverseToggle.setChecked(false);
            	autoToggle.setChecked(true);
                break;                                
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_scanningpreferences_inverse1d);
        Intent intent = getIntent();
        // A missing extra defaults to 0, the regular mode; a value outside 0 to 2 matches no case
        // and leaves every toggle unchecked.
        int inverseSetting = intent.getIntExtra("INTENT_SCAN_1D_INVERSE", 0);
        backButton = findViewById(R.id.imageButton_scanning_pref_1d_inverse_back);
        if (backButton != null) {backButton.setOnClickListener(this);}
        regularToggle = findViewById(R.id.toggleButton_scanning_pref_1d_inverse_regular);
        if (regularToggle != null) {regularToggle.setOnClickListener(this);}
        inverseToggle = findViewById(R.id.toggleButton_scanning_pref_1d_inverse_inverse);
        if (inverseToggle != null) {inverseToggle.setOnClickListener(this);}
        autoToggle = findViewById(R.id.toggleButton_scanning_pref_1d_inverse_auto);
        if (autoToggle != null) {autoToggle.setOnClickListener(this);}
        switch(inverseSetting) {
        case regularValue:
        	regularToggle.setChecked(true);
        	break;
        case inverseValue:
        	inverseToggle.setChecked(true);
        	break;
        case autoValue:
        	autoToggle.setChecked(true);
            break;            	
        }
	}

    void returnResult() {
    	// Checked in regular, inverse, auto order; with none checked the index stays at
    	// regularValue and 0 is returned.
    	int index = regularValue;
        if (regularToggle.isChecked()) {
            index = regularValue; 
        } else if (inverseToggle.isChecked()) {
            index = inverseValue; 
        } else if (autoToggle.isChecked()) {
            index = autoValue; 
        }
        Intent returnIntent = new Intent();
        // The index goes back as a String, such as "2" for auto, not as an int extra.
        returnIntent.putExtra("INTENT_SCAN_1D_INVERSE", String.valueOf(index));
        setResult(Activity.RESULT_OK, returnIntent);
        finish(); 
    }
}
