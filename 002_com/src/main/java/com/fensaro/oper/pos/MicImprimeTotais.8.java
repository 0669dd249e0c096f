/*
 * Builds the printed lines for the reversals ("estornos") block of a point-of-sale totals report.
 * Operation totals are sorted by an order table, and each operation's receipt totals are summed
 * into one line. The CMOS vale-troca amount and a grand total come next. After that comes a detail
 * block for extensible operation totals, then a block of cancellation amounts kept in static
 * fields. The flag passed to estornos chooses between day-wide and operator values. Because the
 * cancellation fields are static and estornos zeroes most of them before returning, they must be
 * accumulated again before each call.
 */
package com.fensaro.oper.pos;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperacaoExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

abstract public class MicImprimeTotais extends MicroOperacao {
	/**
	 * Copied from the estornos argument. The value 1 selects the day-wide CMOS and static totals,
	 * and any other value selects the operator values.
	 */
	private int imprimirTotalDia =0;

	/**
	 * These static fields are shared by all instances. This one is printed in both modes and is
	 * not among the values zeroed at the end of estornos, so it keeps its amount across calls.
	 */
	private static CSIBigDecimal valorCancelamentoGarantiaComplementar = CSIBigDecimal.ZERO;
	/**
	 * Printed when imprimirTotalDia is 1, while the operator counterpart below is printed
	 * otherwise; estornos zeroes both.
	 */
	private static CSIBigDecimal valorCancelamentoSeguroPortateis = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoSeguroPortateisOperador = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoFrete = CSIBigDecimal.ZERO;
	/**
	 * Day mode prints CancPedido plus Anulacao of these four assistance amounts, and operator mode
	 * prints CancPedidoOperador plus Operador; estornos zeroes all four.
	 */
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorOperador = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorCancPedidoOperador = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorAnulacao = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorCancPedido = CSIBigDecimal.ZERO;
	/**
	 * Paired the same way as the assistance amounts: day mode sums CancPedido and Anulacao, and
	 * operator mode sums the two Operador fields.
	 */
	private static CSIBigDecimal valorCancelamentoInstalaBemOperador = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoInstalaBemCancPedidoOperador = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoInstalaBemAnulacao = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoInstalaBemCancPedido = CSIBigDecimal.ZERO;
	
	//Cancelamento da Casa Mobiliada
	private static CSIBigDecimal valorCancelamentoCasaMobiliadaOperador = CSIBigDecimal.ZERO;
	/**
	 * Printed in day mode, with the Operador value printed otherwise. The section header test in
	 * estornos checks both fields whatever the mode.
	 */
	private static CSIBigDecimal valorCancelamentoCasaMobiliadaAnulacao = CSIBigDecimal.ZERO;
	
	private static CSIBigDecimal valorCancelamentoCompraProteida = CSIBigDecimal.ZERO;

	/**
	 * Scratch value for estornos. It is loaded from CMOS and zeroed after the first block, then
	 * loaded again in the detail block and left holding that value on return.
	 */
	protected static CSIBigDecimal valoresValeTroca = CSIBigDecimal.ZERO;
	
	/**
	 * Orders receipt totals by the description of their associated payment form, so "CARTAO" sorts
	 * before "DINHEIRO". If pdv is null or a lookup throws ExcecaoNaoLocal, the description that
	 * was not fetched stays "".
	 */
	class ComparadorTotalRecebimento implements Comparator {
		
		public int compare(Object totRec1, Object totRec2) {
			String v1 = "";
			String v2 = "";
			try {
				if (pdv != null) {

					v1 = pdv.buscaDescricaoForma(((TotalRecebimento) totRec1).getFormaAssociada());
					v2 = pdv.buscaDescricaoForma(((TotalRecebimento) totRec2).getFormaAssociada());
				}
			} catch (ExcecaoNaoLocal e) {
			}
			// Two empty descriptions compare as 0, and Arrays.sort on objects is stable, so such
			// receipts keep their original relative order.
			return v1.compareTo(v2);
		}

		/**
		 * Takes a TotalRecebimento and so is an overload; Arrays.sort only calls compare.
		 */
		public boolean equals(TotalRecebimento totRec2) {
			return super.equals(totRec2);
		}
	}

	/**
	 * Each operation type is turned into its description, then replaced by the key stored under it
	 * in hashOrdemEstornos when hashOrdemOperacoes is non-null. The keys compare as strings, so
	 * "10" sorts before "9" unless padded.
	 */
	class ComparadorTotalEstornosIndice implements Comparator {
		
