/*
 * Looks up tax percentage records through a repository fetched once, when the single instance is
 * built, and returns them as a data object, a "type-percent" text or a ResultQuery table with
 * column formatting. The constructor gets bancoEP and repositorio from factories and stores any
 * failure in excecao. Each public method first checks repositorio and throws ExcecaoErroCAD
 * wrapping code TB81 when it is null. The three description methods and
 * buscaDadosPercentualImposto all go through buscaPercentualImposto. The two identifier methods
 * wrap the repository call in a transaction on bancoEP.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioPercentualImposto;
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
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Obtained only through getMyInstance, since the constructor is private.
 */
public class BuscadorDadosPercentualImposto {
	/**
	 * Transaction handle used only by the identifier methods; those methods also refuse to run
	 * while it is null.
	 */
	private IntBancoEP bancoEP ;
	/**
	 * Created lazily by getMyInstance and then reused for every caller.
	 */
	private static BuscadorDadosPercentualImposto myInstance;
	/**
	 * Message keys for MensagensClient.getDescricao, resolved with the caller's locale to produce
	 * column headings.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_PERCENTUAL = "CONSULTA_LA_PERCENTUAL";
	private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";

	/**
	 * Catches Throwable so that building the singleton never fails. If getBancoEP throws,
	 * repositorio is never assigned, so a failure in either factory leaves the object unusable,
	 * and later calls report it as TB81.
	 */
	private BuscadorDadosPercentualImposto() {
		try {
			bancoEP = FabricaDALEP.getBancoEP();
			repositorio = FabricaDALGeral.getCadastroPercentualImposto();
		} catch(Throwable e) {
			excecao = e;
		}
	}

	/**
	 * Cause attached to TB81 errors. It is still null if the factories returned null without
	 * throwing.
	 */
	private Throwable excecao;
	/**
	 * Null means construction failed. Every public method tests this before use.
	 */
	private IntRepositorioPercentualImposto repositorio;

/**
 * Wraps codigo in a ChaveString, looks it up and casts getDados() to
 * DadosPercentualImpostoComCodigo. A record whose data has another type raises ClassCastException.
 */
public DadosPercentualImpostoComCodigo buscaDadosPercentualImposto(String codigo,SessaoComponente sessao)throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
	if(repositorio == null) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB81",excecao));
	}
	return ((DadosPercentualImpostoComCodigo)( buscaPercentualImposto(new ChaveString(codigo), sessao)).getDados());
}

/**
 * 
 * @param chave java.lang.String - chave do percentual
 * @param sessao <code>SessaoComponente</code> SessaoComponente - dados da sessão do usuário
 * @Return java.lang.String - Tipo do percentual + "-" + valor do percentual
 * 
 * @exception <code>ExcecaoErroCAD</code> - Erro acessar o repositorio de percentuais de impostos.
 * @exception <code>ExcecaoEventoNaoAutorizado</code> - Usuário não tem autorização para utilizar 
 * funções do repositório de percentuais de impostos.
 * @exception <code>ExcecaoObjetoInexistente</code> - Percentual não está cadastrado ou não tem valor.
 * 
 */
public String buscaDescricaoPercentualImposto(String chave, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
	if (repositorio == null) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB81",excecao));
	} 
	String result = "";
	
	// buscaPercentualImposto throws ExcecaoObjetoInexistente rather than returning null. So in the
	// check below, the branch that is reached is the one where the record has no percentual value.
	PercentualImpostoComCodigo percentual = buscaPercentualImposto(new ChaveString(chave), sessao);
	try{
		// The ExcecaoObjetoInexistente thrown here is not a NullPointerException, so the catch
		// below does not take it and it reaches the caller.
		if (percentual == null || percentual.getPercentual() == null){
			throw new ExcecaoObjetoInexistente();
		}else{
			// String.valueOf turns a null type into "null". For example, type "IPI" with a
			// locale-formatted value of "5" gives "IPI-5".
			result = new StringBuffer(String.valueOf(percentual.getTipo())).append("-").append(sessao.getParametrosInternacionalizacao().formataPercentualSimples( percentual.getPercentual().getPercentual())).toString();
		}
	}catch(NullPointerException e){
		CSIDebug.println(e);
	}
	
	return result;
}

/**
 * 
 * @param chave java.lang.String - chave do percentual
 * @param sessao <code>SessaoComponente</code> SessaoComponente - dados da sessão do usuário
 * @Return java.lang.String - Tipo do percentual + "-" + valor do percentual somente se for do tipo ICMS
 * 
 * @exception <code>ExcecaoErroCAD</code> - Erro acessar o repositorio de percentuais de impostos.
 * @exception <code>ExcecaoEventoNaoAutorizado</code> - Usuário não tem autorização para utilizar 
 * funções do repositório de percentuais de impostos.
 * @exception <code>ExcecaoObjetoInexistente</code> - Percentual não está cadastrado ou não tem valor ou não é do tipo ICMS.
 * 
 */
