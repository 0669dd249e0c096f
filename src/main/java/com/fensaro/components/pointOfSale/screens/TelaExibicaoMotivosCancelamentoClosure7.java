/*
 * Mouse listener that treats any click as a cancel: it stores RETORNO_BUTTON_CANCEL on the object
 * from access$0 and disposes the screen's window without recording a reason.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TelaExibicaoMotivosCancelamentoClosure7 extends
		MouseAdapter {
	final TelaExibicaoMotivosCancelamento telaExibicao;

	TelaExibicaoMotivosCancelamentoClosure7(TelaExibicaoMotivosCancelamento cancelamento) {
		telaExibicao = cancelamento;
	}

	public void mouseClicked(MouseEvent e) {
		System.out.println("mouseClicked()");
		TelaExibicaoMotivosCancelamento.access$0(telaExibicao)
				.setTipoRetorno(TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_CANCEL);
		telaExibicao.tela.dispose();
	}
}
