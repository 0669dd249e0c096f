/*
 * On the first focus gain while focoInicial is set, starts editing table cell (0,0), moves
 * keyboard focus into that cell's editor component and clears the flag, so later focus gains do
 * nothing.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaExibeProdutosFinanceirosClosure extends FocusAdapter {

	private final TelaExibeProdutosFinanceiros financeiros;

	TelaExibeProdutosFinanceirosClosure(TelaExibeProdutosFinanceiros financeiros) {
		this.financeiros = financeiros;
	}

	public void focusGained(FocusEvent e) {
		if(financeiros.focoInicial){
			try{
				financeiros.table.editCellAt(0, 0);
				Component c = financeiros.table.getCellEditor().getTableCellEditorComponent(financeiros.table, financeiros.table.getValueAt(0, 0), true,0,0);
				c.requestFocus();
				financeiros.focoInicial = false;
			}catch(Exception e1){

			}
		}
	}
}
