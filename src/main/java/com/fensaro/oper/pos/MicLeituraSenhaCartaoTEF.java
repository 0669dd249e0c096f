/*
 * Collects the card password for a TEF card transaction when the TEF reply asks for one, and
 * stores it in the transaction parameters kept by the CMOS manager. processa first works out the
 * master-key index and, for interface versions 6 and 7, whether the password is optional. It loads
 * that index, the working key and the card number into the PIN pad and enables the pad, retrying
 * on failure. It then loops on input until the operator backs out or the pad delivers a result.
 * trataErro turns PIN pad error codes into display text.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoPin;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.APITEFConfig;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicLeituraSenhaCartaoTEF extends MicroOperacao
{
    /**
     * Message key for the prompt shown while the password is awaited; the prompt offers only
     * VOLTA, which lets the operator back out.
     */
    private static final String MENSAGEM1 = "TEF03";

    /**
     * Returns 0 when no password is required, when an optional password's pad fails to enable, or
     * once the password is stored. Returns 1 when the operator goes back and on most cast,
     * display, pad or CMOS errors. Returns 2 when the display fails during the enable-retry prompt
     * or while showing a mapped PIN error.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
    {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		try
		{
			// If the CMOS is not a GerenciadorCMOS, the failure is reported as ERRO18 and 1 is
			// returned before anything else runs.
			cmos = (GerenciadorCMOS)control.getCmos();
		
		} catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 

				new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), 
				new String[] { getClass().getName() }, 
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		// The card parameters from the TEF reply decide whether a password is needed, and they
		// carry the master-key index and the working key.
		ParamsDebitoCredito2 paramsdc2 = (ParamsDebitoCredito2) cmos.getRetornoTEF().getParametrosDebitoCredito();
		
		if (paramsdc2.getSolicitaSenha())
		{
			boolean senhaOpcional = false;
			
			/* Nas versoes 6 e 7 da intertef, quando o indice da master key nao eh numerico,
			 * o primeiro caractere traz duas informacoes:
			 * 				digito hexadecimal alto: 4 indica senha opcional, outro valor senha obrigatoria
			 * 				digito hexadecimal baixo: indice mestre
			 */			
			int indiceMasterKey = 999999;
			// Verifica a versao da interface com TEF
			// Somente as versoes 6 e 7 usam esse formato
			String versaoIntertef = "";
			try 
			{ 
				// A missing VERSAO_INTERTEF entry is only logged. The version then stays empty, so
				// the index is not parsed.
				String prop = APITEFConfig.getDescricao("VERSAO_INTERTEF");
				if (prop != null && prop.trim().length() > 0)
				{	
					versaoIntertef = prop.trim();	
				}
			}
			catch (ExcecaoObjetoInexistente exp)
			{
				CSIDebug.println(exp);
			}
			if (!paramsdc2.getIndiceMasterKey().equals("*"))
			{
				if ((versaoIntertef.trim().equals("6") || versaoIntertef.trim().equals("7")))
				{
					// Pega somente o Indice
					try 
					{
						// A numeric index is used as it is, so "3" gives 3, and the password stays
						// mandatory.
						indiceMasterKey = Integer.parseInt(paramsdc2.getIndiceMasterKey());
					}
					catch (NumberFormatException exp)
					{
						// Worked example: index "S" has code 0x53, hex "53", so the high digit 5
						// keeps the password mandatory and the master index is 3. Index "C" gives
						// "43", so the password is optional and the index is again 3.
						int i = (int)paramsdc2.getIndiceMasterKey().charAt(0);
						String str = Integer.toHexString (i);
						if (str.length() >= 2)
						{
							if (str.charAt(0) == '4')
							{
								senhaOpcional = true;
							}
							else
								senhaOpcional = false;
																					
							indiceMasterKey = Integer.parseInt(""+str.charAt(1));
						}	
					}
				
				}
			}
			// Without a PIN pad, key setup and the enable loop are skipped and the code goes
			// straight to the input loop.
			if (control.getPin() != null)
			{
				CSIDebug.println("MicLeituraSenhaCartaoTEF :: processa() :: indice da master key = " + paramsdc2.getIndiceMasterKey());
				CSIDebug.println("MicLeituraSenhaCartaoTEF :: processa() :: working key recebida");
				
				// The index, working key and card number are set before habilita so the pad
				// already holds them when it starts reading.
				control.getPin().setIndiceMasterKeySolicSenha(indiceMasterKey );
				control.getPin().setWorkingKeySolicSenha(paramsdc2.getWorkingKey());
				control.getPin().setNumeroCartao(cmos.getNumeroCartaoExterno());
				do
				{
					try
					{
						// The loop is left through this break only when habilita succeeds. Every
						// other path either retries or returns.
						control.getPin().habilita();
						break;
					} catch (ExcecaoPerifericos exceptionPerifericos)
					{

						// On PER86 the pad is disabled, with any failure ignored, and enabling is
						// tried again without asking the operator.
						if (exceptionPerifericos.getCodigo().equals("PER86"))
						{
							try
							{
								control.getPin().desabilita();
							} catch (ExcecaoPerifericos ep)
							{
							}
							continue;
						} else if (!senhaOpcional)
						{
							// For a mandatory password the operator is asked what to do: ENTRA
							// retries the enable, and any other finalizing key returns 1.
							EventoTeclado eventoTeclado = null;

							try
							{
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV418"), "", new String[]
								{ "ENTRA", "VOLTA", });

								eventoTeclado = (EventoTeclado) control.leDados(new long[]
								{ 1L });

							} catch (ExcecaoNaoLocal excep)
							{
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									excep,
									componente.getEstadoMacroOperacao(),
									new String[]
									{ this.getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO9"); // erro generico
								return 2;
							}
							if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA"))
								continue; // entra de novo no do/while
							else 
							{	
								return 1; // volta.
							}
						} else
						{
							// When the password is optional, a failed enable ends the step with 0
							// and no password is stored.
							return 0;
						}
					}
				}
				while (true);
			}

			// Runs until a PIN event or VOLTA ends it. Keyboard keys other than VOLTA show the
			// prompt again.
			while (true)
			{
				try
				{
					CSIDebug.println("MicLeituraSenhaCartaoTEF :: processa() :: Limpando a fila de eventos do teclado...");
					// The keyboard queue is cleared first so that stale keystrokes cannot answer
					// the new prompt.
					control.getEntradaDeDados().limpaFilaEventosTeclado();
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1), "", new String[]
					{ "VOLTA" });

					// The returned event is handled as either a keyboard event or a PIN event; any
					// other type simply shows the prompt again.
					EventoDispositivoEntrada evento = control.leDados(new long[]
					{ 1L, 4L });

					if (evento instanceof EventoTeclado)
					{

						EventoTeclado ev = (EventoTeclado) evento;
						// processa aqui eventos do teclado
						if (ev.getTeclaFinalizadora().equals("VOLTA"))
						{
							// The pad is disabled before leaving so it stops taking digits. If
							// disabling fails, 1 is returned without showing the exit message.
							if (control.getPin() != null)
							{
								try
								{
									control.getPin().desabilita();
								} catch (ExcecaoPerifericos excep)
								{
									return 1;
								}
							}
							try
							{
								control.esperaVolta(MensagensPDV.getDescricao("PDV421"), "", "");
								return 1; // volta.
							} catch (ExcecaoNaoLocal excep)
							{
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									excep,
									componente.getEstadoMacroOperacao(),
									new String[]
									{ this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO9"); // erro generico
								return 1;
							}
						}
					} else if (evento instanceof EventoPin)
					{
						// Every PIN event disables the pad first. If that fails, the step returns
						// 1 and shows no message.
						if (control.getPin() != null)
						{
							try
							{
								control.getPin().desabilita();
							} catch (ExcecaoPerifericos excep)
							{
								return 1;
							}
						}

						EventoPin ev = (EventoPin) evento;
						if (ev.getErro())
						{
							// PER769 shows PDV422 and returns 1. It returns 1 even when the
							// display fails, after that failure has been reported.
							if (ev.getErroCodigo().equals("PER769"))
							{
								try
								{
									control.esperaVolta(MensagensPDV.getDescricao("PDV422"), "", "");
								} catch (ExcecaoNaoLocal excep)
								{
									TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display ou Teclado",
										excep,
										componente.getEstadoMacroOperacao(),
										new String[]
										{ this.getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO9"); // erro generico
								}
								return 1;
							} else
							{
								try
								{
									// Other codes are mapped to text by trataErro. A display
									// failure here returns 2 instead of 1.
									control.esperaVolta(trataErro(ev.getErroCodigo()), "", "");
									return 1;
								} catch (ExcecaoNaoLocal excep)
								{
									TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display ou Teclado",
										excep,
										componente.getEstadoMacroOperacao(),
										new String[]
										{ this.getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO9"); // erro generico
									return 2;
								}
							}
						} else if (ev.getDigitacaoCancelada())
						{
							// A cancelled entry gets the same PDV422 message and the same result
							// of 1 as PER769.
							try
							{
								control.esperaVolta(MensagensPDV.getDescricao("PDV422"), "", "");
							} catch (ExcecaoNaoLocal excep)
							{
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									excep,
									componente.getEstadoMacroOperacao(),
									new String[]
									{ this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO9"); // erro generico
							}
							return 1;
						} else
						{
							String senha = ev.getCodigo();
							// A nonzero encryption type marks the stored value with a leading "*".
							// For example, code "ABCD" with type 1 becomes "*ABCD", while type 0
							// leaves it unchanged.
							if (ev.getTipoCriptografia() != 0)
							{
								senha = "*" + senha;
							}
							ParamsTransFinanceiraCartao paramsTransFin = ((ParamsTransFinanceiraCartao) cmos.getParamsTransCTF());
							paramsTransFin.setSenha(senha);
							paramsTransFin.setAlgorLeituraSenhaPin(ev.getTipoCriptografia());
							
							paramsTransFin.setTamanhoSenha(ev.getTamCodigo());
							try
							{
								// Writing the object back through setParamsTransCTF stores the
								// password, algorithm and length. A failure here or while clearing
								// the display is reported as ERRO10 and returns 1.
								cmos.setParamsTransCTF(paramsTransFin);
								control.limpaDisplay("Operador");
							} catch (ExcecaoNaoLocal excep)
							{
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido em algum periferico",
									excep,
									componente.getEstadoMacroOperacao(),
									new String[]
									{ this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO10"); // erro em periferico
								return 1;
							}

							return 0;
						}
					}
				} catch (ExcecaoNaoLocal excep)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
						excep, componente.getEstadoMacroOperacao(), new String[]
						{ this.getClass().getName() }, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9"); // erro generico
					return 1;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Maps a PIN pad error code to display text. Codes not listed fall through to PDV436, the same
	 * text as PER773.
	 */
	private String trataErro(String codErro)
	{
		CSIDebug.println("MicLeituraCartaoTEF :: trataErro() :: " + "codigo de retorno " + codErro);
		String msg = "";
		if (codErro.equals("PER84"))
		{
			msg = MensagensPDV.getDescricao("PDV439");	

		}
		else if (codErro.equals("PER769"))
		{
			msg = MensagensPDV.getDescricao("PDV422");
		}
		else if (codErro.equals("PER771"))
		{
			msg = MensagensPDV.getDescricao("PDV434");
		}
		else if (codErro.equals("PER772"))
		{
			msg = MensagensPDV.getDescricao("PDV435");
		}
		else if (codErro.equals("PER773"))
		{
			msg = MensagensPDV.getDescricao("PDV436");
		}
		else if (codErro.startsWith("PER774"))
		{
			// PER774 may carry a numeric suffix after its six characters, and that suffix is
			// placed into the message.
			msg = MensagensPDV.getDescricao("PDV437");
			String detalhe = "";
			if (codErro.length() > 6)
				detalhe = codErro.substring(6);
			if (detalhe.length() > 0 && msg.length() >= 20)
			{
				// Worked example: "PER7742" gives detalhe "2". The first 20 characters of PDV437
				// are formatted with Integer 2, cut back to 20 characters, and the rest of the
				// message is appended unchanged. With no suffix, or a message shorter than 20
				// characters, PDV438 is used instead.
				msg = StringUtil.sprintf(msg.substring(0,20),new Object[]{new Integer(detalhe)}).substring(0,20)+ msg.substring(20);
			}
			else 
				msg = MensagensPDV.getDescricao("PDV438");
		}
		else 
		{
			msg = MensagensPDV.getDescricao("PDV436");
		}
		
		return msg;
	}
}
