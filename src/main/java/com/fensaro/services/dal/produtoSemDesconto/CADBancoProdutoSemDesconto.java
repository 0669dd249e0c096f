/*
 * Database object for the products-without-discount data. Each constructor passes its arguments on
 * to BancoDAL, and constant descriptions are resolved through CADConfigBdProdutoSemDesconto.
 */
package com.fensaro.services.dal.produtoSemDesconto;

import com.fensaro.info.constantes.CADConfigBdProdutoSemDesconto;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoProdutoSemDesconto extends BancoDAL {
	
	public CADBancoProdutoSemDesconto() throws ExcecaoCADFatal {
		super();
	}
	
	public CADBancoProdutoSemDesconto(boolean diaCorrente) throws ExcecaoCADFatal {
		super( diaCorrente);
	}
	
	public CADBancoProdutoSemDesconto(String diretorio, String arquivo)
		throws ExcecaoCADFatal {
		// The directory-and-file form passes null as the first argument of the three-argument
		// parent constructor.
		super(null, diretorio, arquivo);
	}

	public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente {
		return CADConfigBdProdutoSemDesconto.getDescricao(msg);
	}

}
