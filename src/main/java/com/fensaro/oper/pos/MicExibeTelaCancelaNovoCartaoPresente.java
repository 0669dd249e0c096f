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
 * Exibe tela de operacao
 */

public class MicExibeTelaCancelaNovoCartaoPresente extends MicroOperacao {
	/**
	 * Nome do campo que contera o nome da operacao que sera exibido na tela
	 */
	private static final String NOME_OPER = "NOME_OPER";
	
	/**
	 * Nome do campo que contera a mensagem de aguarde
	 */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";	

	
	/**
	 * Nome da mensagem no dicionario apresentada no display
	 */
	private static final String MSG_DISPONIVEL_DISPLAY = "PDV16";
	/**
	 * Nome da mensagem no dicionario
	 */
	private static final String MSG_DISPONIVEL = "PDV09";
	
	/**
	 * Codigo da mensagem Obrigado do dicionario
	 */
	private static final String MSG_OBRIGADO       = "PDV12";
	
	
	/**
	 * Caminho do arquivo XML que contem a tela
	 */
	private static final String PATH = "operacao"; 	

	/**
	 * Metodo publico que exibe a tela
	 * 
	 * @param comp componente
	 * @param evento Evento
	 * 
	 * @return int Identificador da proxima transacao
	 */	
	public int processa(Componente comp,EventoTransicaoEstado evento,ParametroMacroOperacao macroOper){
		// Every exit path, whether it succeeds or fails, returns 0, so the caller cannot tell the
		// outcome from the return value; failures are reported only through trataExcecaoMic.
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		// The peripherals are read before the cast, so a component that is not a PDV still
		// supplies its own controller here.
		ControladorPerifericos control = comp.getPerifericos();
		
		try{
			// Both casts share one try block, so a PDV whose CMOS is not a GerenciadorCMOS is
			// reported with the same "Cast inválido" error and code ERRO18.
			pdv  = (PDV)comp;
			cmos = (GerenciadorCMOS)control.getCmos();
		}catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro,"ERRO18");
			return 0;			
		}
		
			/* 
			 * Obtem o dicionario e o gerenciador de frames.
			 */
		Dicionario dicionario = pdv.getDicionario();
		
		GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
		
		/*
		*Trata exceção de campo não existente no dicionario
		 */
		try
		{
			 ((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao("PDV1086"));
		}catch(ExcecaoLocal e){
			// A missing MSG_AGUARDO field stops the operation before any CMOS state is touched or
			// any screen is shown.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",e,comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro,"ERRO18");
			return 0;
		}
		
		try
		{
			
			// The three power-off display values are cleared before the screen is shown, so they
			// are already null even if exibeTela then fails.
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
	        cmos.setMascaraDiplayPowerOff(null);
	       		       
	        // The screen must be shown first, because setUltimaTela records the field codes that
	        // exibeTela has just used.
	        gerFrame.exibeTela(PATH,dicionario);
	        cmos.setUltimaTela(PATH,gerFrame.getCodigoCamposUsados(),dicionario.getConjuntoCampos());
	        
			/*
			 *Limpa a mensagem do display na CMOS
			 */
			cmos.setMensagemDisplay(null);
			// The CMOS display message is cleared only after the last screen has been saved
			// successfully.
			return 0;
		}//try
		catch (ExcecaoLocal e){
			/*
			 * Se houver erro relativo a CMOS qualquer ou erro local, aborta a operacao.
			 */
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			// Dictionary and screen errors (ExcecaoLocal) are reported with ERRO18, while CMOS
			// errors (ExcecaoNaoLocal) are reported with ERRO3.
			comp.trataExcecaoMic(transacaoErro,"ERRO18");
			return 0;
		}//catch
		catch (ExcecaoNaoLocal e){
			/*
			 * Se houver erro relativo a CMOS qualquer ou erro local, aborta a operacao.
			 */
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro,"ERRO3");
			return 0;
		}//catch
	}//processa
}//MicExibeTelaCancelaNovoCartaoPresente
