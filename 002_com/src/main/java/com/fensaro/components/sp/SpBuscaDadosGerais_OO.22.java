/*
 * Serves point-of-sale client queries: the list of cheque restrictions, PDV screens by
 * description, and PDV screens by component or by group. Each of these four methods takes its data
 * store from getConcentradorCadastros() and opens a transaction on it. It then reads through a
 * cadastro and commits. The two ResultQuery methods turn each entity into a row of DadoString
 * columns and attach a FilaParametrosFormatacao giving each column a width and a localized header.
 * The two Collection methods return the cadastro's collection as is. Data-layer failures roll back
 * and surface as ExcecaoErroCAD, while "not found" becomes an empty result instead of an error.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais { //NOPMD implementada

	// Colunas da consulta
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	/**
	 * Message keys passed with the caller's locale to MensagensClient.getDescricao to get column
	 * header text. LA_DESC heads the description column of screen queries and LA_TIPO heads the
	 * type column of cheque restrictions.
	 */
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";

	public Collection buscaSituacaoComponentePorData(final Data data) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {

		Vector resultado = null;

		return resultado;

	}

	/**
	 * Builds a two-column table with one row per cheque restriction: the formatted CPF/CNPJ
	 * number, then its type label.
	 */
	public ResultQuery buscaRestricoesCheque(ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {

		ResultQuery resposta = null;
		System.out.println("SPConsultaDados: buscaRestricoesCheques()");
		resposta = new ResultQuery();
		// Declared outside the try so the catch blocks can roll back. If the bank getter throws
		// before assignment, the rollback call fails on null and is swallowed by its own catch.
		CADBancoInformacoesCredito bd = null;

		try {

			CadastroRestricoesCheque cadRestricoesCheque = getConcentradorCadastros()
					.getCadastroRestricoesCheque();
			bd = getConcentradorCadastros().getCadastroBancoInformacoesCredito();
			// The read runs inside a transaction that is committed right after busca(), so row
			// building and formatting happen after the commit.
			bd.beginTransaction(6);
			Collection collection = cadRestricoesCheque.busca();
			bd.commitTransaction();
			System.out.println("Executou query restrições");

			Iterator iterator = collection.iterator();

			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				RestricoesCheque restricao = (RestricoesCheque) iterator.next();
				DadoString dado = new DadoString();
				CodigoPessoa codigo = restricao.getCpfCgc();
				String result = null;
				String codStr = codigo.getCodigo();
				String digito = codigo.getDigitoVerificador();
				boolean isCpf = false;

				// A CPF code needs at least 9 characters, for example codStr "123456789" with
				// digito "09" gives "123.456.789-09". A shorter code throws
				// StringIndexOutOfBoundsException, which none of the catches below handle.
				if (codigo instanceof CPF) {
					result = codStr.substring(0, 3) + '.' + codStr.substring(3, 6) + '.'
							+ codStr.substring(6, 9) + '-' + digito;
					isCpf = true;
				}
				else {
					// CNPJ: 00.000.000/0000-00
					result = codStr.substring(0, 2) + '.' + codStr.substring(2, 5) + '.'
							+ codStr.substring(5, 8) + '/' + codStr.substring(8, 12) + '-'
							+ digito;

				}

				dado.setValor(result);
				System.out.println("SpConsultaDados: buscaRestricoesCheque() -> "
						+ dado.getValor());
				linha.adicionaColuna(dado);

				// Second column labels the document type: "CPF" for CPF instances and "CGC" for
				// every other code.
				DadoString dadoId = new DadoString();
				if (isCpf) {
					dadoId.setValor("CPF");
				}
				else {
					dadoId.setValor("CGC");
				}
				linha.adicionaColuna(dadoId);

				resposta.adicionaLinha(linha);
			}

			// One formatting entry per column, queued in the same order the columns were added to
			// each row. The two entries differ only in the third argument (30, then 70) and in
			// their header text.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			p = new ParametrosFormatacao(0, 1, 30, "", ",", ".",
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p);
			p = new ParametrosFormatacao(0, 1, 70, "", ",", ".",
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p);
			resposta.setFilaParametrosFormatacao(fila);

		}
		catch (ExcecaoCADFatal e) {
			try {
				// A failing or null-bank rollback is ignored so that the original data-layer
				// exception is the one wrapped and rethrown.
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}

		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			// Not-found does not fail the call. After the rollback, resposta is replaced by a new
			// empty ResultQuery that still carries the same column formatting, so the client can
			// show an empty table. Errors while building that formatting are swallowed, leaving
			// the result without it.
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			try {
				p = new ParametrosFormatacao(0, 1, 30, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt
								.getLocale()), false);
				fila.incluiParametros(p);

				p = new ParametrosFormatacao(0, 1, 70, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		catch (ExcecaoDadoInvalido e) {
			// Invalid data is handled like not-found: rollback, then an empty result with the
			// column formatting.
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			try {
				p = new ParametrosFormatacao(0, 1, 30, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt
								.getLocale()), false);
				fila.incluiParametros(p);

				p = new ParametrosFormatacao(0, 1, 70, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}

		return resposta;
	}

	/**
	 * Searches PDV screens by description and returns name/description rows. parametros holds up
	 * to three optional entries: [0] String search text, [1] Integer quantity, [2] Integer start
	 * position.
	 */
	public ResultQuery buscaTelaPDVPorDesc(final Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {

		String val = "";
		int inicio = 0;
		int qtde = 0;

		// Type checks run before any transaction is opened. A wrong type, including a null
		// element, which fails instanceof, throws ExcecaoErroCAD wrapping
		// ExcecaoParametroInvalido. Missing entries keep their defaults: "", 0 and 0.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		CADBancoConfComponente bd = null;
		try {

			CadastroTelaPDV cadTelaPDV = getConcentradorCadastros().getCadastroTelas();
			bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);

			Collection collection;

			// With two or more entries the paged overload is used. For example, ["CAIXA", Integer
			// 10] searches "CAIXA" with qtde 10 and inicio 0. With zero or one entry the unpaged
			// overload runs, with val "" when the vector is empty.
			if (parametros.size() > 1) {
				System.out.println("Vou buscar...");
				collection = cadTelaPDV.buscaPorDescricao(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else {
				collection = cadTelaPDV.buscaPorDescricao(val, parametrosInt);
			}
			bd.commitTransaction();
			System.out.println("Executou query");

			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				// Each screen becomes a row of two columns: the name first, then the description.
				QueryLine linha = new QueryLine();
				TelaPDV tela = (TelaPDV) iterator.next();
				DadoString ds = new DadoString();
				ds.setValor(tela.getNome());
				linha.adicionaColuna(ds);

				ds = new DadoString();
				ds.setValor(tela.getDescricao());
				linha.adicionaColuna(ds);

				resposta.adicionaLinha(linha);
			}
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			// Header and width entries follow the column order: code/name at 20, description at
			// 80.
			p = new ParametrosFormatacao(0, 1, 20, "", ",", ".",
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p);
			p = new ParametrosFormatacao(0, 1, 80, "", ",", ".",
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p);
			resposta.setFilaParametrosFormatacao(fila);

		}
		catch (ExcecaoCADFatal e) {
			try {
				// Rollback errors are ignored so the wrapped ExcecaoErroCAD carries the original
				// cause.
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}

		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				// Not-found and invalid-data both produce an empty ResultQuery with the same 20/80
				// formatting instead of an error.
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			try {
				p = new ParametrosFormatacao(0, 1, 20, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);

				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			try {
				p = new ParametrosFormatacao(0, 1, 20, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);

				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		return resposta;
	}

	/**
	 * Returns the cadastro's collection of screens for a component directly, with no table
	 * conversion. Begin, search and commit each sit in their own try, so each phase maps its own
	 * exceptions.
	 */
	public Collection buscaTelasPorComponente(final ConfComponente componente)
			throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente {

		CadastroTelaPDV cadastroTelaPDV;
		try {
			cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
		}
		catch (ExcecaoCADFatal e) {
			// Failing to obtain the screen cadastro happens before any transaction exists, so
			// there is nothing to roll back.
			throw new ExcecaoErroCAD(e);
		}
		Collection resultado;
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);
			resultado = null;
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			// An ExcecaoErroCAD from the search is rethrown as is, not wrapped again, after the
			// rollback.
			resultado = cadastroTelaPDV.buscaPorComponente(componente);
		}
		catch (ExcecaoErroCAD e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw e;
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception f) {
			}
			// No screens for the component returns an empty Vector rather than propagating
			// ExcecaoObjetoInexistente.
			return new Vector();
		}
		try {
			// The commit comes after a successful search. A commit failure is wrapped in
			// ExcecaoErroCAD without any rollback attempt.
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resultado;

	}

	/**
	 * Same begin/search/commit sequence as buscaTelasPorComponente, but selects screens by
	 * component group through buscaPorGrupo.
	 */
	public Collection buscaTelasPorGrupo(final GrupoComponente grupo) throws ExcecaoErroCAD,
			RemoteException, ExcecaoEventoNaoAutorizado {

		CadastroTelaPDV cadastroTelaPDV;
		try {
			cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		Collection resultado;
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);
			resultado = null;
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			// An ExcecaoErroCAD raised here is rolled back and rethrown unchanged.
			resultado = cadastroTelaPDV.buscaPorGrupo(grupo);
		}
		catch (ExcecaoErroCAD e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw e;
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception f) {
			}
			// ExcecaoObjetoInexistente is not in this method's throws clause, so the not-found
			// case must end here as an empty Vector.
			return new Vector();
		}
		try {
			// Commit failures surface as ExcecaoErroCAD, and the transaction is left without a
			// rollback attempt.
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resultado;

	}

}
