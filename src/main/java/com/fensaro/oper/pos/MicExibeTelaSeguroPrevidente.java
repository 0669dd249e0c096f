/*
 * Prepares and shows the "operacao" screen for the Seguro Previdente flow as one micro-operation
 * step. processa casts the component to a PDV and fills two dictionary fields: the operation name
 * and the waiting message. It prints an availability message on the customer and operator
 * displays, then shows the screen and records it in the CMOS as the last screen. Each stage runs
 * in its own try block, and a failure is passed to trataExcecaoMic with an error code, which skips
 * the later stages. Every return path, the error ones included, yields 0.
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

/**
 * Micro operação que exibe a tela do Seguro Previdente.
 */
public class MicExibeTelaSeguroPrevidente extends MicroOperacao {
	
	/**
	 * Key of the dictionary field for the operation name; it receives the description of the PDV09
	 * message code.
	 */
	private static final String NOME_OPER = "NOME_OPER";
	
	/**
	 * Key of the dictionary field that receives the Seguro Previdente message before the screen is
	 * displayed.
	 */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	
	/**
	 * Message code looked up with MensagensPDV.getDescricao for both displays, unless the next
	 * state is PAGTO_CREDIARIO.
	 */
	private static final String MSG_DISPONIVEL_DISPLAY = "PDV16";
	
	private static final String MSG_DISPONIVEL = "PDV09";
	
	/**
	 * Message code whose description is written into the MSG_AGUARDO field.
	 */
	private static final String MSG_SEGURO_PREVIDENTE = "MSG_SEGURO_PREVIDENTE";
	
	/**
	 * Screen name passed both to exibeTela and to setUltimaTela, so the CMOS records the same
	 * screen that was shown.
	 */
	private static final String PATH = "operacao";

	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
    {
      		
        // Declared outside the try so they can be used after it; the catch returns, so both are
        // assigned from this point on.
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
  
        try
        {
            // Both casts share one catch, so a component that is not a PDV or a CMOS that is not a
            // GerenciadorCMOS is reported as ERRO18 and nothing is displayed.
            pdv = (PDV)componente;
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }
        
        Dicionario dicionario = pdv.getDicionario();
        GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
        
        CampoCompleto campo = null;
        
		// Coloca a mensagem de disponível no valor atual do campo do nome da operação
		try{
			// A missing field surfaces as ExcecaoLocal and is reported as ERRO18, and the displays
			// and screen are left untouched.
			campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo(NOME_OPER);
			campo.setValorAtual(MensagensPDV.getDescricao(MSG_DISPONIVEL)); 
		}
		catch(ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
		}
        
        // Exibindo Msg nos displays de cliente e operador
		try{
			CSIDebug.println("MicExibeTelaSeguroPrevidente.processa - componente = " + componente);
            // The macro state for this event decides the display text; the debug lines print its
            // next state and that state's key.
            EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao(evento);
            CSIDebug.println("MicExibeTelaSeguroPrevidente.processa - estadoMacro = " + estadoMacro);
            CSIDebug.println("MicExibeTelaSeguroPrevidente.processa - estadoMacro.getProximoEstado() = " + estadoMacro.getProximoEstado());
            CSIDebug.println("MicExibeTelaSeguroPrevidente.processa - estadoMacro.getProximoEstado().getChaveString()= " + estadoMacro.getProximoEstado().getChaveString());

			String mensagemDisplay = MensagensPDV.getDescricao((String)MSG_DISPONIVEL_DISPLAY);
			
			// Example: with next-state key PAGTO_CREDIARIO the displays show the PDV378
			// description instead of PDV16, and any other key keeps PDV16. The comparison is
			// case-sensitive.
			if (estadoMacro.getProximoEstado().getChaveString().equals("PAGTO_CREDIARIO"))
			{
				mensagemDisplay = MensagensPDV.getDescricao("PDV378");
			}
			
			// The same text goes to the customer and operator displays after both are cleared, and
			// the cursor on both ends at row 1, column 0.
			control.limpaDisplay("Ambos");
			control.imprimeDisplay("Cliente",mensagemDisplay);

            control.imprimeDisplayOperador( mensagemDisplay, "");
			control.posicionaCursorDisplay("Ambos", 1, 0);

			
		}catch(ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro;
            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            // A display failure is reported as ERRO2 and returns before the MSG_AGUARDO field is
            // filled or the screen is shown.
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 0;
		}  

		// Coloca em valor atual do campo a mensagem do Seguro Previdente
		try{
			campo = (CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO);
			campo.setValorAtual(MensagensPDV.getDescricao(MSG_SEGURO_PREVIDENTE)); 
		}
		catch(ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
		}

        try
        {
            // The three power-off display settings are nulled in the same try as the screen
            // display, so a CMOS failure here skips exibeTela and is reported as ERRO3.
            cmos.setMsgDiplayPowerOff(null);
            cmos.setTipoMsgDiplayPowerOff(null);
            cmos.setMascaraDiplayPowerOff(null);

            // Both dictionary fields were set earlier because the screen is rendered from this
            // dictionary.
            gerFrame.exibeTela(PATH, dicionario);
			// Must follow exibeTela: getCodigoCamposUsados reports the fields of the screen just
			// shown, and the CMOS stores them with the current field set.
			cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos());

			cmos.setMensagemDisplay(null);
        } 
		catch(ExcecaoLocal e){
            TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        } 
		catch(ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro;
            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {
                getClass().getName()
            }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 0;
        }

        // The success path returns the same 0 as the handled error paths.
        return 0;
    }

}
