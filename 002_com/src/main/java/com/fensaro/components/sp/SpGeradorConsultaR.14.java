/*
 * Turns balance-detail query lines into the string rows of a day-movement table, and turns
 * accumulated per-key totals back into query lines of the same column layout.
 * criaLinhasDetalhamento groups the input lines by form code and sorts the groups into TEF forms,
 * a TEF-cancellation form and all others. It merges cancellation and offline groups into their TEF
 * forms, then writes description, quantity and value rows with subtotals and a grand total. Form
 * and plan descriptions are cached in the caller's maps across calls. criaResultQuerySaldoFinal
 * rebuilds lines from the underscore-joined keys the accumulation maps use, so its output can be
 * fed back as detsSaldos.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.ParametrosRelatorioSaldoFinanceiro;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Relies on inherited lookups from SP: getTodasFormasRecebimento, getFormasRecebimento and
 * getPlanoPagamento supply the forms and plan names used for labels.
 */
public class SpGeradorConsultaR extends SP {

	/**
	 * Codigo da Forma de Cancelamento TEF
	 */
	private static String COD_FORMA_CANC_TEF;

	/**
	 * Reads input columns by position: 0 form code, 2 form detail, 3 plan code, 4 plan detail, 5
	 * value. The returned array starts with a header row and ends with a total row. descsFormas
	 * and descsPlanos are filled as a cache and so are changed for the caller. ExcecaoNaoLocal is
	 * thrown when the full form list cannot be loaded.
	 */
	private Object[][] criaLinhasDetalhamento(ResultQueryLight detsSaldos, HashMap qtdes, String lbTipoRecebimento, String lbCancelamento, String lbValor, 
			String lbOffline, String lbParcelas, String lbQtde, String tab, String tabTotal, String lbSubTotal, 
			String lbTotal, HashMap descsFormas, HashMap descsPlanos, Locale locale, ParametrosInternacionalizacao paramInter, 
			HashMap valoresPorDetalhamento, HashMap qtdesPorDetalhamento, boolean mostrarQuantidades, int numOperacao) throws ExcecaoErroCAD, ExcecaoNaoLocal{
		CSIDebug.println("SpGeradorConsultaR->criaLinhasDetalhamento->INICIO");

		// Maps form code to the list of its lines in input order. Every list holds at least one
		// line, which later steps depend on when they read get(0).
		HashMap detSaldosPorForma = new HashMap();
		int qtdeDeDetalhamentos = 0;

		// Inicio Acumulacao Detalhamento
		if (detsSaldos != null) {
			qtdeDeDetalhamentos = detsSaldos.getQtdeLines();
			CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento()->qtdeDeDetalhamentos=" + qtdeDeDetalhamentos);

			for (int i = 0; i < qtdeDeDetalhamentos; i++) {
				QueryLineLigth linha = detsSaldos.getLine(i);
				if (detSaldosPorForma.containsKey(linha.getElemento(0))) {
					((ArrayList) detSaldosPorForma.get(linha.getElemento(0))).add(linha);
				} else {
					ArrayList linhas = new ArrayList();
					linhas.add(linha);
					detSaldosPorForma.put(linha.getElemento(0), linhas);
				}

			}
			// Zero skips accumulation; a positive value passes true and a negative one passes
			// false to the accumulators, so one call can add to or take away from the running
			// totals.
			if (numOperacao != 0) {
				acumulaDetSaldos(detsSaldos, valoresPorDetalhamento, (numOperacao > 0));
				if (mostrarQuantidades) {
					acumulaQuantidades(qtdes, qtdesPorDetalhamento, (numOperacao > 0));
				}
			}
			CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento()->separacao concluida");

		} else {
			CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento()->detSaldos EH NULL");
		}

		// Fim Acumulacao Detalhamento
		ArrayList linhasTbMovtoDia = new ArrayList(qtdeDeDetalhamentos + 2);
		if (mostrarQuantidades) {
			linhasTbMovtoDia.add(new String[] { lbTipoRecebimento, lbQtde, lbValor });
		} else {
			// Without quantities the middle header cell is empty, so every row keeps three
			// columns.
			linhasTbMovtoDia.add(new String[] { lbTipoRecebimento, "", lbValor });
		}
		
		/*
		 * mapFormasTEF: codigo da forma TEF -> detalhamentos da forma
		 * listFormasRestantes: detalhamentos das demais formas
		 * mapFormasTEFOffline: codigo da forma TEF -> detalhamentos das formas offline relacionadas
		 * mapFormasTEFRelations: codigo da forma TEF -> mapeamento das formas relacionadas
		 */
		Map mapFormasTEF = new HashMap();
		List listFormasRestantes = new ArrayList();
		Map mapFormasTEFOffline = new HashMap();
		Map mapFormasTEFRelations = new HashMap();
		String FORMA_RECEBIMENTO_PREFIX = "FORMA_RECEBIMENTO_";
		

		/*
		 * Pega todas as formas e formas parcelas existente e/ou cria
		 * chaves do map para elas.
		 */
		Iterator todasFormasRec = null;
		// The full form list is needed to know which codes are TEF forms, even those with no lines
		// in this result.
		try {
			todasFormasRec = getTodasFormasRecebimento().iterator();
		} catch (ExcecaoObjetoInexistente e1) {
			e1.printStackTrace();
			throw new ExcecaoNaoLocal(e1);
		}
		while(todasFormasRec.hasNext()) {
			FormasRecebimento forma = (FormasRecebimento) todasFormasRec.next();
			if(forma instanceof FormaTEF) {
				//DESCOBRE AS RELACOES DAQUELA FORMA TEF:
				Map map;
				try {
					// A TEF form with no configured mapping still gets an empty relation map, so
					// it is still recognised as TEF below.
					map = ParametrosRelatorioSaldoFinanceiro.getMapeamento(FORMA_RECEBIMENTO_PREFIX + forma.getCodigo());
				} catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
					map = new HashMap();
				}
				// Codes are turned into strings with + "" so they match the String keys taken from
				// column 0.
				mapFormasTEFRelations.put(forma.getCodigo() + "", map);
				mapFormasTEFOffline.put(forma.getCodigo() + "", new ArrayList());
			}
			
		}
		ArrayList detSaldosDeCancTEF = null;
		List detSaldosTEF;
		List detSaldosOff;
		Map mapRelations;
		
