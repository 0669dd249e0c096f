/*
 * Three lookups fetch price types, product types or fiscal categories from registries returned by
 * getConcentradorCadastros and turn each found item into a two-column row of a ResultQuery. Each
 * method opens a transaction on the products database, runs the search, commits, and only then
 * builds the rows and a FilaParametrosFormatacao whose column headings come from MensagensClient
 * in the caller's locale. Four data-layer exceptions trigger a rollback attempt and are rethrown
 * wrapped in ExcecaoErroCAD. ExcecaoObjetoInexistente and ExcecaoDadoInvalido instead give an
 * empty result that still carries the column headings, so callers get a table with no rows rather
 * than an error.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroTipoPrecoVenda;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.TipoPrecoVenda;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CategoriaFiscal;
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
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * The registries and the products database come from the inherited getConcentradorCadastros, so
 * every method here depends on SP having that concentrator ready before it is called.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais  {

/**
 * Message keys resolved with MensagensClient.getDescricao and the caller's locale to produce
 * column headings; CODIGO and DESC label the two description searches, and CATEGORIA_FISCAL and
 * TIPO label the fiscal category listing.
 */
private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";
private static String CATEGORIA_FISCAL = "CATEGORIA_FISCAL";

  /**
   * Reads up to three optional positional parameters (element 0 a String description, element 1 an
   * Integer quantity, element 2 an Integer start), keeping "", 0 and 0 for any that are absent. A
   * present element of the wrong type throws ExcecaoErroCAD wrapping ExcecaoParametroInvalido
   * before any database work starts.
   */
  public ResultQuery buscaTipoPrecoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    String val = "";
    int inicio = 0;
    int qtde = 0;
    // The size checks stack, so a shorter vector simply leaves later values at their defaults; for
    // example ["ab", 10] gives val "ab", qtde 10 and inicio 0, and an empty vector searches with
    // "".
    if (parametros.size () >= 1)
    {
      if (parametros.elementAt(0) instanceof String)
      {
        val = (String) parametros.elementAt(0);
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if (parametros.size () >= 2)
    {
      if (parametros.elementAt(1) instanceof Integer)
      {
        qtde = ((Integer)parametros.elementAt(1)).intValue();
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }

    }
    if (parametros.size() >= 3)
    {
      if (parametros.elementAt(2) instanceof Integer)
      {
        inicio = ((Integer)parametros.elementAt(2)).intValue();
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }

    // Declared outside the try so the ExcecaoObjetoInexistente and ExcecaoDadoInvalido handlers
    // can replace it with an empty result that the final return still sees.
    ResultQuery resposta = new ResultQuery();
    {
      System.out.println ("Comecar banco de dados");

      // Stays null if a registry lookup throws before the assignment; each rollback call below
      // sits in its own catch (Exception), so a NullPointerException there is swallowed and the
      // wrapped original exception is still thrown.
      CADBancoProdutos bd = null;

      try
      {

        CadastroTipoPrecoVenda cadTipoPrecoVenda = getConcentradorCadastros ().getCadastroTipoPrecoVenda ();
        bd = getConcentradorCadastros ().getCadastroBancoProdutos();
        // The search runs inside this transaction, and the commit comes before the collection is
        // iterated, so rows are built after the transaction has closed.
        bd.beginTransaction(6);
        System.out.println ("Passou por craicao de bds");

        Collection collection;

        // More than one parameter selects the paged overload with quantity and start; ["x"] uses
        // the unpaged search, while ["x", 5] asks for 5 items with start 0.
        if (parametros.size () > 1)
        {
          System.out.println ("Vou buscar...");
          collection = cadTipoPrecoVenda.buscaPorDescricao (val, qtde, inicio, parametrosInt);
          System.out.println ("Busquei.");
        }
        else
        {
          collection = cadTipoPrecoVenda.buscaPorDescricao (val, parametrosInt);
        }

        // If the commit throws one of the caught exceptions, the matching handler still attempts a
        // rollback.
        bd.commitTransaction();

        System.out.println ("Executou query");

        // Each element is cast to TipoPrecoVenda; a ClassCastException here is not among the
        // caught types and leaves the method unwrapped.
        Iterator iterator = collection.iterator ();
        while (iterator.hasNext ())
        {
          // Column order is code then description, matching the order of the two formatting
          // entries added below.
          QueryLine linha = new QueryLine ();
          TipoPrecoVenda tipoPrecoVenda = (TipoPrecoVenda) iterator.next ();

          DadoString ds1 = new DadoString ();
          ds1.setValor (tipoPrecoVenda.getCodigo ());
          linha.adicionaColuna (ds1);

          DadoString ds2 = new DadoString ();
          ds2.setValor (tipoPrecoVenda.getDescricao ());
          linha.adicionaColuna (ds2);

          resposta.adicionaLinha (linha);
        }

        // The two formatting entries are identical except for the third argument (20 for the code
        // column, 80 for the description column) and the heading key; their order must match the
        // column order of each row.
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        ParametrosFormatacao p1 =
          new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
        fila.incluiParametros (p1);
        ParametrosFormatacao p2 =
          new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
        fila.incluiParametros (p2);

        resposta.setFilaParametrosFormatacao (fila);

      }
      catch (ExcecaoCADFatal e)
      {
        // For the four data-layer exceptions the rollback is attempted and any error from it is
        // discarded, so the caller always receives the original cause wrapped in ExcecaoErroCAD.
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADOpcaoInvalida e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoObjetoInexistente e)
      {
        // A missing object is not reported as an error; after the rollback attempt the caller gets
        // a table with headings and no rows.
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        // Replacing resposta discards any rows added before the exception was raised.
        resposta = new ResultQuery ();
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        // If building the headings fails here, the error is swallowed and the empty result is
        // returned without a formatting queue.
        try
        {
          ParametrosFormatacao p1 =
            new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
            new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
      catch (ExcecaoDadoInvalido e)
      {
        // An invalid-data exception is handled the same way as a missing object: rollback attempt,
        // then an empty result with headings only.
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        resposta = new ResultQuery ();
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        try
        {
          ParametrosFormatacao p1 =
            new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
            new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
    }
    return resposta;
  }

  /**
   * Same parameter rules, transaction order, paging choice and error handling as
   * buscaTipoPrecoPorDesc, but it searches CadastroTipoProduto and builds rows from TipoProduto
   * items.
   */
  public ResultQuery buscaTipoProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    String val = "";
    int inicio = 0;
    int qtde = 0;
    // As in the price-type search, a present parameter of the wrong type throws ExcecaoErroCAD
    // wrapping ExcecaoParametroInvalido; for example [5] fails because element 0 must be a String.
    if (parametros.size () >= 1)
    {
      if (parametros.elementAt(0) instanceof String)
      {
        val = (String) parametros.elementAt(0);
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if (parametros.size () >= 2)
    {
      if (parametros.elementAt(1) instanceof Integer)
      {
        qtde = ((Integer)parametros.elementAt(1)).intValue();
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if (parametros.size() >= 3)
    {
      if (parametros.elementAt(2) instanceof Integer)
      {
        inicio = ((Integer)parametros.elementAt(2)).intValue();
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }

    ResultQuery resposta = new ResultQuery();
    {
      System.out.println ("Comecar banco de dados");

      CADBancoProdutos bd = null;

      try
      {

        // Both the product-type registry and the products database are fetched before the
        // transaction begins, so a failure in either happens before beginTransaction.
        CadastroTipoProduto cadTipoProduto = getConcentradorCadastros ().getCadastroTipoProduto ();
        bd = getConcentradorCadastros ().getCadastroBancoProdutos();
        bd.beginTransaction(6);
        System.out.println ("Passou por craicao de bds");

        Collection collection;

        // A two-element vector such as ["x", 5] takes the paged overload with start 0; only a
        // three-element vector sets the start.
        if (parametros.size () > 1)
        {
          System.out.println ("Vou buscar...");
          collection = cadTipoProduto.buscaPorDescricao (val, qtde, inicio, parametrosInt);
          System.out.println ("Busquei.");
        }
        else
        {
          collection = cadTipoProduto.buscaPorDescricao (val, parametrosInt);
        }

        // Committed before iteration, so a failure while building rows cannot be undone by the
        // rollbacks below.
        bd.commitTransaction();

        System.out.println ("Executou query");

        Iterator iterator = collection.iterator ();
        while (iterator.hasNext ())
        {
          QueryLine linha = new QueryLine ();
          // Each element must be a TipoProduto; any other type throws a ClassCastException that
          // none of these handlers catch.
          TipoProduto tipoProduto = (TipoProduto) iterator.next ();

          DadoString ds1 = new DadoString ();
          ds1.setValor (tipoProduto.getCodigo ());
          linha.adicionaColuna (ds1);

          DadoString ds2 = new DadoString ();
          ds2.setValor (tipoProduto.getDescricao ());
          linha.adicionaColuna (ds2);

          resposta.adicionaLinha (linha);
        }

        // Headings reuse the code and description keys, so this table looks the same as the
        // price-type table apart from its rows.
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        ParametrosFormatacao p1 =
          new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
        fila.incluiParametros (p1);
        ParametrosFormatacao p2 =
          new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
        fila.incluiParametros (p2);

        resposta.setFilaParametrosFormatacao (fila);

      }
      catch (ExcecaoCADFatal e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADOpcaoInvalida e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoObjetoInexistente e)
      {
        // A missing object again gives an empty, headed result instead of an exception.
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        // Resetting resposta drops any rows added before the exception.
        resposta = new ResultQuery ();
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        try
        {
          ParametrosFormatacao p1 =
            new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
            new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
      catch (ExcecaoDadoInvalido e)
      {
        // Invalid data gets the same treatment: rollback attempt, then an empty result with
        // headings only.
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        resposta = new ResultQuery ();
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        try
        {
          ParametrosFormatacao p1 =
            new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
            new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
    }
    return resposta;
  }

  /**
   * Takes no search parameters and always runs the full busca() of the fiscal category registry,
   * logging through CSIDebug. Rows hold the code and the type of each category, and the same
   * rollback, wrap and empty-result rules apply.
   */
  public ResultQuery buscaTodasCategoriasFiscais(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    CSIDebug.println("Busca TodasCategoriasFiscais (SPConsulta)");

    ResultQuery resposta = new ResultQuery();
    {
      CSIDebug.println ("Comecar banco de dados");

      CADBancoProdutos bd = null;

      try
      {

        CadastroCategoriasFiscais cadCatFisc = getConcentradorCadastros ().getCadastroCategoriasFiscais ();
        bd = getConcentradorCadastros ().getCadastroBancoProdutos();
        // The whole search runs inside this transaction, which is committed before the rows are
        // built.
        bd.beginTransaction(6);
        CSIDebug.println ("Passou por criacao de bds");

        Collection collection;

        CSIDebug.println ("Vou buscar...");
        collection = cadCatFisc.busca ();
        // The null check only picks which log message is printed; execution continues to the
        // commit and the iteration either way.
        if (collection != null)
        {
          CSIDebug.println("Busquei cat..." + collection.size());
        }
        else
        {
          CSIDebug.println("Busquei cat collection nula!!!!");
        }

        bd.commitTransaction();

        CSIDebug.println ("Executou query");

        // Iteration runs after the commit, so rows are built from the collection that busca()
        // already returned.
        Iterator iterator = collection.iterator ();
        while (iterator.hasNext ())
        {
          QueryLine linha = new QueryLine ();
          // Each element is cast to CategoriaFiscal; a ClassCastException is not among the caught
          // types.
          CategoriaFiscal catFisc = (CategoriaFiscal) iterator.next ();

          DadoString ds1 = new DadoString ();
          ds1.setValor (catFisc.getCodigo ());
          linha.adicionaColuna (ds1);

          DadoString ds2 = new DadoString ();
          // The second column holds getTipo rather than a description, which is why its heading
          // uses CONSULTA_LA_TIPO.
          ds2.setValor (catFisc.getTipo ());
          linha.adicionaColuna (ds2);

          resposta.adicionaLinha (linha);
        }

        // Headings use CATEGORIA_FISCAL for the code column and CONSULTA_LA_TIPO for the type
        // column, with the same 20 and 80 third arguments as the other two methods.
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        ParametrosFormatacao p1 =
          new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CATEGORIA_FISCAL, parametrosInt.getLocale()), false);
        fila.incluiParametros (p1);
        ParametrosFormatacao p2 =
          new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
        fila.incluiParametros (p2);

        resposta.setFilaParametrosFormatacao (fila);

        CSIDebug.println ("Termino a busca de cat. fiscais");

      }
      catch (ExcecaoCADFatal e)
      {
        // The rollback is attempted before rethrowing, and errors from it are discarded so the
        // original data-layer cause is the one wrapped.
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADOpcaoInvalida e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoObjetoInexistente e)
      {
        // When no categories exist the caller gets an empty table with headings instead of an
        // exception.
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        resposta = new ResultQuery ();
        try
        {
          // The queue is created inside the try here, so if a heading lookup fails the result is
          // returned with no formatting queue set.
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
          ParametrosFormatacao p1 =
          new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CATEGORIA_FISCAL, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
          new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
      catch (ExcecaoDadoInvalido e)
      {
        // Invalid data also ends in an empty, headed result after the rollback attempt.
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        resposta = new ResultQuery ();
        try
        {
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
          ParametrosFormatacao p1 =
          new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CATEGORIA_FISCAL, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
          new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
    }
    // Reached either with the filled table or with the empty replacement built in a handler; the
    // other exceptions leave through the throws above.
    return resposta;
  }

}
