/*
 * Shows the "funcao" screen for the resupply operation. It casts the component to PDV and its CMOS
 * to GerenciadorCMOS, writes message PDV82 into the NOME_OPER field and PDV83 into MSG_AGUARDO,
 * renders the screen from the dictionary and records it in the CMOS as the last screen. Each stage
 * has its own try, so a failure skips the later stages and is reported through trataExcecaoMic.
 * The method returns 0 on failure just as it does on success.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

public class MicExibeTelaRessuprimento extends MicroOperacao {
	
	private final static String NOME_OPER = "NOME_OPER";
	/**
	 * Key of the dictionary field that receives the PDV83 text, the same field MSG_AGUARDO that
	 * other steps fill.
	 */
	private final static String RESSUPRIMENTO = "MSG_AGUARDO";
	
	/**
	 * Message keys resolved through MensagensPDV; PDV82 goes into the operation-name field and
	 * PDV83 into the waiting-message field.
	 */
	private final static String MSG_AGUARDAR = "PDV83";
	private final static String MSG_RESSUPRIMENTO = "PDV82";

	private final static String PATH = "funcao";
	
	
	/**
	 * Declared final, so subclasses cannot change the order of filling the fields, rendering and
	 * recording the last screen.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		
		try {
			
			// A wrong component or CMOS type is reported as ERRO18 before any field or screen is
			// touched.
			pdv  = (PDV)componente;			
			cmos = (GerenciadorCMOS)control.getCmos();
			
		}catch (ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18"); //$NON-NLS-1$ 
			
			return 0;			
		}
		
		Dicionario dicionario = pdv.getDicionario();
		GerenciadorFramesCSI gerFrames = pdv.getGerenciadorFrames();
		
		// Both fields are filled before rendering because exibeTela reads the same dictionary; if
		// either field is missing the screen is never shown.
		try {
			
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(MensagensPDV.getDescricao(MSG_RESSUPRIMENTO)); //$NON-NLS-1$
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo(RESSUPRIMENTO)).setValorAtual(MensagensPDV.getDescricao(MSG_AGUARDAR)); //$NON-NLS-1$

		}catch (ExcecaoLocal e){
			
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
 
			return 0;
		}
		
		try {
			
			// A render failure is reported as invalid data with ERRO18, and the last-screen record
			// is then skipped.
			gerFrames.exibeTela(PATH, pdv.getDicionario()); //$NON-NLS-1$
			
		}catch (ExcecaoLocal e) {			
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			
			return 0;			   
		}
		
		try {
			// Runs only after rendering, so the field codes from getCodigoCamposUsados belong to
			// the screen just shown; a CMOS failure here is reported as ERRO3.
			cmos.setUltimaTela(PATH, gerFrames.getCodigoCamposUsados(), dicionario.getConjuntoCampos());

			return 0;	

		}catch(ExcecaoNaoLocal e){
			
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			
			return 0;
		}
		
	}
}
