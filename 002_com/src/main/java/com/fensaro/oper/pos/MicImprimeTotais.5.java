/*
 * Builds the text of a point-of-sale totals report from operation totals grouped by payment form.
 * pagamentoDeContas returns the bill-payment block (PAGAMENTO_TITULO receipts minus matching cash
 * withdrawals). imprimeCabecalho sends a three-line header straight to the printer.
 * recebimentosPorForma groups receipts into general, PAGAMENTO_TITULO and PAGAMENTO_CARTAO_PROPRIO
 * sets and formats each through formataLinhasPorRecebimentos. The instance flags
 * houveEntradaOperador, desconsiderarSaldoCaixa and codPrimeiroOperador decide whether totals come
 * from the caller or from the CMOS, and errors are left in transacaoErroGenerico and
 * codigoMensagemGenerico before ExcecaoNaoLocal is thrown.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimentoDetalhado;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

public abstract class MicImprimeTotais extends MicroOperacao {

	/**
	 * Operator code passed to buscaSaldoCaixaPrimeiroOperador when a SALDO_CAIXA total is swapped
	 * for that operator's balance in recebimentosPorForma.
	 */
	private String codPrimeiroOperador = null;

    /**
     * When false and the caller passes an empty enumeration, recebimentosPorForma reads the
     * permanent operator total from the CMOS instead. When true together with
     * desconsiderarSaldoCaixa, SALDO_CAIXA totals are swapped for the first operator's balance.
     */
    private boolean houveEntradaOperador = false;

	/**
	 * Static, so it is shared by every instance; each recebimentosPorForma call overwrites it with
	 * a clone of its grand total.
	 */
	private static CSIBigDecimal valorTotalPorFormas = CSIBigDecimal.ZERO;

	/**
	 *Caso true a primeira entrada de operador para buscar o total operador
	 *permanente será desconsiderada.
	 */
	private boolean desconsiderarSaldoCaixa = false;

	/**
	 * Reset to zero at the start of recebimentosPorForma, then summed from getValorDescontos of
	 * each operation total processed there.
	 */
	private CSIBigDecimal totalDescontoPlanos = CSIBigDecimal.getZero();

    /**
     * Reset to zero at the start of each recebimentosPorForma call.
     */
    private CSIBigDecimal totalLiquido = CSIBigDecimal.getZero();

	/**
	 * Set just before recebimentosPorForma throws ExcecaoNaoLocal, together with
	 * codigoMensagemGenerico, so the caller can report the failure.
	 */
	protected TransacaoErro transacaoErroGenerico;

	/**
	 * Both error paths in recebimentosPorForma set the message code ERRO18.
	 */
	protected String codigoMensagemGenerico;

    /**
     * Orders TotalRecebimento entries by the description of their payment form, looked up through
     * the enclosing pdv. If pdv is null or the lookup throws, both strings stay empty and compare
     * equal. Arrays.sort on objects is stable, so such entries keep their input order.
     */
    class ComparadorTotalRecebimento implements Comparator {
		public int compare(Object totRec1, Object totRec2) {

            String v1 = "", v2 = "";
			try {
                if (MicImprimeTotais.this.pdv != null) {
                    v1 = MicImprimeTotais.this.pdv.buscaDescricaoForma(((TotalRecebimento) totRec1).getFormaAssociada());
                    v2 = MicImprimeTotais.this.pdv.buscaDescricaoForma(((TotalRecebimento) totRec2).getFormaAssociada());
                }
			} catch (ExcecaoNaoLocal e) {
				// Nao eh realmente esperado que aconteça esta exception ocorre através da busca da descrição da forma
			   // se acontecer as descricoes ficam vazias
			}

            return v1.compareTo(v2);
		}

		/**
		 * Takes a TotalRecebimento, so it overloads rather than overrides equals(Object); both
		 * versions end up in Object identity comparison.
		 */
		public boolean equals(TotalRecebimento totRec2) {
			return super.equals(totRec2);
		}
	}

	/**
	 * Returns null when no PAGAMENTO_TITULO total exists, and an empty set when nothing was
	 * received or withdrawn, so callers must handle both. Otherwise it returns a title, the
	 * received total with its detail lines, the withdrawal lines with their total, and a net line.
	 */
	protected final ConjuntoString pagamentoDeContas(PDV pdv,
			ConjuntoTotalOperacao totaisOperacoes,
			ConjuntoTotalRecebimento sangriaPorTipoOperacao)
			throws ExcecaoNaoLocal {

		ControladorPerifericos control = pdv.getPerifericos();

		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// Two columns narrower than the printer line; used for centring the title.
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;

		ConjuntoString ret = new ConjuntoString();

		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP111"),
				tam));

		CSIBigDecimal total = CSIBigDecimal.getZero();
		CSIBigDecimal outrasMoedas = CSIBigDecimal.getZero();
		boolean houveRecebimento = false;
		ParametrosInternacionalizacao inter = pdv.getConfiguracao()
				.getParametroInternacionalizacao();

		TotalRecebimento totalRec2 = null;

		int tamanho = 0;
		Object[] totsArray = null;

		// Retirando todos os totais referentes a pagamento de contas
		TotalOperacao totalOperacao;
		// A missing PAGAMENTO_TITULO key is the normal "no bill payments" case and ends the method
		// before anything is formatted.
		try {
			totalOperacao = totaisOperacoes
					.busca(new ChaveString("PAGAMENTO_TITULO"));
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}

		TotalRecebimento totalRec = new TotalRecebimento();
		Enumeration enumRecebimentos = totalOperacao.listaTotaisRecebimentos();
		// Ordenacao dos itens da sessao por descricao
		tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
		totsArray = Procedimentos.toArray(enumRecebimentos, tamanho);
		Arrays.sort(totsArray, new ComparadorTotalRecebimento());

		ArrayList linhasDetalhe = new ArrayList(0);
		int i = 0;
		// Default-currency receipts each get a detail line and add to totalRec. Receipts in any
		// other currency are only summed into outrasMoedas. houveRecebimento becomes true for any
		// element, even a zero one.
		while (i < totsArray.length) {
			totalRec2 = (TotalRecebimento) totsArray[i++];
			if (pdv.getConfiguracao().getMoedaPadrao().getChaveString().equals(
					totalRec2.getMoedaUtilizada())) {
				totalRec.setValor(totalRec.getValor().add(totalRec2.getValor()));
				linhasDetalhe.add(formataLinha(imp, pdv
						.buscaDescricaoForma(totalRec2.getFormaAssociada()),
						inter.numeroToString(totalRec2.getValor())));
			} else {
				outrasMoedas = outrasMoedas.add(totalRec2.getValor());
			}
			houveRecebimento = true;
		}
		// All non-default currencies are shown as a single IMP19 line rather than per form.
		if (outrasMoedas.greater(CSIBigDecimal.getZero())) {
			linhasDetalhe.add(formataLinha(imp, MensagensPDV
					.getDescricao("IMP19"), inter.numeroToString(outrasMoedas)));
		}
		// The printed total covers every currency: 100 in the default currency plus 20 in others
		// gives 120.
		totalRec.setValor(totalRec.getValor().add(outrasMoedas));

		// A combined sum of zero or less drops the detail lines and clears houveRecebimento, so
		// only withdrawals can still bring the section back.
		if (totalRec.getValor().greater(CSIBigDecimal.getZero())) {
			total = total.add(totalRec.getValor());
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP112"),
					inter.numeroToString(total)));
			for (int i1 = 0; i1 < linhasDetalhe.size(); i1++) {
				ret.inclui((String) linhasDetalhe.get(i1));
			}
		} else {
			houveRecebimento = false;
		}

		// Estornando todos os totais referentes a pagamento de contas ja
		// estornadas
		TotalRecebimentoDetalhado totalRecDet = new TotalRecebimentoDetalhado();

		TotalRecebimentoDetalhado totalSangria2 = null;
		Enumeration enumSangriaDet = sangriaPorTipoOperacao.elementos();
		// Ordenacao dos itens da sessao por descricao
		tamanho = sangriaPorTipoOperacao.tamanho();
		totsArray = Procedimentos.toArray(enumSangriaDet, tamanho);
		Arrays.sort(totsArray, new ComparadorTotalRecebimento());

		linhasDetalhe = new ArrayList(0);

		// O teste "instanceof" e usado porque a sangria de troco que devera
		// ser impressa nao pode ser utilizada aqui
		int i1 = 0;
		while (i1 < totsArray.length) {
			// Only TotalRecebimentoDetalhado entries carry an operation type, so other withdrawal
			// entries, such as change withdrawals, are skipped.
			if (totsArray[i1] instanceof TotalRecebimentoDetalhado) {
				totalSangria2 = (TotalRecebimentoDetalhado) totsArray[i1];
				// Only withdrawals in the default currency that were made for PAGAMENTO_TITULO
				// count here.
				if (pdv.getConfiguracao().getMoedaPadrao().getChaveString()
						.equals(totalSangria2.getMoedaUtilizada())
						&& totalSangria2.getTipoDeOperacao().equals(
								"PAGAMENTO_TITULO")) {
					totalRecDet.setValor(totalRecDet.getValor().add(
							totalSangria2.getValor()));
					linhasDetalhe.add(formataLinha(imp, MensagensPDV
							.getDescricao("IMP113")
							+ pdv.buscaDescricaoForma(totalSangria2
									.getFormaAssociada()), inter
							.numeroToString(totalSangria2.getValor())));
				}
			}
			i1++;
		}

		CSIBigDecimal totalSangria = CSIBigDecimal.getZero();
		// Unlike the receipts, the withdrawal detail lines are printed before their IMP114 total.
		if (totalRecDet.getValor().greater(CSIBigDecimal.getZero())) {
			totalSangria = totalSangria.add(totalRecDet.getValor());
			for (int i2 = 0; i2 < linhasDetalhe.size(); i2++) {
				ret.inclui((String) linhasDetalhe.get(i2));
			}
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP114"),
					inter.numeroToString(totalSangria)));
			houveRecebimento = true;
		}

		// The net line is receipts minus withdrawals. For example, 120 received and 30 withdrawn
		// prints 90. With only withdrawals of 30, total is still zero and it prints -30.
		if (houveRecebimento) {
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP115"),
					inter.numeroToString(total.subtract(totalSangria))));
		} else
			ret = new ConjuntoString();

		return ret;
	}

	/**
	 * Prints three lines directly to the printer: store and terminal, operator and authorizer,
	 * then movement date and current time. The operator recorded in the CMOS, when present,
	 * replaces the operator argument.
	 */
	protected final void imprimeCabecalho(Componente componente,
			String operador) throws ExcecaoDadoInvalido, ExcecaoNaoLocal,
			ExcecaoErroFiscal {

		GerenciadorImpressoraPDV imp = componente.getPerifericos()
				.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();
		// Same two-column margin as the other report methods.
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto() - 2;

		StringBuffer linha = new StringBuffer("");

		String loja = componente.getConfiguracao().getCodigoLoja();
		String pdv = componente.getConfiguracao().getNumeroComponente();

		Usuario oper = cmos.getOperador();
		if (oper != null)
			operador = oper.getCodigo();

		// Stays empty when no authorization is recorded, so that field prints blank.
		String autorizador = "";
		AutorizacaoUsuario autorizacao = null;

		// When the macro-operation needs authorization, the current authorization is shown.
		// Otherwise the one captured when the operator signed in is used.
		if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
			autorizacao = cmos.getAutorizacaoUsuario();
		else {
			// Sem necessidade de autorizar, usa a autorizacao da entrada do
			// operador.
			autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
		}

		if (autorizacao != null) {
			autorizador = autorizacao.getAutorizador().getChaveString();
		}

		Data dataMov = componente.getDataMovimento();
		String dataMovStr = componente.getConfiguracao()
				.getParametroInternacionalizacao().dataToString(dataMov);

		Hora hora = componente.getDataAtual().getHora();
		String horaStr = componente.getConfiguracao()
				.getParametroInternacionalizacao().horaToString(hora);

		// linha 1
		StringBuffer separador = new StringBuffer("");
		for (int i = 0; i < tamanhoLinha - 31; i++)
			separador.append(' ');
		linha.append(StringUtil.completaString(MensagensPDV
				.getDescricao("PDV188"), 8, '.', false));
		linha.append(':');
		// Values are padded to fixed widths so the columns line up between the first two lines.
		linha.append(StringUtil.completaString(loja, 7, ' ', true));
		linha.append(separador.toString());
		linha.append(StringUtil.completaString(MensagensPDV
				.getDescricao("PDV189"), 7, '.', false));
		linha.append(':');
		linha.append(StringUtil.completaString(pdv, 7, ' ', true));
		imp.imprimeTexto(linha.toString());

		// linha 2
		linha = new StringBuffer("");
		linha.append(StringUtil.completaString(MensagensPDV
				.getDescricao("PDV184"), 8, '.', false));
		linha.append(':');
		linha.append(StringUtil.completaString(operador, 7, ' ', true));
		linha.append(separador.toString());
		// Requires the PDV185 description to have at least 7 characters, otherwise substring
		// throws StringIndexOutOfBoundsException.
		linha.append(StringUtil.completaString(MensagensPDV.getDescricao(
				"PDV185").substring(0, 7), 7, '.', false));
		linha.append(':');
		linha.append(StringUtil.completaString(autorizador, 7, ' ', true));
		imp.imprimeTexto(linha.toString());

		// linha 3
		linha = new StringBuffer("");
		linha.append(StringUtil.completaString(MensagensPDV
				.getDescricao("PDV186"), 8, '.', false));
		linha.append(':');
		linha.append(StringUtil.completaString(dataMovStr, 11, ' ', true));
		separador = new StringBuffer("");
		for (int i = 0; i < tamanhoLinha - 35; i++)
			separador.append(' ');
		linha.append(separador.toString());
		linha.append(MensagensPDV.getDescricao("PDV187"));
		linha.append(':');
		linha.append(StringUtil.completaString(horaStr, 9, ' ', true));
		imp.imprimeTexto(linha.toString());

	}

	/**
	 * Returns report lines: a title, one block for general receipts, optional blocks for
	 * PAGAMENTO_TITULO and PAGAMENTO_CARTAO_PROPRIO, and a final "(A)" line with the sum of all
	 * three. It also updates totalDescontoPlanos and valorTotalPorFormas.
	 */
	protected final ArrayList recebimentosPorForma(PDV pdv,
			Enumeration totaisOperacoes, CSIBigDecimal fundoTroco,
			ConjuntoTotalRecebimento sangrias) throws ExcecaoNaoLocal {

		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		int tam = imp.getTamanhoMaximoLinhaTexto() - 2;

		/*
		 * Se estamos entrando aqui pela sequencia de estados implicita na
		 * macro, nossos totaisOperacoes serao somente o total temporario
		 * (totalOperador). Se nao houve entrada de um operador nesta macro
		 * (como no caso das impressoes posteriores
		 * (d.f.e.)), teremos que buscar o total do operador no CMOS.
		 *
		 */
		if (!houveEntradaOperador
				&& totaisOperacoes.hasMoreElements() == false) {
			// Any exception in this fallback is swallowed. totaisOperacoes then stays empty and
			// the report shows only headings and a zero total.
			if (cmos.getTotalOperadorPermanente() != null) {
				try {
                    // The CMOS total is filtered through removeFormasSangradas, and only its
                    // SALDO_CAIXA operation total is used.
                    TotalOperador totOperTemporario = removeFormasSangradas(cmos.getTotalOperadorPermanente(), true, pdv, cmos.getDiferenciadorChave());

					if (totOperTemporario != null) {
                        TotalOperacao totOperacaoTemp = totOperTemporario.buscaOtimizadaTotalOperacao("SALDO_CAIXA");
						ConjuntoTotalOperacao conj = new ConjuntoTotalOperacao();
						conj.inclui(totOperacaoTemp);
						totaisOperacoes = conj.elementos();
						CSIDebug
								.println("MicImprimeTotais :: processa :: cmos.getTotalOPeradorPermanente:: "
										+ cmos.getTotalOperadorPermanente());
					}
				} catch (Exception e) {

				}
			}
		}

		ArrayList ret = new ArrayList();
		// A blank line of spaces separates this block from whatever the caller printed before it.
		ret.add("          ");

		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP321"), tam));

		ret.add(StringUtil.completaString("", tam, '-', true));

		ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();
		ConjuntoTotalRecebimento conjuntoCCB = new ConjuntoTotalRecebimento();
		ConjuntoTotalRecebimento conjuntoFinivest = new ConjuntoTotalRecebimento();
		TotalRecebimento tReceb = new TotalRecebimento();
		TotalRecebimento tReceb2 = null;
		Enumeration tReceb1 = null;
		CSIBigDecimal total = new CSIBigDecimal("0");
        // Both accumulators are reset here, so their values reflect only the latest call.
        totalLiquido = CSIBigDecimal.getZero();
		totalDescontoPlanos = CSIBigDecimal.getZero();

		TotalOperacao totalOperacao = null;

		// Ordenacao dos itens da sessao por descricao
		int tamanho = 0;
		Object[] totsArray = null;

		while (totaisOperacoes.hasMoreElements()) {
			totalOperacao = (TotalOperacao) totaisOperacoes.nextElement();
            // With desconsiderarSaldoCaixa and an operator entry, the SALDO_CAIXA total is swapped
            // for the first operator's. If that lookup gives null, the operation is skipped.
            if (totalOperacao != null && totalOperacao.getTipoDeOperacao() != null

            && totalOperacao.getTipoDeOperacao().equalsIgnoreCase("SALDO_CAIXA") && this.desconsiderarSaldoCaixa
                    && this.houveEntradaOperador) {
                totalOperacao = buscaSaldoCaixaPrimeiroOperador(cmos, this.codPrimeiroOperador);
                if (totalOperacao == null) {
                    continue;
                }
            }
            // Operations for unreturned change, cash-out operations and ESTORNO_CREDITO_PESSOAL
            // are left out of the per-form receipts.
            if (totalOperacao != null && totalOperacao.getTipoDeOperacao() != null && totalOperacao.verificaOperacaoTrocoNaoDevolvido(totalOperacao.getTipoDeOperacao())
                    || this.verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao())
                    || totalOperacao.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) {
				continue;
			}

			try {
				tReceb1 = totalOperacao.listaTotaisRecebimentos();
				// Ordenacao dos itens da sessao por descricao
				tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
				totsArray = Procedimentos.toArray(tReceb1, tamanho);
				Arrays
						.sort(totsArray, new ComparadorTotalRecebimento());
				tReceb2 = null;

				int i = 0;
				while (i < totsArray.length) {
					tReceb2 = (TotalRecebimento) totsArray[i++];
					// Receipts in other currencies are not counted anywhere in this method.
					if (pdv.getConfiguracao().getMoedaPadrao()
							.getChaveString().equals(
									tReceb2.getMoedaUtilizada())) {

						if (totalOperacao.getTipoDeOperacao()
								.equalsIgnoreCase("PAGAMENTO_TITULO")) {
							// Entries with the same key merge by copying the stored one and adding
							// the new value. For example, 50 stored plus 30 arriving stores 80
							// under that key and adds 30 to total.
							if (conjuntoCCB.consulta(tReceb2.getChave())) {
								tReceb = new TotalRecebimento(conjuntoCCB
										.busca(tReceb2.getChave()));
								tReceb.setValor(tReceb.getValor().add(
										tReceb2.getValor()));
								conjuntoCCB.atualizaElemento(tReceb);
							} else {
								conjuntoCCB.inclui(tReceb2);
							}

							total = total.add(tReceb2.getValor());

						} else if (totalOperacao.getTipoDeOperacao()
								.equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO")) {
							if (conjuntoFinivest.consulta(tReceb2.getChave())) {
								tReceb = new TotalRecebimento(conjuntoFinivest
										.busca(tReceb2.getChave()));
								tReceb.setValor(tReceb.getValor().add(
										tReceb2.getValor()));
								conjuntoFinivest.atualizaElemento(tReceb);
							} else {
								conjuntoFinivest.inclui(tReceb2);
							}

							total = total.add(tReceb2.getValor());

						} else {

							if (conjunto.consulta(tReceb2.getChave())) {
								tReceb = new TotalRecebimento(conjunto
										.busca(tReceb2.getChave()));

								CSIDebug
										.println("MicImpFechamento::recebimentoPorForma::Total Operacao = "
												+ totalOperacao
														.getTipoDeOperacao());

								// Advance payments reduce an existing form: 50 stored and an
								// advance of 20 leaves 30, and total drops by 20.
								if (totalOperacao.getTipoDeOperacao()
										.equalsIgnoreCase("PAGTO_ADIANTAMENTO")) {
									CSIDebug
											.println("recebimento por forma :: "
													+ tReceb2.getValor());
									tReceb.setValor(tReceb.getValor().subtract(
											tReceb2.getValor()));
									CSIDebug
											.println("recebimento por forma (-):: "
													+ tReceb2.getValor());
									total = total.subtract(tReceb2.getValor());
								} else {
									tReceb.setValor(tReceb.getValor().add(
											tReceb2.getValor()));
									CSIDebug
											.println("recebimento por forma (+):: "
													+ tReceb2.getValor());
									total = total.add(tReceb2.getValor());
								}
								conjunto.atualizaElemento(tReceb);
							} else {
								if (totalOperacao.getTipoDeOperacao()
										.equalsIgnoreCase("PAGTO_ADIANTAMENTO")) {
									// A first-seen advance payment is stored as a negative amount,
									// and total is not changed here.
									tReceb = new TotalRecebimento(tReceb2);
									tReceb.setValor(tReceb2.getValor()
											.negative());
									conjunto.inclui(tReceb);
								} else {

									// nao deve imprimir esta
									// forma no fechamento ja que a
									// mesma nao eh usada
									ChaveInteira chaveFormaPendente = null;

									// The form key for pending receipts comes from the
									// FORMAS_RECEBIMENTO_PENDENTE parameter. If it is missing or
									// not an integer, 740 is used.
									try {
										chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV
												.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
									} catch (Exception e) {
										chaveFormaPendente = new ChaveInteira(740);
									}

									int formaAssociada = 0;

									// Forms whose key is not a ChaveInteira count as 0, so they
									// are kept unless the pending key is also 0.
									if (tReceb2.getFormaAssociada() instanceof ChaveInteira) {
										formaAssociada = ((ChaveInteira) tReceb2.getFormaAssociada()).getValor();
									}

									// A new entry for the pending form is neither listed nor added
									// to total.
									if (formaAssociada != chaveFormaPendente.getValor()) {
										conjunto.inclui(tReceb2);
										total = total.add(tReceb2.getValor());
									}
								}
							}
						}
					}
				}
				// Discounts are added for each operation that reaches this point, whatever the
				// currency of its receipts.
				totalDescontoPlanos = totalDescontoPlanos.add(totalOperacao
						.getValorDescontos());

			} catch (ExcecaoObjetoInexistente e) {
				// Both lookup failures leave a TransacaoErroDadoInvalido and code ERRO18 in the
				// fields before rethrowing, which stops the whole report build.
				this.transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
					"Objeto inexistente", e,
					pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, pdv.getNumeroTransacao(),
                    pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				this.codigoMensagemGenerico = "ERRO18";
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoObjetoJaExistente e) {
                this.transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
					"Objeto j\u00e1 existente", e,
					pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, pdv.getNumeroTransacao(),
                    pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				this.codigoMensagemGenerico = "ERRO18";
				throw new ExcecaoNaoLocal(e);
			}
		}

		// The general block is formatted first. Each extra block repeats the IMP321 title with its
		// own subtitle and receives the same fundoTroco and sangrias.
		ret = formataLinhasPorRecebimentos(conjunto, fundoTroco, sangrias, ret,
				imp);

		if (conjuntoCCB.tamanho() > 0) {
			CSIDebug
					.println("MicImpFechamento::recebimentoPorForma::RecebimentosCCB");
			ret.add("          ");
			ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP321"),
					tam));
			ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP111"),
					tam));
			ret = formataLinhasPorRecebimentos(conjuntoCCB, fundoTroco,
					sangrias, ret, imp);
		}

		if (conjuntoFinivest.tamanho() > 0) {
			CSIDebug
					.println("MicImpFechamento::recebimentoPorForma::RecebimentosFinivest");
			ret.add("          ");
			ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP321"),
					tam));
			ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("PDV613"),
					tam));
			ret = formataLinhasPorRecebimentos(conjuntoFinivest, fundoTroco,
					sangrias, ret, imp);
		}

		ParametrosInternacionalizacao inter = pdv.getConfiguracao()
				.getParametroInternacionalizacao();

		// The "(A)" line prints total, which sums all three sets including PAGAMENTO_TITULO and
		// PAGAMENTO_CARTAO_PROPRIO receipts.
		ret.add(formataLinha(imp, MensagensPDV.getDescricao("IMP04") + " (A)",
				inter.numeroToString(total))); // Total por Formas

		CSIDebug.println("MicImpFechamento::recebimentoPorForma::Total por forma - "+total);
		// Stored as a clone so that later changes to total in this call cannot alter the shared
		// static value.
		valorTotalPorFormas = (CSIBigDecimal) ObjetoClonavel.clone(total);

		return ret;
	}

}
