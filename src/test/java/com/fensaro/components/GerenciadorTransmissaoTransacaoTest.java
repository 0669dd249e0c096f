package com.fensaro.components;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemRespostaTransacaoSincrona;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.info.transacoes.Transacao;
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

	/** The store server's side, for the test: refuses the first transaction it gets once. */
	public static class Loja extends TratadorDeMensagensImediatas
	{
		final List<Integer> recebidas = new ArrayList<Integer>();

		public synchronized Mensagem trataMensagem(Mensagem msg, Servico origem)
		{
			recebidas.add(((MensagemTransacaoSincrona) msg).getTransacaoOperacional().getNumero());
			notifyAll();
			int status = recebidas.size() == 1 ? MensagemRespostaTransacaoSincrona.ERRO_PROC
				: MensagemRespostaTransacaoSincrona.PROC_OK;
			return new MensagemRespostaTransacaoSincrona(status, "");
		}
	}

	@Test
	public void filaEnviaEmOrdemEReenviaARecusada() throws Exception
	{
		EmPastaPropria.roda(pasta.getRoot(), GerenciadorTransmissaoTransacaoTest.class, "filaNaPasta");
	}

	public static void filaNaPasta() throws Exception
	{
		Files.write(new File("MessagingConstants.properties").toPath(), Arrays.asList("tipoAcesso=TCP/IP",
			"endHostLocal=127.0.0.1", "identServicoLocal=46517", "dirBaseFilasMsg=filasMsg",
			"formatoPadraoEnvio=JavaObject", "maxTentativasReenvio=3", "maxNumMsgEntrada=50",
			"maxNumMsgSaida=50", "esperaReenvio=5000", "timeoutMsgAssincrona=30000",
			"timeoutMsgSincrona=30000"));
		// the store server at this machine's port; a refused transaction waits 200 ms
		Files.write(new File("parametrosUploadTransacao.properties").toPath(), Arrays.asList("IP=127.0.0.1",
			"PORTA=46517", "TIMEOUT_SLEEP=200", "TIPO_CONTROLE=FILA"));
		Loja loja = new Loja();
		loja.incluiTipoDeMensagem(MensagemTransacaoSincrona.class);
		ControladorDeMensagens.getInstanciaControladorDeMensagens(new TratadorDeMensagens[] {loja}, null);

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
}
