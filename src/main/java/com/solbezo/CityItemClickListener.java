package com.solbezo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped city to the caller: its id under arg_city_id (an int) and its name under
 * arg_city_name, with RESULT_OK. Columns are read in CityListActivity.PROJECTION order.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityListActivity activity;

    CityItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        if (cursor != null) {
            Intent result = new Intent();
            result.putExtra("arg_city_id", cursor.getInt(0));
            result.putExtra("arg_city_name", cursor.getString(1));
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }
}
