/*
 * Records an installment receipt under a range-based payment plan at the point of sale. processa
 * casts the component to a PDV and reads the CMOS manager and the event parameter, which carries
 * the amount as a string. It then loads the current currency inside a product-database transaction
 * and checks that the plan stored in CMOS is a PlanoNumeroParcelasFixasPorFaixa. If the plan
 * requires one, lerEntrada asks the operator for a down payment. processa then computes the first
 * due date, the installments, the financing charge and the receipt, and writes them back to CMOS.
 * It returns 0 on success and 1 on cancel or any failure, and most failure paths reset the CMOS
 * first-installment day to 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Hooks into the receipt-by-plan flow through processa. It relies on CMOS state that is already
 * set: the plan, the currency key, the payment form and, optionally, the first-installment day or
 * date.
 */
public class MicProcessaPlanoPorFaixa extends MicRecebimentosPlanos
{

	/**
	 * Message key for the down-payment prompt. It is resolved through MensagensPDV.getDescricao,
	 * and the resulting text is also reused as the second line when an entry is rejected.
	 */
	private String MSG_ENTRADA = "OPPFIXAS03";
	/**
	 * Message key shown when validaEntrada rejects the typed down payment.
	 */
	private String MSG_ENTRADA_ERRADA = "OPPFIXAS05";

	private static final String FORMA_INVALIDA = "PL22";
	private static final String DATA_FORA_FAIXA = "OPPFIXAS06";

	private static final String MENSAGEM1 = "PL19";

	private static final String DATA_INVALIDA = "DA17";

	private static final String ERRO_ACESSO_MOEDA = "PDV162";

	private static final String MOEDA_NAO_ENCONTRADA = "PDV169";

	private static final String PLANO_INVALIDO = "PDV172";

