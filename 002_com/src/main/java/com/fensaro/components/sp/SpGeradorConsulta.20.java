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

public class SpGeradorConsulta extends SP {
	private static String COD_FORMA_CANC_TEF;

	/**
	 * Cria as linhas do detalhamento do relatorio de Saldo Financeiro. Esse metodo sempre retorna no minimo a linha de
	 * cabecalho e a linha de total. As linhas de subtotais sao acrescentadas quando uma forma de recebimento possui
	 * mais de um detalhamento.
	 * 
	 * @return objeto de 2 dimensoes referente aos detalhamentos do relatorio
	 */
	private Object[][] criaLinhasDetalhamento(ResultQueryLight detsSaldos, HashMap infoQtdes, String lbTipoRecebimento, String lbCancelamento, String lbValor,
			String lbOffline, String lbParcelas, String lbQtde, String tab, String tabTotal, String lbSubTotal, String lbTotal, HashMap descsFormas,
			HashMap descsPlanos, Locale locale, ParametrosInternacionalizacao paramInter, HashMap valoresPorDetalhamento, HashMap qtdesPorDetalhamento,
			boolean mostrarQuantidades, int numOperacao) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsulta->criaLinhasDetalhamento->INICIO");

		HashMap detSaldosPorForma = new HashMap();
		int qtdeDeDetalhamentos = 0;

		if (detsSaldos != null) {
			qtdeDeDetalhamentos = detsSaldos.getQtdeLines();
			CSIDebug.println("SpGeradorConsulta.criaLinhasDetalhamento()->qtdeDeDetalhamentos=" + qtdeDeDetalhamentos);
			QueryLineLigth linha;
			for (int i = 0; i < qtdeDeDetalhamentos; i++) {
				linha = detsSaldos.getLine(i);
				if (detSaldosPorForma.containsKey(linha.getElemento(0))) { // 0 = cod forma
					((ArrayList) detSaldosPorForma.get(linha.getElemento(0))).add(linha);
				}
				else {
					ArrayList linhas = new ArrayList();
					linhas.add(linha);
					detSaldosPorForma.put(linha.getElemento(0), linhas);
				}
			}
			// numOperacao only picks the direction of the running totals: zero skips them, a
			// positive value passes true and a negative value passes false. The sign does not
			// change the lines built here.
			if (numOperacao != 0) {
				acumulaDetSaldos(detsSaldos, valoresPorDetalhamento, numOperacao > 0);
				if (mostrarQuantidades) {
					acumulaQuantidades(infoQtdes, qtdesPorDetalhamento, numOperacao > 0);
				}
			}
			CSIDebug.println("SpGeradorConsulta.criaLinhasDetalhamento()->separacao concluida");
		}
		else {
			CSIDebug.println("SpGeradorConsulta.criaLinhasDetalhamento()->detSaldos EH NULL");
		}

		// The capacity counts one line per detail plus the header and total. Subtotal lines can
		// make the list grow past it.
		ArrayList linhasTbMovtoDia = new ArrayList(qtdeDeDetalhamentos + 2);

		// 1a linha->cabecalho
		if (mostrarQuantidades) {
			linhasTbMovtoDia.add(new String[] {
					lbTipoRecebimento, lbQtde, lbValor
			});
		}
		else {
			linhasTbMovtoDia.add(new String[] {
					lbTipoRecebimento, "", lbValor
			});
		}

		Map mapFormasTEF = new HashMap();
		List listFormasRestantes = new ArrayList();
		Map mapFormasTEFOffline = new HashMap();
		Map mapFormasTEFRelations = new HashMap();
		Iterator todasFormasRec = null;

		try {
			todasFormasRec = getTodasFormasRecebimento().iterator();
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}

