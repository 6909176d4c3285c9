package com.solbeto.demo.dotrapp;

import android.view.View;

class UHFLinkProfileOption2ClickListener implements View.OnClickListener {
    final UHFConfigLinkProfileActivity activity;

    UHFLinkProfileOption2ClickListener(UHFConfigLinkProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * The four toggles act as one radio group: only the second toggle ends up checked.
     */
    public void onClick(View v) {
        this.activity.profile0Toggle.setChecked(false);
        this.activity.profile1Toggle.setChecked(true);
        this.activity.profile2Toggle.setChecked(false);
        this.activity.profile3Toggle.setChecked(false);
    }
}
