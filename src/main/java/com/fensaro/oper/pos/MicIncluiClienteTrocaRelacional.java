/*
 * Sends the exchange customer held in CMOS to the upload-transaction host as an inclusion message
 * and waits synchronously for the reply. It returns 2 when there is no customer, or when the reply
 * is missing or flagged as an error, and 0 on success. Every failure path clears the customer from
 * CMOS, and exceptions are rethrown as ExcecaoNaoLocal.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemInclusaoCliente;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaManutencaoCliente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicIncluiClienteTrocaRelacional extends MicroOperacao
{

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao parametros) throws ExcecaoNaoLocal
	{
		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();
		ClienteTrocaExtensivel dadosClienteTroca = cmos.getClienteTrocaExtensivel();
		// With no customer stored there is nothing to send, so no connection is attempted.
		if (dadosClienteTroca == null)
		{
			return 2;
		}
		else
		{
			try
			{
				// The host address and port are read from the upload-transaction parameters on
				// each call.
				Servico servico = new Servico(new Host(
						ParametrosUploadTransacao.getDescricao("IP")),
						ParametrosUploadTransacao
								.getDescricao("PORTA"));

				MensagemInclusaoCliente mensagem = new MensagemInclusaoCliente();
				mensagem.setDadosCliente(dadosClienteTroca);
				
				// TIMEOUT_TX is parsed as a long, so a non-numeric value throws
				// NumberFormatException, which the generic handler below catches.
				MensagemRespostaManutencaoCliente mensagemResposta =
						(MensagemRespostaManutencaoCliente) SyncEnviaMensagem.enviaMensagemImediata(
								mensagem, servico, Long.parseLong(ParametrosUploadTransacao
										.getDescricao("TIMEOUT_TX")));
				
				if(mensagemResposta == null || mensagemResposta.isOcorreuErro())
				{
					// Once the customer is cleared, a later call returns 2 at once unless a
					// customer is stored again.
					cmos.setClienteTrocaExtensivel(null);
					
					per.limpaDisplay("Ambos");
					per.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_ERRO_INCLUIR_CLIENTE"), 
							"", new String []{"VOLTA"});
					// aguarda a tecla VOLTA
					per.leDados(new long []{1L});
					
					return 2;
				}
				
			}
			catch (ExcecaoLocal e)
			{
				e.printStackTrace();
				cmos.setClienteTrocaExtensivel(null);
				// Local failures are wrapped with the original exception passed along.
				throw new ExcecaoNaoLocal(e);
			}
			catch (Exception e)
			{
				cmos.setClienteTrocaExtensivel(null);
				e.printStackTrace();
				// Other exceptions are converted using their class name, message and string form.
				throw new ExcecaoNaoLocal(null, e.getClass().getName(),
						e.getMessage(), e.toString());
			}
			// Reached only when a non-error reply arrives, and in that case the customer stays in
			// CMOS.
			return 0;
		}
	}

}