		Iterator itCodFormas = detSaldosPorForma.keySet().iterator();
		while(itCodFormas.hasNext()){
			String codForma = (String) itCodFormas.next();
			ArrayList listaDetSaldos = (ArrayList) detSaldosPorForma.get(codForma);
			// The cancellation group is set aside and never placed in the TEF or remaining lists,
			// because it is split among the TEF forms later.
			if(codForma.equals(COD_FORMA_CANC_TEF)) {
				detSaldosDeCancTEF = listaDetSaldos;
				continue;
			}
			if(mapFormasTEFRelations.containsKey(codForma)) {
				mapFormasTEF.put(codForma, listaDetSaldos);
				continue;
			}
			listFormasRestantes.add(listaDetSaldos);			
		}

		List detSaldosOutros = new ArrayList();

		// A remaining group whose code appears in a TEF form's relation map becomes that TEF
		// form's offline data. Only the first matching TEF form, in HashMap order, takes it.
		for (int r = 0; r < listFormasRestantes.size(); r++) {
			
			ArrayList listaDetSaldos = (ArrayList) listFormasRestantes.get(r);
			String codForma;
			Iterator itr = mapFormasTEFRelations.keySet().iterator();
			boolean found = false;
			while(!found && itr.hasNext()) {
				String key = (String) itr.next();
				Map map = (Map) mapFormasTEFRelations.get(key);
				codForma = (String) ((QueryLineLigth)listaDetSaldos.get(0)).getElemento(0);
				
	            
				if(map.containsKey(codForma)) {
					(((List)mapFormasTEFOffline.get(key))).add(listaDetSaldos);
					// A TEF form with offline data but no lines of its own gets an empty list, so
					// the offline merge below still runs for it.
					if(!mapFormasTEF.containsKey(key)) {
						ArrayList listaDetSaldosTEFVazia = new ArrayList();
						mapFormasTEF.put(key, listaDetSaldosTEFVazia);
					}
					found = true;
				}				
			}
			
			if(!found)
				detSaldosOutros.add(listaDetSaldos);			
		}
		
