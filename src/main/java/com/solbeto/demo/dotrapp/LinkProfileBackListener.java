/*
 * Click handler that sends the link profile back button through onBackPressed, so the on-screen
 * back and the system back take one path.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;

class LinkProfileBackListener implements View.OnClickListener {
    
    final UHFConfigLinkProfileActivity activity;
    
    LinkProfileBackListener(UHFConfigLinkProfileActivity act)
    {
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