		while (todasFormasRec.hasNext()) {
			FormasRecebimento forma = (FormasRecebimento) todasFormasRec.next();
			if (forma instanceof FormaTEF) {
				Map map;
				try {
					// Only a missing mapping is caught. It becomes an empty map, so that TEF form
					// claims no offline forms and is still listed on its own.
					map = (Map)ParametrosRelatorioSaldoFinanceiro.getMapeamento(new StringBuffer("FORMA_RECEBIMENTO_").append(forma.getCodigo()).toString());
				}
				catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
					map = new HashMap();
				}
				// Keys are stored as strings so they match the form codes in element 0, which the
				// later casts expect to be String.
				mapFormasTEFRelations.put(forma.getCodigo() + "",map);
				mapFormasTEFOffline.put(forma.getCodigo() + "",new ArrayList());
			}
		}

		ArrayList detSaldosDeCancTEF = null;
		Iterator itCodFormas = detSaldosPorForma.keySet().iterator();
		while (itCodFormas.hasNext()) {
			String codForma = (String) itCodFormas.next();
			ArrayList listaDetSaldos = (ArrayList) detSaldosPorForma.get(codForma);
			// COD_FORMA_CANC_TEF is static and only read here, so TEF cancellation lines are kept
			// apart from card forms only when it has been set; if it is null, they fall through to
			// the other groupings.
			if (codForma.equals(COD_FORMA_CANC_TEF)) {
				detSaldosDeCancTEF = listaDetSaldos;
			}
			else if (mapFormasTEFRelations.containsKey(codForma)) {
				mapFormasTEF.put(codForma, listaDetSaldos);
			}
			else {
				listFormasRestantes.add(listaDetSaldos);
			}
		}
		List detSaldosOutros = new ArrayList();

		for (int r = 0; r < listFormasRestantes.size(); r++) {
			ArrayList listaDetSaldos = (ArrayList) listFormasRestantes.get(r);
			Iterator itr = mapFormasTEFRelations.keySet().iterator();
			boolean found = false;
			// A leftover form goes to the first TEF form whose FORMA_RECEBIMENTO_ mapping holds
			// its code. HashMap order is not fixed, so if two TEF forms map the same code, which
			// one gets it can change between runs.
			while(!found && itr.hasNext()) {
				String key = (String)itr.next();
				Map map = (Map)mapFormasTEFRelations.get(key);
				// Every list in detSaldosPorForma holds at least one line, so reading the first
				// line to get the form code never fails on an empty list.
				String codForma = (String) ((QueryLineLigth) listaDetSaldos.get(0)).getElemento(0);
				if (map.containsKey(codForma)) {
					((List)mapFormasTEFOffline.get(key)).add(listaDetSaldos);
					// A TEF form may have no lines of its own while its offline form does. An
					// empty list is added for it so the offline lines still get merged and printed
					// under that card form.
					if (! mapFormasTEF.containsKey(key)) {
						ArrayList listaDetSaldosTEFVazia = new ArrayList();
						mapFormasTEF.put(key,listaDetSaldosTEFVazia);
					}
					found = true;
				}
			}
			if (! found) {
				detSaldosOutros.add(listaDetSaldos);
			}
		}

		// Merge das formas TEF com cancelamentos TEF
		// Agora que sabemos quais sao todas as formas TEF, criamos uma lista com todas e mandamos tentar mesclar
		// cada uma com todos os cancelamentos (perceba que so o ultimo tem a flag de addAll)
		Iterator formasTEFItr = null;
		formasTEFItr = mapFormasTEF.keySet().iterator();
		// caso "nao exista" cancelamento o detSaldosDeCancTEF sera null
		while (detSaldosDeCancTEF != null && formasTEFItr.hasNext()) {
			List detSaldosTEF = (List) mapFormasTEF.get(formasTEFItr.next());
			// The last argument is true only on the last TEF form, so just the last merge call
			// gets the flag the note above calls addAll; each earlier call only tries to match
			// cancellations against its own form.
			mergeFormaTEFFormaCancelamentoTEF(detSaldosTEF, detSaldosDeCancTEF, lbCancelamento, ! formasTEFItr.hasNext());
		}

		// se existe algum cancelamento _nao mergeado_ entao ele entra no output
		if (detSaldosDeCancTEF != null && ! detSaldosDeCancTEF.isEmpty())
			detSaldosOutros.add(detSaldosDeCancTEF);

		// Merge das formas TEF com entradas offline
		formasTEFItr = mapFormasTEF.keySet().iterator();
		while (formasTEFItr.hasNext()) {
			String key = (String) formasTEFItr.next();
			List detSaldosTEF = (List) mapFormasTEF.get(key);
			List detSaldosOff = (List) mapFormasTEFOffline.get(key);
			Map mapRelations = (Map)mapFormasTEFRelations.get(key);
			mergeFormaTEFFormaOffline(detSaldosTEF, detSaldosOff, infoQtdes, mapRelations, lbOffline);
		}

		formasTEFItr = mapFormasTEF.keySet().iterator();
		while (formasTEFItr.hasNext()) {
			detSaldosOutros.add(mapFormasTEF.get(formasTEFItr.next()));
		}

		ArrayList linhasDecorativas = new ArrayList();
		// A form whose code is not in detsSaldos gets no lines, and adds nothing to these totals.
		CSIBigDecimal totalMovimentoDia = CSIBigDecimal.getZero();
		CSIBigDecimal totalQuantidades = CSIBigDecimal.getZero();

		// Cria as linhas de detalhamento de valores
		// Cada interacao do for procura uma forma de recebimento contida em detSaldos e a "resume", ou seja, suas "subcontas"
		// Se um determinado codigo de forma nao estiver em detSaldos nao ira existir linhas de detalhamentos para tal.
		for (int r = 0; r < detSaldosOutros.size(); r++) {
			ArrayList listaDetSaldos = (ArrayList) detSaldosOutros.get(r);
			// 0 = cod forma
			String codForma = (String) ((QueryLineLigth) listaDetSaldos.get(0)).getElemento(0);

			CSIDebug.println(new StringBuffer("SpGeradorConsulta.criaLinhasDetalhamento->codForma = <").append(codForma).append(">").toString());

			String descForma = "";
			try {
				// Descriptions are cached in the caller's descsFormas map, so each form is looked
				// up once even across several calls with the same map.
				if (descsFormas.get(codForma) == null) {
					descForma = getFormasRecebimento(Integer.parseInt(codForma)).getDescricao();
					descsFormas.put(codForma, descForma);
				}
				else {
					descForma = (String) descsFormas.get(codForma);
				}
			}
			catch (ExcecaoObjetoInexistente inexistente) {
				// An unknown form still gets a line, labelled with the code in parentheses, so its
				// value is neither lost nor left out of the total.
				descForma = new StringBuffer(String.valueOf(MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale))).append("(").append(codForma).append(")").toString();
			}

			if (! mapFormasTEF.containsKey(codForma)) {
				// nao eh cartao, eh dinheiro, cheque ou outras formas em que nao existe a verificacao de cartoes
				if (listaDetSaldos.size() >= 2) {
					int qtdeDetSaldos = listaDetSaldos.size();
					CSIBigDecimal totalForma = CSIBigDecimal.ZERO;
					CSIBigDecimal qtdeTotalForma = CSIBigDecimal.ZERO;
					for (int i = 0; i < qtdeDetSaldos; i++) {
						QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(i);
						String[] linha = new String[3];
						CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
						// Forming a key with the following elements:
						// FORMA_RECEBIMENTO, DET_FORMA_RECEBIMENTO, COD_PLANO, DET_PLANO
						String key = new StringBuffer().append(det.getElemento(0)).append("_").append(det.getElemento(2)).append("_").append(det.getElemento(3))
								.append("_").append(det.getElemento(4)).toString();
						String qtde = "";
						if (mostrarQuantidades && infoQtdes.get(key) != null) {
							qtde = String.valueOf(infoQtdes.get(key));
							qtdeTotalForma = qtdeTotalForma.add((CSIBigDecimal)infoQtdes.get(key));
							totalQuantidades = totalQuantidades.add((CSIBigDecimal)infoQtdes.get(key));
						}
						String descPlano = "";
						if (codPlano != null) {
							try {
								if (descsPlanos.get(codPlano.toString()) == null) {
									descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
									descsPlanos.put(codPlano.toString(), descPlano);
								}
								else {
									descPlano = (String) descsPlanos.get(codPlano.toString());
								}
							}
							catch (ExcecaoObjetoInexistente inexistente) {
								descPlano = new StringBuffer(String.valueOf(MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale))).append("(").append(codPlano).append(
										")").toString();
							}
						}
						CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);
						// 1a coluna->nome da forma de recebimento (so aparece na 1a incidencia) seguido do plano no formato "(descricao)"
						// 2a coluna->quantidade
						// 3a coluna->valor
						if (i == 0) {
							linha[0] = descForma;
						}
						else {
							linha[0] = StringUtil.completeStringCHAR("", descForma.length());
						}
						// descricao do plano
						linha[0] = new StringBuffer(String.valueOf(linha[0])).append("(").append(descPlano).append(")").toString();

						linha[1] = qtde;

						// 3a coluna:valor formatado
						linha[2] = paramInter.numeroToString(valorDetalhamento);

						// Adiciona a linha montada acima
						linhasTbMovtoDia.add(linha);

						totalForma = totalForma.add((CSIBigDecimal) det.getElemento(5));
						totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));

						// linha 'SUBTOTAL Especie'
						if (i == (qtdeDetSaldos - 1) && i != 0) {
							String qtdeTotalFormaSTR = "";
							if (mostrarQuantidades) {
								qtdeTotalFormaSTR = qtdeTotalForma.toString();
							}
							linhasTbMovtoDia.add(new String[] {
									new StringBuffer(String.valueOf(tabTotal)).append(lbSubTotal).append(" ").append(descForma).toString(), qtdeTotalFormaSTR,
									paramInter.numeroToString(totalForma)
							});
						}
					} // construiu os detalhamentos de determinada forma
				}
				else { // nao tem detalhamento
					CSIDebug.println("SpGeradorConsulta.criaLinhasDetalhamento() [Nao ha detalhamento]");
					QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(0);
					String key = new StringBuffer().append(det.getElemento(0)).append("_").append(det.getElemento(2)).append("_").append(det.getElemento(3)).append(
							"_").append(det.getElemento(4)).toString();
					String qtde = "";
					if (mostrarQuantidades && infoQtdes.get(key) != null) {
						qtde = String.valueOf(infoQtdes.get(key));
						totalQuantidades = totalQuantidades.add((CSIBigDecimal) infoQtdes.get(key));
					}

					String linha[] = {
							descForma, qtde, ""
					};
					// 3a coluna:valor formatado
					linha[2] = paramInter.numeroToString((CSIBigDecimal) det.getElemento(5));

					// adiciona a linha montada acima
					linhasTbMovtoDia.add(linha);

					// 5 = valor
					totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));
				}

			} // deixou de ser "outras formas" e passou ser cartao
			else {
				// eh cartao
				CSIDebug.println("SpGeradorConsulta.criaLinhasDetalhamento() -> E TEF");

				if (listaDetSaldos.size() >= 2) {
					// tem detalhamentos
					HashMap detSaldosSeparados = new HashMap();
					int qtdeDetSaldos = listaDetSaldos.size();

					// separa os detalhamentos pelo detalhamento da forma (elemento 2)
					for (int i = 0; i < qtdeDetSaldos; i++) {
						QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(i);
						// Lines are grouped by detail of form, elemento 2. Each group gets its own
						// block and subtotal, and a null detail becomes the key "null".
						String key = new StringBuffer().append(det.getElemento(2)).append("").toString();
						if (detSaldosSeparados.get(key) == null) {
							ArrayList a = new ArrayList();
							a.add(det);
							detSaldosSeparados.put(key, a);
						}
						else {
							ArrayList a = (ArrayList) detSaldosSeparados.get(key);
							a.add(det);
						}
					}

					// The order of the detail groups follows HashMap iteration, so it is not
					// fixed.
					Iterator itKeys = detSaldosSeparados.keySet().iterator();

					// Comeca o iterator por formas
					while (itKeys.hasNext()) {
						String key = (String) itKeys.next();
						ArrayList listaDets = (ArrayList) detSaldosSeparados.get(key);
						int qtdeDets = listaDets.size();
						CSIBigDecimal totalDet = CSIBigDecimal.ZERO;
						CSIBigDecimal qtdeTotalDet = CSIBigDecimal.ZERO;
						for (int i = 0; i < qtdeDets; i++) {
							QueryLineLigth det = (QueryLineLigth) listaDets.get(i);
							String[] linha = new String[3];
							String detForma = (String) det.getElemento(2);
							CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
							String detPlano = (String) det.getElemento(4);
							if (detPlano != null) {
								detPlano = detPlano.trim();
							}

							// Forming a key using the following elements:
							// FORMA_RECEBIMENTO, DET_FORMA_RECEBIMENTO, COD_PLANO, DET_PLANO
							String keyQtdes = new StringBuffer().append(det.getElemento(0)).append("_").append(detForma).append("_").append(codPlano).append("_").append(
									detPlano).toString();

							String qtde = "";
							if (mostrarQuantidades && infoQtdes.get(keyQtdes) != null) {
								qtde = String.valueOf(infoQtdes.get(keyQtdes));
								qtdeTotalDet = qtdeTotalDet.add((CSIBigDecimal)infoQtdes.get(keyQtdes));
								totalQuantidades = totalQuantidades.add((CSIBigDecimal)infoQtdes.get(keyQtdes));
							}

							String descPlano = "";
							if (codPlano != null) {
								try {
									if (descsPlanos.get(codPlano.toString()) == null) {
										descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
										descsPlanos.put(codPlano.toString(), descPlano);
									}
									else {
										descPlano = (String) descsPlanos.get(codPlano.toString());
									}
								}
								catch (ExcecaoObjetoInexistente inexistente) {
									descPlano = new StringBuffer(String.valueOf(MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale))).append("(").append(codPlano).append(
											")").toString();
								}
							}
							CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);
							// 1a coluna->detalhamento da forma (so aparece na 1a incidencia) seguido do plano e do detalhamento do plano
							// 2a coluna->quantidade
							// 3a coluna->valor

							if (! lbOffline.equals(detPlano) && ! lbCancelamento.equals(detPlano)) {
								detPlano = new StringBuffer(String.valueOf(detPlano)).append(" ").append(lbParcelas).toString();
							}

							if (i == 0) {
								linha[0] = detForma;
							}
							else {
								// This needs detForma to be non-null on lines after the first,
								// since its length sets the padding.
								linha[0] = StringUtil.completeStringCHAR("", detForma.length());
							}
							// descricao do plano
							linha[0] = new StringBuffer(String.valueOf(linha[0])).append("(").append(descPlano).append(") ").append(detPlano).toString();

							linha[1] = qtde;
							// 3a coluna:valor formatado
							linha[2] = paramInter.numeroToString(valorDetalhamento);
							// adiciona a linha montada acima
							linhasTbMovtoDia.add(linha);

							totalDet = totalDet.add((CSIBigDecimal) det.getElemento(5));
							totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));

							// linha 'SUBTOTAL Especie'
							if (i == (qtdeDets - 1) && i != 0) {
								String qtdeTotalDetSTR = "";
								if (mostrarQuantidades) {
									qtdeTotalDetSTR = qtdeTotalDet.toString();
								}
								linhasTbMovtoDia.add(new String[] {
										new StringBuffer(String.valueOf(tabTotal)).append(lbSubTotal).append(" ").append(detForma).toString(), qtdeTotalDetSTR,
										paramInter.numeroToString(totalDet)
								});
							}
						} // construiu os detalhamentos de determinada forma
					} // construiu os detalhamentos de determinada forma
				}
				else { // nao tem detalhamento
					String linha[] = new String[3];
					QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(0);
					String detForma = (String) det.getElemento(2);
					CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
					String detPlano = (String) det.getElemento(4);
					if (detPlano != null) {
						detPlano = detPlano.trim();
					}

					String descPlano = "";
					// Forming a key using the following elements:
					// FORMA_RECEBIMENTO, DET_FORMA_RECEBIMENTO, COD_PLANO, DET_PLANO
					String key = new StringBuffer().append(det.getElemento(0)).append("_").append(detForma).append("_").append(codPlano).append("_").append(detPlano)
							.toString();

					String qtde = "";
					if (mostrarQuantidades && infoQtdes.get(key) != null) {
						qtde = String.valueOf(infoQtdes.get(key));
						totalQuantidades = totalQuantidades.add((CSIBigDecimal) infoQtdes.get(key));
					}

					if (codPlano != null) {
						try {
							if (descsPlanos.get(codPlano.toString()) == null) {
								descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
								descsPlanos.put(codPlano.toString(), descPlano);
							}
							else {
								descPlano = (String) descsPlanos.get(codPlano.toString());
							}
						}
						catch (ExcecaoObjetoInexistente inexistente) {
							descPlano = new StringBuffer(String.valueOf(MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale))).append("(").append(codPlano).append(
									")").toString();
						}
					}
					CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);

					// A single offline line shows just the form detail followed by the offline
					// label, with no plan name.
					if (lbOffline.equals(detPlano)) {
						linha[0] = new StringBuffer(String.valueOf(detForma)).append(lbOffline).toString();
					}
					else {
						linha[0] = new StringBuffer(String.valueOf(detForma)).append("(").append(detPlano).append(") ").append(lbParcelas).toString();
					}

					linha[1] = qtde;
					// 3a coluna:valor formatado
					linha[2] = paramInter.numeroToString(valorDetalhamento);
					// adiciona a linha montada acima
					linhasTbMovtoDia.add(linha);

					totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));
				}

			}
			// marcando a ultima linha dessa forma. Linha Decorativa = espaco
			linhasDecorativas.add(new Integer((linhasTbMovtoDia.size() - 1)));
		}

		String totalQuantidadesSTR = "";
		if (mostrarQuantidades) {
			totalQuantidadesSTR = totalQuantidades.toString();
		}

		// Total Geral
		linhasTbMovtoDia.add(new String[] {
				new StringBuffer(String.valueOf(tabTotal)).append(lbTotal).toString(), totalQuantidadesSTR, paramInter.numeroToString(totalMovimentoDia)
		});

		// Every row is a String[3], so the cast is valid; the Object[][] type only matches the
		// return type.
		Object valoresTbMovtoDia[][] = new Object[linhasTbMovtoDia.size()][];
		for (int i = 0; i < linhasTbMovtoDia.size(); i++) {
			valoresTbMovtoDia[i] = (String[])linhasTbMovtoDia.get(i);
		}
		CSIDebug.println("SpGeradorConsulta->criaLinhasDetalhamento->FIM");
		return valoresTbMovtoDia;
	}

	/**
	 * Each key is split on '_' into four parts, so detForma must contain no '_'; an extra one
	 * moves the split and codPlano may fail to parse. For example, "3_VISA_12_OFF" gives "3",
	 * "VISA", 12 and "OFF". A literal "_" is stored as element 1 so the value stays at element 5,
	 * the same layout criaLinhasDetalhamento reads.
	 */
	private ResultQueryLight criaResultQuerySaldoFinal(HashMap valoresPorDetalhamento) {
		ResultQueryLight rql = null;
		// With an empty map this returns null, not an empty result, and criaLinhasDetalhamento
		// then prints only the header and the total.
		if (valoresPorDetalhamento.size() > 0){
			rql = new ResultQueryLight();
			Iterator itChaves = valoresPorDetalhamento.keySet().iterator();
			while(itChaves.hasNext()){
				// chave no formato codForma_detForma_codPlano_detPlano
				String key = (String)itChaves.next();
				String keyOriginal = key;
				String codForma = key.substring(0,key.indexOf('_'));
				key = key.substring(key.indexOf('_') + 1);
				String detForma = key.substring(0,key.indexOf('_'));
				key = key.substring(key.indexOf('_') + 1);
				// The plan part must be a number. A key built from a null codPlano has "null"
				// here.
				CSIBigDecimal codPlano = new CSIBigDecimal(key.substring(0,key.indexOf('_')));
				key = key.substring(key.indexOf('_') + 1);
				String detPlano = key.substring(0);
				QueryLineLigth linha = new QueryLineLigth();
				linha.adicionaColuna(codForma);
				linha.adicionaColuna("_");
				linha.adicionaColuna(detForma);
				linha.adicionaColuna(codPlano);
				linha.adicionaColuna(detPlano);
				linha.adicionaColuna(valoresPorDetalhamento.get(keyOriginal));
				rql.adicionaLinha(linha);
			}
			return rql;
		}else{
			return rql;
		}
	}

}
