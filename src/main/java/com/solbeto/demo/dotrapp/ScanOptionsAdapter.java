/*
 * Fills a grid of twelve scanning preference tiles, each built in getView from its fixed position.
 * Tile 0 shows a numeric timeout field, tiles 2 and 3 the inverse 1D and 2D settings, tile 9 a
 * four-way field, tile 10 a two-way value, and the rest an on/off flag. Each value is read through
 * BitOps, Inverse1DSetting and Inverse2DSetting every time a tile is bound, so the grid is only as
 * current as its last redraw. The scanner type code decides which tiles get a greyed icon and a
 * hidden status: code 1 greys tiles 3, 4, 7 and 8, code 3 greys tile 2, either code greys tiles 5,
 * 6, 9, 10 and 11, and tiles 0 and 1 are never greyed.
 */
package com.solbeto.demo.dotrapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeto.demo.dotrlib.BitRegisters;
import com.solbeto.demo.dotrlib.BitRegisters.BitOps;
import com.solbeto.demo.dotrlib.Inverse2DSetting;
import com.solbeto.demo.dotrlib.Inverse1DSetting;
import com.solbeto.demo.rfiddemopm.R;

/**
 * Grid adapter for the scanning preference tiles.
 */
public class ScanOptionsAdapter extends BaseAdapter {

    /**
     * Used only to reach the layout inflater service when a row has to be created.
     */
    private Context context;
    /**
     * Twelve entries. The length fixes getCount at 12, matching cases 0 to 11 in getView, so
     * adding a tile means adding an entry here and a case there.
     */
    private Integer[] items = {
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
            R.drawable.dummy,
    };

    public ScanOptionsAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Null for every position: a tile carries no data object, and its content comes from the
        // settings read in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // All tiles report id 0, so only their position tells them apart.
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {


        // Reuses a recycled row. Every case must set its own title, icon and status text; the status
        // is made visible here, since a greyed-out tile hides it.
        if(view==null){
            // Only a fresh row needs inflating; a recycled row already holds the three child views
            // looked up below.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the grid as parent with attachToRoot false resolves the row's layout
            // parameters against the grid and leaves adding the view to the grid itself.
            view = layoutInflater.inflate(R.layout.activity_main_fragment_config_grid_row,viewGroup, false);
        }


        ImageView imageView = view.findViewById(R.id.imageView_config_image);
        TextView titleTextView = view.findViewById(R.id.textView_config_title);
        TextView statusTextView = view.findViewById(R.id.textView_config_status);
        statusTextView.setVisibility(View.VISIBLE);

        switch (pos) {

            // DECODE SESSION TIMEOUT
            case 0:

                titleTextView.setText(R.string.string_scan_scanning_pref_decode_title);
                imageView.setImageResource(R.drawable.tile_icon_scangen_decodesession);

                statusTextView.setBackgroundResource(R.color.colorOrange);
                // Shows the raw integer from DecodeSessionTimeout as text, with no unit or
                // scaling. The orange background is set every time because this tile has no off
                // state.
                statusTextView.setText(String.valueOf(BitOps.ScanningPreferences.DecodeSessionTimeout.getField()));
                break;

            // FNC1 SUBSTITUTION
            case 1:

                titleTextView.setText(R.string.string_scan_scanning_pref_fnc1_title);
                imageView.setImageResource(R.drawable.tile_icon_scangen_fnc1);

                // A set flag gives enable text on orange and a clear flag gives disable text on
                // colorDemo3. Tiles 4, 5, 6, 7, 8 and 11 follow the same pattern with their own
                // flag.
                if (BitOps.ScanningPreferences.Fnc1.isFlagBit()){
                    statusTextView.setText(R.string.string_enable);
                    statusTextView.setBackgroundResource(R.color.colorOrange);
                }
                else
                {
                    statusTextView.setText(R.string.string_disable);
                    statusTextView.setBackgroundResource(R.color.colorDemo3);
                }

                break;

            // INVERSE 1D
            case 2:

                titleTextView.setText(R.string.string_scan_scanning_pref_inverse1d_title);


                // Maps 0 to regular, 1 to inverse and 2 to auto, and any other value sets no text.
                // Each branch calls getInverse1D again rather than reading it once.
                if(Inverse1DSetting.getInverse1D() ==0){
                    statusTextView.setText(R.string.string_scanning_pref_inverse_regular);
                }
                else if(Inverse1DSetting.getInverse1D() ==1){
                    statusTextView.setText(R.string.string_scanning_pref_inverse_inverse);
                }
                else if(Inverse1DSetting.getInverse1D() ==2){
                    statusTextView.setText(R.string.string_scanning_pref_inverse_auto);
                }

                // With type code 3 the tile is greyed: the text chosen above is still assigned,
                // but the status is hidden. This case sets no status background of its own.
                if (BitOps.ScannerType.getTypeCode() == 3) {
                    imageView.setImageResource(R.drawable.tile_icon_1d_inverse1d_disable);
                    statusTextView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_1d_inverse1d);
                }
                break;

            // INVERSE 2D
            case 3:

                titleTextView.setText(R.string.string_scan_scanning_pref_inverse2d_title);

                // Uses the same 0/1/2 mapping as the inverse 1D tile, but reads Inverse2DSetting.
                if(Inverse2DSetting.getInverse2D() ==0){
                    statusTextView.setText(R.string.string_scanning_pref_inverse_regular);
                }
                else if(Inverse2DSetting.getInverse2D() ==1){
                    statusTextView.setText(R.string.string_scanning_pref_inverse_inverse);
                }
                else if(Inverse2DSetting.getInverse2D() ==2){
                    statusTextView.setText(R.string.string_scanning_pref_inverse_auto);
                }

                // Greyed by the opposite type code from tile 2: code 1 here, code 3 there.
                if (BitOps.ScannerType.getTypeCode() == 1) {
                    imageView.setImageResource(R.drawable.tile_icon_2d_inverse2d_disable);
                    statusTextView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_2d_inverse2d);
                }
                break;

