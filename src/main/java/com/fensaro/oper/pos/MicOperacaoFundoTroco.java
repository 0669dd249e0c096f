/*
 * Sets the starting fundoTroco amount for the operator held in CMOS and books it into that
 * operator's totals. processa looks up the operator's totals record by key and diferenciador. When
 * no record exists, it builds a new one: either empty or, with UTILIZAR_SALDO_CAIXA, from a copy
 * of the permanent operator total that removeFormasSangradas collapses into one SALDO_CAIXA
 * balance. For a record flagged as first entry, it gets the amount from the keyboard or from
 * configuration, adds it to a VENDA_CUPOM_FISCAL receipt total and writes the record set back to
 * CMOS. The pdv field set by processa is read by removeFormasSangradas and both comparators, so
 * they depend on processa having run first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalFidelizacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Subclass of MicOperacaoFundoRessuprimento; validaFundoTroco and getNumeroTransacao are not
 * declared here and come from that hierarchy.
 */
public class MicOperacaoFundoTroco extends MicOperacaoFundoRessuprimento {

    /**
     * Set on each processa call from the component it receives; removeFormasSangradas and the
     * comparators read it for configuration, peripherals and form descriptions, and both
     * comparators treat a null value as every pair being equal.
     */
    private PDV pdv;

/**
 * Returns 0 when the amount was booked or when the found record is not flagged as first entry.
 * Returns 2 when the operator backed out with VOLTA or when any cast, CMOS, display, keyboard or
 * data error occurred; each error path calls trataExcecaoMic with an error code before returning.
 */
public final int processa(Componente componente,
						  EventoTransicaoEstado eventoTransicao,
						  ParametroMacroOperacao macroOperacao)

{

	ControladorPerifericos control = componente.getPerifericos();
	ConfPDV configuracao;
	GerenciadorCMOS cmos;
	try
	{
		// A component that is not a PDV, or whose configuration or CMOS manager has another type,
		// ends in the catch below with ERRO18.
		this.pdv = (PDV)componente;
		configuracao = (ConfPDV) pdv.getConfiguracao();
		cmos = (GerenciadorCMOS)control.getCmos();
	}
	catch (ClassCastException e)
	{
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
																						 new ExcecaoObjetoInvalido(),
																						 componente.getEstadoMacroOperacao(),
																						 	new String[] {getClass().getName()},
																							getNumeroTransacao(componente),
																								 componente.getConfiguracao().getNumeroComponente(),
																									componente.getConfiguracao().getCodigoLoja());
	  	componente.trataExcecaoMic(transacaoErro, "ERRO18");
	  	return 2;
	}

	ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
	int resultado = 0;
	TotalOperador dados = null;
	// The CMOS operator becomes the component's current operator, and its key, cast to
	// ChaveString, names the totals record that is read and stored below.
	componente.setOperadorAtual(cmos.getOperador());
	ChaveString chave = (ChaveString)componente.getOperadorAtual().getChave();
	CSIBigDecimal valorFundoTroco;
	valorFundoTroco = configuracao.getValorFundoTroco();
	// The pair (operator key, diferenciador) addresses a record in the CMOS operator totals set;
	// the same value is the index used when the record is stored at the end.
	int diferenciador = cmos.getDiferenciadorChave();
	// Each flag is true only when the parameter text equals "true" exactly; DIGITA_FUNDO_TROCO
	// gates the whole prompt loop below.
	boolean utilizarSaldoCaixa = ParametrosGeraisPDV.getDescricao("UTILIZAR_SALDO_CAIXA").equals("true") ? true : false;
  	boolean atualizaFundoTroco = ParametrosGeraisPDV.getDescricao("DIGITA_FUNDO_TROCO").equals("true") ? true : false;
	try
	{
		dados = cmos.getConjuntoTotalOperador().busca(chave,diferenciador);
	}
	catch (ExcecaoObjetoInexistente e)
	{
		// On a miss the record is created under the next diferenciador, which is saved to CMOS at
		// once. For example, a stored value of 3 with no record at 3 gives a new record at 4 and
		// CMOS holding 4, even if the operator later leaves with VOLTA.
		diferenciador ++;
		try
		{
			cmos.setDiferenciadorChave(diferenciador);
		}
		catch (ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																						   ex,
																						   componente.getEstadoMacroOperacao(),
																						   	new String[] {getClass().getName()},
																							getNumeroTransacao(componente),
																								componente.getConfiguracao().getNumeroComponente(),
																									componente.getConfiguracao().getCodigoLoja());
		  	componente.trataExcecaoMic(transacaoErro, "ERRO3");
  			return 2;
		}
		try
		{
			if (utilizarSaldoCaixa)
			{
				// When absent, the permanent total is created empty under the operator key and
				// saved to CMOS first, so the clone below always has a source.
				TotalOperador totalOperadorPermanente = cmos.getTotalOperadorPermanente();
				if (totalOperadorPermanente == null)
				{
				    totalOperadorPermanente = new TotalOperadorExtensivel(chave.toString());
					try
					{
						cmos.setTotalOperadorPermanente(totalOperadorPermanente);
					}
					catch (ExcecaoNaoLocal ex)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																									   ex,
																									   componente.getEstadoMacroOperacao(),
																									    new String[] {getClass().getName()},
																									    getNumeroTransacao(componente),
																										    componente.getConfiguracao().getNumeroComponente(),
																											    componente.getConfiguracao().getCodigoLoja());
					  	componente.trataExcecaoMic(transacaoErro, "ERRO3");
				  		return 2;
					}
				}
				// removeFormasSangradas replaces operations and clears withdrawals, so it is
				// passed this clone rather than the permanent object kept in CMOS.
				dados = (TotalOperador)ObjetoClonavel.clone(totalOperadorPermanente);
				try
				{
					// Besides rebuilding the totals, this shows the resulting balance and waits
					// for a key, so the operator sees the SALDO_CAIXA amount before any fund
					// prompt.
					dados = removeFormasSangradas(dados);
				}
				catch (ExcecaoLocal ex)
				{
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
																									  ex,
																									  componente.getEstadoMacroOperacao(),
																									  	new String[] {getClass().getName()},
																										componente.getNumeroTransacao(),
																											componente.getConfiguracao().getNumeroComponente(),
																												componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					return 2;
				}
				// The key is reset after the rebuild so the record is stored under the current
				// operator even when the permanent total carried another key.
				dados.setChave(chave.toString());
			}
			else
			{
				dados = new TotalOperadorExtensivel(chave.toString());
			}
			// Only newly built records are flagged here; a record found by busca keeps whatever
			// flag it was stored with, and that flag decides whether the fund step below runs.
			dados.setPrimeiraEntrada(true);
		} catch (ExcecaoUsuarioInvalido excecao)
 		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
																							excecao,
																							componente.getEstadoMacroOperacao(),
																							 new String[] {getClass().getName()},
																							 getNumeroTransacao(componente),
																								 componente.getConfiguracao().getNumeroComponente(),
																									 componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

	}

	// The fund step, including the display reset, runs only for first-entry records; otherwise the
	// method returns 0 with nothing changed.
	if (dados.getPrimeiraEntrada())
	{
		boolean sai = false;

		try
		{
			control.limpaDisplay("Operador");
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																						   e,
																						   componente.getEstadoMacroOperacao(),
																						   	new String[] {getClass().getName()},
				 																			getNumeroTransacao(componente),
																								componente.getConfiguracao().getNumeroComponente(),
																									componente.getConfiguracao().getCodigoLoja());
		  	componente.trataExcecaoMic(transacaoErro, "ERRO2");
		  	return 2;
		}


	// With DIGITA_FUNDO_TROCO off there is no prompt and no validation, and the record's current
	// fundoTroco is booked below as it stands.
	if (atualizaFundoTroco) {
		// Each pass resets resultado; the loop ends when validaFundoTroco accepts a value, or when
		// VOLTA sets resultado to 2 and breaks.
		while (!sai)
		{
			resultado = 0;
			// getUsoFundoTroco selects the mode. DigitaFundoTroco asks for a blank amount,
			// AlteraFundoTroco offers the configured amount for editing, and any other value takes
			// the configured amount without input.
			if (configuracao.getUsoFundoTroco().equals("DigitaFundoTroco"))
			{
				String sValor = "";
				EventoTeclado evento;
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperMonet(MensagensPDV.getDescricao("CADUS06"), "Z.ZZZ.ZZ9,99");
					evento = (EventoTeclado)control.leDados(new long[] {1L});
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro  = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																									 e,
																									 componente.getEstadoMacroOperacao(),
																									 	new String[] {getClass().getName()},
				   																						getNumeroTransacao(componente),
																											componente.getConfiguracao().getNumeroComponente(),
																												componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}
				// VOLTA leaves the loop with resultado 2, so nothing is booked or stored and the
				// PDV17 message is shown instead.
				if (evento.getTeclaFinalizadora().equals("VOLTA"))
				{
					sai = true;
					resultado = 2;
					break;
				}
				sValor = evento.getStringLida();
				CSIBigDecimal dValor = CSIBigDecimal.getZero();
				try
				{
					try
					{
						// Blank input stores nothing and leaves sai false, so the prompt is shown
						// again on the next pass.
						if (sValor.trim().length() > 0)
						{
							dValor = inter.stringToNumero(sValor);
							// The amount is stored even when validaFundoTroco rejects it; the next
							// pass then overwrites it, so only an accepted value survives the
							// loop.
							sai = validaFundoTroco(control, dValor, true);
							dados.setFundoTroco(inter.reduzPotenciaNum(dValor));
						}
					}
					catch (NumberFormatException e)
					{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("CADUS08"), "", new String[] {"VOLTA"});
						evento = (EventoTeclado)control.leDados(new long[] {1L});
						control.limpaDisplay("Operador");
					}
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro  = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																									 e,
																									 componente.getEstadoMacroOperacao(),
																									 	new String[] {getClass().getName()},
 				  																						getNumeroTransacao(componente),
																											componente.getConfiguracao().getNumeroComponente(),
																												componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}
			}
			else
			{
				EventoTeclado evento;
				if (configuracao.getUsoFundoTroco().equals("AlteraFundoTroco"))
				{
					try
					{
						// The input field is prefilled with the configured amount written without
						// separators, while the caption shows it formatted; the second
						// imprimeDisplayOperador call redraws the line empty after the key is
						// read.
						String valorString = inter.numeroToStringSemSeparador(valorFundoTroco);
						control.imprimeDisplayOperador(false, false, true, "Z.ZZZ.ZZ9,99", 1, 0, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false,
													   MensagensPDV.getDescricao("CADUS07") + " " + inter.numeroToString(valorFundoTroco),
													   0, 0,
													   valorString,
													   new String[] {"ENTRA", "VOLTA"}, false);
						evento = (EventoTeclado)control.leDados(new long[] {1L});
						control.imprimeDisplayOperador(false, false, true, "Z.ZZZ.ZZ9,99", 1, 0, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false,
													   "",
													   0, 0,
													   "",
													   new String[] {"ENTRA", "VOLTA"}, false);
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro  = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																										 e,
																										 componente.getEstadoMacroOperacao(),
																										 	new String[] {getClass().getName()},
 				 																							getNumeroTransacao(componente),
																												componente.getConfiguracao().getNumeroComponente(),
																													componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 2;
					}

					if (evento.getTeclaFinalizadora().equals("VOLTA"))
					{
						sai = true;
						resultado = 2;
						break;
					}
					else if (evento.getTeclaFinalizadora().equals("ENTRA"))
         			{
						String sValor = evento.getStringLida();
						CSIBigDecimal dValor = CSIBigDecimal.getZero();
						try
						{
							// As in the other mode, blank input under ENTRA stores nothing and the
							// prompt repeats.
							if (sValor.trim().length() > 0)
							{
								dValor = inter.stringToNumero(sValor);
								try
								{
									// A negative entry falls back to the configured amount, which
									// is stored as is, whereas a typed amount passes through
									// reduzPotenciaNum; for example, entering -5 books
									// valorFundoTroco.
									if (dValor.lesser(CSIBigDecimal.getZero()))
									{
										dValor = valorFundoTroco;
										sai = validaFundoTroco(control, dValor, true);
										dados.setFundoTroco(dValor);
									}
									else
									{
										sai = validaFundoTroco(control, dValor, true);
										dados.setFundoTroco(inter.reduzPotenciaNum(dValor));
									}
								}
								catch (ExcecaoNaoLocal e)
								{
									TransacaoErroPerifericos transacaoErro  = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																													 e,
																													 componente.getEstadoMacroOperacao(),
																													 	new String[] {getClass().getName()},
 				   																									getNumeroTransacao(componente),
																														componente.getConfiguracao().getNumeroComponente(),
																															componente.getConfiguracao().getCodigoLoja());

									componente.trataExcecaoMic(transacaoErro, "ERRO9");
									return 2;
								}
							}
						}
						catch (NumberFormatException e)
						{
							try
							{
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(MensagensPDV.getDescricao("CADUS08"), "", new String[] {"VOLTA"});
								evento = (EventoTeclado)control.leDados(new long[] {1L});
								control.limpaDisplay("Operador");
							}
							catch (ExcecaoNaoLocal ex)
							{
								TransacaoErroPerifericos transacaoErro  = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																												 ex,
																												 componente.getEstadoMacroOperacao(),
																												 	new String[] {getClass().getName()},
 
  																												 getNumeroTransacao(componente),
																													 componente.getConfiguracao().getNumeroComponente(),
																														componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO9");
								return 2;
							}
						}
					}
					else
					{
						// Any finalising key other than VOLTA or ENTRA accepts the configured
						// amount unchanged.
						try
						{
							sai = validaFundoTroco(control, valorFundoTroco, true);
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro  = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																											 e,
																											 componente.getEstadoMacroOperacao(),
																											 	new String[] {getClass().getName()},
																												getNumeroTransacao(componente),
																													componente.getConfiguracao().getNumeroComponente(),
																														componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO9");
							return 2;
						}
						dados.setFundoTroco(valorFundoTroco);
					}
				}
				else
				{
					// In this mode no key is read: the configured amount is validated and stored,
					// and the loop repeats only while validaFundoTroco rejects it.
					try
					{
						sai = validaFundoTroco(control, valorFundoTroco, true);
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro  = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																										 e,
 																										 componente.getEstadoMacroOperacao(),
 																										 	new String[] {getClass().getName()},
																											getNumeroTransacao(componente),
																												componente.getConfiguracao().getNumeroComponente(),
																													componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 2;
					}
					dados.setFundoTroco(valorFundoTroco);
				}
			}
		}
  	}
		// resultado can be 2 here only after VOLTA, because every error path has already returned.
		if (resultado != 2)
		{
			try
			{
				// The fund is added to both valor and valorMoedaUtilizada of the ChaveInteira(1)
				// receipt in the default currency under VENDA_CUPOM_FISCAL; for example, 0,00 plus
				// a fund of 150,00 gives 150,00 in both. The receipt is then written into the
				// operation, and the operation into the record.
				TotalOperacao tOperacao = dados.buscaOtimizadaTotalOperacao("VENDA_CUPOM_FISCAL");
				TotalRecebimento tReceb = tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1),configuracao.getMoedaPadrao().getChaveString());
				tReceb.setValor(tReceb.getValor().add(dados.getFundoTroco()));
				tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(dados.getFundoTroco()));
				tOperacao.atualizaTotalRecebimento(tReceb);
		  		dados.atualizaTotalOperacao(tOperacao);
			}
			catch (ExcecaoLocal e)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
																								 e,
																								 componente.getEstadoMacroOperacao(),
																								 	new String[] {getClass().getName()},
																									getNumeroTransacao(componente),
																										componente.getConfiguracao().getNumeroComponente(),
																											componente.getConfiguracao().getCodigoLoja());
	 		  	componente.trataExcecaoMic(transacaoErro, "ERRO18");
	  			return 2;
			}
    		// atualizaElemento covers a record found earlier; a new one raises
    		// ExcecaoObjetoInexistente and is included under the same diferenciador, and a
    		// duplicate on that inclusion is ignored.
    		ConjuntoTotalOperador conj = cmos.getConjuntoTotalOperador();
			try
			{
				conj.atualizaElemento(dados, diferenciador);
			}
			catch (ExcecaoObjetoInexistente excecao1)
			{
				try
				{
					conj.inclui(dados, diferenciador);
				}
				catch (ExcecaoObjetoJaExistente excecao) {}
			}
			try
			{
				// The set is written back through the CMOS manager so the stored copy holds the
				// updated record; a failure here returns 2 with ERRO3.
				cmos.setConjuntoTotalOperador(conj);
			
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																							   e,
																							   componente.getEstadoMacroOperacao(),
																							   	new String[] {getClass().getName()},
																								getNumeroTransacao(componente),
																									componente.getConfiguracao().getNumeroComponente(),
																										componente.getConfiguracao().getCodigoLoja());
	  			componente.trataExcecaoMic(transacaoErro, "ERRO3");
		  		return 2;
			}
		}
		else
		{
		    // After VOLTA only the PDV17 message is shown; the record is neither booked nor
		    // stored.
		    try
		    {
		        control.limpaDisplay("Operador");
		        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV17"), "");
		    }
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro  = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																								 e,
																								 componente.getEstadoMacroOperacao(),
																								 	new String[] {getClass().getName()},
																									getNumeroTransacao(componente),
																										componente.getConfiguracao().getNumeroComponente(),
																											componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
		}

	}

	return resultado;
	
	
}


	  /**
	   * Orders operation totals by the TiposOperacao description of their type, compared with
	   * String.compareTo; with no pdv set, every pair compares equal.
	   */
	  protected class ComparadorTotalOperacao implements Comparator
	  {
		public int compare(Object totOp1, Object totOp2)
		{
		  	String v1 = "";
		  	String v2 = "";

		  	if (MicOperacaoFundoTroco.this.pdv != null)
		  	{
		  		v1 = TiposOperacao.getDescricao(((TotalOperacao)totOp1).getTipoDeOperacao());
		  		v2 = TiposOperacao.getDescricao(((TotalOperacao)totOp2).getTipoDeOperacao());
			}
		  	return v1.compareTo(v2);
		}
	
	/**
	 * Takes a TotalOperacao rather than Object, so it overloads equals(Object) instead of
	 * overriding it, and it delegates to Object's identity check.
	 */
	public boolean equals(TotalOperacao totOp2)
		{
	  		return super.equals(totOp2);
		}
	  }
	/**
	 * Orders receipt totals by the description pdv gives for their payment form;
	 * removeFormasSangradas sorts with it before each of its two passes.
	 */
	protected class ComparadorTotalRecebimento implements Comparator
	{
	public int compare(Object totRec1, Object totRec2)
		{
			String v1 = "";
			String v2 = "";

			// If a lookup throws ExcecaoNaoLocal, the descriptions fetched so far are kept and any
			// missing one stays empty, so the pair is still compared.
			try
			{
				if (MicOperacaoFundoTroco.this.pdv != null)
				{
					v1 = MicOperacaoFundoTroco.this.pdv.buscaDescricaoForma(((TotalRecebimento)totRec1).getFormaAssociada());
						v2 = MicOperacaoFundoTroco.this.pdv.buscaDescricaoForma(((TotalRecebimento)totRec2).getFormaAssociada());
				}
			}
			catch (ExcecaoNaoLocal e)
			{
			}
			return v1.compareTo(v2);
	}

	/**
	 * Same overload pattern as in ComparadorTotalOperacao: an identity comparison, chosen only
	 * when the argument's static type is TotalRecebimento.
	 */
	public boolean equals(TotalRecebimento totRec2)
	{
		return super.equals(totRec2);
	}
}
	/**
	 * Tells whether valor equals one of the comma-separated entries of conjunto, compared exactly
	 * with no trimming. For example, ("3","1,3,5") is true, but ("3","1, 3") is false because the
	 * token is " 3". A null or blank list yields false.
	 */
	private boolean pertence(String valor,String conjunto)
	{

		if ((conjunto == null) ||
			(conjunto.trim().equals("")))
		{
			return false;
		}
		else
		{
			StringTokenizer parametros = new StringTokenizer(conjunto,",");
			while (parametros.hasMoreTokens())
			{
				if (parametros.nextToken().equals(valor))
				{
					return true;
				}
			}
		}
		return false;
	}
	// Keeps only the remaining payment forms in the default currency, net of withdrawals, as a single SALDO_CAIXA total
	private TotalOperador removeFormasSangradas (TotalOperador totalOperador) throws ExcecaoLocal
	{
		// First pass: receipts from every operation are merged into conjunto by receipt key, but
		// only when their form is listed in FORMAS_REMANESCENTES_SALDO_CAIXA and their currency
		// key matches the default currency.
		ConjuntoTotalOperacao totaisOperacoes = totalOperador.getTotaisOperacoes();
		ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();
		TotalRecebimento tReceb = new TotalRecebimento();
		Enumeration tReceb1 = null;
		CSIBigDecimal valorSangria = new CSIBigDecimal("0");
		int tamanho = 0;
		Object[] totsArray = null;
		for (Enumeration enumeration = totaisOperacoes.elementos(); enumeration.hasMoreElements();)
		{

			TotalOperacao totalOperacao = (TotalOperacao)enumeration.nextElement();
			tReceb1 = totalOperacao.listaTotaisRecebimentos();
			tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
			totsArray = Procedimentos.toArray(tReceb1,tamanho);
			// Receipts are sorted by form description before merging; the merged sums do not
			// depend on this order.
			Arrays.sort(totsArray, new ComparadorTotalRecebimento());
			TotalRecebimento tReceb2 = null;

			for (int i = 0; i < totsArray.length; )
			{
				tReceb2 = (TotalRecebimento)totsArray[i++];
				if (pertence(tReceb2.getFormaAssociada().toString(),ParametrosGeraisPDV.getDescricao("FORMAS_REMANESCENTES_SALDO_CAIXA")))
				{
					if (pdv.getConfiguracao().getMoedaPadrao().getChaveString().equals(tReceb2.getMoedaUtilizada()))
					{
						// For a key already merged, the stored receipt is copied, and the new
						// value is subtracted when the operation type is PAGTO_ADIANTAMENTO in any
						// letter case, or added otherwise. For example, a sale of 100 and an
						// advance payment of 30 on the same key give 70, whichever comes first.
						if (conjunto.consulta(tReceb2.getChave()))
						{
							tReceb = new TotalRecebimento(conjunto.busca(tReceb2.getChave()));
							if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_ADIANTAMENTO"))
							{
								tReceb.setValor(tReceb.getValor().subtract(tReceb2.getValor()));
							}
							else
							{
								tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
							}
							conjunto.atualizaElemento(tReceb);
						}
						else
						{
							// A first PAGTO_ADIANTAMENTO receipt enters as a negated copy; any
							// other first receipt is included as the object itself.
							if (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_ADIANTAMENTO"))
							{
								tReceb = new TotalRecebimento(tReceb2);
								tReceb.setValor(tReceb2.getValor().negative());
								conjunto.inclui(tReceb);
							}
							else
							{
								conjunto.inclui(tReceb2);
							}
						}
					}
				}
			}
		}
		// Second pass, run only when something was merged: each listed form with a non-zero value
		// has its withdrawals deducted.
		if (conjunto.tamanho() > 0)
		{
			tReceb1 = conjunto.elementos();
			String forma = null;
			String moeda = null;
			tamanho = conjunto.tamanho();
			totsArray = Procedimentos.toArray(tReceb1,tamanho);
			Arrays.sort(totsArray, new ComparadorTotalRecebimento());
			ConjuntoTotalRecebimento totaisSangria = totalOperador.getTotaisSangrias();
			ConjuntoTotalRecebimento totaisSangriaCCB = null;
			if (totalOperador instanceof TotalOperadorExtensivel)
			{
				totaisSangriaCCB = ((TotalOperadorExtensivel)totalOperador).getTotaisSangriasCCB();
			}

			for (int i = 0; i < totsArray.length;)
			{
				tReceb = (TotalRecebimento)totsArray[i++];
				if (pertence(tReceb.getFormaAssociada().toString(),ParametrosGeraisPDV.getDescricao("FORMAS_REMANESCENTES_SALDO_CAIXA")))
				{
					if(! tReceb.getValor().equals(CSIBigDecimal.getZero()))
					{
						tReceb.getValor();
						valorSangria = CSIBigDecimal.getZero();
						// valorSangria is reset for each receipt and sums the withdrawals matching
						// both form and currency; CCB withdrawals are summed the same way, but
						// only for a TotalOperadorExtensivel.
						for (Enumeration conjSangria = totaisSangria.elementos(); conjSangria.hasMoreElements();)
						{
							TotalRecebimento totSangria = (TotalRecebimento)conjSangria.nextElement();
							if ((totSangria.getFormaAssociada().equals(tReceb.getFormaAssociada())) &&
								(totSangria.getMoedaUtilizada().equals(tReceb.getMoedaUtilizada())))
							{
								valorSangria = valorSangria.add(totSangria.getValor());
							}
						}
						CSIBigDecimal valorSangriaCCB = CSIBigDecimal.getZero();
						if (totaisSangriaCCB != null)
						{
							for (Enumeration conjSangriaCCB = totaisSangriaCCB.elementos(); conjSangriaCCB.hasMoreElements();)
							{
								TotalRecebimento totSangriaCCB = (TotalRecebimento)conjSangriaCCB.nextElement();
								CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: totSangriaCCB  = "+totSangriaCCB.getChaveString()+" - "+
																	totSangriaCCB.getValor());
								if ((totSangriaCCB.getFormaAssociada().equals(tReceb.getFormaAssociada())) &&
									(totSangriaCCB.getMoedaUtilizada().equals(tReceb.getMoedaUtilizada())))
								{
									valorSangriaCCB = valorSangriaCCB.add(totSangriaCCB.getValor());
CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: valorSangria  = "+valorSangriaCCB.toString());
								}
							}
						}
						// For example, a merged 70 with withdrawals of 20 and CCB withdrawals of
						// 10 becomes 40; zero-valued receipts skip this step and are only logged.
						tReceb.setValor(tReceb.getValor().subtract(valorSangria).subtract(valorSangriaCCB));
					}
					else
					{
						CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada :: forma com valor zero = "+forma);
					}
				}
			}
		}
		// The operator's operations are replaced by one SALDO_CAIXA operation holding conjunto,
		// and loyalty totals, withdrawals and, for TotalOperadorExtensivel, CCB withdrawals are
		// emptied, so the deducted withdrawals are not counted again.
		ConjuntoTotalOperacao totaisOperacaoNovo = new ConjuntoTotalOperacao();
		TotalOperacao totalOperacaoNovo = new TotalOperacao("SALDO_CAIXA");
		totalOperacaoNovo.setTotaisRecebimento(conjunto);
		totaisOperacaoNovo.inclui(totalOperacaoNovo);
		totalOperador.setTotaisFidelizacao(new ConjuntoTotalFidelizacao());
		totalOperador.setTotaisOperacoes(totaisOperacaoNovo);
		totalOperador.setTotaisSangrias(new ConjuntoTotalRecebimento());
		if (totalOperador instanceof TotalOperadorExtensivel)
		{
			((TotalOperadorExtensivel)totalOperador).setTotaisSangriasCCB(new ConjuntoTotalRecebimento());
		}

		// The balance shown is the sum of the SALDO_CAIXA receipts; if the lookup throws
		// ExcecaoLocal, it shows zero.
		CSIBigDecimal saldoCaixa = CSIBigDecimal.getZero();
		try
		{
			TotalOperacao operacaoSaldoCaixa = totalOperador.buscaOtimizadaTotalOperacao("SALDO_CAIXA");
			for (Enumeration enumeration2 = operacaoSaldoCaixa.getTotaisRecebimentos().elementos();
				 enumeration2.hasMoreElements();)
			{
				TotalRecebimento tReceb2 = (TotalRecebimento)enumeration2.nextElement();
				saldoCaixa = saldoCaixa.add(tReceb2.getValor());
			}
		} catch (ExcecaoLocal e){saldoCaixa = CSIBigDecimal.getZero();}

	ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		ControladorPerifericos control = pdv.getPerifericos();
		// PDV655 with the balance goes on the first display line and PDV215 on the second, and
		// then one key is read whose value is not used.
		String mensagem1 = MensagensPDV.getDescricao("PDV655")+" = "+ inter.numeroToString(saldoCaixa);
		String mensagem2 = MensagensPDV.getDescricao("PDV215");
		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(mensagem1,"",0,0);
			control.imprimeDisplayOperador(mensagem2,"",1,0);
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro  = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																							 e,
																							 pdv.getEstadoMacroOperacao(),
																							 	new String[] {getClass().getName()},
																								getNumeroTransacao(pdv),
																									pdv.getConfiguracao().getNumeroComponente(),
																										pdv.getConfiguracao().getCodigoLoja());
			// Display and keyboard errors are reported but do not stop the method; the rebuilt
			// totals are still returned.
			pdv.trataExcecaoMic(transacaoErro, "ERRO2");
		}
		EventoTeclado ev = null;
		try
		{
			ev = (EventoTeclado)control.leDados(new long[] {1L});
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro  = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																							 e,
																							 pdv.getEstadoMacroOperacao(),
																							 	new String[] {getClass().getName()},
 																								getNumeroTransacao(pdv),
																									pdv.getConfiguracao().getNumeroComponente(),
																										pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro, "ERRO8");
		}
		// Returns the same object it received, now modified in place.
		return totalOperador;
	}
}
