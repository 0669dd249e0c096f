/*
 * Key listener for TelaExibeSeguroPortateis. Its Enter and Escape handling matches
 * TelaExibeSeguroPortateisClosure6: it stores an OK or cancel result in retornoSeguroPortateis and
 * closes the window. Only navigation differs: Tab or Down moves focus straight to the OK button,
 * and Up moves it back to the table.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeSeguroPortateisClosure9 extends KeyAdapter {

	private final TelaExibeSeguroPortateis telaSeguroPortateis;

	TelaExibeSeguroPortateisClosure9(
			TelaExibeSeguroPortateis telaSeguroPortateis) {
		this.telaSeguroPortateis = telaSeguroPortateis;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// The OK return type is set first, before the quantity check, and it persists even if
			// validation keeps the window open.
			telaSeguroPortateis.retornoSeguroPortateis
					.setTipoRetorno(TelaExibeSeguroPortateis.RETORNO_BUTTON_OK);

			// If there is no table or no selection, the index falls back to 0, the first entry of
			// getVetorGarantiasComplementares. That list must hold an entry at the resulting
			// index.
			int ind = 0;
			if (telaSeguroPortateis.getTable() != null)
				ind = telaSeguroPortateis.getTable().getSelectedRow();

			if (ind < 0)
				ind = 0;

			if (telaSeguroPortateis.exibeCampos) {
				// With exibeCampos set, a failed validaQuantidade stores neither quantity nor
				// guarantee and leaves the window open.
				if (telaSeguroPortateis.validaQuantidade()) {
					telaSeguroPortateis.retornoSeguroPortateis
							.setQuantidade(telaSeguroPortateis.quantidade);

					telaSeguroPortateis.retornoSeguroPortateis
							.setGarantiaComplementar((GarantiaComplementar) telaSeguroPortateis
									.getVetorGarantiasComplementares().get(ind));

					telaSeguroPortateis.tela.dispose();
				}
			} else {
				telaSeguroPortateis.retornoSeguroPortateis
						.setGarantiaComplementar((GarantiaComplementar) telaSeguroPortateis
								.getVetorGarantiasComplementares().get(ind));
				telaSeguroPortateis.tela.dispose();
			}

		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			System.out.println("keyPressed() - ESCAPE");
			telaSeguroPortateis.retornoSeguroPortateis
					.setTipoRetorno(TelaExibeSeguroPortateis.RETORNO_BUTTON_CANCEL);
			telaSeguroPortateis.tela.dispose();
		} else if (e.getKeyCode() == KeyEvent.VK_TAB
				|| e.getKeyCode() == KeyEvent.VK_DOWN) {
			System.out.println("TAB NO CANCELA");
			telaSeguroPortateis.getBtOk().requestFocus(true);
		} else if (e.getKeyCode() == KeyEvent.VK_UP) {
			telaSeguroPortateis.getTable().requestFocus(true);
		}
	}
}
