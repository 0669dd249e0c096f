/*
 * Wraps a backup Arquivo supplied at construction and declares transaction-repository operations
 * over it: insert, fetch, update, delete and transmit, plus begin, checkpoint, commit and
 * rollback. The public constructor is the only place the file reference is set, and it refuses
 * null, so every instance built through it carries a file. Both backup() and getArquivo() return
 * that same stored reference. No method reassigns it, so it stays fixed for the instance's
 * lifetime.
 */
package com.fensaro.services.comm.interfacesComponentesSp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.files.Arquivo;
import com.fensaro.services.files.ExcecaoArquivoInvalido;

import java.util.Collection;

public class RepositorioTransacoesArquivo {

	/**
	 * The file this repository works over; it is assigned once by the public constructor and never
	 * changed afterwards.
	 */
	private Arquivo arquivoBackup;

	/**
	 * Private, so code outside this class can only build an instance through the public
	 * constructor and its null check.
	 */
	private RepositorioTransacoesArquivo() {
	}

	public RepositorioTransacoesArquivo(Arquivo arquivoBackup)
		throws ExcecaoArquivoInvalido {
		// A null file is rejected up front with code CG04, which keeps arquivoBackup non-null for
		// any instance created from outside the class.
		if (arquivoBackup == null)
			throw new ExcecaoArquivoInvalido("CG04");
		this.arquivoBackup = arquivoBackup;
	}


	public void atualiza(Transacao transacao)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {
	}

	/**
	 * Returns the stored file reference itself, the same object getArquivo() yields.
	 */
	public Arquivo backup() throws ExcecaoCADFatal {
		return arquivoBackup;
	}

	public void beginTransaction(int tipoTransacao)
		throws
			ExcecaoCADTransacaoEmAndamento,
			ExcecaoCADOpcaoInvalida,
			ExcecaoCADFatal {
	}

	public Transacao busca(ChaveTransacao chaveTrans)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal {
		return null;

	}


	public Collection buscaTransNaoProcessadas() {
		return null;
	}

	public void checkpointTransaction()
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
	}

	public void commitTransaction()
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
	}

	public boolean consulta(int tipoTransacao, Data data, String numSeqCaixa, String codLoja) {
		return false;
	}

	public boolean consulta(ChaveTransacao chaveTrans)
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		return false;
	}

	public void exclui(ChaveTransacao chaveTrans)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {
	}

	/**
	 * Same reference as backup(), but declared without checked exceptions, so callers need no try
	 * block.
	 */
	public Arquivo getArquivo() {
		return arquivoBackup;
	}

	public String getIdentificador()
		throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		return null;
	}

	public void inclui(Transacao trans)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {
}

	public void incluiInformeExcecao(
		ChaveTransacao chaveTrans,
		InformeExcecao infoExcecao)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
	}

	public void rollbackTransaction()
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
	}

	public void transmite(ChaveTransacao chaveTrans)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
	}

}
