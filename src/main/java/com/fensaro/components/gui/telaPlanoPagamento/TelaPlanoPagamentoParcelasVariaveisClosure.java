/*
 * JTable whose cells the user can never edit in place; it keeps a reference to its owning screen.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import javax.swing.JTable;

/**
 * Tabela somente leitura.
 */
class TelaPlanoPagamentoParcelasVariaveisClosure extends JTable {

	private final TelaPlanoPagamentoParcelasVariaveis tela;


	TelaPlanoPagamentoParcelasVariaveisClosure(
			TelaPlanoPagamentoParcelasVariaveis tela) {
		this.tela = tela;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
