/*
 * Clears the redemption data kept in the CMOS manager: the transaction key, the value (set to
 * zero), the event set and the event counter. It returns 0 when every setter succeeds. It returns
 * 2 after reporting a CMOS failure through trataExcecaoMic with code ERRO3. The setters run in
 * order, so a failure leaves the later fields unchanged.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

public class MicDesisteResgateVenda extends MicroOperacao {

	public final int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		// LIMPA OS DADOS DO RESGATE EM MEMORIA
		try {
			cmos.setChaveTransacao(null);
			cmos.setValor(CSIBigDecimal.getZero());
			cmos.setConjuntoEventosResgate(null);
			cmos.setContadorEventosResgate(0);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			// 2 marks a peripheral error, as in the other micro-operations of this package.
			return 2;
		}

		return 0;
	}

}
