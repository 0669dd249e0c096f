/*
 * Action listener that treats any action it receives as a cancel: it sets RETORNO_BUTTON_CANCEL on
 * the object from access$0 and disposes the screen's window without setting a reason.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TelaExibicaoMotivosCancelamentoClosure8
		implements ActionListener {
	final TelaExibicaoMotivosCancelamento telaExibicao;

	TelaExibicaoMotivosCancelamentoClosure8(TelaExibicaoMotivosCancelamento cancelamento) {
		telaExibicao = cancelamento;
	}

	public void actionPerformed(ActionEvent e) {
		System.out.println("actionPerformed()");
		TelaExibicaoMotivosCancelamento.access$0(telaExibicao)
				.setTipoRetorno(TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_CANCEL);
		telaExibicao.tela.dispose();
	}
}
