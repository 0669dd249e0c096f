/*
 * Looks up packaging-unit constants through a repository and a database handle, both obtained once
 * from the DAL factories. It returns them as single objects, as a full collection, as a two-column
 * query result, as an existence check, or as a newly issued identifier. getMyInstance lazily
 * creates one shared instance. The constructor never throws: it keeps any failure in excecao, so
 * later lookups can report it wrapped in ExcecaoErroCAD with code PR100. The description search
 * turns each matching constant into a row of code and description strings, then attaches column
 * formatting whose headers come from MensagensClient in the caller's locale.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeEmbalagem;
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

public class BuscadorDadosUnidadeEmbalagem
{

	/**
	 * Used only by getIdentificadorConstanteBDUnidadeEmbalagem to wrap identifier generation in a
	 * transaction.
	 */
	private IntBancoEP bancoEP;

	private IntRepositorioUnidadeEmbalagem repositorio;

	/**
	 * Holds the failure raised while the constructor obtained its collaborators; it is passed as
	 * the cause when methods refuse to run because repositorio is null.
	 */
	private Throwable excecao;

	private static BuscadorDadosUnidadeEmbalagem myInstance;

	/**
	 * Message keys resolved through MensagensClient to produce the column headers of the
	 * description search.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";

	private static String CONSULTA_LA_DESC 
		= "CONSULTA_LA_DESC";

	private BuscadorDadosUnidadeEmbalagem()
	{
		try
		{
			bancoEP = FabricaDALEP.getBancoEP();
			// If getBancoEP throws, this line is skipped, so both fields stay null and every
			// guarded repository method fails with PR100.
			repositorio = FabricaDALGeral.getCadastroUnidadeEmbalagem();
		}
		catch (Throwable e)
		{
			excecao = e;
		}
	}

	/** Devolve objeto ConstanteBDUnidadeEmbalagem com a chave passada
	 * @param chave
	 * @param sessao
	 * @return com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem
	 * @exception ExcecaoObjetoInexistente
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoEventoNaoAutorizado
	 */
	public ConstanteBDUnidadeEmbalagem buscaConstanteBDUnidadeEmbalagem(
		ChaveString chave, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, 
			ExcecaoEventoNaoAutorizado
	{
		Object resultado = null;
		if (repositorio == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("PR100", 
				excecao));
		// A null result, or an object of any other type, is reported as ExcecaoObjetoInexistente
		// rather than returned.
		resultado = repositorio.busca(chave);
		if (resultado instanceof ConstanteBDUnidadeEmbalagem)
			return 
				(ConstanteBDUnidadeEmbalagem)resultado;
		else
			throw new ExcecaoObjetoInexistente();
	}

	/** Devolve colecao de ConstanteBDUnidadeEmbalagem com todas as constantes para o tipo
	 * @param sessao
	 * @return java.util.Collection
	 * @exception ExcecaoObjetoInexistente
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoEventoNaoAutorizado
	 */
	public Collection buscaTodasConstantesBDUnidadeEmbalagem(
		SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, 
			ExcecaoEventoNaoAutorizado
	{
		Collection resultado = null;
		if (repositorio == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("PR100", 
				excecao));
		resultado = repositorio.busca();
		return resultado;
	}

	/** Devolve ResultQuery para o tipo
	 * @param parametros
	 * @param parametrosInt 
	 * @exception ExcecaoErroCAD
	 * @return com.fensaro.services.query.ResultQuery
	 */
	public ResultQuery buscaUnidadeEmbalagemPorDesc(
		Vector parametros, ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD
	{
		String val = "";
		int qtdMaxima = 0;
					
		//Tratamento dos parametros passados.
		if (parametros.size() >= 1)
		{
			if (parametros.elementAt(0) instanceof String)
			{
				val = (String)parametros.elementAt(0);
			}
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		if (parametros.size() >= 2)
		{
			if (parametros.elementAt(1) instanceof Integer)
			{
				qtdMaxima = ((Integer)parametros.elementAt(1)).intValue();
			}
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		int maxQuery = 0;
		if (parametros.size() >= 3)
		{
			if (parametros.elementAt(2) instanceof Integer)
			{
				maxQuery = ((Integer)parametros.elementAt(2)).intValue();
			}
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		ResultQuery resposta = new ResultQuery();
		
		try
		{
			Collection collection = null;
			if (parametros.size() > 1)
				collection = repositorio.buscaPorDesc(val);
			else
				collection = repositorio.buscaPorDesc(val);
			Iterator iterator = collection.iterator();
			while (iterator.hasNext())
			{
				// Each row gets exactly two columns, code first and description second, matching
				// the order of the formatting parameters added below.
				QueryLine linha = new QueryLine();
				ConstanteBDUnidadeEmbalagem cons 
					= (ConstanteBDUnidadeEmbalagem)iterator.next();

				DadoString d = new DadoString();
				d.setValor(cons.getCodigo());
				linha.adicionaColuna(d);

				DadoString d2 = new DadoString();
				d2.setValor(cons.getDescricao());
				linha.adicionaColuna(d2);

				resposta.adicionaLinha(linha);
			}
			
			// The formatting queue is built only after all rows are added, so a lookup exception
			// jumps to the fallback before any formatting exists.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Coluna 1 da consulta.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
								MensagensClient.getDescricao(CONSULTA_LA_CODIGO, 
								parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			
			// Coluna 2 da consulta.
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
								MensagensClient.getDescricao(CONSULTA_LA_DESC,
								parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
			
			return resposta;
		}
		// Sem resultados: devolve consulta vazia, apenas com a formatacao.
		catch (	ExcecaoObjetoInexistente e)
		{
		}
		catch ( ExcecaoDadoInvalido  e)
		{
		}
		// The fallback starts from a fresh ResultQuery, so any rows added before the exception are
		// discarded.
		resposta = new ResultQuery();
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		// Any exception while building the headers is swallowed; since setFilaParametrosFormatacao
		// is the last step, the result is then returned with no formatting queue at all.
		try
		{
			// Coluna 1 da consulta.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
								MensagensClient.getDescricao(CONSULTA_LA_CODIGO),false);
			fila.incluiParametros(p1);
			
			// Coluna 2 da consulta.
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
								MensagensClient.getDescricao(CONSULTA_LA_DESC,
								parametrosInt.getLocale()),false);
			
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
		}
		catch (Exception e)
		{
			
		}
		
		return resposta;
	}

	/** Verifica se o obejto com chave informada existe ou nao
	 * @param chave
	 * @return boolean
	 * @exception ExcecaoErroCAD
	 */
	public boolean consultaCadastroConstanteBDUnidadeEmbalagem(
		ChaveString chave)
		throws ExcecaoErroCAD
	{
		if (repositorio == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("PR100", 
				excecao));
		return repositorio.consulta(chave);
	}

	/** Devole o proximo identificador disponivel para o cadastro deste tipo
	 * @return java.lang.String
	 * @exception ExcecaoErroCAD
	 */
	public String getIdentificadorConstanteBDUnidadeEmbalagem()
		throws ExcecaoErroCAD
	{
		if (repositorio == null || bancoEP == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("PR100"));
			
		String idf = "";
		// emTr records whether beginTransaction succeeded. A failure in beginTransaction itself is
		// therefore not rolled back, while a failure in getIdentificador or in commitTransaction
		// is.
		boolean emTr = false;
		try
		{
			bancoEP.beginTransaction(7);
			emTr = true;
			idf = repositorio.getIdentificador();
			bancoEP.commitTransaction();
			emTr = false;
		}
		catch (ExcecaoErroCAD e)
		{
			// ExcecaoErroCAD is rethrown unchanged, while the next handlers wrap ExcecaoLocal
			// directly and any other Throwable in an ExcecaoLocal with an empty code, so each
			// handler hands callers an ExcecaoErroCAD.
			e.printStackTrace();
			if (emTr)
				bancoEP.rollbackTransaction();
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			e.printStackTrace();
			if (emTr)
				bancoEP.rollbackTransaction();
			throw new ExcecaoErroCAD(e);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			if (emTr)
				bancoEP.rollbackTransaction();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		return idf;
	}

	/** Factory
	 * @return com.fensaro.info.constantesBD.BuscadorDadosUnidadeEmbalagem
	 */
	public static synchronized 
			BuscadorDadosUnidadeEmbalagem getMyInstance()
	{
		// The synchronized check creates the instance once and never replaces it. A constructor
		// failure is therefore not retried: later calls get the same instance with its null
		// collaborators.
		if (myInstance == null)
			myInstance = new BuscadorDadosUnidadeEmbalagem();
		return myInstance;
	}
}
