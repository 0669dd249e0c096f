/*
 * Reads a customer password from the PIN pad and stores it in the CMOS, using the keyboard only so
 * the operator can back out. Each pass of the loop sets the PIN pad prompt, enables the pad, shows
 * the operator prompt and waits for a keyboard or PIN event. A cancelled PIN entry or an empty
 * code disables the pad and starts over, while a non-empty code ends the loop. The pad's original
 * prompt is captured first and put back on every exit, and the accepted code is passed through the
 * user manager before being stored. processa returns 0 on success, 1 when VOLTA is pressed, and 2
 * on any failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorUsuarioPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoPin;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicLeituraSenha extends MicroOperacao
{
	/**
	 * These are message codes, resolved to display text through MensagensPDV.getDescricao.
	 */
	private static final String SENHA_INVALIDA = "PDV520";
	private static final String SOLICITA_SENHA = "PDV519";
	private static final String SOLICITA_SENHA_PIN = "PDV521";

	public final int processa( Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao )
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		PDV pdv;

		try
		{
			cmos = (GerenciadorCMOS)control.getCmos();
			pdv = (PDV)componente;
		}
		catch( ClassCastException e )
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", new ExcecaoObjetoInvalido(),
			        componente.getEstadoMacroOperacao(),
			        new String[] { getClass().getName() }, getNumeroTransacao( componente ),
			        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO18" );
			return 2;
		}

		String senha = "";
		String mensagem = MensagensPDV.getDescricao( SOLICITA_SENHA );
		String mensagemPin = MensagensPDV.getDescricao( SOLICITA_SENHA_PIN );
		// Stays empty when there is no PIN pad; otherwise it holds the pad's own prompt so that
		// each exit path can restore it after the prompt is overwritten below.
		String mensagemPinPadrao = "";

		if( control.getPin() != null )
			mensagemPinPadrao = control.getPin().getMsgSenha();

		while( true )
		{
			// The prompt is set and the pad re-enabled on every pass, because the cancel and
			// empty-code paths disable the pad before they continue.
			if( control.getPin() != null )
			{
				control.getPin().setMsgSenha( mensagemPin );
				try
				{
					control.getPin().habilita();
				}
				catch( ExcecaoPerifericos e )
				{
					// Only for code PER86 is the pad explicitly disabled, and a failure while
					// disabling is swallowed; every habilita failure restores the prompt and
					// returns 2 without going through trataExcecaoMic.
					if( e.getCodigo().equals( "PER86" ) )
					{
						try
						{
							control.getPin().desabilita();
						}
						catch( ExcecaoPerifericos ex )
						{
						}
					}
					control.getPin().setMsgSenha( mensagemPinPadrao );
					return 2;
				}
			}

			EventoDispositivoEntrada evento;

			try
			{
				control.limpaDisplay( "Operador" );
				control.imprimeDisplayOperador( mensagem, "", new String[] { "VOLTA" } );
				// Either the keyboard or the PIN pad can complete this read; a keyboard event with
				// any finalizer other than VOLTA matches no branch below and simply loops back to
				// re-prompt.
				evento = control.leDados( new long[] { 1L, 4L } );
			}
			catch( ExcecaoNaoLocal e )
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", e,
				        componente.getEstadoMacroOperacao(),
				        new String[] { getClass().getName() }, getNumeroTransacao( componente ),
				        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErro, "ERRO9" );
				if( control.getPin() != null )
					control.getPin().setMsgSenha( mensagemPinPadrao );
				return 2;
			}

			if( evento instanceof EventoTeclado )
			{
				EventoTeclado ev = (EventoTeclado)evento;
				if( ev.getTeclaFinalizadora().equals( "VOLTA" ) )
				{
					// The prompt is restored in finally, so it is put back even when desabilita
					// fails and the method returns 2.
					if( control.getPin() != null )
						try
						{
							control.getPin().desabilita();
						}
						catch( ExcecaoPerifericos ex )
						{
							return 2;
						}
						finally
						{
							control.getPin().setMsgSenha( mensagemPinPadrao );
						}

					try
					{
						// The operator display is cleared before returning 1, so the next step
						// starts from a blank screen.
						control.limpaDisplay( "Operador" );
						return 1;
					}
					catch( ExcecaoNaoLocal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", e,
						        componente.getEstadoMacroOperacao(),
						        new String[] { getClass().getName() }, getNumeroTransacao( componente ),
						        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
						componente.trataExcecaoMic( transacaoErro, "ERRO2" );
						return 2;
					}
				}
			}
			else if( evento instanceof EventoPin )
			{
				EventoPin ev = (EventoPin)evento;
				// A cancel at the pad is not an exit: the display is cleared, the pad is disabled,
				// and the loop asks again.
				if( ev.getDigitacaoCancelada() )
				{
					try
					{
						control.limpaDisplay( "Operador" );
					}
					catch( ExcecaoNaoLocal e )
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", e,
						        componente.getEstadoMacroOperacao(),
						        new String[] { getClass().getName() }, getNumeroTransacao( componente ),
						        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
						componente.trataExcecaoMic( transacaoErro, "ERRO2" );
						return 2;
					}
					if( control.getPin() != null )
						try
						{
							control.getPin().desabilita();
						}
						catch( ExcecaoPerifericos ex )
						{
							return 2;
						}
						finally
						{
							control.getPin().setMsgSenha( mensagemPinPadrao );
						}

					continue;
				}
				else
				{
					System.out.println( "control.getPin().getTipoCriptografia() " + control.getPin().getTipoCriptografia() );
					System.out.println( "((EventoPin)ev).getTamCodigo() " + ev.getTamCodigo() );

					// A zero-length code counts as invalid; the operator must acknowledge the
					// SENHA_INVALIDA message with VOLTA before the pad is reset and the prompt
					// repeats.
					if( ev.getTamCodigo() == 0 )
					{
						try
						{
							control.esperaVolta( MensagensPDV.getDescricao( SENHA_INVALIDA ), "", "" );
						}
						catch( ExcecaoNaoLocal e )
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							        "Erro ocorrido no Display ou Teclado",
							        e,
							        componente.getEstadoMacroOperacao(),
							        new String[] { getClass().getName() }, getNumeroTransacao( componente ),
							        componente.getConfiguracao().getNumeroComponente(),
							        componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic( transacaoErro, "ERRO9" );
							if( control.getPin() != null )
								control.getPin().setMsgSenha( mensagemPinPadrao );
							return 2;
						}

						mensagem = MensagensPDV.getDescricao( SOLICITA_SENHA );

						if( control.getPin() != null )
							try
							{
								control.getPin().desabilita();
							}
							catch( ExcecaoPerifericos ex )
							{
								return 2;
							}
							finally
							{
								control.getPin().setMsgSenha( mensagemPinPadrao );
							}

						continue;
					}
					else
					{
						// Only a non-empty PIN code leaves the loop, so from here on senha holds
						// the raw code as read from the pad.
						senha = ev.getCodigo();
						break;
					}
				}
			}
		}

		// This step runs on the success path too, so the pad is always disabled and its prompt
		// restored before the code is used; if disabling fails, nothing is stored.
		if( control.getPin() != null )
			try
			{
				control.getPin().desabilita();
			}
			catch( ExcecaoPerifericos ex )
			{
				return 2;
			}
			finally
			{
				control.getPin().setMsgSenha( mensagemPinPadrao );
			}

		GerenciadorUsuarioPDV gerUsu = (GerenciadorUsuarioPDV)pdv.getGerenciadorUsuario();
		// The stored value is whatever decriptografaSenhaPin returns for the pad's code, not the
		// raw code itself.
		senha = gerUsu.decriptografaSenhaPin( senha );

		try
		{
			cmos.setSenhaCliente( senha );
			// Only the length is logged, so the password never reaches the debug output.
			CSIDebug.println( "MicLeituraSenha.processa - senha.length = " + senha.length() );
			return 0;
		}
		catch( ExcecaoNaoLocal e )
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", e,
			        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
			        getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO3" );
			return 2;
		}
	}
}
