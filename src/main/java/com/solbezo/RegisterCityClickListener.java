/*
 * Opens the city list, passing the current city id and name as extras. It starts the list for a
 * result with request code 1, so the pick returns to this registration screen.
 */
package com.solbezo;

import android.content.Intent;
import android.view.View;

class RegisterCityClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterCityClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(activity, CityListActivity.class);
        myIntent.putExtra("arg_city_id", activity.cityId);
        myIntent.putExtra("arg_city_name", activity.cityName);
        activity.startActivityForResult(myIntent, 1);
    }

}
