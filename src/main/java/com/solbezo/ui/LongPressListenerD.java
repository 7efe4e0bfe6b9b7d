package com.solbezo.ui;

import android.view.View;

class LongPressListenerD implements View.OnLongClickListener {

    /**
     * Member da classe
     */
	final MainFragment fragment;

    /**
     * Construtor padrão
     *
     * @param fragment Instância da classe pai
     */
    LongPressListenerD(MainFragment fragment) {
		this.fragment = fragment;
	}

    @Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so no click is delivered afterwards.
		fragment.sendAlert("D");
		return true;
	}
}
