/*
 * When focus arrives while focoInicial is true, starts editing jTable cell (0,0), focuses that
 * cell and clears the flag, so later focus gains do nothing.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

	class TelaItensVendidosTrocaSemCupomClosure extends FocusAdapter 
	{
		private final TelaItensVendidosTrocaSemCupom telaItens;

		TelaItensVendidosTrocaSemCupomClosure(TelaItensVendidosTrocaSemCupom telaItens)
		{
			this.telaItens = telaItens;
		}

		public void focusGained(FocusEvent e) 
		{
			if (telaItens.focoInicial) {
	
				telaItens.jTable.editCellAt(0, 0);
				telaItens.setarFoco(0,0);
				telaItens.focoInicial = false;
			}                
		}
	}
