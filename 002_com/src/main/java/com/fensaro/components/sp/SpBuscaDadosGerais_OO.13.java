/*
 * Answers three lookups: a paged search of last-level merchandise entries and two currency
 * searches. Each one opens a transaction on the product database store obtained from the inherited
 * getConcentradorCadastros(), queries the matching registry and commits. It then copies each
 * returned object into a QueryLine of two DadoString columns, code then description. Every result
 * also gets a FilaParametrosFormatacao with two column entries whose headings come from
 * MensagensClient, keyed by the static constants and localized with the caller's locale.
 * Database-layer exceptions roll the transaction back and are rethrown wrapped in ExcecaoErroCAD,
 * while ExcecaoObjetoInexistente and ExcecaoDadoInvalido roll back and yield an empty result that
 * still carries the headings.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Runs general data lookups, such as paginated merchandise searches and currency searches,
 * with their transaction handling and result formatting.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {
  /**
   * Message keys passed to MensagensClient.getDescricao to fetch localized column headings: CODIGO
   * heads the code column in every lookup, DESC the merchandise description and NOME the currency
   * description.
   */
  private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
  private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
  private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";


  /**
   * Returns a page window of last-level merchandise matching a description filter. parametros
   * holds the filter text as its first element and, as its last, a Vector whose index 1 is the
   * requested page number and index 2 the elements per page. Index 0 of that Vector is not read.
   */
  public ResultQuery buscaMercPorDescPaginadaUltimoNivel(
        Vector parametros,
        ParametrosInternacionalizacao parametrosInt)
        throws ExcecaoErroCAD {

    CSIDebug.println("#### SPBuscaDadosGerais.buscaMercPorDescPaginadaUltimoNivel(...) ##INICIO##",1);

    String desc = (String)parametros.firstElement();

    Vector paramPaginacao = (Vector)parametros.lastElement();

    int numPagina    = ((Integer)paramPaginacao.elementAt(1)).intValue();
    int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

    CADBancoProdutos bd = null;
    ResultQueryComPaginacao respostaBusca = null;

    try {

      CadastroMercadologico cadMerc =
            getConcentradorCadastros().getCadastroMercadologico();

      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      respostaBusca = new ResultQueryComPaginacao();
      // Opens the transaction with option 6; each catch below attempts a rollback before
      // rethrowing or falling back to an empty result.
      bd.beginTransaction(6);

      EstruturaPagina estruturaPagina = null;

      // A null or whitespace-only filter is replaced by an empty string, so "  " searches with "".
      // A non-blank filter is passed untrimmed, so " abc" keeps its leading space.
      if (desc != null && !desc.trim().equals(""))
      {
        CSIDebug.println("\tchamando busca o cadastro com parametro: " + desc,3);
        estruturaPagina = cadMerc.buscaPaginadaUltimoNivelFiltro(numElementos,desc,numPagina);
      }
      else
      {
        CSIDebug.println("\tchamando busca o cadastro sem parametro",2);
        estruturaPagina = cadMerc.buscaPaginadaUltimoNivelFiltro(numElementos,"",numPagina);
      }

      CSIDebug.println("\ttotal de paginas = " + estruturaPagina.getNumTotalPaginas(),3);

      // Commits as soon as the page structure is fetched; the rows below are built from objects
      // already in memory. If a later step raises ExcecaoDadoInvalido, the catch below replaces
      // the result with an empty one, discarding rows already added.
      bd.commitTransaction();

      respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());

      // The reported page number is read from the SEGUNDA_PAGINA slot of the structure, while the
      // loop below copies rows from all three slots.
      respostaBusca.setNumPaginaBuscada(
            estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));

      respostaBusca.setPosConsultaPagina(
            estruturaPagina.getPosElementoPagina());

      // Walks the slots from PRIMEIRA_PAGINA to TERCEIRA_PAGINA inclusive, adding each row under
      // its slot index i. A slot that returns null is skipped.
      for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i<= EstruturaPagina.TERCEIRA_PAGINA; i++)
      {
        CSIDebug.println("\tnumero da pagina = " + i,3);
        Collection collection = estruturaPagina.getPagina(i);
        if (collection!=null)
        {
          Iterator iterator = collection.iterator();
          while (iterator.hasNext()) {
            QueryLine linha = new QueryLine();
            Mercadologico merc = (Mercadologico)iterator.next();
            // The body runs exactly once per Mercadologico, since primeira becomes false after the
            // first pass.
            for (boolean primeira = true; primeira; primeira = false) {
              String codMerc = merc.getCodMercadologico();
              DadoString dadoCodigoMerc = new DadoString();
              dadoCodigoMerc.setValor(codMerc);
              String descMerc = merc.getDescricaoCompacta();
              DadoString dadoDescMerc = new DadoString();
              dadoDescMerc.setValor(descMerc);

              // Column order is code then compact description, matching pCodigo then pDescricao in
              // the formatting queue.
              linha.adicionaColuna(dadoCodigoMerc);
              linha.adicionaColuna(dadoDescMerc);
              respostaBusca.adicionaLinha(i,linha);
            }
          }
        }
      }

      // The two formatting entries differ only in their third argument, 30 for the code column and
      // 70 for the description, and in the message key used for the heading.
      FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
      ParametrosFormatacao pCodigo =  new ParametrosFormatacao(
          0, 0, 30, "", "", "", 1,
          10,
          "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);

      filaParams.incluiParametros(pCodigo);
      ParametrosFormatacao pDescricao =  new ParametrosFormatacao(
          0, 0, 70, "", "", "", 1,
          10,
          "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);

      filaParams.incluiParametros(pDescricao);
      respostaBusca.setFilaParametrosFormatacao(filaParams);

    } catch (ExcecaoCADFatal e) {
        // Rollback errors are swallowed so that the original database exception is what reaches
        // the caller, wrapped in ExcecaoErroCAD.
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoInexistente e) {
        // A missing object is not reported as an error: the transaction is rolled back and an
        // empty paged result with the same two headings is returned.
        try { bd.rollbackTransaction(); } catch(Exception f){}

        respostaBusca = new ResultQueryComPaginacao();
        FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

        // An ExcecaoDadoInvalido while building the headings is ignored, so the queue may end up
        // with zero or one entry. It is attached to the result either way.
        try {
          ParametrosFormatacao pCodigo =  new ParametrosFormatacao(
            0, 0, 30, "", "", "", 1,
            10,
            "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          filaParams.incluiParametros(pCodigo);
          ParametrosFormatacao pDescricao =  new ParametrosFormatacao(
            0, 0, 70, "", "", "", 1,
            10,
            "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
          filaParams.incluiParametros(pDescricao);
        } catch(ExcecaoDadoInvalido ex){
        }
        respostaBusca.setFilaParametrosFormatacao(filaParams);

    } catch (ExcecaoDadoInvalido e) {
        // Same empty-result fallback as for a missing object. It also covers a heading
        // construction failure inside the try block after the commit.
        try { bd.rollbackTransaction(); } catch(Exception f){}
        respostaBusca = new ResultQueryComPaginacao();
        FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
        try {
          ParametrosFormatacao pCodigo =  new ParametrosFormatacao(
            0, 0, 30, "", "", "", 1,
            10,
            "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          filaParams.incluiParametros(pCodigo);
          ParametrosFormatacao pDescricao =  new ParametrosFormatacao(
            0, 0, 70, "", "", "", 1,
            10,
            "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
          filaParams.incluiParametros(pDescricao);
        } catch(ExcecaoDadoInvalido ex){
        }
        respostaBusca.setFilaParametrosFormatacao(filaParams);
    }
    // Reached only on success or on the two fallback paths; the wrapped exceptions leave before
    // this trace.
    CSIDebug.println("#### SPBuscaDadosGerais.buscaMercPorDescPaginadaUltimoNivel(...) ##FIM##",1);

    return respostaBusca;
  }

  /**
   * Lists the currencies returned by cadMoeda.busca() with no filter, as rows of code and
   * description. Transaction and error handling match the merchandise search, but the formatting
   * entries are its own.
   */
  public ResultQuery buscaMoedas(ParametrosInternacionalizacao parametrosInt)
    throws ExcecaoErroCAD {

    CSIDebug.println(" spConsultaDados.buscaMoeda");
    System.out.println("Busca de Moedas");
    ResultQuery resposta = new ResultQuery();
    System.out.println("Comecar banco de dados");
    CADBancoProdutos bd = null;
    try {
      CadastroMoedas cadMoeda = getConcentradorCadastros().getCadastroMoeda();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      bd.beginTransaction(6);
      System.out.println("Passou por criacao de bds");
      System.out.println("Vou buscar...");
      Collection collection = cadMoeda.busca();

      if (collection != null) {
        System.out.println("Busquei moeda..."+collection.size());

      }
      else System.out.println("Busquei moeda collection nula!!!!");

      // Commits before the rows are built, as in the merchandise search; the rows come from the
      // collection already fetched.
      bd.commitTransaction();

      System.out.println("Executou query");
      Iterator iterator = collection.iterator();
      System.out.println("Executou query ----- 1");
      while (iterator.hasNext()) {
        System.out.println("Executou query ----- 2");
        QueryLine linha = new QueryLine();
        System.out.println("Executou query ----- 3");
        Moeda moeda = (Moeda)iterator.next();
        System.out.println("Executou query ----- 4");
        DadoString ds1 = new DadoString();
        ds1.setValor(moeda.getCodigo());
        linha.adicionaColuna(ds1);
        DadoString ds2 = new DadoString();
        ds2.setValor(moeda.getDescricao());
        linha.adicionaColuna(ds2);
        // ResultQuery takes no page index here, so rows are appended in the collection's iteration
        // order.
        resposta.adicionaLinha(linha);
      }
      System.out.println("Executou query ----- 5");
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      // Both currency columns share every argument except the third (20 for the code, 80 for the
      // name) and the heading key. Unlike the merchandise entries, they pass "," and "." and use 5
      // and 6 where those use 1 and 10.
      ParametrosFormatacao p1 = new ParametrosFormatacao(
          0, 1, 20, "", ",", ".", 5,
           6,
          "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
      fila.incluiParametros(p1);

     ParametrosFormatacao p2 = new ParametrosFormatacao(
          0, 1, 80, "", ",", ".", 5,
           6,
          "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
     fila.incluiParametros(p2);

      resposta.setFilaParametrosFormatacao(fila);
      System.out.println("Termino a busca de moedas");
    } catch (ExcecaoCADFatal e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e1);
    } catch (ExcecaoObjetoInexistente e) {
        // A fresh empty ResultQuery replaces any rows built before the exception.
        try { bd.rollbackTransaction(); } catch(Exception f){}
        resposta = new ResultQuery();
        // The queue is attached last inside this try, so any exception while building it leaves
        // the result with no formatting queue at all. The merchandise fallback, by contrast,
        // attaches its queue in every case.
        try {
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
          ParametrosFormatacao p1 = new ParametrosFormatacao(
              0, 1, 20, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          fila.incluiParametros(p1);

         ParametrosFormatacao p2 = new ParametrosFormatacao(
              0, 1, 80, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
          fila.incluiParametros(p2);

          resposta.setFilaParametrosFormatacao(fila);
        }
        catch (Exception f) {}
    } catch (ExcecaoDadoInvalido e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        resposta = new ResultQuery();
        try {
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
          ParametrosFormatacao p1 = new ParametrosFormatacao(
              0, 1, 20, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          fila.incluiParametros(p1);

         ParametrosFormatacao p2 = new ParametrosFormatacao(
              0, 1, 80, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
          fila.incluiParametros(p2);

          resposta.setFilaParametrosFormatacao(fila);
        }
        catch (Exception f) {}
    }
    return resposta;
  }

   /**
    * Same as buscaMoedas but filtered by name. The optional first element of parametros is the
    * name, passed with the caller's internationalization settings to cadMoeda.buscaPorNome.
    * Elements after the first are ignored.
    */
   public ResultQuery buscaMoedasPorNome(Vector parametros,ParametrosInternacionalizacao parametrosInt)
    throws ExcecaoErroCAD {

    CSIDebug.println(" spConsultaDados.buscaMoedaPorNome");

    String val = "";
    // An empty Vector searches with the empty string. A non-String first element, null included,
    // is rejected with ExcecaoErroCAD wrapping ExcecaoParametroInvalido before any transaction is
    // opened, so no rollback is involved.
    if (parametros.size() >= 1) {
      if (!(parametros.elementAt(0) instanceof String))
        throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
      val = (String)parametros.elementAt(0);
    }


    System.out.println("Busca de Moedas");
    ResultQuery resposta = new ResultQuery();
    System.out.println("Comecar banco de dados");
    CADBancoProdutos bd = null;
    try {
   CadastroMoedas cadMoeda = getConcentradorCadastros().getCadastroMoeda();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      bd.beginTransaction(6);
      System.out.println("Passou por criacao de bds");
      System.out.println("Vou buscar moedas por nome1...");
      Collection collection = null;

      // The name is passed as received, without trimming, together with the locale settings.
      collection = cadMoeda.buscaPorNome(val, parametrosInt);
      CSIDebug.println(" spConsultaDados.buscaMoedaPorNome 1");

      CSIDebug.println(" spConsultaDados.buscaMoedaPorNome 2");

      if (collection != null) {
        System.out.println("Busquei moeda..."+collection.size());
      }
      else System.out.println("Busquei moeda collection nula!!!!");

      // Committed before the rows and headings are built; a later ExcecaoDadoInvalido makes the
      // catch below return an empty result instead.
      bd.commitTransaction();
      System.out.println("Executou query");
      Iterator iterator = collection.iterator();
      System.out.println("Executou query ----- 1");
      while (iterator.hasNext()) {
        System.out.println("Executou query ----- 2");
        QueryLine linha = new QueryLine();
        System.out.println("Executou query ----- 3");
        Moeda moeda = (Moeda)iterator.next();
        System.out.println("Executou query ----- 4");
        DadoString ds1 = new DadoString();
        ds1.setValor(moeda.getCodigo());
        linha.adicionaColuna(ds1);
        DadoString ds2 = new DadoString();
        ds2.setValor(moeda.getDescricao());
        linha.adicionaColuna(ds2);
        resposta.adicionaLinha(linha);
      }
      System.out.println("Executou query ----- 5");
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      // Same formatting entries as buscaMoedas, so both currency lookups produce an identical
      // formatting queue.
      ParametrosFormatacao p1 = new ParametrosFormatacao(
          0, 1, 20, "", ",", ".", 5,
           6,
          "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
      fila.incluiParametros(p1);

     ParametrosFormatacao p2 = new ParametrosFormatacao(
          0, 1, 80, "", ",", ".", 5,
           6,
          "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
     fila.incluiParametros(p2);

      resposta.setFilaParametrosFormatacao(fila);
      System.out.println("Termino a busca de moedas");
    } catch (ExcecaoCADFatal e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e1);
    } catch (ExcecaoObjetoInexistente e) {
        // A missing currency yields an empty result with headings rather than an error, as in
        // buscaMoedas.
        try { bd.rollbackTransaction(); } catch(Exception f){}
        resposta = new ResultQuery();
        try {
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
          ParametrosFormatacao p1 = new ParametrosFormatacao(
              0, 1, 20, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          fila.incluiParametros(p1);

         ParametrosFormatacao p2 = new ParametrosFormatacao(
              0, 1, 80, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
          fila.incluiParametros(p2);

          resposta.setFilaParametrosFormatacao(fila);
        }
        catch (Exception f) {}
    } catch (ExcecaoDadoInvalido e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        resposta = new ResultQuery();
        try {
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
          ParametrosFormatacao p1 = new ParametrosFormatacao(
              0, 1, 20, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          fila.incluiParametros(p1);

         ParametrosFormatacao p2 = new ParametrosFormatacao(
              0, 1, 80, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
          fila.incluiParametros(p2);

          resposta.setFilaParametrosFormatacao(fila);
        }
        catch (Exception f) {}
    }
    // Null is never returned: every path that does not throw leaves resposta holding a ResultQuery
    // created in this method.
    return resposta;
  }

}
