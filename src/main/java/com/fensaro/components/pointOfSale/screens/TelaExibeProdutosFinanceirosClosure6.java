/*
 * Handles keys for picking one GarantiaComplementarExtensivel from the table. Enter stores an OK
 * result with the entry at the selected row and closes the window, and Escape stores a cancel
 * result and closes it. Tab or Down pass the current cell and exibeCampos to
 * ajustaFocoElementosTabela, and Up moves focus to the OK button.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeProdutosFinanceirosClosure6 extends KeyAdapter {
	private final TelaExibeProdutosFinanceiros financeiros;

	TelaExibeProdutosFinanceirosClosure6(TelaExibeProdutosFinanceiros financeiros) {
		this.financeiros = financeiros;
	}

	public void keyPressed(KeyEvent e) {
		System.out.println("keyPressed()");
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			System.out.println("keyPressed() - ENTER");
			financeiros.retornoGarantiaComplementar
			.setTipoRetorno(TelaExibeProdutosFinanceiros.RETORNO_BUTTON_OK);
			int ind = 0;
			if (financeiros.getTable() != null) {
				ind = financeiros.getTable()
						.getSelectedRow();
			}
			// getSelectedRow gives -1 when no row is selected, so ind becomes 0 and the first
			// entry of getVetorGarantiasComplementares is taken; a null table also yields 0.
			if (ind < 0) {
				ind = 0;
			}
			// The entry at ind is cast to GarantiaComplementarExtensivel, so the list must hold
			// that type at that index and have at least ind+1 entries.
			financeiros.retornoGarantiaComplementar
			.setGarantiaComplementarExtensivel((GarantiaComplementarExtensivel) financeiros.getVetorGarantiasComplementares()
					.get(ind));
			financeiros.tela.dispose();
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			System.out.println("keyPressed() - ESCAPE");
			financeiros.retornoGarantiaComplementar
			.setTipoRetorno(TelaExibeProdutosFinanceiros.RETORNO_BUTTON_CANCEL);
			financeiros.tela.dispose();
		} else if ((e.getKeyCode() == KeyEvent.VK_TAB)
				|| (e.getKeyCode() == KeyEvent.VK_DOWN)) {
			System.out.println("TAB NO CANCELA");
			financeiros.ajustaFocoElementosTabela(financeiros.table, financeiros.table.getSelectedRow(), financeiros.table
					.getSelectedColumn(), financeiros.exibeCampos);
		} else if (e.getKeyCode() == KeyEvent.VK_UP) {
			financeiros.getBtOk().requestFocus(true);
		}
	}

}
