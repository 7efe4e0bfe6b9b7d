/*
 * Keeps the MainFragment it is given and reads that fragment's context only when a tap arrives, so
 * the toast uses whatever context the fragment holds at that moment.
 */
package com.solbezo.ui;

import android.view.View;
import android.widget.Toast;

import com.solbezo.R;

/**
 * Short-tap handler that only shows a toast asking the user to hold the button.
 */
class HoldHintClickListenerE implements View.OnClickListener {
    final MainFragment fragment;

    HoldHintClickListenerE(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.getContext(), R.string.hold_btn_alert,
                Toast.LENGTH_LONG).show();
    }
}
