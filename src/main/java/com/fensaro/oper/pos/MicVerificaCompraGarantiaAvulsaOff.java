/*
 * In offline operation, turns a TOTAL event with a payment value above zero into a debt total: it
 * clears the CMOS product, copies the payment value into the total debt and returns 2. Any other
 * event while offline returns 1, and outside offline operation the step returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;


public class MicVerificaCompraGarantiaAvulsaOff extends MicroOperacao {


	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametros)  throws ExcecaoNaoLocal {

		com.fensaro.components.cmos.pos.GerenciadorCMOS cmos = (com.fensaro.components.cmos.pos.GerenciadorCMOS)(componente.getPerifericos().getCmos());

		CSIDebug.println("MicVerificaOmpraGarantiaAvulsaOff :: processa :: Eh Operacao OFF : " + cmos.getOperacaoOff());

		if (cmos.getOperacaoOff()) {
			
			// The comparison is strict, so a payment of exactly zero, or a null one, takes the
			// branch that returns 1.
			if ((evento.getIdEvento().equals("TOTAL"))&&((cmos.getValorPagamento() != null)&&(cmos.getValorPagamento().greater(CSIBigDecimal.getZero())))) {
				cmos.setProduto(null);
				cmos.setTotalDivida(cmos.getValorPagamento());
				cmos.setValorPagamento(cmos.getValorPagamento());
				CSIDebug.println ("MicVerificaOmpraGarantiaAvulsaOff :: processa :: ALter DOIS");
				return 2;
			}
			else {
				CSIDebug.println ("MicVerificaOmpraGarantiaAvulsaOff :: processa :: ALter UM");
				return 1;
			}
		}

		CSIDebug.println ("MicVerificaOmpraGarantiaAvulsaOff :: processa :: Return Default");
		return 0;
	}
	
}
