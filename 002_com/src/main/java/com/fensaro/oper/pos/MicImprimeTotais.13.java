/*
 * Reduces an operator's accumulated totals to the payment forms that remain in the cash drawer and
 * nets out withdrawals. It then replaces the operator's operations with one "SALDO_CAIXA"
 * operation and, outside a Z report, shows the resulting balance on the operator display.
 * removeFormasSangradas merges the receipt totals of every counted operation into one set, keyed
 * by receipt key and limited to the terminal's default currency. It sorts each batch with the
 * inner comparator, which orders entries by form description. pertence decides which forms belong
 * to the comma-separated FORMAS_REMANESCENTES_SALDO_CAIXA parameter. The method resets withdrawal
 * sets according to diferenciador and mutates and returns the operator object it was given.
 */
package com.fensaro.oper.pos;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalFidelizacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Abstract micro-operation base whose subclasses share the cash-balance reduction and the
 * description-based ordering of receipt totals.
 */
public abstract class MicImprimeTotais extends MicroOperacao {

    /**
     * Mantém nos totais do operador apenas as formas remanescentes no saldo de caixa,
     * descontadas as sangrias.
     * @param totalOperador - Totais de operador.
     * @param ehRelatorioZ
     * @param pdvTemp
     * @param diferenciador
     * @return TotalOperador - Retorna o total do operador atualizado.
     * @throws ExcecaoLocal
     */
    public TotalOperador removeFormasSangradas (final TotalOperador totalOperador,
                                                boolean ehRelatorioZ,
                                                final PDV pdvTemp,
                                                final int diferenciador)
                                                throws ExcecaoLocal {

        // Read before the operator's operation set is replaced near the end, so the loop below
        // still sees the original operations.
        final ConjuntoTotalOperacao totaisOperacoes = totalOperador.getTotaisOperacoes();
        // Accumulates at most one receipt total per key across all operations; it later becomes
        // the receipt set of the single SALDO_CAIXA operation.
        final ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();
        TotalRecebimento tReceb = new TotalRecebimento();
        java.util.Enumeration recebimento = null;
        int tamanho = 0;
        Object totsArray [] = null;

        // Each operation contributes its receipts unless the check below skips it.
        Enumeration enumeration = totaisOperacoes.elementos();
        while (enumeration.hasMoreElements()) {
            TotalOperacao totalOperacao = (TotalOperacao) enumeration.nextElement();
            CSIDebug.println("MicInicializacaoTotais::removeFormasSangria::Total operacao - " + totalOperacao.getTipoDeOperacao());

            // Não considerar no total o troco não devolvido nem as trocas
            if (totalOperacao != null
                    && totalOperacao.getTipoDeOperacao() != null
                    && totalOperacao.verificaOperacaoTrocoNaoDevolvido(totalOperacao.getTipoDeOperacao())
                    || (totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA"))) {
                CSIDebug.println("MicInicializacaoTotais::removeFormasSangria::Total n\u00e3o considerado.");
                continue;
            }
            recebimento = totalOperacao.listaTotaisRecebimentos();

            // The size from the operation's receipt set tells Procedimentos.toArray how large an
            // array to build from the enumeration.
            tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
            totsArray = Procedimentos.toArray(recebimento, tamanho);
            // ordena pelo nome....
            Arrays.sort(totsArray, new ComparadorTotalRecebimento());

            TotalRecebimento tReceb2 = null;
			// Logging is guarded against null forms, but the membership test below reads the form
			// for every entry.
			for (int i = 0; i < totsArray.length; i++) {
				tReceb2 = (TotalRecebimento) totsArray[i];
				if (tReceb2 != null && tReceb2.getFormaAssociada() != null && tReceb2.getFormaAssociada().toString() != null) {
					CSIDebug.println("MicInicializacaoTotais::removeFormasSangria::Forma - "
							+ tReceb2.getFormaAssociada().toString());
					CSIDebug.println("MicInicializacaoTotais::removeFormasSangria::Forma deve ser mantida? - "
							+ pertence(tReceb2.getFormaAssociada().toString(),
									(ParametrosGeraisPDV.getDescricao("FORMAS_REMANESCENTES_SALDO_CAIXA"))));
					CSIDebug.println("MicInicializacaoTotais::removeFormasSangria::Forma (valor) - "
							+ tReceb2.getValor());
				}
				// An entry is kept only when its form string is an exact token of the configured
				// list and its currency equals the default currency key; all other entries are
				// left out of the new balance.
				if (pertence(tReceb2.getFormaAssociada().toString(),
						(ParametrosGeraisPDV.getDescricao("FORMAS_REMANESCENTES_SALDO_CAIXA")))
						&& pdvTemp.getConfiguracao().getMoedaPadrao().getChaveString().equals(tReceb2.getMoedaUtilizada())) {
					// Key already merged: a new TotalRecebimento is built from the stored entry,
					// adjusted and written back with atualizaElemento. Quantity always adds, even
					// for outflows; stored 100.00 with quantity 2 plus an outflow of 30.00 with
					// quantity 1 gives 70.00 with quantity 3.
					if (conjunto.consulta(tReceb2.getChave())) {
						tReceb = new TotalRecebimento(conjunto.busca(tReceb2.getChave()));
						// operações de saída subtraem o valor; as demais somam
						if (totalOperacao.getTipoDeOperacao() != null
								&& totalOperacao.verificaOperacaoSaida(totalOperacao.getTipoDeOperacao())) {
							tReceb.setValor(tReceb.getValor().subtract(tReceb2.getValor()));
						} else {
							tReceb.setValor(tReceb.getValor().add(tReceb2.getValor()));
						}
						tReceb.setQuantidade(tReceb.getQuantidade() + tReceb2.getQuantidade());
						conjunto.atualizaElemento(tReceb);
					} else {
						// First sight of a key in an outflow operation: the value enters negated,
						// so an outflow of 30.00 starts the entry at -30.00.
						if (totalOperacao.getTipoDeOperacao() != null
								&& totalOperacao.verificaOperacaoSaida(totalOperacao.getTipoDeOperacao())) {
							TotalRecebimento tRecebTemp = (TotalRecebimento) ObjetoClonavel.clone(tReceb2);
							tReceb = new TotalRecebimento(tRecebTemp);
							tReceb.setQuantidade(tReceb.getQuantidade() + tReceb2.getQuantidade());
							tReceb.setValor(tRecebTemp.getValor().negative());
							conjunto.inclui(tReceb);
						} else {
							// First sight in a non-outflow operation: the clone, not tReceb2
							// itself, is stored in the merged set.
							TotalRecebimento tRecebTemp = (TotalRecebimento) ObjetoClonavel.clone(tReceb2);
							conjunto.inclui(tRecebTemp);
						}
					}
				}
			}
		}

        // Taken before the withdrawal sets are reset below, so the subtraction still uses the
        // operator's recorded withdrawals.
        final ConjuntoTotalRecebimento totaisSangria = totalOperador.getTotaisSangrias();
        // The withdrawal pass runs only when at least one form survived the merge.
        if (conjunto.tamanho() > 0) {
            recebimento = conjunto.elementos();

			String forma = null;
			tamanho = conjunto.tamanho();
			totsArray = Procedimentos.toArray(recebimento, tamanho);
			Arrays.sort(totsArray, new ComparadorTotalRecebimento());

			// The second withdrawal set exists only on TotalOperadorExtensivel; otherwise it stays
			// null and its loop is skipped.
			ConjuntoTotalRecebimento totaisSangriaCCB = null;
			if (totalOperador instanceof TotalOperadorExtensivel) {
				totaisSangriaCCB = ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasCCB();
			}
			for (int i = 0; i < totsArray.length; i++) {
				tReceb = (TotalRecebimento) totsArray[i];
				if (pertence(tReceb.getFormaAssociada().toString(),
						(ParametrosGeraisPDV.getDescricao("FORMAS_REMANESCENTES_SALDO_CAIXA")))) {
					// Forms whose merged value is zero skip the withdrawal subtraction and are
					// only logged.
					if (!tReceb.getValor().equals(CSIBigDecimal.getZero())) {
						CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: forma  = "
								+ tReceb.getChaveString() + " - " + tReceb.getValor());

						// Sums every withdrawal whose form and currency both match this entry.
						CSIBigDecimal valorSangria = CSIBigDecimal.getZero();
						Enumeration conjSangria = totaisSangria.elementos();
						while (conjSangria.hasMoreElements()) {
							TotalRecebimento totSangria = (TotalRecebimento) conjSangria.nextElement();

							CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: totSangria  = "
									+ totSangria.getChaveString() + " - " + totSangria.getValor());

							if (totSangria.getFormaAssociada().equals(tReceb.getFormaAssociada())
									&& totSangria.getMoedaUtilizada().equals(tReceb.getMoedaUtilizada())) {
								valorSangria = valorSangria.add(totSangria.getValor());
								CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: valorSangria  = "
										+ valorSangria);
							}
						}
						
						// Sums the matching entries of the second withdrawal set in the same way.
						CSIBigDecimal valorSangriaCCB = CSIBigDecimal.getZero();
						if (totaisSangriaCCB != null) {
							Enumeration conjSangriaCCB = totaisSangriaCCB.elementos();
							while (conjSangriaCCB.hasMoreElements()) {
								TotalRecebimento totSangriaCCB = (TotalRecebimento) conjSangriaCCB.nextElement();

								CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: totSangriaCCB  = "
										+ totSangriaCCB.getChaveString() + " - " + totSangriaCCB.getValor());

								if (totSangriaCCB.getFormaAssociada().equals(tReceb.getFormaAssociada())
										&& totSangriaCCB.getMoedaUtilizada()
												.equals(tReceb.getMoedaUtilizada())) {
									valorSangriaCCB = valorSangriaCCB.add(totSangriaCCB.getValor());
									CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada (SANGRIAS):: valorSangria  = "
											+ valorSangriaCCB);
								}
							}
						}
						// Both withdrawal sums come off the merged value. For example, 500.00
						// minus withdrawals of 200.00 and 100.00, minus 50.00 from the second set,
						// leaves 150.00.
						tReceb.setValor(tReceb.getValor().subtract(valorSangria).subtract(
								valorSangriaCCB));
					} else {
						CSIDebug.println("MicOperacaoFundoTroco :: removeFormasSangrada :: forma com valor zero = "
								+ forma);
					}
				}
			}
        }

        // Outside a Z report, a clone of the merged set is written to debug output; the clone is
        // used only for logging.
        if (!ehRelatorioZ) {
            final ConjuntoTotalRecebimento clone = (ConjuntoTotalRecebimento) ObjetoClonavel.clone(conjunto);
            final Enumeration e1 = clone.elementos();
            while (e1.hasMoreElements()) {
                final TotalRecebimento t1 = (TotalRecebimento) e1.nextElement();
                CSIDebug.println("Forma - " + t1.getChaveString());
                CSIDebug.println("ID - " + t1.getIDForma());
                CSIDebug.println("Forma Associada- " + t1.getFormaAssociada());
                CSIDebug.println("Valor- " + t1.getValor());
            }
        }

         // Substitui as operações do operador por uma única operação de saldo de caixa
         final ConjuntoTotalOperacao totaisOperacaoNovo = new ConjuntoTotalOperacao();
         final TotalOperacao totalOperacaoNovo = new TotalOperacao("SALDO_CAIXA");
         totalOperacaoNovo.setTotaisRecebimento(conjunto);
         totaisOperacaoNovo.inclui(totalOperacaoNovo);

         // Loyalty totals are emptied along with the operations, so the operator keeps only the
         // cash balance.
         totalOperador.setTotaisFidelizacao(new ConjuntoTotalFidelizacao());
         totalOperador.setTotaisOperacoes(totaisOperacaoNovo);

         // With diferenciador above 1 and withdrawals present, the withdrawal entries stay but
         // both their value fields become zero. Otherwise, for example with diferenciador 1, the
         // operator gets an empty withdrawal set.
         if((diferenciador > 1) && (totaisSangria != null))         {
             Enumeration conjSangria = totaisSangria.elementos();
             while (conjSangria.hasMoreElements()){
                 TotalRecebimento totSangria = (TotalRecebimento) conjSangria.nextElement();
                 totSangria.setValor(CSIBigDecimal.ZERO);
                 totSangria.setValorMoedaUtilizada(CSIBigDecimal.ZERO);
            }
        totalOperador.setTotaisSangrias(totaisSangria);
        }
        else{
        totalOperador.setTotaisSangrias(new ConjuntoTotalRecebimento());
    }

     	// The second withdrawal set on the extensible type follows the same diferenciador rule.
     	// When the rule does not apply, that type gets an empty second set.
     	if(totalOperador instanceof TotalOperadorExtensivel &&
     			diferenciador > 1 &&
     			((TotalOperadorExtensivel)totalOperador).getTotaisSangriasCCB() != null){
     		final ConjuntoTotalRecebimento totaisSangriaCCB = ((TotalOperadorExtensivel)totalOperador).getTotaisSangriasCCB();
     		CSIDebug.println("MicInicializacaoTotais :: removeFormasSangrada :: " + totaisSangriaCCB.elementos());
     		Enumeration conjSangriaCCB = totaisSangriaCCB.elementos();
     		while (conjSangriaCCB.hasMoreElements()){
     			TotalRecebimento totSangria = (TotalRecebimento) conjSangriaCCB.nextElement();
     			CSIDebug.println("MicInicializacaoTotais :: totSangriaCCB :: " + totSangria.getQuantidade());
     			totSangria.setValor(CSIBigDecimal.ZERO);
     			totSangria.setValorMoedaUtilizada(CSIBigDecimal.ZERO);
     		}
     		totalOperador.setTotaisSangrias(totaisSangria);
     	}else{
     		CSIDebug.println("MicInicializacaoTotais :: seta total sangria new ConjuntoTotalRecebimento()");
     		if (totalOperador instanceof TotalOperadorExtensivel) {
     			((TotalOperadorExtensivel)totalOperador).setTotaisSangriasCCB(new ConjuntoTotalRecebimento());
     		}
     	}
     	
         // Calculo do saldo de caixa a partir do valor das formas remanescentes no caixa...
         CSIBigDecimal saldoCaixa = CSIBigDecimal.getZero();
         try {
             // The balance is the sum of the SALDO_CAIXA receipts, which is the merged set
             // installed above; for example, 150.00 and 20.00 give 170.00. If the lookup throws
             // ExcecaoLocal, the balance is zero.
             final TotalOperacao operacaoSaldoCaixa = totalOperador.buscaOtimizadaTotalOperacao("SALDO_CAIXA");
             final Enumeration enum2 = operacaoSaldoCaixa.getTotaisRecebimentos().elementos();
             while (enum2.hasMoreElements()) {
                 final TotalRecebimento tReceb2 = (TotalRecebimento) enum2.nextElement();
                 saldoCaixa = saldoCaixa.add(tReceb2.getValor());
             }
         } catch (final ExcecaoLocal e) {
             saldoCaixa = CSIBigDecimal.getZero();
         }
         // FIM - Calculo do saldo de caixa a partir do valor das formas remanescentes no caixa...

         if (!ehRelatorioZ) {
             final ParametrosInternacionalizacao inter = pdvTemp.getConfiguracao().getParametroInternacionalizacao();
             final ControladorPerifericos control = pdvTemp.getPerifericos();
             final String mensagem1 = MensagensPDV.getDescricao("PDV655") + " = "
                     + inter.numeroToString(saldoCaixa);
             final String mensagem2 = MensagensPDV.getDescricao("PDV215");
             try {
                 control.limpaDisplay("Operador");
                 control.imprimeDisplayOperador(mensagem1, "", 0, 0);
                 control.imprimeDisplayOperador(mensagem2, "", 1, 0);
             } catch (final ExcecaoNaoLocal e) {
                 final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                         pdvTemp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                         this.getNumeroTransacao(pdvTemp), pdvTemp.getConfiguracao().getNumeroComponente(),
                         pdvTemp.getConfiguracao().getCodigoLoja());
                 pdvTemp.trataExcecaoMic(transacaoErro, "ERRO2");
             }

             try {
            	// Aguarda a leitura de dados apenas fora do fluxo de cancelamento de pedidos
            	if (!((GerenciadorCMOS) pdvTemp.getPerifericos().getCmos())
								.getIsFluxoCancelamentoPedidosPapaFila()) {
                  control.leDados(new long[] { 1L });
            	}
             } catch (final ExcecaoNaoLocal e) {
                 final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                         pdvTemp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                         this.getNumeroTransacao(pdvTemp), pdvTemp.getConfiguracao().getNumeroComponente(),
                         pdvTemp.getConfiguracao().getCodigoLoja());
                 pdvTemp.trataExcecaoMic(transacaoErro, "ERRO8");
             }
         }
         // Returns the same instance it received, now holding only the SALDO_CAIXA operation and
         // the reset withdrawal sets.
         return totalOperador;
    }

     /**
      * A null or blank list gives false. Otherwise the list is split on commas and matched exactly
      * and case-sensitively, with no trimming, so "X,Y" contains "Y" but "X, Y" does not, because
      * its token is " Y".
      */
     private boolean pertence(String valor, String conjunto) {

     	if (null == conjunto || conjunto.trim().equals("")) {

     		return false;

     	}

     	final StringTokenizer parametros = new StringTokenizer(conjunto, ",");

     	while (parametros.hasMoreTokens()) {
     		if (parametros.nextToken().equals(valor)) {
     			return true;
     		}


     	}

     	return false;

     }
     
    /**
     * Orders receipt totals by the form description that the enclosing micro-operation's pdv
     * returns for each entry's associated form.
     */
    class ComparadorTotalRecebimento implements Comparator {
		/**
		 * Compara o nome das mídias armazenadas no TotalRecebimento.
		 *
		 * @param totRec1
		 *            - Objeto TotalRecebimento.
		 * @param totRec2
		 *            - Objeto TotalRecebimento.
		 */
		public int compare(final Object totRec1, final Object totRec2) {
			// Descriptions default to empty strings, so when pdv is null or the lookup throws
			// ExcecaoNaoLocal the pair compares as equal.
			String v1 = "";
			String v2 = "";

			try {
				if (MicImprimeTotais.this.pdv != null) {
					v1 = MicImprimeTotais.this.pdv.buscaDescricaoForma(((TotalRecebimento) totRec1).getFormaAssociada());
					v2 = MicImprimeTotais.this.pdv.buscaDescricaoForma(((TotalRecebimento) totRec2).getFormaAssociada());
				}
			} catch (final ExcecaoNaoLocal e) {
			}

			// Plain String.compareTo, so the ordering is lexicographic and case-sensitive.
			return (v1).compareTo(v2);
		}

		public boolean equals(final TotalRecebimento totRec2) {
			return this.equals(totRec2);
		}
	}
    
}
