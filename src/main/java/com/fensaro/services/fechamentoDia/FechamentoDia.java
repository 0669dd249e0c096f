/*
 * Static helpers for a store's day closing, built on the ConcentradorCadastrosP2K facade. Methods
 * that touch a bank open a transaction on it and commit on success. On CAD failures they roll back
 * and rethrow, mostly wrapped in ExcecaoErroCAD. Helpers without bank access pair operator entries
 * with closings X, pick a closing Z by PDV, total withdrawals and resupplies, and merge totals
 * maps. A per-store buffer from ListaBufferLojas keeps component types, the component list and the
 * components in intervention between calls. buscaSituacaoComponentePorData derives and stores
 * component situations, which buscaComponentesPorSituacao and isAllComponentesIT use; the rest
 * reprocess a period and keep the day-closing transaction and its log.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.components.sp.SpGerenciadorTransacoes;
import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ExcecaoRestricaoInvalida;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ExcecaoProcessoInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.ExcecaoSituacaoInvalida;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.logFechamento.CadastroLogFechamento;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.logFechamento.CADBancoLogFechamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class FechamentoDia {

	public static String CAMPO_RES_CONSISTENCIA = "CAMPO_RES_CONSISTENCIA";

	/**
	 * Key of the SpProcTransacao element in the parameter chain built by
	 * criaParametrosExecFecAutomatico. It is declared without final, so it can be reassigned at
	 * run time.
	 */
	public static String CAMPO_SP_PROC_TRANSACAO = "CAMPO_SP_PROC_TRANSACAO";

	public static final String CAMPO_TRANSACOES_ENTRADA_OPERADOR = "CAMPO_TRANSACOES_ENTRADA_OPERADOR";

	public static final String CAMPO_TRANSACOES_FX = "CAMPO_TRANSACOES_FX";

	public static final String CAMPO_TRANSACOES_FZ = "CAMPO_TRANSACOES_FZ";

	public static final String CAMPO_TRANSACOES_SANGRIA_RESSUP = "CAMPO_TRANSACOES_SANGRIA_RESSUP";

	public static final String CAMPO_TRANSACOES_VENDAS = "CAMPO_TRANSACOES_VENDAS";

	/**
	 * Process identifier that criaParametrosExecFecAutomatico passes to both ParametrosProcesso
	 * and ParametrosExecucao. Like CAMPO_SP_PROC_TRANSACAO it is not final.
	 */
	public static String ID_PROCESSO_FECHAMENTO_DIA = "Fechamento_Dia";

	/**
	 * Flag values for buscaTransSangriaRessuprimento and calculaTotalSangriaRessuprimento. Those
	 * methods compare the flag with identical string literals rather than with these constants, so
	 * the texts here must stay in step with the literals there.
	 */
	public static final String RESSUPRIMENTO = "RESSUPRIMENTO";

	public static final String SANGRIA = "SANGRIA";

	public static final String SANGRIA_E_RESSUPRIMENTO = "SANGRIA_E_RESSUPRIMENTO";
	
	/**
	 * Parameter names of the automatic-closing chain: criaParametrosExecFecAutomatico links
	 * CAMPO_COD_LOJA, CAMPO_DATA_FECHAMENTO, CAMPO_SP_PROC_TRANSACAO and CAMPO_AUTOMATICO, in that
	 * order.
	 */
	public static final String CAMPO_AUTOMATICO = "automatico" ;

	public static final String CAMPO_CHAVE_USUARIO = "chaveUsuario";

	public static final String CAMPO_COD_LOJA = "codLoja";

	public static final String CAMPO_DATA_FECHAMENTO = "dataFechamento";

	public static final String LOG_FECHAMENTO = "logFechamento";
	
	public static final String CONSIDERAR_RESTRICOES = "CONSIDERAR_RESTRICOES";
	
	/**
	 * Returns the sales consistency summaries of one store for one date, read inside a transaction
	 * on the store's summary bank. Each exit path either commits that transaction or rolls it
	 * back. When buscaConsistenciaVendas raises ExcecaoObjetoInexistente, it reaches the caller
	 * unchanged after the rollback, so callers must handle it as the not-found case rather than
	 * expect an empty list.
	 */
	public static List buscaResConsistencia(ConcentradorCadastrosP2K conc,
			Data dataRes, String loja) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		CSIDebug.println("ProcessoFechamentoDia -> buscaResConsistencia -> Início");

		try {
			CadastroResumo cadResumos = conc.getCadastroResumosPorLoja(loja);
			conc.getCadastroBancoResumoPorLoja(loja).beginTransaction(6);

			// Guarda os resumos de consistencia encontrados
			List listaResConsistencia = null;

			// Only the not-found case is caught here, so it can be rethrown as it is. The other
			// CAD exceptions fall through to the outer catches, which wrap them.
			try {
				// Busca os resumos de consistencia da data e loja
				CSIDebug
						.println("ProcessoFechamentoDia -> buscaResConsistencia -> Busca todos os resumos consistencia, para a data e loja do fechamento");

				listaResConsistencia = cadResumos.buscaConsistenciaVendas(
						dataRes, loja, 1, true);
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
				try {
					conc.getCadastroBancoResumoPorLoja(loja)
							.rollbackTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				throw e;
			}

			CSIDebug
					.println(new StringBuffer(
							"ProcessoFechamentoDia -> buscaResConsistencia -> Fim: ")
							.append(listaResConsistencia).toString());
			// The commit happens only after the list is in hand. A failure in the commit itself
			// lands in the outer catches and triggers a rollback.
			conc.getCadastroBancoResumoPorLoja(loja).commitTransaction();
			return listaResConsistencia;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			// Rollback failures are printed and swallowed, so the caller receives the original
			// exception rather than the rollback error.
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// The CAD-layer exceptions are folded into ExcecaoErroCAD. Callers of this method
			// therefore handle one database error type besides not-found.
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}

	}

	/**
	 * Em uma lista de transacoes de entrada de operador, busca a transacao que
	 * corresponde a transacao de fechamento X do operador na data e hora
	 * especificada.
	 * 
	 * @param conjTransEntOp
	 *            colecao de transacoes de entrada de operador
	 * @param transFx
	 *            a transacao de saida de operador (fechamento X)
	 * @return a transacao de entrada de operador correspondente
	 * @throws ExcecaoErroCAD
	 */
	public static TransEntradaOperador buscaTransEntradaOperador(
			Collection conjTransEntOp, TransSaidaOperador transFx)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug
				.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> Início");
		CSIDebug
				.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> Percorre as Transações de Entrada de Operador na busca da Transação imediatamente anterior à Transação de Fechamento X (hora) e que possui o operador indicado na Transação de fechamento X");
		// Among entries of the closing X's operator, the scan keeps the one with the earliest hour
		// that is still later (depois) than the closing X hour, whatever the collection order.
		// Example: closing X at 14:00 and entries at 09:00, 15:00 and 16:30 give 15:00. 09:00 is
		// not later than 14:00, and 16:30 is not earlier than 15:00.
		TransEntradaOperador retorno = null;
		Iterator transacoes = conjTransEntOp.iterator();
		while (transacoes.hasNext()) {
			CSIDebug
					.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> Recupera transação de entrada de operador.");
			TransEntradaOperador transEntradaOpTemp = (TransEntradaOperador) transacoes
					.next();
			// Operators match when the string forms of their keys are equal, so distinct key
			// objects with the same text count as the same operator.
			if (((TransacaoComOperador) transEntradaOpTemp)
					.getChaveOperador()
					.toString()
					.equals(
							((TransacaoComOperador) transFx)
									.getChaveOperador().toString())) {
				CSIDebug
						.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> Transação de entrada de operador referente ao operador de fx");
				// The first candidate only has to be later than the closing X. Each later
				// candidate must also beat the current best by being earlier.
				if (retorno == null) {
					// Only getHora of each transaction's date is compared, so entries are ranked
					// by time of day alone and the date part plays no role.
					if (((Transacao) transEntradaOpTemp).getData().getHora()
							.depois(((Transacao) transFx).getData().getHora())) {
						retorno = transEntradaOpTemp;
					}

				} else {
					if (((Transacao) transEntradaOpTemp).getData().getHora()
							.antes(((Transacao) retorno).getData().getHora())) {
						if (((Transacao) transEntradaOpTemp).getData()
								.getHora().depois(
										((Transacao) transFx).getData()
												.getHora())) {

							retorno = transEntradaOpTemp;
						}
					}
				}

			}
		}

		// When no entry of the operator is later than the closing X, the method throws instead of
		// returning null, so callers never receive null.
		if (retorno == null) {
			CSIDebug
					.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> não achou nenhuma transação de entrada de operador, referente ao operador da Transação de Fechamento X");
			throw new ExcecaoObjetoInexistente();
		}

		CSIDebug
				.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> Fim!");
		return retorno;
	}

	/**
	 * Busca uma transacao de fechamento z a partir do componente.
	 * 
	 * @param conjTransFz
	 *            conjunto de transacoes de fechamento z
	 * @param numComponente
	 *            o numero do componente
	 * @return transacao de fechamento z a partir do componente
	 */
	public static TransFechamentoZ buscaTransFZ(Iterator conjTransFz,
			String numComponente) throws ExcecaoObjetoInexistente {
		// Advances the caller's iterator until the first closing Z whose PDV number equals
		// numComponente, leaving the iterator just past the match; a later call with the same
		// iterator continues from there. Example: PDVs "001", "002", "003" searched for "002" read
		// two elements and leave "003" next. The do-while reads an element before each comparison.
		// Running out of elements throws ExcecaoObjetoInexistente.
		TransFechamentoZ retorno = null;
		do {
			if (conjTransFz.hasNext()) {
				retorno = (TransFechamentoZ) conjTransFz.next();
			} else {
				throw new ExcecaoObjetoInexistente();
			}

		} while (!((Transacao) retorno).getNumeroPDV().equals(numComponente));

		return retorno;
	}

	/**
	 * Busca uma lista de transacoes de sangria e/ou ressuprimento. O flag diz
	 * o que se esta procurando: SANGRIA, RESSUPRIMENTO ou
	 * SANGRIA_E_RESSUPRIMENTO.
	 * 
	 * @param conjTransSangriasRessup
	 *            conjunto de transacoes de sangria e ressuprimento
	 * @param flag
	 *            o que buscar (SANGRIA, RESSUPRIMENTO ou
	 *            SANGRIA_E_RESSUPRIMENTO)
	 * @return lista de transacoes do tipo indicado pelo flag
	 * @throws ExcecaoStringInvalido
	 */
	public static ArrayList buscaTransSangriaRessuprimento(
			Collection conjTransSangriasRessup, Hora horaEnt, Hora horaSaida,
			String flag) throws ExcecaoStringInvalido {
		// The result keeps the input order. The flag is checked inside the loop, once per element.
		// With an unknown flag, an empty collection yields an empty list, while a non-empty one
		// throws ExcecaoStringInvalido on its first element. Transaction types are compared with
		// "Sangria" and "Ressuprimento" in exactly that case, while the flag uses the upper-case
		// names.
		ArrayList retorno = new ArrayList();

		Iterator transacoes = conjTransSangriasRessup.iterator();
		TransacaoSangriaRessuprimento transSangriaRessuprimento = null;

		while (transacoes.hasNext()) {
			transSangriaRessuprimento = (TransacaoSangriaRessuprimento) transacoes
					.next();
			if (flag.equals("SANGRIA")) {
				if (transSangriaRessuprimento.getTipo().equals("Sangria")) {
					retorno.add(transSangriaRessuprimento);
				}
			} else if (flag.equals("RESSUPRIMENTO")) {
				if (transSangriaRessuprimento.getTipo().equals("Ressuprimento")) {
					retorno.add(transSangriaRessuprimento);
				}
			} else if (flag.equals("SANGRIA_E_RESSUPRIMENTO")) {
				retorno.add(transSangriaRessuprimento);
			} else {
				throw new ExcecaoStringInvalido();
			}

		}

		return retorno;
	}

	/**
	 * Calcula o total de sangrias e/ou ressuprimentos. O flag diz o que se esta
	 * procurando: SANGRIA, RESSUPRIMENTO ou SANGRIA_E_RESSUPRIMENTO.
	 * 
	 * @param conjTransSangriasRessup
	 *            conjunto de transacoes de sangria e ressuprimento
	 * @param flag
	 *            o que buscar (SANGRIA, RESSUPRIMENTO ou
	 *            SANGRIA_E_RESSUPRIMENTO)
	 * @return total de sangrias e/ou ressuprimentos
	 * @throws ExcecaoStringInvalido
	 */
	public static CSIBigDecimal calculaTotalSangriaRessuprimento(
			ArrayList conjTransSangriasRessup, String flag)
			throws ExcecaoStringInvalido {
		// Starts from zero and accumulates calculaValorTotalSangriasRessuprimentos of each
		// selected transaction, carrying the sum only through the value add returns. Example:
		// Sangria 50, Ressuprimento 20 and Sangria 30 give 80 for SANGRIA, 20 for RESSUPRIMENTO
		// and 100 for SANGRIA_E_RESSUPRIMENTO. An empty list returns zero for any flag, even an
		// unknown one.
		CSIBigDecimal total = CSIBigDecimal.getZero();
		TransacaoSangriaRessuprimento transSangriaRessuprimento = null;

		for (int i = 0; i < conjTransSangriasRessup.size(); i++) {
			transSangriaRessuprimento = (TransacaoSangriaRessuprimento) conjTransSangriasRessup
					.get(i);

			if (flag.equals("SANGRIA")) {
				if (transSangriaRessuprimento.getTipo().equals("Sangria")) {
					total = total.add(transSangriaRessuprimento
							.calculaValorTotalSangriasRessuprimentos());
				}
			} else if (flag.equals("RESSUPRIMENTO")) {
				if (transSangriaRessuprimento.getTipo().equals("Ressuprimento")) {
					total = total.add(transSangriaRessuprimento
							.calculaValorTotalSangriasRessuprimentos());
				}
			} else if (flag.equals("SANGRIA_E_RESSUPRIMENTO")) {
				total = total.add(transSangriaRessuprimento
						.calculaValorTotalSangriasRessuprimentos());
			} else {
				throw new ExcecaoStringInvalido();
			}

		}

		return total;
	}

	/**
	 * Atualiza a tabela final. Para cada chave, verifica se a mesma jah existe
	 * na tabela final. Se existir, soma o valor estipulado na tabela original
	 * ao ja existente na final. Se nao existir, insere na tabela final.
	 * 
	 * @param tabelaOriginal
	 *            tabela que tem os valores de variacao
	 * @param tabelaFinal
	 *            tabela final a ser atualizada
	 * @return tabela final atualizada
	 */
	public static CSIHashMap atualizaCSIHashMap(CSIHashMap tabelaOriginal,
			CSIHashMap tabelaFinal) {
		// Merges in place: tabelaFinal is changed and the same object is returned. Keys must be
		// ChaveInteira and values CSIBigDecimal, or the casts fail. A key that is absent from
		// tabelaFinal, or whose get there returns null, takes the value from tabelaOriginal;
		// otherwise the two values are added. Example: original {1: 10, 2: 5} into final {1: 3}
		// gives {1: 13, 2: 5}.
		Enumeration keysOriginal = tabelaOriginal.keys();
		while (keysOriginal.hasMoreElements()) {
			ChaveInteira key = (ChaveInteira) keysOriginal.nextElement();
			CSIBigDecimal valorFinal = (CSIBigDecimal) tabelaFinal.get(key);

			if (valorFinal == null) {
				tabelaFinal.put(key, tabelaOriginal.get(key));
			} else {
				valorFinal = valorFinal.add((CSIBigDecimal) tabelaOriginal
						.get(key));
				tabelaFinal.put(key, valorFinal);
			}

		}

		return tabelaFinal;
	}
	
	/**
	 * Retorna o tipo de um componente da loja. O tipo eh buscado primeiro no
	 * buffer da loja e, se nao estiver la, no cadastro de componentes.
	 * 
	 * @param conc
	 * @param loja
	 * @param codigoComponente
	 *            o codigo do componente
	 * @return o tipo do componente
	 */
	public static String buscaTipoComponenteResumo(
			ConcentradorCadastrosP2K conc, String loja,
			String codigoComponente) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {

		CSIDebug
				.println("ProcessoFechamentoDia -> buscaTipoComponenteResumo -> Início");
		// The empty string is only a starting value; every path below either assigns a type or
		// throws.
		String tipoComponente = "";

		BufferDadosFechamentoLoja bufferDadosFec = new BufferDadosFechamentoLoja();
		// The buffer returned for the store is shared with buscaSituacaoComponentePorData and
		// isAllComponentesIT and lives beyond this call. A type fetched once is therefore served
		// from memory on later calls.
		bufferDadosFec = ListaBufferLojas.getBufferLoja(loja);

		CSIDebug
				.println(new StringBuffer(
						"ProcessoFechamentoDia -> buscaTipoComponenteResumo -> bufferDadosFec.getTiposComponentes(codigoComponente)")
						.append(bufferDadosFec
								.getTiposComponentes(codigoComponente))
						.toString());

		// A null from the buffer means the type is not cached yet. Only then is the
		// component-configuration bank queried.
		if (bufferDadosFec.getTiposComponentes(codigoComponente) == null) {

			try {
				CadastroConfComponentes cadConfComponente = conc
						.getCadastroComponentes();
				conc.getCadastroBancoConfComponente().beginTransaction(6);

				// The configuration key is the store code followed directly by the component code;
				// store "12" and component "003" give "12003".
				CSIDebug
						.println(new StringBuffer(
								"ProcessoFechamentoDia -> buscaTipoComponenteResumo -> Busca componente de chave: ")
								.append(loja).append(codigoComponente)
								.toString());

				// Recupera as configuracoes do componente
				ConfComponente confComponente = cadConfComponente
						.busca(new ChaveString(new StringBuffer(String
								.valueOf(loja)).append(codigoComponente)
								.toString()));
				tipoComponente = confComponente.getTipo();
				conc.getCadastroBancoConfComponente().commitTransaction();

				// The type is cached only after a successful commit. A failed lookup therefore
				// leaves no entry, and the next call queries the bank again.
				bufferDadosFec.setTiposComponentes(codigoComponente,
						tipoComponente);

				CSIDebug
						.println(new StringBuffer(
								"ProcessoFechamentoDia -> buscaTipoComponenteResumo -> Tipo do componente")
								.append(tipoComponente).toString());
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();

				// Roolback da transacao em case de erro
				try {
					conc.getCadastroBancoConfComponente()
							.rollbackTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Not-found is rethrown unchanged and nothing is cached. The CAD errors below are
				// wrapped in ExcecaoErroCAD.
				throw e;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				e.printStackTrace();

				// Roolback da transacao em case de erro
				try {
					conc.getCadastroBancoConfComponente()
							.rollbackTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				e.printStackTrace();

				// Roolback da transacao em case de erro
				try {
					conc.getCadastroBancoConfComponente()
							.rollbackTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				e.printStackTrace();

				try {
					conc.getCadastroBancoConfComponente()
							.rollbackTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADFatal e) {
				e.printStackTrace();

				try {
					conc.getCadastroBancoConfComponente()
							.rollbackTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				throw new ExcecaoErroCAD(e);
			}

		} else {
			tipoComponente = bufferDadosFec.getTiposComponentes(codigoComponente);
		}

		return tipoComponente;
	}

	/**
	 * Returns the store's transactions of tipoTransacao that
	 * buscaTransacoesPorLojaTipoUltimoDiaAnterior selects for data, read inside a transaction on
	 * the store's transaction bank. Not-found is rolled back and rethrown unchanged, without
	 * printing a trace. The CAD errors are wrapped in ExcecaoErroCAD.
	 */
	public static Collection buscaUltimasTransacoes(
			ConcentradorCadastrosP2K conc, String loja, Data data,
			int tipoTransacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			CSIDebug
					.println("ProcessoFechamentoDia -> buscaUltimasTransacoes -> Início");
			TLog cadTransacoes = conc.getCadastroTransacoesPorLoja(loja);
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(6);
			CSIDebug
					.println("ProcessoFechamentoDia -> buscaUltimasTransacoes -> Vai buscar");
			Collection retorno = cadTransacoes
					.buscaTransacoesPorLojaTipoUltimoDiaAnterior(loja,
							tipoTransacao, data);
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			CSIDebug
					.println("ProcessoFechamentoDia -> buscaUltimasTransacoes -> Fim");
			return retorno;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
	}


	/**
	 * Builds the execution parameters of an automatic day closing for a store and date.
	 */
	public static ParametrosExecucao criaParametrosExecFecAutomatico(
			String loja, Data data, SpProcTransacao spProcTrans)
			throws ExcecaoParametroInvalido, ExcecaoStringInvalido,
			ExcecaoProcessoInvalido {

		// Each element takes the next element as its third constructor argument, so the chain is
		// created from the tail. Read from elemento1, the order is store code, closing date,
		// SpProcTransacao and automatico, whose value is the string "true" rather than a boolean.
		ElementoParametrosProcesso elemento4 = new ElementoParametrosProcesso(
				CAMPO_AUTOMATICO, "true", null);

		ElementoParametrosProcesso elemento3 = new ElementoParametrosProcesso(
				CAMPO_SP_PROC_TRANSACAO, spProcTrans, elemento4);

		ElementoParametrosProcesso elemento2 = new ElementoParametrosProcesso(
				CAMPO_DATA_FECHAMENTO, data, elemento3);

		ElementoParametrosProcesso elemento1 = new ElementoParametrosProcesso(
				CAMPO_COD_LOJA, loja, elemento2);

		// The same process identifier names both the parameter set and the execution built from
		// it.
		ParametrosProcesso parametrosProcesso = new ParametrosProcesso(
				ID_PROCESSO_FECHAMENTO_DIA, elemento1, null);

		ParametrosExecucao retorno = new ParametrosExecucao(
				ID_PROCESSO_FECHAMENTO_DIA, true, null, parametrosProcesso);

		return retorno;

	}
	
	/**
	 * Retorna todos os componentes de acordo com uma situação.
	 * 
	 * @param conc
	 *            Referência ao Concentrador
	 * @param loja
	 *            Código da loja
	 * @param data
	 *            Data
	 * @param situacao
	 *            Situação a ser pesquisada
	 * @return Os componentes
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoObjetoInexistente
	 */
	public static ConjuntoString buscaComponentesPorSituacao(
			ConcentradorCadastrosP2K conc, String loja, Data data,
			String situacao) throws ExcecaoNaoLocal,
			ExcecaoObjetoInexistente {
		
		// Collects the codes of components whose derived situation equals situacao exactly, e.g.
		// "INTERVENCAO_TECNICA" as passed by isAllComponentesIT. It relies on
		// buscaSituacaoComponentePorData. That call also fills the store buffer's component list
		// and tries to store a situation record for the date for each component of type "01" or
		// "10", so this lookup has side effects on the banks.
		CSIDebug.println("FechamentoDia -> buscaComponentesPorSituacao -> Início");
		
		ConjuntoString retorno = new ConjuntoString();

		// Recupera todas as situações de componentes para uma determinada data
		ArrayList situacoes = new ArrayList(buscaSituacaoComponentePorData(
				conc, loja, data));

		// Recupera os componentes que se encontram na situacao informada
		// como parametro
		for (int i = 0; i < situacoes.size(); i++) {
			SituacaoComponente sitComp = ((SituacaoComponente) situacoes.get(i));

			if (sitComp.getSituacao().equals(situacao)) {
				retorno.inclui(sitComp.getCodigoComponente());
			}

		}

		// Se nao encontrou nenhum componente com a situacao 
		// informada, entao lanca a exceção ExcecaoObjetoInexistente
		if (retorno.tamanho() == 0 ) {
			throw new ExcecaoObjetoInexistente();
			
		}
		
		CSIDebug.println("FechamentoDia -> buscaComponentesPorSituacao -> Fim");
		return retorno;
	}

	/**
	 * Retorna o ultimo dia anterior aberto, isto e, o ultimo dia anterior a
	 * data informada em que a loja tem transacoes.
	 * 
	 * @param loja
	 * @param data
	 *            a data a partir da qual a busca e feita
	 * @return a data do ultimo dia aberto
	 */
	public static Data buscaUltimoDiaAberto(ConcentradorCadastrosP2K conc,
			String loja, Data data) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		// Walks back day by day from the day before data and returns the first day for which
		// consultaTransacoesPorLojaNaData reports transactions for the store. Each candidate is
		// computed from data itself with a growing offset, not from the previous candidate.
		try {
			CSIDebug
					.println("ProcessoFechamentoDia -> buscaUltimoDiaAberto -> Início");
			TLog cadTransacoes = conc.getCadastroTransacoesPorLoja(loja);
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(6);

			boolean diaAberto = false;

			// diaSubtraido is incremented right after each use, so it is always one ahead of the
			// offset of the date being checked.
			int diaSubtraido = 1;

			Data dataUltimoDia = data.subtraiDias(diaSubtraido++);

			while (!diaAberto) {
				CSIDebug
						.println("ProcessoFechamentoDia -> buscaUltimoDiaAberto -> Vai buscar");

				// The limit is tested against that counter before each query, so data-1 through
				// data-28 are checked, 28 days in all. When data-28 also has no transactions, the
				// next pass throws without querying data-29. The transaction is committed before
				// the throw, and no catch below handles ExcecaoObjetoInexistente, so it reaches
				// the caller without a rollback.
				if (diaSubtraido == 30) {
					conc.getCadastroBancoTransacoesPorLoja(loja)
							.commitTransaction();
					throw new ExcecaoObjetoInexistente();

				}

				diaAberto = cadTransacoes.consultaTransacoesPorLojaNaData(loja,
						dataUltimoDia);

				if (!diaAberto) {
					dataUltimoDia = data.subtraiDias(diaSubtraido++);
				}
			}

			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();

			CSIDebug
					.println("ProcessoFechamentoDia -> buscaUltimoDiaAberto -> Fim");
			return dataUltimoDia;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Recupera a situacao atual do componente para a loja e data especificadas.
	 * 
	 * @param loja
	 *            o identificador da loja
	 * @param data
	 *            a data
	 * @param componente
	 *            o identificador do componente
	 * @return a situacao atual do componente
	 */
	private static SituacaoComponente buscaSituacaoComponente(String loja,
			Data data, String componente, ConcentradorCadastrosP2K conc)
			throws ExcecaoNaoLocal, ExcecaoObjetoInexistente {

		// Reads the stored situation of one component for a store and date. The situation cadastro
		// is used under a transaction opened on the store's summary bank, as in
		// incluiSituacaoComponente. ExcecaoObjetoInexistente is rethrown unchanged after rollback,
		// and buscaSituacaoComponentePorData relies on it to start its fallbacks. Rollback
		// failures here are ignored without printing.
		try {
			// Recupera cadastro de situação de componentes
			CadastroSituacaoComponente cadastroSituacao = conc
					.getCadastroSituacaoComponentePorLoja(loja);

			ChaveSituacaoComponente chaveSit = new ChaveSituacaoComponente(
					componente, loja, data);

			conc.getCadastroBancoResumoPorLoja(loja).beginTransaction(6);
			SituacaoComponente situacao = cadastroSituacao.busca(chaveSit);
			conc.getCadastroBancoResumoPorLoja(loja).commitTransaction();
			return situacao;

		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();

			// Roolback da transacao em caso de erro
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}

			throw e;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();

			// Roolback da transacao em case de erro
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();

			// Roolback da transacao em case de erro
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();

			// Roolback da transacao em case de erro
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			// Roolback da transacao em case de erro
			e.printStackTrace();

			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();

			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw e;
		}

	}

	/**
	 * Quais são os componentes de uma loja (PDV ou Caixa Financeiro) e sua
	 * situação (Venda, Intervenção Técnica, Fechamento ou Desativado) em uma
	 * determinada data.
	 * 
	 * @param codigoLoja
	 *            o código da loja
	 * @param data
	 *            a data
	 * @return collection com as situações dos componentes na data
	 *         especificada.
	 * @throws ExcecaoNaoLocal
	 */
	public static Collection buscaSituacaoComponentePorData(
			ConcentradorCadastrosP2K conc, String codigoLoja, Data data)
			throws ExcecaoNaoLocal {

		// For each configured component of type "01" or "10", finds a situation for data, adds it
		// to the result in component-list order, and tries to store it under dataFec. Sources are
		// tried in this order: a record for data; movement on data, giving VENDA; then, for
		// offsets 0 to 30 days back, a record or movement on that day; and finally VENDA when
		// nothing is found by offset 30.
		CSIDebug
				.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> Início");

		// Cria um vector para o resultado
		ArrayList resultado = new ArrayList();

		// Faz uma copia da data
		Data dataFec = new Data(data);

		CSIDebug
				.println(new StringBuffer(
						"SpRotinasOperacionais::buscaSituacaoComponentePorData -> dataFec: ")
						.append(dataFec.toString()).toString());

		// Busca todos os componentes cadastrados
		CSIDebug
				.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> Busca todos os componentes cadastrados");
		ArrayList componentes = null;

		BufferDadosFechamentoLoja bufferFechamento = new BufferDadosFechamentoLoja();
		// The component list in the store buffer is read from the bank only while it is empty.
		// Later calls, here and in isAllComponentesIT, reuse the list held in memory.
		bufferFechamento = ListaBufferLojas.getBufferLoja(codigoLoja);

		// Se ainda não foram buscados os componentes em memória, realiza busca
		// no banco.
		if (bufferFechamento.getComponentes().size() == 0) {
			try {

				CadastroConfComponentes cadastroComponente = conc
						.getCadastroComponentes();
				conc.getCadastroBancoConfComponente().beginTransaction(6);

				CSIDebug
						.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> VAI TESTAR COMP =0");
				// Verifica se existem componentes cadastrados
				CSIDebug
						.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> ENTROU N) COMP =0");
				ArrayList componentesAux = (ArrayList) cadastroComponente
						.buscaPorLoja(new ChaveString(codigoLoja));
				bufferFechamento.setComponentes(componentesAux);

				conc.getCadastroBancoConfComponente().commitTransaction();
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
				try {
					conc.getCadastroBancoConfComponente()
							.rollbackTransaction();
				} catch (Exception e1) {
				}
				// A store without configured components ends as ExcecaoNaoLocal with code SIT013,
				// the same code isAllComponentesIT raises when the buffer list is empty.
				throw new ExcecaoNaoLocal(e, "SIT013");
			} catch (ExcecaoCADFatal e) {
				e.printStackTrace();

				// Roolback da transacao em case de erro
				try {
					conc.getCadastroBancoConfComponente()
							.rollbackTransaction();
				} catch (Exception e1) {
				}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				e.printStackTrace();

				// Roolback da transacao em case de erro
				try {
					conc.getCadastroBancoConfComponente()
							.rollbackTransaction();
				} catch (Exception e1) {
				}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				e.printStackTrace();

				// Roolback da transacao em case de erro
				try {
					conc.getCadastroBancoConfComponente()
							.rollbackTransaction();
				} catch (Exception e1) {
				}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				e.printStackTrace();

				// Roolback da transacao em case de erro
				try {
					conc.getCadastroBancoConfComponente()
							.rollbackTransaction();
				} catch (Exception e1) {
				}
				throw new ExcecaoErroCAD(e);
			}
		}
		componentes = bufferFechamento.getComponentes();

		CSIDebug
				.println(new StringBuffer(
						"SpRotinasOperacionais::buscaSituacaoComponentePorData ->Para cada componente: ")
						.append(componentes.size()).toString());
		for (int i = 0; i < componentes.size(); i++) {

			// busca a configuracao de um componente
			ConfComponente confComp = (ConfComponente) componentes.get(i);
			CSIDebug
					.println(new StringBuffer(
							"SpRotinasOperacionais::buscaSituacaoComponentePorData ->Componente: ")
							.append(confComp.getNumeroComponente()).toString());
			// verifica se se refere a um PDV ou Caixa Financeiro ou outro tipo,
			// ja que só nos interessam PDV ou Caixa Financeiro
			if (confComp.getTipo().equals("01")
					|| confComp.getTipo().equals("10")) {
				CSIDebug
						.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->PDV ou Caixa Financeiro");

				// Declara uma situacao de componente
				SituacaoComponente situacao = null;

				try {
					// Tenta recuperar a situacao atual do componente
					CSIDebug
							.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Busca a situação de componente");
					// A record already stored for data is used directly. The insert attempted
					// later for the same date may then raise ExcecaoObjetoJaExistente, which is
					// swallowed further down.
					situacao = buscaSituacaoComponente(codigoLoja, data,
							confComp.getNumeroComponente(), conc);

					// Se nao houver situacao para a data
				} catch (ExcecaoObjetoInexistente exc) {
					CSIDebug
							.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Não existe situação de componente");
					// vamos ver se existe transação do componente avaliado
					// naquele dia
					// se houver a venda está ativa

					// Verifica se existe alguma transacao para o componente na
					// loja, data e PDV
					CSIDebug
							.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Verifica se existe movimento no dia para o componente");
					boolean existeMovimento = existeMovimentoComponente(
							codigoLoja, data, confComp.getNumeroComponente(),
							conc);

					// Se nao tiver transacao no dia pra ele, verifica os dias
					// anteriores
					if (!existeMovimento) {
						CSIDebug
								.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Não existe movimento");
						CSIDebug
								.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Verifica nos dias anteriores (num total de 30 dias anterioresse existe uma situação de componente, ou movimento no dia");

						Data dataTemp = data;

						// Tenta localizar uma situacao do componente em algum
						// dia anterior, no maximo 30 dias anteriores.
						// Se nao houver situacao no dia, verifica se houve
						// movimento
						for (int j = 0; j < 31; j++) {

							// j runs from 0 to 30, so data itself is tried again first, then the
							// 30 days before it, newest first. Each pass either breaks with
							// situacao assigned or moves on. The pass for j = 30 breaks in every
							// branch, so situacao is assigned whenever the loop ends without an
							// exception.
							dataTemp = data.subtraiDias(j);

							CSIDebug
									.println(new StringBuffer(
											"SpRotinasOperacionais::buscaSituacaoComponentePorData ->Para a data: ")
											.append(dataTemp.toString())
											.toString());

							try {
								CSIDebug
										.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Busca a situação de componente para a Data");
								// Tenta recuperar a situacao do componente em
								// um dia anterior
								situacao = buscaSituacaoComponente(codigoLoja,
										dataTemp, confComp
												.getNumeroComponente(), conc);

								// Achou a situacao em um dia anterior
								break;
								// Caso nao tenha achado cai em um catch
							} catch (ExcecaoObjetoInexistente exc1) {
								CSIDebug
										.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Não existe situação de componente para a data");
								// Verifica se existe alguma transacao para o
								// componente na loja, data e PDV
								existeMovimento = existeMovimentoComponente(
										codigoLoja, dataTemp, confComp
												.getNumeroComponente(), conc);

								// Caso encontre movimento naquele dia para o
								// componente a situacao será defindida como
								// venda
								if (existeMovimento) {

									CSIDebug
											.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Existe movimento do componente para a data");
									try {
										// The new situation is dated data, not dataTemp, even
										// though the movement was found on the earlier day.
										situacao = new SituacaoComponente(
												confComp.getNumeroComponente(),
												codigoLoja, confComp.getTipo(),
												data);
										situacao
												.setSituacao("VENDA");
									} catch (ExcecaoSituacaoInvalida e) {
										e.printStackTrace();
										// Any failure while building the situation is reported as
										// ExcecaoNaoLocal with code SIT003.
										throw new ExcecaoNaoLocal(e, "SIT003");
									} catch (ExcecaoStringInvalido e) {
										e.printStackTrace();
										throw new ExcecaoNaoLocal(e, "SIT003");
									} catch (ExcecaoDataInvalida e) {
										e.printStackTrace();
										throw new ExcecaoNaoLocal(e, "SIT003");
									} catch (ExcecaoTipoComponenteInvalido e) {
										e.printStackTrace();
										throw new ExcecaoNaoLocal(e, "SIT003");
									}

									break;

									// Na ultima tentativa, sem situacao e sem
									// movimento, o componente e colocado em
									// venda
								} else if (j == 30) {

									CSIDebug
											.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Já verificou 30 dias e não encontrou situação de componente e nem movimento. O componente está em Venda");
									try {
										situacao = new SituacaoComponente(
												confComp.getNumeroComponente(),
												codigoLoja, confComp.getTipo(),
												data);
										situacao
												.setSituacao("VENDA");
									} catch (ExcecaoSituacaoInvalida e) {
										e.printStackTrace();
										throw new ExcecaoNaoLocal(e, "SIT003");
									} catch (ExcecaoStringInvalido e) {
										e.printStackTrace();
										throw new ExcecaoNaoLocal(e, "SIT003");
									} catch (ExcecaoDataInvalida e) {
										e.printStackTrace();
										throw new ExcecaoNaoLocal(e, "SIT003");
									} catch (ExcecaoTipoComponenteInvalido e) {
										e.printStackTrace();
										throw new ExcecaoNaoLocal(e, "SIT003");
									}

									break;
								}
							}

						}

						// Caso tenha achado movimento para o componente em
						// questao então ele está em venda.
					} else {
						CSIDebug
								.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Existe movimento. O componente está em Venda");
						try {
							// Cria uma nova situacao "Venda" para o componente
							// em questao.
							situacao = new SituacaoComponente(confComp
									.getNumeroComponente(), codigoLoja,
									confComp.getTipo(), data);
							situacao
									.setSituacao("VENDA");
						} catch (ExcecaoSituacaoInvalida e) {
							e.printStackTrace();
							throw new ExcecaoNaoLocal(e, "SIT003");
						} catch (ExcecaoStringInvalido e) {
							e.printStackTrace();
							throw new ExcecaoNaoLocal(e, "SIT003");
						} catch (ExcecaoDataInvalida e) {
							e.printStackTrace();
							throw new ExcecaoNaoLocal(e, "SIT003");
						} catch (ExcecaoTipoComponenteInvalido e) {
							e.printStackTrace();
							throw new ExcecaoNaoLocal(e, "SIT003");
						}
					}

				}

				// Adiciona a situacao do componente no vector
				CSIDebug
						.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Adiciona a situacaoComponente ao vector de resultado");
				// The situation joins the result before it is stored. An error while storing,
				// other than an existing record, propagates, and the list collected so far is not
				// returned.
				resultado.add(situacao);

				try {
					CSIDebug
							.println("\n\n SpRotinasOperacionais::buscaSituacaoComponentePorData -> Vai Incluir a Situacao");
					CSIDebug
							.println(new StringBuffer(
									"SpRotinasOperacionais::buscaSituacaoComponentePorData -> situacao.getData() ")
									.append(situacao.getData().toString())
									.toString());
					CSIDebug
							.println(new StringBuffer(
									"SpRotinasOperacionais::buscaSituacaoComponentePorData -> situacao.getSituacao ")
									.append(situacao.getSituacao()).toString());
					CSIDebug.println("\n\n");
					// Incluir no banco a situação do componente do dia
					CSIDebug
							.println(new StringBuffer(
									"SpRotinasOperacionais::buscaSituacaoComponentePorData -> data: ")
									.append(data.toString()).toString());
					CSIDebug
							.println(new StringBuffer(
									"SpRotinasOperacionais::buscaSituacaoComponentePorData -> dataFec: ")
									.append(dataFec.toString()).toString());
					// Stored under dataFec through incluiSituacaoComponente, which copies code,
					// type and status into a new record for that date and this store.
					incluiSituacaoComponente(situacao, conc, codigoLoja,
							dataFec);
					CSIDebug
							.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> Situacao incluida com sucesso.");
				} catch (ExcecaoObjetoJaExistente e1) {
					CSIDebug
							.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> Ja existe a Situacao");
				}

			}
		}

		CSIDebug
				.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> Retorna as situacoes de componentes");
		return resultado;
	}

	/**
	 * Verifica se existe movimento (transações) de um determinado componente em
	 * uma loja e data especificos.
	 * 
	 * @param loja
	 *            o identificador da loja
	 * @param data
	 *            a data
	 * @param componente
	 *            o identificador do componente
	 * @param conc
	 *            o concentrador de cadastros a ser utilizado
	 * @return true caso exista uma transação no dia para o componente, ou
	 *         falso caso contrário
	 */
	private static boolean existeMovimentoComponente(String loja, Data data,
			String componente, ConcentradorCadastrosP2K conc)
			throws ExcecaoNaoLocal {
		// Asks the store's transaction bank, inside a short transaction of its own, whether any
		// transaction exists for the component on that date. buscaSituacaoComponentePorData can
		// call it up to 32 times per component: once for data and once per pass of its 31-day
		// loop.
		try {
			TLog cadTrans = conc.getCadastroTransacoesPorLoja(loja);
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(6);
			boolean existeMovimento = cadTrans
					.consultaTransacoesPorLojaNaDataComponente(loja, data,
							componente);
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			return existeMovimento;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw e;
		}
	}

	/**
	 * Verifica se todos os componentes de uma loja estao em intervencao
	 * tecnica.
	 * 
	 * @param codLoja
	 * @param data
	 * @return boolean (true - estao todos em intervencao tecnica, false -
	 *         alguns ou nenhum componente esta em intervencao tecnica)
	 * @throws ExcecaoNaoLocal
	 */
	public static boolean isAllComponentesIT(ConcentradorCadastrosP2K conc,
			String codLoja, Data data) throws ExcecaoNaoLocal {
		CSIDebug
				.println("com.fensaro.services.FechamentoDia -> isAllComponentesIT -> Início");
		// Start and end hours are logged on each return path, so the duration of the check can be
		// read from the debug output.
		CSIDebug.println(new StringBuffer("\n\n TEMPO INICIAL : ").append(
				new Hora().horaToString()).toString());
		CSIDebug.println("\n\n ");

		// Starts false; only the path that finds every configured component in intervention sets
		// it to true.
		boolean retorno = false;

		// Busca todas as Situcoes de intervenção técnica para a loja e data
		CSIDebug
				.println("FechamentoDia -> isAllComponentesIT -> Busca todas as Situações de intervenção técnica para a loja e data");

		ConjuntoString conjSitIntervencaoTecnica = new ConjuntoString();

		try {

			BufferDadosFechamentoLoja bufferDadosFec = new BufferDadosFechamentoLoja();
			bufferDadosFec = ListaBufferLojas.getBufferLoja(codLoja);

			// buscaComponentesPorSituacao runs the full situation derivation, which also fills the
			// buffer's component list read below, and its result is saved in the buffer as
			// componentesIT. When no component is in INTERVENCAO_TECNICA, it throws
			// ExcecaoObjetoInexistente, which the catch turns into false.
			bufferDadosFec.setComponentesIT(buscaComponentesPorSituacao(conc, codLoja, data, 
					"INTERVENCAO_TECNICA"));
			conjSitIntervencaoTecnica = bufferDadosFec.getComponentesIT();

			// Se não existir nenhum, retorna false
		} catch (ExcecaoObjetoInexistente e1) {

			CSIDebug
					.println("FechamentoDia -> isAllComponentesIT -> Não existe componentes em Intervenção Técnica");

			CSIDebug.println(new StringBuffer("\n\n TEMPO FINAL : ").append(
					new Hora().horaToString()).toString());
			CSIDebug.println("\n\n ");

			// With no component in intervention, the answer is false without reading the component
			// list.
			return retorno;
		}

		// Busca os componentes cadastrados no buffer da loja
		CSIDebug
				.println("FechamentoDia -> isAllComponentesIT -> Busca todos os componentes cadastrados para a loja");
		ArrayList componentes = new ArrayList();

		BufferDadosFechamentoLoja bufferFechamento = new BufferDadosFechamentoLoja();
		bufferFechamento = ListaBufferLojas.getBufferLoja(codLoja);

		// Every configured component is checked, whatever its type, while situations exist only
		// for types "01" and "10". One component of another type in the list therefore makes the
		// method return false. Example: components 001 and 002 of type "01", both in intervention,
		// give true; adding a component of another type gives false.
		componentes = bufferFechamento.getComponentes();

		// An empty component list is reported with SIT013, the code used when the store has no
		// configured components.
		if (componentes.size() == 0) {
			throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente(), "SIT013");
		}

		CSIDebug
				.println(new StringBuffer(
						"FechamentoDia -> isAllComponentesIT -> Verifica se todos os componentes cadastrados estão em Intervenção Técnica :")
						.append(componentes.size()).toString());

		for (int i = 0; i < componentes.size(); i++) {
			ConfComponente confComponente = (ConfComponente) componentes.get(i);
			String numComponente = confComponente.getNumeroComponente();

			CSIDebug.println(new StringBuffer(
					"FechamentoDia -> isAllComponentesIT -> Componente: ")
					.append(numComponente).toString());

			boolean achou = false;
			// A fresh enumeration of the intervention set is taken for each component, so the
			// check is a linear search of its codes that stops at the first match.
			Enumeration situacoesIT = conjSitIntervencaoTecnica.elementos();

			// Verifica se componente esta em Intervenção Técnica
			while (situacoesIT.hasMoreElements()) {
				String compIT = (String) situacoesIT.nextElement();

				if (compIT.equals(numComponente)) {

					CSIDebug
							.println("FechamentoDia -> isAllComponentesIT -> Está em Intervenção Técnica");
					achou = true;
					break;
				}
			}

			// Basta um componente fora de intervenção técnica para
			// retornar false
			if (!achou) { // Se não achou o componente em situações de IT

				CSIDebug
						.println("FechamentoDia -> isAllComponentesIT -> Não está em Intervenção Técnica!");

				CSIDebug.println(new StringBuffer("\n\n TEMPO FINAL : ")
						.append(new Hora().horaToString()).toString());
				CSIDebug.println("\n\n ");

				// The first component outside intervention ends the check with false; the
				// remaining components are not examined.
				return retorno;
			}

		}

		CSIDebug
				.println("FechamentoDia -> isAllComponentesIT -> Todos os componentes cadastrados estão em Intervenção técnica");

		retorno = true;

		CSIDebug
				.println("FechamentoDia -> isAllComponentesIT -> Fim");

		CSIDebug.println(new StringBuffer("\n\n TEMPO FINAL : ").append(
				new Hora().horaToString()).toString());
		CSIDebug.println("\n\n ");
		return retorno;
	}

	public static void reProcessarTransacoes(
			ConcentradorCadastrosP2K concentrador, String loja,
			String componente, Periodo periodo, String razaoReprocessamento)
			throws ExcecaoNaoLocal {
		// Reprocesses a store's transactions over a period in three steps, in this order. It
		// records a REPROCESSAMENTO restriction for the component on the day-closing transaction
		// (type 66) of the period's first day. It deletes the period's summaries and zeroes its
		// receipt summaries. Then SpGerenciadorTransacoes processes the store's transactions from
		// start to end. The first two steps each commit their own transaction on a different bank
		// before the third starts.
		CSIDebug
				.println("\tProcessoFechamentoDia -> reProcessarTransacoes -> Início");

		// Instancia o Cadastro de Transacoes
		try {
			TLog cadTrans = concentrador.getCadastroTransacoesPorLoja(loja);
			concentrador.getCadastroBancoTransacoesPorLoja(loja)
					.beginTransaction(7);

			try {

				CSIDebug
						.println("ProcessoFechamentoDia -> reProcessarTransacoes -> Busca a Transação de Fechamento");
				// Only the first type-66 transaction found on the period's start date receives the
				// restriction.
				ArrayList elTransFechamento = new ArrayList(cadTrans
						.buscaTransacoesPorLojaDataTipo(loja,
								periodo.getInicio(), 66));

				// Recupera Transacao de Fechamento
				TransFechamentoDia transFechamento = (TransFechamentoDia) elTransFechamento
						.get(0);

				CSIDebug
						.println("ProcessoFechamentoDia -> reProcessarTransacoes -> Insere a Restrição");

				RestricaoFechamento restricao = new RestricaoFechamento(loja,
						periodo.getInicio(), componente, "REPROCESSAMENTO");

				restricao.incluiProblemaRestricoes(razaoReprocessamento);

				transFechamento.incluiRestricaoFechamento(restricao);

				CSIDebug
						.println("ProcessoFechamentoDia -> reProcessarTransacoes -> Atualiza a Transacao");
				cadTrans.atualiza(transFechamento);

			} catch (ExcecaoObjetoJaExistente e1) {
				// These domain errors, including a missing closing transaction or an already
				// recorded restriction, are only logged. The transaction is still committed and
				// reprocessing goes on.
				CSIDebug
						.println("ProcessoFechamentoDia -> reProcessarTransacoes -> ExcecaoObjetoJaExistente!");
			} catch (ExcecaoRestricaoInvalida e1) {

				CSIDebug
						.println("ProcessoFechamentoDia -> reProcessarTransacoes -> ExcecaoRestricaoInvalida!");
			} catch (ExcecaoDataInvalida e1) {
				CSIDebug
						.println("ProcessoFechamentoDia -> reProcessarTransacoes -> ExcecaoDataInvalida!");
			} catch (ExcecaoStringInvalido e1) {
				CSIDebug
						.println("ProcessoFechamentoDia -> reProcessarTransacoes -> ExcecaoStringInvalido!");
			} catch (ExcecaoObjetoInexistente e1) {
				CSIDebug
						.println("ProcessoFechamentoDia -> reProcessarTransacoes -> ExcecaoObjetoInexistente!");
			}
			CSIDebug
					.println("ProcessoFechamentoDia -> reProcessarTransacoes -> Commi!");
			// Committed even when one of the domain errors above was caught, in which case
			// reprocessing continues without the restriction.
			concentrador.getCadastroBancoTransacoesPorLoja(loja)
					.commitTransaction();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				concentrador.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				concentrador.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				concentrador.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				concentrador.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		}

		// Instancia o banco e o cadastro de resumos
		try {
			CadastroResumo cadResumo = concentrador.getCadastroResumosPorLoja(loja);
			// The summary bank is separate from the transaction bank used above, whose transaction
			// is already committed, so the restriction stays recorded even if this step fails.
			concentrador.getCadastroBancoResumoPorLoja(loja).beginTransaction(7);

			CSIDebug
					.println("ProcessoFechamentoDia -> reProcessarTransacoes -> Exclui os Resumos deste periodo");
			// Exclui os Resumos que coincidem neste periodo
			try {
				// If excluiResumosPorPeriodo raises ExcecaoObjetoInexistente, the receipt
				// summaries are not zeroed either, since both calls share this try; the commit
				// still follows.
				cadResumo.excluiResumosPorPeriodo(periodo, loja);

				// Zera os recebimentos que coincidem com o periodo.
				Collection resumosRec = cadResumo
						.buscaResumosRecebimentosNoPeriodo(periodo.getInicio(),
								periodo.getFim(), loja, loja);
				Iterator itResumos = resumosRec.iterator();
				ResumoRecebimentos aux;
				while (itResumos.hasNext()) {
					aux = (ResumoRecebimentos) itResumos.next();
					aux.zeraValoresParaReprocessamento();

				}

			} catch (ExcecaoObjetoInexistente e1) {

			}
			concentrador.getCadastroBancoResumoPorLoja(loja)
					.commitTransaction();

			CSIDebug
					.println("ProcessoFechamentoDia -> reProcessarTransacoes -> Reprocessa as transações do intervalo:");
			CSIDebug.println(new StringBuffer("Início: ").append(
					periodo.getInicio().dataToString()).toString());
			CSIDebug.println(new StringBuffer("Fim: ").append(
					periodo.getFim().dataToString()).toString());

			// Recupera as transacoes de um determinado periodo e reprocessa
			try {
				// Runs after the summary transaction is committed. A not-found from the
				// reprocessing is ignored.
				SpGerenciadorTransacoes spGerenciador = SpGerenciadorTransacoes
						.getMyInstance();
				CSIDebug
						.println("ProcessoFechamentoDia -> reProcessarTransacoes -> Recupera instancia de SpGerenciadorTransacao");
				spGerenciador.processaPorLojaIntervalo(loja, periodo
						.getInicio(), periodo.getFim());
				CSIDebug
						.println("ProcessoFechamentoDia -> reProcessarTransacoes -> Transações reprocessadas");

			} catch (ExcecaoObjetoInexistente e) {

			}

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				concentrador.getCadastroBancoResumoPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				concentrador.getCadastroBancoResumoPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				concentrador.getCadastroBancoResumoPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				concentrador.getCadastroBancoResumoPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * All members are static; the constructor keeps no state and only calls Object's constructor.
	 */
	public FechamentoDia() throws ExcecaoStringInvalido {
		super();

	}

	/**
	 * Adds each restriction of conjRestricoesFechamento to the store's single day-closing
	 * transaction (type 66) for data, within one transaction on the store's transaction bank. More
	 * than one such transaction gives FEC18 and none gives FEC19, each after rollback. A
	 * restriction already present is skipped, and an invalid one aborts the whole update with
	 * FEC17.
	 */
	public static void atualizaTransFechamentoDia(
			ConcentradorCadastrosP2K conc, String loja, Data data,
			ConjuntoRestricoesFechamento conjRestricoesFechamento)
			throws ExcecaoNaoLocal {

		// Instancia o Cadastro de Transacoes
		try {
			TLog cadTransacoes = conc.getCadastroTransacoesPorLoja(loja);
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);

			// Recupera as transacoes existentes para o dia atual
			Collection colTransacoesFechamentoDia = null;
			Iterator transacoesFechamentoDia = null;

			try {

				colTransacoesFechamentoDia = cadTransacoes
						.buscaTransacoesPorLojaDataTipo(loja, data, 66);
				transacoesFechamentoDia = colTransacoesFechamentoDia
						.iterator();
				// Exactly one closing transaction per store and date is accepted. With two or
				// more, the transaction is rolled back here, before FEC18 is thrown.
				if (colTransacoesFechamentoDia.size() > 1) {
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja)
								.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC18"),
							"FEC18", "", "");
				}

			} catch (ExcecaoObjetoInexistente e) {
				try {
					conc.getCadastroBancoTransacoesPorLoja(loja)
							.rollbackTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				throw new ExcecaoNaoLocal(
								e,
								"FEC19",
								"",
								"Ao atualizar o conjunto de restricao de fechamento na transação de fechamento de dia, não foi encontrado a Transação de Fechamento de dia.");
			}

			TransFechamentoDia transFechamento = (TransFechamentoDia) transacoesFechamentoDia
					.next();

			Enumeration restricoes = conjRestricoesFechamento.elementos();
			while (restricoes.hasMoreElements()) {
				RestricaoFechamento restricao = (RestricaoFechamento) restricoes
						.nextElement();
				try {
					// A restriction already present is ignored, so calling again with the same set
					// does not fail.
					transFechamento.incluiRestricaoFechamento(restricao);
				} catch (ExcecaoObjetoJaExistente e1) {
					// Se a restrição ja foi inserida, não fazer nada
				} catch (ExcecaoRestricaoInvalida e) {
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja)
								.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// One invalid restriction aborts the whole update: the transaction is rolled
					// back and nothing is committed.
					throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC17"),
							"FEC17", "",
							"Erro na atualização das restricoes fechamento encontradas");
				}
			}

			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();

		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}

	}
	
	/**
	 * Same lookup and restriction handling as the four-argument version. In addition, it stores
	 * fechamentoFiscal as the transaction's automatico flag before committing;
	 * buscaStatusFechamentoFiscal reads that flag back through isAutomatico.
	 */
	public static void atualizaTransFechamentoDia(
			ConcentradorCadastrosP2K conc, String loja, Data data,
			ConjuntoRestricoesFechamento conjRestricoesFechamento, boolean fechamentoFiscal)
			throws ExcecaoNaoLocal {
		
		// Instancia o Cadastro de Transacoes
		try {
			TLog cadTransacoes = conc.getCadastroTransacoesPorLoja(loja);
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);

			// Recupera as transacoes existentes para o dia atual
			Collection colTransacoesFechamentoDia = null;
			Iterator transacoesFechamentoDia = null;

			try {

				colTransacoesFechamentoDia = cadTransacoes
						.buscaTransacoesPorLojaDataTipo(loja, data, 66);
				transacoesFechamentoDia = colTransacoesFechamentoDia
						.iterator();
				if (colTransacoesFechamentoDia.size() > 1) {
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja)
								.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC18"),
							"FEC18", "", "");
				}

			} catch (ExcecaoObjetoInexistente e) {
				try {
					conc.getCadastroBancoTransacoesPorLoja(loja)
							.rollbackTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				throw new ExcecaoNaoLocal(
								e,
								"FEC19",
								"",
								"Ao atualizar o conjunto de restricao de fechamento na transação de fechamento de dia, não foi encontrado a Transação de Fechamento de dia.");
			}

			TransFechamentoDia transFechamento = (TransFechamentoDia) transacoesFechamentoDia
					.next();

			Enumeration restricoes = conjRestricoesFechamento.elementos();
			while (restricoes.hasMoreElements()) {
				RestricaoFechamento restricao = (RestricaoFechamento) restricoes
						.nextElement();
				try {
					transFechamento.incluiRestricaoFechamento(restricao);
				} catch (ExcecaoObjetoJaExistente e1) {
					// Se a restrição ja foi inserida, não fazer nada
				} catch (ExcecaoRestricaoInvalida e) {
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja)
								.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC17"),
							"FEC17", "",
							"Erro na atualização das restricoes fechamento encontradas");
				}
			}

			((TransRotinasOperacionais)transFechamento).setAutomatico(fechamentoFiscal);
			// The flag is set only after all restrictions were accepted; an invalid restriction
			// leaves the method before the flag is touched.
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();

		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		
	}

	/**
	 * Returns the automatico flag of the store's single day-closing transaction (type 66) for
	 * data, the flag the five-argument atualizaTransFechamentoDia sets from fechamentoFiscal. The
	 * same FEC18 and FEC19 rules apply, and the FEC19 message is the text used for the restriction
	 * update.
	 */
	public static boolean buscaStatusFechamentoFiscal(
			ConcentradorCadastrosP2K conc, String loja, Data data)
			throws ExcecaoNaoLocal {
		// Instancia o Cadastro de Transacoes
		try {
			TLog cadTransacoes = conc.getCadastroTransacoesPorLoja(loja);
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);

			// Recupera as transacoes existentes para o dia atual
			Collection colTransacoesFechamentoDia = null;
			Iterator transacoesFechamentoDia = null;

			try {

				colTransacoesFechamentoDia = cadTransacoes
						.buscaTransacoesPorLojaDataTipo(loja, data, 66);
				transacoesFechamentoDia = colTransacoesFechamentoDia
						.iterator();
				if (colTransacoesFechamentoDia.size() > 1) {
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja)
								.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC18"),
							"FEC18", "", "");
				}

			} catch (ExcecaoObjetoInexistente e) {
				try {
					conc.getCadastroBancoTransacoesPorLoja(loja)
							.rollbackTransaction();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				throw new ExcecaoNaoLocal(
								e,
								"FEC19",
								"",
								"Ao atualizar o conjunto de restricao de fechamento na transação de fechamento de dia, não foi encontrado a Transação de Fechamento de dia.");
			}

			TransFechamentoDia transFechamento = (TransFechamentoDia) transacoesFechamentoDia
					.next();
			
			// The cast to TransRotinasOperacionais gives access to isAutomatico, the same accessor
			// pair whose setter the five-argument update uses.
			boolean retorno = ((TransRotinasOperacionais)transFechamento).isAutomatico();
			
			// Committed although nothing is written, which closes the transaction begun above.
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			
			return retorno;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja)
						.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		
	}

	/**
	 * Atualiza o status do fechamento na transacao de log
	 * 
	 * @param conc
	 *            o facade
	 */
	public static void atualizaStatusTransLogFechamentoDia(
			ConcentradorCadastrosP2K conc, String loja, Data data,
			String status) throws ExcecaoNaoLocal {

		// Creates or updates the closing-log entry of a store for data with the given status,
		// within one transaction on the closing-log bank. Repeated calls for an existing entry
		// overwrite its status.
		try {
			CSIDebug
					.println("\n\n FechamentoDia.atualizaStatusTransLogFechamentoDia - INICIO\n\n");
			CADBancoLogFechamento bancoTransacoesLogFechamento = null;
			CadastroLogFechamento cadastroLogFechamento = conc
					.getCadastroLogFechamento();
			bancoTransacoesLogFechamento = conc.getCadastroBancoLogFechamento();
			bancoTransacoesLogFechamento
					.beginTransaction(7);
			ChaveTransacao chave = new ChaveTransacao(data, "SP",
					1, loja);
			// consulta decides the branch. An existing entry is fetched, given the status and
			// updated. Otherwise a new TransLogFechamento is built from data and store alone,
			// given the status and inserted.
			boolean res = cadastroLogFechamento.consulta(chave);
			if (res) {
				TransLogFechamento transLogFechamento = cadastroLogFechamento
						.busca(chave);
				transLogFechamento.setStatusFechamento(status);
				cadastroLogFechamento.atualiza(transLogFechamento);
			} else {
				TransLogFechamento transLogFechamento = new TransLogFechamento(
						data, loja);
				transLogFechamento.setStatusFechamento(status);
				cadastroLogFechamento.inclui(transLogFechamento);
			}
			bancoTransacoesLogFechamento.commitTransaction();
		} catch (ExcecaoObjetoInexistente eoi) {
			// Each failure is rolled back and rethrown as ExcecaoNaoLocal with an empty code. An
			// incoming ExcecaoNaoLocal passes through unchanged, and any other ExcecaoLocal
			// becomes a database-access error.
			eoi.printStackTrace();
			try {
				conc.getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception e) {
			}
			throw new ExcecaoNaoLocal(eoi, "", "",
					"Erro interno - método atualizaStatusTransLogFechamentoDia");
		} catch (ExcecaoObjetoJaExistente eoji) {
			eoji.printStackTrace();
			try {
				conc.getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception e) {
			}
			throw new ExcecaoNaoLocal(eoji, "", "",
					"Erro interno - método atualizaStatusTransLogFechamentoDia");
		} catch (ExcecaoStringInvalido esi) {
			esi.printStackTrace();
			try {
				conc.getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception e) {
			}
			throw new ExcecaoNaoLocal(esi, "", "",
					"Parâmetro 'loja' inválido.");
		} catch (ExcecaoDataInvalida edi) {
			edi.printStackTrace();
			try {
				conc.getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception e) {
			}
			throw new ExcecaoNaoLocal(edi, "", "",
					"Parâmetro 'data' inválido.");
		} catch (ExcecaoNaoLocal enl) {
			enl.printStackTrace();
			try {
				conc.getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			throw enl;
		} catch (ExcecaoLocal el) {
			el.printStackTrace();
			try {
				conc.getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoNaoLocal(el, "", "", "Erro no acesso ao banco de dados.");
		}
		CSIDebug
				.println("\n\n FechamentoDia.atualizaStatusTransLogFechamentoDia - INICIO \n\n");

	}

	/**
	 * Inclui uma nova situacao de componente para a data especificada. Lanca
	 * ExcecaoObjetoJaExistente se ja existir situacao do componente para a
	 * data.
	 * 
	 * @param situacao
	 *            a situacao a ser incluida
	 */
	private static void incluiSituacaoComponente(SituacaoComponente situacao,
			ConcentradorCadastrosP2K conc, String loja, Data data)
			throws ExcecaoNaoLocal, ExcecaoObjetoJaExistente {
		// Stores a new record built from situacao for the given store and date. The record takes
		// code, type and status from situacao but its store and date from the arguments, so the
		// record can be dated differently from situacao. It runs in its own transaction on the
		// store's summary bank.
		try {
			SituacaoComponente sit = null;

			// Recupera cadastro de situacao de componentes
			CadastroSituacaoComponente cadastroSituacao = conc
					.getCadastroSituacaoComponentePorLoja(loja);

			conc.getCadastroBancoResumoPorLoja(loja).beginTransaction(7);

			try {

				// Construction errors become ExcecaoNaoLocal, which the outer catch for
				// ExcecaoNaoLocal receives, so the transaction begun above is still rolled back.
				sit = new SituacaoComponente(situacao.getCodigoComponente(),
						loja, situacao.getTipoComponente(), data);
				sit.setSituacao(situacao.getSituacao());

			} catch (ExcecaoTipoComponenteInvalido e) {
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoSituacaoInvalida e) {
				throw new ExcecaoNaoLocal(e);
			}

			// Inclui a situacao de componente para a data informada
			cadastroSituacao.inclui(sit);

			// Reached only when inclui succeeded. ExcecaoObjetoJaExistente from inclui skips the
			// commit and goes to the rollback below.
			conc.getCadastroBancoResumoPorLoja(loja).commitTransaction();

		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();

			// Roolback da transacao em case de erro
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();

			// Roolback da transacao em case de erro
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();

			// Roolback da transacao em case de erro
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			// Roolback da transacao em case de erro
			e.printStackTrace();

			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();

			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw e;
		} catch (ExcecaoObjetoJaExistente e) {
			// Roolback da transacao em case de erro
			try {
				// An existing record is rolled back and rethrown unchanged;
				// buscaSituacaoComponentePorData treats it as already stored.
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw e;
		}

	}
}
