/*
 * Mouse listener that runs validaOk on the TelaHistoricoTrocas screen on each click of the
 * component it is attached to.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaHistoricoTrocasClosure2 extends MouseAdapter {

	private final TelaHistoricoTrocas trocas;

	TelaHistoricoTrocasClosure2(TelaHistoricoTrocas trocas) {
		this.trocas = trocas;
	}

	public void mouseClicked(MouseEvent e) {
		trocas.validaOk();
	}
}
