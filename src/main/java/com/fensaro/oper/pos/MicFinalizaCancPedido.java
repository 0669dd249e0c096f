/*
 * Resets the order-cancellation state kept in the CMOS once an order cancellation finishes. It
 * zeroes the service and insurance values, the total and the change. It clears the event
 * transactions, the pending order, delivery, credit customer, voucher, gift card and cancellation
 * items, and empties the event queue. If the peripherals' CMOS is not a GerenciadorCMOS, an
 * invalid-data error transaction built with EX13 goes to trataExcecaoMic and 2 is returned;
 * otherwise 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Classe MicFinalizaCancPedido.
 * 
 * <p>
 * Responsável por limpar o CMOS relacionado ao cancelamento de pedido.
 * 
 */

public class MicFinalizaCancPedido extends MicroOperacao {

	public int processa(Componente a_componente, EventoTransicaoEstado a_eventoTransicaoEstado, ParametroMacroOperacao a_parametroMacroOperacao) throws ExcecaoNaoLocal {

		// manipulação do cmos
		GerenciadorCMOS cmos = null;
		try{
			// Only the cast is guarded. Exceptions from the CMOS calls below are not caught and
			// reach the caller.
			cmos = (GerenciadorCMOS)a_componente.getPerifericos().getCmos();
		}catch (ClassCastException ex){
			TransacaoErroDadoInvalido  transacaoExcecao = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), a_componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(a_componente), a_componente.getConfiguracao().getNumeroComponente(), a_componente.getConfiguracao().getCodigoLoja());
			a_componente.trataExcecaoMic(transacaoExcecao);
			return 2;
		}
				
		cmos.setValorAssistenciaComputador(CSIBigDecimal.ZERO);
		cmos.setValorGarantiaComplementar(CSIBigDecimal.ZERO);
		cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
		cmos.setValorInstalaBem(CSIBigDecimal.ZERO);
		cmos.setValorSeguroProtecaoMais(CSIBigDecimal.ZERO);
		cmos.setValorSeguroRouboPortateis(CSIBigDecimal.ZERO);
		
		cmos.setEmCancPedido(false);
		cmos.setVendaPedido(false);
		cmos.limpaEventoTransacao();
		cmos.limpaConjuntoEventoTransacaoAnulacao();
		// The total is reset through CSIBigDecimal.getZero(), while the other amounts use the ZERO
		// constant.
		cmos.setValorTotal(CSIBigDecimal.getZero());
		cmos.setTrocoRecebimento(CSIBigDecimal.ZERO);
		cmos.setPedidoVenda(null, null);		
		cmos.setNumeroPedidoOff(null);
		cmos.limpaEventoTransacaoNovo();
		// The event counter goes back to 0 only after the event transaction lists have been
		// emptied, so both start afresh together.
		cmos.setContadorEventoTransacao(0);
		cmos.limpaChaveEventoTransacao();
		cmos.setAcaoPedido(null);
		cmos.setInformacaoEntrega(null);
		// The operation type is left as it is while getEhDevolucaoVendaCelular is true; in every
		// other case it is cleared.
		if(!cmos.getEhDevolucaoVendaCelular()) {
			cmos.setTipoDeOperacao(null);
		}
		cmos.excluiLinhaGarantiasComplementares();
		cmos.setDadosClienteCrediario(null);
		cmos.setNumeroVoucher(null);
		cmos.setPedidoListaCasamento(null);
		cmos.setNsuAutorizadorExternoNovoCartaoPresente(null);
		cmos.setDataAutorizadorExternoNovoCartaoPresente(null);
		cmos.setCodigoProduto(null);
		cmos.setItensCancelamentoPedido(null);
		cmos.limpaFilaEventos();
		cmos.setNumeroCupomGravado(false);
		
		// Every path that passes the cast ends here with 0.
		return 0;
				
	}

}
