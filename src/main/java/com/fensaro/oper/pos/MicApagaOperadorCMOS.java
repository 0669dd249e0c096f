/*
 * Clears the operator from CMOS and resets the exchange-voucher value and count to zero. An
 * ExcecaoNaoLocal from CMOS is reported with code ERRO3 and returns ALTERNATIVA_DOIS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicApagaOperadorCMOS extends com.fensaro.oper.MicroOperacao
{
	/***** CONSTRUTOR *****/
	public MicApagaOperadorCMOS() {}

	/***** PROCESSA *****/
	public final int processa(Componente compAux, EventoTransicaoEstado evento, ParametroMacroOperacao macroOut) 
	{
		CSIDebug.println("MicApagaOperadorCMOS::processa::INICIO");

		GerenciadorCMOS cmos = (GerenciadorCMOS)compAux.getPerifericos().getCmos();
		try
		{
			// The setters run in this order; if one throws, the ones after it do not run, so CMOS
			// may be left only partly cleared.
			cmos.setOperador(null);
			cmos.setValorValeTrocaEmitidos(CSIBigDecimal.ZERO);
			cmos.setQtdValeTrocaEmitidos(0);
		}
		catch (ExcecaoNaoLocal e)
		{
			//**** EXCESSAO ****
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na CMOS", e, compAux.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()}, compAux.getNumeroTransacao(),
				compAux.getConfiguracao().getNumeroComponente(), compAux.getConfiguracao().getCodigoLoja());
			// The message code ERRO3 is passed along with the peripheral error so the component
			// can report it.
			compAux.trataExcecaoMic(transacaoErro, "ERRO3");
			CSIDebug.println("MicApagaOperadorCMOS::processa::return ALTERNATIVA_DOIS::ExcecaoNaoLocal::"+e);
			return ALTERNATIVA_DOIS;
			//**** FIM EXCESSAO ****
		}

		CSIDebug.println("MicApagaOperadorCMOS::processa::return DEFAULT::FIM");
		return ALTERNATIVA_DEFAULT;
	}
}
