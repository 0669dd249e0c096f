/*
 * Prints a non-fiscal receipt that cancels a standalone payment operation on the fiscal printer.
 * processa first calls criaCupomCancOperacaoAvulso to build the receipt text. That method finds
 * the transaction locally, then remotely, through buscaTransacaoLocalRemota, and as a side effect
 * stores the summed payment value in valorCNV. processa then updates the operator display, checks
 * that the ANF02 accumulator is configured in the CMOS, registers the non-fiscal entry for
 * valorCNV, opens the non-fiscal receipt and prints the lines one by one. Two inner comparators
 * sort payments by document number and payment events by NSU before printing.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;




public class MicImprimeCancelamentoContratoAvulso extends MicResgataCupom {

	/**
	 * Value registered on the non-fiscal accumulator. It starts at 0.01 and is replaced by the
	 * summed payment total each time the receipt builder reaches its totals. It therefore keeps
	 * the last total between calls on the same instance, and stays unchanged when no payment
	 * transaction is found.
	 */
	private CSIBigDecimal valorCNV = new CSIBigDecimal("0.01");


	/**
	 * Returns 2 when the display, the accumulator check or the CNV registration fails. Otherwise
	 * it returns 0, even if opening the receipt or printing lines failed, since those errors are
	 * only logged.
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
                    
                    
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		GerenciadorImpressoraPDV ecf = control.getGerenciadorImpressora();
		ArrayList linhasComprovante = new ArrayList();

                    
		// Must run before imprimeCNV, because building the lines is what sets valorCNV to the
		// payment total. A null result means no payment transaction was found: the CNV is still
		// registered with the previous value and no text lines are printed.
		linhasComprovante = criaCupomCancOperacaoAvulso(componente);
		CSIDebug.println(
			"MicImprimeCupomOperacaoAvulsa :: processa :: linhasComprovante = "
				+ linhasComprovante);
		String linhaImpressa = "";

			

		try {
			// A display or keyboard failure aborts before anything is sent to the printer, and is
			// reported with error code ERRO9.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErroUm =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}


		// ANF02 gives the non-fiscal accumulator that the CNV entry is registered on.
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF02");

		// The accumulator must be among those the CMOS lists as valid; otherwise a business-rule
		// error is raised and nothing is printed.
		String[] anfs = cmos.getAcumuladoresValidos();
		if (!validaANF(ANF, anfs)) {
			TransacaoErroRN transacaoErro =
				TransacaoErroRN.getTransacao(
					"ANF nao incluido na impressora",
					new ExcecaoDadoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

		// Registers the non-fiscal entry under the COMPROVANTE payment form. A fiscal error is
		// reported as ERRO_INICIO_CNF; any other exception returns 2 without being reported.
		try {
			ecf.imprimeCNV(formaUsada, ANF, valorCNV);
		} catch (ExcecaoErroFiscal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro Fiscal " + e.getCodigoErroFiscal(),
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
			return 2;
		} catch (Exception e) {
			return 2;
		}
		// Failing to open the non-fiscal receipt is not fatal: errors are logged and the line
		// printing below is still attempted.
		try {
			ecf.iniciaCNF();
		}catch (ExcecaoErroFiscal e1) {
			CSIDebug.println("MicImprimeCancelamentoContratoAvulso::" + e1);
		}catch (ExcecaoNaoLocal e) {
			CSIDebug.println("MicImprimeCancelamentoContratoAvulso::" + e);
		}
		// The try encloses the whole loop, so the first failing line stops the remaining ones; the
		// error is logged and the method still returns 0.
		try {
			if (linhasComprovante != null) {
				for (int i = 0; i < linhasComprovante.size(); i++) {
					linhaImpressa = (String) linhasComprovante.get(i);
					ecf.imprimeTexto(linhaImpressa);
					CSIDebug.println(linhaImpressa);
				}
			}

		} catch (ExcecaoErroFiscal e) {
			CSIDebug.println(
				"MicImprimeCupomOperacaoAvulsa :: ExcecaoErroFiscal :: " + e);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(
				"MicImprimeCupomOperacaoAvulsa :: ExcecaoNaoLocal :: " + e);
		}

		return 0;
	}


	/**
	 * Builds the receipt lines in this order: a centred title and reason, a NUMERO/VALOR header,
	 * one row per payment document sorted by number, a dashed rule and the total, the payment-form
	 * rows, another rule and, when available, a centred NSU line. Returns null when the
	 * transaction is missing or is not a payment.
	 */
	private ArrayList criaCupomCancOperacaoAvulso(Componente componente) {


		ArrayList linhasComprovante = new ArrayList();
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV ecf = control.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		int tamanhoLinha = ecf.getTamanhoMaximoLinhaTexto();
		ParametrosInternacionalizacao inter =
			componente.getConfiguracao().getParametroInternacionalizacao();
		String linha = "";

		Transacao transacao = buscaTransacaoLocalRemota(componente);
		if (transacao == null) {
			return null;
		}
		if (!(transacao instanceof TransacaoPagamento)) {
			return null;
		}

		TransacaoPagamento transacaoPagamento =
			(TransacaoPagamento) transacao;
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

		CSIDebug.println("Tamanho Linha" + tamanhoLinha);

		// Starts with one dash and adds tamanhoLinha - 1 more, so a 40-column printer gets 40
		// dashes; a width of 1 or less still yields a single dash.
		String linhaTracejada = "-";
		for (int i = 0; i < tamanhoLinha - 1; i++) {
			linhaTracejada = linhaTracejada + "-";
		}
		CSIDebug.println("Linha Tracejada: " + linhaTracejada);


		linha = "CANCELAMENTO DE OPERACAO AVULSA";

		linha = StringUtil.centraliza(linha, tamanhoLinha);
		linhasComprovante.add(linha);

		linha = "MOTIVO DO CANCELAMENTO: ";
		// The reason text is appended only when the CMOS holds one; otherwise the line shows just
		// the label.
		if (cmos.getMotivoDevolucao() != null) {
			linha = linha + cmos.getMotivoDevolucao();
		}

		linha = StringUtil.centraliza(linha, tamanhoLinha);
		linhasComprovante.add(linha);

		linhasComprovante.add("\n");

		// Space left between the two header words. With 40 columns it is 40 - 6 - 5 = 29, and the
		// padding call below receives one less, 28.
		int tamanho =
			tamanhoLinha
				- "NUMERO".length()
				- "VALOR".length();
		linha =
			"NUMERO"
				+ StringUtil.completaString("", tamanho - 1, ' ', 3)
				+ "VALOR";
		linhasComprovante.add(linha);

		ConjuntoInformacoesPagamento conjuntoInformacoesPagamento =
			transacaoPagamento.getInfoPagamentos();

		// Payments are copied to an array so they can be sorted by numeric document number before
		// printing.
		Object[] infoPagamentosArray = conjuntoInformacoesPagamento.collection().toArray();
		Arrays.sort(infoPagamentosArray, new ComparadorConjuntoInformacoesPagamento());
		for (int i = 0; i < infoPagamentosArray.length; i++) {
			InformacoesPagamento informacoesPagamento =
				(InformacoesPagamento) infoPagamentosArray[i];

			String numero = informacoesPagamento.getNumeroDoc();
			String valor =
				"R$ "
					+ inter.numeroToString(
						informacoesPagamento.getValorPagamento());
			// Right-aligns the value in each row. With 40 columns, a 3-character document number
			// and an 8-character value leave 40 - 3 - 8 = 29 for padding.
			tamanho = tamanhoLinha - numero.length() - valor.length();
			linha =
				numero
					+ StringUtil.completaString("", tamanho, ' ', 3)
					+ valor;
			linhasComprovante.add(linha);

			valorTotal = valorTotal.add(informacoesPagamento.getValorPagamento());
		}
		// Shared with processa, which registers this amount on the non-fiscal accumulator.
		valorCNV = valorTotal;
		linhasComprovante.add(linhaTracejada);
		String total = inter.numeroToString(valorTotal);
		tamanho =
			tamanhoLinha
				- "TOTAL".length()
				- "R$ ".length()
				- total.length();
		linha =
			"TOTAL"
				+ StringUtil.completaString("", tamanho, ' ', 3)
				+ "R$ "
				+ total;
		linhasComprovante.add(linha);

		// Without a pending payment, the individual payment events are listed; with one, a single
		// GENERICA row shows the CMOS total debt instead.
		if (cmos.emPagtoPendente() == false) {
			ConjuntoEventoTransacao conjuntoEventoTransacao =
				transacaoPagamento.getConjuntoEventoTransacoes();

			Enumeration elementos = conjuntoEventoTransacao.elementos();
			int tamanhoConjuntoEventoTransacao =
				conjuntoEventoTransacao.tamanho();
			// The array is sized from tamanho() and filled from the enumeration, so both must
			// report the same number of events. Every event is expected to be an ItemPagamento, as
			// the cast below requires.
			EventoTransacao[] ipeArray =
				new EventoTransacao[tamanhoConjuntoEventoTransacao];
			int i = 0;
			while (elementos.hasMoreElements()) {
				ipeArray[i++] = (EventoTransacao) elementos.nextElement();
			}
			Arrays.sort(ipeArray, new ComparadorConjuntoEventoTransacao());

			for (int j = 0; j < ipeArray.length; j++) {
				EventoTransacao eventoTransacao = ipeArray[j];
				ItemPagamento itemPagamento =
					(ItemPagamento) eventoTransacao;

				String forma = "";
				String valor = "";
				// Cash receipts print their gross value. Instalment receipts print the gross value
				// minus a positive down payment; for example, 300 gross with a 100 entry prints
				// 200. Other receipt types leave form and value empty, giving a row with just "R$
				// ".
				if (itemPagamento.getRecebimento() instanceof RecebimentoAVista) {
					RecebimentoAVista recebimentoAVista =
						(RecebimentoAVista) itemPagamento.getRecebimento();
					forma = recebimentoAVista.getIdFormaImpressora(); 
					valor =  inter.numeroToString(
							recebimentoAVista.getValorBruto());
				} else
					if (itemPagamento.getRecebimento() instanceof RecebimentoAPrazo) {
					RecebimentoAPrazo recebimentoAPrazo =
						(RecebimentoAPrazo) itemPagamento.getRecebimento();
					CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
						// A missing, null-valued or non-positive entry leaves the deduction at
						// zero.
						if (	(recebimentoAPrazo != null) &&
								(recebimentoAPrazo.getEntrada() != null) &&
								(recebimentoAPrazo.getEntrada().getValorBruto() != null) && 
								(recebimentoAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)) ){
							valEntradaCartaoProprio = recebimentoAPrazo.getEntrada().getValorBruto();
						}
					forma = recebimentoAPrazo.getIdFormaImpressora(); 
					valor =
						inter.numeroToString(
							recebimentoAPrazo.getValorBruto().subtract(valEntradaCartaoProprio));
				}
				valor = "R$ " + valor;

				tamanho = tamanhoLinha - forma.length() - valor.length();
				linha =
					forma
						+ StringUtil.completaString("", tamanho, ' ', 3)
						+ valor;

				linhasComprovante.add(linha);
			}
		} else {
			// Used while a payment is pending: one row with a fixed form label and the total debt
			// held in the CMOS, aligned the same way as the event rows.
			String forma = "GENERICA";
			String valor =
				"R$ "
					+ inter.numeroToString(cmos.getTotalDivida());
			tamanho = tamanhoLinha - forma.length() - valor.length();
			linha =
				forma
					+ StringUtil.completaString("", tamanho, ' ', 3)
					+ valor;
			linhasComprovante.add(linha);
		}
		linhasComprovante.add(linhaTracejada);
		linhasComprovante.add("\n");

		// If reading the transaction number fails, it stays 0 and the NSU line is skipped.
		int numTrans = 0;
		try {
			numTrans =
		cmos.getNumeroTransacao();
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		// The NSU line is printed only for a positive transaction number and when the printer is
		// not in emulated fiscal mode; this path casts the component to PDV.
		if (numTrans > 0 && !ecf.isModoFiscalEmulada()) {
			linha =
				((PDV) componente).getNsuOperAut(
					numTrans,
					tamanhoLinha);
			linha = StringUtil.centraliza(linha, tamanhoLinha);
			linhasComprovante.add(linha);
		}
		return linhasComprovante;
	}

	/**
	 * Looks the transaction up locally with the CMOS key, and falls back to a remote lookup when
	 * the local one reports not found or not local. Remote failures are logged and give null, as
	 * does any transaction that is not a payment.
	 */
	private Transacao buscaTransacaoLocalRemota(Componente componente) {
		GerenciadorCMOS cmos =
			(GerenciadorCMOS) componente.getPerifericos().getCmos();
		Transacao transacao = null;
		try {
			transacao =
				buscaTransacaoLocal(componente, cmos.getChaveTransacao());
		} catch (ExcecaoObjetoInexistente eoi) {
			try {
				transacao =
					buscaTransacaoRemota(
						componente,
						cmos.getChaveTransacao());
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			} catch (ExcecaoNaoLocal enl) {
				CSIDebug.println(enl);
			}
		} catch (ExcecaoNaoLocal enl) {
			try {
				transacao =
					buscaTransacaoRemota(
						componente,
						cmos.getChaveTransacao());
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			} catch (ExcecaoNaoLocal enl2) {
				CSIDebug.println(enl2);
			}
		}

		if (transacao != null) {
			if (!(transacao instanceof TransacaoPagamento)) {
				return null;
			}
		}
		return transacao;
	}

	/**
	 * Orders payment information by document number parsed as a long, with a null number counting
	 * as 0.
	 */
	class ComparadorConjuntoInformacoesPagamento implements Comparator {

		public int compare(Object ipe1, Object ipe2) 
		{
			try
			{
				Long numeroContrato1;
				if (((InformacoesPagamento)ipe1).getNumeroDoc() != null)
				{
					// The parse goes through InformacoesPagamentoExtensivel, so an element of
					// another type, or a non-numeric number, ends up in the catch.
					numeroContrato1 = new Long(Long.parseLong( ((InformacoesPagamentoExtensivel)ipe1).getNumeroDoc()));
				}
				else
				{
				numeroContrato1 = new Long(0);
				}
				Long numeroContrato2;
				if (((InformacoesPagamento)ipe2).getNumeroDoc() != null)
				{
					numeroContrato2 = new Long(Long.parseLong(((InformacoesPagamentoExtensivel)ipe2).getNumeroDoc()));
				}
				else
				{
				numeroContrato2 = new Long(0);
				}
		
				if (numeroContrato1.compareTo(numeroContrato2) < 0)
				{
					CSIDebug.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoInformacoesPagamento -> -1 (1)");
					return -1;
				}
				else if(numeroContrato1.compareTo(numeroContrato2) == 0) {
					CSIDebug.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoInformacoesPagamento -> 0 (2)");
					return 0;
				}
				else {
					CSIDebug.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoInformacoesPagamento -> 1 (1)");
					return 1;
				}
			}catch (Throwable e) {
				CSIDebug.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoInformacoesPagamento -> 0 (Exception)");
				CSIDebug.println(e);
				return 0;			
			}
		}
		
		/**
		 * Overloads rather than overrides equals, and delegates to the inherited identity
		 * comparison.
		 */
		public boolean equals(InformacoesPagamento ipe) {
			return super.equals(ipe);
		}
	}
	
	/**
	 * Orders payment events by NSU parsed as a long, with the same rules as the payment
	 * comparator: a null NSU counts as 0 and a failure counts as equal.
	 */
	class ComparadorConjuntoEventoTransacao implements Comparator {

		public int compare(Object ipe1, Object ipe2) 
		{
			try
			{
				Long numeroContrato1;
				if (((ItemPagamento)ipe1).getNsu() != null)
				{
					numeroContrato1 = new Long(Long.parseLong( ((ItemPagamento)ipe1).getNsu()));
				}
				else
				{
					numeroContrato1 = new Long(0);
				}
				Long numeroContrato2;
				if (((ItemPagamento)ipe2).getNsu() != null)
				{
					numeroContrato2 = new Long(Long.parseLong(((ItemPagamento)ipe2).getNsu()));
				}
				else
				{
					numeroContrato2 = new Long(0);
				}
		
				if (numeroContrato1.compareTo(numeroContrato2) < 0)
				{
					CSIDebug.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoEventoTransacao -> -1 (1)");
					return -1;
				}
				else if(numeroContrato1.compareTo(numeroContrato2) == 0) {
					CSIDebug.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoEventoTransacao -> 0 (2)");
					return 0;
				}
				else
				{
					CSIDebug.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoEventoTransacao -> 1 (1)");
					return 1;
				}
			}catch (Throwable e) {
				CSIDebug.println("MicImprimeCupomOperacaoAvulsa :: ComparadorConjuntoEventoTransacao -> 0 (Exception)");
				CSIDebug.println(e);
				return 0;			
			}
		}
	
		public boolean equals(ItemPagamento ipe) {
			return super.equals(ipe);
		}
	}
	/**
	 * Returns true only when anf exactly matches an entry of anfs; a null on either side, or an
	 * empty array, gives false.
	 */
	protected final boolean validaANF(String anf, String[] anfs) {
		boolean isValido = false;
		CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = " + anf);
		if ((anf != null) && (anfs != null)) {
			for (int i = 0; i < anfs.length; i++) {
				CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
				if (anf.equals(anfs[i])) {
					isValido = true;
					break;
				}
			}
		}
		return isValido;
	}
}
