/*
 * A single shared instance looks up unit-of-quantity product constants through a repository and a
 * transaction handle, both fetched from DAL factories when the instance is first built. If that
 * fetch throws, the Throwable is kept in excecao instead of being propagated. The methods that
 * find the repository missing then throw ExcecaoErroCAD wrapping an ExcecaoLocal with code
 * "PR101". The description search turns each constant into a two-column row (code, then
 * description) and attaches a matching formatting queue with localized headers; on a not-found or
 * invalid-data error it returns an empty result with the same queue. Identifier generation runs
 * the repository call inside a transaction and rolls it back on any failure.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeQtdProduto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscadorDadosUnidadeQtdProduto {

	/**
	 * Transaction handle used only by getIdentificadorConstanteBDUnidadeQuantidadeProduto; it
	 * stays null if the factory call in the constructor threw.
	 */
	private IntBancoEP bancoEP;

	/**
	 * Cached instance, created on the first getMyInstance call and returned unchanged afterwards.
	 */
	private static BuscadorDadosUnidadeQtdProduto myInstance;

	/**
	 * Message key that MensagensClient resolves, per locale, into the header text of the code
	 * column.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";

	
	/**
	 * Failures are caught, not thrown: if getBancoEP throws, repositorio is never assigned either,
	 * so both fields stay null and the cause is kept in excecao.
	 */
	private BuscadorDadosUnidadeQtdProduto() {
		try {
			bancoEP = FabricaDALEP.getBancoEP();
			repositorio = FabricaDALGeral.getCadastroUnidadeQtdProduto();
		} catch (Throwable e) {
			excecao = e;
		}
	}
	
	/**
	 * Message key for the localized header of the description column.
	 */
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";

	/**
	 * Cause of a failed construction, attached to the "PR101" errors so callers can see why the
	 * repository is missing; null when construction succeeded.
	 */
	private Throwable excecao;

	private IntRepositorioUnidadeQtdProduto repositorio;
	
	/**
	 * The session argument is not read; the key goes straight to the repository.
	 */
	public ConstanteBDUnidadeQuantidadeProduto buscaConstanteBDUnidadeQuantidadeProduto(
			ChaveString chave, SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		if (repositorio == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("PR101", excecao));

		Object resultado = repositorio.busca(chave);
		// A null result or an object of any other type is reported as ExcecaoObjetoInexistente, so
		// callers never receive null.
		if (!(resultado instanceof ConstanteBDUnidadeQuantidadeProduto))
			throw new ExcecaoObjetoInexistente();

		return (ConstanteBDUnidadeQuantidadeProduto) resultado;
	}

	/**
	 * Returns the repository's collection as it comes, without filtering or copying; the session
	 * is not read.
	 */
	public Collection buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		Collection resultado = null;

		if (repositorio == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("PR101", excecao));
		}

		resultado = repositorio.busca();

		return resultado;
	}

	/**
	 * Element 0 of parametros, if present, must be a String and becomes the search value (empty
	 * string when the vector is empty); elements 1 and 2, if present, must be Integer, otherwise
	 * ExcecaoErroCAD wrapping ExcecaoParametroInvalido is thrown before any lookup.
	 */
	public ResultQuery buscaUnidadeQuantidadeProdutoPorDesc(Vector parametros, 
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD 
	{
		String val = "";
		
		if (parametros.size() >= 1)
		{
			// Example: a vector holding only Integer 5 fails here, because index 0 is checked as
			// the String.
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			else
				val = (String) parametros.elementAt(0);
		}
				
		if (parametros.size() >= 2)
		{
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			else
				((Integer) parametros.elementAt(1)).intValue();
		}
				
		if (parametros.size() >= 3)
		{
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			else
				((Integer) parametros.elementAt(2)).intValue();
		}
		
		ResultQuery resposta = new ResultQuery();
		try 
		{
			Collection collection;

			if (parametros.size() > 1) {
				collection = repositorio.buscaPorDesc(val);
			} else {
				collection = repositorio.buscaPorDesc(val);
			}

			Iterator iterator = collection.iterator();

			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				// Each element is cast to ConstanteBDUnidadeQuantidadeProduto; an element of
				// another type raises ClassCastException, which no catch below handles.
				ConstanteBDUnidadeQuantidadeProduto cons = (ConstanteBDUnidadeQuantidadeProduto) iterator.next();

				DadoString d = new DadoString();
				d.setValor(((ConstanteBD) cons).getCodigo());
				linha.adicionaColuna(d);

				DadoString d2 = new DadoString();
				d2.setValor(((ConstanteBD) cons).getDescricao());
				linha.adicionaColuna(d2);

				resposta.adicionaLinha(linha);
			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Format of the code column; it differs from the description column's only in the
			// third argument (20 versus 80) and in the header text.
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0,
					1,
					20,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt
							.getLocale()),
					false);

			fila.incluiParametros(p1);

			ParametrosFormatacao p2;
			
			// Format of the description column, with its header taken from CONSULTA_LA_DESC.
			p2 = new ParametrosFormatacao(
					0,
					1,
					80,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt
							.getLocale()),
					false);
			
			fila.incluiParametros(p2);

			// The queue order, code then description, matches the order in which each row's
			// columns were added.
			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoObjetoInexistente inexistente) 
		{
			// No rows are returned, but the same two column formats are attached so the caller
			// still gets headers; if building them throws, the exception is ignored and the result
			// has no queue.
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0,
						1,
						20,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
								parametrosInt.getLocale()), false);

				fila.incluiParametros(p1);

				ParametrosFormatacao p2;
				
				p2 = new ParametrosFormatacao(
						0,
						1,
						80,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC,
								parametrosInt.getLocale()), false);
				
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);

			} catch (Exception e) {
				
			}

		} catch (ExcecaoDadoInvalido invalido) 
		{
			// Invalid data is handled like a missing object: an empty result with the two column
			// formats.
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try 
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0,
						1,
						20,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
								parametrosInt.getLocale()), false);

				fila.incluiParametros(p1);

				ParametrosFormatacao p2;
				
				p2 = new ParametrosFormatacao(
						0,
						1,
						80,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC,
								parametrosInt.getLocale()), false);
				
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
								
			} catch (Exception e) 
			{
				
			}
		}
		
		return resposta;
	}
	
	/**
	 * Returns the repository's existence answer for the key, or "PR101" with the construction
	 * cause when the repository is missing.
	 */
	public boolean consultaCadastroConstanteBDUnidadeQuantidadeProduto(
			ChaveString chave) throws ExcecaoErroCAD {
		if (repositorio == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("PR101", excecao));
		}
		else
			return repositorio.consulta(chave);
	}

	/**
	 * Needs both the repository and the transaction handle; if either is null it throws "PR101"
	 * without a cause.
	 */
	public String getIdentificadorConstanteBDUnidadeQuantidadeProduto()
			throws ExcecaoErroCAD {

		if (repositorio != null && bancoEP != null) {
			String idf = "";

			boolean emTr = false;

			try {
				bancoEP.beginTransaction(7);

				// emTr records that a transaction was opened, so the catch blocks roll back only a
				// transaction that began; if beginTransaction throws, no rollback is attempted.
				emTr = true;

				idf = repositorio.getIdentificador();

				bancoEP.commitTransaction();

				// Cleared after the commit, so a failure from here on does not trigger a rollback.
				emTr = false;

				return idf;

			} catch (ExcecaoErroCAD e) {
				e.printStackTrace();

				if (emTr)
					bancoEP.rollbackTransaction();

				// An ExcecaoErroCAD is rethrown as is after the rollback.
				throw e;
			} catch (ExcecaoLocal e) {
				e.printStackTrace();

				if (emTr)
					bancoEP.rollbackTransaction();

				// An ExcecaoLocal is wrapped directly in ExcecaoErroCAD.
				throw new ExcecaoErroCAD(e);
			} catch (Throwable e) {
				e.printStackTrace();

				if (emTr)
					bancoEP.rollbackTransaction();

				// Any other Throwable, unchecked ones included, is wrapped in an ExcecaoLocal with
				// an empty code.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		} else
			throw new ExcecaoErroCAD(new ExcecaoLocal("PR101"));
	}

	/**
	 * Synchronized, so concurrent first calls build one instance; a construction failure is cached
	 * too, and later calls keep getting the instance whose repository is null.
	 */
	public static synchronized BuscadorDadosUnidadeQtdProduto getMyInstance() {

		if (myInstance == null)
			myInstance = new BuscadorDadosUnidadeQtdProduto();

		return myInstance;
	}

}
