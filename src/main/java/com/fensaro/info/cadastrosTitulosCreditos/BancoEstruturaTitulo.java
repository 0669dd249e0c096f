/*
 * Exposes transaction control for credit-structure data by forwarding begin, both commit variants
 * and rollback, unchanged, to one CADBancoProdutos, so its transaction rules and exceptions are
 * that store's.
 */
package com.fensaro.info.cadastrosTitulosCreditos;

import com.fensaro.info.interfacesTitulosCreditos.IntBancoEstruturaTitulo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;

/*package*/ class BancoEstruturaTitulo implements IntBancoEstruturaTitulo
{
	/**
	 * Set once by the package-private constructor; every call below goes through it, so a null
	 * passed in fails on first use.
	 */
	private CADBancoProdutos bancoProd;
	
	/*package*/ BancoEstruturaTitulo( CADBancoProdutos pBancoProd )
	{
		this.bancoProd = pBancoProd;
	}
	
	public void beginTransaction( int porOpcao ) throws ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADFatal
	{
		this.bancoProd.beginTransaction( porOpcao );
	}
	
	public void commitTransaction() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		this.bancoProd.commitTransaction();
	}
	
	public void commitTransaction( int porOpcao ) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		this.bancoProd.commitTransaction( porOpcao );
	}

	public void rollbackTransaction() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		this.bancoProd.rollbackTransaction();
	}
}
