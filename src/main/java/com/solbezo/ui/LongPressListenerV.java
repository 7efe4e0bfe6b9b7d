package com.solbezo.ui;

import android.view.View;

class LongPressListenerV implements View.OnLongClickListener {

    /**
     * Member da classe
     */
	final MainFragment fragment;

    /**
     * Construtor padrão
     *
     * @param fragment Instância da classe pai
     */
    LongPressListenerV(MainFragment fragment) {
		this.fragment = fragment;
	}

    @Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so no click follows on release.
		fragment.sendAlert("V");
		return true;
	}
}
