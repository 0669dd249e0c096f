/*
 * Removes the installment-credit statement data from the CMOS manager: customer data, voucher
 * number, branded-card details, campaign records, and the complementary warranty and service
 * amounts. processa casts the peripherals' CMOS to GerenciadorCMOS and runs the setters in
 * sequence. A bad cast is reported with ERRO18 and a CMOS failure with ERRO3, returning 2 in
 * either case and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public class MicLimpaDadosExtratoCrediario extends MicroOperacao {

	/*
	 * Limpa da CMOS os dados referentes ao extrato do crediário.
	 */
	public final int processa(final Componente componente,
			final EventoTransicaoEstado evento,
			final ParametroMacroOperacao macroOperacao) {

		final ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;

		try {
			// A CMOS of another type throws ClassCastException here, so none of the statement
			// fields below is cleared.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (final ClassCastException e) {
			final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		try {

			cmos.setDadosClienteCrediario(null);
			cmos.setNumeroVoucher(null);
			// Branded-card fields are cleared together with the branded flag, so no card code,
			// track data or expiry date remains set after this step.
			cmos.setCodCartaoBand(null);
			cmos.setFlagBandeirado(false);
			cmos.setTrilha1CartaoBand(null);
			cmos.setTrilha2CartaoBand(null);
			cmos.setDtVenctoBand(null);
			cmos.setCampanhasUtilizadas(null);
			cmos.setMapaCampanhasOnda5(null);
			// The campaign collection gets a fresh empty Vector instead of null, so code iterating
			// it afterwards sees zero campaigns. The neighbouring campaign fields are nulled.
			cmos.setColecaoCampanhas(new Vector<>());
			cmos.setCuponsCampanhas(null);
			// excluiDadosGarantiaComplementar is passed null. The amount fields that follow are
			// set to CSIBigDecimal.ZERO rather than null, so readers get a zero value.
			cmos.excluiDadosGarantiaComplementar(null);
			cmos.setValorGarantiaComplementar(CSIBigDecimal.ZERO);
			cmos.setValorAssistenciaComputador(CSIBigDecimal.ZERO);
			cmos.setValorInstalaBem(CSIBigDecimal.ZERO);
		} catch (final ExcecaoNaoLocal e) {
			// Any ExcecaoNaoLocal stops the remaining setters, leaving earlier fields cleared, and
			// is reported as a peripherals error with code ERRO3.
			final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		return 0;
	}

}
