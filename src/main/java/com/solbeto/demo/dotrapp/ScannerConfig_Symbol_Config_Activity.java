/*
 * Shows the advanced symbology names from the advancedSymbologiesList string array as a tappable
 * list. Item taps go to SymbolConfigItemClickListener and the back button to
 * SymbolConfigBackListener, both given this activity; back itself just finishes with no result.
 */
package com.solbeto.demo.dotrapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.solbeto.demo.rfiddemopm.R;

public class ScannerConfig_Symbol_Config_Activity extends AppCompatActivity {
	enum Symbology {
		UPCEAN, ISBN, Code128, ISBT, Code39, Code93, Code11, Interleaved2of5, Discrete2of5, Codabar, MSI, Matrix2of5, GS1Databar, PostalCodes, Composite, MicroPDF417, MacroPDF, DataMatrix
	};
	ListView symbologyList;
	ImageButton backButton;
	ArrayAdapter symbologyAdapter;
	String[] symbologyNames;

	private AdapterView.OnItemClickListener itemClickListener = new SymbolConfigItemClickListener(this);

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_config_symbol);
		symbologyNames = getResources().getStringArray(R.array.advancedSymbologiesList);
		// The adapter starts empty and is filled after being attached; each add refreshes the list
		// because ArrayAdapter notifies on change by default.
		symbologyAdapter = new ArrayAdapter(getApplicationContext(), R.layout.simple_list_item_1_custom);
		symbologyList = findViewById(R.id.listView_symbologies_advanced_config);
		// Without the list view, no names are added and no click listener is set.
		if (symbologyList != null) {
			symbologyList.setAdapter(symbologyAdapter);
			symbologyList.setOnItemClickListener(itemClickListener);
			for (String name : symbologyNames) {
				symbologyAdapter.add(name);
			}
		}
		backButton = findViewById(R.id.imageButton_symbologies_advanced_config);
		backButton.setOnClickListener(new SymbolConfigBackListener(this));
	}
}
