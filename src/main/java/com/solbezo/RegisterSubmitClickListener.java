/*
 * Forwards each register button click straight to the activity's attemptRegister, with no checks
 * of its own.
 */
package com.solbezo;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptRegister();
    }

}