public String buscaDescricaoPercentualImpostoICMS(String chave, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
	if (repositorio == null) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB81",excecao));
	} 
	String result = "";
	
	PercentualImpostoComCodigo percentual = buscaPercentualImposto(new ChaveString(chave), sessao);
	try{
		// equals is case-sensitive, so "icms" is rejected. A null type throws NullPointerException
		// here, which the catch below turns into an empty result rather than
		// ExcecaoObjetoInexistente.
		if (percentual == null || !percentual.getTipo().equals("ICMS") || percentual.getPercentual() == null){
			throw new ExcecaoObjetoInexistente();
		}else{
			// The type is known to equal "ICMS" at this point, so it is appended directly.
			result = new StringBuffer(percentual.getTipo()).append("-").append(sessao.getParametrosInternacionalizacao().formataPercentualSimples( percentual.getPercentual().getPercentual())).toString();
		}
	}catch(NullPointerException e){
		CSIDebug.println(e);
	}
	
	return result;
}

/**
 * 
 * @param chave java.lang.String - chave do percentual
 * @param sessao <code>SessaoComponente</code> SessaoComponente - dados da sessão do usuário
 * @Return java.lang.String - Tipo do percentual + "-" + valor do percentual somente se for do tipo ISS
 * 
 * @exception <code>ExcecaoErroCAD</code> - Erro acessar o repositorio de percentuais de impostos.
 * @exception <code>ExcecaoEventoNaoAutorizado</code> - Usuário não tem autorização para utilizar 
 * funções do repositório de percentuais de impostos.
 * @exception <code>ExcecaoObjetoInexistente</code> - Percentual não está cadastrado ou não tem valor ou não é do tipo ISS.
 * 
 */
public String buscaDescricaoPercentualImpostoISS(String chave, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
	if (repositorio == null) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB81",excecao));
	} 
	String result = "";
	
	PercentualImpostoComCodigo percentual = buscaPercentualImposto(new ChaveString(chave), sessao);
	try{
		// Same checks as the ICMS variant, but only a type equal to "ISS" passes. For example, an
		// ICMS record produces ExcecaoObjetoInexistente.
		if (percentual == null || !percentual.getTipo().equals("ISS") || percentual.getPercentual() == null){
			throw new ExcecaoObjetoInexistente();
		}else{
			result = new StringBuffer(percentual.getTipo()).append("-").append(sessao.getParametrosInternacionalizacao().formataPercentualSimples( percentual.getPercentual().getPercentual())).toString();
		}
	}catch(NullPointerException e){
		CSIDebug.println(e);
	}
	
	return result;
}


/**
 * Returns every record the repository holds. ExcecaoObjetoInexistente from the repository is
 * passed to the caller unchanged.
 */
public Collection buscaPercentuaisImpostos()throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
	if(repositorio == null){
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB81", excecao));
	}
	Collection resultado = null;
	try{
		resultado = repositorio.busca();
		return resultado;
	}catch(ExcecaoObjetoInexistente e){
		throw e;
	}

}
	
/**
 * Builds a two-column table, code and "type-percent", for the records of the given type. If
 * present, element 0 of parametros must be a String and elements 1 and 2 must be Integers;
 * otherwise ExcecaoErroCAD wraps ExcecaoParametroInvalido. A null parametros throws
 * NullPointerException.
 */
