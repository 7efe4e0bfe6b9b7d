/*
 * Empty handler; as cancelAction it makes showDialog add a Cancel button.
 */
package com.solbezo.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // No Operation
    }
}
