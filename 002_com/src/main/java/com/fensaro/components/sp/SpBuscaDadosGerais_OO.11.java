/*
 * Serves general lookup queries for item groups, layouts, fiscal locations, stores and keyboard
 * layouts, turning each search into a result a client can display. The Vector-based searches read
 * positional arguments (search text, then an optional Integer count and start index) and validate
 * their types, rejecting a wrong type by wrapping ExcecaoParametroInvalido in ExcecaoErroCAD. Item
 * group, layout and fiscal location searches open a transaction on the product database from the
 * registry concentrator, run the registry search, commit, and then copy each entity into a
 * two-column row of DadoString values. Each ResultQuery returned on the success path carries a
 * formatting queue of two column specs whose headers come from MensagensClient for the caller's
 * locale. When a search reports no object or invalid data, the transaction is rolled back and an
 * empty ResultQuery with only that formatting is returned instead of an error.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CadastroLocaisFiscais;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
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

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais{

  /**
   * These are message keys, not display text: MensagensClient.getDescricao resolves them against
   * the caller's locale into column headers, so changing a value changes which message is looked
   * up.
   */
  private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
  private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
  private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
  /**
   * Header key for the fiscal location column; it is distinct from LocalFiscal.LOCAL_FISCAL, which
   * buscaLocalFiscalPorDesc passes as a search argument.
   */
  private static String LOCAL_FISCAL = "LOCAL_FISCAL";

  /**
   * Store repository used only by buscaLojaPorNome, which refuses to run while it is null.
   */
  private IntRepositorioLojas cadLojas;
  /**
   * Nome: buscaItemGrupoPorDesc<br>
   * Parametros:
   *	Obrigatorios:
   *	 - String - representa a descricao a ser pesquisada<br>
   *   - int - qtde de registros máximos que serao retornados
   *   - int - indice de inicio
   *
   * @return ResultQuery - o resultado da pesquisa realizada
   *
   * Resumo: O método serve para pesquisar itens grupo a partir de uma parte da descricao compacta.<br>
   */
	  public ResultQuery buscaItemGrupoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
	    // Defaults when the Vector is shorter: empty search text, count 0 and start 0. The count
	    // and start reach the search only when at least two elements are given.
	    String val = "";
	    int inicio = 0;
	    int qtde = 0;

	    // Each position is checked only if present, so an empty Vector is accepted. A present
	    // element of the wrong type aborts before any database work. Example: ["abc", 10] gives
	    // val "abc", qtde 10 and inicio 0.
	    if(parametros.size()>=1) {
	      if(!(parametros.elementAt(0) instanceof String)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	      val = (String)parametros.elementAt(0);
	    }
	    if(parametros.size()>=2) {
	      if(!(parametros.elementAt(1) instanceof Integer)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	      qtde = ((Integer)parametros.elementAt(1)).intValue();
	    }
	    if(parametros.size()>=3) {
	      if(!(parametros.elementAt(2) instanceof Integer)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	      inicio = ((Integer)parametros.elementAt(2)).intValue();
	    }

	    // Created before the try so the success path can fill it; the fallback catches below
	    // replace it with a fresh instance.
	    ResultQuery resposta = new ResultQuery();

	    System.out.println("Comecar banco de dados");
	    // Declared outside the try so every catch can roll back. It is still null if an exception
	    // is thrown before the product database is obtained, which is why each rollback sits in
	    // its own catch-all.
	    CADBancoProdutos bd=null;
	    try {
	      CadastroItemGrupo cadItemGrupo = getConcentradorCadastros().getCadastroItemGrupo();
	      bd = getConcentradorCadastros().getCadastroBancoProdutos();
	      // Opens the transaction that every exit must close: commit on success, rollback in each
	      // catch below.
	      bd.beginTransaction(6);
	      System.out.println("Passou por craicao de bds");
	      Collection collection;
	      // More than one element selects the paged overload with qtde and inicio. A single
	      // element, or none, uses the unpaged search with just the text.
	      if(parametros.size()>1) {
		System.out.println("Vou buscar...");
	        collection = cadItemGrupo.buscaPorDescricaoCompacta(val, qtde, inicio, parametrosInt);
		System.out.println("Busquei.");
	      }
	      else {
	        collection = cadItemGrupo.buscaPorDescricaoCompacta(val, parametrosInt);
	      }
              // Committed before the rows are built, so the loop below works on the returned
              // collection after the transaction has ended.
              bd.commitTransaction();
	      System.out.println("Executou query");
	      // One row per item group, with columns in order: code, then compact description. The
	      // formatting specs below are queued in the same order.
	      Iterator iterator = collection.iterator();
	      while(iterator.hasNext()) {
	        QueryLine linha = new QueryLine();
	        ItemGrupo itemGrupo = (ItemGrupo)iterator.next();

	        DadoString ds1 =new DadoString();
	        ds1.setValor(itemGrupo.getCodigo());
	        linha.adicionaColuna(ds1);

	        DadoString ds2 =new DadoString();
	        ds2.setValor(itemGrupo.getDescricaoCompacta());
	        linha.adicionaColuna(ds2);

	        resposta.adicionaLinha(linha);
	      }

	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      // The two specs differ only in the third argument (20 here, 80 for the second) and in
	      // the header message key.
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);

            } catch (ExcecaoCADFatal e) {
                // Rollback failures are swallowed, so the original CAD exception is the one that
                // gets wrapped and thrown.
                try {bd.rollbackTransaction();}catch(Exception f) {}
               throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADTransacaoEmAndamento e) {
               try {bd.rollbackTransaction();}catch(Exception f) {}
               throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADOpcaoInvalida e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                throw new ExcecaoErroCAD(e);
	    } catch (ExcecaoObjetoInexistente e) {
                // A missing object is not an error here. Replacing resposta discards anything
                // already added, and the caller gets an empty result that still has column
                // headers.
                try {bd.rollbackTransaction();}catch(Exception f) {}
	      resposta = new ResultQuery();
	      // Building the headers is guarded by a catch-all. If it fails, the empty ResultQuery is
	      // returned without a formatting queue rather than raising a new error.
	      try {
	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
	      } catch (Exception f) {}
	    } catch (ExcecaoDadoInvalido e) {
                // Invalid data is handled the same way as no match: rollback, then an empty,
                // header-only result.
                try {bd.rollbackTransaction();}catch(Exception f) {}
	      resposta = new ResultQuery();
	      try {
	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
	      } catch (Exception p) {}
	    }

	    // Reached with filled rows on success, or with an empty result after
	    // ExcecaoObjetoInexistente or ExcecaoDadoInvalido. Other CAD failures have already been
	    // thrown as ExcecaoErroCAD.
	    return resposta;
	  }


	  /**
	   * Nome: buscaLayoutPorDesc<br>
	   * Parametros:
	   *	Obrigatorios:
	   *	 - String - representa a descricao a ser pesquisada<br>
	   *   - int - qtde de registros máximos que serao retornados
	   *   - int - indice de inicio
	   *
	   * @return ResultQuery - o resultado da pesquisa realizada
	   *
	   * Resumo: O método serve para pesquisar layouts a partir de uma parte da descricao.<br>
	   */
	    public ResultQuery buscaLayoutPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
	    	
	      // Same positional parsing as buscaItemGrupoPorDesc: String text, then an optional
	      // Integer count and start index. Wrong types are rejected before the database is
	      // touched.
	      String val = "";
	      int inicio = 0;
	      int qtde = 0;

	      if(parametros.size()>=1) {
	        if(!(parametros.elementAt(0) instanceof String)) {
	          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	        }
	        val = (String)parametros.elementAt(0);
	      }
	      if(parametros.size()>=2) {
	        if(!(parametros.elementAt(1) instanceof Integer)) {
	          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	        }
	        qtde = ((Integer)parametros.elementAt(1)).intValue();
	      }
	      if(parametros.size()>=3) {
	        if(!(parametros.elementAt(2) instanceof Integer)) {
	          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	        }
	        inicio = ((Integer)parametros.elementAt(2)).intValue();
	      }

	      ResultQuery resposta = new ResultQuery();

	      System.out.println("Comecar banco de dados");
	      CADBancoProdutos bd=null;
	      try {
                // Layouts come from the registry concentrator, while the transaction is opened on
                // the product database obtained from the same concentrator.
                CadastroLayout cadLayout = getConcentradorCadastros().getCadastroLayout();
	        bd = getConcentradorCadastros().getCadastroBancoProdutos();
	        bd.beginTransaction(6);
	        System.out.println("Passou por craicao de bds");
	        Collection collection;

                if(parametros.size()>1) {
	            System.out.println("Vou buscar...");
	            // The paged overload is called with inicio before qtde, the reverse of the item
	            // group search. With ["x", 10, 5] it receives 5, then 10.
	            collection = cadLayout.buscaPorDescricao(val, inicio, qtde, parametrosInt);
		    System.out.println("Busquei.");
	        } else {
	            collection = cadLayout.buscaPorDescricao(val, parametrosInt);
	        }

                // The commit comes before iteration, as in the item group search.
                bd.commitTransaction();
	        System.out.println("Executou query");

                Iterator iterator = collection.iterator();

	        while(iterator.hasNext()) {
	          QueryLine linha = new QueryLine();
	          Layout lay = (Layout) iterator.next();

	          DadoString ds1 =new DadoString();
	          // The first column holds the layout's string key and the second its description,
	          // matching the code and description headers queued below.
	          ds1.setValor(lay.getChaveString());
	          linha.adicionaColuna(ds1);

	          DadoString ds2 =new DadoString();
	          ds2.setValor(lay.getDescricao());
	          linha.adicionaColuna(ds2);

	          resposta.adicionaLinha(linha);
	        }

	      //adiciona parametros de formatacao
                  FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
                  ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
                                5,
                                6,
                                "S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
                                false);
                  fila.incluiParametros(p1);

                  ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
                        6,
                        "S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
                  fila.incluiParametros(p2);
            // Headers reuse the same code and description keys as the item group search.
            resposta.setFilaParametrosFormatacao(fila);
              } catch (ExcecaoCADFatal e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
               throw new ExcecaoErroCAD(e);
               } catch (ExcecaoCADTransacaoEmAndamento e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                   throw new ExcecaoErroCAD(e);
               } catch (ExcecaoCADOpcaoInvalida e) {
                    try {bd.rollbackTransaction();}catch(Exception f) {}
                    throw new ExcecaoErroCAD(e);
               } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    try {bd.rollbackTransaction();}catch(Exception f) {}
                    throw new ExcecaoErroCAD(e);
              } catch (ExcecaoObjetoInexistente e) {
                    // Missing layouts and invalid data both yield an empty result carrying only
                    // the two column specs, after rolling back.
                    try {bd.rollbackTransaction();}catch(Exception f) {}
                    resposta = new ResultQuery();
                    try {
                    //adiciona parametros de formatacao
                    FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
                    ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
                                    5,
                                    6,
                                    "S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
                                    false);
                    fila.incluiParametros(p1);

                    ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		  		5,
                                    6,
                                    "S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		  		  false);
                    fila.incluiParametros(p2);
		      resposta.setFilaParametrosFormatacao(fila);
                    } catch (Exception f) {}
	    } catch (ExcecaoDadoInvalido e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                resposta = new ResultQuery();
                try {
                //adiciona parametros de formatacao
                    FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
                    ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
                                    5,
                                    6,
                                    "S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
                                    false);
                    fila.incluiParametros(p1);

                    ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		  		5,
                                    6,
                                    "S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		  		  false);
                    fila.incluiParametros(p2);
		      resposta.setFilaParametrosFormatacao(fila);
                } catch (Exception f) {}
	    }

            return resposta;
	  }

  /**
   * Nome: buscaLayoutsPorTipoTeclado<br>
   * Parametros:
   *	Obrigatorios:
   *	 - String - um tipo de teclado<br>
   *
   * @return - Collection com objetos do tipo TecladoLayout.
   * @exception ExcecaoErroCAD
   *	ExcecaoObjetoInexistente Nao houve registros para o tipo de teclado
   *
   * Resumo: O método serve para recuperar um conjunto de TecladoLayouts, >= 1 (um) registro<br>
   */
  public Collection buscaLayoutsPorTipoTeclado(String teclado, SessaoComponente sessao) throws
												ExcecaoObjetoInexistente, ExcecaoErroCAD,
												ExcecaoEventoNaoAutorizado{

	// No transaction is opened here. The keyboard-layout registry comes from the devices
	// concentrator, and its collection is returned to the caller as received.
	try {
		CSIDebug.println("Vou recuperar agora");
		// ExcecaoObjetoInexistente from this search is not caught, so the caller must handle a
		// keyboard type that has no layouts.
		Collection c = getConcentradorCadastrosDevices().getCadastroTecladoLayout().buscaPorTipoTeclado(teclado);
		CSIDebug.println("Vou retornar");
		return(c);
	}
	catch(ExcecaoCADFatal e) {
		// Only ExcecaoCADFatal is translated to ExcecaoErroCAD; the other declared exceptions pass
		// through to the caller.
		throw new ExcecaoErroCAD(e);
	}
  }

  /**
   * Nome: buscaLocalFiscalPorDesc<br>
   * Parametros:
   *	Obrigatorios:
   *	 - String - representa a descricao a ser pesquisada<br>
   *
   * @return ResultQuery - o resultado da pesquisa realizada
   *
   * Resumo: O método serve para pesquisar locais fiscais a partir de uma parte da descricao.<br>
   */
	  public ResultQuery buscaLocalFiscalPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
	    // Only the search text is read; further elements are ignored, and no paging is applied.
	    String val = "";	    
	    if(parametros.size()>=1) {
	      if(!(parametros.elementAt(0) instanceof String)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	      val = (String)parametros.elementAt(0);
	    }	    

	    ResultQuery resposta = new ResultQuery();

	    CSIDebug.println("Comecar banco de dados");
	    CADBancoProdutos bd=null;
	    try {
	      CadastroLocaisFiscais cadLocais = getConcentradorCadastros().getCadastroLocaisFiscais();
	      bd = getConcentradorCadastros().getCadastroBancoProdutos();
	      // Fiscal locations come from the registry concentrator; the product database from the
	      // same concentrator holds the transaction.
	      bd.beginTransaction(6);
	      CSIDebug.println("Passou por criacao de bds de Locais fiscais");
	      Collection collection = null;
	        // LocalFiscal.LOCAL_FISCAL is passed as the second argument to the description search,
	        // alongside the text.
	        collection = cadLocais.buscaPorDescricao(val, LocalFiscal.LOCAL_FISCAL,
			parametrosInt);
	      // Logs the number of matches while the transaction is still open.
	      CSIDebug.println("Executou query:"+collection.size());
             bd.commitTransaction();

	      Iterator iterator = collection.iterator();
	      while(iterator.hasNext()) {
	        QueryLine linha = new QueryLine();
	        LocalFiscal local = (LocalFiscal)iterator.next();

	        DadoString ds1 =new DadoString();
	        // Columns are the location's identifier, then its description.
	        ds1.setValor(local.getLocal());
	        linha.adicionaColuna(ds1);
		CSIDebug.println("Adicionou local");

	        DadoString ds2 =new DadoString();
	        ds2.setValor(local.getDescricao());
	        linha.adicionaColuna(ds2);
		CSIDebug.println("Adicionou descricao");

	        resposta.adicionaLinha(linha);
	      }

	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      // The first header uses this class's LOCAL_FISCAL key instead of CONSULTA_LA_CODIGO; the
	      // second reuses the description key.
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(LOCAL_FISCAL,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
              CSIDebug.println("Terminou consulta no SpCosnultaDados");

            } catch (ExcecaoCADFatal e) {
                // Same error policy as the other searches: these CAD exceptions roll back and are
                // rethrown wrapped, while ExcecaoObjetoInexistente and ExcecaoDadoInvalido produce
                // an empty result with headers.
                try {bd.rollbackTransaction();}catch(Exception f) {}
               throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADTransacaoEmAndamento e) {
               try {bd.rollbackTransaction();}catch(Exception f) {}
               throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADOpcaoInvalida e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                throw new ExcecaoErroCAD(e);
	    } catch (ExcecaoObjetoInexistente e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
	      resposta = new ResultQuery();
	      try {
	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(LOCAL_FISCAL,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
	      } catch (Exception f) {}
	    } catch (ExcecaoDadoInvalido e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
	      resposta = new ResultQuery();
	      try {
	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(LOCAL_FISCAL,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
	      } catch (Exception f) {}
	    }

	    // Returns either the filled result or the header-only empty one.
	    return resposta;
	  }


	  /**
	   * Nome: buscaLojaPorNome       
	   * Parametros:
	   *	Obrigatorios:
	   *	 - String - representa o nome a ser pesquisado<br>
	   *   - int - qtde de registros máximos que serao retornados
	   *   - int - indice de inicio
	   *
	   * @return ResultQuery - o resultado da pesquisa realizada
	   *
	   * Resumo: O método serve para pesquisar loja a partir de uma parte do nome.<br>
	   */
	  public ResultQuery buscaLojaPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{

	    // Starts null because the repository, not this method, creates the ResultQuery on success.
	    String val = "";
	    ResultQuery resposta = null;


	    // Checked before the parameters, so an absent repository fails even for valid input,
	    // reported as ExcecaoErroCAD wrapping ExcecaoLocal.
	    if(cadLojas == null)
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
	    
	    if(parametros.size()>=1) {
	      if(!(parametros.elementAt(0) instanceof String)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	      val = (String)parametros.elementAt(0);
	    }	    
	    // Elements 1 and 2 must be Integers when present, as in the other paged searches; only the
	    // name is passed to the repository.
	    if(parametros.size()>=2) {
	      if(!(parametros.elementAt(1) instanceof Integer)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	    }
	    if(parametros.size()>=3) {
	      if(!(parametros.elementAt(2) instanceof Integer)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	    }
	    try {	    
	      // The repository builds the rows itself, so the columns shown depend on its
	      // buscaPorNome; this method only adds the formatting queue.
	      resposta = cadLojas.buscaPorNome(val);
	      
	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
	            MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);
	      
	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
	            MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),
	    		false);
	      fila.incluiParametros(p2);
	      // Headers are the code key and the store-name key.
	      resposta.setFilaParametrosFormatacao(fila);

	    } catch (ExcecaoErroCAD e) {
	      // Rethrown unchanged rather than turned into an empty result.
	      throw e;
	    } catch (ExcecaoLocal e) {
	    	// ExcecaoLocal from the repository yields an empty ResultQuery with the two headers.
	    	// The queue is created before the guarded block, and any failure while filling it
	    	// leaves the result without formatting.
	    	resposta = new ResultQuery();
	    	FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
		    try {		    	
		      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
		    		5,
		    		6,
		    		"S",
	                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
		    		false);
		      fila.incluiParametros(p1);
		      
		      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
		    		5,
		    		6,
		    		"S",
	                MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),	    		  
		    		false);
		      fila.incluiParametros(p2);
		      resposta.setFilaParametrosFormatacao(fila);
		    } catch (Exception f) {}
	    }
	    // Returns the repository result with headers, or the empty fallback.
	    return resposta;
	  }

	  /**
	   * Nome: buscaLojas
	   * Parametros:
	   *	Obrigatorios:
	   *	 - String - representa o nome a ser pesquisado<br>
	   *    
	   *
	   * @return ResultQuery - o resultado da pesquisa realizada
	   *
	   * Resumo: O método serve para pesquisar loja a partir de uma parte do nome.<br>
	   */
	  public ResultQuery buscaLojas(Vector parametros, ParametrosInternacionalizacao parametrosInt)throws ExcecaoErroCAD{
		  // Behaves exactly like buscaLojaPorNome, including its repository check, parameter
		  // checks and empty-result fallback.
		  return buscaLojaPorNome(parametros, parametrosInt);
	  }
}
