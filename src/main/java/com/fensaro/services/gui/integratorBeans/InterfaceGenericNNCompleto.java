/*
 * Declares what a tabular data panel must offer. It takes a Vector of rows and returns the shown
 * rows, all rows and the column titles. It gives the column indices of three values and reads them
 * from a row object: two as CSIBigDecimal and the third as a boolean. It also covers clearing,
 * validation with an error message, enabling and disabling, focus, and adjustments after an insert
 * or a delete.
 */
package com.fensaro.services.gui.integratorBeans;

import java.util.Vector;

public interface InterfaceGenericNNCompleto {

	public void setDados(java.util.Vector dados);	

	public Vector getDadosMostrados();

	public Vector getTodosDados();

	public Vector getTitulosColunas();

	public int getColunaValor1();	

	public int getColunaValor2();	

	public int getColunaValor3();		
	
	public com.fensaro.util.CSIBigDecimal getValor1(Object acertos); 

	public com.fensaro.util.CSIBigDecimal getValor2(Object acertos); 
    	   
	public boolean getValor3(Object acertos); 	
	
	public void limparCampos();

	public abstract void requestFocus();

	public abstract boolean validaDados();

	public abstract String retornaMensagemErro();

	public abstract void desabilita();

	public abstract void habilita();
	
	public abstract void ajustaCamposAposInclusao();
	
	public abstract void ajustaCamposAposExclusao();

	public abstract boolean temFoco();
	
}