public ResultQuery buscaPercentuaisPorTipo(String tipo,Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD 
	{
		if (repositorio == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("TB81", excecao));

		ResultQuery resposta = null;
		System.out.println( "::: BuscadorDadosPercentualImpoto ::: buscaPercentuaisPorTipo: " + tipo );

		if (parametros.size() >= 1)
			if (parametros.elementAt(0) instanceof String)
			{
				String s = (String) parametros.elementAt(0);
			}
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		if (parametros.size() >= 2)
			if (parametros.elementAt(1) instanceof Integer)
			{
				int i1 = ((Integer) parametros.elementAt(1)).intValue();
			}
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		if (parametros.size() >= 3)
			if (parametros.elementAt(2) instanceof Integer)
			{
				int i2 = ((Integer) parametros.elementAt(2)).intValue();
			}
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		// Created before the try so that the catch branches can attach headings to whatever rows
		// were already added.
		resposta = new ResultQuery();

		try
		{
				Collection c = null;
					c = repositorio.buscaPorTipo(tipo);

					for (Iterator interacao = c.iterator(); interacao.hasNext();)
					{
						QueryLine linha = new QueryLine();
						PercentualImpostoComCodigo per = (PercentualImpostoComCodigo) interacao.next();
						DadoString d = new DadoString();
						d.setValor(per.getCodigo());
						linha.adicionaColuna(d);
						String valor = "";
						// When there is no percentual value, valor stays empty and the isento
						// branch below is used.
						if(per != null && per.getPercentual() != null)
						valor = parametrosInt.formataPercentualSimples(per.getPercentual().getPercentual());
						DadoString d1 = new DadoString();
						// A blank formatted value (empty or only spaces) is shown as the type
						// followed by the FIGURA_SIT_ISENTO message. That message is fetched
						// without a locale, unlike the headings.
						if (valor.trim().length()>0)
						d1.setValor(new StringBuffer(String.valueOf(per.getTipo())).append("-").append(valor).toString());
						else
						d1.setValor(new StringBuffer(String.valueOf(per.getTipo())).append("-").append(MensagensClient.getDescricao("FIGURA_SIT_ISENTO")).toString());
						linha.adicionaColuna(d1);
						resposta.adicionaLinha(linha);
					}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// Headings must be queued in the same order as the columns added to each line: width
			// 20 for the code, 50 for the type-percent column. The other arguments are the same in
			// every column.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);

			return resposta;
		}
		catch (ExcecaoObjetoInexistente inexistente)
		{
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e)
			{
			}
		}
		catch (ExcecaoDadoInvalido invalido)
		{
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e)
			{
			}
		}

		// Reached only through the catch branches above.
		return resposta;
	}

/**
 * Builds a three-column table: code, type and "type-percent". Element 0 of parametros selects the
 * type. When it is absent or empty, all records are read through busca(). Elements 1 and 2 are
 * type-checked as in the other overload.
 */
public ResultQuery buscaPercentuaisPorTipo(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		if (repositorio == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("TB81", excecao));

		String val = "";
		ResultQuery resposta = null;

		if (parametros.size() >= 1)
			if (parametros.elementAt(0) instanceof String)
				val = (String) parametros.elementAt(0);
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		if (parametros.size() >= 2)
			if (parametros.elementAt(1) instanceof Integer)
			{
				int i1 = ((Integer) parametros.elementAt(1)).intValue();
			}
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		if (parametros.size() >= 3)
			if (parametros.elementAt(2) instanceof Integer)
			{
				int i2 = ((Integer) parametros.elementAt(2)).intValue();
			}
			else
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		try
		{
			resposta = new ResultQuery();
			Collection colecao;
			// val keeps its initial "" when parametros is empty, so an empty vector lists every
			// record.
			if (val.equals("")) {
				System.out.println("::: BuscadordadosPercentualImposto ::: buscaPercentualPorTipo ::: Vou buscar todos os percentuais");
				colecao = repositorio.busca();
				System.out.println("::: BuscadordadosPercentualImposto ::: buscaPercentualPorTipo ::: Busquei");
			}else {
				System.out.println("::: BuscadordadosPercentualImposto ::: buscaPercentualPorTipo ::: Vou buscar os percentuais especificos");
				colecao = repositorio.buscaPorTipo(val);				
				System.out.println("::: BuscadordadosPercentualImposto ::: buscaPercentualPorTipo ::: Busquei percentuais especificos");				
			}

			// Each record yields one QueryLine. Its column order must match the three headings
			// queued below.
			for (Iterator interacao = colecao.iterator(); interacao.hasNext();)
			{
				QueryLine linha = new QueryLine();
				PercentualImpostoComCodigo per = (PercentualImpostoComCodigo) interacao.next();
				DadoString d = new DadoString();
				d.setValor(per.getCodigo());
				linha.adicionaColuna(d);
				DadoString d1 = new DadoString();
				// Raw type column, kept apart from the combined text in the third column.
				d1.setValor(per.getTipo());
				linha.adicionaColuna(d1);

				DadoString d2 = new DadoString();
				String valor = "";
				if(per != null && per.getPercentual() != null)
				valor = parametrosInt.formataPercentualSimples(per.getPercentual().getPercentual());
				// For example, a record of type ISS with no percentual becomes "ISS-" followed by
				// the isento message.
				if (valor.trim().length()>0){
					d2.setValor(new StringBuffer(String.valueOf(per.getTipo())).append("-").append(valor).toString());
				}
				else{
					d2.setValor(new StringBuffer(String.valueOf(per.getTipo())).append("-").append(MensagensClient.getDescricao("FIGURA_SIT_ISENTO")).toString());
				}
				linha.adicionaColuna(d2);

				resposta.adicionaLinha(linha);
			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			// Width 30 for the combined type-percent column.
			ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,30,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);
			resposta.setFilaParametrosFormatacao(fila);

			return resposta;
		}
		catch (ExcecaoObjetoInexistente inexistente)
		{
			// Replaces resposta with a fresh table, so rows built before the failure are dropped.
			// The table then carries only the three headings.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,30,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e)
			{
			}
		}
		catch (ExcecaoDadoInvalido invalido)
		{
			// Same empty-table handling for invalid data as for missing records.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,30,"",",",".", 5,6,"S", MensagensClient.getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception e)
			{
			}
		}

		return resposta;
	}
