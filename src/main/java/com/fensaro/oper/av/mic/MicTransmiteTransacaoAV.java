/*
 * Asks the component to transmit the transaction whose key is held in the CMOS, and always returns
 * 0. The cast of the CMOS is not guarded, so a CMOS of another kind throws ClassCastException.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicTransmiteTransacaoAV extends MicroOperacao {

 public int processa(Componente componente,
					 EventoTransicaoEstado evento,
					 ParametroMacroOperacao macroOperacao) {

	 GerenciadorCMOSAv cmos   = (GerenciadorCMOSAv)componente.getPerifericos().getCmos();
	 // The key is read from the CMOS at call time, so it refers to whatever transaction the CMOS
	 // currently holds.
	 componente.transmiteTransacao(cmos.getChaveTransacao());

	return 0;

 }

}
