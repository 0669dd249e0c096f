/*
 * Brings the fiscal printer and the point of sale into step before the day's work. It reads the
 * printer's current date, its fiscal state and its last opening date, and from these it either
 * starts the fiscal day, emits an X reading, or leaves the printer alone. Both active paths show
 * the same waiting message in the dictionary fields, on both displays and on the screen at PATH,
 * call the PDV's sincronizaImpressora, and save that screen to the CMOS for a restart. Every
 * failure is reported through trataExcecaoMic with its own code and ends the call with 1. On
 * success the movement date and the window title are updated last.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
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
 * The result of processa is 0 when a path completes, 1 after any failure or a rejected date, and 2
 * when the printer is not virtual and neither the opening nor the X reading is due.
 */
public class MicSincronizaImpressora extends MicroOperacao
{
	/**
	 * Dictionary field key that receives the opening text while the printer is being synchronized.
	 */
	private static final String NOME_OPER 		= "NOME_OPER";
	/**
	 * Message key looked up in MensagensPDV for the wait text, which is appended after the opening
	 * text on both displays and stored in the MSG_AGUARDO field.
	 */
	protected static final String MSG_AGUARDE	= "ENOP19";
	private static final String MSG_AGUARDO 	= "MSG_AGUARDO";
	/**
	 * Message key for the opening text, shown first on both displays and stored in the NOME_OPER
	 * field.
	 */
	private static final String MSG_ABRINDO_CAIXA = "ENOP18";
	/**
	 * Screen path passed both to exibeTela and to cmos.setUltimaTela, so the saved screen is the
	 * one that was shown.
	 */
	private static final String PATH = "operacao";
	
	/**
	 * Message key shown when the last opening date rejects the printer's current date; the
	 * operator must acknowledge it before the call returns 1.
	 */
	private static final String DATA_REDUCAO_INVALIDA = "ENOP06";
	
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		// Both are assigned inside the try below, and a failed cast returns before either is used.
		PDV 							pdv  	= null;
		GerenciadorCMOS 				cmos	= null;
		// The peripheral controller gives access to the printer manager, the displays and the CMOS
		// for the rest of the call.
		ControladorPerifericos			control = componente.getPerifericos();
		
		try
		{
			// Both casts share one handler: if the component is not a PDV, or its CMOS is not a
			// GerenciadorCMOS, ERRO18 is logged and 1 is returned.
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = 
					TransacaoErroDadoInvalido.getTransacao("Cast inválido",
														   new ExcecaoObjetoInvalido(),
														   componente.getEstadoMacroOperacao(),
														   new String[]{getClass().getName()},
														   getNumeroTransacao(componente),
														   componente.getConfiguracao().getNumeroComponente(),
														   componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		}
		
		// The dictionary and the frame manager come from the PDV, and both the opening path and
		// the X reading path use them to show the PATH screen.
		Dicionario dic = pdv.getDicionario();
		GerenciadorFramesCSI gerFrame  = pdv.getGerenciadorFrames();
		
		Data dataMov;

		try
		{
			// This first read is what gets stored as the movement date at the end; the second read
			// in the opening path only feeds the coupon start date.
			dataMov = control.getGerenciadorImpressora().getLeituraDataAtual();
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
																  e,
																  componente.getEstadoMacroOperacao(),
																  new String[]{getClass().getName()},
																  getNumeroTransacao(componente),
																  componente.getConfiguracao().getNumeroComponente(),
																  componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro,"ERRO4");
			return 1;
		}
		
		long estado;
		Data dataUltAbertura;
		
