/*
 * Validates a key and description pair before it joins the table held by the given
 * CSIRelacionamentoNN. The pair is rejected with ExcecaoDadoInvalido if its key or description is
 * null or blank. It is also rejected if its key equals the key of a row already in the table.
 * Otherwise it is returned unchanged.
 */
package com.fensaro.components.gui.telaCategoriasFiscais;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.generalComponents.DadoAssociacaoString;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.IntBeanRelacionamentoNN;

public class ClienteBeanFiguraFiscalICMS implements IntBeanRelacionamentoNN {
	private CSIRelacionamentoNN relNN = null;
	
	/**
	 * Private, so callers must use the constructor that takes a CSIRelacionamentoNN.
	 */
	private ClienteBeanFiguraFiscalICMS(){
		super();	
	}
	
	public ClienteBeanFiguraFiscalICMS(CSIRelacionamentoNN rel) {
		relNN = rel;	
	}
	
	public CSIRelacionamentoNN getRelNN(){
		return relNN;
	}
	
	public boolean notificaInclusaoCodigoRepetido(){
		return false;
	}
	
	public DadoAssociacaoString validaValorRelacionamento(DadoAssociacaoString dado) throws ExcecaoDadoInvalido{
			
		if ( (dado.getChaveString() == null) || (dado.getChaveString().trim().equals("")) ||
				(dado.getDescricao() == null) || (dado.getDescricao().trim().equals("")) )
		{
			throw new ExcecaoDadoInvalido();
		}
		else{
			String cod;
			DadoAssociacaoString linha;
			int linhas = getRelNN().getDadosTabela().size();
	
			// Linear scan over the current rows. The blank check trims the key, but this
			// comparison does not, and it is case-sensitive; for example, " 10" is accepted even
			// when "10" is already in the table.
			for(int i=0; i<linhas; i++){
				linha = (DadoAssociacaoString)getRelNN().getDadosTabela().elementAt(i);
				cod = linha.getChaveString();
				cod.length();
				if ( dado.getChaveString().equals(cod) ){
					throw new ExcecaoDadoInvalido();
				}
			}
		}
		return dado;
	}		
	

}
