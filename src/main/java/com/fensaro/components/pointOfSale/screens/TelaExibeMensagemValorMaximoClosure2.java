/*
 * Mouse-click listener that stores 0 in the screen's retornoTela, the same value Enter gives on
 * the OK button, then disposes the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaExibeMensagemValorMaximoClosure2 extends MouseAdapter {
	private final TelaExibeMensagemValorMaximo screen;
	TelaExibeMensagemValorMaximoClosure2(TelaExibeMensagemValorMaximo screen) {
		this.screen = screen;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		System.out.println("mouseClicked()");
		screen.retornoTela.setValorRetorno(0);
		screen.tela.dispose();
	}
}
