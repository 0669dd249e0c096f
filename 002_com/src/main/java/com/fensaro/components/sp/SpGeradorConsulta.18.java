package com.fensaro.components.sp;

import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpGeradorConsulta extends SP {

	/**
	 * Folds the cancellation summary into the TEF summary, matching details by the key
	 * detForma_plano_detPlano. Matching cancellations are added back onto their TEF detail and
	 * then shown again as one negative line per detForma and plano under lbCancelamento, so the
	 * TEF net stays the same. For example, TEF 70 plus a cancellation of 30 gives 100 on the
	 * detail and a -30 line. Only merged cancellations are removed from resumoCancTEF; the
	 * summary-level totals of resumoTEF are left untouched.
	 */
	private void mergeFormaTEFFormaCancelamentoTEF(ResumoRecebimentos resumoTEF, ResumoRecebimentos resumoCancTEF,
			String lbCancelamento, boolean addAll) throws ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [INICIO]");

		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() resumoTEF.formaRecebimento == \""
				+ resumoTEF.getFormaRecebimento() + "\"");

		// tracing info

		// TODO remover debug - INICIO
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: INICIO]");
		DetalheResumoRecebimento det;
		for (Enumeration detalhes = resumoTEF.getDetalhes(); detalhes.hasMoreElements();) {
			det = (DetalheResumoRecebimento) detalhes.nextElement();

			CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
		}
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: FIM]");

		// tracing info

		// TODO remover debug - INICIO
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: INICIO]");
		for (Enumeration detalhes = resumoCancTEF.getDetalhes(); detalhes.hasMoreElements();) {
			det = (DetalheResumoRecebimento) detalhes.nextElement();

			CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
		}
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: FIM]");

		// inicio dos cсlculos
		CSIDebug.println(
				"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [recolhendo informacoes sobre a forma TEF atual]");
		// If two TEF details share a key, the later one replaces the earlier, so only the last one
		// receives cancellation values.
		HashMap detalhesTEF_Hash = new HashMap();
		for (Enumeration detalhesTEF_Enum = resumoTEF.getDetalhes(); detalhesTEF_Enum.hasMoreElements();) {
			det = (DetalheResumoRecebimento) detalhesTEF_Enum.nextElement();

			String key = det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano();

			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhamento de TEF " + key + "]");

			detalhesTEF_Hash.put(key, det);
		}

		// TODO remover debug - INICIO
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: INICIO]");
		CSIDebug.println(detalhesTEF_Hash.toString());
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: FIM]");

		try {

			CSIDebug.println(
					"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [restaurando valores cancelados]");
			// The merged cancellations are collected here and removed only after the enumeration
			// below ends, so resumoCancTEF is not changed while its details are being read.
			ArrayList detalhesCancMarcados = new ArrayList();

			DetalheResumoRecebimento detCanc;
			// depura os cancelamentos de TEF
			for (Enumeration detalhesCancTEF_Enum = resumoCancTEF.getDetalhes(); detalhesCancTEF_Enum
					.hasMoreElements();) {
				detCanc = (DetalheResumoRecebimento) detalhesCancTEF_Enum.nextElement();

				String key = detCanc.getDetForma() + "_" + detCanc.getPlano() + "_" + detCanc.getDetPlano();

				CSIDebug.println(
						"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [ha entrada " + key + "?" + "]");

				// On a match the cancelled value and client count are added to the TEF detail,
				// restoring what it held before the cancellation.
				if (detalhesTEF_Hash.containsKey(key)) {

					// ha uma entrada anterior na forma TEF antes do cancelamento
					det = (DetalheResumoRecebimento) detalhesTEF_Hash.get(key);
					CSIDebug.println(
							"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [incrementando entrada " + key
									+ " (" + det.getValorRecebimentos() + ") na forma TEF" + "]");

					det.setValorRecebimentos(det.getValorRecebimentos().add(detCanc.getValorRecebimentos()));

					det.setQtdeClientes(det.getQtdeClientes() + detCanc.getQtdeClientes());
					detalhesCancMarcados.add(detCanc);
				}

				else {
					// With addAll the unmatched cancellation becomes a new TEF detail with its
					// positive value. It goes into the hash so a later cancellation with the same
					// key adds to it.
					if (addAll) {
						// nгo tem uma entrada anterior na forma TEF antes do cancelamento

						det = new DetalheResumoRecebimento();
						det.setDetForma(detCanc.getDetForma());
						det.setPlano(detCanc.getPlano());
						det.setDetPlano(detCanc.getDetPlano());
						det.setValorRecebimentos(detCanc.getValorRecebimentos());
						det.setQtdeClientes(detCanc.getQtdeClientes());

						CSIDebug.println(
								"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [adicionando entrada " + key
										+ " (" + det.getValorRecebimentos() + ") na forma TEF" + "]");

						resumoTEF.incluiDetalhe(det);
						detalhesCancMarcados.add(detCanc);
						detalhesTEF_Hash.put(key, det);
					}

					else {
						CSIDebug.println(
								"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [ignorando entrada " + key
										+ " (" + detCanc.getValorRecebimentos() + ")" + "]");
					}
				}
			}

			// TODO remover debug - INICIO
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: INICIO]");
			for (Enumeration detalhes = resumoTEF.getDetalhes(); detalhes.hasMoreElements();) {
				det = (DetalheResumoRecebimento) detalhes.nextElement();
				CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
			}
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: FIM]");

			// TODO remover debug - INICIO
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: INICIO]");
			CSIDebug.println(detalhesTEF_Hash.toString());
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: FIM]");

			// o prуximo passo serб agrupar os cancelamentos que possuem o mesmo
			// plano e forma (forma TEF) atravщs do hash detalhesCancTEF_Hash
			// que serб consultado por uma string formada
			// pelo<forma, plano, cancelamento> e contendo os valores agrupados pelo plano/forma

			// agrupamento de forma cancelamento_TEF pra depois fundir com a forma TEF
			CSIDebug.println(
					"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [agrupando cancelamentos de mesmo plano]");
			HashMap detalhesCancTEF_Hash = new HashMap();

			// Every marked cancellation has already raised a TEF detail, so here it is grouped by
			// detForma and plano under lbCancelamento with its value negated. Cancellations of 10
			// and 5 on one plano give a single -15 line with both client counts.
			for (int i = 0; i < detalhesCancMarcados.size(); i++) {
				detCanc = (DetalheResumoRecebimento) detalhesCancMarcados.get(i);
				// The original detPlano is left out of this key on purpose, so cancellations that
				// differ only in detPlano share one line.
				String key = detCanc.getDetForma() + "_" + detCanc.getPlano() + "_" + lbCancelamento;
				CSIDebug.println(
						"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [incrementando " + key + "]");

				// se nao tem nenhum cancelamento desse plano ainda na forma TEF, insira um
				if (!detalhesCancTEF_Hash.containsKey(key)) {
					det = new DetalheResumoRecebimento();
					det.setDetForma(detCanc.getDetForma());
					det.setPlano(detCanc.getPlano());
					det.setDetPlano(lbCancelamento);
					det.setValorRecebimentos(detCanc.getValorRecebimentos().negative());
					det.setQtdeClientes(detCanc.getQtdeClientes());
					CSIDebug.println(
							"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [adicionando entrada " + key
									+ " (" + det.getValorRecebimentos() + ") na forma TEF" + "]");
					resumoTEF.incluiDetalhe(det);
					detalhesCancTEF_Hash.put(key, det);
				} else {

					// senao, incremente
					det = (DetalheResumoRecebimento) detalhesCancTEF_Hash.get(key);
					CSIDebug.println(
							"SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [incrementando entrada " + key
									+ " (" + det.getValorRecebimentos() + ") na forma TEF" + "]");

					CSIBigDecimal tmp = det.getValorRecebimentos()
							.add(detCanc.getValorRecebimentos().negative());
					det.setValorRecebimentos(tmp);

					det.setQtdeClientes(det.getQtdeClientes() + detCanc.getQtdeClientes());

				}

				try {
					// remove o detalhe de cancelamento TEF depois de jс ter adicionado a forma TEF
					String id = detCanc.getDetForma() + "_" + detCanc.getPlano() + "_" + detCanc.getDetPlano();
					CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [removendo detalhe "
							+ id + " da forma Cancelamento TEF" + "]");

					// Removal uses the detail's own key (ChaveString), not the composite string
					// built above, which is used only for tracing.
					resumoCancTEF.excluiDetalhe((ChaveString) detCanc.getChave());

				} catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
					// A cancellation that cannot be removed aborts the merge, but resumoTEF has
					// already been changed by then.
					throw new ExcecaoNaoLocal(e);
				}
			}

			// TODO remover debug - INICIO
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: INICIO]");
			for (Enumeration detalhes = resumoCancTEF.getDetalhes(); detalhes.hasMoreElements();) {
				det = (DetalheResumoRecebimento) detalhes.nextElement();
				CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
			}
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: FIM]");

			// TODO remover debug - INICIO
			CSIDebug
					.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesCancTEF_Hash: INICIO]");
			CSIDebug.println(detalhesCancTEF_Hash.toString());
			CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [detalhesCancTEF_Hash: FIM]");

		} catch (ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}

		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaCancelamentoTEF() [FIM]");
	}

	/**
	 * Empties resumosOffline by taking each summary off its head. Every offline detail becomes a
	 * new TEF detail labelled lbOffline under the detForma that relations maps from the summary's
	 * formaRecebimento. Unlike the cancellation merge, this also raises the totals of resumoTEF
	 * itself.
	 */
	private void mergeFormaTEFFormaOffline(ResumoRecebimentos resumoTEF,
			List resumosOffline, Map relations, String lbOffline) throws ExcecaoNaoLocal {

		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaOffline() [INICIO]");

		while(!resumosOffline.isEmpty()) {
			ResumoRecebimentos resumoOff = (ResumoRecebimentos)resumosOffline.remove(0);

			// The lookup is keyed by the summary's formaRecebimento, not by each detail's own
			// detForma.
			String detForma = (String) relations.get(resumoOff.getFormaRecebimento());
			for (Enumeration detsEnum = resumoOff.getDetalhes(); detsEnum.hasMoreElements();) {
				DetalheResumoRecebimento detOff = (DetalheResumoRecebimento) detsEnum.nextElement();

				DetalheResumoRecebimento det = new DetalheResumoRecebimento();
				det.setDetForma(detForma);
				det.setPlano(detOff.getPlano());
				det.setDetPlano(lbOffline);
				det.setQtdeClientes(detOff.getQtdeClientes());

				try {
					det.setValorRecebimentos(detOff.getValorRecebimentos());
					det.setQtdeClientes(detOff.getQtdeClientes());
					// Each offline detail is always inserted, never summed with an existing
					// detail, so a key clash shows up as ExcecaoObjetoJaExistente. That is
					// rethrown with code CONS29.
					resumoTEF.incluiDetalhe(det);

					CSIBigDecimal tmp = resumoTEF.getValorRecebimentos();
					resumoTEF.setValorRecebimentos(detOff.getValorRecebimentos().add(tmp));
			    	resumoTEF.setQtdeClientes(resumoTEF.getQtdeClientes() + detOff.getQtdeClientes() );
				}
				catch (ExcecaoDadoInvalido e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",e), "CONS29");
				}
				catch (ExcecaoObjetoJaExistente e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",e), "CONS29");
				}
			}
		}
		CSIDebug.println("SpGeradorConsulta.mergeFormaTEFFormaOffline() [FIM]");
	}

	/**
	 * Sums saldo per codigoForma and leaves the result in borderos. The first object seen for a
	 * form keeps the running total and is changed in place. Later objects for the same form in
	 * borderos stay in the collection with their own saldo.
	 */
	private void mergeBorderos(Collection borderos, Collection borderosParciais)
			throws ExcecaoNaoLocal {
		Map borderosMap = new HashMap();
		for (Iterator itr = borderos.iterator(); itr.hasNext();) {
			SaldoMovimento novoSaldoBordero = (SaldoMovimento)itr.next();
			if(borderosMap.containsKey(novoSaldoBordero.getCodigoForma())) {
				SaldoMovimento saldoBordero = (SaldoMovimento)borderosMap.get(novoSaldoBordero.getCodigoForma());
				saldoBordero.setSaldo(
						saldoBordero.getSaldo().add(
								novoSaldoBordero.getSaldo()));
			}
			else {
				borderosMap.put(novoSaldoBordero.getCodigoForma(), novoSaldoBordero);
			}
		}
		for (Iterator itr = borderosParciais.iterator(); itr.hasNext();) {
			SaldoMovimento saldoBordParcial = (SaldoMovimento)itr.next();
			if(borderosMap.containsKey(saldoBordParcial.getCodigoForma())) {
				SaldoMovimento saldoBord = (SaldoMovimento)borderosMap.get(saldoBordParcial.getCodigoForma());
				saldoBord.setSaldo(saldoBord.getSaldo().add(saldoBordParcial.getSaldo()));
			}
			else {
				// A partial for a form not yet present is appended as the same object, so later
				// partials for that form are added onto it.
				borderos.add(saldoBordParcial);
				borderosMap.put(saldoBordParcial.getCodigoForma(), saldoBordParcial);
			}
		}
	}

	/**
	 * Adds each partial detail onto the detail of resumo with the same detForma_plano_detPlano
	 * key, summing value and client count. Unknown keys are included by reference, so later
	 * partials with that key change the included object.
	 */
	private void mergeDetalhesResumos(ResumoRecebimentos resumo, Enumeration detalhesPaciais)
			throws ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsulta.mergeDetalhesResumos() [INICIO]");
		HashMap detalhesMap = new HashMap();
		for (Enumeration detalhes = resumo.getDetalhes(); detalhes
				.hasMoreElements();) {
			DetalheResumoRecebimento det = (DetalheResumoRecebimento) detalhes
					.nextElement();
			String key = det.getDetForma() + "_" + det.getPlano() + "_"
					+ det.getDetPlano();
			detalhesMap.put(key, det);
		}
		CSIDebug.println("SpGeradorConsulta.mergeDetalhesResumos() [detalhesMap: "
				+ detalhesMap + "]");
		while (detalhesPaciais.hasMoreElements()) {
			DetalheResumoRecebimento detParcial = (DetalheResumoRecebimento) detalhesPaciais
					.nextElement();
			String key = detParcial.getDetForma() + "_"
					+ detParcial.getPlano() + "_" + detParcial.getDetPlano();
			CSIDebug.println("SpGeradorConsulta.mergeDetalhesResumos() [key: "
					+ key + "]");
			try {
				if (detalhesMap.containsKey(key)) {
					DetalheResumoRecebimento det = (DetalheResumoRecebimento) detalhesMap
							.get(key);
					det.setValorRecebimentos(det.getValorRecebimentos().add(
							detParcial.getValorRecebimentos()));
					det.setQtdeClientes(det.getQtdeClientes()
							+ detParcial.getQtdeClientes());
				} else {
					detalhesMap.put(key, detParcial);
					resumo.incluiDetalhe(detParcial);
				}
			} catch (ExcecaoDadoInvalido e) {
				e.printStackTrace();
				throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",e), "CONS29");
			} catch (ExcecaoObjetoJaExistente e) {
				e.printStackTrace();
				throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",e), "CONS29");
			}
		}
		CSIDebug.println("SpGeradorConsulta.mergeDetalhesResumos() [detalhesMap: "
				+ detalhesMap + "]");
		CSIDebug.println("SpGeradorConsulta.mergeDetalhesResumos() [FIM]");

	}

	/**
	 * Merges partial opening balances per codigoForma into formasSaldoInicial, summing
	 * saldoRemanescente.
	 */
	private void mergeFormasSaldoInicial(Collection formasSaldoInicial,
			Collection formasSaldoInicialParciais) throws ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial() [INICIO]");
		Map saldoInicialMap = new HashMap();
		for (Iterator saldoInicialItr = formasSaldoInicial.iterator(); saldoInicialItr
				.hasNext();) {
			SaldoMovimento saldo = (SaldoMovimento) saldoInicialItr.next();
			CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldo.data="
					+ saldo.getData());
			CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldo.saldoRem="
					+ saldo.getSaldoRemanescente());
			// Only forms with a remaining balance above zero are indexed. An entry at zero or
			// below stays in the collection but cannot receive partials, so a partial for its form
			// is appended as a separate entry.
			if (saldo.getSaldoRemanescente().greater(CSIBigDecimal.getZero())) {
				saldoInicialMap.put(saldo.getCodigoForma(), saldo);
			}
		}
		for (Iterator saldoInicialParciaisItr = formasSaldoInicialParciais
				.iterator(); saldoInicialParciaisItr.hasNext();) {
			SaldoMovimento saldoParcial = (SaldoMovimento) saldoInicialParciaisItr
					.next();
			CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldoParcial.data="
					+ saldoParcial.getData());
			CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldoParcial.saldoRem="
					+ saldoParcial.getSaldoRemanescente());
			// A partial for an indexed form is added even when its own remaining balance is zero
			// or negative, so the sum may decrease.
			if (saldoInicialMap.containsKey(saldoParcial.getCodigoForma())) {
				SaldoMovimento saldo = (SaldoMovimento) saldoInicialMap
						.get(saldoParcial.getCodigoForma());
				saldo
						.setSaldoRemanescente(saldo.getSaldoRemanescente().add(
								saldoParcial.getSaldoRemanescente()));
				CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldoDeposi.data="
						+ saldo.getData());
				CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-saldoDepois.saldoRem="
						+ saldo.getSaldoRemanescente());
			} else {
				// se o saldo restante da forma for zero nгo vale a pena incluir
				if (saldoParcial.getSaldoRemanescente().greater(
						CSIBigDecimal.getZero())) {
					// The partial object is inserted as is and indexed, so later partials with the
					// same form add onto it.
					formasSaldoInicial.add(saldoParcial);
					saldoInicialMap.put(saldoParcial.getCodigoForma(),
							saldoParcial);
				}
				CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial()-foi incluido");
			}
		}
		CSIDebug.println("SpGeradorConsulta.mergeFormasSaldoInicial() [FIM]");
	}

}
