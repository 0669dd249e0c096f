/*
 * Answers general lookup queries for reports. Store bank details and state lists go through a
 * store repository, and users, payment plans and fiscal category codes go through finder objects.
 * Receipt events, PDV operations and event types go through repositories taken from FabricaDALEP
 * on each call. Parameterised searches read a positional Vector, check each element's type and
 * throw ExcecaoErroCAD wrapping ExcecaoParametroInvalido on a mismatch. A not-found result usually
 * becomes an empty ResultQuery, and several searches attach a FilaParametrosFormatacao of
 * localized column labels and widths.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.ConstantesGenericaJScript;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.planosPagamentos.BuscadorDadosPlanosPagemento;
import com.fensaro.info.produtos.BuscadorDadosProduto;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.tributos.BuscadorDadosCategoriaFiscal;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {
  /**
   * Message keys, not labels: MensagensClient resolves them per locale into the code and
   * description column titles of the receipt-event and payment-plan searches.
   */
  private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
  private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";

  /**
   * Store repository used by the bank-info and state-list lookups; both throw ExcecaoErroCAD
   * wrapping ExcecaoLocal while it is null.
   */
  private IntRepositorioLojas cadLojas;

  /**
   * Finder objects obtained once per instance through getMyInstance and reused by the delegating
   * lookups below.
   */
  private BuscadorDadosUsuario buscUsuario = BuscadorDadosUsuario.getMyInstance();
  private BuscadorDadosPlanosPagemento buscPlanPag = BuscadorDadosPlanosPagemento.getMyInstance();
  private BuscadorDadosCategoriaFiscal buscCategoriaFiscal = BuscadorDadosCategoriaFiscal.getMyInstance();

  /**
   * Passes the store codes unchanged to the repository; its ExcecaoObjetoInexistente propagates to
   * the caller rather than becoming an empty result.
   */
  public ResultQueryLight buscaInfoBancariasDasLojas(java.lang.String[] vcodigos) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    if (cadLojas == null) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
    }
    return cadLojas.buscaInfoBancariasDasLojas(vcodigos);
  }

  /**
   * Returns the repository's list of state abbreviations and names as is.
   */
  public java.util.List buscaListaUFs() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    if (cadLojas == null) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
    }
    return cadLojas.buscaListaSiglasNomeUF();
  }

  /**
   * Logs the call and delegates to the user finder; the Vector layout and the result formatting
   * are defined there.
   */
  public ResultQuery buscaUsuariosPorLoginAlfa(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaUsuariosPorLoginAlfa");
    return buscUsuario.buscaUsuariosPorLoginAlfa(parametros, parametrosInt);
  }

  /**
   * Same as the alphanumeric login search but through the finder's numeric-login variant.
   */
  public ResultQuery buscaUsuariosPorLoginNumerico(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    CSIDebug.println("::: SPBuscaDadosGerais_Rel :::: buscaUsuariosPorLoginNumerico");
    return buscUsuario.buscaUsuariosPorLoginNumerico(parametros, parametrosInt);
  }

  /** Ordena eventos de transacao pelo NSU. */
  class Ordenador implements java.util.Comparator {
    /**
     * Sorts numerically, not textually: NSU "7" against "12" gives 7 - 12 = -5, so 7 comes first,
     * whereas string order would put "12" first. A non-numeric NSU throws NumberFormatException
     * and a non-EventoTransacao element throws ClassCastException, aborting the sort.
     */
    public int compare(Object parc1, Object parc2) {
      int l1 = Integer.parseInt(((EventoTransacao) parc1).getNsu());
      int l2 = Integer.parseInt(((EventoTransacao) parc2).getNsu());
      return (l1 - l2);
    }

    public boolean equals(Object dados2) {
      return super.equals(dados2);
    }
  }

  /**
   * Sorts a new ArrayList copy, so the caller's collection keeps its order; the returned list
   * holds the same element references.
   */
  public Collection ordenaCollection(Collection col) {
    ArrayList al = new ArrayList(col);
    Collections.sort(al, new Ordenador());
    return al;
  }

  /**
   * Positional parameters: 0 start Data, 1 end Data, 2 Vector of store codes or null, 3 status
   * code String or null. Missing trailing elements leave dates and stores null and the status at
   * 4, meaning all.
   */
  public ResultQuery buscaSituacaoFechamentoLojasR(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    Data dataInicial = null;
    Data dataFinal = null;
    String[] lojas = null;
    // Default used when element 3 is absent or null; 4 selects the builder that covers every
    // status.
    int statusParaBusca = 4;

    Vector paramsBusca = parametros;
    IntRepositorioTransacoes repTransacoes = FabricaDALEP.getCadastroTransacoes();

    CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR()::INICIO");

    // An empty Vector returns an empty ResultQuery before any validation or query.
    if (paramsBusca.isEmpty()) {
      return (new ResultQuery());
    }
    if (paramsBusca.size() >= 1) {
      // A null start or end date also fails this instanceof test, so an explicit null there is
      // rejected, unlike a null store list or status.
      if (!(paramsBusca.get(0) instanceof Data)) {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      dataInicial = (Data) paramsBusca.get(0);
    }
    if (paramsBusca.size() >= 2) {
      if (!(paramsBusca.get(1) instanceof Data)) {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      dataFinal = (Data) paramsBusca.get(1);
    }
    if (paramsBusca.size() >= 3) // lista de lojas
    {
      if (paramsBusca.get(2) != null) {
        if (!(paramsBusca.get(2) instanceof Vector)) {
          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        Vector vLojas = (Vector) paramsBusca.get(2);
        // toArray fills this String array, so a non-String store code throws ArrayStoreException
        // instead of the usual ExcecaoErroCAD.
        lojas = new String[vLojas.size()];
        lojas = (String[]) vLojas.toArray(lojas);
      }
    }
    if (paramsBusca.size() >= 4) // opcao aberto fechado problema ou todos
    {

      if (paramsBusca.elementAt(3) != null) {
        // The cast assumes a String; another type throws ClassCastException, while a non-numeric
        // String such as "x" becomes ExcecaoErroCAD.
        String opcString = (String) paramsBusca.elementAt(3);

        try {
          statusParaBusca = Integer.parseInt(opcString);
        }
        catch (NumberFormatException nfe) {
          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
      }
    }
    String statusStr = null;
    // Turns the status code into the repository filter: 1, 2 and 3 give one status text each, and
    // any other value, including 4, passes null.
    switch (statusParaBusca) {
      case 1:
        statusStr = "Aberto";
        break;
      case 2:
        statusStr = "Fechado";
        break;
      case 3:
        statusStr = "Problema";
        break;
      default:
        statusStr = null;
    }
    Collection trs = null;
    try {
      // The query runs for every status value, even ones that later yield an empty result.
      trs = repTransacoes.buscaTransacoesLogFechamento(lojas, dataInicial, dataFinal, statusStr);
    }
    catch (ExcecaoObjetoInexistente e) {
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada");
      // No matching closing-log transactions is not an error; both builders receive an empty list.
      trs = new ArrayList();

    }

    String templateAcaoFechamentoDia = "";
    String templateAcaoConsistenciaVendas = "";
    // Both templates stay empty if either constant is missing; the first lookup can set one before
    // the second fails.
    try {
      templateAcaoFechamentoDia = ConstantesGenericaJScript.getDescricao("ACAO_FECHAMENTO_DIA");
      templateAcaoConsistenciaVendas = ConstantesGenericaJScript.getDescricao("ACAO_CONSISTENCIA_VENDAS");
    }
    catch (ExcecaoObjetoInexistente e) {
      CSIDebug.println(e);
    }
    // Labels are resolved in the caller's locale, so parametrosInt must not be null here.
    String statusFechado = MensagensClient.getDescricao("STATUS_LOJA_FECHADA", parametrosInt.getLocale());
    String statusAberto = MensagensClient.getDescricao("STATUS_LOJA_EM_ABERTO", parametrosInt.getLocale());
    String statusSemMovto = MensagensClient.getDescricao("STATUS_LOJA_SEM_MOVTO", parametrosInt.getLocale());
    String statusProb = MensagensClient.getDescricao("STATUS_PROB", parametrosInt.getLocale());
    String detalhes = MensagensClient.getDescricao("DETALHES_TRANSACAO_FECHAMENTO", parametrosInt.getLocale());

    // Codes 1 to 3 use the single-status builder, 4 uses the builder that also needs the open,
    // closed, problem and no-movement labels, and any other number, such as 0 or 5, returns an
    // empty ResultQuery.
    if ( (statusParaBusca == 1) || (statusParaBusca == 2) || (statusParaBusca == 3)) // aberto, fechado ou problema
    {
      return defineResultQueryStatusAbertoFechadoProblema(lojas,dataInicial,dataFinal,trs,statusParaBusca,parametrosInt,
                                                          detalhes,templateAcaoFechamentoDia,templateAcaoConsistenciaVendas);
    }
    else if (statusParaBusca == 4) { // todos
      return defineResultQueryStatusTodos(lojas,dataInicial,dataFinal,trs,parametrosInt,statusAberto,statusFechado,statusProb,statusSemMovto,
                                            detalhes,templateAcaoFechamentoDia,templateAcaoConsistenciaVendas);
    }
    else {
      return (new ResultQuery());

    }

  }


  /**
   * Despite the name, delegates to the finder's search by plan name with the same parameters.
   */
  public ResultQuery buscaPlanoPagamentoPorForma(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    return buscPlanPag.buscaPlanoPagamentoPorNome(parametros, parametrosInt);
  }

  private BuscadorDadosProduto buscDadosProd = BuscadorDadosProduto.getMyInstance();

  /**
   * Returns the receipt-event repository's two-dimensional array unchanged.
   */
  public String[][] buscaAutorizadorasCombo() throws ExcecaoErroCAD {
    return FabricaDALEP.getCadastroEventoRecebimento().buscaAutorizadorasCombo();
  }

  public String[][] buscaTiposCartaoCombo() throws ExcecaoErroCAD {
    return FabricaDALEP.getCadastroEventoRecebimento().buscaTiposCartaoCombo();
  }

  /**
   * Element 0, when present, is the name filter; with an empty Vector the search runs with an
   * empty name. A null element 0 fails the type check and throws.
   */
  public ResultQuery buscaEventoRecebimentoPorNome(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    //Varíaveis
    String nome = "";
    //Verificando parametros
    if (parametros.size() >= 1) {
      if (!(parametros.elementAt(0) instanceof String)) {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      nome = (String) parametros.elementAt(0);
    }
    //resposta
    ResultQuery resposta = new ResultQuery();

    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

    try {
      // When nothing matches, the empty ResultQuery created above is kept, so callers always get a
      // result object.
      resposta = FabricaDALEP.getCadastroEventoRecebimento().buscaEventoRecebimentoPorNome(nome);
    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(erro);

    }

    try {
      // If building the columns fails, the empty queue created above is attached instead.
      fila = montarFilaParametrosFormatacaoConsultaEventoRecebimento(parametrosInt);
    }
    catch (ExcecaoDadoInvalido erro) {
      CSIDebug.println(erro);

    }

    resposta.setFilaParametrosFormatacao(fila);

    return resposta;
  }

  /**
   * Builds four column entries in the order code, name, initial value, final value; the queue
   * keeps that order. The entries differ only in their first and third arguments and their label,
   * with widths 10, 60, 15 and 15.
   */
  private FilaParametrosFormatacao montarFilaParametrosFormatacaoConsultaEventoRecebimento(ParametrosInternacionalizacao parametrosInt) throws ExcecaoDadoInvalido {
    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

    //Codigo
    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 10,
                                                       "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
    fila.incluiParametros(p1);

    //Nome
    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 60,
                                                       "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
    fila.incluiParametros(p2);

    //Valor Inicial
    ParametrosFormatacao p3 = new ParametrosFormatacao(1, 1, 15,
                                                       "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("EV_REC_LBINI_VAL", parametrosInt.getLocale()), false);
    fila.incluiParametros(p3);

    //Valor Final
    ParametrosFormatacao p4 = new ParametrosFormatacao(1, 1, 15,
                                                       "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("EV_REC_LBFIM_VAL", parametrosInt.getLocale()), false);
    fila.incluiParametros(p4);

    return fila;
  }

  /**
   * Same flow as the search by name, but element 0 is the manual code passed to the repository's
   * manual-code search.
   */
  public ResultQuery buscaEventoRecebimentoPorCodigoManual(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    //Varíaveis
    String codigoManual = "";
    //Verificando parametros
    if (parametros.size() >= 1) {
      if (!(parametros.elementAt(0) instanceof String)) {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      codigoManual = (String) parametros.elementAt(0);
    }
    //resposta
    ResultQuery resposta = new ResultQuery();

    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

    try {
      // Not-found leaves the empty ResultQuery in place; the format queue is still attached below.
      resposta = FabricaDALEP.getCadastroEventoRecebimento().buscaEventoRecebimentoPorCodigoManual(codigoManual);
    }
    catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(erro);

    }

    try {
      fila = montarFilaParametrosFormatacaoConsultaEventoRecebimento(parametrosInt);
    }
    catch (ExcecaoDadoInvalido erro) {
      CSIDebug.println(erro);

    }

    resposta.setFilaParametrosFormatacao(fila);

    return resposta;
  }

  /**
   * Delegates to the fiscal category finder and returns its list of type codes.
   */
  public java.util.List buscaListaCodsTiposCatFiscal() throws ExcecaoErroCAD {
    return buscCategoriaFiscal.buscaListaCodsTipos();
  }


  /**
   * Element 0, when present, is the plan name; an empty Vector searches with an empty name. On
   * success the result gets a two-column queue of code and description with widths 20 and 80.
   */
  public ResultQuery buscaPlanoPagamentoEvRecPorNome(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    //Varíaveis
    String nome = "";
    //Verificando parametros
    if (parametros.size() >= 1) {
      if (!(parametros.elementAt(0) instanceof String)) {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      nome = (String) parametros.elementAt(0);
    }
    //resposta
    ResultQuery resposta = new ResultQuery();

    try {
      resposta = FabricaDALEP.getCadastroPlanosPagamento().buscaPlanosEventoRecPorNome(nome);

      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

      //Codigo
      ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S",
                                                         MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
      fila.incluiParametros(p1);

      //Nome
      ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S",
                                                         MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
      fila.incluiParametros(p2);

      resposta.setFilaParametrosFormatacao(fila);

    }
    catch (ExcecaoObjetoInexistente e) {
      // Not found: a fresh empty ResultQuery receives the same two-column queue, so the caller
      // still gets headers; any failure while building it is only logged.
      resposta = new ResultQuery();
      try {
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

        //Codigo
        ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S",
                                                           MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
        fila.incluiParametros(p1);

        //Nome
        ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S",
                                                           MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
        fila.incluiParametros(p2);

        resposta.setFilaParametrosFormatacao(fila);

      }
      catch (Exception f) {
        CSIDebug.println(f);

      }
    }
    catch (ExcecaoDadoInvalido e) {
      // ExcecaoDadoInvalido can come from the query or from building the columns; the queue set
      // here lands on the current result, but the method then returns a new, empty ResultQuery.
      try {
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

        //Codigo
        ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S",
                                                           MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
        fila.incluiParametros(p1);

        //Nome
        ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S",
                                                           MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
        fila.incluiParametros(p2);

        resposta.setFilaParametrosFormatacao(fila);

      }
      catch (Exception f) {
        CSIDebug.println(f);

      }

      resposta = new ResultQuery();
    }

    return resposta;
  }

  /**
   * Both lookups return the repository collection directly, and not-found propagates as
   * ExcecaoObjetoInexistente instead of becoming an empty collection.
   */
  public Collection buscaTodasOperacoesPDV() throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
    return FabricaDALEP.getCadastroOperacaoPDV().buscaTodos();
  }

  public Collection buscaTiposEvento() throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
    return FabricaDALEP.getCadastroTipoEvento().busca();
  }



}
