/*
 * Key listener that calls validaOk on the TelaHistoricoTrocas screen when Enter or Space is
 * pressed; every other key is ignored.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaHistoricoTrocasClosure3 extends KeyAdapter {

	private final TelaHistoricoTrocas trocas;

	TelaHistoricoTrocasClosure3(TelaHistoricoTrocas trocas) {
		this.trocas = trocas;
	}

	public void keyPressed(KeyEvent e) {

		if (e.getKeyCode() == KeyEvent.VK_ENTER
				|| e.getKeyCode() == KeyEvent.VK_SPACE) {
			trocas.validaOk();			
		}
	}
}
