/*
 * Puts the CMOS into sobreposicao for the last product it recorded. The product's information and
 * automation code are stored back as the current item, the quantity is taken from the stored
 * sobreposicao quantity, and a serial number request is flagged when the product type matches the
 * configured one. Returns 0 when this completes and 2 on a failed cast, a missing product or a
 * CMOS error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicSobreposicaoPreco extends MicroOperacao {

	/**
	 * Key into ParametrosGeraisPDV whose value is the product type that requests a serial number.
	 */
	private static final String TIPO_PRODUTO = "TIPO_PRODUTO";

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos;
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// Every failure in this class returns 2; only a completed update returns 0.
			return 2;
		}

		try {
			InformacoesProduto info = cmos.getInformacoesUltimoProduto();

			// With no last product, nothing in the CMOS is changed.
			if (info == null) {
				CSIDebug.println("MicSobreposicaoPreco.processa - info = null");
				return 2;
			}
			
			CSIDebug.println("MicSobreposicaoPreco.processa - info != null");
			
			// The flag is set before the product is stored, so an ExcecaoNaoLocal from a later
			// call returns 2 with the flag already true.
			cmos.setEmSobreposicao(true);
			cmos.setQuantidade(cmos.getQtdeSobreposicao());

			CSIDebug.println("MicSobreposicaoPreco.processa - emSobreposicao = " + cmos.getEmSobreposicao());
			
			String tipoProduto = info.getTipoProduto();
			// A null type skips the check, and the serial number flag is only ever set to true
			// here, never cleared.
			if (tipoProduto != null) {
				if (tipoProduto.equals(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO)))
					cmos.setSolicitaSerialNumber(true);
			}
			cmos.setInformacoesProduto(info);
			cmos.setCodigoProduto(info.getCodigoAutomacao());
			
			return 0;

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display ou Teclado", e,
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return 2;
		}
	}
}
