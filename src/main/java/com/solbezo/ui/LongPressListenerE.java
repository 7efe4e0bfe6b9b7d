package com.solbezo.ui;

import android.view.View;

class LongPressListenerE implements View.OnLongClickListener {

    /**
     * Member da classe
     */
	final MainFragment fragment;

    /**
     * Construtor padrão
     *
     * @param fragment Instância da classe pai
     */
    LongPressListenerE(MainFragment fragment) {
		this.fragment = fragment;
	}

    @Override
	public boolean onLongClick(View v) {
		fragment.sendAlert("E");
		// Returning true consumes the long press, so no click is delivered afterwards.
		return true;
	}
}