/**
 * Fetches one record by key. Any result that is not a PercentualImpostoComCodigo, including null,
 * becomes ExcecaoObjetoInexistente, so callers never receive null.
 */
public PercentualImpostoComCodigo buscaPercentualImposto(ChaveString chave, SessaoComponente sessao)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
	if(repositorio == null) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB81",excecao));
	}	
	if(repositorio == null) {
		throw new ExcecaoErroCAD(new ExcecaoLocal(""));
	}
	Object resultado;
	
	// The repository may itself throw any of the declared exceptions, which pass straight through.
	resultado = repositorio.busca(chave);
	
	//Verificar se realmente retorna um percentual de imposto
	if ( resultado instanceof PercentualImpostoComCodigo)
	 	return (PercentualImpostoComCodigo)resultado;
	else
	  throw new ExcecaoObjetoInexistente();
}
	
/**
 * Existence check by key; the boolean comes straight from the repository.
 */
public boolean consultaPercentualImposto(ChaveString chave)throws ExcecaoErroCAD{
	if(repositorio == null)
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB81", excecao));
	else{
	return repositorio.consulta(chave);
	}

}

/**
 * String form of the check above: the text is wrapped in a ChaveString first.
 */
public boolean consultaPercentualImposto(String chave)throws ExcecaoErroCAD{
	if(repositorio == null){
		throw new ExcecaoErroCAD(new ExcecaoLocal("TB81", excecao));
	}
	else{
		return (repositorio.consulta(new ChaveString(chave)));
	}
}
	
/**
 * Generates a new identifier inside a transaction. It needs both repositorio and bancoEP, and here
 * TB81 is raised without a cause.
 */
public String getIdentificadorPercentualImposto() throws ExcecaoErroCAD{
	if ((repositorio==null)||(bancoEP==null))
			throw new ExcecaoErroCAD(new ExcecaoLocal("TB81"));
	String idf = "";
	// emTr is true only between a successful beginTransaction and a successful commit. So a
	// rollback happens only when a transaction is open, including when the commit itself fails.
	boolean emTr = false;
	try{
		bancoEP.beginTransaction(7);
		emTr = true;
		idf = repositorio.getIdentificador(); 
		bancoEP.commitTransaction();
		emTr = false;
		}
	catch(ExcecaoErroCAD e) {
		e.printStackTrace();
		if (emTr) bancoEP.rollbackTransaction();
		throw e;
		}
		catch(ExcecaoLocal e) 
		{
			e.printStackTrace();
			if (emTr) bancoEP.rollbackTransaction();
			throw new ExcecaoErroCAD(e);
			}
			catch(Throwable e) 
			{
				e.printStackTrace();
				if (emTr) bancoEP.rollbackTransaction();
				throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
				}
			return idf;
	}

	/**
	 * Takes the same steps as the no-argument version and calls getIdentificador without arguments
	 * inside the same kind of transaction.
	 */
	public String getIdentificadorPercentualImposto(String tipo) throws ExcecaoErroCAD{
		if ((repositorio==null)||(bancoEP==null))
				throw new ExcecaoErroCAD(new ExcecaoLocal("TB81"));
		String idf = "";
		boolean emTr = false;
		try{
			bancoEP.beginTransaction(7);
			emTr = true;
			idf = repositorio.getIdentificador(); 
			bancoEP.commitTransaction();
			emTr = false;
			}
		catch(ExcecaoErroCAD e) {
			e.printStackTrace();
			if (emTr) bancoEP.rollbackTransaction();
			throw e;
			}
			catch(ExcecaoLocal e) 
			{
				e.printStackTrace();
				if (emTr) bancoEP.rollbackTransaction();
				throw new ExcecaoErroCAD(e);
				}
				catch(Throwable e) 
				{
					e.printStackTrace();
					if (emTr) bancoEP.rollbackTransaction();
					throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
					}
				return idf;
		}
	

/**
 * Synchronized so that concurrent first calls create only one instance. Because the constructor
 * does not throw, an instance whose factories failed is cached, and every later call receives that
 * same instance and its TB81 errors.
 */
public static synchronized BuscadorDadosPercentualImposto getMyInstance() {
		if (myInstance == null)
			myInstance = new BuscadorDadosPercentualImposto();

		return myInstance;
	}
	
	
}