        //Jogar todas as forma TEF Parcelas de volta junto a Forma Principal
		Iterator formasTEFItr = null;
		formasTEFItr = mapFormasTEF.keySet().iterator();
		
		// Each TEF list is merged with the cancellation lines; the last argument is true only for
		// the last TEF form in iteration order.
		while(detSaldosDeCancTEF != null && formasTEFItr.hasNext()) {
			detSaldosTEF = (List) mapFormasTEF.get(formasTEFItr.next());
			mergeFormaTEFFormaCancelamentoTEF(detSaldosTEF, detSaldosDeCancTEF, lbCancelamento, formasTEFItr.hasNext() == false);
		}
		
		// Whatever the merges leave in the cancellation list is shown as an ordinary form. Its
		// code is not a key of mapFormasTEF.
		if(detSaldosDeCancTEF != null && detSaldosDeCancTEF.isEmpty() == false)
			detSaldosOutros.add(detSaldosDeCancTEF);
		
		
		formasTEFItr = mapFormasTEF.keySet().iterator();
		while(formasTEFItr.hasNext()) {
			String key = (String)formasTEFItr.next();
			detSaldosTEF = (List) mapFormasTEF.get(key);
			detSaldosOff = (List) mapFormasTEFOffline.get(key);
			mapRelations = (Map) mapFormasTEFRelations.get(key);
			
			// The relation map is passed along so the merge can tell which offline lines belong to
			// this TEF form and how to label them with lbOffline.
			mergeFormaTEFFormaOffline(detSaldosTEF, detSaldosOff, qtdes, mapRelations, lbOffline);
		}


		formasTEFItr = mapFormasTEF.keySet().iterator();
		while(formasTEFItr.hasNext())
			detSaldosOutros.add(mapFormasTEF.get(formasTEFItr.next()));
		
		ArrayList linhasDecorativas = new ArrayList();
		CSIBigDecimal totalMovimentoDia = CSIBigDecimal.getZero();
		CSIBigDecimal totalQuantidades = CSIBigDecimal.getZero();

		for (int r = 0; r < detSaldosOutros.size(); r++) {

			// ################# Trata Todas outras formas ##################
			ArrayList listaDetSaldos = (ArrayList) detSaldosOutros.get(r);
			// The group's form code comes from its first line; all lines in a group share column
			// 0.
			String codForma = (String) ((QueryLineLigth)listaDetSaldos.get(0)).getElemento(0);
			CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento->codForma = <" + codForma + ">");
			String descForma = "";
			try {
				// A description missing from the cache is loaded once and stored. An unknown code
				// falls back to a localized message followed by the code in parentheses.
				if (descsFormas.get(codForma) == null) {
					descForma = getFormasRecebimento(Integer.parseInt(codForma)).getDescricao();
					descsFormas.put(codForma, descForma);
				} else {
					descForma = (String) descsFormas.get(codForma);
				}
			} catch (ExcecaoObjetoInexistente e) {
				// Quando nao encontrar forma
				descForma = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale) + "(" + codForma + ")";
			}
		
