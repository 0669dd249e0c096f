/*
 * Passes every key except space to the screen's key handler, always as if from cell (0,0); space
 * is ignored here.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosListaCasamentoClosure2 extends KeyAdapter {
	private final TelaItensVendidosListaCasamento casamento;
	TelaItensVendidosListaCasamentoClosure2(TelaItensVendidosListaCasamento casamento) {
		this.casamento = casamento;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_SPACE)
			casamento.tratarTeclas(e, 0, 0);
	}
}