            // PICKLIST
            case 4:

                titleTextView.setText(R.string.string_scan_scanning_pref_picklist_mode_title);

                // Same enable and disable mapping as tile 1, chosen by the PicklistMode flag.
                if (BitOps.ScanningPreferences.PicklistMode.isFlagBit()){
                    statusTextView.setText(R.string.string_enable);
                    statusTextView.setBackgroundResource(R.color.colorOrange);
                }
                else
                {
                    statusTextView.setText(R.string.string_disable);
                    statusTextView.setBackgroundResource(R.color.colorDemo3);
                }

                // Only type code 1 greys this tile; any other code shows the active icon and the
                // coloured status.
                if (BitOps.ScannerType.getTypeCode() == 1) {
                    imageView.setImageResource(R.drawable.tile_icon_2d_picklistmode_disable);
                    statusTextView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_2d_picklistmode);
                }
                break;


            // MIRRORED IMAGE
            case 5:

                titleTextView.setText(R.string.string_scan_scanning_pref_mirrored_image_title);

                if (BitOps.ScanningPreferences.MirroredImage.isFlagBit()){
                    statusTextView.setText(R.string.string_enable);
                    statusTextView.setBackgroundResource(R.color.colorOrange);
                }
                else
                {
                    statusTextView.setText(R.string.string_disable);
                    statusTextView.setBackgroundResource(R.color.colorDemo3);
                }

                // Type code 1 or 3 greys this tile. For example, code 2 shows the active icon and
                // keeps the status visible.
                if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1) {
                    imageView.setImageResource(R.drawable.tile_icon_2d_mirroredimg_disable);
                    statusTextView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_2d_mirroredimg);
                }
                break;

            // MOBILE PHONE MODE
            case 6:

                titleTextView.setText(R.string.string_scan_scanning_pref_mobile_phone_mode_title);

                if (BitOps.ScanningPreferences.MobilePhoneMode.isFlagBit()){
                    statusTextView.setText(R.string.string_enable);
                    statusTextView.setBackgroundResource(R.color.colorOrange);
                }
                else
                {
                    statusTextView.setText(R.string.string_disable);
                    statusTextView.setBackgroundResource(R.color.colorDemo3);
                }

                // Greyed under the same two type codes as the mirrored image tile.
                if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1) {
                    imageView.setImageResource(R.drawable.tile_icon_2d_mobiledisplay_disable);
                    statusTextView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_2d_mobiledisplay);
                }
                break;

            // DECODING ILLUMINATION
            case 7:

                titleTextView.setText(R.string.string_scan_scanning_pref_decoding_illumination_title);

                if (BitOps.ScanningPreferences.DecodingIllumination.isFlagBit()){
                    statusTextView.setText(R.string.string_enable);
                    statusTextView.setBackgroundResource(R.color.colorOrange);
                }
                else
                {
                    statusTextView.setText(R.string.string_disable);
                    statusTextView.setBackgroundResource(R.color.colorDemo3);
                }

                // Only type code 1 greys the illumination tile, so code 3 still shows it active.
                if (BitOps.ScannerType.getTypeCode() == 1) {
                    imageView.setImageResource(R.drawable.tile_icon_2d_illumination_disable);
                    statusTextView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_2d_illumination);
                }
                break;

            // DECODING AIMING PATTERN
            case 8:

                titleTextView.setText(R.string.string_scan_scanning_pref_decode_aiming_pattern_title);

                if (BitOps.ScanningPreferences.DecodeAimingPattern.isFlagBit()){
                    statusTextView.setText(R.string.string_enable);
                    statusTextView.setBackgroundResource(R.color.colorOrange);
                }
                else
                {
                    statusTextView.setText(R.string.string_disable);
                    statusTextView.setBackgroundResource(R.color.colorDemo3);
                }

                // Greyed under type code 1 only, the same as tiles 3, 4 and 7.
                if (BitOps.ScannerType.getTypeCode() == 1) {
                    imageView.setImageResource(R.drawable.tile_icon_2d_decodeamingpattern_disable);
                    statusTextView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_2d_decodeamingpattern);
                }
                break;

            // QUIET ZONE LEVEL
            case 9:

                titleTextView.setText(R.string.string_scan_scanning_pref_1d_quiet_zone_title);

                // The field is read once into qZone. Values 0 to 3 pick one of four tile texts,
                // and any other value falls to default and sets no text. No status background is
                // set for this tile.
                int qZone = BitOps.ScanningPreferences.QuietZone1D.getField();

                switch (qZone){
                    case 0:
                        statusTextView.setText(R.string.string_scanning_pref_1d_quietzone_normally_tiletext);
                        break;

                    case 1:
                        statusTextView.setText(R.string.string_scanning_pref_1d_quietzone_aggressive_tiletext);
                        break;

                    case 2:
                        statusTextView.setText(R.string.string_scanning_pref_1d_quietzone_onsideeb_tiletext);
                        break;

                    case 3:
                        statusTextView.setText(R.string.string_scanning_pref_1d_quietzone_anything_tiletext);
                        break;

                    default:
                        break;
                }


                // Type code 1 or 3 greys this tile and hides the quiet zone text chosen above.
                if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1) {
                    imageView.setImageResource(R.drawable.tile_icon_1d_quietzonelevel_disable);
                    statusTextView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_1d_quietzonelevel);
                }

                break;

            // Inter-Char Gap SIZE
            case 10:

                titleTextView.setText(R.string.string_scan_scanning_pref_intercharacter_gap_size_title);

                // Only a numeric result of exactly 1 shows large, so 0 or any other value shows
                // normal. This reads getFlagBit's number rather than isFlagBit.
                if (BitOps.ScanningPreferences.IntercharacterGapSize.getFlagBit() == 1)
                    statusTextView.setText(R.string.string_scanning_pref_intercharacter_large);
                else
                    statusTextView.setText(R.string.string_scanning_pref_intercharacter_normal);


                // Greyed under type codes 1 and 3, like tile 9; the gap size text stays assigned
                // but hidden.
                if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1) {
                    imageView.setImageResource(R.drawable.tile_icon_1d_interchargap_disable);
                    statusTextView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_1d_interchargap);
                }
                break;

            // FUZZY 1D PROCESSING
            case 11:


                titleTextView.setText(R.string.string_scan_scanning_pref_fuzzy_1d_processing_title);


                // Same enable and disable mapping as tile 1, driven by the Fuzzy1DProcessing flag.
                if (BitOps.ScanningPreferences.Fuzzy1DProcessing.isFlagBit()){
                    statusTextView.setText(R.string.string_enable);
                    statusTextView.setBackgroundResource(R.color.colorOrange);
                }
                else
                {
                    statusTextView.setText(R.string.string_disable);
                    statusTextView.setBackgroundResource(R.color.colorDemo3);
                }

                // Type code 1 or 3 greys the tile; any other code shows the fuzzy icon and the
                // coloured status.
                if (BitOps.ScannerType.getTypeCode() == 3 || BitOps.ScannerType.getTypeCode() == 1) {
                    imageView.setImageResource(R.drawable.tile_icon_1d_fuzzy_disable);
                    statusTextView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setImageResource(R.drawable.tile_icon_1d_fuzzy);
                }
                break;

            // A position outside 0 to 11 leaves the row's title, icon and status text as they
            // were; only the visibility reset above applies.
            default:
                break;
        }

        // Returns the same view object whether it was just inflated or recycled.
        return view;
    }
}
