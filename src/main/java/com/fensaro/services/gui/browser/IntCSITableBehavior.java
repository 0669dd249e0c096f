/*
 * Declares table callbacks keyed by row and column: read a cell, check whether it is editable and
 * write a value. It also declares a boolean usar query for each callback, error handlers for two
 * exception types and a list selection handler.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import javax.swing.event.ListSelectionEvent;

public interface IntCSITableBehavior {

	public Object getValueAt(int linhaFull, int colunaFull);
	
	public boolean isCellEditable(int linha, int coluna);
	
	public void setValueAt(Object value, int linha, int coluna);
	
	public boolean usarValueChanged();

	public boolean usarIsCellEditable();

	public boolean usarGetValueAt();
	
	public boolean usarSetValueAt();
	public void trataErroCSITable(ExcecaoNaoLocal excecao);

	public void trataErroCSITable(ExcecaoObjetoInexistente excecao);
	public void valueChanged(ListSelectionEvent etent);
}
