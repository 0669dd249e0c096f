/*
 * Key listener that passes every pressed key to tratarTeclas, always with cell (0,0) as the
 * position, whichever cell is selected.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

	class TelaItensVendidosTrocaSemCupomClosure2 extends KeyAdapter 
	{
		private final TelaItensVendidosTrocaSemCupom telaItens;

		TelaItensVendidosTrocaSemCupomClosure2(TelaItensVendidosTrocaSemCupom telaItens)
		{
			this.telaItens = telaItens;
		}

		public void keyPressed(KeyEvent e) 
		{
			telaItens.tratarTeclas(e, 0, 0);
		}
 	}
