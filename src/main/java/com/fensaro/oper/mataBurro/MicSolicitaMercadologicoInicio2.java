/*
 * Handles the operator's entry of the starting Mercadologico code. The text from the event's text
 * field is stored trimmed in MB_DADO3, looked up with buscaMercadologico, and its key and compact
 * description are written to MERC_INI. MERC_FIM is then cleared, MB_DADO1 and MB_DADO2 receive the
 * CMOS start and end dates formatted by the component's internationalization, and the date-range
 * screen is shown. The CMOS cast, lookup and dictionary failures return ALTERNATIVA_DOIS.
 * Otherwise an empty entry returns ALTERNATIVA_UM and any other entry returns ALTERNATIVA_ZERO.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

/**
 * Solicita o Mercadológico inicial do Mata Burro.
 * 
 */

public class MicSolicitaMercadologicoInicio2 extends MicTelasMB {

public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

	CSIDebug.println("MicSolicitaMercadologicoInicio:: processa -> INICIO");
	ControladorPerifericos control = componente.getPerifericos();
	GerenciadorCMOSMB cmos = null;
	CampoCompleto cMercInicio;
	CampoCompleto descMerc;
	String stringLida;
	Dicionario dicionario = ((MataBurro)componente).getDicionario();
	MataBurro mb = null;
	
	try {
		 // Both casts share one handler, so a CMOS manager or component of the wrong type is
		 // reported with code MB03 and ends the step with ALTERNATIVA_DOIS before any field is
		 // touched.
		 cmos = (GerenciadorCMOSMB) control.getCmos();
		mb = (MataBurro)componente;
		 cMercInicio = null;
		  descMerc = null;
		  // Starting stringLida empty keeps it definitely assigned for the final check, which runs
		  // only when the second try block completes.
		  stringLida = "";
		
	} catch (ClassCastException e) {
		TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "MB03");
		return ALTERNATIVA_DOIS;
	}
	try {
		
		
		cMercInicio = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_DADO3");
		
		
		// The event parameter must be a JTextField; any other type raises ClassCastException,
		// which none of the handlers below catch.
		JTextField paramField = (JTextField) evento.getParam();
		stringLida = paramField.getText();
		CSIDebug.println("MicSolicitaMercadologicoInicio:: processa -> stringLida:["+stringLida+"]");
		((CampoDisplay) cMercInicio).setValorAtual(stringLida.trim());
		
		descMerc = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MERC_INI"); 
		// The lookup uses the trimmed text. When no Mercadologico exists, ExcecaoObjetoInexistente
		// jumps to the MB14 handler and no later field is changed. A found entry with key 12 and
		// compact description ABC is shown as "12 / ABC".
		Mercadologico merc = buscaMercadologico(componente.getConcentradorCadastros(),stringLida.trim());
		((CampoDisplay) descMerc).setValorAtual(merc.getChaveString() + " / " + merc.getDescricaoCompacta());
		
		// Clearing MERC_FIM keeps an end category from an earlier pass off the screen now that a
		// new start has been entered.
		CampoCompleto descMercFim = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MERC_FIM"); 
		((CampoDisplay) descMercFim).setValorAtual("");
		
		CampoCompleto dataInicial = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_DADO1");
		CampoCompleto dataFinal = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_DADO2");
		
		((CampoDisplay) dataInicial).setValorAtual(mb.getInternacionalizacao().dataToString(cmos.getDataInicial()));
		((CampoDisplay) dataFinal).setValorAtual(mb.getInternacionalizacao().dataToString(cmos.getDataFinal()));
		
		// The screen is shown only after all four display fields are set, so it reflects the
		// values written above.
		exibeTela("telasolicitaintervalodata",componente);
		
	} catch (ExcecaoObjetoInexistente inexistente) {
		// Unlike the other handlers, no error transaction is built here; null is passed with
		// message code MB14.
		componente.trataExcecaoMic(null, "MB14");
		return ALTERNATIVA_DOIS;
		
	}  catch (ExcecaoCampoNaoEncontrado e) {
		// Erro na aplicacao
		TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao(
				"Campo do dicionário não encontrado",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "MB02");
		return ALTERNATIVA_DOIS;
	} catch (ExcecaoLocal e) {
		/**
		 * @todo implementar
		 */
		TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao(
				"Dado inválido",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
		return ALTERNATIVA_DOIS;
	} catch (ExcecaoNaoLocal e) {
		/**
		 * @todo implementar
		 */
		TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao(
				"Dado inválido",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
		return ALTERNATIVA_DOIS;
	}
	CSIDebug.println("MicSolicitaMercadologicoInicio:: processa -> stringLida: " + stringLida);
	// The empty test comes after the lookup and the screen display, so ALTERNATIVA_UM is reached
	// only if those steps raised none of the caught exceptions.
	if (stringLida.equals("")){
		CSIDebug.println("MicSolicitaMercadologicoInicio:: processa -> ALTERNATIVA_UM");
		return ALTERNATIVA_UM;
	}	
	return ALTERNATIVA_ZERO;
}


}
