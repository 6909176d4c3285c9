/*
 * Click listener selecting link profile 1; setChecked(true) runs after any change the click made
 * to the toggle, so a repeat tap on the checked toggle still leaves it checked.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class LinkProfile1Listener implements View.OnClickListener {
    final UHFConfigLinkProfileActivity activity;

    LinkProfile1Listener(UHFConfigLinkProfileActivity activity) {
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
