/*
 * Action listener that cancels the TelaExibicaoTiposDesconto screen: it sets the screen's result
 * to the cancel return type, then disposes the window.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TelaExibicaoTiposDescontoClosure8 implements ActionListener{

	final TelaExibicaoTiposDesconto desconto;
	
	TelaExibicaoTiposDescontoClosure8(TelaExibicaoTiposDesconto desconto){
		this.desconto = desconto;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		System.out.println("actionPerformed()");
		// The return type is recorded before dispose, so it is already in place when the window
		// goes away.
		TelaExibicaoTiposDesconto.access$0(desconto).setTipoRetorno(TelaExibicaoTiposDesconto.RETORNO_BUTTON_CANCEL);
		desconto.tela.dispose();
	}

}
