package com.solbeto.demo.dotrapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.solbeto.demo.rfiddemopm.R;

public class UHFConfigCountryActivity extends AppCompatActivity {

    ImageButton backButton;

    class UhfCountryBackListener implements View.OnClickListener {
        final UHFConfigCountryActivity activity;

        UhfCountryBackListener(final UHFConfigCountryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_config_uhfconfig_country);
        this.backButton = (ImageButton) this.findViewById(R.id.imageButton_uhf_country_back);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new com.solbeto.demo.dotrapp.UhfCountryBackListener(this));
        }

    }
}
