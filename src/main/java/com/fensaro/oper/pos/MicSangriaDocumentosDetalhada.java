/*
 * Computes a detailed document withdrawal (sangria) for the current operator. For every payment
 * form except code 1 and cheque forms, it compares what each operation type received with what was
 * already withdrawn. It then records the new cumulative withdrawal on the operator totals and
 * stores the difference in the CMOS receipt totals. Payment forms are read inside a
 * product-database transaction, and the CMOS is written only when the overall difference is
 * positive. Failures are reported through trataExcecaoMic and end the call with 2, while 0 is
 * returned after a successful update.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimentoDetalhado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Micro-operation run by a macro-operation through processa; it keeps no state between calls, and
 * all totals it reads or writes live in the component's CMOS manager.
 */
public class MicSangriaDocumentosDetalhada extends MicroOperacao {
	/**
	 * Message code shown on the operator display when the payment forms cannot be read.
	 */
	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";
	/**
	 * Message code shown, with a wait for the return key, when nothing remains to withdraw.
	 */
	private static final String SANGRIA_DESNECESSARIA = "PDV79";

	/**
	 * Returns 0 when the withdrawal was recorded, and 1 when the payment form list stayed null
	 * after a read error that the display reported. Returns 2 on any other error or when the total
	 * to withdraw is not positive.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		final ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			// The peripherals controller returns a generic CMOS, but only GerenciadorCMOS exposes
			// the operator and receipt totals used below, so any other type is reported as invalid
			// data and processing stops.
			cmos = (GerenciadorCMOS) control.getCmos();

		} catch (final ClassCastException e) {
			final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		componente.getConfiguracao().getParametroInternacionalizacao();
		int retorno = 0;

		try {
			// Pega totais do operador na CMOS.
			final ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();

			// The operator total is looked up by operator key together with the CMOS
			// differentiator, and the same differentiator is needed again when the total is
			// written back.
			final int diferenciador = cmos.getDiferenciadorChave();
			TotalOperador tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);

			// Only withdrawal records in this default currency count as already withdrawn, and new
			// records are created in it.
			Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
			Collection ColecaoFormasRecebimento = null;

			try {
				CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
				// The payment form read is wrapped in a product-database transaction; on failure a
				// rollback is attempted and its own failure is ignored, so the original error is
				// the one reported.
				cad.beginTransaction(6);
				ColecaoFormasRecebimento = (componente.getConcentradorCadastros().getCadastroFormasRecebimento()
						.busca());
				cad.commitTransaction();
			} catch (final ExcecaoLocal f) {
				try {
					CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
					cad.rollbackTransaction();
				} catch (ExcecaoLocal local) {
				}
				final TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
						f, componente.getEstadoMacroOperacao(), new String[] {
								getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
								.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				// After the database error is logged, the operator sees the message and must press
				// the return option; if that succeeds, execution falls through with a null
				// collection, which leads to return 1.
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "",
							new String[] { "VOLTA" });
					control.leDados(new long[] { 1L });
				} catch (final ExcecaoNaoLocal e) {
					final TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {
									getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro1, "ERRO9");
					return 2;
				}
			} catch (final ExcecaoErroCAD f) {
				// Same handling as the local-exception branch, for errors raised by the register
				// layer.
				try {
					CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
					cad.rollbackTransaction();
				} catch (ExcecaoLocal local) {
				}
				final TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
						f, componente.getEstadoMacroOperacao(), new String[] {
								getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
								.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "",
							new String[] { "VOLTA" });
					control.leDados(new long[] { 1L });
				} catch (final ExcecaoNaoLocal e) {
					final TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {
									getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro1, "ERRO9");
					return 2;
				}
			}
			if (ColecaoFormasRecebimento != null) {
				TotalRecebimento totalSangria = null;
				TotalRecebimentoDetalhado totalSangriaDocumento = null;
				// May be null when the CMOS holds no receipt totals yet; a new set is then created
				// on first need in the loop below.
				ConjuntoTotalRecebimento conjuntoTotalRecebimento = cmos.getConjuntoTotalRecebimento();
				ConjuntoTotalOperacao conjTotalOperacao = tOperador.getTotaisOperacoes();

				TotalOperacao totalOperacao = null;
				Enumeration enumeration = conjTotalOperacao.elementos();
				Enumeration enum1 = null;
				Iterator iterator = ColecaoFormasRecebimento.iterator();
				// Sum, over all forms and operation types, of received value minus already
				// withdrawn value; its sign alone decides whether anything is saved.
				CSIBigDecimal totalGeral = CSIBigDecimal.getZero();

				while (iterator.hasNext()) {
					FormasRecebimento auxiliar = (FormasRecebimento) iterator.next();
					// Null entries, the form with code 1 and cheque forms are never withdrawn
					// here.
					if (auxiliar == null || auxiliar.getCodigo() == 1 || auxiliar instanceof FormaCheque) {
						continue;
					}
					// Valor e quantidade ja sangrados, por tipo de operacao.
					CSIHashMap tabelaTipoOperacao = new CSIHashMap();
					// Builds a table from operation type to {value, quantity} out of the
					// operator's withdrawal totals for this form in the default currency. Only
					// detailed records carry an operation type, and if two match the same type the
					// later one overwrites the earlier.
					ConjuntoTotalRecebimento conjTotalSangria = tOperador.getTotaisSangrias();
					Enumeration enumSangria = conjTotalSangria.elementos();

					while (enumSangria.hasMoreElements()) {
						TotalRecebimento totalSangrado = (TotalRecebimento) enumSangria.nextElement();
						if (totalSangrado.getFormaAssociada().equals(auxiliar.getChave()) &&
								totalSangrado.getMoedaUtilizada().equals(moeda.getChaveString()) &&
								totalSangrado instanceof TotalRecebimentoDetalhado) {
							totalSangriaDocumento = (TotalRecebimentoDetalhado) totalSangrado;
							String tipoDeOperacao = totalSangriaDocumento.getTipoDeOperacao();
							CSIBigDecimal valorSangradoPorTipoOperacao = totalSangriaDocumento.getValor();
							int quantidadePorTipoDeOperacao = totalSangriaDocumento.getQuantidade();

							tabelaTipoOperacao.put(tipoDeOperacao, new Object[] { valorSangradoPorTipoOperacao,
									new Integer(quantidadePorTipoDeOperacao) });
							CSIDebug.println(("MicSangriaDocumentos -> Jah sangrou " +
									quantidadePorTipoDeOperacao + " documentos. Valor=" + valorSangradoPorTipoOperacao +
									" TipoOperacao/Forma" + tipoDeOperacao + "/" + auxiliar.getDescricao()));

						}
					}

					CSIBigDecimal.getZero();
					CSIBigDecimal valorSangria = CSIBigDecimal.getZero();
					int quantidadeSangria = 0;

					// The enumeration is recreated for each payment form because the previous
					// form's pass has already consumed it.
					enumeration = conjTotalOperacao.elementos();

					while (enumeration.hasMoreElements()) {
						totalOperacao = (TotalOperacao) enumeration.nextElement();
						if (totalOperacao.getTotaisRecebimentos() != null) {
							enum1 = totalOperacao.getTotaisRecebimentos().elementos();
							boolean achouForma = false;

							// Only the first receipt total matching this form inside an operation
							// total is used; the flag stops the scan once it is found.
							while (enum1.hasMoreElements() && !achouForma) {
								TotalRecebimento totalDocumento = (TotalRecebimento) enum1.nextElement();
								if (totalDocumento.getFormaAssociada() == null ||
										!totalDocumento.getFormaAssociada().equals(auxiliar.getChave()))
									continue;
								CSIBigDecimal valorPorTotalOperacao = totalDocumento.getValor();
								int quantidadePorTotalOperacao = totalDocumento.getQuantidade();
								String tipoDeOperacao = totalOperacao.getTipoDeOperacao();

								CSIDebug.println(("MicSangriaDocumento -> Jah recebeu " +
										quantidadePorTotalOperacao + " documentos. Valor=" + valorPorTotalOperacao +
										" TipoOperacao/Forma " + tipoDeOperacao + "/" + auxiliar.getDescricao()));
								CSIBigDecimal valorSangrado = CSIBigDecimal.getZero();
								int quantidadeSangrada = 0;

								// Without an earlier withdrawal for this operation type, the
								// withdrawn value and quantity stay zero, so the whole received
								// amount is withdrawn.
								if (tabelaTipoOperacao.containsKey(tipoDeOperacao)) {
									Object[] conteudoTabela = (Object[]) tabelaTipoOperacao.get(tipoDeOperacao);
									valorSangrado = (CSIBigDecimal) conteudoTabela[0];
									quantidadeSangrada = ((Integer) conteudoTabela[1]).intValue();
								}
								// Example: a type that received 500 in 3 documents, with 300 in 2
								// documents already withdrawn, adds 200 to the overall total.
								totalGeral = totalGeral.add(valorPorTotalOperacao.subtract(valorSangrado));
								achouForma = true;
								CSIDebug.println(("MicSangriaDocumento -> Vai sangrar " +
										valorPorTotalOperacao + " em " + tipoDeOperacao + "/" + auxiliar.getDescricao()));
								// The operator's withdrawal record keeps the cumulative received
								// figures (500 and 3 in the example), so the next run subtracts
								// everything withdrawn so far.
								totalSangriaDocumento = new TotalRecebimentoDetalhado(auxiliar.getChave(), moeda.getChaveString(), tipoDeOperacao);
								totalSangriaDocumento.setValor(valorPorTotalOperacao);
								totalSangriaDocumento.setValorMoedaUtilizada(valorPorTotalOperacao);
								totalSangriaDocumento.setQuantidade(quantidadePorTotalOperacao);
								tOperador.atualizaTotalSangria(totalSangriaDocumento);
								// The CMOS receipt record instead gets only this run's difference,
								// which is 200 and 1 in the example.
								valorSangria = valorPorTotalOperacao.subtract(valorSangrado);
								quantidadeSangria = quantidadePorTotalOperacao - quantidadeSangrada;
								if (conjuntoTotalRecebimento != null) {
									try {
										// Updates the existing receipt total for form, currency
										// and operation type; when the lookup throws
										// ExcecaoObjetoInexistente, a new detailed total with the
										// same figures is added instead.
										totalSangria = conjuntoTotalRecebimento.buscaOtimizada(
												auxiliar.getChave(),
												moeda.getChaveString(),
												tipoDeOperacao);
										totalSangria.setValor(valorSangria);
										totalSangria.setValorMoedaUtilizada(valorSangria);
										totalSangria.setQuantidade(quantidadeSangria);
										conjuntoTotalRecebimento.atualizaElemento(totalSangria);
									} catch (final ExcecaoObjetoInexistente inexistente) {
										totalSangria = new TotalRecebimentoDetalhado(
												auxiliar.getChave(),
												moeda.getChaveString(),
												tipoDeOperacao);
										totalSangria.setValor(valorSangria);
										totalSangria.setValorMoedaUtilizada(valorSangria);
										totalSangria.setQuantidade(quantidadeSangria);
										conjuntoTotalRecebimento.inclui(totalSangria);
									}
								} else {
									// Once created here, the set is non-null, so later matches go
									// through the lookup branch and all land in this same set.
									conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
									totalSangria = new TotalRecebimentoDetalhado(
											auxiliar.getChave(),
											moeda.getChaveString(),
											tipoDeOperacao);
									totalSangria.setValor(valorSangria);
									totalSangria.setValorMoedaUtilizada(valorSangria);
									totalSangria.setQuantidade(quantidadeSangria);
									conjuntoTotalRecebimento.inclui(totalSangria);
								}
							}

						}
					}
				}
				try {
					// With a positive overall difference, the updated operator total is put back
					// into its set using the same differentiator. The set, the operator total and
					// the receipt set are then stored in the CMOS; no CMOS setter is called
					// otherwise.
					if (totalGeral.greater(CSIBigDecimal.getZero())) {
						totais.atualizaElemento(tOperador, diferenciador);
						cmos.setConjuntoTotalOperador(totais);
						cmos.setTotalOperador(tOperador);
						cmos.setConjuntoTotalRecebimento(conjuntoTotalRecebimento);
					} else {
						try {
							// A zero or negative difference shows the no-withdrawal-needed
							// message, waits for the return key and ends with 2.
							control.esperaVolta(MensagensPDV.getDescricao(SANGRIA_DESNECESSARIA), "", "");
							retorno = 2;
							return retorno;
						} catch (final ExcecaoNaoLocal e) {
							final TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
									.getTransacao("Erro ocorrido no Display ou Teclado",
											e, componente.getEstadoMacroOperacao(),
											new String[] { getClass().getName() },
											getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro1, "ERRO9");
							return 2;

						}
					}
				} catch (final ExcecaoNaoLocal e) {
					final TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", e,
									componente.getEstadoMacroOperacao(), new String[] {
											getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
											.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro1, "ERRO3");
					return 2;
				}
			} else {
				// Reached only when a read error left the form collection null and the display
				// step succeeded.
				return 1;
			}
		} catch (final ExcecaoLocal e) {
			// Local exceptions from the totals lookups and CMOS reads above are reported as
			// invalid data with code ERRO18.
			final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		// retorno is still 0 here, since its only assignment to 2 is followed by an immediate
		// return.
		return retorno;
	}
}
