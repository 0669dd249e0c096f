/*
 * Runs three lookups (product types by description, users by role, users by name) and returns each
 * as a tabular ResultQuery. Every lookup follows the same path: it checks the positional arguments
 * in the Vector, opens a transaction on the product-database object, calls a search on a registry,
 * commits, turns each returned entity into a QueryLine of DadoString columns, and attaches a
 * FilaParametrosFormatacao with one entry per column. If a search throws ExcecaoObjetoInexistente
 * or ExcecaoDadoInvalido, the transaction is rolled back and an empty result is returned. Other
 * data-layer exceptions are rolled back and rethrown wrapped in ExcecaoErroCAD.
 */
package com.fensaro.components.mataBurro;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscaDadosGeraisMB
{
	/**
	 * These five keys are resolved through MensagensClient.getDescricao with the request locale to
	 * produce the column heading text in the formatting queue.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
	private static String CONSULTA_LA_LOGIN_SP = "CONSULTA_LA_LOGIN_SP";
	private static String CONSULTA_LA_LOGIN_PDV = "CONSULTA_LA_LOGIN_PDV";

	/**
	 * Searches product types by description and returns one row per type, with code and
	 * description as two columns. The Vector holds up to three positional arguments: a String to
	 * search for, an Integer count and an Integer start offset. A missing argument keeps its
	 * default of "" or 0.
	 */
	private ResultQuery buscaTipoProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		int inicio = 0, qtde = 0;
		Collection c;
		Iterator interacao;

		// A wrong type at any position throws before the try block, so no transaction is opened
		// and nothing needs rolling back. Elements past the third are ignored.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String)parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer)parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			CadastroTipoProduto cadTipoProduto = getConcentradorCadastros().getCadastroTipoProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");

			// The paged overload is used as soon as a count is present. For example, ["ab", 10]
			// calls buscaPorDescricao("ab", 10, 0, ...) because the start stays at its default of
			// 0, while ["ab"] or an empty Vector calls the unpaged overload.
			if (parametros.size() > 1) {
				System.out.println("Vou buscar...");
				c = cadTipoProduto.buscaPorDescricao(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else
				c = cadTipoProduto.buscaPorDescricao(val, parametrosInt);

			// The commit happens right after the search, so the rows below are built from the
			// returned collection after the transaction has ended.
			bd.commitTransaction();
			System.out.println("Executou query");
			interacao = c.iterator();
			// Each entry is cast to TipoProduto, and its code and description are added in that
			// order. That order must match the order of the two formatting entries built next.
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				TipoProduto tipoProduto = (TipoProduto)interacao.next();
				DadoString ds1 = new DadoString();
				ds1.setValor(tipoProduto.getCodigo());
				linha.adicionaColuna(ds1);
				DadoString ds2 = new DadoString();
				ds2.setValor(tipoProduto.getDescricao());
				linha.adicionaColuna(ds2);

				resposta.adicionaLinha(linha);
			}

			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// Both entries share every argument except the third, which is 20 for the code column
			// and 80 for the description column, and the localized heading.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);

			return resposta;
		}
		catch (ExcecaoCADFatal e) {
			// Any failure of the rollback is swallowed. This includes the case where bd is still
			// null because the exception came before it was assigned, so only the wrapped original
			// exception reaches the caller.
			try{bd.rollbackTransaction();}catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try{ bd.rollbackTransaction();}catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try{bd.rollbackTransaction();}catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{bd.rollbackTransaction();}catch(Exception e1){};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			// A not-found result is not an error here: the caller gets an empty ResultQuery. Only
			// its column formatting is built, and if building that formatting fails, the empty
			// result is returned without any formatting.
			try{bd.rollbackTransaction();}catch(Exception ex){};
			resposta = new ResultQuery();
														// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}
		catch (ExcecaoDadoInvalido e) {
			try{ bd.rollbackTransaction();}catch(Exception ex){};
			resposta = new ResultQuery();
			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}

		// Reached only from the ExcecaoObjetoInexistente and ExcecaoDadoInvalido handlers, since
		// the success path returns from inside the try block.
		return resposta;
	}

	/**
	 * Lists users for a role key, with code and name as two columns. It takes a single optional
	 * ChaveString argument and has no paging.
	 */
	private ResultQuery buscaUsuariosPorFuncao(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		ChaveString val = null;
		Collection c;
		Iterator interacao;
		ResultQuery resposta = null;
		System.out.println("cheguei");
		// With an empty Vector, val stays null and null is what gets passed to buscaPorFuncao.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof ChaveString))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (ChaveString)parametros.elementAt(0);
		}

		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");
			System.out.println("Vou buscar...");
			// The search runs inside the transaction opened on the product-database object, even
			// though the records come from the user registry.
			c = cadUsuario.buscaPorFuncao(val, parametrosInt);
			System.out.println("Busquei.");
			bd.commitTransaction();
			System.out.println("Executou query");
			interacao = c.iterator();
			// Every element of the collection is cast to Usuario, and its code and name are added
			// in the same order as the formatting entries p1 and p2.
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				Usuario u = (Usuario)interacao.next();
				DadoString d = new DadoString();
				d.setValor(u.getCodigo());
				linha.adicionaColuna(d);
				DadoString d2 = new DadoString();
				d2.setValor(u.getNome());
				linha.adicionaColuna(d2);

				resposta.adicionaLinha(linha);
			}

			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			// The second column uses the CONSULTA_LA_NOME heading, not the description heading
			// used for product types, and keeps the width of 80.
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);

			return resposta;
		}
		catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e2) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e2) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e2) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e2) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			// As with product types, a not-found or invalid-data result yields an empty
			// ResultQuery that still tries to carry the two-column formatting.
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			resposta = new ResultQuery();
														// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}
		catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			resposta = new ResultQuery();
			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}

		return resposta;
	}

	/**
	 * Searches users by name and returns four columns per user: code, name, and two login fields.
	 * It takes the same positional arguments as the product-type search: a String, an optional
	 * Integer count and an optional Integer start.
	 */
	private ResultQuery buscaUsuariosPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		Collection c;
		Iterator interacao;
		int qtde = 0, inicio = 0;
		ResultQuery resposta = null;
		// The four widths are local constants so that the success path and both fallback handlers
		// build identical formatting: 10, 40, 20 and 20 for code, name and the two login columns.
		final int TAM_COL_1 = 10;
		final int TAM_COL_2 = 40;
		final int TAM_COL_3 = 20;
		final int TAM_COL_4 = 20;
		System.out.println("cheguei");
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String)parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer)parametros.elementAt(2)).intValue();
		}

		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			System.out.println("getConcentradorCadastros() : " + getConcentradorCadastros());
			CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
			System.out.println("cadUsuario() : " + cadUsuario);
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			System.out.println("bd : " + bd);
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");

			// As in the product-type search, ["x", 5] means five results from offset 0 through the
			// paged overload, while a Vector with one or no elements uses the unpaged overload.
			if (parametros.size() > 1) {
				System.out.println("Vou buscar...");
				c = cadUsuario.buscaPorNome(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else
				c = cadUsuario.buscaPorNome(val, parametrosInt);

			bd.commitTransaction();
			System.out.println("Executou query");
			interacao = c.iterator();
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				Usuario u = (Usuario)interacao.next();
				DadoString d = new DadoString();
				d.setValor(u.getCodigo());
				linha.adicionaColuna(d);
				DadoString d2 = new DadoString();
				d2.setValor(u.getNome());
				linha.adicionaColuna(d2);

				// Only a UsuarioFuncionario has login values. Any other Usuario gets an empty
				// string in each login column, so every row still has exactly four columns to line
				// up with the four formatting entries.
				DadoString d1 = new DadoString();
				if (u instanceof UsuarioFuncionario)
					d1.setValor(((UsuarioFuncionario)u).getLogin());
				else
					d1.setValor("");
				linha.adicionaColuna(d1);

				DadoString d3 = new DadoString();
				if (u instanceof UsuarioFuncionario)
					d3.setValor(((UsuarioFuncionario)u).getLoginPDV());
				else
					d3.setValor("");
				linha.adicionaColuna(d3);

				resposta.adicionaLinha(linha);
			}

			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// The entries are queued in column order: code, name, the CONSULTA_LA_LOGIN_SP column
			// and the CONSULTA_LA_LOGIN_PDV column, each with its own width constant and localized
			// heading.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, TAM_COL_1, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, TAM_COL_2, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, TAM_COL_3, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);
			ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, TAM_COL_4, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
			fila.incluiParametros(p4);
			resposta.setFilaParametrosFormatacao(fila);

			return resposta;
		}
		catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			// After the rollback, the empty result is given the same four-column formatting as a
			// successful search. A failure while building that formatting leaves the result
			// without any formatting.
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			resposta = new ResultQuery();
														// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, TAM_COL_1, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, TAM_COL_2, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, TAM_COL_3, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);
				ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, TAM_COL_4, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(p4);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}
		catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception ex) {}
			resposta = new ResultQuery();
			// monta fila de parametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, TAM_COL_1, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, TAM_COL_2, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, TAM_COL_3, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);
				ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, TAM_COL_4, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(this.CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(p4);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e2) { }
		}

		// Only the two fallback handlers reach this point, each with its own freshly built empty
		// ResultQuery.
		return resposta;
	}

}
