/*
 * Key handling that returns to the OK button: Space or Enter builds the OK response, Tab or Down
 * moves focus to Cancel, Up calls ajustarShifTab(0,0), and Escape asks for exit confirmation.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

	class TelaItensVendidosTrocaSemCupomClosure4 extends KeyAdapter 
	{
		private final TelaItensVendidosTrocaSemCupom telaItens;

		TelaItensVendidosTrocaSemCupomClosure4(TelaItensVendidosTrocaSemCupom telaItens)
		{
			this.telaItens = telaItens;
		}

		public void keyPressed(KeyEvent e) 
		{
			// Codes are KeyEvent values: 32 is VK_SPACE, 10 VK_ENTER, 9 VK_TAB, 40 VK_DOWN, 38
			// VK_UP, 27 VK_ESCAPE.
			if (e.getKeyCode()==32 || e.getKeyCode()==10) {
				telaItens.montaRespostaBtnOk();
			}
			else if (e.getKeyCode()==9 || e.getKeyCode()==40) {
				telaItens.getBtnCancelar().requestFocus();
			}
			else if (e.getKeyCode()==38) {
				telaItens.ajustarShifTab(0,0);
			}
			else if (e.getKeyCode()==27) 
			{
				if (telaItens.confirmar(TelaItensVendidosTrocaSemCupom.TROCA_SEM_CUPOM_SAIR)) 
				{
					telaItens.executarSaida();
				}
				else {
					telaItens.getBtnOK().requestFocus();
				}
			}
		}
	}
