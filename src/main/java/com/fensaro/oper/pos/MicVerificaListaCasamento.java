/*
 * Returns 1 when the CMOS holds a PedidoListaCasamento order that is either flagged off through
 * getFlagPedidoLCOff or judged phase 1 by AnalisadorListaCasamentoFase2. It returns 0 otherwise,
 * including when no order exists. A component that is not a PDV is reported with code ERRO18 and
 * yields 2.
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

public class MicVerificaListaCasamento extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		CSIDebug.println("MicVerificaListaCasamento :: processa :: INICIO");

		// The cast serves only as a type check, and a failure stops processing before any CMOS
		// access.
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

		PedidoListaCasamento pedidoLc = cmos.getPedidoListaCasamento();

		// && binds tighter than ||, so this reads (order present and flagged off) or (order
		// present and phase 1). For example, an order with the off flag set returns 1 without the
		// analyser being consulted, while a null order gives 0 whatever the flag says.
		if (pedidoLc != null && cmos.getFlagPedidoLCOff() || (pedidoLc != null && AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoLc, cmos))) {
			CSIDebug.println("MicVerificaListaCasamento :: processa :: lista Off");
			return 1;	
		} else {
			CSIDebug.println("MicVerificaListaCasamento :: processa :: lista On");
			CSIDebug.println("MicVerificaListaCasamento :: processa :: FIM");
			return 0;
		}
	}
}
