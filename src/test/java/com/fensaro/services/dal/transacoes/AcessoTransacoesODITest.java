/*
 * Writes two transactions to a transaction base, marks the first as processed with
 * atualizaStatusSP, and checks that the search for unprocessed transactions then returns only the
 * second.
 */
package com.fensaro.services.dal.transacoes;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.odi.AcessoBancoOS;

import java.io.File;
import java.util.Collection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AcessoTransacoesODITest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void transacaoMarcadaComoProcessadaNoSPSaiDasPendentes() throws Exception
	{
		String url = new File(pasta.newFolder("tlog"), "transacoes").getPath();
		AcessoBancoOS banco = new AcessoBancoOS(url, 5000, 1);
		AcessoTransacoesODI transacoes = new AcessoTransacoesODI(banco);
		Transacao primeira = new Transacao(1, "7", new Data(10, 3, 2025), "12");
		Transacao segunda = new Transacao(2, "7", new Data(10, 3, 2025), "12");
		banco.beginTransaction(7);
		transacoes.inclui(primeira);
		transacoes.inclui(segunda);
		banco.commitTransaction();

		banco.beginTransaction(7);
		// This search takes no parameters, so it gets an empty array, and both new transactions
		// still count as unprocessed.
		assertEquals(2, ((Collection) transacoes.busca(IntAcessoTransacoes.BUSCA_TRANS_NAO_PROC, new Object[] {})).size());
		// Passing true marks transaction 1 as processed, inside the same write transaction that is
		// committed next.
		transacoes.atualizaStatusSP((ChaveTransacao) primeira.getChave(), true);
		banco.commitTransaction();

		banco.beginTransaction(6);
		Collection pendentes = (Collection) transacoes.busca(IntAcessoTransacoes.BUSCA_TRANS_NAO_PROC, new Object[] {});
		banco.commitTransaction();
		banco.shutdown();
		assertEquals(1, pendentes.size());
		// The only pending transaction left is number 2, the one that was never marked.
		assertEquals(2, ((Transacao) pendentes.iterator().next()).getNumero());
	}
}