			if (!mapFormasTEF.containsKey(codForma)) {
				// A single line gives one row with the form description and no plan suffix.
				if (listaDetSaldos.size() < 2) { // Só o Totalizador
					CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento() [Nao ha detalhamento]");
					QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(0);
					// The quantity key joins columns 0, 2, 3 and 4 with underscores. It must match
					// the keys in qtdes exactly, so a null column becomes the text "null".
					String key = det.getElemento(0) + "_" + det.getElemento(2) + "_" + det.getElemento(3) + "_" + det.getElemento(4);
					String qtde = "";
					if (mostrarQuantidades && qtdes.get(key) != null) {
						qtde = String.valueOf(qtdes.get(key));
						totalQuantidades = totalQuantidades.add((CSIBigDecimal) qtdes.get(key));
					}
					// Apenas a descricao da forma
					String[] linha = new String[] { descForma, qtde, "" };

					linha[2] = paramInter.numeroToString((CSIBigDecimal) det.getElemento(5));

					linhasTbMovtoDia.add(linha);
					totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));
				} else {
					// Several lines give one row per plan. For example, form "Cash" with plans A
					// and B gives "Cash(A)", then a blank text as long as "Cash" followed by
					// "(B)", then a subtotal row.
					int qtdeDetSaldos = listaDetSaldos.size();
					CSIBigDecimal totalForma = CSIBigDecimal.ZERO, qtdeTotalForma = CSIBigDecimal.ZERO;
					for (int i = 0; i < qtdeDetSaldos; i++) {
						QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(i);
						String[] linha = new String[3];

						CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
						String key = det.getElemento(0) + "_" + det.getElemento(2) + "_" + det.getElemento(3) + "_" + det.getElemento(4);
						String qtde = "";
						if (mostrarQuantidades && qtdes.get(key) != null) {
							qtde = String.valueOf(qtdes.get(key));
							qtdeTotalForma = qtdeTotalForma.add((CSIBigDecimal) qtdes.get(key));
							totalQuantidades = totalQuantidades.add((CSIBigDecimal) qtdes.get(key));
						}
						String descPlano = "";
						if (codPlano != null) {
							try {
								if (descsPlanos.get(codPlano.toString()) == null) {
									descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
									descsPlanos.put(codPlano.toString(), descPlano);
								} else {
									descPlano = (String) descsPlanos.get(codPlano.toString());
								}
							} catch (ExcecaoObjetoInexistente e) {
								// Quando nao encontrar plano
								descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale) + "(" + codPlano + ")";
							}
						}
						CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);

						if (i == 0) {
							linha[0] = descForma;
						} else {
							linha[0] = StringUtil.completeStringCHAR("", descForma.length());
						}
						linha[0] += "(" + descPlano + ")";
						linha[1] = qtde;
						linha[2] = paramInter.numeroToString(valorDetalhamento);

						linhasTbMovtoDia.add(linha);
						totalForma = totalForma.add((CSIBigDecimal) det.getElemento(5));
						totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));

						// A subtotal is added only after the last line of a group with more than
						// one line, so a single line is never repeated as its own subtotal.
						if (i == qtdeDetSaldos - 1 && i != 0) { // Adiciona Linha Totalizadora de Forma, caso nao seja a
																								// unica
							String qtdeTotalFormaSTR = "";
							if (mostrarQuantidades) {
								qtdeTotalFormaSTR = qtdeTotalForma.toString();
							}
							linhasTbMovtoDia.add(new String[] { tabTotal + lbSubTotal + " " + descForma, qtdeTotalFormaSTR, paramInter.numeroToString(totalForma) });
						}
					}
				}
			} else { // ############## Trata Formas TEF ##################
				CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento() -> E TEF");
				// Here the label comes from the line's own form detail rather than the form
				// description.
				if (listaDetSaldos.size() < 2) { // Só o Totalizador
					String[] linha = new String[3];

					QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(0);
					String detForma = (String) det.getElemento(2);

					CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
					String detPlano = (String) det.getElemento(4);
					// The plan detail is trimmed before it is compared with lbOffline and used in
					// the quantity key, unlike the non-TEF key, which uses column 4 as it is.
					if (detPlano != null)
						detPlano = detPlano.trim();
					String descPlano = "";
					String key = det.getElemento(0) + "_" + detForma + "_" + codPlano + "_" + detPlano;
					String qtde = "";
					if (mostrarQuantidades && qtdes.get(key) != null) {
						qtde = String.valueOf(qtdes.get(key));
						totalQuantidades = totalQuantidades.add((CSIBigDecimal) qtdes.get(key));
					}
					if (codPlano != null) {
						try {
							if (descsPlanos.get(codPlano.toString()) == null) {
								descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
								descsPlanos.put(codPlano.toString(), descPlano);
							} else {
								descPlano = (String) descsPlanos.get(codPlano.toString());
							}
						} catch (ExcecaoObjetoInexistente e) {
							// Quando nao encontrar plano
							descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale) + "(" + codPlano + ")";
						}
					}
					CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);
					// An offline line is labelled with the form detail plus the offline label; any
					// other line shows the plan detail in parentheses and the instalment label.
					if (lbOffline.equals(detPlano)) {
						linha[0] = detForma + lbOffline;
					} else {
						linha[0] = detForma + "(" + detPlano + ") " + lbParcelas;
					}
					linha[1] = qtde;
					linha[2] = paramInter.numeroToString(valorDetalhamento);

					totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));
				} else {
					// The TEF group's lines are split by form detail (column 2). Each part gets
					// its own rows and subtotal, in HashMap key order, not input order.
					HashMap detSaldosSeparados = new HashMap();
					int qtdeDetSaldos = listaDetSaldos.size();
					for (int i = 0; i < qtdeDetSaldos; i++) {
						QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(i);
						String key = det.getElemento(2) + "";
						if (detSaldosSeparados.get(key) == null) {
							ArrayList listaDetsSeparados = new ArrayList();
							listaDetsSeparados.add(det);
							detSaldosSeparados.put(key, listaDetsSeparados);
						} else {
							ArrayList listaDetsSeparados = (ArrayList) detSaldosSeparados.get(key);
							listaDetsSeparados.add(det);
						}
					}

					Iterator itKeys = detSaldosSeparados.keySet().iterator();
					while (itKeys.hasNext()) {
						String key = (String) itKeys.next();
						ArrayList listaDets = (ArrayList) detSaldosSeparados.get(key);
						int qtdeDets = listaDets.size();
						CSIBigDecimal totalDet = CSIBigDecimal.ZERO, qtdeTotalDet = CSIBigDecimal.ZERO;
						for (int i = 0; i < qtdeDets; i++) {
							QueryLineLigth det = (QueryLineLigth) listaDets.get(i);
							String[] linha = new String[3];
							String detForma = (String) det.getElemento(2);
							CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
							String detPlano = (String) det.getElemento(4);
							if (detPlano != null)
								detPlano = detPlano.trim();
							String keyQtdes = det.getElemento(0) + "_" + detForma + "_" + codPlano + "_" + detPlano;
							String qtde = "";
							if (mostrarQuantidades && qtdes.get(keyQtdes) != null) {
								qtde = String.valueOf(qtdes.get(keyQtdes));
								qtdeTotalDet = qtdeTotalDet.add((CSIBigDecimal) qtdes.get(keyQtdes));
								totalQuantidades = totalQuantidades.add((CSIBigDecimal) qtdes.get(keyQtdes));
							}
							String descPlano = "";
							if (codPlano != null) {
								try {
									if (descsPlanos.get(codPlano.toString()) == null) {
										descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
										descsPlanos.put(codPlano.toString(), descPlano);
									} else {
										descPlano = (String) descsPlanos.get(codPlano.toString());
									}
								} catch (ExcecaoObjetoInexistente e) {
									// Quando nao encontrar plano
									descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale) + "(" + codPlano + ")";
								}
							}
							CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);

							// Offline and cancellation lines keep their plan detail as it is; any
							// other line gets the instalment label appended.
							if (!lbOffline.equals(detPlano) && !lbCancelamento.equals(detPlano)) {
								detPlano += " " + lbParcelas;
							}
							// Only the first row of a part shows the form detail; later rows use a
							// blank text of the same length so the plan columns line up.
							if (i == 0) {
								linha[0] = detForma;
							} else {
								linha[0] = StringUtil.completeStringCHAR("", detForma.length());
							}
							linha[0] += "(" + descPlano + ") " + detPlano;
							
							linha[1] = qtde;
							linha[2] = paramInter.numeroToString(valorDetalhamento);

							linhasTbMovtoDia.add(linha);
							totalDet = totalDet.add((CSIBigDecimal) det.getElemento(5));
							totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));

							if (i == qtdeDets - 1 && i != 0) { // Adiciona Linha Totalizadora de Forma TEF, caso nao seja a
																									// unica
								String qtdeTotalDetSTR = "";
								if (mostrarQuantidades) {
									qtdeTotalDetSTR = qtdeTotalDet.toString();
								}
								linhasTbMovtoDia.add(new String[] { tabTotal + lbSubTotal + " " + detForma, qtdeTotalDetSTR, paramInter.numeroToString(totalDet) });
							}
						}
					}
				}
			}
			

			// Records the index of the last row written for this form.
			linhasDecorativas.add(new Integer(linhasTbMovtoDia.size() - 1));
		}

		String totalQuantidadesSTR = "";
		if (mostrarQuantidades) {
			totalQuantidadesSTR = totalQuantidades.toString();
		}
		// The grand total row sums every line value written above, whatever the quantity setting.
		linhasTbMovtoDia.add(new String[] { tabTotal + lbTotal, totalQuantidadesSTR, paramInter.numeroToString(totalMovimentoDia) });

		// Each row is a three-element String array copied into the result without change.
		Object[][] valoresTbMovtoDia = new Object[linhasTbMovtoDia.size()][];
		for (int i = 0; i < linhasTbMovtoDia.size(); i++) {
			valoresTbMovtoDia[i] = (String[]) linhasTbMovtoDia.get(i);
		}

		CSIDebug.println("SpGeradorConsultaR->criaLinhasDetalhamento->FIM");
		return valoresTbMovtoDia;
	}

	/**
	 * Returns null when the map is empty, otherwise one line per key. The value column is taken
	 * from the map as it stands.
	 */
	private ResultQueryLight criaResultQuerySaldoFinal(HashMap valoresPorDetalhamento) {
		ResultQueryLight rql = null;
		CSIBigDecimal codPlano;
		String codForma, detForma, detPlano, key, keyOriginal;
		
		if (valoresPorDetalhamento.size() > 0) {
			rql = new ResultQueryLight();
			Iterator itChaves = valoresPorDetalhamento.keySet().iterator();
			while (itChaves.hasNext()) {
				// Chave no formato codForma_detForma_codPlano_detPlano
				keyOriginal = (String) itChaves.next();
				key = keyOriginal;
				// The first three parts are cut at underscores, so form code and form detail must
				// not contain one; the plan detail takes the rest. For example "12_X_3_B" gives
				// code "12", detail "X", plan 3 and plan detail "B".
				codForma = key.substring(0, key.indexOf('_'));
				key = key.substring(key.indexOf('_') + 1);
				detForma = key.substring(0, key.indexOf('_'));
				key = key.substring(key.indexOf('_') + 1);
				codPlano = new CSIBigDecimal(key.substring(0, key.indexOf('_')));
				key = key.substring(key.indexOf('_') + 1);
				detPlano = key.substring(0);

				QueryLineLigth linha = new QueryLineLigth();
				linha.adicionaColuna(codForma);
				// The "_" filler keeps the detail, plan and value at indexes 2 to 5, the layout
				// criaLinhasDetalhamento reads.
				linha.adicionaColuna("_");
				linha.adicionaColuna(detForma);
				linha.adicionaColuna(codPlano);
				linha.adicionaColuna(detPlano);
				linha.adicionaColuna(valoresPorDetalhamento.get(keyOriginal));
				rql.adicionaLinha(linha);
			}
		}

		return rql;
	}
}
