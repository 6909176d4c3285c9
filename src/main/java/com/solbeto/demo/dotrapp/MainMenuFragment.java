/*
 * Shows the main menu as a tile grid and opens the chosen feature screen. onActivityCreated fills
 * the grid from TileGridAdapter and hands taps to MainMenuClickListener, which calls back into the
 * start methods here. Each start method first checks the gates for its feature, the reader model
 * for the search and local-read screens and then whether Bluetooth is active, and returns without
 * any message when a gate fails.
 */
package com.solbeto.demo.dotrapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.solbeto.demo.dotrlib.BluetoothState;
import com.solbeto.demo.dotrlib.ReaderModel;
import com.solbeto.demo.rfiddemopm.R;

/*
 * This class is to build a tile list and to action based on the selection.
 * */
public class MainMenuFragment extends Fragment {

    /** The grid view to build the list screen */
    GridView gridView;
    TileGridAdapter tileGridAdapter;

    /**
     * Tag read and tag write require only an active Bluetooth link, with no model check.
     */
    void startTagRead() {
        if (BluetoothState.isActive() == false)
            return;

        Intent tagreadIntent = new Intent(getContext(), AppTagReadActivity.class);
        startActivity(tagreadIntent);
    }

    void startTagWrite() {
        if (BluetoothState.isActive() == false)
            return;

        Intent tagwriteIntent = new Intent(getContext(), AppTagWriteActivity.class);
        startActivity(tagwriteIntent);
    }

    /**
     * Single, multi and wildcard search are closed to R900 and R900i; the model test runs before
     * the Bluetooth test.
     */
    void startSingleSearch() {
        String modelName = ReaderModel.getModelName();

        if (modelName.equals("R900") || modelName.equals("R900i"))
            return;
        if (BluetoothState.isActive() == false)
            return;

        Intent singlesearchIntent = new Intent(getContext(), AppSearchSingleTagActivity.class);
        startActivity(singlesearchIntent);
    }

    void startMultiSearch() {
        String modelName = ReaderModel.getModelName();

        if (modelName.equals("R900") || modelName.equals("R900i"))
            return;
        if (BluetoothState.isActive() == false)
            return;

        Intent multiIntent = new Intent(getContext(), AppSearchMultiTagActivity.class);
        startActivity(multiIntent);
    }

    void startWildSearch() {
        String modelName = ReaderModel.getModelName();

        if (modelName.equals("R900") || modelName.equals("R900i"))
            return;
        if (BluetoothState.isActive() == false)
            return;

        Intent wildIntent = new Intent(getContext(), AppSearchWildTagActivity.class);
        startActivity(wildIntent);
    }

    /**
     * Local tag read also excludes R3000, so three models are turned away here.
     */
    void startLocalTagRead() {
        String modelName = ReaderModel.getModelName();

        if (modelName.equals("R900") || modelName.equals("R900i") || modelName.equals("R3000"))
            return;
        if (BluetoothState.isActive() == false)
            return;

        Intent localTagReadIntent = new Intent(getContext(), AppLocalTagReadActivity.class);
        startActivity(localTagReadIntent);
    }

    /** Override */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main_fragment_app, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // get the grid view
        gridView = getActivity().findViewById(R.id.gridView_app);

        // set the tile adapter to the grid view
        tileGridAdapter = new TileGridAdapter(getContext());
        // The grid is looked up through the host activity's view tree rather than the inflated
        // fragment view, so it relies on that view already being attached when this runs.
        gridView.setAdapter(tileGridAdapter);

        // add click listener to catch the event (this way not to connect via "setOnClickListener")
        gridView.setOnItemClickListener(new MainMenuClickListener(this));
    }
}
