/*
 * Launches the city picker with request code 1 and passes the fragment's current city id and name
 * as extras. ConfigurationsFragment.onActivityResult reads the chosen city back under the same two
 * extra keys.
 */
package com.solbezo.ui;

import android.content.Intent;
import android.view.View;

import com.solbezo.CityListActivity;

class CityClickListener implements View.OnClickListener {
    final ConfigurationsFragment fragment;

    CityClickListener(ConfigurationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent goCityList = new Intent(fragment.getActivity(), CityListActivity.class);
        goCityList.putExtra("arg_city_id", fragment.cityId);
        goCityList.putExtra("arg_city_name", fragment.cityName);
        fragment.startActivityForResult(goCityList, 1);
    }
}
