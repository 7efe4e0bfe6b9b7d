/*
 * Handles ContactFragment's save button. It disables the inputs, runs submitContacts and then
 * enables the inputs again.
 */
package com.solbezo.ui;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    SaveClickListener(ContactFragment contactFragment) {
        this.fragment = contactFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.disableFields();
        fragment.submitContacts();
        fragment.isSubmitAllowed();
        fragment.enableFields();
    }
}
