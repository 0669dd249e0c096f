/*
 * Swing action that, when performed, asks for keyboard focus on the getBtnOk() button of the
 * TelaHistoricoTrocas screen and does nothing else.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TelaHistoricoTrocasClosure6 extends AbstractAction {

	private static final long serialVersionUID = 1995251362447905498L;
	private final TelaHistoricoTrocas trocas;

	TelaHistoricoTrocasClosure6(TelaHistoricoTrocas trocas) {
		this.trocas = trocas;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		trocas.getBtnOk().requestFocus();
	}
}
