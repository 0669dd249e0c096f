/*
 * Checks a key/description pair before it joins the N-N relationship table held by the
 * CSIRelacionamentoNN given to the constructor. A blank key or description throws
 * ExcecaoDadoInvalido, and so does a key already present in the table. Otherwise the same object
 * is returned unchanged.
 */
package com.fensaro.components.gui.telaCategoriasFiscais;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.generalComponents.DadoAssociacaoString;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.IntBeanRelacionamentoNN;

public class ClienteBeanFiguraFiscalISS implements IntBeanRelacionamentoNN {

	private CSIRelacionamentoNN relNN = null;

	private ClienteBeanFiguraFiscalISS(){}
	
	public ClienteBeanFiguraFiscalISS(CSIRelacionamentoNN rel){
		this.relNN = rel;
	}

	public CSIRelacionamentoNN getRelNN() {
		return relNN;
	}

	public boolean notificaInclusaoCodigoRepetido() {
		return false;
	}

	public DadoAssociacaoString validaValorRelacionamento(DadoAssociacaoString dado) throws ExcecaoDadoInvalido {
		if( dado.getChaveString() == null || dado.getChaveString().trim().equals("") ||
				dado.getDescricao() == null || dado.getDescricao().trim().equals(""))
				throw new ExcecaoDadoInvalido();
		
		int linhas = getRelNN().getDadosTabela().size();
		// Each row's key is compared exactly and case-sensitively, without trimming: with rows
		// "A1" and "B2", "a1" passes and "A1" is rejected.
		for(int i=0;i<linhas;++i){
			DadoAssociacaoString linha = (DadoAssociacaoString)(getRelNN().getDadosTabela().elementAt(i));
			String cod = linha.getChaveString();
			cod.length();
			if( dado.getChaveString().equals(cod))
				throw new ExcecaoDadoInvalido();
		}

		return dado;
	}

}
