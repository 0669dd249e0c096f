/*
 * Answers tabular lookups for a client layer. It finds users by alphanumeric login or by PDV
 * login, and it reports store closing status over a date range. Each public lookup reads its
 * inputs by position from a Vector and checks their types, throwing ExcecaoErroCAD wrapping
 * ExcecaoParametroInvalido on a mismatch. The user lookups wrap the registry call in a transaction
 * on the product database and commit before building rows. They then fill a ResultQuery with four
 * string columns plus a queue of formatting parameters whose headers are localized. When no user
 * is found or the data is invalid, they roll back and return a result with those headers but no
 * rows. A nested comparator orders transaction events by their numeric NSU.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.ConstantesGenericaJScript;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {
  
  /**
   * Message keys for the four column headers, resolved per locale through MensagensClient when the
   * formatting queue is built. The order here matches the column order of every row: code, name,
   * login, PDV login.
   */
  private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
  private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
  private static String CONSULTA_LA_LOGIN_SP = "CONSULTA_LA_LOGIN_SP";
  private static String CONSULTA_LA_LOGIN_PDV = "CONSULTA_LA_LOGIN_PDV";
  
  /**
   * Expects parametros as [login String, quantity Integer, start Integer], each optional and
   * defaulting to "", 0 and 0. Rows hold code, name, login and PDV login.
   */
  public ResultQuery buscaUsuariosPorLoginAlfa (Vector parametros, ParametrosInternacionalizacao parametrosInt) 
                                  throws ExcecaoErroCAD {
    
    String loginAlfa = "";
    int qtde = 0;
    int inicio = 0;
    ResultQuery resposta = null;
    //Tamanhos que devem ser colocados nos parâmetros de formatação
    int TAM_COL_1 = 10;
    int TAM_COL_2 = 40;
    int TAM_COL_3 = 20;
    int TAM_COL_4 = 20;
    
    CSIDebug.println("SpBuscaDadosGerais.buscaUsuariosPorLoginAlfa [INICIO]");
    
    // Each element is checked only when the Vector is long enough, so a shorter Vector keeps the
    // defaults. A present element of the wrong type aborts before any database work.
    if (parametros.size()>=1) {
      if (!(parametros.elementAt(0) instanceof String))
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      loginAlfa = (String)parametros.elementAt(0);
    }
    
    if (parametros.size()>=2) {
      if (!(parametros.elementAt(1) instanceof Integer))
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      qtde = ((Integer)parametros.elementAt(1)).intValue();
    }

    if (parametros.size()>=3) {
      if (!(parametros.elementAt(2) instanceof Integer))
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      inicio = ((Integer)parametros.elementAt(2)).intValue();
    }
    
    // The result is created before the try so the normal path has an object to fill. The not-found
    // and invalid-data branches replace it with a fresh one so that no partly filled rows survive.
    resposta = new ResultQuery();

    
    CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginAlfa [Comecar banco de dados]");
    
    CADBancoProdutos bd = null;
    try {
      CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      // The transaction is opened on the product database handle, and the same handle is used for
      // commit and rollback. The user registry is fetched from the same concentrator but is not
      // the object being committed.
      bd.beginTransaction(6);      
      
      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginAlfa [Vou buscar...]");
      Collection c = null;
      // The paged overload runs whenever a quantity was supplied. For example, ["ab", 10] searches
      // "ab" with qtde 10 and inicio 0, while ["ab"] or an empty Vector uses the unpaged overload
      // with the login default.
      if (parametros.size()>1) {
        System.out.println("Vou buscar...");
        c = cadUsuario.buscaPorLogin(loginAlfa,qtde,inicio,parametrosInt);
        System.out.println("Busquei.");
      } else
        c = cadUsuario.buscaPorLogin(loginAlfa,parametrosInt);
      
      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginAlfa [Busquei]");
      
      // Commit happens right after the search, so row building and header lookup below run after
      // the transaction has ended.
      bd.commitTransaction();

      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginAlfa [Executou query]");
     
      // Each element is cast to Usuario. Only UsuarioFuncionario instances carry login and PDV
      // login, so other user kinds get empty strings in those two columns and every row keeps four
      // columns.
      Iterator interacao = c.iterator();
      while (interacao.hasNext()) {
        QueryLine linha = new QueryLine();        
        
        Usuario u = (Usuario)interacao.next();
        
        DadoString d = new DadoString();
        d.setValor(u.getCodigo());
        linha.adicionaColuna(d);
        
        DadoString d2 = new DadoString();
        d2.setValor(u.getNome());
        linha.adicionaColuna(d2);
        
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
      
      // Four formatting entries are added in column order, with widths 10, 40, 20 and 20. They
      // differ only in width and header key. Their position in the queue is what pairs them with
      // the row columns, so adding or reordering a column means changing both places.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_1, "", ",", ".", 5, 6, "S",
                                                     MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_2, "", ",", ".", 5, 6, "S",
                                                     MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_3, "", ",", ".", 5, 6, "S",
                                                     MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_4, "", ",", ".", 5, 6, "S",
                                                     MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));
      
                                                       
      resposta.setFilaParametrosFormatacao(fila);      
      
    } catch (ExcecaoCAD e){
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoInexistente e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_1, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_2, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_3, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_4, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));
        resposta.setFilaParametrosFormatacao(fila);
      } catch (Exception f) {};
    } catch (ExcecaoDadoInvalido e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_1, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_2, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_3, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_4, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));
        resposta.setFilaParametrosFormatacao(fila);
      } catch (Exception f) {};
    }
      
    return resposta;
   
  }
        
  /**
   * Looks up the single employee whose PDV login equals the first parameter, a String defaulting
   * to "". It returns one row in the same four-column layout as the alphanumeric search.
   */
  public ResultQuery buscaUsuariosPorLoginNumerico(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    String loginNumerico = "";
    ResultQuery resposta = null;
    //Tamanhos que devem ser colocados nos parâmetros de formatação
    int TAM_COL_1 = 10;
    int TAM_COL_2 = 40;
    int TAM_COL_3 = 20;
    int TAM_COL_4 = 20;
    
    CSIDebug.println("SpBuscaDadosGerais.buscaUsuariosPorLoginNumerico [INICIO]");    
    
    if (parametros.size()>=1) {
      if (!(parametros.elementAt(0) instanceof String))
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      loginNumerico = (String)parametros.elementAt(0);
    }
       
    resposta = new ResultQuery();
    
    CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginNumerico [Comecar banco de dados]");
    
    CADBancoProdutos bd = null;
    try {
      CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      bd.beginTransaction(6);      
      
      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginNumerico [Vou buscar...]");
 
      // The lookup returns one UsuarioFuncionario rather than a collection. So the result has
      // exactly one row, and both login columns are filled directly with no type check.
      UsuarioFuncionario usuarioFunc = cadUsuario.buscaPorLoginPDV(loginNumerico);
      
      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginNumerico [Busquei]");
      
      // As in the alphanumeric search, commit comes before row building, and everything after it
      // runs outside the transaction.
      bd.commitTransaction();

      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginNumerico [Executou query]");
     
      QueryLine linha = new QueryLine();        
        
      DadoString d = new DadoString();
      d.setValor(usuarioFunc.getCodigo());
      linha.adicionaColuna(d);
        
      DadoString d2 = new DadoString();
      d2.setValor(usuarioFunc.getNome());
      linha.adicionaColuna(d2);
        
      DadoString d1 = new DadoString();
      d1.setValor(usuarioFunc.getLogin());
      linha.adicionaColuna(d1);
        
      DadoString d3 = new DadoString();
      d3.setValor(usuarioFunc.getLoginPDV());
      linha.adicionaColuna(d3);
        
        
      resposta.adicionaLinha(linha);

      
      // Same four formatting entries and widths as the alphanumeric search, so both lookups look
      // identical to the client.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_1, "", ",", ".", 5, 6, "S", 
                                                     MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_2, "", ",", ".", 5, 6, "S", 
                                                     MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_3, "", ",", ".", 5, 6, "S", 
                                                     MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_4, "", ",", ".", 5, 6, "S", 
                                                     MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));
      
                                                       
      resposta.setFilaParametrosFormatacao(fila);      
    } catch (ExcecaoCAD e){
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoInexistente e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_1, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_2, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_3, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false)); 
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_4, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));
        resposta.setFilaParametrosFormatacao(fila);
      } catch (Exception f) {};
    } catch (ExcecaoDadoInvalido e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_1, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_2, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_3, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false)); 
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_4, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false)); 
        resposta.setFilaParametrosFormatacao(fila);
      } catch (Exception f) {};
    }
      
    CSIDebug.println("SpBuscaDadosGerais.buscaUsuariosPorLoginNumerico [FIM]");    
    return resposta;
  }

  /**
   * Orders EventoTransacao objects by NSU parsed as a decimal int, ascending. For example, NSUs
   * "12" and "7" give 12 - 7 = 5, which is positive, so "7" sorts first. A non-numeric NSU makes
   * Integer.parseInt throw NumberFormatException, and a non-EventoTransacao element throws
   * ClassCastException.
   */
  class Ordenador implements Comparator {
    public int compare(Object parc1, Object parc2){
        int l1 = Integer.parseInt(((EventoTransacao) parc1).getNsu());
        int l2 = Integer.parseInt(((EventoTransacao) parc2).getNsu());
        return l1 - l2;
    }
  
    /**
     * Delegates to Object.equals, so two comparators are equal only when they are the same
     * instance.
     */
    public boolean equals(Object dados2){
        return super.equals(dados2);
    }
  }
  
  /**
   * Copies the input into a new ArrayList and sorts the copy with Ordenador. The caller's
   * collection keeps its own order, and the sorted list is what comes back.
   */
  public Collection ordenaCollection (Collection col) {
    
    
    ArrayList al = new ArrayList(col);  
    Collections.sort(al, new Ordenador());
    
    return al;

  }
  
  /**
   * Expects parametros as [initial Data, final Data, Vector of store codes or null, status
   * String]. Status 1 means open, 2 closed, 3 problem, and 4 (the default) means all statuses.
   */
  public ResultQuery buscaSituacaoFechamentoLojasR(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

    Data dataInicial = null;
    Data dataFinal = null;
    String[] lojas = null;
    int statusParaBusca=4;
    Vector paramsBusca=parametros;
    
    // The transaction repository is obtained from the factory before the empty-Vector check, so it
    // is fetched even when the method returns early.
    IntRepositorioTransacoes repTransacoes =
      FabricaDALEP.getCadastroTransacoes();

    CSIDebug.println(
      "SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR()::INICIO");
      
    // An empty Vector returns an empty result without any query. Missing later elements just stay
    // null or at their defaults.
    if (paramsBusca.isEmpty())     
       return new ResultQuery();

    if (paramsBusca.size() >= 1) {
      if (!(paramsBusca.get(0) instanceof Data)) { //Inicial
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      dataInicial = (Data) paramsBusca.get(0);
      CSIDebug.println(
        "SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR()::" + 
        "dataInicial => " +
        dataInicial);
    }

    if (paramsBusca.size() >= 2) {
      if (!(paramsBusca.get(1) instanceof Data)) { //Final
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      dataFinal = (Data) paramsBusca.get(1);
      CSIDebug.println(
        "SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR()::" +
        "dataFinal => " + 
        dataFinal);
    }
    if (paramsBusca.size() >= 3) {
      // A null third element leaves lojas null and is passed to the repository as is. A non-null
      // one must be a Vector, and its elements must be Strings, otherwise toArray throws
      // ArrayStoreException.
      if (paramsBusca.get(2) != null) { // Se for Vector
        if (!(paramsBusca.get(2) instanceof Vector)) {
          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        Vector vLojas = (Vector) paramsBusca.get(2);
        lojas = new String[vLojas.size()]; // Converter para String []
        lojas = (String[]) vLojas.toArray(lojas);
      }
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::lojas => "+lojas);
    }
    // The fourth element is cast straight to String and parsed. Text that is not a number, for
    // example "x", is rejected with ExcecaoParametroInvalido.
    if (paramsBusca.size() >= 4 && (paramsBusca.elementAt(3)!=null) ) {
      String opcString = (String) paramsBusca.elementAt(3);
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::parametro 4 = "+opcString);
      try {
        statusParaBusca = Integer.parseInt(opcString);
      } catch (NumberFormatException nfe) {
        CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::ERRO::parametro 4 = "+opcString);
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }

    String statusStr = null;
    // Maps the numeric status to the filter text the repository expects. Every value other than 1,
    // 2 or 3, including the default 4, sends a null filter, so the repository is not narrowed by
    // status.
    switch (statusParaBusca){
    case 1: statusStr = "Aberto"; break;
    case 2: statusStr = "Fechado"; break;
    case 3: statusStr = "Problema"; break;      
    default: statusStr = null;
    }
    
    Collection trs = null;
    // Finding no transactions is turned into an empty list, so the result builders below still run
    // and can show stores with no movement.
    try {
      trs = repTransacoes.buscaTransacoesLogFechamento(lojas, dataInicial, dataFinal, statusStr);
    } catch (ExcecaoObjetoInexistente e) {
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada");
      trs = new ArrayList();   
    }

    String templateAcaoFechamentoDia = ""; String templateAcaoConsistenciaVendas = "";

    // Both templates are read in one try block, so if the first key is missing the second is never
    // read. Whatever was not read stays "" and is still passed on to the builders.
    try {
      templateAcaoFechamentoDia = 
            ConstantesGenericaJScript.getDescricao("ACAO_FECHAMENTO_DIA");
      templateAcaoConsistenciaVendas =
            ConstantesGenericaJScript.getDescricao("ACAO_CONSISTENCIA_VENDAS");
    } catch (ExcecaoObjetoInexistente e) {
      e.printStackTrace();
    }
     
    // Localized labels for each status and the details text are resolved up front. Only the
    // all-statuses builder receives the four status labels, while the filtered builder receives
    // just the details text.
    String statusFechado = MensagensClient.getDescricao("STATUS_LOJA_FECHADA",parametrosInt.getLocale());
    String statusAberto = MensagensClient.getDescricao("STATUS_LOJA_EM_ABERTO",parametrosInt.getLocale());
    String statusSemMovto = MensagensClient.getDescricao("STATUS_LOJA_SEM_MOVTO",parametrosInt.getLocale());
    String statusProb = MensagensClient.getDescricao("STATUS_PROB",parametrosInt.getLocale());
    String detalhes = MensagensClient.getDescricao("DETALHES_TRANSACAO_FECHAMENTO",parametrosInt.getLocale());

    // Statuses 1 to 3 go to the filtered builder with the numeric status. Status 4 goes to the
    // builder that labels each store as open, closed, problem or without movement. Any other
    // number, for example 7, still runs the repository query and message lookups, then returns an
    // empty ResultQuery.
    if ((statusParaBusca==1) ||
        (statusParaBusca==2) ||
        (statusParaBusca==3)) {
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::antes de retornar resultquery - 1 2 ou 3");
      return defineResultQueryStatusAbertoFechadoProblema(lojas, dataInicial, dataFinal,trs,statusParaBusca,parametrosInt,detalhes, 
                                   templateAcaoFechamentoDia, templateAcaoConsistenciaVendas);
    } else if (statusParaBusca==4) {
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::antes de retornar resultquery - 4");      
      return defineResultQueryStatusTodos(lojas, dataInicial, dataFinal,trs,parametrosInt,statusAberto,statusFechado,statusProb,statusSemMovto,detalhes, 
                                  templateAcaoFechamentoDia, templateAcaoConsistenciaVendas);
    } else {
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::retornando resultquery vazia... - PROBLEMA.");            
      return new ResultQuery();
    }
  }  
 
  /**
   * Returns a two-element outer array whose inner arrays are both empty, with no database access.
   */
  public String[][] buscaAutorizadorasCombo() throws ExcecaoErroCAD {
    return new String[][]{{}, {}};
  }  
  
}
