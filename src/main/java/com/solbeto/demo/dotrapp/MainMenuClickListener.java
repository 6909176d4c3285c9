/*
 * Routes taps on the main menu grid to the fragment: the tapped position picks one of six start
 * methods on the held MainMenuFragment, and each of those decides for itself whether a screen
 * opens.
 */
package com.solbeto.demo.dotrapp;

import android.view.View;
import android.widget.AdapterView;

/*
 * This class is to build a listener to listen content of screen.(click event)
 * */
class MainMenuClickListener implements AdapterView.OnItemClickListener {

    final MainMenuFragment mainMenuFragment;

    MainMenuClickListener(MainMenuFragment mainMenuFragment) {
        this.mainMenuFragment = mainMenuFragment;
    }

    // it catches the click event
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow tile order 0 to 5; any other position is ignored.
        switch (position) {
            case 0:
                mainMenuFragment.startTagRead();
                break;
            case 1:
                mainMenuFragment.startTagWrite();
                break;
            case 2:
                mainMenuFragment.startSingleSearch();
                break;
            case 3:
                mainMenuFragment.startMultiSearch();
                break;
            case 4:
                mainMenuFragment.startWildSearch();
                break;
            case 5:
                mainMenuFragment.startLocalTagRead();
                break;
        }
    }
}
