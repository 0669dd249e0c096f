/*
 * Forwards each mouse click from the component it is registered on to connEtoC10 of the
 * DialogEdicaoBorda given at construction, passing the event unchanged; other mouse events are
 * ignored.
 */
package com.fensaro.services.gui.screenManagercomponents;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DialogEdicaoBordaClosure9  extends MouseAdapter {
	private final DialogEdicaoBorda borda;
	
	DialogEdicaoBordaClosure9(DialogEdicaoBorda borda){
		this.borda = borda;		
	}
	
	public void mouseClicked(MouseEvent e) {
	    borda.connEtoC10(e);
	}
}
