/*
 * Forwards each key-release event from the component it is registered on to connEtoC5 of the
 * DialogEdicaoBorda given at construction, passing the event unchanged.
 */
package com.fensaro.services.gui.screenManagercomponents;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DialogEdicaoBordaClosure10 extends KeyAdapter {
	private final DialogEdicaoBorda borda;
	DialogEdicaoBordaClosure10(DialogEdicaoBorda borda){
		this.borda = borda;
	}
	public void keyReleased(KeyEvent e) {
	    borda.connEtoC5(e);
	}
}
