/*
 * Resets the per-order state of a sales assistant component so a new order can start. The
 * cheque-acceptance monitor's realization flag is cleared, the order is marked new and the
 * generated transaction type is set to 51. Status flags and messages are cleared, and the order,
 * operator and order-user references are dropped. Any other component type is rejected as a
 * parameter error, and runtime failures surface as ExcecaoNaoLocal with MSG_ERRO_PROG.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;

/**
 * Reinicializa os controles do AssistenteVendas para um novo pedido.
 */
public class MicInicializaControlesAV extends MicroOperacao {
	public int processa(
		Componente comp,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao pmo) throws ExcecaoNaoLocal{
		try{
			if ((comp == null) || !(comp instanceof AssistenteVendas)){
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
			}
			AssistenteVendas av= ((AssistenteVendas)comp);
			av.getConcMonitorTrAssicronas().getMonitorTrAcatamentoCheque().setIndRealizacaoTr(false);
			av.setPedidoNovo(true);
			av.setTipoTransacaoGerada(51);
			av.setIndTxOkTransacao(false);
			av.setIndErroGraveTrAssinc(false);
			av.setMsgConfEnvioTransacao(null);
			av.setMsgErroEnvioTransacao(null);
			av.setPedido(null);
			av.setOperadorAtual(null);
			av.setUsuarioPedidoAtual(null);
		}catch(RuntimeException e){
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e),"MSG_ERRO_PROG");
		}		
		return ALTERNATIVA_DEFAULT;
	}				
}
