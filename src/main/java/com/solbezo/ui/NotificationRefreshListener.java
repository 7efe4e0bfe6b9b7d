/*
 * Swipe-to-refresh handler that asks NotificationListFragment to fetch again with the refresh flag
 * set, so the results go to its refresh callbacks.
 */
package com.solbezo.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NotificationListFragment fragment;

    NotificationRefreshListener(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchNotifications(true);
    }
}
