package com.solbezo;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A swipe fetches the cities again; the result goes to the refresh methods of ListApiListener.
 */
class CityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CityListActivity activity;

    CityRefreshListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fetchCities(true);
    }
}
