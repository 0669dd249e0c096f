/*
 * Fills an ODI output queue with three messages for two services inside one transaction, then
 * reads and removes them service by service in a second transaction. It checks that each service's
 * first message is the one with the lowest identifier. An emptied service must raise
 * ExcecaoCADObjetoInexistente and drop out of the service list, while the other service keeps its
 * message.
 */
package com.fensaro.services.dal.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.fensaro.info.comunicacao.MensagemFila;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoBancoOS;

import java.io.File;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AcessoFilaSaidaODITest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void entregaPorServicoNaOrdemDosIdentificadores() throws Exception
	{
		String url = new File(pasta.newFolder("fila"), "comunicacao").getPath();
		AcessoBancoOS banco = new AcessoBancoOS(url, 5000, 1);
		AcessoFilaSaidaODI fila = new AcessoFilaSaidaODI(banco);
		banco.beginTransaction(7);
		fila.inclui(new MensagemFila(9, "vendas", "v9", "T1"));
		fila.inclui(new MensagemFila(10, "vendas", "v10", "T2"));
		fila.inclui(new MensagemFila(11, "estoque", "e11", "T1"));
		banco.commitTransaction();

		banco.beginTransaction(7);
		// buscaListaServico returns a Hashtable keyed by service, so three messages yield two
		// entries.
		Hashtable servicos = fila.buscaListaServico();
		assertEquals(2, servicos.size());
		// 9 before 10: the identifiers are compared as zero-padded text
		assertEquals("v9", fila.buscaPrimeiraMensagemServico("vendas").getMensagem());
		fila.removePrimeiraMensagemServico("vendas");
		assertEquals("v10", fila.buscaPrimeiraMensagemServico("vendas").getMensagem());
		fila.removePrimeiraMensagemServico("vendas");
		try {
			fila.buscaPrimeiraMensagemServico("vendas");
			fail("o servico ficou sem mensagens");
		} catch (ExcecaoCADObjetoInexistente e) {
		}
		servicos = fila.buscaListaServico();
		assertEquals(1, servicos.size());
		// The key is taken from a MensagemFila's getServico, so the check uses the same form in
		// which the queue stores it.
		assertFalse(servicos.containsKey(new MensagemFila(0, "vendas", null, "").getServico()));
		assertEquals("e11", fila.buscaPrimeiraMensagemServico("estoque").getMensagem());
		banco.commitTransaction();
		banco.shutdown();
	}
}
