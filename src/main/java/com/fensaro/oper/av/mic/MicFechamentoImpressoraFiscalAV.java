/*
 * Closes the fiscal day on the printer of an AssistenteVendas component when the printer's fiscal
 * state calls for it. A null component, or one that is not an AssistenteVendas, raises
 * ExcecaoNaoLocal with MSG_ERRO_PARAM_MIC. When the bit with value 2 of the fiscal state is clear,
 * 0 is returned without touching the printer. Otherwise encerraDia runs and 0 is returned; on
 * ExcecaoErroFiscal, ERRO_ENCERRA_DIA is reported through the peripherals and 1 is returned. Any
 * RuntimeException is rethrown as ExcecaoNaoLocal with MSG_ERRO_PROG.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

public class MicFechamentoImpressoraFiscalAV extends MicroOperacao {
	
	/**
	 * Instance field set on each call that passes the type check, so between calls it keeps the
	 * last component processed.
	 */
	private AssistenteVendas av = null;

	/*
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
		throws ExcecaoNaoLocal {
		try {
			CSIDebug.println(
				"MicAberturaAV:processa:inicio do processamento da mic");

			if (componente == null
				|| !(componente instanceof AssistenteVendas)) {

				CSIDebug.println(
					"MicAberturaAV:processa:componente inválido");
				throw new ExcecaoNaoLocal(
					new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),
					"MSG_ERRO_PARAM_MIC");
			}

			av = (AssistenteVendas) componente;

			GerenciadorImpressoraPDV imp =
				av.getPerifericos().getGerenciadorImpressora();
			// Read once per call; the bit test below uses this value, not a fresh read.
			long estado = imp.getEstadoFiscal();

			/*
			 * verificando se a impressora está aberta
			 */
			if ((estado & 2L) == 0L)
				return 0;

			try {
				imp.encerraDia();
				return 0;

			} catch (ExcecaoErroFiscal ex) {
				// After the error is reported, control leaves both try blocks and reaches the
				// final return of 1.
				componente.getPerifericos().trataErroFiscal(
					MensagensPDV.getDescricao("ERRO_ENCERRA_DIA"));

			}

		} catch (RuntimeException e) {
			throw new ExcecaoNaoLocal(
				new ExcecaoTelaAbend("MSG_ERRO_PROG", e),
				"MSG_ERRO_PROG");
		}
		return 1;
	}
}
