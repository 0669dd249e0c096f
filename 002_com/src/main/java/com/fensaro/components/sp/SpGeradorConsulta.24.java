/*
 * Builds a report of type-18 payment entries for one store. It first checks the query parameters
 * and looks up the store's names for the header. It then opens a transaction on the store's
 * transaction bank and reads the store's transactions. Each matching payment entry becomes a
 * four-column body line, and a footer line carries their sum. The transaction log is kept in an
 * instance field and replaced on every call. Any exception inside the main try rolls back the
 * transaction if it was opened, and is rethrown as ExcecaoNaoLocal.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

public class SpGeradorConsulta extends SP {
	/**
	 * Transaction log of the store being queried; reassigned on every call to geraNetLock, so it
	 * holds the log of the last store queried.
	 */
	private TLog transacoes;

	/**
	 * Método: Gera relátorio de consulta de pagamentos via Net Lock
	 * 
	 * @param parametros
	 * @param sessao
	 * @throws ExcecaoNaoLocal
	 */
	public Consulta geraNetLock(
		ParametrosConsultas parametros,
		SessaoComponente sessao)
		throws ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsulta::geraNetLock() [INICIO]");
		Consulta retorno = new Consulta();
		CSIBigDecimal total = CSIBigDecimal.getZero();
		ParametrosInternacionalizacao paramInt =
			sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		// Verifica se os parâmetros necessários estão todos preenchidos
		if (parametros.getPeriodo() == null)
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("DA12", "", ""),
				"CONS15");
		// A missing start store fails with CONS27 before any lookup or transaction starts, just as
		// a missing period fails with CONS15.
		if (parametros.getLojaInicio() == null)
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		Data data = parametros.getPeriodo().getInicio();
		String codLoja =
			parametros.getLojaInicio();
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		try {
			// The lookup runs outside the try that manages the transaction, so an unknown store is
			// wrapped in ExcecaoNaoLocal directly with no rollback; null names become empty
			// strings so the header never receives null.
			Loja lj = getLoja(parametros.getLojaInicio());
			nomeLoja = (lj.getNome() != null ? lj.getNome() : "");
			nomeFantasiaLoja =
				(lj.getNomeFantasia() != null ? lj.getNomeFantasia() : "");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoNaoLocal(e);
		}
		// Adiciona as primeiras linhas do cabecalho
		CSIDebug.println(
			"SpGeradorConsulta.geraNetLock() [cria as primeiras linhas do cabecalho]");
		Data dataInicial = parametros.getPeriodo().getInicio();
		Data dataFinal = parametros.getPeriodo().getFim();
		String loja = parametros.getLojaInicio();
		parametros.getOrdenacao();
		CADBancoTransacoes bdTransacoes = null;
		try {
			// The header is built before the bank is fetched; if it throws, bdTransacoes is still
			// null and the catch blocks skip the rollback.
			geraConsultaNetLockCabecalho(
				parametros,
				sessao,
				nomeLoja,
				nomeFantasiaLoja,
				retorno);
			transacoes = getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(loja);
			bdTransacoes = getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(loja);
			// From here each path out of the try either commits or, in a catch, attempts a
			// rollback.
			bdTransacoes.beginTransaction(6);
			// Cria o corpo da consulta
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			CSIDebug.println(
				"SpGeradorConsulta.geraNetLock() [data] " + data);
			CSIDebug.println(
				"SpGeradorConsulta.geraNetLock() [loja] " + loja);
			Collection listaInfoPagtos = null;
			// The period's start date is passed as both bounds of the search.
			listaInfoPagtos =
				transacoes.buscaTransacoesPorLojaEntreDatas(
					loja,
					data,
					data);
			CSIDebug.println(
				"SpGeradorConsulta.geraNetLock() [Buscados] "
					+ listaInfoPagtos.size());
			Iterator it = listaInfoPagtos.iterator();
			while (it.hasNext()) { // repete para todos os registros de pagamentos
				// Extrai uma transacao
				Transacao trans = (Transacao) it.next();
				// Only payment transactions whose status is not cancelada, compared ignoring case,
				// are read; other transaction kinds are skipped.
				if (trans instanceof TransacaoPagamento &&
					!trans.getStatus().equalsIgnoreCase(
						"cancelada")) {
						TransacaoPagamento transPag = (TransacaoPagamento)trans;
						for (Enumeration enumeration = transPag.getInfoPagamentos().elementos(); enumeration.hasMoreElements();)
						{
					InformacoesPagamento info = (InformacoesPagamento)enumeration.nextElement();
					// Each payment entry of type 18 yields its own line, so a transaction with two
					// such entries produces two lines sharing the transaction and PDV numbers;
					// entries of other types are ignored.
					if (info.getTipoPagamento() == 18) 
					{
						// Cria uma nova linha
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
				// Columns are transaction number, PDV number, client number and the value
				// formatted by the session's locale parameters, while the raw value is added to
				// total; for example, entries of 10.00 and 5.50 give two lines and a total of
				// 15.50.
				linhaCorpoConsulta.incluiElemento(trans.getNumero() + "");
				linhaCorpoConsulta.incluiElemento(trans.getNumeroPDV());
				linhaCorpoConsulta.incluiElemento(info.getNumeroCliente());
				linhaCorpoConsulta.incluiElemento(
					paramInt.numeroToString(info.getValorPagamento()));
				total = total.add(info.getValorPagamento());
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
			}
		}            
			}
			} // fim do while que percorre a colecao de transacoes
			CSIDebug.println(
				"SpGeradorConsulta::geraNetLock.getNumeroElementosCorpo(): "
					+ corpoConsulta.getNumeroElementosCorpo());
			// Inclui o corpo da consultas na resposta
			for (int i = 0; i < corpoConsulta.getNumeroElementosCorpo();
				i++) {
				retorno.incluiElementoCorpoConsulta(
					corpoConsulta.getElementoCorpo(i));
			}
			// The footer is added only when the sum is nonzero, so a day with no matching payments
			// returns no body lines and no footer.
			if (!total.equals(CSIBigDecimal.getZero())) {
				LinhaConsulta linhaRodape = new LinhaConsulta();
				// Two empty cells place the label and total under the client and value columns.
				linhaRodape.incluiElemento("");
				linhaRodape.incluiElemento("");
				linhaRodape.incluiElemento(
					MensagensConsultas.getDescricao(
						"REL_GERAL_RODAPE_001",
						locale));
				linhaRodape.incluiElemento(
					paramInt.numeroToString(total));
				retorno.incluiLinhaRodapeConsulta(linhaRodape);
			}
			// Commit happens only after the whole result, footer included, has been built.
			bdTransacoes.commitTransaction();
		} catch (ArithmeticException e) {
			e.printStackTrace();
			// Imprime na saida de depuracao
			CSIDebug.println(
				"SpGeradorConsulta.geraNetLock() [ArithmeticException Stack Trace]");
			e.printStackTrace();
			// A failing rollback is swallowed so that the original error, mapped to CONS10, is
			// what the caller sees; each catch below repeats this pattern.
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS10", e), "CONS10", "", "");
		} catch (ExcecaoStringInvalido e) {
			e.printStackTrace();
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoCAD e) {
			e.printStackTrace();
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("EX19", e),
				"CONS10");
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw new ExcecaoNaoLocal(e, "CONS19", "", "");
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (bdTransacoes != null)
					bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {
				// Ignora se ouver uma excessao aqui
			}
			CSIDebug.println("SpGeradorConsulta.geraNetLock() [ROOLBACK]");
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("EX19", e),
				"CONS10");
		}
		// Reached only when the transaction was committed.
		CSIDebug.println("SpGeradorConsulta.geraNetLock() [FIM]");
		return retorno;
	}

}
