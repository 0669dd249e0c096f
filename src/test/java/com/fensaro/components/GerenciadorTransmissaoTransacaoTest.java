package com.fensaro.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemRespostaTransacaoSincrona;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PDV's transactions go to the store server through a persistent queue, in order: one the
 * server refuses stays at the head and is sent again, and the next waits for it. The queue is a
 * folder under the working directory (filaTr1), so the scenario runs in a JVM of its own inside a
 * temporary folder.
 */
public class GerenciadorTransmissaoTransacaoTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/** The store server's side, for the test: refuses the first transactions it gets. */
	public static class Loja extends TratadorDeMensagensImediatas
	{
		final List<Integer> recebidas = new ArrayList<Integer>();
		int recusas;

		public synchronized Mensagem trataMensagem(Mensagem msg, Servico origem)
		{
			recebidas.add(((MensagemTransacaoSincrona) msg).getTransacaoOperacional().getNumero());
			notifyAll();
			int status = recusas-- > 0 ? MensagemRespostaTransacaoSincrona.ERRO_PROC
				: MensagemRespostaTransacaoSincrona.PROC_OK;
			return new MensagemRespostaTransacaoSincrona(status, "");
		}
	}

	/**
	 * This machine's message server with the store server's side, and the PDV's upload settings:
	 * a refused transaction waits 200 ms, the Z closing waits 2 s for the queue to move.
	 */
	private static Loja loja(int recusas) throws Exception
	{
		Files.write(new File("MessagingConstants.properties").toPath(), Arrays.asList("tipoAcesso=TCP/IP",
			"endHostLocal=127.0.0.1", "identServicoLocal=46517", "dirBaseFilasMsg=filasMsg",
			"formatoPadraoEnvio=JavaObject", "maxTentativasReenvio=3", "maxNumMsgEntrada=50",
			"maxNumMsgSaida=50", "esperaReenvio=5000", "timeoutMsgAssincrona=30000",
			"timeoutMsgSincrona=30000"));
		Files.write(new File("parametrosUploadTransacao.properties").toPath(), Arrays.asList("IP=127.0.0.1",
			"PORTA=46517", "TIMEOUT_SLEEP=200", "TIPO_CONTROLE=FILA", "TIMEOUT_FECHO_Z=2000"));
		Loja loja = new Loja();
		loja.recusas = recusas;
		loja.incluiTipoDeMensagem(MensagemTransacaoSincrona.class);
		ControladorDeMensagens.getInstanciaControladorDeMensagens(new TratadorDeMensagens[] {loja}, null);
		return loja;
	}

	@Test
	public void filaEnviaEmOrdemEReenviaARecusada() throws Exception
	{
		EmPastaPropria.roda(pasta.getRoot(), GerenciadorTransmissaoTransacaoTest.class, "filaNaPasta");
	}

	public static void filaNaPasta() throws Exception
	{
		Loja loja = loja(1);
		GerenciadorTransmissaoTransacao gerenciador = new GerenciadorTransmissaoTransacao();
		gerenciador.enviaTransacao(new Transacao(1, "1", new Data(), "1"));
		gerenciador.enviaTransacao(new Transacao(2, "1", new Data(), "1"));

		synchronized (loja) {
			long fim = System.currentTimeMillis() + 20000;
			while (loja.recebidas.size() < 3 && System.currentTimeMillis() < fim)
				loja.wait(1000);
			assertEquals("[1, 1, 2]", loja.recebidas.toString());
		}
	}

	/**
	 * The Z closing goes through the same queue and waits for it to empty: while the store server
	 * refuses, it gives up with the transactions still there; once it accepts, the closing ends.
	 */
	@Test
	public void fechoZEsperaAFilaEsvaziar() throws Exception
	{
		EmPastaPropria.roda(pasta.getRoot(), GerenciadorTransmissaoTransacaoTest.class, "fechoZNaPasta");
	}

	public static void fechoZNaPasta() throws Exception
	{
		Loja loja = loja(Integer.MAX_VALUE);
		GerenciadorTransmissaoTransacao gerenciador = new GerenciadorTransmissaoTransacao();
		gerenciador.enviaTransacao(new Transacao(1, "1", new Data(), "1"));
		try
		{
			gerenciador.enviaTransacaoFechto(new TransFechamentoZ(2, "1", new Data(), 0, null, null, null, "1"));
			fail("closed with the queue full");
		}
		catch (ExcecaoTransacoesNaoTransmitidasEP e)
		{
		}

		synchronized (loja)
		{
			loja.recusas = 0;
		}
		gerenciador.enviaTransacaoFechto(new TransFechamentoZ(3, "1", new Data(), 0, null, null, null, "1"));
		synchronized (loja)
		{
			assertEquals(Arrays.asList(1, 2, 3), loja.recebidas.subList(loja.recebidas.size() - 3, loja.recebidas.size()));
		}
	}
}
