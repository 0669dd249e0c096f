/*
 * On a mouse click, stores a cancel result in retornoGarantiaComplementar and closes the window,
 * whatever is selected.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaExibeProdutosFinanceirosClosure7 extends MouseAdapter {
	private final TelaExibeProdutosFinanceiros financeiros;

	TelaExibeProdutosFinanceirosClosure7(TelaExibeProdutosFinanceiros financeiros) {
		this.financeiros = financeiros;
	}

	public void mouseClicked(MouseEvent e) {
		CSIDebug.println("mouseClicked()");
		// The cancel type is set before dispose, so it is already recorded when the window closes.
		financeiros.retornoGarantiaComplementar
		.setTipoRetorno(TelaExibeProdutosFinanceiros.RETORNO_BUTTON_CANCEL);
		financeiros.tela.dispose();
	}
}
