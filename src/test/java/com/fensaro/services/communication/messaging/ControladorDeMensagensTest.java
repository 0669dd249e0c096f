/*
 * Registers an upper-casing handler for the Pergunta type with ControladorDeMensagens, sends an
 * immediate message to the controller's own service address, and checks that the reply comes back
 * through that handler.
 */
package com.fensaro.services.communication.messaging;

import static org.junit.Assert.assertEquals;

import com.fensaro.services.communication.Servico;

import org.junit.Test;

public class ControladorDeMensagensTest
{
	public static class Pergunta implements Mensagem
	{
		String texto;
		Pergunta(String texto) { this.texto = texto; }
	}

	/** Answers a Pergunta with its text in upper case. */
	public static class Eco extends TratadorDeMensagensImediatas
	{
		public Mensagem trataMensagem(Mensagem msg, Servico origem)
		{
			return new Pergunta(((Pergunta) msg).texto.toUpperCase());
		}
	}

	@Test
	public void mensagemImediataVaiAoTratadorDoSeuTipoEVoltaComAResposta() throws Exception
	{
		Eco eco = new Eco();
		// The handler is tied to the message class here, before it is handed to the controller.
		eco.incluiTipoDeMensagem(Pergunta.class);
		ControladorDeMensagens controlador = ControladorDeMensagens.getInstanciaControladorDeMensagens(
				new TratadorDeMensagens[] {eco}, null);
		try {
			// settings from the test MessagingConstants.properties: TCP/IP on 127.0.0.1
			Mensagem resposta = controlador.enviaMensagemImediata(new Pergunta("ola"), controlador.getServicoLocal());
			assertEquals("OLA", ((Pergunta) resposta).texto);
		} finally {
			// Stops the controller even when the exchange fails.
			controlador.finalizar();
		}
	}
}
