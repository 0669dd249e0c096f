/*
 * Prints a detailed non-fiscal readout of the point-of-sale day totals. processa loads the
 * operator totals from the CMOS into the shared totalDia field. When the sale of financing charges
 * is enabled, it also reads the per-totalizer tax values from the fiscal printer and merges the
 * CMOS financing charges into them through atualizaEncargos. It then builds every block of report
 * lines with inherited formatters before touching the display or printer. Only after that does it
 * open a non-fiscal coupon and print the title, header, opening change fund, nine blocks and a
 * footer with transaction, operator, authorizer and upload status.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
 * Report step run by processa; each failure is reported through the component's trataExcecaoMic
 * before a numeric code is returned.
 */
public class MicEmissaoLeituraTotaisPDVDetalhada extends MicImpFechamento {

	/**
	 * Message key of the title, looked up in MensagensPDV and printed centered at the top of the
	 * coupon.
	 */
	private static final String TITULO = "IMP21";
	/**
	 * Message key of the wait text shown on the operator display just before the coupon is
	 * started.
	 */
	private static final String MENSAGEM_AGUARDE = "ENOP19";

	/**
	 * Returns 2 when the component or its CMOS has the wrong type, 1 on display, printer,
	 * formatting or generic report errors, and 0 on success; product catalog errors are also
	 * reported and return 0.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOS cmos;

		/* Declarando variaveis genericas a serem utilizadas */
		ControladorPerifericos control; // controlador de perifericos

		// Controlador da impressora
		GerenciadorImpressoraPDV imp;

		/* Atribuicoes necessarias a execucao */
		try {
			// Both casts share one try, so a wrong component type or a CMOS that is not a
			// GerenciadorCMOS ends the run with code 2 before any totals are read.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			pdv = (PDV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00E1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// Stays zero unless operator totals exist; it is printed later as the opening balance
		// line.
		CSIBigDecimal fundoTroco = CSIBigDecimal.getZero();
		ConjuntoTotalOperacao conjTotOperacoes = null;

		/* Obtencao dos controladores dos perifericos */
		control = componente.getPerifericos();

		// Obtem o controlador da impressora
		imp = control.getGerenciadorImpressora();

		// A fresh TotalDia on every run keeps totals from an earlier readout on this instance out
		// of this report.
		totalDia = new TotalDia();
		ConjuntoTotalOperador conjTOperador = cmos.getConjuntoTotalOperador();

		/* O CMOS IRA FORNECER OS DADOS NECESSARIOS */
		if (cmos.getConjuntoTotalOperador() != null) {
			conjTotOperacoes = conjTOperador.getTotalOperacoes();
			totalDia.setTotaisFidelizacao(conjTOperador.getTotalFidelizacoes());

			// EXECUTA NA IMPRESSORA PARA PEGAR OS ENCARGOS DE FINANCIAMENTO
			if (pdv.vendeEncargoFinanciamento()) {

				Map tabela;
				try {
					// Map from totalizer name (String) to accumulated value (CSIBigDecimal); the
					// casts in the loop below rely on those types.
					tabela = imp.getLeituraTodosTotaisTributacao();
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO4");
					return 1;
				}

				TotalImposto totalImposto = null;
				ConjuntoTotalImposto conjTotalImposto = new ConjuntoTotalImposto();

				CADBancoProdutos cad;
				try {
					cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
				} catch (ExcecaoCADFatal e) {
					TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO12");
					// Catalog access failures are reported with ERRO12 and end with code 0.
					return 0;
				}

				// A null or empty map skips the transaction, so conjTotalImposto stays empty and
				// atualizaEncargos finds no match for any CMOS entry.
				if (tabela != null && tabela.entrySet() != null && tabela.entrySet().size() > 0) {
					try {
						// All percentage lookups run inside one catalog transaction, which is
						// committed after the last entry or rolled back on ExcecaoP2k.
						cad.beginTransaction(6);

						Iterator i = tabela.entrySet().iterator();

						while (i.hasNext()) {
							Map.Entry entry = (Map.Entry) i.next();

							String totalizador = (String) entry.getKey();
							CSIBigDecimal valor = (CSIBigDecimal) entry.getValue();
							CSIBigDecimal perc = CSIBigDecimal.getZero();

							// A totalizer with no registered percentage keeps perc at zero; the
							// scan of SITUACOES_IMPRESSORA only assigns zero again, so it never
							// changes the result.
							try {
								PercentualImpostoComCodigo sPerc = componente.getConcentradorCadastros().getCadastroPercentuais().busca(new ChaveString(totalizador));
								perc = sPerc.getPercentual().getPercentual();
							} catch (ExcecaoObjetoInexistente e) {
								for (int j = 0; j < IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length; j++) {
									if (IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[j] == totalizador) {
										perc = CSIBigDecimal.getZero();
										break;
									}
								}
							}

							// Each printer totalizer becomes one TotalImposto built from its name,
							// value and percentage, and it is collected for atualizaEncargos.
							totalImposto = new TotalImposto(totalizador, valor, valor, CSIBigDecimal.getZero(), CSIBigDecimal.getZero(), perc);
							conjTotalImposto.inclui(totalImposto);
						}

						cad.commitTransaction();
					} catch (ExcecaoP2k e) {
						try {
							// Rollback failures are ignored, so the catalog error in e is the one
							// that gets reported.
							cad.rollbackTransaction();
						} catch (Exception ex) {
						}
						TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
								.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO12");
						return 0;
					}
				}

				// atualiza os totais de imposto com os encargos de
				// financiamento guardados nos totais do dia do CMOS
				atualizaEncargos(conjTotalImposto, cmos);
			}

			// Operations, withdrawals and change fund are taken whether or not financing charges
			// were read.
			totalDia.setTotaisOperacoes(conjTotOperacoes);
			totalDia.setTotaisSangria(conjTOperador.getTotalSangrias());
			fundoTroco = cmos.getConjuntoTotalOperador().getTotalFundoTroco();
		} else {
			// Without operator totals, every source the report blocks read from is set to null and
			// the change fund is set to zero.
			totalDia.setTotaisFidelizacao(null);
			totalDia.setTotaisImposto(null);
			totalDia.setTotaisOperacoes(null);
			totalDia.setTotaisSangria(null);
			totalDia.setTotaisVendedorDia(null);
			fundoTroco = CSIBigDecimal.getZero();
		}

		/* Criacao dos ConjuntosString que guardarao as linhas a serem impressas */
		ConjuntoString linhasPagtos = null;
		ConjuntoString linhasPagtosDetalhado = null;
		ConjuntoString linhasOutrasMoedas = null;
		ConjuntoString linhasRecebimentos = null;
		ConjuntoString linhasSangriasReceb = null;
		ConjuntoString linhasQtdes = null;
		ConjuntoString linhasTotais = null;
		ConjuntoString linhasEncargos = null;
		ConjuntoString linhasOutros = null;

		ConjuntoString recebimentosOperador;

		// Every block is built before the display and printer are used, so a failure here aborts
		// without leaving a non-fiscal coupon open.
		try {
			// Obtencao das linhas do relatorio de recebimentos por forma do dia
			recebimentosOperador = recebimentosPorTipoOperacao(pdv, totalDia.getTotaisOperacoes(), conjTOperador.getTotalFundoTroco());
			linhasPagtos = recebimentosOperador;
			linhasPagtosDetalhado = recebimentosPorTipoOperacaoDetalhado(pdv, totalDia.getTotaisOperacoes().elementos());
			linhasOutrasMoedas = recebimentosOutrasMoedas(pdv, totalDia.getTotaisOperacoes().elementos());
			linhasRecebimentos = recebimentosPorForma(pdv, totalDia.getTotaisOperacoes().elementos());

			// Obtencao das linhas do relatorio de sangrias por forma do dia
			linhasSangriasReceb = sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), totalDia.getTotaisSangria().tamanho());

