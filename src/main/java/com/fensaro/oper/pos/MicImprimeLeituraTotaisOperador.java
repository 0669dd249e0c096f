/*
 * Prints an operator totals reading on the fiscal printer for the operator currently logged in.
 * processa first reads that operator's totals from the CMOS manager, then builds each group of
 * report lines through helpers inherited from MicImprimeTotais, such as payments, receipts,
 * reversals, loans, withdrawals and change not returned. It writes the totals entry back, shows a
 * wait message, opens a non-fiscal document titled RG05 and prints the header, resupply lines and
 * all line groups. Each failing step builds an error transaction and passes it to trataExcecaoMic.
 * The method returns 0 on success, 2 when the component is not a PDV and 1 on every other failure.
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
import com.fensaro.info.constantes.RelatoriosGerenciais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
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

public class MicImprimeLeituraTotaisOperador extends MicImprimeTotais {

	private static final String TITULO = "IMP20";

	private static final String MENSAGEM_AGUARDE = "ENOP19";

	/**
	 * Passed as the third argument to estornos; nothing in this class changes it from 0.
	 */
	private int imprimirTotalDia = 0;

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		try {
			// Fills the inherited pdv field that later steps read from. A failed cast is the only
			// path that returns 2 rather than 1.
			pdv = (PDV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
					getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return (2);
		}

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		TotalOperador totalOperador = null;
		ConjuntoTotalOperador totais = null;
		int diferenciador = 0;
		try {
			// The operator key and this differentiator together select the operator's entry in the
			// totals set. The same value is used again to write the entry back with
			// atualizaElemento.
			diferenciador = cmos.getDiferenciadorChave();
			Usuario opTr = componente.getOperadorAtual();
			totais = cmos.getConjuntoTotalOperador();
			// If the lookup throws ExcecaoObjetoInexistente, it is reported with code ERRO18 and
			// the method ends before anything is printed.
			totalOperador = totais.busca(opTr.getChave(), diferenciador);
		} catch (ExcecaoObjetoInexistente e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[] { getClass()
					.getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return (1);
		}

		// Number of coupons summed over all operation totals. For example, two operations with 3
		// and 5 coupons give 8, which is passed to outros.
		int total = 0;
		Enumeration enumeration = totalOperador.listaTotaisOperacoes();
		while (enumeration.hasMoreElements()) {
			total += ((TotalOperacao) enumeration.nextElement()).getNumeroCupons();
		}

		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		ConjuntoString linhasPagtos = null;
	 	@SuppressWarnings("unused")
		ConjuntoString linhasOutrasMoedas = null;
		ArrayList linhasRecebimentos = null;
		ConjuntoString linhasEstornos = null;
		ConjuntoString linhasEmprestimos = null;
		@SuppressWarnings("unused")
		ConjuntoString linhasSangriasPagtos = null;
		ConjuntoString linhasSangriasRecebCCB = null;
		ConjuntoString linhasSangriasReceb = null;
		ConjuntoString linhasSangriasRecebFinivest = null;
		ArrayList linhasQtdes = null;
		ArrayList linhasSaldosCaixa = null;
		ArrayList linhasTrocosNaoDevolvidos = null;
		ConjuntoString linhasOutros = null;
		ConjuntoString linhaTotalFormasMenosTroco = null;
		// Inherited field, reset on every run so that an amount from an earlier reading does not
		// carry into this one.
		valorTrocoNaoDevolvido = CSIBigDecimal.ZERO;
		
		try {
			
			// Each helper gets a fresh enumeration from listaTotaisOperacoes, because an
			// Enumeration cannot be rewound once it has been walked.
			linhasTrocosNaoDevolvidos = trocosNaoDevolvidos(pdv, totalOperador.listaTotaisOperacoes());
			linhasPagtos = recebimentosPorTipoOperacaoPorOperador(pdv, totalOperador.getTotaisOperacoes(), totalOperador.getFundoTroco());

			linhasRecebimentos = recebimentosPorForma(pdv, totalOperador.listaTotaisOperacoes());
			// Runs after the three helpers above. Any lines it returns are appended to the
			// change-not-returned list, and a null result adds nothing.
			linhaTotalFormasMenosTroco = linhaTotalFormaMenosTroconaoDevolvido();
			if (linhaTotalFormasMenosTroco != null) {
				Enumeration elementosTroco = linhaTotalFormasMenosTroco.elementos();
				while (elementosTroco.hasMoreElements()) {
					String elemento = (String) elementosTroco.nextElement();
					linhasTrocosNaoDevolvidos.add(elemento);
				}
			}

			linhasEstornos = estornos(pdv, totalOperador.getTotaisOperacoes(), imprimirTotalDia);
			linhasEmprestimos = emprestimos(pdv, totalOperador.getTotaisOperacoes());
			linhasSangriasReceb = sangriasPorForma(pdv, totalOperador.listaTotaisOperacoes(), totalOperador.listaTotaisSangrias(), totalOperador.getTotaisSangrias().tamanho(), MicImpFechamento.SANGRIA_VENDA_FISCAL);

			// Only a TotalOperadorExtensivel holds separate CCB and Finivest withdrawal totals.
			// Other kinds get empty sets, so imprimeListas still receives non-null groups.
			if (totalOperador instanceof TotalOperadorExtensivel) {
				linhasSangriasRecebCCB = sangriasPorForma(pdv, totalOperador.listaTotaisOperacoes(), ((TotalOperadorExtensivel) totalOperador).listaTotaisSangriasCCB(), ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasCCB().tamanho(), MicImpFechamento.SANGRIA_CCB);
			} else {
				linhasSangriasRecebCCB = new ConjuntoString();
			}

			if (totalOperador instanceof TotalOperadorExtensivel) {
				linhasSangriasRecebFinivest = sangriasPorForma(pdv, totalOperador.listaTotaisOperacoes(), ((TotalOperadorExtensivel) totalOperador).listaTotaisSangriasFinivest(), ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasFinivest().tamanho(), MicImpFechamento.SANGRIA_FINIVEST);
			} else {
				linhasSangriasRecebFinivest = new ConjuntoString();
			}

			// Withdrawal counts combine the regular withdrawal totals with the CCB totals, each
			// passed with its size.
			linhasQtdes = quantidadesSangria(pdv, totalOperador.listaTotaisOperacoes(), totalOperador.listaTotaisSangrias(), totalOperador.getTotaisSangrias().tamanho(), ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasCCB().elementos(), ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasCCB().tamanho());
			linhasSaldosCaixa = saldosCaixaPorForma(pdv, totalOperador.getTotaisOperacoes());
			// outros receives the coupon total computed above and the withdrawal count from
			// getNumeroSangrias with false as its second argument.
			linhasOutros = outros(pdv, totalOperador.listaTotaisOperacoes(), totalOperador.listaTotaisSangrias(), total, getNumeroSangrias(componente, false));


			// Stores the totals entry back under the same differentiator. An ExcecaoLocal here is
			// swallowed, so the reading still prints.
			try {
				totais.atualizaElemento(totalOperador, diferenciador);
			} catch (ExcecaoLocal e) {
			}

		} catch (ExcecaoNaoLocal e) {
			// An ExcecaoNaoLocal from any line-building helper is reported with the inherited
			// generic transaction and message code.
			componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return (1);
		}
		try {
			// The operator display is cleared and shows the wait message before the printer work
			// starts. A display failure ends with ERRO2.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass()
					.getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return (1);
		}

		linhasPagtos.elementos();

		// Abertura do CNF como RG05
		try {
			// An unsupported command only writes a debug line and returns 1, with no error
			// transaction. A fiscal error is logged and also handed to trataErroFiscal with its
			// own message.
			imp.iniciaCNF(RelatoriosGerenciais.getDescricao("RG05"));
		} catch (ExcecaoComandoNaoSuportado ex) {
			CSIDebug.println("MicImprimeLeituraTotaisOperador::ExcecaoComandoNaoSuportado.");
			return (1);
		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] { getClass()
					.getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_INICIO_CNF"));
			} catch (ExcecaoNaoLocal ex) {
				// A display or keyboard failure while handling the fiscal error is logged
				// separately with ERRO9. The method still returns 1 after that.
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {
						getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}
			return (1);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] { getClass()
					.getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return (1);
		}

		int numTrans = cmos.getNumeroTransacao();

		String sNumTrans = null;
		try {
			// The CMOS transaction number is formatted through the internationalization parameters
			// with the "ZZZZZZ" mask. A formatting failure returns 1 with ERRO18.
			sNumTrans = inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return (1);
		}

		String operador = cmos.getOperador().getCodigo();

		String autorizador = null;
		// When the current macro-operation needs authorization, the authorizer comes from that
		// authorization. Otherwise it comes from the authorization recorded when the operator
		// entered.
		if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()) {
			autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
		} else {
			autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
		}

		String[] valores = { sNumTrans, operador, autorizador };
		// Joins transaction number, operator code and authorizer into one line that fits the
		// printer's maximum text width. imprimeListas prints this line.
		String linha = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(), valores);

		CSIBigDecimal ressuprimentos;
		try {
			imp.imprimeTexto(" ");

			try {
				// A header data error returns 1 after the opening blank line has already gone to
				// the printer.
				imprimeCabecalho(componente);
			} catch (ExcecaoDadoInvalido ex) {
				TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Dado inválido", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
				return (1);
			}

			// The total from the first call is printed on the IMP330 line. The second call, with
			// "RessuprCartao", is made for its own effect and its value is not used here.
			ressuprimentos = ressuprimentos(pdv, false);
			ressuprimentos(pdv, false, "RessuprCartao");
			imp.imprimeTexto(" ");
			// The IMP03 line is always printed with a zero value.
			imp.imprimeTexto(formataLinha(imp, MensagensPDV.getDescricao("IMP03"), inter.numeroToString(CSIBigDecimal.getZero())));
			imp.imprimeTexto(formataLinha(imp, MensagensPDV.getDescricao("IMP330"), inter.numeroToString(ressuprimentos)));
			// Prints every line group built before the document was opened, together with the
			// transaction/operator/authorizer line and an empty final argument.
			imprimeListas(componente, linhasPagtos, linhasRecebimentos, linhasEstornos, linhasEmprestimos, linhasSangriasReceb, linhasSangriasRecebCCB, linhasSangriasRecebFinivest, linhasQtdes,
					linhasSaldosCaixa, linhasTrocosNaoDevolvidos, linhasOutros, linha, "");
		} catch (ExcecaoErroFiscal e) {
			// A fiscal error during printing is handled like the one at document opening, but uses
			// the ERRO_IMPRIME_TXT message.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] { getClass()
					.getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_IMPRIME_TXT"));
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {
						getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}
			return (1);
		} catch (ExcecaoNaoLocal e) {
			// Any other printer failure is reported with ERRO4.
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[] {
					getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO4");
			return (1);
		}
		// Reached only after every section has printed without an exception.
		return (0);
	}
}
