/*
 * Keeps the MainFragment it is given and uses it only as the source of a context for a toast; no
 * other state is held or changed.
 */
package com.solbezo.ui;

import android.view.View;
import android.widget.Toast;

import com.solbezo.R;

class HoldHintClickListenerT implements View.OnClickListener {

    /**
     * Member da classe
     */
    final MainFragment fragment;

    /**
     * Construtor padrão
     *
     * @param fragment Instância da classe pai
     */
    HoldHintClickListenerT(MainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The context is read from the fragment at each tap, not stored when the listener is built.
     */
    @Override
    public void onClick(View v) {
        // A short tap sends no alert; it only shows the hold_btn_alert message in a long toast.
        Toast.makeText(fragment.getContext(), R.string.hold_btn_alert, Toast.LENGTH_LONG).show();
    }
}
