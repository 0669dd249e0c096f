/*
 * Handles key presses on the cancellation-reasons screen. Enter records an OK return with the
 * selected reason and closes the window. Escape or Space records a cancel return and closes it.
 * Tab moves focus to the component returned by access$1.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaExibicaoMotivosCancelamentoClosure6 extends
		KeyAdapter {
	final TelaExibicaoMotivosCancelamento telaExibicao;

	TelaExibicaoMotivosCancelamentoClosure6(TelaExibicaoMotivosCancelamento cancelamento) {
		telaExibicao = cancelamento;
	}

	public void keyPressed(KeyEvent e) {
		System.out.println("keyPressed()");
		// 10, 27, 32 and 9 are the KeyEvent codes for Enter, Escape, Space and Tab.
		if (e.getKeyCode() ==  10) {
			System.out.println("keyPressed() - ENTER");
			TelaExibicaoMotivosCancelamento.access$0(telaExibicao)
					.setTipoRetorno(TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_OK);
			int ind = 0;
			if (TelaExibicaoMotivosCancelamento.access$1(telaExibicao) != null)
				ind = TelaExibicaoMotivosCancelamento.access$1(telaExibicao).getSelectedIndex();
			// With a null component or no selection (index -1), the reason falls back to the first
			// entry, index 0.
			if (ind < 0)
				ind = 0;
			TelaExibicaoMotivosCancelamento.access$0(telaExibicao)
					.setMotivoCancelamento((String)TelaExibicaoMotivosCancelamento.access$2(telaExibicao).get(ind));
			telaExibicao.tela.dispose();
		} else if (e.getKeyCode() ==  27
				|| e.getKeyCode() ==  32) {
			System.out.println("keyPressed() - ESCAPE");
			TelaExibicaoMotivosCancelamento.access$0(telaExibicao)
					.setTipoRetorno(TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_CANCEL);
			telaExibicao.tela.dispose();
		} else if (e.getKeyCode() ==  9) {
			TelaExibicaoMotivosCancelamento.access$1(telaExibicao).requestFocus();
		}
	}
}
