/*
 * Builds the product registry: instanciaCadastroProduto wraps a new CADProdutoComponente over the
 * given bank in a CadastroProduto held in a static field, shared by every instance, and
 * getCadastroProduto runs the superclass initialization before returning that field.
 */
package com.fensaro.services.dal.produtos.produtoComponente;

import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.RepositorioProduto;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.ConcentradorCadastrosProdutos;

public class ConcentradorCadastrosProdutosComponente extends
		ConcentradorCadastrosProdutos {

	private static CadastroProduto cadastroProduto;
	
	public CadastroProduto getCadastroProduto() throws ExcecaoCADFatal{
		
		super.inicializaCadastros();
		
		return cadastroProduto;
	}
	
	public void instanciaCadastroProduto(CADBancoProdutos cadastroBancoProdutos) throws ExcecaoCADFatal{
		
		RepositorioProduto repositorio = new CADProdutoComponente(cadastroBancoProdutos);
		cadastroProduto = new CadastroProduto(repositorio);
	}
}
