/*
 * Asks a remote service to clear the redemption date of the wedding list order held in the CMOS.
 * processa reads the order and sends an asynchronous message with its id only when the order
 * exists and that id is above 0. The host and port come from ParametrosUploadTransacao under "IP"
 * and "PORTA". Any exception while building or sending is logged through gravarTraceErro and
 * dropped, and the method returns 0 whether or not a message went out.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.mensagens.listaCasamento.MensagemLimpaDataResgatePedidoLCAssincrona;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Esta operação tem como finalidade limpar a data de resgate de um pedido 
 * de lista de casamento.
 */
public class MicLimpaDataResgatePedidoLC extends MicroOperacao {
	private static final String DEBUG_TEXTO = "MicLimpaDataResgatePedidoLC :: ";
	
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao parametroMO) {
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();
		
		if(pedido != null){
			try {
				// An order with a null id, or an id value of 0 or less, sends nothing.
				if(pedido.getId() != null && pedido.getId().getValor() > 0){
					CSIDebug.println(DEBUG_TEXTO + "Preparando a mensagem...");
					Servico servico = new Servico(new Host(getParametro("IP")), getParametro("PORTA"));
					CSIDebug.println(DEBUG_TEXTO + "Enviando a mensagem...");
					componente.getControladorDeMensagens().enviaMensagem(
						new MensagemLimpaDataResgatePedidoLCAssincrona(pedido.getId().getValor()), servico);
				}
			} catch (Exception e) {
				gravarTraceErro(e);
			}
		}
		
		return 0;
	}
        
	/**
	 * Declares ExcecaoObjetoInexistente from the parameter lookup; processa's catch handles it
	 * like any other failure and still returns 0.
	 */
	private String getParametro(String nomeParametro) throws ExcecaoObjetoInexistente{
		return ParametrosUploadTransacao.getDescricao(nomeParametro);
	}
	
	private void gravarTraceErro(Exception e){
		CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e);
		CSIDebug.println(e);
	}
}
