/*
 * Prints a receipt for a standalone operation on the point-of-sale printer. processa first checks
 * the accumulator description looked up under "ANF02" against those cmos reports as valid, then
 * calls imprimeCNV with the cmos total; either failure returns 2. It then collects the receipt
 * text in a list: a centred title, a NUMERO/VALOR header, one row per payment-information entry
 * sorted by document number, a TOTAL row, and either payment-item rows sorted by NSU or one
 * GENERICA row. Only when the list is complete does it call iniciaCNF and send each line to
 * imprimeTexto.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

public class MicImprimeCupomOperacaoAvulsa extends MicImpComprovantes {
	public MicImprimeCupomOperacaoAvulsa() {
	}

	/**
	 * Orders payment-information entries by document number parsed as a long, so "12" sorts after
	 * "7", unlike a string comparison. A null number counts as 0 and sorts ahead of positive
	 * numbers. Any exception, such as a non-numeric number, makes the pair compare equal instead
	 * of aborting the sort.
	 */
	class ComparadorConjuntoInformacoesPagamento implements Comparator {

		public int compare(Object ipe1, Object ipe2) {

			try {

				Long numeroContrato1 = null;

				if (((InformacoesPagamento) ipe1).getNumeroDoc() != null) {
					numeroContrato1 = new Long(Long
							.parseLong(((InformacoesPagamentoExtensivel) ipe1)
									.getNumeroDoc()));
				} else {
					numeroContrato1 = new Long(0);
				}

				Long numeroContrato2 = null;
				if (((InformacoesPagamento) ipe2).getNumeroDoc() != null) {
					numeroContrato2 = new Long(Long
							.parseLong(((InformacoesPagamentoExtensivel) ipe2)
									.getNumeroDoc()));
				} else {
					numeroContrato2 = new Long(0);
				}

				if (numeroContrato1.compareTo(numeroContrato2) < 0) {
					CSIDebug
							.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoInformacoesPagamento -> -1 (1)");
					return -1;
				} else if (numeroContrato1.compareTo(numeroContrato2) == 0) {
					CSIDebug
							.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoInformacoesPagamento -> 0 (2)");
					return 0;
				} else {
					CSIDebug
							.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoInformacoesPagamento -> 1 (1)");
					return 1;
				}
			} catch (Throwable e) {
				CSIDebug
						.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoInformacoesPagamento -> 0 (Exception)");
				CSIDebug.println(e);
				return 0;
			}
		}

		/**
		 * Takes InformacoesPagamento rather than Object, so it overloads equals instead of
		 * overriding it, and defers to Object identity.
		 */
		public boolean equals(InformacoesPagamento ipe) {
			return super.equals(ipe);
		}
	};

	/**
	 * Orders payment items by NSU parsed as a long, with the same rules as the comparator above:
	 * null counts as 0, and any exception, including a failed cast, gives 0.
	 */
	class ComparadorConjuntoEventoTransacao implements Comparator {

		public int compare(Object ipe1, Object ipe2) {
			try {

				Long numeroContrato1 = null;

				if (((ItemPagamento) ipe1).getNsu() != null) {
					numeroContrato1 = new Long(Long
							.parseLong(((ItemPagamento) ipe1).getNsu()));
				} else {
					numeroContrato1 = new Long(0);
				}

				Long numeroContrato2 = null;
				if (((ItemPagamento) ipe2).getNsu() != null) {
					numeroContrato2 = new Long(Long
							.parseLong(((ItemPagamento) ipe2).getNsu()));
				} else {
					numeroContrato2 = new Long(0);
				}

				if (numeroContrato1.compareTo(numeroContrato2) < 0) {
					CSIDebug
							.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoEventoTransacao -> -1 (1)");
					return -1;
				} else if (numeroContrato1.compareTo(numeroContrato2) == 0) {
					CSIDebug
							.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoEventoTransacao -> 0 (2)");
					return 0;
				} else {
					CSIDebug
							.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoEventoTransacao -> 1 (1)");
					return 1;
				}
			} catch (Throwable e) {
				CSIDebug
						.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoEventoTransacao -> 0 (Exception)");
				CSIDebug.println(e);
				return 0;
			}
		}

		public boolean equals(ItemPagamento ipe) {
			return super.equals(ipe);
		}
	};

	/**
	 * Returns 2 when the accumulator check or imprimeCNV fails, and 0 otherwise, even when a
	 * fiscal error interrupts the final printing and is only logged.
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		GerenciadorImpressoraPDV ecf = control.getGerenciadorImpressora();
		ArrayList linhasComprovante = new ArrayList();

		// Every two-column row is padded to this width, so all spacing below is derived from it.
		int tamanhoLinha = ecf.getTamanhoMaximoLinhaTexto();

		ParametrosInternacionalizacao inter = componente
				.getConfiguracao().getParametroInternacionalizacao();

		// The same description is validated against the cmos accumulators and then passed to
		// imprimeCNV.
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF02");

		String anfs[] = cmos.getAcumuladoresValidos();

		// On rejection the error goes to trataExcecaoMic and nothing is sent to the printer.
		if (!validaANF(ANF, anfs)) {
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
					"ANF nao incluido na impressora",
					new ExcecaoDadoInvalido(), componente
							.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente
							.getNumeroTransacao(), componente.getConfiguracao()
							.getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro);

			return 2;
		}

		if (cmos.getInformacoesPagamento() != null
				&& cmos.getInformacoesPagamento().tamanho() > 0) {

		}

		CSIDebug.println("Tamanho Linha" + tamanhoLinha);

		// One dash plus tamanhoLinha-1 appended gives a full-width rule; e.g. width 48 gives 48
		// dashes. A width of 1 or less still yields a single dash.
		String linhaTracejada = "-";

		for (int i = 0; i < tamanhoLinha - 1; i++) {
			linhaTracejada = linhaTracejada + "-";
		}

		CSIDebug.println("Linha Tracejada: " + linhaTracejada);

		// Running sum of the amounts printed on the payment-item rows below.
		CSIBigDecimal valorCNV = CSIBigDecimal.ZERO;

		String formaUsada = ParametrosGeraisPDV
				.getDescricao("COMPROVANTE");

		try {
			// Runs before any text is built. A fiscal error is reported under "ERRO_INICIO_CNF";
			// any other exception returns 2 without being reported.
			ecf.imprimeCNV(formaUsada, ANF, cmos.getValorTotal());
		} catch (ExcecaoErroFiscal e) {

			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente
					.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");

			return 2;

		} catch (Exception e) {
			return 2;
		}

		String linha = "";

		linha = "OPERACAO AVULSA";

		linha = StringUtil.centraliza(linha, tamanhoLinha);

		linhasComprovante.add(linha);

		// A "\n" entry adds a blank line only when the printer is not in emulated fiscal mode; the
		// same check guards the closing rule and the transaction line.
		if (!ecf.isModoFiscalEmulada()) {
			linhasComprovante.add("\n");
		}

		int tamanho = 0;

		// The gap is the width minus both labels; e.g. width 40 leaves 40-6-5=29 columns for the
		// completaString filler between NUMERO and VALOR.
		tamanho = tamanhoLinha - "NUMERO".length() - "VALOR".length();

		linha = "NUMERO"
				+ StringUtil.completaString("", tamanho, ' ', 3) + "VALOR";

		linhasComprovante.add(linha);

		ConjuntoInformacoesPagamento conjuntoInformacoesPagamento = cmos
				.getInformacoesPagamento();
		Object ipeArray[] = new Object[0];
		ipeArray = conjuntoInformacoesPagamento.collection().toArray();
		// Sorting puts the rows in ascending document-number order on the receipt.
		Arrays.sort(ipeArray, new ComparadorConjuntoInformacoesPagamento());

		for (int i = 0; i < ipeArray.length; i++) {

			InformacoesPagamento informacoesPagamento = (InformacoesPagamento) ipeArray[i];

			String numero = informacoesPagamento.getNumeroDoc();
			String valor = "R$ "
					+ inter.numeroToString(informacoesPagamento
							.getValorPagamento());

			// The document number must be non-null here because its length is taken, even though
			// the comparator accepts null.
			tamanho = tamanhoLinha - numero.length() - valor.length();

			linha = numero
					+ StringUtil.completaString("", tamanho, ' ', 3) + valor;

			linhasComprovante.add(linha);
		}

		linhasComprovante.add(linhaTracejada);

		String total = inter.numeroToString(cmos.getValorTotal());

		// "R$ " is appended separately, so its three characters are subtracted along with the
		// label and the formatted total.
		tamanho = tamanhoLinha - "TOTAL".length() - "R$ ".length()
				- total.length();

		linha = "TOTAL"
				+ StringUtil.completaString("", tamanho, ' ', 3) + "R$ " + total;

		linhasComprovante.add(linha);

		// Without a pending payment, each transaction event is printed as a form/value row.
		// Otherwise a single GENERICA row shows cmos.getTotalDivida().
		if (!cmos.emPagtoPendente()) {
			ConjuntoEventoTransacao conjuntoEventoTransacao = cmos
					.getConjuntoEventoTransacao();
			Enumeration elementos = conjuntoEventoTransacao.elementos();
			int tamanhoConjuntoEventoTransacao = conjuntoEventoTransacao
					.tamanho();
			// Sized from tamanho() and filled from elementos(); if the enumeration yields more
			// elements than tamanho() reports, the array index overflows.
			Object ipeArray1[] = new Object[tamanhoConjuntoEventoTransacao];
			for (int i = 0; elementos.hasMoreElements();) {
				EventoTransacao evTran = (EventoTransacao) elementos
						.nextElement();
				ipeArray1[i++] = evTran;
			}

			Arrays
					.sort(ipeArray1, new ComparadorConjuntoEventoTransacao());

			for (int j = 0; j < ipeArray1.length; j++) {
				// Every event must be an ItemPagamento: unlike the comparator, this cast is
				// outside any try.
				ItemPagamento itemPagamento = (ItemPagamento) ipeArray1[j];

				String forma = "";
				String valor = "";

				// A receipt that is neither cash nor deferred leaves forma and valor empty, so its
				// row is only padding.
				if (itemPagamento.getRecebimento() instanceof RecebimentoAVista) {
					RecebimentoAVista recebimentoAVista = (RecebimentoAVista) itemPagamento
							.getRecebimento();
					valorCNV = valorCNV.add(recebimentoAVista.getValorBruto());
					forma = recebimentoAVista.getIdFormaImpressora();
					valor = "R$ "
							+ inter.numeroToString(recebimentoAVista
									.getValorBruto());
				} else if (itemPagamento.getRecebimento() instanceof RecebimentoAPrazo) {
					RecebimentoAPrazo recebimentoAPrazo = (RecebimentoAPrazo) itemPagamento
							.getRecebimento();
					// For deferred receipts a positive entrada is taken off the gross value; e.g.
					// gross 300 with entrada 100 prints and adds 200. A null or non-positive
					// entrada subtracts 0.
					CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
					if (recebimentoAPrazo != null
							&& recebimentoAPrazo.getEntrada() != null
							&& recebimentoAPrazo.getEntrada().getValorBruto() != null
							&& recebimentoAPrazo.getEntrada().getValorBruto()
									.greater(CSIBigDecimal.ZERO)) {
						valEntradaCartaoProprio = recebimentoAPrazo
								.getEntrada().getValorBruto();
					}
					forma = recebimentoAPrazo.getIdFormaImpressora();
					valor = "R$ "
							+ inter
									.numeroToString(recebimentoAPrazo
											.getValorBruto().subtract(
													valEntradaCartaoProprio));
					valorCNV = valorCNV.add((recebimentoAPrazo.getValorBruto())
							.subtract(valEntradaCartaoProprio));
				}

				// Same layout as the header: form id on the left and amount on the right, filling
				// the full width.
				tamanho = tamanhoLinha - forma.length() - valor.length();

				linha = forma
						+ StringUtil.completaString("", tamanho, ' ', 3)
						+ valor;

				linhasComprovante.add(linha);
			}

		} else {
			// Fixed label used when a payment is pending; the amount comes from the debt total
			// rather than from individual items.
			String forma = "GENERICA";

			String valor = "R$ "
					+ inter.numeroToString(cmos.getTotalDivida());

			tamanho = tamanhoLinha - forma.length() - valor.length();

			linha = forma
					+ StringUtil.completaString("", tamanho, ' ', 3)
					+ valor;

			linhasComprovante.add(linha);
		}

		if (!ecf.isModoFiscalEmulada()) {
			linhasComprovante.add(linhaTracejada);
			linhasComprovante.add("\n");
		}

		// Printed only when cmos has a transaction number above 0; componente must be a PDV here,
		// or the cast fails.
		if (!ecf.isModoFiscalEmulada()) {
			int numTrans = cmos.getNumeroTransacao();

			if (numTrans > 0) {
				linha = ((PDV) componente).getNsuOperAut(numTrans,
						tamanhoLinha);
				linha = StringUtil.centraliza(linha, tamanhoLinha);

				linhasComprovante.add(linha);
			}
		}

		try {
			// Printing starts only after every line is built. A fiscal error here is printed to
			// the stack trace and the loop still runs.
			ecf.iniciaCNF();
		} catch (ExcecaoErroFiscal e1) {
			e1.printStackTrace();
		}

		String linhaImpressa = "";

		try {
			// A fiscal error on any line skips the remaining lines, is logged, and the method
			// still returns 0.
			for (int i = 0; i < linhasComprovante.size(); i++) {
				linhaImpressa = (String) linhasComprovante.get(i);
				ecf.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
			}
		} catch (ExcecaoErroFiscal e) {
			CSIDebug
					.println("MicImprimeCupomOperacaoAvulsa :: ExcecaoErroFiscal :: "
							+ e);
		}
		return 0;
	}
}
