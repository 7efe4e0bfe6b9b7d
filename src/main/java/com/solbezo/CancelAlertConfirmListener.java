/*
 * On confirmation from the cancel-alert dialog, unbinds the position service and then finishes the
 * alert activity; the button pressed is not checked.
 */
package com.solbezo;

import android.content.DialogInterface;

class CancelAlertConfirmListener implements DialogInterface.OnClickListener {

    final CancelAlertClickListener clickListener;

    CancelAlertConfirmListener(CancelAlertClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.activity.unbindPositionService();
        clickListener.activity.finish();
    }


}
