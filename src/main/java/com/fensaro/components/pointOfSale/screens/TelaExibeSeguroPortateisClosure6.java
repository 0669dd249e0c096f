/*
 * Key listener for TelaExibeSeguroPortateis. Enter stores an OK result with the chosen
 * GarantiaComplementar, plus the quantity when exibeCampos is set, and closes the window. Escape
 * stores a cancel and closes it. Tab or Down passes the table's current row and column to
 * ajustaFocoElementosTabela, and Up moves focus to the OK button. Every result is written into the
 * screen's shared retornoSeguroPortateis.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeSeguroPortateisClosure6 extends KeyAdapter {

	private final TelaExibeSeguroPortateis telaSeguroPortateis;

	TelaExibeSeguroPortateisClosure6(
			TelaExibeSeguroPortateis telaSeguroPortateis) {
		this.telaSeguroPortateis = telaSeguroPortateis;
	}

	public void keyPressed(KeyEvent e) {
		System.out.println("keyPressed()");

		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			System.out.println("keyPressed() - ENTER");

			// The OK return type is recorded before any validation, so it stays set even when the
			// quantity check below fails.
			telaSeguroPortateis.retornoSeguroPortateis
					.setTipoRetorno(TelaExibeSeguroPortateis.RETORNO_BUTTON_OK);

			// If there is no table, or no row is selected (getSelectedRow gives -1), the index
			// falls back to 0, the first entry of getVetorGarantiasComplementares.
			int ind = 0;
			if (telaSeguroPortateis.getTable() != null)
				ind = telaSeguroPortateis.getTable().getSelectedRow();

			if (ind < 0)
				ind = 0;

			// When exibeCampos is set, the quantity must pass validaQuantidade before anything
			// else is stored. If it fails, nothing more is written and the window stays open.
			if (telaSeguroPortateis.exibeCampos) {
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
			telaSeguroPortateis.ajustaFocoElementosTabela(
					telaSeguroPortateis.table,
					telaSeguroPortateis.table.getSelectedRow(),
					telaSeguroPortateis.table.getSelectedColumn(),
					telaSeguroPortateis.exibeCampos);
		} else if (e.getKeyCode() == KeyEvent.VK_UP) {
			telaSeguroPortateis.getBtOk().requestFocus(true);
		}
	}
}
