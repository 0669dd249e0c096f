/*
 * Computes a credit amount from the order returned by getPedidoListaCasamento: its released credit
 * minus the CMOS total, bounded by the configured getValorMinimoNovoCartaoPresente and
 * getValorMaximoNovoCartaoPresente limits. The result is stored as text in the event parameter for
 * the next step. Returns 2 if the CMOS is not a GerenciadorCMOS, otherwise 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicVerificaValorMaxCartaoPresente extends MicroOperacao {
	
	@Override
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		CSIDebug.println("MicVerificaValorMaxCartaoPresente :: processa :: INICIO");
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		CSIBigDecimal valorLiberado = cmos.getPedidoListaCasamento().getValorCreditoLiberado().getValor();
		CSIBigDecimal limiteMin = GerenciadorParametros.getMyInstance().getValorMinimoNovoCartaoPresente();
		CSIBigDecimal limiteMax = GerenciadorParametros.getMyInstance().getValorMaximoNovoCartaoPresente();
		
		// The amount already totalled in the CMOS is deducted first, so the limits apply to what
		// remains.
		valorLiberado = valorLiberado.subtract(cmos.getValorTotal());
		
		CSIDebug.println("MicVerificaValorMaxCartaoPresente :: processa :: verificar se valor é menor ou igual ao limite cartão");
		
		// When the remainder exceeds the maximum by less than the minimum, the minimum is held
		// back instead of capping at the maximum. Example with min 10 and max 500: 505 exceeds by
		// 5, so 495 results; 600 exceeds by 100, so the next branch caps it at 500; 300 is left as
		// is.
		if (valorLiberado.subtract(limiteMax).greater(CSIBigDecimal.ZERO) && valorLiberado.subtract(limiteMax).lesser(limiteMin)) { // LOGICA PARA EMITIR NO MÁXIMO O LIMITE MENOS O VALOR TENDO EM VISTA QUE NÃO PODE EMITIR MENOS QUE O MÍNIMO
			valorLiberado = valorLiberado.subtract(limiteMin);
		} else if (valorLiberado.greater(limiteMax) && !limiteMax.equals(new CSIBigDecimal("0"))) {
			valorLiberado = limiteMax;
		}
		
		// The computed amount travels to the next step as text in the event parameter.
		evento.setParam(valorLiberado.toString());
		
		return 0;
	}

}
