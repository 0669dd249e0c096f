/*
 * On focus gain, if focoInicial is set, starts editing cell (0,0), moves the screen's focus there
 * and clears the flag, so later focus gains leave the current cell alone.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaItensVendidosListaCasamentoClosure extends FocusAdapter {
	private final TelaItensVendidosListaCasamento casamento;
	TelaItensVendidosListaCasamentoClosure(TelaItensVendidosListaCasamento casamento) {
		this.casamento = casamento;
	}

	@Override
	public void focusGained(FocusEvent e) {
	        if (casamento.focoInicial)
		{
		    casamento.jTable.editCellAt(0, 0);
		    casamento.setarFoco(0,0);
		    casamento.focoInicial = false;
		}
	}
}
