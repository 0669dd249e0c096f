/*
 * Shows the insurance option screen for the credit flow and turns the operator's ENTRA or VOLTA
 * key into a return code. Outside REC_PAGTO_CREDIARIO it fills MSG_AGUARDO with the insurance
 * text, draws the funcao screen and saves it to the CMOS as the last screen. Inside that state,
 * with getFlagBandeirado true and a received amount above zero, it returns 1 at once. Otherwise it
 * prompts on the operator display, reads one key event, writes PDV83 and maps ENTRA to 0 and VOLTA
 * to 1 or 2 depending on the state. Handled failures go to trataExcecaoMic and end with 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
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
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicExibeTelaAdesaoSeguroProtecaoMais extends MicroOperacao
{
	/**
	 * Dictionary field set to the insurance message before the screen is drawn, so the screen
	 * shows that text.
	 */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	
	/**
	 * Mensagem do display de Tela para Opção de inclusão do seguro no Crediário
	 */
	private static final String MSG_TELA_SEGURO_PERDA_E_ROUBO = "MSG_TELA_SEGURO_PERDA_E_ROUBO";
	
	/**
	 * Caminho para telas de funcao do pdv
	 */
	private static final String PATH = "funcao";
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa
	(
			Componente componente, 
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao
	)	throws ExcecaoNaoLocal
	{
		// Trace lines here carry the MicExibeTelaAdesaoSeguro label, so a log search by that label
		// also matches this class. Results: 0 for ENTRA or any unlisted key, 1 where the state
		// ends, 2 for VOLTA outside REC_PAGTO_CREDIARIO or any handled failure.
		CSIDebug.println("MicExibeTelaAdesaoSeguro :: processa :: INÍCIO");
		EventoTeclado evTeclado = null;
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		try
		{
			// If componente is not a PDV, or the CMOS is not a GerenciadorCMOS, the error goes out
			// as ERRO18 and 2 is returned before any output.
			pdv=(PDV)componente;
			cmos=(GerenciadorCMOS)control.getCmos();	
		}
		catch (ClassCastException e) 
		{
			// Pelo menos um tipo nao previsto no codigo
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
			(
					"Cast inválido",
					new ExcecaoObjetoInvalido(), 
					componente.getEstadoMacroOperacao(), 
					new String [] { this.getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic
			(
					transacaoErro, 
					"ERRO18"
			);
			return 2;
		}
		
		Dicionario dicionario = pdv.getDicionario();
		GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();	
		
		// Each link of the state chain is checked for null before the name is compared ignoring
		// case. A missing state name skips the screen and goes on to the prompt.
		if(cmos != null && cmos.getEstado() != null 
				&& cmos.getEstado().getEstado() != null 
				&& (!cmos.getEstado().getEstado().equalsIgnoreCase("REC_PAGTO_CREDIARIO")))
		{
			try
			{
				((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_TELA_SEGURO_PERDA_E_ROUBO));

				// The screen is built from the dictionary just filled, and the field codes it
				// reports are then saved with the path, so this order is required.
				gerFrame.exibeTela(PATH, dicionario);			
				cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
			}
			catch (ExcecaoLocal e) 
			{	
				// A missing dictionary field or an ExcecaoLocal from exibeTela is reported as
				// ERRO18 and returns 2.
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
				(
						"Campo do dicionário não encontrado",
						e,
						componente.getEstadoMacroOperacao(), 
						new String [] { this.getClass().getName() }, 
						componente.getNumeroTransacao(), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja()
				);
				componente.trataExcecaoMic
				(
						transacaoErro, 
						"ERRO18"
				);
				return 2;					
			}
			catch(ExcecaoNaoLocal e)
			{
				// An ExcecaoNaoLocal from this block is logged as a CMOS error with code ERRO3.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
				(
						"Erro ocorrido na CMOS",e,
						componente.getEstadoMacroOperacao(), 
						new String [] { this.getClass().getName() }, 
						componente.getNumeroTransacao(), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja()
				);
				// Trata a excecao						
				componente.trataExcecaoMic
				(
						transacaoErro, 
						"ERRO3"
				);
				return 2;
			}
		}
		
		DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
		
		// All conditions must hold to return 1. For example, a set flag with an amount of 5.00 in
		// REC_PAGTO_CREDIARIO ends the state, while an amount of 0.00 falls through to the prompt.
		if ((cmos.getFlagBandeirado()) && 
				(dados != null) && 
				(dados.getValorRecebBand()!= null) && 
				(dados.getValorRecebBand().greater(CSIBigDecimal.ZERO)) &&
				(cmos.getEstado() != null) &&
				cmos.getEstado().getEstado() != null &&
				cmos.getEstado().getEstado().equalsIgnoreCase("REC_PAGTO_CREDIARIO"))
		{
			// Encerra o processamento do estado
			return 1;
		}
		try
		{
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1005"),"",0,0);
			// Row 0 holds the PDV1005 text; row 1 holds PDV1006 with ENTRA and VOLTA listed as the
			// accepted keys.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1006"),"",new String [] {"ENTRA","VOLTA"},1,0);
			
			// The key event read here is cast to EventoTeclado; only its finishing key is used.
			evTeclado = (EventoTeclado)control.leDados(new long[] {1L});
			
			String teclaFinalizadora = evTeclado.getTeclaFinalizadora();
			
			try
			{
				// PDV83 replaces the prompt before the key is tested. If this write fails, ERRO9
				// is raised and 2 is returned whatever key was pressed.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
			}
			catch(ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao
				(
						"Erro ocorrido no Display ou Teclado", 
						ex,
						componente.getEstadoMacroOperacao(), 
						new String [] { this.getClass().getName() }, 
						getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja()
				);
				// Trata a excecao						
				componente.trataExcecaoMic
				(
						transacaoErroUm, 
						"ERRO9"
				);
				return 2;
			}					
			
			// The test ignores case; a finishing key that is neither ENTRA nor VOLTA skips both
			// branches and ends at the last return 0.
			if(teclaFinalizadora.equalsIgnoreCase("ENTRA"))
			{	
				CSIDebug.println("MicExibeTelaAdesaoSeguro :: processa :: TECLA_ENTRA");
				return 0;
			}
			else if(teclaFinalizadora.equalsIgnoreCase("VOLTA"))
			{
				CSIDebug.println("MicExibeTelaAdesaoSeguro :: processa :: TECLA_VOLTA");
				// VOLTA returns 1 only inside REC_PAGTO_CREDIARIO and 2 otherwise, including when
				// the state name is null.
				if(cmos != null && cmos.getEstado() != null && cmos.getEstado().getEstado() != null &&
						cmos.getEstado().getEstado().equalsIgnoreCase("REC_PAGTO_CREDIARIO"))
				{
					CSIDebug.println("MicExibeTelaAdesaoSeguro :: processa :: ESTADO RECEBIMENTO PAGAMENTO CREDIÁRIO");
					// Encerra o processamento do estado
					return 1;
				}
				else
				{
					return 2;
				}
			}
			
		}
		catch(ExcecaoNaoLocal e)
		{
			// Display or key-reading errors raised before the key is known end here under ERRO2
			// with result 2.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
			(
					"Erro ocorrido no Display", 
					e,
					componente.getEstadoMacroOperacao(), 
					new String [] { this.getClass().getName() }, 
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja()
			);
			// Trata a excecao						
			componente.trataExcecaoMic
			(
					transacaoErro, 
					"ERRO2"
			);
			return 2;
		}			

		CSIDebug.println("MicExibeTelaAdesaoSeguro :: processa :: FIM");	
		return 0;		
	}

}
