/*
 * Forwards the code of each key pressed on the component it listens to straight to the screen's
 * teclaPressionada, with no filtering.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeProdutosFinanceirosClosure2 extends KeyAdapter {

	private final TelaExibeProdutosFinanceiros financeiros;

	TelaExibeProdutosFinanceirosClosure2(TelaExibeProdutosFinanceiros financeiros) {
			this.financeiros = financeiros;
		}

		public void keyPressed(KeyEvent e) {
			//Pressionou a tecla
			financeiros.teclaPressionada(e.getKeyCode());
		}

	}
