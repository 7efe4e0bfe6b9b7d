/*
 * Sends the profile form: a click calls ConfigurationsFragment.submitForm, which validates the
 * inputs and starts the update.
 */
package com.solbezo.ui;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final ConfigurationsFragment fragment;

    RegisterClickListener(ConfigurationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitForm();
    }
}
