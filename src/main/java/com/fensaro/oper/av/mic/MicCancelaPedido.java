/*
 * Cancels an order that is being edited by moving its stored info record from an in-elaboration
 * status to a released-to-cashier status. The component is cast to AV, and the order and
 * first-elaboration flag are read from its CMOS manager. Only a non-new order in EM_ELABORACAO or
 * EM_ELABORACAO_RDM is touched: its info record is fetched by operator, looked up by order number,
 * given the new status, and sent back in an update message. The method returns 0 on success or
 * when nothing applies, 1 when the query or update throws ExcecaoLocal, and 2 on an invalid cast.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Classe que implementa a MIC de cancelamento de um pedido, atualizando 
 * o status de <code>InfoPedido</code> para <code>LIBERADO_CAIXA</code>
 * (ou <code>LIBERADO_CAIXA_RDM</code>).
 */
public class MicCancelaPedido extends MicroOperacao{

	
	/**
	 * Construtor da classe.
	 */
	public MicCancelaPedido(){
	}
	
	/**
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		
		// If either cast fails, an invalid-data transaction is reported and the method returns 2
		// before the order is read.
		try{
			av = (AV)componente;		
			cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
		}catch (ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		PedidoVenda pedido = cmos.getPedido();
			
		boolean isPedidoNovo = cmos.isPrimeiraElaboracao();
		
		// New orders, a missing order and any other status skip straight to return 0, so
		// cancelling outside editing does nothing.
		if (!isPedidoNovo && pedido!=null && (pedido.getStatus().equals("EM_ELABORACAO") || pedido.getStatus().equals("EM_ELABORACAO_RDM"))){
			String numPedido = String.valueOf(pedido.getNumeroPedido());
			// The query is scoped by the order's operator, and the resulting collection is keyed
			// by the order number as a string.
			MensagemConsultaInfoPedido msgConsulta = new MensagemConsultaInfoPedido("" , pedido.getOperador().getValor());
			Colecao colecao;
			InfoPedido info = null;
			try {
				colecao = av.getGerenciadorConsultaPedido().consultaInfoPedidos(msgConsulta,true);
				info = (InfoPedido)colecao.busca(new ChaveString(numPedido));
			} catch (ExcecaoLocal local) {
				// A failed query leaves the stored status unchanged and returns 1 after reporting
				// ERRO_PEDIDO_INACESSIVEL.
				av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
				return 1;
			}
			// The outer test admits only these two statuses, so exactly one branch runs: for
			// example, EM_ELABORACAO becomes LIBERADO_CAIXA.
			if (pedido.getStatus().equals("EM_ELABORACAO"))
				info.setStatus("LIBERADO_CAIXA");
			else if (pedido.getStatus().equals("EM_ELABORACAO_RDM"))
				info.setStatus("LIBERADO_CAIXA_RDM");

			MensagemAtualizacaoInfoPedidos msgAtualizacao = new MensagemAtualizacaoInfoPedidos(info);
			try {
				// If this update fails, the new status has been set only on the local record, and
				// the method returns 1.
				av.getGerenciadorConsultaPedido().atualizaInfoPedidos(msgAtualizacao);
			}catch (ExcecaoLocal local){
				av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
				return 1;
			}
		}
		return 0;		
	}
}
