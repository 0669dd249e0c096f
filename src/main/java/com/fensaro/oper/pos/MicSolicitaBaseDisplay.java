/*
 * Lets the operator pick a bank from a list on the display and request a base load for it. First
 * the current display text is saved to the CMOS. Then the bank list is fetched, and each loop pass
 * shows the next entry and reads a key. ENTRA requests the load for the shown entry and restores
 * the current state's display message. VOLTA on the last entry restores that message and returns 0
 * without a request. Any other key moves to the next entry. Setup, CMOS and display failures are
 * reported through trataExcecaoMic and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroSistema;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: MicSolicitaBaseDisplay</p>
 * <p>Description: Operação que permite ao operador solicitar uma base através do display ao invés do teclado</p>
 */
public class MicSolicitaBaseDisplay extends MicroOperacao
{
	/** Mensagem para pedir a opção de solicitação de base. */
    private static final String PEDE_OPCAO = "ENOP55";
    
    /** Mensagem com uma opção inválida. */
    private static final String OPCAO_INVALIDA = "ENOP56";
    
    /** Mensagem com erro de comunicação. */
    private static final String ERRO_COMUNICACAO = "ENOP57";
    
    /** Mensagem com erro ao gerar arquivo de base. */
    private static final String ERRO_GERACAO_ARQUIVO = "ENOP64";
    
    /** Constante que indica um produto. */
    private static final String PRODUTO = "PDV51";
    
    /** Constante que indica um componente. */
    private static final String COMPONENTE = "PDV52";
    
    /** Constante que indica um crédito. */
    private static final String CREDITO = "PDV53";
    
