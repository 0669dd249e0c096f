/*
 * Writes the MSG_CARGA_BASE text from the message table into the operator display field of the AV
 * dictionary, and shows no window itself. The component must be an AV and the dictionary must hold
 * DISPLAY_OPERADOR. Each failure builds an error transaction, passes it to trataExcecaoMic with
 * its own error key and returns 2. On success 0 is returned.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicExibeTelaCargaBase extends MicroOperacao {
	private static final String MSG_CARGA_BASE = "MSG_CARGA_BASE";

	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		// Kept outside the try because the catch always returns, so past it av holds the cast
		// component.
		AV av = null;
		try {
			av = (AV) componente;

		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(
				transacaoErro,
				"ERRO_DADO_INVALIDO");
			return 2;
		}

		MensagensAV mensagens = new MensagensAV();
		Dicionario dic = av.getDicionario();

		/*
		 * pegando o display do operador
		 */
		ConjuntoCampo campos = dic.getConjuntoCampos();

		try {
			CampoCompleto cDisplay = null;
			// The entry is fetched as CampoCompleto and then cast to CampoDisplay to set its
			// value, so the field named DISPLAY_OPERADOR has to be a display field.
			cDisplay =
				(CampoCompleto) campos.getCampo("DISPLAY_OPERADOR");

			((CampoDisplay) cDisplay).setValorAtual(
				mensagens.getMsg(MSG_CARGA_BASE, ""));

		} catch (ExcecaoCampoNaoEncontrado ex) {
			// This path attaches a new ExcecaoObjetoInvalido rather than the caught exception, and
			// reports ERRO_CAMPO_INEXISTENTE instead of ERRO_DADO_INVALIDO.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(
				transacaoErro,
				"ERRO_CAMPO_INEXISTENTE");
			return (2);
		}

		return (0);

	}

}
