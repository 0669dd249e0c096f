/*
 * Answers general lookups by turning registry data into ResultQuery tables of string columns with
 * column headings in the caller's locale. The EstadoMacroOperacao lookups open a transaction on
 * the CADBancoOperacoes object, fetch objects from CadastroEstadosMacroOperacoes, commit, and then
 * build one QueryLine per object. The event lookups take ready-made lines from the event registry
 * returned by FabricaDALEP, without opening a transaction. BuscadorDadosFiguraFiscal answers the
 * figura fiscal lookup directly. Each Vector of parameters is type-checked before any registry
 * call. When nothing is found or the data is invalid, the methods return an empty ResultQuery that
 * still carries its column formatting queue, while the other registry failures are rolled back and
 * rethrown wrapped in ExcecaoErroCAD.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.BuscadorDadosFiguraFiscal;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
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
 * Component Library: query na sociedade
 * Implementação das operações do serviço de buscaDadosGerais
 * 
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais

{
  
  /**
   * Message keys for column headings. Each is passed to MensagensClient.getDescricao together with
   * the caller's locale. CONSULTA_LA_CODIGO labels the first column of both the
   * EstadoMacroOperacao description search and the event queries.
   */
  private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
  /**
   * Heading key for the second column of the event queries built by buscaEventoDeStatus and
   * buscaEventoPorTipo.
   */
  private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
  /**
   * Heading key for the second column of buscaEstadoMacroPorDescricaoMacro, where that column
   * holds the value of getDescricaoMacroOperacao.
   */
  private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
  
  /**
   * Obtained once per object through the static getMyInstance accessor. Only
   * buscaFigurasFiscaisPorTipo uses it, and it adds no formatting of its own.
   */
  private BuscadorDadosFiguraFiscal buscFiguraFiscal = BuscadorDadosFiguraFiscal.getMyInstance();

  

  
  /**
   * Procura na base de dados Estado Macro operações, que tenha descricao ou nome como a passada como parametro
   * O parametro esperado é um array , para poder passar o mesmo numa sessao de chamadas a metodos.
   *  Vector[0] -> String, descricao da macro operação a ser procurada
   *  Vector[1] -> Integer, indica a ordenacao desejada
   *  Vector[2] -> Integer, indica quantas linhas retornar
   * @param parametros Vector 
   * @exception ExcecaoErroCAD  parametro invalido ou erro no acesso ao banco
   * @return Retorna um ResultQuery aplicado sobre o tipo estado macro operações
   */
  public ResultQuery buscaEstadoMacroPorDescricaoMacro(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    // Stays empty when the Vector has no elements, so an empty Vector searches with an empty
    // description instead of failing.
    String val = "";
    ResultQuery resposta = null;

    // Element 0, when present, must be a String. Any other value, including null (instanceof is
    // false for null), aborts with ExcecaoParametroInvalido wrapped in ExcecaoErroCAD before the
    // database is touched.
    if(parametros.size() >= 1)
    {
      if(parametros.elementAt(0) instanceof String)
        val = (String)parametros.elementAt(0);
      else
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    // Element 1 is only checked for its type. For example, {"abc", "1"} is rejected because "1" is
    // a String and not an Integer.
    if(parametros.size() >= 2)
    {
      if(!( parametros.elementAt(1) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    // The same Integer rule applies to element 2. Elements past index 2 are never inspected.
    if(parametros.size() >= 3)
    {
      if(!( parametros.elementAt(2) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }
    // The result is created only after every check has passed, so a rejected parameter never
    // produces a partial ResultQuery.
    resposta = new ResultQuery();

    // Declared outside the try so that the catch blocks can roll back. If the failure comes before
    // bd is assigned, the rollback call fails, and that failure is only logged by the inner catch.
    CADBancoOperacoes bd  = null;
    try
    {
      Collection c;
      // Both registries come from the same concentrator provided by the SP base class. The search
      // on cadEstMac runs inside the transaction opened on bd.
      CadastroEstadosMacroOperacoes cadEstMac = getConcentradorCadastros().getCadastroEstadosMacroOperacoes();
      bd = getConcentradorCadastros().getCadastroBancoOperacoes();
      // The transaction must be open before the registry search and is committed right after it.
      // Every DAL exception caught below rolls it back.
      bd.beginTransaction(6);
      if( parametros.size() > 1 )
        c = cadEstMac.buscaPorDescricaoMacro(val, parametrosInt);
      else
        c = cadEstMac.buscaPorDescricaoMacro(val, parametrosInt);
      // The commit comes before the rows are built, so the loop below works on the returned
      // collection after the transaction has ended.
      bd.commitTransaction();
      // Each EstadoMacroOperacao becomes one two-column row. An empty collection leaves resposta
      // with no lines, but the formatting below is still attached.
      Iterator interacao = c.iterator();
      while( interacao.hasNext())
      {
        QueryLine linha = new QueryLine();
        EstadoMacroOperacao e = (EstadoMacroOperacao)interacao.next();
        DadoString d = new DadoString();
        // The first column joins the two keys with a dot. An estado key "AB" and a macro operation
        // key "07" give the cell "AB.07".
        d.setValor( e.getEstadoAtual().getChaveString() + "." + e.getMacroOperacao().getChaveString() );
        linha.adicionaColuna(d);
        DadoString d2 = new DadoString();
        // The second column holds getDescricaoMacroOperacao, which sits under the CONSULTA_LA_NOME
        // heading set up below.
        d2.setValor(e.getDescricaoMacroOperacao());
        linha.adicionaColuna( d2 );
        resposta.adicionaLinha(linha);
      }

      // One ParametrosFormatacao is queued per column, in the same order in which the columns are
      // added to each QueryLine.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

      // define a form. da primeira coluna
      ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                          1,
                                                          20,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                                       parametrosInt.getLocale()),
                                                                                       false );

      fila.incluiParametros( p1 );

      // define a form. da segunda coluna
      ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                          1,
                                                          80,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                                       parametrosInt.getLocale()),
                                                                                       false );

      // The second column's parameters differ from the first only in the third constructor
      // argument (80 instead of 20) and in the heading key.
      fila.incluiParametros( p2 );

      // The formatting queue is attached even when the loop added no rows, so the caller always
      // receives headed columns.
      resposta.setFilaParametrosFormatacao( fila );
    }
    catch (ExcecaoCADFatal e)
    {
      // A rollback failure is printed through CSIDebug and suppressed, so the original DAL
      // exception is the one rethrown wrapped in ExcecaoErroCAD. The four DAL exception handlers
      // that follow all behave this way.
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e)
    {
      // ExcecaoObjetoInexistente does not reach the caller. After the rollback, the method returns
      // an empty ResultQuery with both headings, so a search that finds nothing shows an empty
      // table.
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      // Discards any rows added before the exception, so the caller gets either the full result or
      // an empty one.
      resposta = new ResultQuery();

      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

      // An error while building the fallback formatting is only logged. The empty ResultQuery is
      // still returned, and in that case it may have no formatting queue.
      try
      {
        // define a formatacao da coluna 1
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                                         parametrosInt.getLocale()),
                                                                                         false );
        fila.incluiParametros( p1 );

        // define a formatacao da coluna 2
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p2 );

        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        CSIDebug.println(f);
      }
    }
    catch (ExcecaoDadoInvalido e)
    {
      // ExcecaoDadoInvalido gets the same treatment as a missing object: rollback, then an empty
      // ResultQuery with the two headings.
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

      try
      {
        // define a formatacao da coluna 1
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                             MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                                          parametrosInt.getLocale()),
                                                                                          false );
        fila.incluiParametros( p1 );

        // define a formatacao da coluna 2
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p2 );
        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        CSIDebug.println(f);
      }
    }

    // Reached with either the filled result or an empty one from the two fallback handlers. The
    // other four handlers always throw.
    return resposta;
  }



  /**
   * Procura no cadastro estado de macro operações, que tenha estado inicial em seu parametro
   * O parametro esperado é um array (Vector) , para poder passar o mesmo numa sessao de chamadas a metodos.
   *
   *  Vector[0] -> String, estado inicial a ser procurado
   *  Vector[1] -> Integer, indica a ordenacao desejada
   *  Vector[2] -> Integer, indica quantas linhas retornar
   * @param parametros Vector
   * @exception ExcecaoErroCAD  parametro invalido ou erro no acesso ao banco
   * @return RetornaResultQuery aplicado sobre o conjunto de Estados de Macro Operações
   */
  public ResultQuery buscaEstadoMacroPorEstadoInicial(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    // Empty unless element 0 is supplied. It is used as a filter only when the Vector holds at
    // least two elements.
    String val = "";
    ResultQuery resposta = null;

    // Same validation as the description search: a String at index 0, and an Integer at indexes 1
    // and 2 when present. Anything else throws ExcecaoErroCAD wrapping ExcecaoParametroInvalido.
    if(parametros.size() >= 1)
    {
      if(parametros.elementAt(0) instanceof String)
        val = (String)parametros.elementAt(0);
      else
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 2)
    {
      if(!( parametros.elementAt(1) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 3)
    {
      if(!( parametros.elementAt(2) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }
    resposta = new ResultQuery( );

    CADBancoOperacoes bd  = null;
    try
    {
      Collection c;
      CadastroEstadosMacroOperacoes cadEstMac = getConcentradorCadastros().getCadastroEstadosMacroOperacoes();
      bd = getConcentradorCadastros().getCadastroBancoOperacoes();
      // The registry call is bracketed by this transaction, whichever of the two lookups below is
      // chosen.
      bd.beginTransaction(6);
      // The size test picks the query. With two or more elements, buscaPorEstadoInicial filters by
      // val. With zero or one element, busca() is called, so a Vector holding only {"A"} goes
      // through busca() and "A" is not applied.
      if( parametros.size() > 1 )
      {
        System.out.println("Vou buscar...");
        c = cadEstMac.buscaPorEstadoInicial(val);
      }
      else
        c = cadEstMac.busca();
      // Committed before the rows are built. An exception thrown before this point reaches the
      // rollback handlers below.
      bd.commitTransaction();
      // Each object yields a three-column row: state and macro operation code, then the
      // description, then the next state.
      Iterator interacao = c.iterator();
      while( interacao.hasNext())
      {
        QueryLine linha = new QueryLine();
        EstadoMacroOperacao e = (EstadoMacroOperacao)interacao.next();
        DadoString d = new DadoString();
        // Unlike the description search, this uses getEstado and getCodigo rather than
        // getChaveString. Estado "A" with codigo 3 gives the cell "A.3".
        d.setValor( e.getEstadoAtual().getEstado() + "." + e.getMacroOperacao().getCodigo());
        linha.adicionaColuna(d);

        DadoString d2 = new DadoString();
        d2.setValor(e.getDescricaoMacroOperacao());
        linha.adicionaColuna(d2);

        DadoString d1 = new DadoString();
        // The third column is the state given by getProximoEstado, which appears under the
        // ESTADO_FINAL heading.
        d1.setValor(e.getProximoEstado().getEstado());
        linha.adicionaColuna(d1);
        resposta.adicionaLinha(linha);

      }


      // Three headings in column order: ESTADO_INICIAL, MACRO_OPERACAO and ESTADO_FINAL, each
      // looked up with the caller's locale. The keys are written as literals here rather than
      // taken from the class constants.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );

      // define a form. da primeira coluna
      ParametrosFormatacao pEstadoInicial = new ParametrosFormatacao( 0,
                                                                      1,
                                                                      20,
                                                                      "",
                                                                      ",",
                                                                      ".",
                                                                      5,
                                                                      6,
                                                                      "S",
                                                                      MensagensClient.getDescricao("ESTADO_INICIAL",
                                                                                                   parametrosInt.getLocale()),
                                                                                                   false );
      fila.incluiParametros( pEstadoInicial );

      // define a form. da segunda coluna
      ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                          1,
                                                          60,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao("MACRO_OPERACAO",
                                                                                       parametrosInt.getLocale()),
                                                                                       false );

      // The middle column's third constructor argument is 60, while both state columns use 20.
      fila.incluiParametros( p2 );

      // define a form. da terceira coluna
      ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                          1,
                                                          20,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao("ESTADO_FINAL",
                                                                                       parametrosInt.getLocale()),
                                                                                       false );

      fila.incluiParametros( p1 );

      // Attached whatever the row count, so an empty collection still yields three headed columns.
      resposta.setFilaParametrosFormatacao( fila );
    }
    catch (ExcecaoCADFatal e)
    {
      // As in the description search, each DAL exception causes a rollback and is then rethrown
      // wrapped in ExcecaoErroCAD. A failed rollback is only logged.
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e)
    {
      // Nothing found: roll back and return an empty ResultQuery with the three headings,
      // discarding any rows built before the exception.
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );


      // A failure while building these headings is only logged, and the empty result is returned
      // anyway.
      try
      {
        // define a form. da primeira coluna
        ParametrosFormatacao pEstadoInicial = new ParametrosFormatacao( 0,
                                                                        1,
                                                                        20,
                                                                        "",
                                                                        ",",
                                                                        ".",
                                                                        5,
                                                                        6,
                                                                        "S",
                                                                        MensagensClient.getDescricao("ESTADO_INICIAL",
                                                                                                     parametrosInt.getLocale()),
                                                                                                     false );
        fila.incluiParametros( pEstadoInicial );

        // define a form. da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            60,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao("MACRO_OPERACAO",
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p2 );

        // define a form. da terceira coluna
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao("ESTADO_FINAL",
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p1 );

        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        CSIDebug.println(f);
      }
    }
    catch (ExcecaoDadoInvalido e)
    {
      // ExcecaoDadoInvalido is answered the same way as a missing object: rollback, then an empty
      // result with three headings.
      try { bd.rollbackTransaction(); } catch (Exception f) { CSIDebug.println(f);}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );

      try
      {
        // define a form. da primeira coluna
        ParametrosFormatacao pEstadoInicial = new ParametrosFormatacao( 0,
                                                                        1,
                                                                        20,
                                                                        "",
                                                                        ",",
                                                                        ".",
                                                                        5,
                                                                        6,
                                                                        "S",
                                                                        MensagensClient.getDescricao("ESTADO_INICIAL",
                                                                                                     parametrosInt.getLocale()),
                                                                                                     false );
        fila.incluiParametros( pEstadoInicial );

        // define a form. da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            60,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao("MACRO_OPERACAO",
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p2 );

        // define a form. da terceira coluna
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao("ESTADO_FINAL",
                                                                                         parametrosInt.getLocale()),
                                                                                         false );

        fila.incluiParametros( p1 );

        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        CSIDebug.println(f);
      }

    }

    // Returns either the filled table or the empty headed table from the two fallback handlers.
    return resposta;
  }





  /**
   * Busca por eventos de status (eventos do tipo 5)
   * @exception ExcecaoErroCAD  erro no acesso ao cadastro de eventos
   *
   */
  public ResultQuery buscaEventoDeStatus(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    // Starts empty and is replaced by the registry's lines when the lookup succeeds.
    ResultQuery resposta = new ResultQuery( );

    try
    {
      // The event type is fixed at 5. The registry from FabricaDALEP returns lines that are
      // already built, so no QueryLine is assembled here and no transaction is opened.
      resposta = FabricaDALEP.getCadastroEventos( ).buscaLinhasEventosPorTipo( 5 );    

      // Two headings, CONSULTA_LA_CODIGO and CONSULTA_LA_DESC, the same two-column layout that
      // buscaEventoPorTipo uses.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );

      // define a form. da primeira coluna
      ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                          1,
                                                          20,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ),
                                                          false );
      fila.incluiParametros( p1 );

      // define a form. da segunda coluna
      ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                          1,
                                                          80,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ),
                                                          false );
      fila.incluiParametros( p2 );
      // The queue replaces whatever formatting the registry's ResultQuery carried, if it had any.
      resposta.setFilaParametrosFormatacao( fila );
    }
    catch( ExcecaoObjetoInexistente e )
    {
      // cria o objeto a ser retornado
      resposta = new ResultQuery( );

      // When nothing is found, the method returns an empty ResultQuery with the same two headings.
      // A failure while building them is only logged.
      try
      {
        // define a formatacao da primeira coluna
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_CODIGO,
                                                                                          parametrosInt.getLocale() ),
                                                            false );

        fila.incluiParametros( p1 );

        // define a formatacao da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_DESC,
                                                                                          parametrosInt.getLocale() ),
                                                            false );
        fila.incluiParametros( p2 );
        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        CSIDebug.println( f );
      }
    }
    catch( ExcecaoDadoInvalido e )
    {
      // ExcecaoDadoInvalido is handled like a missing object: an empty result with the two
      // headings.
      resposta = new ResultQuery( );
      try
      {
        // define a formatacao da primeira coluna
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_CODIGO,
                                                                                          parametrosInt.getLocale() ),
                                                            false );

        fila.incluiParametros( p1 );

        // define a formatacao da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_DESC,
                                                                                          parametrosInt.getLocale() ),
                                                            false );
        fila.incluiParametros( p2 );
        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception p ) 
      {
        CSIDebug.println( p );
      }
    }

    // The two exceptions above never reach the caller. Each ends here with an empty, headed
    // result.
    return resposta;
  }




  /**
   * Busca um evento de acordo com o tipo passado como parâmetro.
   * @param tipo  Tipo de evento que se deseja buscar
   * @param parametros   Vector com os parâmetros da consulta como para o metodo principal (Vector[0]= conteudo, Vector(1) = Ordenacao, Vector(2) = quantidade)
   * @return            Objeto ResultQuery aplicado sobre o tipo Evento
   * @exception ExcecaoErroCAD parametro invalido ou erro no acesso ao cadastro de eventos
   *
   */
  public ResultQuery buscaEventoPorTipo(int tipo,Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    // Trace line on entry. The Vector is printed through its toString.
    CSIDebug.println("SPBuscaDadosGerais_Rel::buscaEventoPorTipo("+tipo+","+parametros+",ParametrosInternacionalizacao)::INICIO");
    // Element 0 must be a String when present, and elements 1 and 2 must be Integers. The event
    // type itself comes from the tipo argument, not from the Vector.
    if(parametros.size() >= 1)
    {
      if(!( parametros.elementAt(0) instanceof String ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 2)
    {
      if(!( parametros.elementAt(1) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 3)
    {
      if(!( parametros.elementAt(2) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    // Starts empty so that, when the main lookup finds nothing for tipo 12, the type 13 lines can
    // still be appended to it.
    ResultQuery resposta = new ResultQuery(); 
    try
    {
      try
      {
      
      	// A missing type is only logged here and does not end the method, which leaves resposta
      	// empty.
      	resposta = FabricaDALEP.getCadastroEventos().buscaLinhasEventosPorTipo(tipo);
      }
      catch(ExcecaoObjetoInexistente e)
      {
      	CSIDebug.println(e);
      }
    	
    	/* para o tipo 12 inclui tambem os eventos do tipo 13 no resultado */
    	if (tipo == 12)
    	{
    		try
    		{
    			// Type 12 results are extended with type 13 lines. Three type 12 lines plus two
    			// type 13 lines give a five-line result, with the type 12 lines first.
    			ResultQuery respostaComplementar = FabricaDALEP.getCadastroEventos().buscaLinhasEventosPorTipo(13);
    			// Lines are copied one at a time by index, from 0 to getQtdeLines()-1, and each
    			// getLine result is cast to QueryLine.
    			for (int i = 0; i < respostaComplementar.getQtdeLines(); i++)
    				resposta.adicionaLinha( (QueryLine)respostaComplementar.getLine(i) );
    		}
    		catch(ExcecaoObjetoInexistente e)
      {
      	// Finding no type 13 lines is also only logged, so the type 12 lines already collected are
      	// kept.
      	CSIDebug.println(e);
      }
    	}

      // After both lookups, a result with no lines is turned into ExcecaoObjetoInexistente, so the
      // handler below builds the standard empty result. For example, tipo 12 with neither type 12
      // nor type 13 events ends there.
      if (resposta.getQtdeLines() == 0)
      	throw new ExcecaoObjetoInexistente();

      // Two columns, headed by CONSULTA_LA_CODIGO and CONSULTA_LA_DESC, with 20 and 80 as their
      // third constructor arguments.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );

      // define a form. da primeira coluna
      ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                          1,
                                                          20,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao( CONSULTA_LA_CODIGO,
                                                                                        parametrosInt.getLocale() ),
                                                          false );
      fila.incluiParametros( p1 );

      // define a form. da segunda coluna
      ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                          1,
                                                          80,
                                                          "",
                                                          ",",
                                                          ".",
                                                          5,
                                                          6,
                                                          "S",
                                                          MensagensClient.getDescricao( CONSULTA_LA_DESC,
                                                                                        parametrosInt.getLocale() ),
                                                          false );
      fila.incluiParametros( p2 );

      // This formatting is attached only when there is at least one line. Empty results get their
      // formatting from the handlers below.
      resposta.setFilaParametrosFormatacao( fila );
    }

    catch ( ExcecaoErroCAD e )
    {
      // Any ExcecaoErroCAD raised in the block is passed on unchanged, instead of being turned
      // into an empty result by the handlers below.
      throw e;
    }
    catch( ExcecaoObjetoInexistente e )
    {
      // An empty result with the CODIGO and DESC headings. This is the normal outcome when no
      // event of the requested types exists.
      resposta = new ResultQuery( );
      try
      {
        // define a formatacao da primeira coluna
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_CODIGO,
                                                                                          parametrosInt.getLocale() ),
                                                            false );

        fila.incluiParametros( p1 );

        // define a formatacao da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_DESC,
                                                                                          parametrosInt.getLocale() ),
                                                            false );
        fila.incluiParametros( p2 );

        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception f )
      {
        CSIDebug.println( f );
      }
    }
    catch( ExcecaoLocal e )
    {
      // Any other ExcecaoLocal is also answered with an empty, headed result rather than an
      // exception.
      resposta = new ResultQuery( );
      try
      {
        // define a formatacao da primeira coluna
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );
        ParametrosFormatacao p1 = new ParametrosFormatacao( 0,
                                                            1,
                                                            20,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                                         parametrosInt.getLocale() ),
                                                                                         false );

        fila.incluiParametros( p1 );

        // define a formatacao da segunda coluna
        ParametrosFormatacao p2 = new ParametrosFormatacao( 0,
                                                            1,
                                                            80,
                                                            "",
                                                            ",",
                                                            ".",
                                                            5,
                                                            6,
                                                            "S",
                                                            MensagensClient.getDescricao( CONSULTA_LA_DESC,
                                                                                          parametrosInt.getLocale() ),
                                                            false );
        fila.incluiParametros(p2);
        resposta.setFilaParametrosFormatacao( fila );
      }
      catch( Exception p )
      {
        CSIDebug.println( p );
      }
    }
    // Returns the lines found or an empty headed result. Only an ExcecaoErroCAD leaves the method
    // by throwing.
    return resposta;

  }  

  /**
   * Busca um evento de acordo com o tipo passado como parametro.
   * @param parametros Vector[0] = tipo de evento a ser buscado, Vector[1] = ordenacao do resultado, Integer, Vector[2] = Quantidade de linhas,Integer
   * @return Objeto ResultQuery aplicado sobre o Objeto Evento
   */
  public ResultQuery buscaEventoPorTipo(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    CSIDebug.println("buscaEventoPorTipo("+parametros+",ParametrosInternacionalizacao)::INICIO");
    // Stays -1 when the Vector is empty, and -1 is then passed on as the event type.
    int val = -1;
    ResultQuery resposta = null;
    CSIDebug.println( "Busca de eventos por tipo" );
    // Element 0 is text converted with Integer.parseInt. "12" gives 12, which also triggers the
    // type 13 merge. Text that is not a decimal integer makes parseInt throw
    // NumberFormatException, which is not caught here.
    if(parametros.size() >= 1)
    {
      if(parametros.elementAt(0) instanceof String)
        val = Integer.parseInt((String)parametros.elementAt(0));
      else
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    // These checks repeat the ones in the overload called below, so the Vector is validated twice.
    if(parametros.size() >= 2)
    {
      if(!( parametros.elementAt(1) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    if(parametros.size() >= 3)
    {
      if(!( parametros.elementAt(2) instanceof Integer ))
      {
        throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( ) );
      }
    }

    // Delegates with the parsed type and the same Vector. The overload builds the result and its
    // formatting.
    resposta = buscaEventoPorTipo(val, parametros,parametrosInt);
    return resposta;
  }  



  /**
   * Passes the type string and the internationalization parameters straight to the shared
   * BuscadorDadosFiguraFiscal and returns its ResultQuery as is. Any ExcecaoErroCAD it throws
   * propagates to the caller.
   */
  public ResultQuery buscaFigurasFiscaisPorTipo(String tipo, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
  	// Trace line on entry, printed through CSIDebug.
  	CSIDebug.println("\n\n SPBUscaDadosGerais_Rel :::: buscaFigurasFiscaisPorTipo");
  	//Busca as figuras fiscais de acordo com o tipo de figura fiscal

  	return buscFiguraFiscal.buscaFigurasFiscaisPorTipo(tipo,parametrosInt);
  }
  
}