			// Obtencao das linhas do relatorio de quantidades do dia
			linhasQtdes = quantidades(pdv, totalDia.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), totalDia.getTotaisSangria().tamanho());

			//Obtencao do Total de Cancelamentos de Vendas do Dia
			CSIBigDecimal totalCancelamento = recuperaTotalCancelamentoDia(cmos);
			// The discount adds the plan discounts to the CMOS day discount. The gross figure is
			// net plus cancellations plus discount; for example, 100.00 + 10.00 + 5.00 gives
			// 115.00.
			CSIBigDecimal totalDesconto = getTotalDescontoPlanos().add(recuperaTotalDescontoDia(cmos));
			// Obtencao das linhas do relatorio de total do dia
			linhasTotais = totaisRelatorio(pdv, getTotalLiquido(), totalCancelamento, totalDesconto, getTotalLiquido().add(totalCancelamento).add(totalDesconto));

			// Obtencao das linhas do relatorio de encargos financeiros do dia
			if ((cmos.getTotalDia() != null) && (cmos.getTotalDia().getTotaisImposto() != null)) {
				// Built only when the CMOS day totals hold tax totals; otherwise linhasEncargos
				// stays null and goes to the printer as listas[5].
				linhasEncargos = encargosFinanciamento(pdv, totalDia.getTotaisImposto().elementos(), totalDia.getTotaisImposto().tamanho());
			}

			// Obtencao das linhas do relatorio com outros totais
			linhasOutros = outros(pdv, totalDia.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), getNumeroTotalClientesDia(totalDia.getTotaisOperacoes()), getNumeroSangrias(componente, true));
		} catch (ExcecaoP2k e) {
			// Failures while building the blocks use the inherited generic error transaction and
			// message code.
			componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return 1;
		}

		/* Envia mensagem para o operador */
		try {
			// The wait message goes out only after all blocks are ready.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 1;
		}

		linhasPagtos.elementos();

		/* Inicia o cupom nao fiscal, instruindo a impressora */
		try {
			// From here on every failure returns 1, even though the coupon may already be open.
			imp.iniciaCNF();
		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);

			try {
				// After the fiscal error is logged, trataErroFiscal receives the coupon-start
				// message; a display failure there is logged too, and the result is still 1.
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_INICIO_CNF"));
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
						.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO2");
			}
			return 1;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 1;
		}

		/* Imprime o cupom nao fiscal */
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		int numTrans = cmos.getNumeroTransacao();

		String sNumTrans = null;
		try {
			// Formats the CMOS transaction number with the internationalization mask; a formatting
			// error ends the run with code 1 after the coupon was started.
			sNumTrans = inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		String operador = cmos.getOperador().getCodigo();

		String autorizador;
		// When the current macro-operation needs authorization, the authorizer of that
		// authorization is printed; otherwise the authorizer from operator entry is printed.
		if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
			autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
		else
			autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();

		String[] valores = new String[3];
		valores[0] = sNumTrans;
		valores[1] = operador;
		valores[2] = autorizador;

		// Footer line built from the printer width and the transaction, operator and authorizer
		// values, in that order.
		String linha = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(), valores);

		try {
			imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO), imp.getTamanhoMaximoLinhaTexto()));
			imp.imprimeTexto(" ");

			/* Imprime o cabecalho */
			try {
				imprimeCabecalho(componente);
			} catch (ExcecaoDadoInvalido ex) {
				TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00E1lido", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
				return 1;
			}
			imp.imprimeTexto(" ");

			/* Imprime o saldo anterior */
			imp.imprimeTexto(formataLinha(imp, MensagensPDV.getDescricao("IMP03"), inter.numeroToString(fundoTroco)));

			// Print order differs from build order: receipts come before withdrawals, charges
			// before totals, and other currencies last.
			ConjuntoString[] listas = new ConjuntoString[9];

			listas[0] = linhasPagtos;
			listas[1] = linhasPagtosDetalhado;
			listas[2] = linhasRecebimentos;
			listas[3] = linhasSangriasReceb;
			listas[4] = linhasQtdes;
			listas[5] = linhasEncargos;
			listas[6] = linhasTotais;
			listas[7] = linhasOutros;
			listas[8] = linhasOutrasMoedas;

			imprimeListas(pdv, listas);

			/* Imprime o numero da transacao */
			imp.imprimeTexto("");

			imp.imprimeTexto(linha);

			// Situacao do envio ao servidor, completada com espacos ate o fim da linha
			String epOnLine = MensagensPDV.getDescricao("PDV265");
			if (!componente.getStatusUploadServer())
				epOnLine = MensagensPDV.getDescricao("PDV266");
			// The upload status text is padded with spaces to the printer's maximum line width.
			while(epOnLine.length() < imp.getTamanhoMaximoLinhaTexto())
				epOnLine += " ";

			imp.imprimeTexto(epOnLine);

			// Code 0 is returned only after the last footer line prints without error.
			return 0;

		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");

			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_IMPRIME_TXT"));
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
						.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}
			return 1;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 1;
		}

	}

	/**
	 * Day totals shared between processa, which replaces it at the start of each run, and
	 * atualizaEncargos, which stores the merged tax totals in it.
	 */
	protected TotalDia totalDia = new TotalDia();

	/**
	 * Soma aos totais de imposto informados os encargos de financiamento
	 * guardados nos totais do dia do CMOS e guarda o conjunto no total do dia.
	 * 
	 * @param conj
	 *            Conjunto de totais de imposto a ser atualizado
	 * @param cmos
	 *            CMOS de onde sao lidos os totais do dia
	 */
	public void atualizaEncargos(ConjuntoTotalImposto conj, GerenciadorCMOS cmos) {
		ConjuntoTotalImposto conjAux;

		// Nothing is merged or stored unless the CMOS day totals exist and hold tax totals; in
		// that case totalDia keeps whatever tax totals it already had.
		if ((cmos.getTotalDia() != null) && ((conjAux = cmos.getTotalDia().getTotaisImposto()) != null)) {
			Enumeration enumeration = conjAux.elementos();

			while (enumeration.hasMoreElements()) {
				TotalImposto elem = (TotalImposto) enumeration.nextElement();
				TotalImposto totalImposto;

				try {
					// CMOS entries whose key is not in conj are skipped silently through the
					// caught ExcecaoObjetoInexistente.
					totalImposto = conj.busca(elem.getChave());
					totalImposto.setValorBrutoEncargo(totalImposto.getValorBrutoEncargo().add(elem.getValorBrutoEncargo()));
					// The CMOS entry's gross charge is added to both the gross and the net charge
					// of the match; for example, a match at 0.00 with a CMOS gross charge of 3.50
					// ends with both at 3.50.
					totalImposto.setValorLiquidoEncargo(totalImposto.getValorLiquidoEncargo().add(elem.getValorBrutoEncargo()));
				} // try
				catch (ExcecaoObjetoInexistente e) {
				}
			} // while

			// conj itself, with the added charges, becomes the day's tax totals that processa
			// later turns into charge lines.
			totalDia.setTotaisImposto(conj);
		} // if

	} // atualizaEncargos
}
