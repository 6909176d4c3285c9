/*
 * Holds the tag rows of a multi-search list and binds each to item_multisearch_row, showing the
 * item's index, its label and a read-result icon. Write and delete buttons in every row share the
 * one listener given to the constructor, and each button carries its row position as its view tag
 * so that listener can tell which row was tapped.
 */
package com.solbeto.demo.dotrapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeto.demo.rfiddemopm.R;

import java.util.ArrayList;

public class TagSearchAdapter extends BaseAdapter {

    Context context;
    TagListItem currentItem;

    /** UI Resources */
    TextView indexView;
    TextView epcView;
    ImageView resultIcon;
    ImageButton writeButton;
    ImageButton deleteButton;

    private View.OnClickListener onClickListener = null;

    private ArrayList<TagListItem> items;   // 태그 리스트

    // Constructor (when on start)
    public TagSearchAdapter(Context mContext, View.OnClickListener clickListener) {
        context = mContext;

        items = new ArrayList<>();
        onClickListener = clickListener;
    }

    // clears the label and the selection of an item
    public void resetItem(int idx) {
        // After this the row shows no result icon, since an unselected item with an empty label
        // maps to resource 0 in getView.
        items.get(idx).setLabel("");
        items.get(idx).deselect();
    }

    // adds an item to the list
    public void addItem(TagListItem item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_multisearch_row, null);
        }

        indexView = convertView.findViewById(R.id.textView_app_tag_multisearch_index);
        epcView = convertView.findViewById(R.id.textView_app_tag_multisearch_epc);
        resultIcon = convertView.findViewById(R.id.imageView_app_tag_multisearch_isread);

        writeButton = convertView.findViewById(R.id.imageButton_app_tag_multisearch_write);
        if (writeButton != null) {
            // Set on every bind because recycled row views are reused for other positions.
            writeButton.setTag(position);
            writeButton.setOnClickListener(onClickListener);
        }

        deleteButton = convertView.findViewById(R.id.imageButton_app_tag_multisearch_delete);
        if (deleteButton != null) {
            deleteButton.setTag(position);
            deleteButton.setOnClickListener(onClickListener);
        }

        currentItem = (TagListItem) getItem(position);
        if (currentItem != null) {
            // The index text comes from the item's own stored position, not the adapter position.
            indexView.setText(String.valueOf(currentItem.getPosition()));
            epcView.setText(String.valueOf(currentItem.getLabel()));
            // Selected items show icon_ok; unselected ones with an empty or single-space label get
            // resource 0 and so no icon; any other label shows icon_nok.
            resultIcon.setImageResource(currentItem.isSelected() ? R.drawable.icon_ok : currentItem.getLabel().isEmpty() ||
                    currentItem.getLabel().equalsIgnoreCase(" ") ? 0 : R.drawable.icon_nok);
        }
        return convertView;
    }
}
