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

/** 
 * Exibe a tela de cancelamento.
 */

public class MicExibeTelaCancelamento extends MicroOperacao {

	/**
	 * Nome do campo que contera o nome da operacao que sera exibido na tela
	 */
	private static final String NOME_OPER = "NOME_OPER";

	/**
	 * Nome de cancelamento
	 */
    private static final String CANCELAMENTO="Cancelamento";
    
	/**
	 * Descricao das opcoes Cancelamento e nao cancelamento. 
	 */
	private static final String CANCELA = "CANCELA";
	
	/**
	 * Nome do campo que contera a mensagem secundaria de cancelamento
	 */
	private static final String MSG_CANCELA = "MSG_CANCELA";
	
	/**
	 * nome da mensagem cancelar no dicionario do sistema
	 */
	private static final String MSG_CANCELAMENTO = "PDV88";

	/**
	 * Nome da mensagem no dicionario
	 */
	private static final String MSG_CANCEL_SECUNDARIA = "PDV83";

	/**
	 * Caminho do arquivo XML que contem a tela
	 */
	private static final String PATH = "cancelamento";

	/**
	 * Metodo publico que exibe a tela
	 * 
	 * @param comp componente
	 * @param evento Evento
	 * 
	 * @return int Identificador da proxima transacao
	 */
	public final int processa(Componente comp, EventoTransicaoEstado evento,	ParametroMacroOperacao parametros) {
		
		// The peripherals are taken from comp before the cast, so the call does not depend on comp
		// being a PDV.
		ControladorPerifericos control = comp.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		
		try{
			pdv  = (PDV)comp;
			cmos = (GerenciadorCMOS)control.getCmos();
		}catch(ClassCastException e){
			// A failed cast of either the PDV or the CMOS produces the same error and ERRO18, and
			// the method returns without filling any field.
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					comp.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					comp.getNumeroTransacao(),
					comp.getConfiguracao().getNumeroComponente(),
					comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;			
		}
		
		/* 
		 * Obtem o dicionario e o gerenciador de frames.
		 */
		
		Dicionario dic = pdv.getDicionario();
		// gerFrame is never used below; the screen is shown through gerFrames, which is read again
		// from the same PDV.
		GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
				
		/*
		 * Preenche os campos da tela de cancelamento.
		 */
		
		try{
			// Settando o nome da operacao
			((CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(MensagensPDV.getDescricao(CANCELAMENTO));
		    // Settando a opcao de cancelamento
			((CampoCompleto) dic.getConjuntoCampos().getCampo(CANCELA)).setValorAtual(MensagensPDV.getDescricao(MSG_CANCELAMENTO));
		    // Settando a mensagem secundaria
			((CampoCompleto) dic.getConjuntoCampos().getCampo(MSG_CANCELA)).setValorAtual(MensagensPDV.getDescricao(MSG_CANCEL_SECUNDARIA));
		}//try
		catch(ExcecaoLocal e)
		{
			// If any of the three fields is missing, the method stops before showing the screen,
			// though fields set earlier in the try keep their new values.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",e,comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		
			
		GerenciadorFramesCSI gerFrames = pdv.getGerenciadorFrames();
		try
		{	
			// pdv.getDicionario() is read again here instead of reusing dic, so the screen is
			// drawn from whatever dictionary the PDV returns at this point.
			gerFrames.exibeTela(PATH, pdv.getDicionario());
		}catch (ExcecaoLocal e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro,"ERRO18");
			return 0;
		}
		
		try{
			// This call depends on the exibeTela call above, because it records the field codes
			// that exibeTela used for this PATH.
			cmos.setUltimaTela(PATH,gerFrames.getCodigoCamposUsados(),dic.getConjuntoCampos());		
		}catch (ExcecaoNaoLocal e){
			// A CMOS failure is reported with ERRO3, but the code still falls through to the
			// common return 0, unlike the other error paths.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro,"ERRO3");
		}

	return 0;		
	}
}
