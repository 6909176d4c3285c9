/*
 * Shows the UHF channel screen and gives its back button a UhfChannelBackListener.
 */
package com.solbeto.demo.dotrapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;

import com.solbeto.demo.rfiddemopm.R;

public class UHFConfigChannelActivity extends AppCompatActivity {

    ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_config_uhfconfig_channel);
        this.backButton = this.findViewById(R.id.imageButton_uhf_channel_back);
        // findViewById returns null when the layout lacks that id, so the listener is attached
        // only when the button exists.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new UhfChannelBackListener(this));
        }

    }
}
