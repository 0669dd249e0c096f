/*
 * Checks GerenciadorConsultaEstoque against a real ControladorDeMensagens in this JVM. A handler
 * registered for MensagemEstoque plays the store, and the manager is pointed at the controller's
 * own local host and service identifier. Each query either returns the handler's
 * MensagemRespostaEstoque or ends in TimeoutException when the answer takes longer than the
 * manager's limit.
 */
package com.fensaro.components.pointOfSale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.mensagens.estoque.MensagemRespostaEstoque;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import org.junit.Test;

/**
 * The PDV's stock query: the question goes to the store server as an immediate message and the
 * PDV waits for the answer only as long as its time limit.
 */
public class GerenciadorConsultaEstoqueTest {

	/** The store side: 5 units in stock; product "LENTO" answers after 2 s. */
	public static class Estoque extends TratadorDeMensagensImediatas {
		public Mensagem trataMensagem(Mensagem msg, Servico origem) {
			MensagemEstoque pergunta = (MensagemEstoque) msg;
			if (pergunta.getCodigoProduto().equals("LENTO")) {
				try { Thread.sleep(2000); } catch (InterruptedException e) { }
			}
			// The status is true when the quantity asked is at most 5: 3 gives true, 7 gives
			// false.
			return new MensagemRespostaEstoque(pergunta.getQtdDisponivel().lesserOrEquals(new CSIBigDecimal("5")));
		}
	}

	@Test
	public void consultaRespondidaPeloServidorDentroDoTempo() throws Exception {
		Estoque estoque = new Estoque();
		estoque.incluiTipoDeMensagem(MensagemEstoque.class);
		ControladorDeMensagens controlador = ControladorDeMensagens.getInstanciaControladorDeMensagens(
				new TratadorDeMensagens[] {estoque}, null);
		try {
			Servico sp = controlador.getServicoLocal();
			// The first argument is the wait limit, set below the 2 s that the LENTO answer takes.
			// The service identifier is parsed as an integer, so it must be numeric.
			GerenciadorConsultaEstoque consulta = new GerenciadorConsultaEstoque(1000, sp.getHost().getEndereco(),
					Integer.parseInt(sp.getIdentificadorServico()));

			assertTrue(consulta.consultaEstoque(new MensagemEstoque("1", "123", new CSIBigDecimal("3"), MensagemEstoque.CONSULTA)).getStatusEstoque());
			assertFalse(consulta.consultaEstoque(new MensagemEstoque("1", "123", new CSIBigDecimal("7"), MensagemEstoque.CONSULTA)).getStatusEstoque());
			try {
				// The handler sleeps 2 s for LENTO, past the limit, so consultaEstoque must throw
				// TimeoutException here.
				consulta.consultaEstoque(new MensagemEstoque("1", "LENTO", new CSIBigDecimal("1"), MensagemEstoque.CONSULTA));
				fail("a late answer must end the wait");
			} catch (TimeoutException e) {
			}
		} finally {
			// Shuts the controller down even when an assertion fails, so its service does not
			// outlive the test.
			controlador.finalizar();
		}
	}
}
