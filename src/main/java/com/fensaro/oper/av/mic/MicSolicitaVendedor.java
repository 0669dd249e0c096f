/*
 * Takes the salesperson code typed by the operator and puts it into the VENDEDOR_PEDIDO dictionary
 * field. First it casts the component and the CMOS, then stores the key of the configuration's
 * default currency in the CMOS. Next it looks up the field, and only then reads and trims the
 * typed text. It returns 0 for empty input, 1 when a code was typed, and 2 on a cast, CMOS or
 * missing-field failure.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

public class MicSolicitaVendedor extends MicroOperacao {

public final int processa( Componente componente, EventoTransicaoEstado evento,
	ParametroMacroOperacao macroOperacao ) {

	CSIDebug.println(
		"MicSolicitaVendedor:: processa -> INICIO" );

	ControladorPerifericos control = componente.getPerifericos();
	GerenciadorCMOSAv cmos = null;
	AV av = null;
	// Compared with the trimmed input to choose between the two success codes.
	final String VAZIO = "";

	try {
		av = (AV)componente;
		cmos    = (GerenciadorCMOSAv) control.getCmos();
	}
	catch ( ClassCastException e ) {
		CSIDebug.println(
			"MicSolicitaVendedor:: processa -> erro cast pdv ou cmos" );
		TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao(
				"Cast inv\u00e1lido",
				new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
		componente.trataExcecaoMic( transacaoErro, "ERRO_DADO_INVALIDO" );
		return 2;
	}

	// Grava na CMOS a moeda padrao da configuracao
 	try {
 		// The currency key is stored before the input is read, so even an empty entry leaves it in
 		// the CMOS.
 		Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
		cmos.setMoeda(moeda.getChave());
 	}
  	catch ( ExcecaoNaoLocal e ) {
 		TransacaoErroPerifericos transacaoErro =
			TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na CMOS",
				e, componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja() );
		componente.trataExcecaoMic( transacaoErro, "ERRO_DADO_INVALIDO" );
		return 2;
	 }
 

	// The returned frame manager is not used.
	componente.getGerenciadorFrames();
	Dicionario dic = av.getDicionario();
	ConjuntoCampo conj = dic.getConjuntoCampos();
	CampoCompleto cCodigoVendedor = null;

	try {
		// The field is looked up before the event is read, so a missing field ends with code 2 and
		// the input is never touched.
		cCodigoVendedor = (CampoCompleto) conj.getCampo( "VENDEDOR_PEDIDO" );

		CSIDebug.println(
			new StringBuffer(
				"MicSolicitaVendedor -> processa -> pegou codigo vendedor no dic: " ).
					append( ((CampoDisplay)cCodigoVendedor).getValorAtual() ).toString() );
  	} catch ( ExcecaoCampoNaoEncontrado e ) {
  		TransacaoErroDadoInvalido transacaoErro =
  			TransacaoErroDadoInvalido.getTransacao(
  				"Campo do dicion\u00e1rio n\u00e3o encontrado",
  				e, componente.getEstadoMacroOperacao(),
  				new String[] {this.getClass().getName()},
  				componente.getNumeroTransacao(),
  				componente.getConfiguracao().getNumeroComponente(),
  				componente.getConfiguracao().getCodigoLoja() );
  		componente.trataExcecaoMic( transacaoErro, "ERRO_CAMPO_INEXISTENTE" );
  		return 2;
 	}

	// The event parameter must be a JTextField; other types throw ClassCastException here.
	JTextField paramField = (JTextField) evento.getParam();

	// Because of trim, input made only of spaces counts as empty.
	String stringLida = paramField.getText().trim();

	((CampoDisplay)cCodigoVendedor).setValorAtual( stringLida );

	CSIDebug.println(
		new StringBuffer(
			"MicSolicitaVendedor:: processa -> stringLida = <" ).append( stringLida ).
				append( ">" ).toString() );

	// The text is not checked against any list of salespeople; only its emptiness picks 0 or 1.
	if ( stringLida.equals( VAZIO ) ) {
		CSIDebug.println(
			"MicSolicitaVendedor:: processa -> string = VAZIO ( vai retornar DEFAULT )" );
		return 0;
 	}
 	else {
		CSIDebug.println( "MicSolicitaVendedor:: processa -> string != VAZIO ( vai retornar ALTERNATIVA_UM )" );
		return 1;
 	}
}
}
