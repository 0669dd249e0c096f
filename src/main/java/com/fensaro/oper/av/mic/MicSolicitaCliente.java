/*
 * Reads the client code typed into the text field that raised the event and stores it in the
 * CODIGO_CLIENTE dictionary field of the AV component. It then picks the next alternative by
 * whether anything was typed: 0 for blank input, 1 for a code. It returns 2 when the component is
 * not an AV or the field is missing. Setup errors are reported through trataExcecaoMic rather than
 * thrown.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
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
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

public class MicSolicitaCliente extends MicroOperacao {

	/**
	 * Processa esta mic, lendo o codigo do cliente informado no evento.
	 * @param componente Referencia ao componente AV.
	 * @param evento Evento ativado.
	 * @param macroOperacao Propriedades especificas sobre a operação.
	 * @return Retorna o numero da alternativa.
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		CSIDebug.println(
			"MicSolicitaCliente:: processa -> INICIO");

		// The controller is taken before the cast, so a null componente throws here, outside any
		// handler.
		ControladorPerifericos control = componente.getPerifericos();
		AV av = null;

		final String CAMPO_CODIGO_CLIENTE = "CODIGO_CLIENTE";

		final int ALTERNATIVA_DEFAULT = 0;
		final int ALTERNATIV_ALTERNATIVA_UM = 1;

		try {
			// Both the AV cast and the CMOS cast must succeed. A ClassCastException from either
			// reports ERRO_DADO_INVALIDO and returns 2.
			av = (AV) componente;
			GerenciadorCMOSAv cmos =
				(GerenciadorCMOSAv) control.getCmos();

		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()
				);

			componente.trataExcecaoMic(
				transacaoErro,
				"ERRO_DADO_INVALIDO");
			return 2;
		}
		CSIDebug.println(
			"MicSolicitaCliente:: processa -> recuperor cmos e cast pdv");
		av.getGerenciadorFrames();
		av.getGerenciadorEventos();
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();

		CampoCompleto cCodigoCliente = null;

		try {
			// A missing CODIGO_CLIENTE field is reported as ERRO_CAMPO_INEXISTENTE with
			// alternative 2. The casts to CampoCompleto and CampoDisplay assume the dictionary
			// holds that type.
			cCodigoCliente =
				(CampoCompleto) conj.getCampo(CAMPO_CODIGO_CLIENTE);
			CSIDebug.println(
				"MicSolicitaCliente:: processa -> pegou codigo cliente no dic: "
					+ ((CampoDisplay) cCodigoCliente).getValorAtual());
		} catch (ExcecaoCampoNaoEncontrado e) {

			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					e,
					av.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					av.getNumeroTransacao(),
					av.getConfiguracao().getNumeroComponente(),
					av.getConfiguracao().getCodigoLoja()
				);

			componente.trataExcecaoMic(
				transacaoErro,
				"ERRO_CAMPO_INEXISTENTE");
			return 2;

		}

		String VAZIO = "";

		// The event parameter must be a JTextField. Its trimmed text is written to the dictionary
		// field before the branch, so blank input also overwrites the field's previous value.
		String stringLida =
			(((JTextField) evento.getParam()).getText().trim());
		((CampoDisplay) cCodigoCliente).setValorAtual(stringLida);
		CSIDebug.println(
			"MicSolicitaCliente:: processa -> stringLida = "
				+ stringLida);
		// For example, "  123 " trims to "123" and returns 1, while a field holding only spaces
		// returns 0.
		if (stringLida.equals(VAZIO)) {
			//Não leu nada
			CSIDebug.println(
				"MicSolicitaCliente:: processa -> vai retornar DEFAULT");
			return ALTERNATIVA_DEFAULT;
		} else {
			//Leu a string que corresponde ao codigo do cliente
			CSIDebug.println(
				"MicSolicitaCliente:: processa -> :vai retornar ALTERNATIVA_UM");
			return ALTERNATIV_ALTERNATIVA_UM;
		}

	}
}
