/*
 * Keyboard handling for the OK button: Space or Enter confirms through montaRespostaBtnOk, Tab or
 * Down moves to Cancel, Up goes back through ajustarShifTab at cell (0,0), and Escape asks for
 * confirmation before leaving.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosListaCasamentoClosure4 extends KeyAdapter {
	private final TelaItensVendidosListaCasamento casamento;
	TelaItensVendidosListaCasamentoClosure4(TelaItensVendidosListaCasamento casamento) {
		this.casamento = casamento;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER)
		{
		    casamento.montaRespostaBtnOk();
		}
		else if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN)
		{
		    casamento.getBtnCancelar().requestFocus();
		}
		else if (e.getKeyCode() == KeyEvent.VK_UP)
		{
		        casamento.ajustarShifTab(0, 0);
		}
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
		    // Declining the exit prompt keeps focus on the OK button; any other key is ignored.
		    if (casamento.confirmar2(TelaItensVendidosListaCasamento.LC_ITENS_OFF_SAIR))
		    {
			casamento.executarSaida();
		    }
		    else
		    {
		    	casamento.getBtnOK().requestFocus();
		    }
		}
	}
}
