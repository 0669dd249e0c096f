/*
 * Answers lookups for general reference data: price types and product types matched by
 * description, tax categories and tax figures, packaging and quantity units, keyboard constants,
 * menu options, keyboard layouts and peripheral types. The two description searches read
 * positional arguments from a Vector, fetch the matching entities and turn each one into a
 * two-column row (code, description) of a ResultQuery, whose formatting queue labels the columns
 * with messages localized to the caller's locale. When nothing matches, or the data is invalid,
 * they return an empty ResultQuery with the same formatting. Most other methods log a trace line
 * and delegate to singleton lookup helpers held in fields, or fetch collections from registries
 * reached through inherited getters. Methods that work on the product database begin a transaction
 * with argument 6, then either commit or roll back before rethrowing the error wrapped in
 * ExcecaoErroCAD.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeEmbalagem;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeQtdProduto;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.opcoesMenu.BuscadorDadosOpcaoMenu;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.BuscadorDadosTipoProduto;
import com.fensaro.info.produtos.CadastroTipoPrecoVenda;
import com.fensaro.info.produtos.TipoPrecoVenda;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.BuscadorDadosCategoriaFiscal;
import com.fensaro.info.tributos.BuscadorDadosFiguraFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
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
 * Looks up general data such as tax categories, keyboard constants, menu options
 * and peripherals, and builds query results for them.
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais{
  /**
   * Gates the authorization check in buscaTodasConstantesBDTecladosDisponiceis; it starts false
   * and no method in this class assigns it.
   */
  private boolean realizaControleAcesso = false;
  /**
   * Message keys passed to MensagensClient.getDescricao with the caller's locale, which yields the
   * header text for the code column and the description column.
   */
  private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
  private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";  
  /**
   * Singleton lookup helpers fetched once per instance when it is constructed; the delegating
   * methods below forward their calls to these.
   */
  private BuscadorDadosOpcaoMenu buscOpcaoMenu = BuscadorDadosOpcaoMenu.getMyInstance();
  private BuscadorDadosCategoriaFiscal buscCategoriaFiscal = BuscadorDadosCategoriaFiscal.getMyInstance();
  private BuscadorDadosFiguraFiscal buscFiguraFiscal = BuscadorDadosFiguraFiscal.getMyInstance();
  private BuscadorDadosTipoProduto buscTpProd = BuscadorDadosTipoProduto.getMyInstance();
  private BuscadorDadosUnidadeEmbalagem buscUnidadeEmb = BuscadorDadosUnidadeEmbalagem.getMyInstance();
  private BuscadorDadosUnidadeQtdProduto buscUnidadeQtdProduto = BuscadorDadosUnidadeQtdProduto.getMyInstance();

  /**
   * Parameters are positional: element 0 is the description string, element 1 the quantity and
   * element 2 the start offset. Any element that is present but of the wrong type aborts the call
   * with a wrapped ExcecaoParametroInvalido; missing elements keep their defaults of "" and 0.
   */
  public ResultQuery buscaTipoPrecoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
	    throws ExcecaoErroCAD{
	String val = "";
	int inicio = 0;
	int qtde = 0;	
	    
  if (parametros.size() >= 1) {
	  if (!(parametros.elementAt(0) instanceof String))
	      throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	  else
	      val = (String) parametros.elementAt(0);
	}
	
	if (parametros.size() >= 2) {
	  if (!(parametros.elementAt(1) instanceof Integer))
	      throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	  else
	      qtde = ((Integer) parametros.elementAt(1)).intValue();
	}
	
  if (parametros.size() >= 3) {
	  if (!(parametros.elementAt(2) instanceof Integer))
		  throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());		      
	  else
		  inicio = ((Integer) parametros.elementAt(2)).intValue();
	}		
	
  ResultQuery resposta = new ResultQuery();
  CADBancoProdutos bd = null;
  try
  {
	  CadastroTipoPrecoVenda cadTipoPrecoVenda = getConcentradorCadastros().getCadastroTipoPrecoVenda();
	  bd = getConcentradorCadastros().getCadastroBancoProdutos();  
	   bd.beginTransaction(6);
	   Collection collection;
	   // With two or more parameters the paged search is used, so {"A", 10} searches "A" with qtde
	   // 10 and inicio 0. With one parameter, or an empty vector, the unpaged search runs with val
	   // set to the given text or to "".
	   if (parametros.size() > 1)
	   	 collection = cadTipoPrecoVenda.buscaPorDescricao(val, qtde, inicio, parametrosInt);
	   else      
	   	 collection = cadTipoPrecoVenda.buscaPorDescricao(val, parametrosInt);
	  	// The commit comes straight after the fetch, before any rows are built, so the transaction
	  	// spans only the database lookup.
	  	bd.commitTransaction();
	  Iterator iterator = collection.iterator();

	  while (iterator.hasNext())
	  {
      // Each price type becomes one row, with the code in column 0 and the description in column
      // 1, matching the order in which p1 and p2 are queued below.
      QueryLine linha = new QueryLine();
	  	TipoPrecoVenda tipoPrecoVenda = (TipoPrecoVenda)iterator.next();
      DadoString ds1 = new DadoString();
      ds1.setValor(tipoPrecoVenda.getCodigo());
      linha.adicionaColuna(ds1);
      DadoString ds2 = new DadoString();
      ds2.setValor(tipoPrecoVenda.getDescricao());
      linha.adicionaColuna(ds2);
      resposta.adicionaLinha(linha);
	  }
	  
	  FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	  ParametrosFormatacao p1;
	  ParametrosFormatacao p2;	
	  // The two formatting entries differ only in the third argument (20 for the code column, 80
	  // for the description column) and in their localized header. They must be queued in column
	  // order.
	  p1 = new ParametrosFormatacao(0, 1, 20, "","," ,".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
	  fila.incluiParametros(p1);

	  p2 = new ParametrosFormatacao(0, 1,80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
	  fila.incluiParametros(p2);

	  resposta.setFilaParametrosFormatacao(fila); 	  
  }
  catch (ExcecaoCADFatal e)
  {
  	// A failed rollback is only logged, so the caller always receives the original CAD exception
  	// wrapped in ExcecaoErroCAD.
  	try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	
  	throw new ExcecaoErroCAD(e);
  }
  catch (ExcecaoCADTransacaoEmAndamento e)
  {
  	try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	  	
    throw new ExcecaoErroCAD(e);
  }
  catch (ExcecaoCADOpcaoInvalida e)
  {
	  try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	

    throw new ExcecaoErroCAD(e);
  }
  catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
  {
	  try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	

    throw new ExcecaoErroCAD(e);
  } 
  catch (ExcecaoObjetoInexistente e)
  {
	  // No match is not treated as an error here: after the rollback the method returns an empty
	  // ResultQuery that still carries both column definitions, so the caller gets headers without
	  // rows.
	  try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	  
      // não há objetos a serem retornados	  
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao p1;
	  	  ParametrosFormatacao p2;      
      try
	  	  {
		      p1 = new ParametrosFormatacao(0, 1, 20, "","," ,".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		  	  fila.incluiParametros(p1);
		  
		      p2 = new ParametrosFormatacao(0, 1,80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		  	  fila.incluiParametros(p2);
		  
		      resposta.setFilaParametrosFormatacao(fila);   
          }	  
	      catch (Exception f)
	      {
	      	// If building the formatting fails, the failure is logged and the empty result is
	      	// returned without a formatting queue.
	      	CSIDebug.println(f);
	      }
  }
  catch (ExcecaoDadoInvalido e)
  {
	  // Invalid data is handled exactly like no match: rollback, then an empty result that keeps
	  // the formatted columns.
	  try{bd.rollbackTransaction();}catch (Exception f) {CSIDebug.println(f);};	  	
      // não há objetos a serem retornados	  
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao p1;
	  	  ParametrosFormatacao p2;      
      try
	  	  {
		      p1 = new ParametrosFormatacao(0, 1, 20, "","," ,".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		  	  fila.incluiParametros(p1);
		  
		      p2 = new ParametrosFormatacao(0, 1,80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		  	  fila.incluiParametros(p2);
		  
		      resposta.setFilaParametrosFormatacao(fila);
          }	  
	      catch (Exception f)
	      {
	      	CSIDebug.println(f);
	      }
  } 
  
  return resposta;
  }  
  
  
  /**
   * Checks the same three positional parameters as the price-type search and throws the same
   * wrapped exception on a wrong type. Only the description is passed on to the search, and no
   * transaction is opened in this method.
   */
  public ResultQuery buscaTipoProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
    throws ExcecaoErroCAD{
    
 String val = "";
 
 if (parametros.size() >= 1) {
   if (!(parametros.elementAt(0) instanceof String))
       throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
   else
       val = (String) parametros.elementAt(0);
 }
 
 if (parametros.size() >= 2) {
   if (!(parametros.elementAt(1) instanceof Integer))
       throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());     
 }
 
 if (parametros.size() >= 3) {
   if (!(parametros.elementAt(2) instanceof Integer))
       throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());     
  }    
 
 ResultQuery resposta = new ResultQuery();
   try
   {
      // Delegates to the product-type helper, which reports "nothing found" or bad input through
      // the exceptions caught below.
      Collection collection = buscTpProd.buscaTipoProdPorDesc(val, parametrosInt);
      
      Iterator iterator = collection.iterator();
 
      while (iterator.hasNext())
      {
        // Builds the same two-column row layout as the price-type search, so both results can be
        // shown with the same formatting.
        QueryLine linha = new QueryLine();
        TipoProduto tipoProduto = (TipoProduto)iterator.next();
        DadoString ds1 = new DadoString();
        ds1.setValor(tipoProduto.getCodigo());
        linha.adicionaColuna(ds1);
        DadoString ds2 = new DadoString();
        ds2.setValor(tipoProduto.getDescricao());
        linha.adicionaColuna(ds2);
        resposta.adicionaLinha(linha);
      }
 
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao p1;
      ParametrosFormatacao p2;
      p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
      fila.incluiParametros(p1);
      p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
      fila.incluiParametros(p2);

      resposta.setFilaParametrosFormatacao(fila);
    }   
    catch (ExcecaoObjetoInexistente e)
   {
      // não há objetos a serem retornados   
      resposta = new ResultQuery();
      // No match returns an empty result that still has both column definitions; if building them
      // fails, the failure is logged and the result goes back without formatting.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao p1;
      ParametrosFormatacao p2;      
      try
      {
          p1 = new ParametrosFormatacao(0, 1, 20, "","," ,".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
          fila.incluiParametros(p1);
          p2 = new ParametrosFormatacao(0, 1,80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
          fila.incluiParametros(p2);
          resposta.setFilaParametrosFormatacao(fila);   
      }     
      catch (Exception f)
      {
         CSIDebug.println(f);
      }
  }
  catch (ExcecaoDadoInvalido e)
  {
   // não há objetos a serem retornados   
      resposta = new ResultQuery();
      // Invalid data ends the same way as no match, with an empty result and formatted columns.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao p1;
          ParametrosFormatacao p2;      
      try
          {
          p1 = new ParametrosFormatacao(0, 1, 20, "","," ,".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
              fila.incluiParametros(p1);
      
          p2 = new ParametrosFormatacao(0, 1,80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
              fila.incluiParametros(p2);
      
          resposta.setFilaParametrosFormatacao(fila);
          }   
          catch (Exception f)
          {
            CSIDebug.println(f);
          }
  } 
  return resposta;
 }

 /**
  * Logs a trace line and returns whatever the tax-category helper builds for the given locale
  * parameters.
  */
 public ResultQuery buscaTodasCategoriasFiscais(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
 {
  CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaTodasCategoriasFiscais");
  return buscCategoriaFiscal.buscaTodasCategoriasFiscais(parametrosInt);
 }
 
 
 /**
  * The caller's vector is passed unchanged, so the helper decides how to read its elements.
  */
 public ResultQuery buscaTodasCategoriasFiscaisFrenteLoja(Vector parametros, ParametrosInternacionalizacao parametrosInt) 
			 	throws ExcecaoErroCAD{
	CSIDebug.println("SPBUscaDadosGerais_Rel :::: buscaTodasCategoriasFiscaisFrenteLoja");
    	return buscCategoriaFiscal.buscaTodasCategoriasFiscaisFrenteLoja(parametros, parametrosInt);
  }
  
  /**
   * Same pass-through as above, but for the other group of tax categories.
   */
  public ResultQuery buscaTodasCategoriasFiscaisOutras(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
 	CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaTodasCategoriasFiscaisOutras");
 	return buscCategoriaFiscal.buscaTodasCategoriasFiscaisOutras(parametros,parametrosInt);
 }
 
	/**
	 * Steps run in a fixed order: get the constants registry, begin a transaction on the product
	 * database, optionally check authorization, fetch, then commit. Any CAD failure along the way
	 * is rethrown wrapped in ExcecaoErroCAD.
	 */
	public Collection buscaTodasConstantesBDTecladosDisponiceis(SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		Collection resultado	= null;
		CadastroConstanteBDTecladoDisponivel cadastroConstante;
		//Pega banco de dados onde ficam as constantes
		try
		{
			cadastroConstante = getConcentradorCadastros().getCadastroConstanteBDTecladoDisponivel();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		//Inicia uma transaçao...
		try
		{
			// The transaction is opened on the product-database registry, not on the constants
			// registry. The commit and every rollback below also target the product database, so
			// they must stay on this same object.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}

	    if (realizaControleAcesso)
		{
			//Pega evento de autorizaçao chamado pela busca...
			String 		evento;
			try
			{
				// The event key is built by the inherited montaEvento from the fixed pair 4, 24.
				// If that throws ExcecaoNaoLocal, the transaction is rolled back and the
				// exception's original cause is rethrown wrapped.
				evento = montaEvento(4, 24);
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}
				catch (ExcecaoCADFatal e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}

			//Pega codigo da fucao do usuario
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				//Autoriza
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				//Se usuario nao autorizado, aborta transacao e levanta uma excecao...
				if (!aut)
				{
					try
					{
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					}
					catch (ExcecaoCADFatal e1)
					{
						throw new ExcecaoErroCAD(e1);
					}
					catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
					{
						throw new ExcecaoErroCAD(e1);
					}
					// A denied user ends the transaction with a rollback first, then gets
					// ExcecaoEventoNaoAutorizado with code "OP001".
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			}
			catch (ExcecaoObjetoInexistente e)
			{
				// An event unknown to the event control is rolled back and reported as
				// ExcecaoErroCAD wrapping ExcecaoEventoInexistente.
				try
				{
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}
				catch (ExcecaoCADFatal e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				//Evento nao existe!
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}

		try
		{
			// The constants are read with the session's own internationalization parameters.
			resultado = cadastroConstante.busca(sessao.getParametrosInternacionalizacao());
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// For no match, the transaction is rolled back and the same exception is rethrown, so
			// the caller sees the declared ExcecaoObjetoInexistente.
			try
			{
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoCADFatal e1)
			{
				throw new ExcecaoErroCAD(e1);
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
			{
				throw new ExcecaoErroCAD(e1);
			}
			throw e;
		}
		catch (Exception e)
		{
			// Any other exception from the fetch is only logged. Execution then continues to the
			// commit, so resultado stays null and null is returned.
			CSIDebug.println(e);
		}
		//Confirma Transacoes
		try
		{
			// The commit runs on both the success path and the logged-failure path; commit errors
			// are wrapped in ExcecaoErroCAD.
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoCADFatal e1)
		{
			throw new ExcecaoErroCAD(e1);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			throw new ExcecaoErroCAD(e1);
		}
		return resultado;
	}

  /**
   * Logs a trace line and delegates to the packaging-unit helper, passing the whole session.
   */
  public java.util.Collection buscaTodasConstantesBDUnidadeEmbalagem(SessaoComponente sessao) 
	throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD,
	com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado{	
	CSIDebug.println("SPBuscadorDadosGerais_Rel :: buscaTodasConstantesBDUnidadeEmbalagem");
	return buscUnidadeEmb.buscaTodasConstantesBDUnidadeEmbalagem(sessao);
  }	

  /**
   * Logs a trace line and delegates to the quantity-unit helper, passing the whole session.
   */
  public java.util.Collection buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente sessao) 
	throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD,
	com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado{	
	CSIDebug.println("SPBuscadorDadosGerais_Rel :: buscaTodasConstantesBDUnidadeQuantidadeProduto");
	return buscUnidadeQtdProduto.buscaTodasConstantesBDUnidadeQuantidadeProduto(sessao);
  }    
    
/**
 * Logs a trace line and returns the tax-figure helper's result for the given locale parameters.
 */
public ResultQuery buscaTodasFigurasFiscais(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
	CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaTodasFigurasFiscais");
	return buscFiguraFiscal.buscaTodasFigurasFiscais(parametrosInt);
	}
  	  
/**
 * Logs a trace line and returns the menu-option helper's full collection.
 */
public Collection buscaTodasOpcaoMenu() throws ExcecaoErroCAD{
	CSIDebug.println("::: SPBuscaDadosGerais_Rel :::: buscaTodasOpcaoMenu");
	return buscOpcaoMenu.buscaTodasOpcaoMenu();	
}

/**
 * Reads every keyboard layout from the devices registry with no transaction; only ExcecaoCADFatal
 * is caught here, and it is wrapped in ExcecaoErroCAD.
 */
public Collection buscaTodosLayouts(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		try
		{
			Collection c = getConcentradorCadastrosDevices().getCadastroTecladoLayout().busca();
			return c;
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}


	/**
	 * Reads every peripheral type from the devices registry in the same way as the layouts, with
	 * no transaction and a fatal CAD error wrapped in ExcecaoErroCAD.
	 */
	public Collection buscaTodosTiposPerifericos(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		try
		{
			Collection c = getConcentradorCadastrosDevices().getCadastroTipoPeriferico().busca();
			return c;
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	public Collection buscaTransacoesPorTipo(int tipo) throws ExcecaoErroCAD,	ExcecaoEventoNaoAutorizado{
		return null;
	}
}
