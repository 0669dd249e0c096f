/*
 * Lazily builds and hands out one shared CADBancoEstoque and one CadastroEstoque, which is built
 * over a CADEstoque that wraps that same bank object.
 */
package com.fensaro.services.dal.estoque;

import com.fensaro.info.estoque.CadastroEstoque;
import com.fensaro.info.estoque.RepositorioEstoque;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

public class ConcentradorCadastrosEstoque {
	private static CadastroEstoque cadastroEstoque;
	private static CADBancoEstoque cadastroBancoEstoque;
	private static boolean cadastroInicializado = false;

	public static final synchronized CADBancoEstoque getCadastroBancoEstoque()
			throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroBancoEstoque;
	}

	public static final synchronized CadastroEstoque getCadastroEstoque()
			throws ExcecaoCADFatal {
		inicializaCadastros();
		return cadastroEstoque;
	}

	private static final synchronized void inicializaCadastros()
			throws ExcecaoCADFatal {
		// Both getters run this first while holding the class lock, so concurrent first calls
		// create the objects just once and later calls reuse them.
		if (!cadastroInicializado) {
			cadastroInicializado = true;

			cadastroBancoEstoque = new CADBancoEstoque();

			RepositorioEstoque repositorio = new CADEstoque(cadastroBancoEstoque);
			cadastroEstoque = new CadastroEstoque(repositorio);
		}
	} 

}
