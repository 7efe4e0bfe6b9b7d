/*
 * Empty handler that showTitledMessageWithOptionalCancel passes as cancelAction, so showDialog
 * adds a Cancel button.
 */
package com.solbezo.utils;

import android.content.DialogInterface;

final class SilentClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Silent Cancellation
    }
}
