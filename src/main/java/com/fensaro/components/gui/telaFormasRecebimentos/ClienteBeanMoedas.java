/*
 * Checks entries before they join the table of a CSIRelacionamentoNN. An entry needs a non-blank
 * key and description, and a key not already present in the table; otherwise ExcecaoDadoInvalido
 * is thrown.
 */
package com.fensaro.components.gui.telaFormasRecebimentos;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.generalComponents.DadoAssociacaoString;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.IntBeanRelacionamentoNN;

public class ClienteBeanMoedas implements IntBeanRelacionamentoNN {

	private CSIRelacionamentoNN relNN = null;

/**
 * ClienteBeanMoedas constructor comment.
 */
private ClienteBeanMoedas() {
	super();
}
/**
 * ClienteBeanMoedas constructor comment.
 */
public ClienteBeanMoedas(CSIRelacionamentoNN rel) {
	super();
	relNN = rel;
}
public CSIRelacionamentoNN getRelNN() {
	return relNN;
}
public boolean notificaInclusaoCodigoRepetido() {
	// Always false.
	return false;
}
public DadoAssociacaoString validaValorRelacionamento(DadoAssociacaoString dado) throws ExcecaoDadoInvalido {
	if (
		(dado.getChaveString()==null)||
		(dado.getChaveString().trim().equals(""))||
		(dado.getDescricao()==null)||
		(dado.getDescricao().trim().equals(""))
	   )
	   throw new ExcecaoDadoInvalido();
	// Valida se já não estava incluída antes
	   int linhas = getRelNN().getDadosTabela().size();
	   // Scans every row with String.equals on the untrimmed key, so case and spaces count: "A1"
	   // and " A1" are treated as different keys.
	   for (int i = 0; i < linhas; i++) {
		  DadoAssociacaoString linha=(DadoAssociacaoString)getRelNN().getDadosTabela().elementAt(i);
		  String cod=(String)linha.getChaveString();
		  int codTr= cod.length();
		  if ((dado.getChaveString().equals(cod))){
		  	  throw new ExcecaoDadoInvalido(); 
		  }
	   }
	// Returns the same object it received, unchanged.
	return dado;
	}
}
