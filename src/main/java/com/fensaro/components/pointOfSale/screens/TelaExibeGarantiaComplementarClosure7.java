/*
 * Cancels the warranty dialog on a mouse click. The result type becomes RETORNO_BUTTON_CANCEL and
 * screen.tela is disposed, with no warranty or quantity stored.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaExibeGarantiaComplementarClosure7 extends MouseAdapter {
	private final TelaExibeGarantiaComplementar screen;
	TelaExibeGarantiaComplementarClosure7(TelaExibeGarantiaComplementar screen) {
		this.screen = screen;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		System.out.println("mouseClicked()");
		CSIDebug.println("mouseClicked()");
		screen.retornoGarantiaComplementar.setTipoRetorno(TelaExibeGarantiaComplementar.RETORNO_BUTTON_CANCEL);
		screen.tela.dispose();					
	}
}