	/**
	 * Returns 0 when the plan needs no down payment or when a valid one has been stored in the
	 * plan with setEntrada. It returns 1 when the operator presses VOLTA, or when a display,
	 * keyboard, CMOS or number-format error has already been reported through trataExcecaoMic. val
	 * is the amount of the receipt, and it is passed to validaEntrada so the entry is judged
	 * against it.
	 */
	private final int lerEntrada(Componente componente, PlanoNumeroParcelasFixasPorFaixa plano, CSIBigDecimal val, ControladorPerifericos control, ParametrosInternacionalizacao inter)
	{
		EventoTeclado ev;

		CSIBigDecimal entrada = CSIBigDecimal.getZero();
		boolean pediuEntradaOk;

		do
		{
			pediuEntradaOk = true;

			// A down payment is asked for only when the plan defines a cash percentage and its
			// first installment is not due on day zero. When it is due on day zero, processa later
			// treats that first installment as the entry, so there is nothing to ask here.
			if (((PlanosAPrazo) plano).getPercentualValorAVista() != null && !plano.getPrimeiraParcelaDiaZero()) //plano exige entrada
			{
				GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

				boolean sai = false;
				String texto = MensagensPDV.getDescricao(MSG_ENTRADA);

				try
				{
					// The operator display is cleared and then shows the prompt, with the plan's
					// current entry amount as the value on screen.
					control.limpaDisplay ("Operador");

					control.imprimeDisplayOperMonet(texto, inter.numeroToStringSemSeparador(((PlanosAPrazo) plano).getEntrada()));
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
							componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
							this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO2");

					return 1;
				}

				// Repeats read, parse and validate until validaEntrada accepts a value, and leaves
				// the method early on VOLTA or on any error.
				while (!sai)
				{
					CSIBigDecimal valor = CSIBigDecimal.getZero();

					try
					{
						try
						{
							ev = (EventoTeclado) control.leDados(new long[] { 1L });
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
									e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
									this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro, "ERRO9");

							return 1;
						}

						// VOLTA cancels the whole operation. The first-installment day is cleared
						// before returning 1, and processa clears it again when it sees the
						// non-zero result.
						if (ev.getTeclaFinalizadora().equals("VOLTA"))
						{
							try
							{
								cmos.setDiaPrimeiraParcela(0);
								return 1;
							}
							catch (ExcecaoNaoLocal e)
							{
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
										componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
										this.getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

								componente.trataExcecaoMic(transacaoErro, "ERRO2");

								return 1;
							}
						}

						String sValor = ev.getStringLida();
						// The typed text is parsed with the store's internationalization
						// parameters. Malformed text raises NumberFormatException, which is
						// reported as invalid data (ERRO18) and ends the method with 1.
						valor = inter.reduzPotenciaNum(inter.stringToNumero(sValor));
					}
					catch (NumberFormatException e)
					{
						/* formatacao invalida */
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
								new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
								this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO18");

						return 1;
					}

					String sEntrada = String.valueOf(valor);

					if (sEntrada == null)
					{
						try
						{
							cmos.setDiaPrimeiraParcela(0);
							return 1;
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
									componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
									this.getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro, "ERRO3");

							return 1;
						}
					}

					// The parsed value is rebuilt as a CSIBigDecimal from its string form before
					// validation.
					entrada = new CSIBigDecimal(sEntrada);

					// Only an accepted entry is stored in the plan. The later installment and
					// receipt calculations in processa read it from there.
					if (((PlanosAPrazo) plano).validaEntrada(entrada, val))
					{
						sai = true;
						((PlanosAPrazo) plano).setEntrada(entrada);
					}
					else
					{
						try
						{
							// Shows the wrong-entry message with the prompt text and waits for the
							// operator. The loop then reads a new value, and the previous entry in
							// the plan is left unchanged.
							control.esperaVoltaMonet(MensagensPDV.getDescricao(MSG_ENTRADA_ERRADA), texto, "Z.ZZZ.ZZ9,99");
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
									e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
									this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro, "ERRO9");

							return 1;
						}
					}
				} //while
			} //if valorEntrada
		}
		while (!pediuEntradaOk);

		return 0;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.oper.Mic#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 * O parametro do evento recebido traz o valor a ser recebido pelo plano por faixa.
	 */
	public final int processa(Componente componente, 
							  EventoTransicaoEstado eventoTransicao, 
							  ParametroMacroOperacao macroOperacao)
	{
		// Stays null until the lookup below succeeds. Every path that uses it comes after a
		// successful lookup, because a lookup failure returns early.
		Moeda moeda = null;
		ControladorPerifericos control = componente.getPerifericos();

		PDV pdv;
		GerenciadorCMOS cmos;
		String param;
		// The component must be a PDV, the CMOS must be a GerenciadorCMOS and the event parameter
		// must be a String. Any failed cast is reported as invalid internal data (ERRO18), and
		// nothing in CMOS is touched.
		try
		{
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
			param = (String) eventoTransicao.getParam();
		}
		catch (ClassCastException e)
		{
			/* dados internos invalidos */
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
					this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 1;
		}

		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// The total debt is formatted once. It is reused as the second display line on the
		// plan-error and invalid-plan screens.
		String msg = MicRecebimentosPlanos.converteTotalDivida(control, componente.getConfiguracao().getParametroInternacionalizacao());

		try
		{

			// The currency is resolved from the key stored in CMOS, inside a transaction on the
			// product database that is committed right after the lookup.
			CADBancoProdutos cad = (CADBancoProdutos) componente.getConcentradorCadastros().getCadastroBancoProdutos();
			cad.beginTransaction(6);

			ChaveString chaveMoeda = (ChaveString) cmos.getMoeda();
			moeda = (Moeda) componente.getConcentradorCadastros().getCadastroMoeda().busca(chaveMoeda);

			cad.commitTransaction();
		}
		catch (ExcecaoP2k f)
		{
			// Rollback failures are swallowed so that the original database error is still the one
			// reported.
			try
			{
				CADBancoProdutos cad = (CADBancoProdutos) componente.getConcentradorCadastros().getCadastroBancoProdutos();
				cad.rollbackTransaction();
			}
			catch (ExcecaoLocal local)
			{
			}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", f,
					componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
					this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro);

			try
			{
				// After the database error is logged, the operator sees a currency-access message
				// and must press a key before the method returns 1.
				control.limpaDisplay ("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_MOEDA), "", new String[] { "VOLTA" });
				control.leDados(new long[] { 1L });
				return 1;
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
						this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro1, "ERRO9");

				return 1;
			}
		}

		// Only range-based plans are handled. Any other plan in CMOS falls through to the
		// invalid-data report at the end of the method.
		if (cmos.getPlanoPagamento() instanceof PlanoNumeroParcelasFixasPorFaixa)
		{
			PlanoNumeroParcelasFixasPorFaixa plano = (PlanoNumeroParcelasFixasPorFaixa) cmos.getPlanoPagamento();
			CSIBigDecimal valor = CSIBigDecimal.getZero();
			try
			{
				// The event parameter is parsed with the same internationalization rules that
				// lerEntrada uses for keyboard input.
				valor = inter.reduzPotenciaNum(inter.stringToNumero(param));

				// The internationalization parameters come from the PDV's configuration. pdv is
				// the same object as componente, so this is the same configuration as inter.
				int resultado = lerEntrada(componente, plano, valor, control, pdv.getConfiguracao().getParametroInternacionalizacao());

				// On any non-zero result from lerEntrada (cancel or an error already reported),
				// the first-installment day is cleared and that result is returned.
				if (resultado != 0)
				{
					try
					{
						cmos.setDiaPrimeiraParcela(0);
						return resultado;
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
								componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
								this.getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO3");

						return 1;
					}
				}

				// A first due date already stored in CMOS takes precedence. Only when none is
				// stored is it computed from the movement date and the first-installment day held
				// in CMOS.
				Data dataPrimeiroVencto = cmos.getDataPrimeiraParcela();

				if (dataPrimeiroVencto == null)
				{
					try
					{
						dataPrimeiroVencto = plano.calculaDataPrimeiraParcela(componente.getDataMovimento(), cmos.getDiaPrimeiraParcela());
					}
					catch (ExcecaoLocal e)
					{
						/* nao possivel calcular data */
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e,
								componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
								this.getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro);

						try
						{
							// If the date cannot be computed, the operator sees the invalid-date
							// message, the stored day is cleared and the method returns 1.
							control.imprimeDisplayOperador(Mensagens.getDescricao(DATA_INVALIDA), "99//99//9999");
						}
						catch (ExcecaoNaoLocal ex)
						{
							TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
									componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
									this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro1, "ERRO9");

							return 1;
						}

						try
						{
							cmos.setDiaPrimeiraParcela(0);
							return 1;
						}
						catch (ExcecaoNaoLocal exc)
						{
							TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", exc,
									componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
									this.getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro1, "ERRO3");

							return 1;
						}
					}
				}

				/* obtem todas as parcelas com seus valores de encargo */
				ConjuntoParcela parcelas = plano.calculaParcelas(dataPrimeiroVencto,
						((PlanoPagamento) plano).processaValor(valor, moeda), componente.getDataMovimento(), inter);

				// With a day-zero first installment, that installment's value is set as the plan's
				// entry. This stands in for the down payment that lerEntrada skipped.
				if (plano.getPrimeiraParcelaDiaZero())
				{
					/* o primeiro pagamento eh encarado como uma entrada */
					((PlanosAPrazo) plano).setEntrada(plano.calculaValorParcelas(dataPrimeiroVencto, valor, componente.getDataMovimento(),
							inter));
				}

				/* calcula encargos */
				CSIBigDecimal encargoFinanceiro = ((PlanosAPrazoEncargosInternos) plano).calculaEncargoFinanciamento(valor, moeda);

				// The receipt combines the value, currency, CMOS payment form, movement date,
				// operator's function and the financing charge just computed.
				RecebimentoAPrazo rec = (RecebimentoAPrazo) ((PlanosAPrazo) plano).criaRecebimento(valor, moeda, cmos.getForma(),
						componente.getDataMovimento(), componente.getOperadorAtual().getFuncaoExercida(), encargoFinanceiro, inter);

				// A receipt whose gross value is below its discount is rejected with the
				// invalid-plan message, and nothing is written to CMOS.
				if (rec.getValorBruto().lesser(rec.getDesconto()))
				{
					try
					{
						control.esperaVoltaMonet(MensagensPDV.getDescricao(PLANO_INVALIDO), msg, "Z.ZZZ.ZZ9,99");
						return 1;
					}
					catch (ExcecaoNaoLocal ex)
					{
						TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
								componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
								this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro1, "ERRO9");

						return 1;
					}
				}

				/* atualiza parâmetros da transação */
				try
				{
					// CMOS is updated in this order: installment set, receipt at the next slot,
					// accumulated discount, first due date, and finally a reset of the day. For
					// example, with getNumRecebimento() at 2 the receipt is stored at slot 3. If a
					// write fails partway, the earlier writes in this block are not undone here.
					cmos.setConjuntoParcela(parcelas);

					cmos.setRecebimento(cmos.getNumRecebimento() + 1, rec);

					cmos.setTotalDesconto(cmos.getTotalDesconto().add(rec.getDesconto()));

					cmos.setDataPrimeiraParcela(dataPrimeiroVencto);

					cmos.setDiaPrimeiraParcela(0);

				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
							componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO3");

					return 1;
				}

				return 0;
			}
			catch (ExcecaoPlanoPagamentoInvalido e)
			{
				// The plan exception is mapped to a message key by PlanoPagamento.getErro. That
				// message is shown with the formatted total debt before the day is cleared and 1
				// is returned.
				String erro = "";

				erro = PlanoPagamento.getErro(e);

				inter.numeroToString(cmos.getTotalDivida());

				try
				{
					control.esperaVoltaMonet(MensagensPDV.getDescricao(erro), msg, "Z.ZZZ.ZZ9,99");
				}
				catch (ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
							componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
							this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro1, "ERRO9");

					return 1;
				}

				try
				{
					cmos.setDiaPrimeiraParcela(0);
					return 1;
				}
				catch (ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex,
							componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO3");

					return 1;
				}
			}
			catch (ExcecaoLocal local)
			{
				// Any other local exception from parsing or the plan calculations is reported as
				// invalid data (ERRO18). The first-installment day is not reset on this path.
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
						this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO18");

				return 1;
			}
		}
		//else do If inicial

		/* plano de pagamento nao eh por faixa */
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", new ExcecaoPlanoPagamentoInvalido(),
				componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
				this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

		// Reached only when the plan stored in CMOS is not range-based. It is reported as invalid
		// data with a plan exception, and CMOS is left unchanged.
		componente.trataExcecaoMic(transacaoErro, "ERRO18");

		return 1;
	}

}
