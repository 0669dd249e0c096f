/*
 * Keeps the product EP service in a static field shared by every instance.
 * instanciaCadastroProduto wraps the bank in a CADProdutoEP and then in a CadastroProdutoEP.
 * getCadastroProduto runs the parent's inicializaCadastros before returning that field.
 */
package com.fensaro.services.dal.produtos.produtoEP;

import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.RepositorioProdutoEP;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.ConcentradorCadastrosProdutos;

public class ConcentradorCadastrosProdutosEP extends ConcentradorCadastrosProdutos
{
	private static CadastroProdutoEP cadastroProduto;

	public CadastroProdutoEP getCadastroProduto() throws ExcecaoCADFatal
	{
		super.inicializaCadastros();
		return cadastroProduto;
	}

	public void instanciaCadastroProduto(CADBancoProdutos
										 cadastroBancoProdutos) throws
		ExcecaoCADFatal
	{
		// Replacing the static field affects every instance of this class, not just the one
		// called.
		RepositorioProdutoEP r = new CADProdutoEP(cadastroBancoProdutos);
		cadastroProduto = new CadastroProdutoEP(r);
	}

}
