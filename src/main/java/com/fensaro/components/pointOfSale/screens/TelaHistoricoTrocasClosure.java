/*
 * Focus listener that acts only while focoInicial is set on TelaHistoricoTrocas: it starts editing
 * the table's first cell, moves focus to getObservacao(), then clears the flag.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaHistoricoTrocasClosure extends FocusAdapter {

	private final TelaHistoricoTrocas trocas;

	TelaHistoricoTrocasClosure(TelaHistoricoTrocas trocas) {
		this.trocas = trocas;
	}

	public void focusGained(FocusEvent e) {
		if (trocas.focoInicial) {
			try {				
				trocas.jTable.editCellAt(0, 0);
				trocas.getObservacao().requestFocus();
				// The flag is cleared only after both calls succeed; if either throws, the catch
				// ignores it and the next focus gain tries again.
				trocas.focoInicial = false;
			} catch (Exception e1) {

			}
		}
	}

}
