/*
 * Keyboard handling for the Cancel button: Space or Enter confirms and closes, Tab or Down returns
 * to the table at cell (0,0), Up moves to OK, and Escape confirms before leaving.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosListaCasamentoClosure6 extends KeyAdapter {
	private final TelaItensVendidosListaCasamento casamento;
	TelaItensVendidosListaCasamentoClosure6(TelaItensVendidosListaCasamento casamento) {
		this.casamento = casamento;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER)
		{
		    // Declining keeps the window open with focus on Cancel.
		    if (casamento.confirmar2(TelaItensVendidosListaCasamento.LC_ITENS_OFF_SAIR))
		    {
		        casamento.montaRespostaBtnCancel();
		        casamento.tela.dispose();
		    }
		    else
		    	casamento.getBtnCancelar().requestFocus();
		}
		else if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN)
		{
			// Set before requestFocus so that a focus listener reading focoInicial, such as
			// TelaItensVendidosListaCasamentoClosure, starts editing cell (0,0) when the table
			// gains focus.
			casamento.focoInicial = true;
                        casamento.setarFoco(0,0);
			casamento.getJTable().requestFocus();
		}
		else if (e.getKeyCode() == KeyEvent.VK_UP)
		{
		    casamento.getBtnOK().requestFocus();
		}
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
		    if (casamento.confirmar2(TelaItensVendidosListaCasamento.LC_ITENS_OFF_SAIR))
		    	casamento.executarSaida();
		    else
		    	casamento.getBtnCancelar().requestFocus();
		}
	}
}
