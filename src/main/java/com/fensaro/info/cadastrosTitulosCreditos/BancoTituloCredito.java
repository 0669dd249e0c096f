/*
 * Runs each transaction step on two stores together, the transactions store first and the summary
 * store second. A failure from the transactions store reaches the caller and, being thrown first,
 * keeps the summary store from being touched; any exception from the summary store is caught and
 * dropped, so callers see only the first store's outcome.
 */
package com.fensaro.info.cadastrosTitulosCreditos;

import com.fensaro.info.interfacesTitulosCreditos.IntBancoTitulos;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;

/*package*/ class BancoTituloCredito implements IntBancoTitulos
{
	private CADBancoTransacoes bancoTrans;
	private CADBancoResumo     bancoRes;
	private CADBancoProdutos   bancoProd;

	/*package*/ BancoTituloCredito( CADBancoTransacoes pBancoTrans, CADBancoResumo pBancoRes, CADBancoProdutos pBancoProd )
	{
		this.bancoTrans = pBancoTrans;
		this.bancoRes   = pBancoRes;
		this.bancoProd  = pBancoProd;
	}

	public void beginTransaction( int porOpcao ) throws ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADFatal
	{
		this.bancoTrans.beginTransaction( porOpcao );
		// Ignoring this failure lets the transaction proceed on the transactions store alone; the
		// later commit or rollback on the summary store is still attempted and its errors dropped
		// too.
		try {
		    this.bancoRes.beginTransaction( porOpcao );
		} catch (Exception pExce) {
			   //nop
		}
	}

	public void commitTransaction() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		this.bancoTrans.commitTransaction();
		try
		{
			this.bancoRes.commitTransaction();
		}catch ( Exception e ) { /*nop*/ }
	}

	public void commitTransaction( int porOpcao ) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		this.bancoTrans.commitTransaction( porOpcao );
		try
		{
			this.bancoRes.commitTransaction( porOpcao );
		}catch ( Exception e ){ /*nop*/ }
	}

	public void rollbackTransaction() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		this.bancoTrans.rollbackTransaction();
		try
		{
			this.bancoRes.rollbackTransaction();
		}catch ( Exception e ){ /*nop*/ }
	}
}
