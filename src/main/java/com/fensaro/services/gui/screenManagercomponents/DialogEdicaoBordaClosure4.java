/*
 * Forwards each key-release event from the component it is registered on to connEtoC4 of the
 * DialogEdicaoBorda given at construction, passing the event unchanged.
 */
package com.fensaro.services.gui.screenManagercomponents;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DialogEdicaoBordaClosure4  extends KeyAdapter {
	private final DialogEdicaoBorda borda;
	
	DialogEdicaoBordaClosure4(DialogEdicaoBorda borda){
		this.borda = borda;
	}
	
	public void keyReleased(KeyEvent e) {
	    borda.connEtoC4(e);
	}
}
