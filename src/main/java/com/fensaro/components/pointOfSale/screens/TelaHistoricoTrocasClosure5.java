/*
 * Key listener for TelaHistoricoTrocas: Enter stores a RetornoTelaHistoricoTrocas built with false
 * and closes the window, while Down and Tab move focus to getObservacao().
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaHistoricoTrocasClosure5 extends KeyAdapter {

	private final TelaHistoricoTrocas trocas;

	TelaHistoricoTrocasClosure5(TelaHistoricoTrocas trocas) {
		this.trocas = trocas;
	}

	public void keyPressed(KeyEvent e) {

		switch (e.getKeyCode()) {

		case KeyEvent.VK_ENTER:
			trocas.retorno = new RetornoTelaHistoricoTrocas(false);
			trocas.tela.dispose();
			break;

		// Down falls through to Tab, so both keys share one branch.
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_TAB:
			trocas.getObservacao().requestFocus();
			break;
		}
	}
}
