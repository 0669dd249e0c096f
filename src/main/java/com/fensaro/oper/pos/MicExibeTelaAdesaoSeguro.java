/*
 * Shows the insurance option screen and reads the operator's ENTRA or VOLTA answer, turning it
 * into a return code. Outside the REC_PAGTO_CREDIARIO state it first writes the insurance message
 * into MSG_AGUARDO, shows the funcao screen and records it in the CMOS. In that state, when
 * getFlagBandeirado is true and the client's getValorRecebBand is above zero, it returns 1 without
 * asking. Otherwise it shows a two-line prompt, waits for a key, replaces the prompt with another
 * message and maps the key to 0, 1 or 2. Each handled failure is wrapped in an error transaction,
 * passed to trataExcecaoMic and ends with 2.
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

public class MicExibeTelaAdesaoSeguro extends MicroOperacao
{
	/**
	 * Dictionary field that receives the insurance message text before the funcao screen is drawn.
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
		// Returns 0 on ENTRA or on any other finishing key, 1 where the state's processing ends,
		// and 2 on VOLTA outside REC_PAGTO_CREDIARIO or on any handled failure. The evento and
		// macroOperacao arguments are not read.
		CSIDebug.println("MicExibeTelaAdesaoSeguro :: processa :: INÍCIO");
		EventoTeclado evTeclado = null;
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		try
		{
			// A wrong type for either cast is reported as ERRO18 and returns 2 before anything is
			// shown.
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
		
		// The screen step runs only when a state name is present and differs from
		// REC_PAGTO_CREDIARIO, ignoring case. With no state name the step is skipped and the
		// method goes straight on to the prompt.
		if(cmos != null && cmos.getEstado() != null && cmos.getEstado().getEstado() != null && (!cmos.getEstado().getEstado().equalsIgnoreCase("REC_PAGTO_CREDIARIO")))
		{
			try
			{
				((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_TELA_SEGURO_PERDA_E_ROUBO));
				// exibeTela draws from the dictionary just filled, and setUltimaTela then saves
				// the field codes that screen used, so these three calls must stay in this order.
				gerFrame.exibeTela(PATH, dicionario);			
				cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
			}
			catch (ExcecaoLocal e) 
			{	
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
				// An ExcecaoNaoLocal from the screen block is reported as a CMOS error under
				// ERRO3.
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
		
		// In REC_PAGTO_CREDIARIO, with the flag set and an amount such as 10.00, the prompt is
		// skipped and 1 is returned. A zero or null amount, missing client data or a cleared flag
		// leads to the prompt instead.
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
			// PDV1005 goes on row 0 and PDV1006 on row 1. The second call names ENTRA and VOLTA as
			// the keys offered.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1006"),"",new String [] {"ENTRA","VOLTA"},1,0);
			
			// The result of leDados is cast to EventoTeclado, and its finishing key alone decides
			// the return value below.
			evTeclado = (EventoTeclado)control.leDados(new long[] {1L});
			
			String teclaFinalizadora = evTeclado.getTeclaFinalizadora();
			
			try
			{
				// The operator display is cleared and PDV83 written before the key is examined, so
				// a display failure here returns 2 under ERRO9 even after ENTRA.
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
			
			// Keys are compared ignoring case. A key other than ENTRA or VOLTA leaves the try and
			// reaches the final return 0.
			if(teclaFinalizadora.equalsIgnoreCase("ENTRA"))
			{	
				CSIDebug.println("MicExibeTelaAdesaoSeguro :: processa :: TECLA_ENTRA");
				return 0;
			}
			else if(teclaFinalizadora.equalsIgnoreCase("VOLTA"))
			{
				CSIDebug.println("MicExibeTelaAdesaoSeguro :: processa :: TECLA_VOLTA");
				// VOLTA inside REC_PAGTO_CREDIARIO ends the state with 1; in any other state, or
				// with no state name, it gives 2.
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
			// Failures while clearing, writing or reading before the key is known are reported
			// under ERRO2 and return 2.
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
