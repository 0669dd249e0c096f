/*
 * Lazily builds one shared products-without-discount registry and its database object, both held
 * in static fields. Each synchronized getter calls inicializaCadastros first. That method builds
 * the database, wraps it in a CADProdutoSemDesconto repository, and wraps the repository in the
 * registry.
 */
package com.fensaro.services.dal.produtoSemDesconto;

import com.fensaro.info.produtos.desconto.CadastroProdutoSemDesconto;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.produtoSemDesconto.CADProdutoSemDesconto;

public class ConcentradorCadastrosProdutoSemDesconto {

	private static boolean cadastrosInicializados = false;

	private static CADBancoProdutoSemDesconto cadastroBancoProdutoSemDesconto;
	private static CadastroProdutoSemDesconto cadastroProdutoSemDesconto;

	private static final synchronized void inicializaCadastros() throws ExcecaoCADFatal{
		if (!cadastrosInicializados){
			// Set before construction, so building is attempted at most once; later calls return
			// the stored fields.
			cadastrosInicializados = true;

			cadastroBancoProdutoSemDesconto =
				new CADBancoProdutoSemDesconto();

			CADProdutoSemDesconto repositorio =
				new CADProdutoSemDesconto(cadastroBancoProdutoSemDesconto);

			cadastroProdutoSemDesconto = new CadastroProdutoSemDesconto(repositorio);
		}
	}

	public final static synchronized CADBancoProdutoSemDesconto
		getCadastroBancoProdutoSemDesconto()
		throws ExcecaoCADFatal{
			inicializaCadastros();
			return cadastroBancoProdutoSemDesconto;
	}

	public final static synchronized CadastroProdutoSemDesconto getCadastroProdutoSemDesconto()
			throws ExcecaoCADFatal {
				inicializaCadastros();
			return cadastroProdutoSemDesconto;
	}	

}