		try
		{
			// The fiscal state is tested as a bit set with the 1 bit checked first, so estado 3
			// takes the opening path and estado 2 is only considered for an X reading; both reads
			// share one handler, which returns 1 with ERRO4.
			estado = control.getGerenciadorImpressora().getEstadoFiscal();
			dataUltAbertura = control.getGerenciadorImpressora().getLeituraDataUltimaAbertura();
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro,"ERRO4");
			return 1;
		}
		
		// Bit 1 do estado fiscal: dia ainda nao iniciado na impressora
		if ((estado & 1L) != 0)
		{
			// With no last opening date the date check is skipped and the day is opened directly.
			if (dataUltAbertura != null)
			{
				// The opening is refused when the current date is missing or when antesSemHora
				// reports that it is not before the last opening date; a null dataMov
				// short-circuits, so antesSemHora is never called on null.
				if (dataMov == null || !dataMov.antesSemHora(dataUltAbertura))
				{
					try
					{
						// The operator display is cleared and esperaVolta shows the invalid-date
						// texts and waits; 1 is returned afterwards whether or not the display
						// failed.
						control.limpaDisplay("Operador");
						control.esperaVolta(MensagensPDV.getDescricao(DATA_REDUCAO_INVALIDA),
 							    MensagensPDV.getDescricao("PDV18"),
 							    "");
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro,"ERRO9");
					}
					return 1;
				}
			}
			// The dictionary lookups, exibeTela and sincronizaImpressora share one ExcecaoLocal
			// handler, so a missing field stops the call before any display is touched.
			try
			{
				((CampoCompleto)dic.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(MensagensPDV.getDescricao(MSG_ABRINDO_CAIXA));
				((CampoCompleto)dic.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_AGUARDE));

				try
				{
					// Both displays are cleared, then the client and operator displays get the
					// opening text followed by the wait text; a display failure returns 1 before
					// the screen is shown or the printer is synchronized.
					control.limpaDisplay("Ambos");
					control.imprimeDisplay("Cliente",MensagensPDV.getDescricao(MSG_ABRINDO_CAIXA) + MensagensPDV.getDescricao(MSG_AGUARDE));
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_ABRINDO_CAIXA) + MensagensPDV.getDescricao(MSG_AGUARDE), "");
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro,"ERRO2");
					return 1;
				}
			
				gerFrame.exibeTela(PATH, dic);
				
				// Runs after the waiting screen is in place; an ExcecaoLocal here returns 1 before
				// anything is written to the CMOS.
				pdv.sincronizaImpressora();
				
			}
			catch (ExcecaoLocal e)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro,"ERRO_CAMPO_NAO_EXISTE ");
				return 1;
			}
			
			try
			{
				//Salva a ultima tela (para religamento)
				cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(),
						   dic.getConjuntoCampos());
				// Only the opening path sets the LimpaTlog flag; the X reading path saves the
				// screen without it.
				cmos.setFlagLimpaTlog(true);
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro,"ERRO3");
				return 1;
			}
			
			try
			{
				// The coupon start date comes from a fresh printer read taken just before
				// iniciaDia, not from dataMov.
				cmos.setDataInicioCupom(control.getGerenciadorImpressora().getLeituraDataAtual());
				control.getGerenciadorImpressora().iniciaDia();
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro,"ERRO4");
				return 1;
			}
			catch (ExcecaoErroFiscal e)
			{
				// A fiscal error appends the printer's error code to the logged text, and
				// trataErroFiscal then shows ERRO_INICIO_DIA; 1 is returned whether that display
				// succeeds or fails.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal" + e.getCodigoErroFiscal(),
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro,"ERRO4");
				
				try
				{
					control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_INICIO_DIA"));
					return 1;
				}
				catch (ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                            ex,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro1,"ERRO9");
					return 1;
				}
			}
		}
		else if (!(control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual))
		//Com impressora virtual nao se faz a Leitura X
		{
			// Bit 2 do estado fiscal: Leitura X pendente no mesmo dia da ultima abertura
			if ((estado & 2L) != 0 &&
					 dataUltAbertura.getAno() == dataMov.getAno() &&
					 dataUltAbertura.getMes() == dataMov.getMes() &&
					 dataUltAbertura.getDia() == dataMov.getDia())
			{
				// Reached only when the 2 bit is set and both dates share year, month and day, so
				// the hour is ignored: a last opening and a current date both on the 5th emit the
				// reading, while the 4th against the 5th returns 2; a missing field here is
				// reported as ENVRP11.
				try
				{
					((CampoCompleto)dic.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(MensagensPDV.getDescricao(MSG_ABRINDO_CAIXA));
					((CampoCompleto)dic.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_AGUARDE));

					try
					{
						// A display failure returns 1 before the screen is shown or the X reading
						// is attempted.
						control.limpaDisplay("Ambos");
						control.imprimeDisplay("Cliente",MensagensPDV.getDescricao(MSG_ABRINDO_CAIXA) + MensagensPDV.getDescricao(MSG_AGUARDE));
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_ABRINDO_CAIXA) + MensagensPDV.getDescricao(MSG_AGUARDE), "");
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro,"ERRO2");
						return 1;
					}

					gerFrame.exibeTela(PATH, dic);
					
					pdv.sincronizaImpressora();
				}
				catch (ExcecaoLocal e)
				{
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
	                        e,
	                        componente.getEstadoMacroOperacao(),
	                        new String[]{getClass().getName()},
	                        getNumeroTransacao(componente),
	                        componente.getConfiguracao().getNumeroComponente(),
	                        componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro,"ENVRP11");
					return 1;
				}
				
				// Saves the screen for a restart, but unlike the opening path it leaves the
				// LimpaTlog flag alone and records no coupon start date.
				try
				{
					//Salva a ultima tela (para religamento)
					cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dic.getConjuntoCampos());
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro,"ERRO3");
					return 1;
				}
				
				try
				{
					control.getGerenciadorImpressora().emiteLeituraX();
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro,"ERRO4");
					return 1;
				}
				catch (ExcecaoErroFiscal e)
				{
					// A fiscal error during the X reading is logged as ERRO4, and trataErroFiscal
					// then shows ERRO_LEITURA_X to the operator.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro,"ERRO4");
					
					try
					{
						control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_LEITURA_X"));
					}
					catch (ExcecaoNaoLocal ex)
					{
						TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                ex,
                                componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro1,"ERRO9");
					}
					
					// The return sits after the inner try, so both the fiscal-error display and
					// its own failure end here with 1.
					return 1;
				}
			}
			else
			{
				// Neither the day opening nor an X reading is due, so the movement date and the
				// title are left unchanged.
				return 2;
			}	
		}
		
		// Reached after a successful opening, after a successful X reading, or directly with a
		// virtual printer when the 1 bit is clear; the date stored is the first read, dataMov.
		componente.setDataMovimento(dataMov);
		// pdv is componente cast, so the title is built after setDataMovimento from the same
		// object.
		gerFrame.getFrame().setTitle(componente.getTituloFrame(pdv.getDataMovimento(), null));
		
		return 0;
	}
}
