/*
 * Mouse listener that, on any click on the component it is attached to, records a cancel in the
 * TelaExibeSeguroPortateis return object and disposes its window.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaExibeSeguroPortateisClosure7 extends MouseAdapter {

	private final TelaExibeSeguroPortateis telaSeguroPortateis;

	TelaExibeSeguroPortateisClosure7(
			TelaExibeSeguroPortateis telaSeguroPortateis) {
		this.telaSeguroPortateis = telaSeguroPortateis;
	}

	public void mouseClicked(MouseEvent e) {
		System.out.println("mouseClicked()");
		CSIDebug.println("mouseClicked()");
		telaSeguroPortateis.retornoSeguroPortateis
				.setTipoRetorno(TelaExibeSeguroPortateis.RETORNO_BUTTON_CANCEL);
		telaSeguroPortateis.tela.dispose();
	}

}
