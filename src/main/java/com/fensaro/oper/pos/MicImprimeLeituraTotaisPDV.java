/*
 * Prints a till-totals reading as a non-fiscal report on the fiscal printer. processa reads the
 * per-operator totals kept in CMOS, builds each block of report lines with helper methods from
 * MicImprimeTotais, shows a wait message, opens a CNF, then prints the header, the change-fund and
 * resupply lines and every block through imprimeListas. Most blocks are built before the CNF is
 * opened, so a data failure returns before anything is printed. Each failure is wrapped in an
 * error transaction and handed to componente.trataExcecaoMic, and the run stops early.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.RelatoriosGerenciais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;

public class MicImprimeLeituraTotaisPDV extends MicImprimeTotais {

	private static final String TITULO = "IMP21";
	/**
	 * Message key shown on the operator display while the report is being prepared and printed.
	 */
	private static final String MENSAGEM_AGUARDE = "ENOP19";
	/**
	 * Passed unchanged to estornos and outros; nothing in this class ever changes it from 1.
	 */
	private int imprimirTotalDia = 1;

	/**
	 * Returns 0 once the whole report has been sent to the printer, 2 when componente is not a
	 * PDV, and 1 for every other failure (data, display or printer).
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		boolean utilizarSaldoCaixa = false;
		// Only a value equal to "true", ignoring case, sets the flag; a missing parameter (null)
		// leaves it false.
		String retorno = ParametrosGeraisPDV.getDescricao("UTILIZAR_SALDO_CAIXA");
		if ((retorno != null) && (retorno.equalsIgnoreCase("true")))
			utilizarSaldoCaixa = true;

		try {
			// pdv is not declared in this class; it is assigned here because the line-building
			// helpers below all take it as their first argument.
			pdv = (PDV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// This is the only path that returns 2, so callers can tell a wrong component type
			// apart from device or data errors.
			return 2;
		}

		// The CMOS manager holds the persisted operator totals, the transaction number, the
		// current operator and the authorization records that are read later in this method.
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();
		CSIBigDecimal fundoTroco = CSIBigDecimal.getZero();

		ConjuntoTotalOperacao conjTotOperacoes = null;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		TotalDia totalDia = new TotalDia();
		ConjuntoTotalOperador conjTOperador = cmos
				.getConjuntoTotalOperador();
		
		// Registra no log de depuração os totais de cada operador
		Enumeration enumTotaisOperador = conjTOperador.elementos();
		// Walks operator, then operation, then receipt totals only to write them to the debug log;
		// nothing is changed, so removing this loop does not affect the report.
		while(enumTotaisOperador.hasMoreElements()) {
			TotalOperador tOPerador = (TotalOperador)enumTotaisOperador.nextElement();
			CSIDebug.println("OPERADOR - "+tOPerador.getChaveString());
			CSIDebug.println("OPERADOR (FUNDO TROCO)- "+tOPerador.getFundoTroco());
			Enumeration enumTotaisOperacao = tOPerador.getTotaisOperacoes().elementos();
			while (enumTotaisOperacao.hasMoreElements()){
				TotalOperacao tOperacao = (TotalOperacao)enumTotaisOperacao.nextElement();
				CSIDebug.println("## OPERACAO - "+tOperacao.getTipoDeOperacao());
				Enumeration enumTotaisRecebimento = tOperacao.getTotaisRecebimentos().elementos();
				while (enumTotaisRecebimento.hasMoreElements()) {
					TotalRecebimento tRece = (TotalRecebimento)enumTotaisRecebimento.nextElement();
					// The receipt's associated form is expected to be a ChaveInteira; any other
					// key type would throw ClassCastException here.
					CSIDebug.println("## ## RECEBIMENTO - "+((ChaveInteira)tRece.getFormaAssociada()).getValor());
					CSIDebug.println("## ## RECEBIMENTO (VALOR) - "+tRece.getValor());
				}
			}
			
		}
		ConjuntoTotalRecebimento conjSangriaCCB = null;
		ConjuntoTotalRecebimento conjSangriaFinivest = null;
		// When CMOS has an operator-totals set, totalDia is filled from its aggregated day totals;
		// otherwise every total in totalDia is set to null and the change fund becomes zero.
		if (cmos.getConjuntoTotalOperador() != null) {
			conjSangriaCCB = conjTOperador.getTotalSangriasCCB();
			conjSangriaFinivest = conjTOperador.getTotalSangriasFinivest();
			conjTotOperacoes = conjTOperador.getTotalOperacoes();
			totalDia.setTotaisFidelizacao(conjTOperador.getTotalFidelizacoes());
			try {
				// Asks the printer for all tax totals before anything is printed, and ignores the
				// value it returns; if the printer fails here, the run ends with ERRO4 and no
				// report is started.
				imp.getLeituraTodosTotaisTributacao();
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao(
								"Erro ocorrido na Impressora Fiscal",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao()
										.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				return 1;
			}
			
			totalDia.setTotaisOperacoes(conjTotOperacoes);
			totalDia.setTotaisSangria(conjTOperador.getTotalSangrias());
			fundoTroco = cmos.getConjuntoTotalOperador().getTotalFundoTroco();
		} else {
			totalDia.setTotaisFidelizacao(null);
			totalDia.setTotaisImposto(null);
			totalDia.setTotaisOperacoes(null);
			totalDia.setTotaisSangria(null);
			totalDia.setTotaisVendedorDia(null);
			fundoTroco = CSIBigDecimal.getZero();
		}

		Usuario opTr;
		TotalOperador totalOperador = null;
		ConjuntoTotalOperador totais = null;
		ConjuntoTotalOperacao conjuntoTotalOperacao = null;
		ConjuntoString linhasPagtos;
		ArrayList linhasRecebimentos;
		ConjuntoString linhasEstornos;
		ConjuntoString linhasEmprestimos;
		ConjuntoString linhasSangriasReceb;
		ConjuntoString linhasSangriasRecebCCB;
		ConjuntoString linhasSangriasRecebFinivest;
		ArrayList linhasQtdes;
		ArrayList linhasSaldosCaixa;
		ArrayList linhasTrocosNaoDevolvidos;
		ConjuntoString linhasOutros;
		ConjuntoString linhaTotalFormasMenosTroco;

		int diferenciador = 0;
		try {
			// The key differentiator from CMOS, combined with the current operator's key, selects
			// that operator's own totals out of the full set; if there is no match,
			// ExcecaoObjetoInexistente sends control to the ERRO18 branch.
			diferenciador = cmos.getDiferenciadorChave();
			opTr = componente.getOperadorAtual();
			totais = cmos.getConjuntoTotalOperador();
			totalOperador = totais.busca(opTr.getChave(), diferenciador);
			
			conjuntoTotalOperacao = totalOperador.getTotaisOperacoes();

			linhasPagtos = null;
			linhasRecebimentos = null;
			linhasEstornos = null;
			linhasEmprestimos = null;
			linhasSangriasReceb = null;
			linhasSangriasRecebCCB = null;
			linhasSangriasRecebFinivest = null;
			linhasQtdes = null;
			ConjuntoString linhasFidelizacao= null;
			linhasSaldosCaixa = null;
			linhasTrocosNaoDevolvidos = null;
			linhasOutros = null;
			linhaTotalFormasMenosTroco = null;

		} catch (ExcecaoObjetoInexistente e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Objeto inexistente", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		try {
			// The blocks from here on mix scopes: trocos, pagamentos, recebimentos, estornos,
			// sangrias, saldos and outros use the whole day's totals, while quantidades and the
			// client count use only the current operator's operation totals.
			linhasTrocosNaoDevolvidos = trocosNaoDevolvidos(pdv, totalDia.getTotaisOperacoes().elementos());
			// The day's total change fund is passed in so the payment-by-operation-type lines can
			// take it into account.
			linhasPagtos = recebimentosPorTipoOperacao(pdv, totalDia.getTotaisOperacoes(), conjTOperador.getTotalFundoTroco(), true);
			linhasRecebimentos = recebimentosPorForma(pdv, totalDia.getTotaisOperacoes().elementos(), true);

			// Lines for the form totals net of unreturned change are appended to the
			// unreturned-change block, so they print inside that block rather than as a block of
			// their own; a null result adds nothing.
			linhaTotalFormasMenosTroco = linhaTotalFormaMenosTroconaoDevolvido();
			if (linhaTotalFormasMenosTroco!=null){
				Enumeration elementosLinha = linhaTotalFormasMenosTroco.elementos();
				while (elementosLinha.hasMoreElements()) {
					String elemento = (String)elementosLinha.nextElement();
					linhasTrocosNaoDevolvidos.add(elemento);
				}
			}
			
			linhasEstornos = estornos(pdv, totalDia.getTotaisOperacoes(), imprimirTotalDia);
			linhasEmprestimos = emprestimos(pdv, totalDia
					.getTotaisOperacoes());
			// The last argument chooses the sangria kind; the same helper is called below with
			// SANGRIA_CCB and with the other extra sangria set.
			linhasSangriasReceb = sangriasPorForma(pdv, totalDia
					.getTotaisOperacoes().elementos(), totalDia.getTotaisSangria().elementos(), totalDia
					.getTotaisSangria().tamanho(), MicImpFechamento.SANGRIA_VENDA_FISCAL);
			
			if (conjSangriaCCB!=null) {
				linhasSangriasRecebCCB = sangriasPorForma(pdv, totalDia
						.getTotaisOperacoes().elementos(), conjSangriaCCB.elementos(), conjSangriaCCB
						.tamanho(), MicImpFechamento.SANGRIA_CCB);
			} else {
				linhasSangriasRecebCCB = new ConjuntoString();
			}
			
			if (conjSangriaFinivest!=null) {
				linhasSangriasRecebFinivest = sangriasPorForma(pdv,
						totalDia.getTotaisOperacoes().elementos(), conjSangriaFinivest
								.elementos(), conjSangriaFinivest.tamanho(),
						MicImpFechamento.SANGRIA_FINIVEST);
			} else {
				linhasSangriasRecebFinivest = new ConjuntoString();
			}
			
			// Com sangrias CCB, as quantidades consideram também as sangrias CCB do operador
			if (conjSangriaCCB!=null) {
				// The two arrays are matched by index, each enumeration with its size: index 0
				// holds the day sangrias and index 1 holds this operator's CCB sangrias. This
				// needs totalOperador to be a TotalOperadorExtensivel, or the cast throws.
				linhasQtdes = quantidades(
						pdv, conjuntoTotalOperacao.elementos(),
						new Object[]{totalDia
						.getTotaisSangria().elementos(), ((TotalOperadorExtensivel)totalOperador).getTotaisSangriasCCB().elementos()},
						new int[]{totalDia
						.getTotaisSangria().tamanho(), ((TotalOperadorExtensivel)totalOperador).getTotaisSangriasCCB().tamanho()});
			} else {
			linhasQtdes = quantidades(
					pdv, conjuntoTotalOperacao.elementos(),
					totalDia
							.getTotaisSangria().elementos(),
					totalDia
							.getTotaisSangria().tamanho());
			}

			linhasSaldosCaixa = saldosCaixaPorForma(
					pdv, 
					totalDia.getTotaisOperacoes(), 
					true);

			linhasOutros = outros(
					pdv, 
					totalDia.getTotaisOperacoes().elementos(), 
					totalDia.getTotaisSangria().elementos(),
					getNumeroTotalClientesDia(conjuntoTotalOperacao), 
					imprimirTotalDia);

		} catch (ExcecaoNaoLocal e) {
			// Any failure while building lines is reported with the generic transaction and
			// message code that this class inherits, not with a transaction built from the
			// exception.
			componente.trataExcecaoMic(transacaoErroGenerico,
					codigoMensagemGenerico);
			return 1;
		}

		// ============================================================
		// Pede para aguardar enquanto a operação termina.
		try {
			// The operator display is cleared first so the wait message replaces whatever was
			// shown before.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV
					.getDescricao(MENSAGEM_AGUARDE), "");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display", e, componente
							.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 1;
		}

		/*
		 * ============================================================ Inicia
		 * um CNF na Impressora Fiscal.
		 */
		linhasPagtos.elementos();
		try {
			// The report title comes from the RG06 management-report description; every
			// imp.imprimeTexto call below writes into this open document.
			imp.iniciaCNF(RelatoriosGerenciais.getDescricao("RG06"));
		} catch (ExcecaoComandoNaoSuportado ex) {
			CSIDebug
					.println("MicImprimeLeituraTotaisPDV::ExcecaoComandoNaoSuportado.");
			// An unsupported command is only written to the debug log; no error transaction is
			// raised, yet the run still returns 1.
			return 1;
		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			// The fiscal error is recorded without a message code, and the operator is then shown
			// ERRO_INICIO_CNF through trataErroFiscal; if the display fails at that point, ERRO2
			// is also reported, but the result stays 1.
			componente.trataExcecaoMic(transacaoErro);
			try {
				control
						.trataErroFiscal(MensagensPDV
								.getDescricao("ERRO_INICIO_CNF"));
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display", ex,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO2");
			}
			return 1;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na Impressora Fiscal", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 1;
		}

		ParametrosInternacionalizacao inter = pdv.getConfiguracao()
				.getParametroInternacionalizacao();

		// Formatação do número da transação
		int numTrans = cmos.getNumeroTransacao();
		String sNumTrans = null;

		try {
			// The CMOS transaction number is formatted through the store's internationalization
			// parameters with the mask ZZZZZZ; a formatting failure ends the run with ERRO18 after
			// the document has already been opened.
			sNumTrans = inter.numeroToString(Integer.toString(numTrans),
					"ZZZZZZ");
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Dado inválido", e, componente
							.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		String operador = cmos.getOperador().getCodigo();
		String autorizador;

		// The authorizer key comes from the macro-operation authorization record when the current
		// state requires authorization, and otherwise from the authorization given when the
		// operator signed in.
		if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()) {
			autorizador = cmos.getAutorizacaoUsuario().getAutorizador()
					.getChaveString();
		} else {
			autorizador = cmos.getAutorizacaoUsuarioEntradaOperador()
					.getAutorizador().getChaveString();
		}

		String[] valores = { sNumTrans, operador, autorizador };

		// Transaction number, operator code and authorizer are fitted into one line no wider than
		// the printer's maximum text width; that line is passed to imprimeListas as its closing
		// line.
		String linha = formataLinha_NSU_OPER_AUT(imp
				.getTamanhoMaximoLinhaTexto(), valores);

		/*
		 * ============================================================ Imprime
		 */
		try {
			// A blank line separates the document opening from the standard header.
			imp.imprimeTexto(" ");

			// Realiza a impressão do cabeçalho padrão
			try {
				// Only header data errors are caught here (ERRO18); printer errors raised by the
				// header fall through to the outer catches.
				imprimeCabecalho(componente);
			} catch (ExcecaoDadoInvalido ex) {
				TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido
						.getTransacao("Dado inválido", ex, componente
								.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
				return 1;
			}

			// The total returned by the first call is what the IMP330 resupply line prints.
			CSIBigDecimal ressuprimentos = ressuprimentos(pdv, true);
			ressuprimentos(pdv, true, "RessuprCartao");

			/*
			 * ============================================================
			 * Fundo de troco e ressuprimentos
			 */
			imp.imprimeTexto(" ");
			// The IMP03 change-fund line prints a formatted zero amount.
			imp.imprimeTexto(formataLinha(imp, MensagensPDV.getDescricao("IMP03"),inter.numeroToString(CSIBigDecimal.getZero())));
			imp.imprimeTexto(formataLinha(imp, MensagensPDV.getDescricao("IMP330"),inter.numeroToString(ressuprimentos)));
			
			/*
			 * ================================================= Formata linhas e
			 * envia para a impressora fiscal.
			 */
			imprimeListas(componente,
					linhasPagtos,
					linhasRecebimentos,
					linhasEstornos,
					linhasEmprestimos,
					linhasSangriasReceb,
					linhasSangriasRecebCCB,
					linhasSangriasRecebFinivest,
					linhasQtdes,
					linhasSaldosCaixa,
					linhasTrocosNaoDevolvidos, 
					linhasOutros,
					linha,
					"");

			// Aqui termina a impressão do relatório.
			return 0;
		} catch (ExcecaoErroFiscal e) {
			// A fiscal error while printing is reported as ERRO4, and then the operator sees
			// ERRO_IMPRIME_TXT; if the display or keyboard fails during that step, ERRO9 is
			// reported as well.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_IMPRIME_TXT"));
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
						.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								ex,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao()
										.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}
			return 1;
		} catch (ExcecaoNaoLocal e) {
			// Any other printer failure during printing is reported as ERRO4 with no follow-up on
			// the display.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na Impressora Fiscal", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 1;
		}

	}

}
