/*
 * Swing action with the same behaviour as TelaHistoricoTrocasClosure6: performing it requests
 * focus for the getBtnOk() button of the TelaHistoricoTrocas screen.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TelaHistoricoTrocasClosure7 extends AbstractAction {

	private static final long serialVersionUID = 1995251362447905498L;
	private final TelaHistoricoTrocas trocas;

	TelaHistoricoTrocasClosure7(TelaHistoricoTrocas trocas) {
		this.trocas = trocas;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		trocas.getBtnOk().requestFocus();
	}
}
