/*
 * Blocks self-service sales unless a general parameter allows them. processa returns 0 when
 * PERMITE_VENDA_AUTO_SERVICO reads true; otherwise it shows the PDV548 message, waits through
 * esperaVolta and returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicVerificaPermissaoVendaAutoServico extends MicroOperacao {

	public final int processa(
			Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		
		// The comparison ignores case and surrounding spaces, so " TRUE " allows the sale and any
		// other text blocks it.
		boolean permiteVendaAutoServico = ParametrosGeraisPDV.getDescricao("PERMITE_VENDA_AUTO_SERVICO").toLowerCase().trim().equals("true");		
		
		if(permiteVendaAutoServico) {
			//prossegue
			return 0;
		}
	
		try {
			control.esperaVolta(MensagensPDV.getDescricao("PDV548"), "", ""); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", //$NON-NLS-1$
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// A display or keyboard failure is reported as ERRO9 but does not change the outcome;
			// the method still returns 1.
			componente.trataExcecaoMic(transacaoErro, "ERRO9"); //$NON-NLS-1$
		}
		
		//se não permite, bloqueia a operacao
		return 1; 
	}
}