		public int compare(Object totOp1, Object totOp2) {
			String v1 = "";
			String v2 = "";
			if (pdv != null) {

				v1 = TiposOperacao.getDescricao(((TotalOperacao) totOp1).getTipoDeOperacao());
				v2 = TiposOperacao.getDescricao(((TotalOperacao) totOp2).getTipoDeOperacao());
				if (hashOrdemOperacoes != null) {
					v1 = (String) hashOrdemEstornos.get(v1);
					v2 = (String) hashOrdemEstornos.get(v2);
				}

			}
			// A type with no key gives null, and the pair is then treated as equal.
			if (v1 != null && v2 != null)
				return v1.compareTo(v2);
			else
				return 0;
		}

		public boolean equals(TotalRecebimento totRec2) {
			return super.equals(totRec2);
		}
	}

	/**
	 * Needs a pdv with peripherals, a printer, CMOS and configuration. Returns the report lines in
	 * print order, stores the mode flag in the instance and zeroes the static cancellation amounts
	 * listed at the end.
	 */
	protected final ConjuntoString estornos(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, int imprimirTotalDia) {
		ControladorPerifericos control = pdv.getPerifericos();
		this.imprimirTotalDia =	imprimirTotalDia;
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// Usable width for the centred title and dash rule. For example, a printer reporting 48
		// columns gives 46.
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		// Blank spacer line ahead of the section title.
		ret.inclui("          ");
		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP323"), tam));
		ret.inclui(StringUtil.completaString("", tam, '-', true));

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		TotalOperacao totalOperacao = null;

		CSIBigDecimal total = new CSIBigDecimal("0");
		CSIBigDecimal valorImpresso = new CSIBigDecimal("0");

		int tamanho = 0;

		java.lang.Object[] totsArray = null;
		java.lang.Object[] totsArray1 = null;

		totsArray1 = Procedimentos.toArray(totaisOperacoes.elementos(), totaisOperacoes.tamanho());
		// The sorted array also drives the detail block later, so both blocks list operations in
		// the same order.
		Arrays.sort(totsArray1, new ComparadorTotalEstornosIndice());

		// The index advances inside the body. Operations rejected by the filter below
		// (PAGTO_GENERICO, credit and insurance types, or types that
		// verificaNaturezaOperacaoSaidaCaixa rejects) add nothing here.
		for (int j = 0; j < totsArray1.length;) {
			totalOperacao = (TotalOperacao) totsArray1[j++];

			// operações que não entram na lista de estornos
			if (totalOperacao != null && totalOperacao.getTipoDeOperacao() != null && totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_GENERICO") ||
				!verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao()) ||
				(totalOperacao.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) ||
				(totalOperacao.getTipoDeOperacao().equals("CREDITO_PESSOAL")) ||
				(totalOperacao.getTipoDeOperacao().equals("SEGURO_PREVIDENTE")))
				continue;

			// A fresh accumulator for each operation, so one operation's receipts never carry into
			// the next.
			TotalRecebimento tReceb = new TotalRecebimento();
			Enumeration tReceb1 = null;
			TotalRecebimento tReceb2 = null;
			tReceb1 = totalOperacao.listaTotaisRecebimentos();

			tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
			totsArray = Procedimentos.toArray(tReceb1, tamanho);
			// Sorting by payment form has no effect on the sum built below.
			Arrays.sort(totsArray, new ComparadorTotalRecebimento());

			for (int i = 0; i < totsArray.length;) {
				tReceb2 = (TotalRecebimento) totsArray[i++];
				// Adds every receipt value of the operation. For example, receipts of 30.00 and
				// 20.00 give 50.00.
				tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
			}
			valorImpresso = tReceb.getValor();

			// Operacoes de Troca nao devem ser impressas
			if (totalOperacao != null && totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA"))
				continue;

			// TROCA operations are summed above but skipped before this line, so they neither
			// print nor reach the total.
			ret.inclui(formataLinha(imp, TiposOperacao.getDescricao(totalOperacao.getTipoDeOperacao()), inter.numeroToString(valorImpresso)));
			// Running total of the printed operation lines only.
			total = total.add(tReceb.getValor());
		}

		// Estorno do Vale Troca
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
		// Day mode takes the accumulated vale-troca total from CMOS, and other modes take the
		// current value. A nonzero amount gets its own line and joins the total: operations of
		// 50.00 and 15.00 with 10.00 of vale troca give 75.00.
		if (this.imprimirTotalDia == 1) {
			valoresValeTroca = cmos.getTotalValorValeTrocaEmitidos();
		} else {
			valoresValeTroca = cmos.getValorValeTrocaEmitidos();
		}
		if (!valoresValeTroca.equals(CSIBigDecimal.ZERO)) {
			ret.inclui(formataLinha(imp, "TROCA DE MERCADORIA", inter.numeroToString(valoresValeTroca)));
			total = total.add(valoresValeTroca);
		}
		// Zeroed so the detail block below reloads it from CMOS instead of reusing this value.
		valoresValeTroca = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04"), inter.numeroToString(total)));

		// Adiciona os detalhamentos da operacao de estorno
		Vector linhasDetalheOperacao = new Vector();
		// Walks the same sorted array again, filtered rows included, and keeps only
		// TotalOperacaoExtensivel entries with a non-null detail amount. valTemp collects the
		// detail total.
		if (totsArray1 != null) {
			CSIBigDecimal valTemp = CSIBigDecimal.ZERO;
			CSIBigDecimal valor = CSIBigDecimal.ZERO;
			for (int j = 0; j < totsArray1.length;) {
				totalOperacao = (TotalOperacao) totsArray1[j++];
				if (totalOperacao != null && totalOperacao instanceof TotalOperacaoExtensivel) {

					TotalOperacaoExtensivel totExtensivel = ((TotalOperacaoExtensivel) totalOperacao);

					if (totExtensivel.getDetalhamentoOperacao() != null) {

						valor = totExtensivel.getDetalhamentoOperacao();

						valTemp = valTemp.add(valor);
						
						CSIBigDecimal valTemporario = CSIBigDecimal.ZERO;
						// Copies the detail amount into a separate zero-based value before
						// formatting.
						valTemporario = valTemporario.add(valor);

						// em caso de falha na formatação, mantém "0.00"
						String valorTemporario = "0.00";
						// If formatting throws, the line still prints, showing "0.00".
						try {
							valorTemporario = inter.numeroToString(valTemporario);
						} catch (Exception ie) {
						}
						linhasDetalheOperacao.add(formataLinhaDetalheOperacaoEstorno(imp, TiposOperacao.getDescricao(totalOperacao.getTipoDeOperacao()), valorTemporario));
					}
				}
			}

			// Either CMOS value counts here whatever the mode. The header can therefore print even
			// when the vale-troca line below does not, for example in operator mode with only the
			// day total nonzero.
			if ((linhasDetalheOperacao != null && !linhasDetalheOperacao.isEmpty()) || !cmos.getTotalValorValeTrocaEmitidos().equals(CSIBigDecimal.ZERO)
				|| !cmos.getValorValeTrocaEmitidos().equals(CSIBigDecimal.ZERO)) {
				ret.inclui(" ");
				ret.inclui(MensagensPDV.getDescricao("MSG_ANUL_5"));
				for (int i = 0; i < linhasDetalheOperacao.size(); i++) {
					ret.inclui((String) linhasDetalheOperacao.get(i));
				}

				// == VALE TROCA ================================================//
				if (this.imprimirTotalDia == 1) {
					// Reloaded because it was zeroed after the first block, using the same mode
					// rule as before.
					valoresValeTroca = cmos.getTotalValorValeTrocaEmitidos();
				} else {
					valoresValeTroca = cmos.getValorValeTrocaEmitidos();
				}
				if (!valoresValeTroca.equals(CSIBigDecimal.ZERO)) {
					ret.inclui(formataLinhaDetalheOperacaoEstorno(imp, "TROCA DE MERCADORIA", inter.numeroToString(valoresValeTroca)));
					valTemp = valTemp.add(valoresValeTroca);
				}
				// ==============================================================//

				// imprimir o total das operacoes detalhadas
				String valorTotalTemporario = "0.00";
				try {
					valorTotalTemporario = inter.numeroToString(valTemp);
				}catch (Exception e) {}
				// The trailing space on the label is part of the printed text of this total line.
				ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04") + " ", valorTotalTemporario));
			}
		}

		// Day mode combines the order-cancellation and annulment amounts, while operator mode
		// combines the two operator amounts.
		CSIBigDecimal valorCancelamentoAssistenciaComputadorImprimir = CSIBigDecimal.ZERO;
		
		if(this.imprimirTotalDia == 1){
			valorCancelamentoAssistenciaComputadorImprimir = valorCancelamentoAssistenciaComputadorCancPedido.add(valorCancelamentoAssistenciaComputadorAnulacao);
		}else{
			valorCancelamentoAssistenciaComputadorImprimir = valorCancelamentoAssistenciaComputadorCancPedidoOperador.add(valorCancelamentoAssistenciaComputadorOperador);
		}
		
		CSIBigDecimal valorCancelamentoInstalaBemImprimir = CSIBigDecimal.ZERO;
		
		if(this.imprimirTotalDia == 1){
			valorCancelamentoInstalaBemImprimir = valorCancelamentoInstalaBemCancPedido
					.add(valorCancelamentoInstalaBemAnulacao);
		}else{
			valorCancelamentoInstalaBemImprimir = valorCancelamentoInstalaBemCancPedidoOperador
					.add(valorCancelamentoInstalaBemOperador);
		}
		
		CSIBigDecimal valorCancelamentoSeguroPortateisImprimir = CSIBigDecimal.ZERO;
		
		if(this.imprimirTotalDia == 1){
			valorCancelamentoSeguroPortateisImprimir = valorCancelamentoSeguroPortateis;
		}else{
			valorCancelamentoSeguroPortateisImprimir = valorCancelamentoSeguroPortateisOperador;
		}

		// The garantia, frete, compra protegida and both casa mobiliada fields are tested whatever
		// the mode. So in operator mode, a nonzero annulment-only casa mobiliada value prints the
		// header and a total of zero.
		if (!valorCancelamentoGarantiaComplementar.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoFrete.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoCompraProteida.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoAssistenciaComputadorImprimir.equals(CSIBigDecimal.ZERO) || 
			!valorCancelamentoSeguroPortateisImprimir.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoInstalaBemImprimir.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoCasaMobiliadaAnulacao.equals(CSIBigDecimal.ZERO) ||
			!valorCancelamentoCasaMobiliadaOperador.equals(CSIBigDecimal.ZERO)			
			) {
			ret.inclui("  ");
			ret.inclui(MensagensPDV.getDescricao("PDV1399").toUpperCase());

			// Sum of the cancellation lines printed in this section, printed at its end.
			CSIBigDecimal totalPFins = new CSIBigDecimal("0");
			
			if (!valorCancelamentoGarantiaComplementar.equals(CSIBigDecimal.ZERO)) {
				ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1056"), inter.numeroToString(valorCancelamentoGarantiaComplementar)));
				totalPFins = totalPFins.add(valorCancelamentoGarantiaComplementar);
			}
			if (!valorCancelamentoCompraProteida.equals(CSIBigDecimal.ZERO)) {
				ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1057"), inter.numeroToString(valorCancelamentoCompraProteida)));
				totalPFins = totalPFins.add(valorCancelamentoCompraProteida);
			}
			if (!valorCancelamentoFrete.equals(CSIBigDecimal.ZERO)) {
				ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("CANCELAMENTO_FRETE"), inter.numeroToString(valorCancelamentoFrete)));
				totalPFins = totalPFins.add(valorCancelamentoFrete);
			}
			// Both branches print the PDV1392 line and add it to the total when the chosen amount
			// is nonzero. They differ only in what their comments say.
			if (this.imprimirTotalDia == 1) {
				// Impressao do cancelamento de total 
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoAssistenciaComputadorImprimir - ").append(valorCancelamentoAssistenciaComputadorImprimir).toString());
				if(!valorCancelamentoAssistenciaComputadorImprimir.equals(CSIBigDecimal.ZERO)) {
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1392"),
							inter.numeroToString(valorCancelamentoAssistenciaComputadorImprimir)));
					totalPFins = totalPFins.add(valorCancelamentoAssistenciaComputadorImprimir);
				}
			} else {
				// Impressao do cancelamento do operador
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoAssistenciaComputadorImprimir - ").append(valorCancelamentoAssistenciaComputadorImprimir).toString());
				if(!valorCancelamentoAssistenciaComputadorImprimir.equals(CSIBigDecimal.ZERO)) {
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1392"),
							inter.numeroToString(valorCancelamentoAssistenciaComputadorImprimir)));
					totalPFins = totalPFins.add(valorCancelamentoAssistenciaComputadorImprimir);
				}
				
			}

			// valor de seguro portátil - estornos
			
			if (!valorCancelamentoSeguroPortateisImprimir.equals(CSIBigDecimal.ZERO)) {					
				// Uses the portable-insurance amount chosen for the mode above.
				ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("SEGURO_PORTATEIS_ESTORNO"), inter.numeroToString(valorCancelamentoSeguroPortateisImprimir)));
				totalPFins = totalPFins.add(valorCancelamentoSeguroPortateisImprimir);
			}
			
			
			// As with assistance, both branches print the PDV1393 line when the chosen install
			// amount is nonzero.
			if (this.imprimirTotalDia == 1) {
				// Impressao do cancelamento de total 
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoInstalaBemImprimir - ").append(valorCancelamentoInstalaBemImprimir).toString());
				if(!valorCancelamentoInstalaBemImprimir.equals(CSIBigDecimal.ZERO)) {
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1393"),
							inter.numeroToString(valorCancelamentoInstalaBemImprimir)));
					totalPFins = totalPFins.add(valorCancelamentoInstalaBemImprimir);
				}
			} else {			
				// Impressao do cancelamento do operador
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoInstalaBemImprimir - ").append(valorCancelamentoInstalaBemImprimir).toString());
				if(!valorCancelamentoInstalaBemImprimir.equals(CSIBigDecimal.ZERO)) {
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1393"),
							inter.numeroToString(valorCancelamentoInstalaBemImprimir)));
					totalPFins = totalPFins.add(valorCancelamentoInstalaBemImprimir);
				}
			}

			/**
			 * Casa Mobiliada
			 */
			
			if (this.imprimirTotalDia == 1) {
				// Day mode prints the annulment amount and operator mode the operator amount,
				// under the same message key.
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoCasaMobiliadaAnulacao - ").append(valorCancelamentoCasaMobiliadaAnulacao).toString());
				if(!valorCancelamentoCasaMobiliadaAnulacao.equals(CSIBigDecimal.ZERO)){					
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("CASA_MOBILIADA_ESTORNO"), inter.numeroToString(valorCancelamentoCasaMobiliadaAnulacao)));
					totalPFins = totalPFins.add(valorCancelamentoCasaMobiliadaAnulacao);
				}
			} else {			
				CSIDebug.println(new StringBuffer().append("MicImprimeTotais::valorCancelamentoCasaMobiliadaOperador - ").append(valorCancelamentoCasaMobiliadaOperador).toString());				
				if(!valorCancelamentoCasaMobiliadaOperador.equals(CSIBigDecimal.ZERO)){					
					ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("CASA_MOBILIADA_ESTORNO"), inter.numeroToString(valorCancelamentoCasaMobiliadaOperador)));
					totalPFins = totalPFins.add(valorCancelamentoCasaMobiliadaOperador);
				}				
			}			
			
			
			// Section total, labelled with the same message as the earlier totals.
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04") + " ", inter.numeroToString(totalPFins)));
		}

		// zera os totais
		valorCancelamentoFrete = CSIBigDecimal.ZERO;
		// These resets run even when the section was not printed, so each call consumes the
		// amounts accumulated since the last one. valorCancelamentoGarantiaComplementar is not
		// reset here.
		valorCancelamentoSeguroPortateis = CSIBigDecimal.ZERO;
		valorCancelamentoSeguroPortateisOperador = CSIBigDecimal.ZERO;		
		valorCancelamentoCompraProteida = CSIBigDecimal.ZERO;

		valorCancelamentoAssistenciaComputadorAnulacao = CSIBigDecimal.ZERO;
		valorCancelamentoInstalaBemAnulacao = CSIBigDecimal.ZERO;
		
		valorCancelamentoAssistenciaComputadorCancPedido = CSIBigDecimal.ZERO;
		valorCancelamentoInstalaBemCancPedido = CSIBigDecimal.ZERO;
		
		valorCancelamentoAssistenciaComputadorOperador = CSIBigDecimal.ZERO;
		valorCancelamentoInstalaBemOperador = CSIBigDecimal.ZERO;
		
		valorCancelamentoAssistenciaComputadorCancPedidoOperador = CSIBigDecimal.ZERO;
		valorCancelamentoInstalaBemCancPedidoOperador = CSIBigDecimal.ZERO;
		
		// Casa Mobiliada
		valorCancelamentoCasaMobiliadaOperador = CSIBigDecimal.ZERO;
		valorCancelamentoCasaMobiliadaAnulacao = CSIBigDecimal.ZERO;
		
		// Returned in print order, with the static cancellation amounts already cleared for the
		// next period.
		return ret;
		
	}
	
}
