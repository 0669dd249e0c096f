/*
 * Shows the financial-products screen as one micro-operation step on the point of sale. It casts
 * the component to PDV and its CMOS to GerenciadorCMOS, then clears the device display. It writes
 * message PDV1399 into the dictionary's MSG_AGUARDO field, wipes the CMOS power-off display
 * settings, renders the screen and records it in the CMOS as the last screen. Each failure becomes
 * an error transaction handed to trataExcecaoMic, and every path, success or failure, returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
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
import com.fensaro.util.CSIDebug;

public class MicExibeTelaProdutosFinanceiros extends MicroOperacao{
	
	private static final String NOME_OPER = "NOME_OPER";
	private static final String MSG_AGUARDO = "MSG_AGUARDO";

	/**
	 * Message key resolved through MensagensPDV; its text is what the rendered screen shows in the
	 * MSG_AGUARDO field.
	 */
	private static final String MSG_PRODUTOS_FINANCEIROS = "PDV1399";
	
	/**
	 * Used both as the screen rendered by exibeTela and as the name stored by setUltimaTela, so
	 * the two always agree.
	 */
	private static final String PATH = "produtosFinanceiros";

	/**
	 * Runs its steps in a fixed order and stops at the first failure; callers get 0 either way, so
	 * an error is only visible through what trataExcecaoMic does with the transaction.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		
		try {
			// Both casts share one try, so a component that is not a PDV or a CMOS of another type
			// is reported as ERRO18 before the display, dictionary or CMOS is touched.
			pdv  = (PDV)componente;			
			cmos = (GerenciadorCMOS)control.getCmos();
			
		}catch (ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			
			return 0;			
		}
		
		Dicionario dicionario = pdv.getDicionario();
		GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
		
		try{
			
			CSIDebug.println("MicExibeTelaDisponivel.processa - componente = "+componente);
			
			// The macro-operation state for this event is read only to feed the trace lines that
			// follow.
			EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao(evento);
			
			CSIDebug.println("MicExibeTelaDisponivel.processa - estadoMacro = "+estadoMacro);
			CSIDebug.println("MicExibeTelaDisponivel.processa - estadoMacro.getProximoEstado() = "+estadoMacro.getProximoEstado());
			CSIDebug.println("MicExibeTelaDisponivel.processa - estadoMacro.getProximoEstado().getChaveString()= "+estadoMacro.getProximoEstado().getChaveString());
			
			// Limpa o Display da Maquininha
			control.limpaDisplay("Ambos");
			 
		}catch (ExcecaoNaoLocal e){				
			// A display failure is reported as a peripheral error with code ERRO2, kept apart from
			// the ERRO3 used further down for CMOS failures.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			
			return 0;	
		}
		
		// The field must be filled before exibeTela, because the screen is rendered from this same
		// dictionary; if the field is missing the step ends with ERRO18 and no screen is shown.
		try {
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_PRODUTOS_FINANCEIROS)); //$NON-NLS-1$

		}catch (ExcecaoLocal e){
			
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			
			return 0;
		}
				
		// The power-off message, its type and its mask are all set to null before the screen is
		// rendered.
		try {

			//Mensagem do Display da Maquininha (usado para Power-Off e Status)
			
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);				
			cmos.setMascaraDiplayPowerOff(null);				

			gerFrame.exibeTela(PATH, dicionario); //$NON-NLS-1$
			
			// getCodigoCamposUsados is read after exibeTela, so the CMOS stores the field codes
			// the frame manager reports for this screen together with the dictionary's field set.
			cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos()); //$NON-NLS-1$

			//Mensagem do Display da Maquininha (usado para Power-Off e Status)
			cmos.setMensagemDisplay(null);
			
			return 0;			
			
		}catch (ExcecaoLocal e) {			
			// A local exception anywhere in this block is reported as invalid data with ERRO18; a
			// non-local one is reported below as a CMOS peripheral error with ERRO3.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); 

			return 0;			   
			
		}catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3"); 
			
			return 0;			
			
		}
		
		
	}

}
