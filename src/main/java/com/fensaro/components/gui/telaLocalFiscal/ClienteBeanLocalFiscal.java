/*
 * Validates rows offered to an N:N relationship table, accepting an entry only when its key and
 * description are non-blank and its key is not already in the table held by relNN.
 */
package com.fensaro.components.gui.telaLocalFiscal;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.generalComponents.DadoAssociacaoString;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.IntBeanRelacionamentoNN;

public class ClienteBeanLocalFiscal implements IntBeanRelacionamentoNN {

	private CSIRelacionamentoNN relNN = null;
	
	/**
	 * Kept private so callers must pass a relationship; validaValorRelacionamento reads relNN
	 * without a null check.
	 */
	@SuppressWarnings("unused")
	private ClienteBeanLocalFiscal() {
	}
	
	public ClienteBeanLocalFiscal(CSIRelacionamentoNN rel) {
		super();
		this.relNN = rel;
	}
	

	public CSIRelacionamentoNN getRelNN(){
		return relNN;
	}
	
	@Override
	public boolean notificaInclusaoCodigoRepetido() {
		return false;
	}
	

	@Override
	public DadoAssociacaoString validaValorRelacionamento(DadoAssociacaoString dado) throws ExcecaoDadoInvalido {

			if ((dado.getChaveString() == null) || dado.getChaveString().trim().equals("") || 
					(dado.getDescricao() == null) || dado.getDescricao().trim().equals("")) {
				throw new ExcecaoDadoInvalido();
			}
			else {
				// rejeita codigo ja presente na tabela
				int linhas = this.getRelNN().getDadosTabela().size();
				for ( int i = 0 ; i < linhas ; i++) {
				// Rows are cast to DadoAssociacaoString, so the table must hold only that type.
				DadoAssociacaoString linha = (DadoAssociacaoString)this.getRelNN().getDadosTabela().elementAt(i);
				String cod = linha.getChaveString();
				cod.length();
				
				if (dado.getChaveString().equals(cod)) {
					
						throw new ExcecaoDadoInvalido();
					 }
					}
		
		     
		  }
		 return dado;
		     
		}
		
}
