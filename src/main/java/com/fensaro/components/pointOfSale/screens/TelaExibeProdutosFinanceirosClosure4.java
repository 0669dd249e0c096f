/*
 * On a mouse click, stores an OK result with the currently selected product collection in
 * retornoGarantiaComplementar and closes the window, but only when that collection is not empty.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaExibeProdutosFinanceirosClosure4 extends MouseAdapter {

	private final TelaExibeProdutosFinanceiros financeiros;

	TelaExibeProdutosFinanceirosClosure4(TelaExibeProdutosFinanceiros financeiros) {
		this.financeiros = financeiros;
	}
	public void mouseClicked(MouseEvent e){
		System.out.println("mouseClicked()");
		financeiros.retornoGarantiaComplementar.setTipoRetorno(TelaExibeProdutosFinanceiros.RETORNO_BUTTON_OK);
		int ind = 0;
		if (financeiros.getTable() != null){
			ind = financeiros.getTable().getSelectedRow();}
		if (ind < 0){
			ind = 0;
		}
		financeiros.retornoGarantiaComplementar.setColecaoProdutosFinanceiros(financeiros.getColecaoSelecionados());
		// With nothing selected, the OK type and the empty collection stay stored and the window
		// stays open.
		if (financeiros.getColecaoSelecionados().isEmpty()==false){financeiros.tela.dispose();}
	}
}
