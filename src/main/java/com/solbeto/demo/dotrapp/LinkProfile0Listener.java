/*
 * Click listener for the link profile screen, one of four matching listeners that each check their
 * own toggle and clear the others; a click on an already checked toggle still leaves it checked.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

/**
 * Whatever view it is attached to, a click selects profile 0.
 */
class LinkProfile0Listener implements View.OnClickListener {
    
    final UHFConfigLinkProfileActivity activity;
    
    LinkProfile0Listener(UHFConfigLinkProfileActivity act)
    {
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        // Clears the other three toggles so that exactly one profile stays checked.
        activity.profile0Toggle.setChecked(true);
        activity.profile1Toggle.setChecked(false);
        activity.profile2Toggle.setChecked(false);
        activity.profile3Toggle.setChecked(false);
    }
}
