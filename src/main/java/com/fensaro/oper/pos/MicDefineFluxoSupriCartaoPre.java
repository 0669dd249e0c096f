/*
 * Selects the flow after a card top-up from the CMOS manager. It returns 0 unless
 * deuVoltaNoCancelamentoTef reports true. In that case it returns 1 when payment information is
 * still recorded, and 2 when the payment set is empty.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.util.Enumeration;

public class MicDefineFluxoSupriCartaoPre extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		componente.getPerifericos();

		// Only this flag decides whether the payment set is examined at all.
		boolean deuVoltaNoSuprimentoCartao = cmos.deuVoltaNoCancelamentoTef();
		if (deuVoltaNoSuprimentoCartao) {
			ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento(); 
			InformacoesPagamento itemInfo = null;
			Enumeration informacoes = conj.elementos(); 
			// Only the existence of a first element matters; e.g. one recorded payment or three
			// both give 1.
			if (informacoes.hasMoreElements()) {
				return 1;
			}
			else {
				return 2;
			}
		}
		return 0;

	}

}
