/*
 * Wraps SQL failures as ExcecaoLocal, passing along the code, complement, detail and cause. The
 * constructors without a code use ERRO_EXECUTE_QUERY.
 */
package com.fensaro.sql.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe excecao de erro SQL
 * 
 */
public class ExcecaoErroSQL extends ExcecaoLocal {

	/**
	 * Contrutor padrao
	 */	
	public ExcecaoErroSQL(String codigo, String complemento, String detalhe, Throwable e){
		super(codigo, complemento, detalhe, e);
	}
	
	/**
	 * Contrutor padrao
	 */	
	public ExcecaoErroSQL(String complemento, String detalhe, Throwable e){
		super(ConstantesCodErrosSqlUtil.ERRO_EXECUTE_QUERY, complemento, detalhe, e);	
	}

	/**
	 * Contrutor padrao
	 */	
	public ExcecaoErroSQL(Throwable e){
		// Only the cause is passed on, with no complement or detail.
		super(ConstantesCodErrosSqlUtil.ERRO_EXECUTE_QUERY, e);
	}
}
