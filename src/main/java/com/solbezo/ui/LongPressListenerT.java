package com.solbezo.ui;

import android.view.View;

class LongPressListenerT implements View.OnLongClickListener {

    /**
     * Member da classe
     */
	final MainFragment fragment;

    /**
     * Construtor padrão
     *
     * @param fragment Instância da classe pai
     */
    LongPressListenerT(MainFragment fragment) {
		this.fragment = fragment;
	}

    @Override
	public boolean onLongClick(View v) {
		fragment.sendAlert("T");
		// Returning true consumes the long press, so no click follows on release.
		return true;
	}
}
