/*
 * Holds the two parts of a supplier-promotion key, store code and promotion code, as DadoString
 * values, with no persistence hooks, unlike ChavePromocaoFornecedor. Both parts are set only by
 * the constructor, and its private setters throw ExcecaoDadoInvalido on null.
 */
package com.fensaro.info.promocoes;

import com.fensaro.info.tiposGerais.DadoString;

public class DadosChavePromocaoFornecedor extends com.fensaro.info.tiposGerais.DadosChave {
private DadoString codLoja;
private DadoString codPromocao;
private static final long serialVersionUID = 3546838402637206246L;
public String toString()
{

	// Prints the store code before the promotion code, the reverse of the constructor's argument
	// order, as ChavePromocaoFornecedor.toString does.
	return new StringBuffer().append( getCodLoja() ).append(",").append( getCodPromocao() ).toString();
}

    /**
     * Takes the promotion code first and the store code second; either being null aborts
     * construction.
     */
    public DadosChavePromocaoFornecedor(DadoString codPromocao, DadoString codLoja) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
		    
       this.setCodLoja(codLoja);
       this.setCodPromocao(codPromocao);
}
public DadoString getCodLoja() {
    return codLoja;
}
public DadoString getCodPromocao() {
    return codPromocao;
}
    private void setCodLoja(DadoString novoValor) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
        if( novoValor == null ) {
	 	 throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("");
	 } else {
             codLoja = novoValor;		 
	 }
	 
    }
    private void setCodPromocao(DadoString novoValor) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
        if( novoValor == null ) {
	 	 throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("");
	 } else {
     codPromocao = novoValor;		 
	 }
	 
    }
}
