/*
 * Key handling that returns to the Cancel button: Space or Enter builds the cancel response and
 * disposes the dialog, Tab or Down sends focus back to the table, Up moves to OK, and Escape asks
 * for exit confirmation.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

	class TelaItensVendidosTrocaSemCupomClosure6 extends KeyAdapter 
	{
		private final TelaItensVendidosTrocaSemCupom telaItens;

		TelaItensVendidosTrocaSemCupomClosure6(TelaItensVendidosTrocaSemCupom telaItens)
		{
			this.telaItens = telaItens;
		}
		public void keyPressed(KeyEvent e) 
		{
			if (e.getKeyCode()==32 || e.getKeyCode()==10) 
			{
				telaItens.montaRespostaBtnCancel();
				telaItens.tela.dispose();
			}
			else if (e.getKeyCode()==9 || e.getKeyCode()==40) 
			{
				// Setting focoInicial before focusing the table lets a focus listener that checks
				// the flag start editing cell (0,0) again.
				telaItens.focoInicial = true;
				telaItens.setarFoco(0,0);
				telaItens.getJTable().requestFocus();
			}
			else if (e.getKeyCode()==38) 
			{
				telaItens.getBtnOK().requestFocus();
			}
			else if (e.getKeyCode()==27) 
			{
				if (telaItens.confirmar(TelaItensVendidosTrocaSemCupom.TROCA_SEM_CUPOM_SAIR)) 
				{
					telaItens.executarSaida();
				}
				else {
					// When exit is declined, focus goes back to Cancel so the same keys keep
					// working.
					telaItens.getBtnCancelar().requestFocus();
				}
			}
        }
	}
