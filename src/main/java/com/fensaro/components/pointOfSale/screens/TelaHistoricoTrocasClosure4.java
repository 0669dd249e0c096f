/*
 * Mouse listener that, on click, stores a RetornoTelaHistoricoTrocas built with false as the
 * screen's result and then disposes the TelaHistoricoTrocas window.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaHistoricoTrocasClosure4 extends MouseAdapter {

	private final TelaHistoricoTrocas trocas;

	TelaHistoricoTrocasClosure4(TelaHistoricoTrocas trocas) {
		this.trocas = trocas;
	}
	
	public void mouseClicked(MouseEvent e) {
		trocas.retorno = new RetornoTelaHistoricoTrocas(false);
		trocas.tela.dispose();
	}
}
