/*
 * Edits an enable flag and an ASCII code for FNC1 and returns both in a nested Bundle under
 * "INTENT_SCANNER_FNC1", with the keys "Enable" and "Ascii", the same layout the caller sends.
 * onCreate fills the checkbox, and the text field when the flag is on; with the flag off, the
 * field is made non-interactive. Both back paths go through returnResult, which checks the code
 * before setting RESULT_OK and finishing.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solbeto.demo.rfiddemopm.R;

public class ScannerConfig_Scanning_Preferences_FNC1_Activity extends android.support.v7.app.AppCompatActivity {
    ImageButton backButton;
    CheckBox enableCheckBox;
    EditText asciiEdit;
    int asciiCode = 0;
    boolean enabled = false;

    /**
     * Clickable, enabled and both focus flags are switched together, so a disabled field takes
     * neither taps nor keyboard focus.
     */
    void setEditTextEnabled(EditText edit, boolean enabled) {
        edit.setClickable(enabled);
        edit.setEnabled(enabled);
        edit.setFocusable(enabled);
        edit.setFocusableInTouchMode(enabled);
    }

    /**
     * Because back goes through returnResult, an invalid code keeps the user on this screen with a
     * toast instead of leaving.
     */
    @Override
    public void onBackPressed() {
        this.returnResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_scanningpreferences_fnc1);

        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        Bundle extra = (Bundle)extras.get("INTENT_SCANNER_FNC1");

        // Without the nested bundle the screen opens with the checkbox unchecked, the field
        // disabled, and the code at 0.
        if (extra != null) {
            this.enabled = extra.getBoolean("Enable");
            this.asciiCode = extra.getInt("Ascii");
        }

        this.enableCheckBox = this.findViewById(R.id.checkBox_fnc1_enable);
        this.asciiEdit = this.findViewById(R.id.editText_fnc1_ascii);

        if (this.enabled) {
            this.enableCheckBox.setChecked(true);
            this.asciiEdit.setText(String.valueOf(this.asciiCode));
        } else {
            this.enableCheckBox.setChecked(false);
            this.setEditTextEnabled(this.asciiEdit, false);
        }

        this.enableCheckBox.setOnClickListener(new Fnc1ToggleListener(this));
        this.backButton = this.findViewById(R.id.imageButton_scan_general_fnc_back);

        this.backButton.setOnClickListener(new Fnc1BackListener(this));
    }

    /**
     * With the box unchecked, ascii stays 0 and no check runs. With it checked, empty text, or a
     * value below 0 or above 126, shows a toast and returns without finishing: "127" is refused
     * and "65" is accepted. parseInt throws on text that is not a whole number.
     */
    void returnResult() {
        int ascii = 0;

        if (this.enableCheckBox.isChecked()) {
            if (this.asciiEdit.getText().toString().isEmpty()) {
                Toast.makeText(this.getApplicationContext(),
                        R.string.string_scanning_pref_fnc_ascii_code_error, Toast.LENGTH_SHORT).show();
                return;
            } else {
                String value = this.asciiEdit.getText().toString();
                ascii = Integer.parseInt(value);

                if ((ascii < 0) || (126 < ascii)) {
                    Toast.makeText(this.getApplicationContext(),
                            R.string.string_scanning_pref_fnc_ascii_code_error, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        Bundle bundle = new Bundle();
        // A disabled result still carries "Ascii" as 0; the caller does not read it when "Enable"
        // is false.
        bundle.putBoolean("Enable", this.enableCheckBox.isChecked());
        bundle.putInt("Ascii", ascii);

        Intent intent = new Intent();
        intent.putExtra("INTENT_SCANNER_FNC1", bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }
}
