/*
 * Lets the user pick one of four link profiles with toggle buttons and hands the choice back to
 * the calling screen. onCreate checks the toggle that matches the int extra
 * "INTENT_UHF_LINKPROFILE". The back button and the system back key both end in
 * returnSelectedProfile, which reads the toggles and finishes with RESULT_OK.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.solbeto.demo.rfiddemopm.R;

public class UHFConfigLinkProfileActivity extends android.support.v7.app.AppCompatActivity {

    // Toggle buttons view
    ToggleButton profile0Toggle;
    ToggleButton profile1Toggle;
    ToggleButton profile2Toggle;
    ToggleButton profile3Toggle;
    ImageButton backButton;

    // Register value ids
    final int profileId0=0;
    final int profileId1=1;
    final int profileId2=2;
    final int profileId3=3;

    public UHFConfigLinkProfileActivity() {
    }

    @Override
    public void onBackPressed() {
        // Back never simply leaves; it always returns a result, so the caller gets a profile even
        // when nothing changed.
        this.returnSelectedProfile();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Change UI
        setContentView(R.layout.activity_config_uhfconfig_linkprofile);
        // With no extra the value is 0, so profile 0 is checked; any value outside 0 to 3 leaves
        // every toggle unchecked.
        int currentProfile=this.getIntent().getIntExtra("INTENT_UHF_LINKPROFILE",0);
        // Get toggle buttons based on id
        this.profile0Toggle = findViewById(R.id.toggleButton_LinkProfile0);
        this.profile1Toggle = findViewById(R.id.toggleButton_LinkProfile1);
        this.profile2Toggle = findViewById(R.id.toggleButton_LinkProfile2);
        this.profile3Toggle = findViewById(R.id.toggleButton_LinkProfile3);
        // Handles the Click Event for the Back Button
        this.backButton = findViewById(R.id.imageButton_uhf_linkprofile_back);
        if (this.backButton!=null) {
            this.backButton.setOnClickListener(new LinkProfileBackListener(this));
        }
        // Set the correct toggle button, based on current selected profile id
        switch (currentProfile)
        {
            // These case labels are allowed because each final field is initialized with a
            // literal, which makes it a constant expression.
            case profileId0:
                this.profile0Toggle.setChecked(true);
                break;
            case profileId1:
                this.profile1Toggle.setChecked(true);
                break;
            case profileId2:
                this.profile2Toggle.setChecked(true);
                break;
            case profileId3:
                this.profile3Toggle.setChecked(true);
                break;
        }
        // Attach click listener to all toggle buttons
        this.profile0Toggle.setOnClickListener(new LinkProfile0Listener(this));
        this.profile1Toggle.setOnClickListener(new LinkProfile1Listener(this));
        this.profile2Toggle.setOnClickListener(new LinkProfile2Listener(this));
        this.profile3Toggle.setOnClickListener(new LinkProfile3Listener(this));
    }

    /**
     * Return previous activity back with selected profile id
     */
    void returnSelectedProfile()
    {
        // Check which profile is selected and return the currect profile id
        int selection=this.profileId0;
        // Toggles are read in order 0 to 3 and the first checked one wins; with none checked,
        // selection stays profile 0.
        if (this.profile0Toggle.isChecked()) {
            selection=this.profileId0;
        }
        else if (this.profile1Toggle.isChecked()) {
            selection=this.profileId1;
        }
        else if (this.profile2Toggle.isChecked()) {
            selection=this.profileId2;
        }
        else if (this.profile3Toggle.isChecked()) {
            selection=this.profileId3;
        }
        Intent returnIntent=new Intent();
        // The id goes back as a String (profile 2 becomes "2"), unlike the int extra read in
        // onCreate, so the caller must parse it.
        returnIntent.putExtra("INTENT_UHF_LINKPROFILE", String.valueOf(selection));
        setResult(RESULT_OK,returnIntent);
        finish();
    }
}
