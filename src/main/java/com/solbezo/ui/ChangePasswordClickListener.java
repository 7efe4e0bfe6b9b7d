/*
 * Opens the password-change screen with request code 2. ConfigurationsFragment.onActivityResult
 * answers that code by logging the user out when the screen returns RESULT_OK.
 */
package com.solbezo.ui;

import android.content.Intent;
import android.view.View;

import com.solbezo.ChangePasswordActivity;

class ChangePasswordClickListener implements View.OnClickListener {
    final ConfigurationsFragment fragment;

    ChangePasswordClickListener(ConfigurationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent resetPass = new Intent(fragment.getActivity(), ChangePasswordActivity.class);
        fragment.startActivityForResult(resetPass, 2);
    }
}
