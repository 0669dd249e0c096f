/*
 * Action listener that answers with 0, the same value Enter gives on the OK button, then disposes
 * the dialog through its tela field.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TelaExibeMensagemValorMaximoClosure3 implements ActionListener {
	private final TelaExibeMensagemValorMaximo screen;
	TelaExibeMensagemValorMaximoClosure3(TelaExibeMensagemValorMaximo screen) {
		this.screen = screen;
	}

	public void actionPerformed(ActionEvent e) {
		screen.retornoTela.setValorRetorno(0);
		screen.tela.dispose();
	}
}
