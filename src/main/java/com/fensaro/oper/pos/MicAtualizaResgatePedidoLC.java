/*
 * Tells a remote service that the gift-list order held in CMOS has been redeemed, showing a wait
 * message on the operator display meanwhile. The order id is the only state changed. It is kept
 * only when it is positive and the synchronous reply reports no error; a missing or non-positive
 * id, an error reply or any exception sets it to null. The routine always returns 0, so callers
 * learn the outcome from the id.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.mensagens.listaCasamento.MensagemAtualizaResgateListaCasamento;
import com.fensaro.info.mensagens.listaCasamento.MensagemRespostaBuscaListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class MicAtualizaResgatePedidoLC extends MicroOperacao {
	
	private static final String DEBUG_TEXTO = "MicAtualizaResgatePedidoLC :: ";
	/**
	 * This is a key looked up through MensagensPDV to get the display text, not the text itself.
	 */
	private static final String POR_FAVOR_AGUARDE = "PDV83";
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao param_macro_oper) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();		
		
		try {
			ControladorPerifericos control = componente.getPerifericos();
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(POR_FAVOR_AGUARDE), "", 0, 0);
			
			if (pedido.getId() != null && pedido.getId().getValor() > 0) {
				CSIDebug.println(DEBUG_TEXTO + "Preparando a mensagem...");
				// The host, the port and, below, the timeout all come from
				// ParametrosUploadTransacao. A missing entry, or a timeout that Long.parseLong
				// rejects, ends in the catch and clears the id.
				Servico servico = new Servico(new Host(getParametro("IP")), getParametro("PORTA"));

				MensagemAtualizaResgateListaCasamento mensagem = new MensagemAtualizaResgateListaCasamento(pedido.getId().getValor());

				CSIDebug.println(DEBUG_TEXTO + "Enviando a mensagem...");
				MensagemRespostaBuscaListaCasamento mensagemResposta = (MensagemRespostaBuscaListaCasamento) SyncEnviaMensagem.enviaMensagemImediata(mensagem, servico,
						Long.parseLong(getParametro("TIMEOUT_TX")));

				if (mensagemResposta.isOcorreuErro()) {
					CSIDebug.println(DEBUG_TEXTO + "Servidor retornou erro. Setando ID do pedido para NULL...");
					pedido.setId(null);
				}
			}
			else{
				CSIDebug.println(DEBUG_TEXTO + "pedido.getId() == null");
				pedido.setId(null);
			}
			
		} catch (Exception e) {
			// The catch also covers the display calls, so a display failure clears the id as well.
			gravarTraceErro(e);
			CSIDebug.println(DEBUG_TEXTO + "Setando ID do pedido para NULL...");
			pedido.setId(null);
		}
		
		return 0;
	}
	
	private String getParametro(String parametro) throws ExcecaoObjetoInexistente {
		return ParametrosUploadTransacao.getDescricao(parametro);
	}
	
	private void gravarTraceErro(Exception e) {
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e);
		CSIDebug.println(e);
	}
}
