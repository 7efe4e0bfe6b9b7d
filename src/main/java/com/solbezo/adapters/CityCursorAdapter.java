package com.solbezo.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.solbezo.R;

/**
 * Shows each city by name; the row of the caller's selected city is checked.
 */
public class CityCursorAdapter extends CursorAdapter {

    private final int selectedId;

    public CityCursorAdapter(Context context, Cursor cursor, int flags, int selectedId) {
        super(context, cursor, flags);
        this.selectedId = selectedId;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CheckedTextView name = (CheckedTextView) view.findViewById(R.id.city_name);
        name.setText(cursor.getString(1));
        name.setChecked(cursor.getInt(0) == selectedId);
    }
}