	/**
	 * Implementação do método abstrato da classe MicroOperacao.
	 * 
	 * @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public final int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao config)
	{
		ControladorPerifericos control = componente.getPerifericos();                    
		GerenciadorCMOS cmos;
        
        try
		{
			CSIDebug.println("** MicSolicitaBaseDisplay: processa(): buscando cmos");
			// A cast failure is reported under ERRO18 and returns 2, which is the error result
			// used throughout this method.
			cmos = (GerenciadorCMOS) control.getCmos();            
		}
		catch (ClassCastException e) // erro pego quando erro de cast dificulta acesso ao objeto cmos na CMOS
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
        
		String msg = "";
		try
		{
			// Captures the current display text before the bank list overwrites the display.
			msg = control.getDisplay().getTexto();
			CSIDebug.println("** MicSolicitaBaseDisplay: processa(): msg anterior - " + msg);
		}
		catch(ExcecaoPerifericos ex)
		{
			// sem texto no display: guarda mensagem vazia
		}
		
		try
		{
			// The saved text goes to the CMOS. The restore steps below take their text from the
			// current EstadoPDV, not from this saved value.
			cmos.setMensagemDisplay(msg);
		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido na CMOS",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]{this.getClass().getName()},
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		CSIDebug.println("** MicSolicitaBaseDisplay: processa(): buscando vetor de bancos");
		componente.getMapeador();
		// Each element is cast to String. It is used both as the MensagensPDV key for the display
		// and as the argument to solicitaCargaDeBase.
		Vector bancos = MapeamentoBancoCadastro.getBancos();
		
		// Without at least one bank, there is nothing to offer, so the load error is reported
		// under ERRO30 and the method returns 2.
		if (bancos == null || bancos.isEmpty())
		{
			CSIDebug.println("** MicSolicitaBaseDisplay: processa(): vetor de bancos null ou vazio");
			TransacaoErroSistema transacaoErro = TransacaoErroSistema.getTransacao("Erro na carga de base", new ExcecaoLocal("BA03"), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO30");
			return 2;
		}
		
		Enumeration en = bancos.elements();
		
		EventoTeclado ev;

		// This flag is cleared only on ENTRA. The other exits leave the loop by return.
		boolean volta = true;
		while (volta)
		{
			// lista esgotada sem ENTRA: permanece no laço
			if (!en.hasMoreElements())
				continue;
			
			// Each pass consumes one element, so each key press that is neither ENTRA nor a final
			// VOLTA advances the display by one bank.
			String msgBanco = (String)en.nextElement();
		    
			CSIDebug.println("** MicSolicitaBaseDisplay: processa(): mostrando os bancos disponiveis");							
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(msgBanco), "");
				ev = (EventoTeclado)control.leDados(new long[]{1L});	
			}
			catch (ExcecaoNaoLocal e) // erro pego quando erro nos periféricos de teclado e display
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
			
			// ENTRA selects the bank shown in this pass, that is, msgBanco.
			if(ev.getTeclaFinalizadora().equals("ENTRA"))
			{
				CSIDebug.println("** MicSolicitaBaseDisplay: processa(): evento teclado = ENTRA");
				volta = false;
				try
				{
					//Solicita carga de base
					CSIDebug.println("** MicSolicitaBaseDisplay: processa(): solicitando carga de base");
					// The key of the chosen bank is passed as shown on the display.
					componente.solicitaCargaDeBase(msgBanco);
					CSIDebug.println("** MicSolicitaBaseDisplay: processa(): carga de base solicitada");
				}
				catch (ExcecaoParametroInvalido e)
				{
					CSIDebug.println("** MicSolicitaBaseDisplay: processa(): erro na solicitacao da carga de base");
					e.printStackTrace();
					
					TransacaoErroComunicacao transacaoErro =
						TransacaoErroComunicacao.getTransacao(
							"Erro de comunicação",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					// The communication error is reported under ERRO28 and the error message is
					// displayed, but there is no return. Execution continues to the restore block
					// below, and the method then ends with 0.
					componente.trataExcecaoMic(transacaoErro, "ERRO28");
					
					try
					{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_COMUNICACAO), "");
					}
					catch (ExcecaoNaoLocal ex) // erro pego quando erro nos periféricos de teclado e display
					{
						TransacaoErroPerifericos transacaoErro1 =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								ex,
								componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()},
								this.getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro1, "ERRO9");
						return 2;
					}
				}
				catch (ExcecaoErroEnvioMensagem e)
				{
					CSIDebug.println("** MicSolicitaBaseDisplay: processa(): erro na solicitacao da carga de base");
					e.printStackTrace();
					
					TransacaoErroComunicacao transacaoErro =
						TransacaoErroComunicacao.getTransacao(
							"Erro de comunicação",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					// The same handling as the parameter failure above applies to a
					// message-sending failure.
					componente.trataExcecaoMic(transacaoErro, "ERRO28");
					
					try
					{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_COMUNICACAO), "");
					}
					catch (ExcecaoNaoLocal ex) // erro pego quando erro nos periféricos de teclado e display
					{
						TransacaoErroPerifericos transacaoErro1 =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								ex,
								componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()},
								this.getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro1, "ERRO9");
						return 2;
					}
				}
				
				try
				{
					control.limpaDisplay("Operador");
					String msgAtual = "";
					
					// The text to restore defaults to empty when there is no macro-operation state
					// or no current state.
					EstadoMacroOperacao est = componente.getEstadoMacroOperacao();
					if (est != null)
					{
						EstadoPDV ep = (EstadoPDV)est.getEstadoAtual();
						if (ep != null)
							msgAtual = ep.getMensagemDisplay();
					}
					
					// Rewrites the state's message with a fourteen-character input mask, in place
					// of the bank list.
					control.imprimeDisplayOperador(msgAtual, "ZZZZZZZZZZZZZZ");
					CSIDebug.println("** MicSolicitaBaseDisplay: processa(): msg a imprimir - " + msgAtual);
				}
				catch (ExcecaoNaoLocal e) // erro pego quando erro nos periféricos de teclado e display
				{
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}
			}
			else
			{
				// VOLTA ends the operation only when the shown entry was the last one. Otherwise
				// the loop shows the next bank, just as any other key does.
				if(ev.getTeclaFinalizadora().equals("VOLTA"))
				{
					if(!en.hasMoreElements())
					{
						CSIDebug.println("** MicSolicitaBasePDV: processa(): tecla VOLTA apertada e nao ha mais elementos");
						
						try
						{
							control.limpaDisplay("Operador");
							String msgAtual = "";
							
							EstadoMacroOperacao est = componente.getEstadoMacroOperacao();
							if (est != null)
							{
								EstadoPDV ep = (EstadoPDV)est.getEstadoAtual();
								if (ep != null)
									msgAtual = ep.getMensagemDisplay();
							}
							
							control.imprimeDisplayOperador(msgAtual, "ZZZZZZZZZZZZZZ");
						}
						catch (ExcecaoNaoLocal e) // erro pego quando erro nos periféricos de teclado e display
						{
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									e,
									componente.getEstadoMacroOperacao(),
									new String[]{this.getClass().getName()},
									this.getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO9");
							return 2;
						}
						
						// This returns the same result as a successful ENTRA, even though no load
						// was requested.
						return 0;
					}
				}
			}
		}
		
		// Reached only through the ENTRA branch, after the load request and display restore,
		// whether or not the request raised a communication error.
		return 0;
	}
}
