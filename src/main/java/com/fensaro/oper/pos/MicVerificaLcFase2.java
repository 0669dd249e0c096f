/*
 * Checks the PedidoListaCasamento order held in the CMOS manager. It returns 0 when an order
 * exists and AnalisadorListaCasamentoFase2.isListaCasamentoFase1 rejects it, and 1 when there is
 * no order or the order counts as phase 1. It returns 2 when the component is not a PDV.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

public class MicVerificaLcFase2 extends MicroOperacao {

	/**
	 * Verifica se a lista de casamento do pedido nao e de fase 1.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		CSIDebug.println("MicVerificaLcFase2 :: processa :: INICIO");

		// The cast only checks the component's type. On ClassCastException an invalid-data error
		// transaction carrying this class name goes to trataExcecaoMic under code ERRO18, and the
		// CMOS is never read.
		try {
			PDV pdv = (PDV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), (componente).getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			
			return 2;
		}

		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();

		PedidoListaCasamento listaCasamentoFase2 = cmos.getPedidoListaCasamento();

		// A null order short-circuits before the analyser is called, so isListaCasamentoFase1
		// never receives null and a missing order always gives 1.
		if (listaCasamentoFase2 != null && !AnalisadorListaCasamentoFase2.isListaCasamentoFase1(listaCasamentoFase2, cmos)) {
			CSIDebug.println("MicVerificaLcFase2 :: processa :: fase 2 true");
			return 0;
		} else {
			CSIDebug.println("MicVerificaLcFase2 :: processa :: FIM");
			return 1;
		}

	}
}
