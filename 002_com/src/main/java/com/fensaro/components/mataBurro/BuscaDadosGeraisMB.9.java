package com.fensaro.components.mataBurro;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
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

public class BuscaDadosGeraisMB {
  private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
  private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";

  private static String FORMAT_VENDEDOR = "FORMAT_VENDEDOR";
  /**
   * Vendedores (funcionarios com funcao "1")
   * @param parametrosInt
   * @return codigo e nome de cada vendedor
   */

  private ResultQuery buscaVendedores(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
    ResultQuery resposta = null;
    System.out.println("cheguei");
    resposta = new ResultQuery();
    System.out.println("Comecar banco de dados");
    /** Busca os sub-cadastros */
    CADBancoProdutos bd = null;
    try {

      CadastroUsuarios cadUsuario = this.getConcentradorCadastros().getCadastroUsuarios();
      bd = this.getConcentradorCadastros().getCadastroBancoProdutos();

      /** Inicia uma transacao */
      bd.beginTransaction(6);
      System.out.println("Passou por craicao de bds");
      Collection c = null;
      System.out.println("Vou buscar...");
      // An empty name is passed as the filter, so every user is fetched and the vendor filter is
      // applied in memory below.
      c = cadUsuario.buscaPorNome("",parametrosInt);
      System.out.println("Busquei.");
      bd.commitTransaction();

      System.out.println("Executou query");

      // The transaction is already committed here, so a failure while building rows is not covered
      // by the catches below and leaves nothing to roll back.
      Iterator interacao = c.iterator();
      while (interacao.hasNext()) {
        QueryLine linha = new QueryLine();
        Usuario u = (Usuario) interacao.next();
        // Only employees whose role code is "1" become rows; any other user is skipped, so an
        // empty result means no such employee was found.
        if ((u instanceof UsuarioFuncionario) &&
            (u.getFuncaoExercida().getCodigo().equals("1"))){
          DadoString dadoCodigo = new DadoString();
          dadoCodigo.setValor(u.getCodigo());
          linha.adicionaColuna(dadoCodigo);
          DadoString dadoNome = new DadoString();
          dadoNome.setValor(u.getNome());
          linha.adicionaColuna(dadoNome);
          resposta.adicionaLinha(linha);
        }
      }
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      // Column formatting is attached after the rows and must stay in step with them: the first
      // entry describes the code column (width 20), the second the name column (width 80), in the
      // same order the columns are added to each row.
      ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S" ,MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
      fila.incluiParametros(parametroCodigo);
      ParametrosFormatacao parametroNome = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S" ,MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
      fila.incluiParametros(parametroNome);
     resposta.setFilaParametrosFormatacao(fila);
      return resposta;
    }
    catch (ExcecaoCADFatal e) {
      // Rollback failures are swallowed so the original database exception is the one rethrown; bd
      // may still be null if fetching the registries failed.
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e) {
      // A missing object is treated as "no vendors": the caller gets an empty result with no
      // formatting queue instead of an error.
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      resposta = new ResultQuery();
      return resposta;
    }
    catch (ExcecaoDadoInvalido e) {
      // Invalid data also yields an empty result, but one that still carries the column
      // formatting, so the client can render empty headers; any failure while building that
      // formatting is ignored.
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      resposta = new ResultQuery();
      try{
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
        ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S" ,MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
        fila.incluiParametros(parametroCodigo);
        ParametrosFormatacao parametroNome = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S" ,MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
        fila.incluiParametros(parametroNome);
       resposta.setFilaParametrosFormatacao(fila);
      }catch (Exception ex){}
    }

    return resposta;
  }

  /**
   * Dispatches on the exact command string; an unknown command, or a null one, is not matched by
   * any branch and yields a null result rather than an exception.
   */
  public ResultQuery executeQuery(String comando, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    CSIDebug.println("#### BuscaDadosGeraisAV.executeQuery(...) ##INICIO##",1);
      ResultQuery resposta = null;

      CSIDebug.println("Vou executar query com comando: " + comando);

      CSIDebug.println("ConsultaDadosAV :: executeQuery -> INICIO",2);

      if (comando.equals("BUSCA_USUARIOS_POR_NOME")) {
        resposta = buscaUsuariosPorNome(parametros, parametrosInt);
      } else if (comando.equals("BUSCA_USUARIOS_POR_FUNCAO")) {
        resposta = buscaUsuariosPorFuncao(parametros, parametrosInt);
      } else if (comando.equals("BUSCA_VENDEDORES")) {
        CSIDebug.println("chegueinmnsd");
        resposta = buscaVendedores(parametrosInt);
      } else if (comando.equals("BUSCA_PRODUTO_POR_DESC")) {
        resposta = buscaProdutoPorDesc(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_AGREGADO_POR_DESC")) {
        resposta = buscaProdutoAgregadoPorDesc(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_ESPECIAL_POR_DESC")) {
        resposta = buscaProdutoEspecialPorDesc(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_CESTA_POR_DESC")) {
        resposta = buscaProdutoCestaPorDesc(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC")) {
        resposta = buscaProdutoNormalPorDesc(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC_PAGINADA")) {
        resposta = buscaProdutosNormaisPorDescPaginada(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_PRODUTO_POR_CA")) {
        resposta = buscaProdutoPorCA(parametros, parametrosInt);
      } else if (comando.equals("BUSCA_PRODUTO_POR_COD_EXTERNO")) {
        resposta = buscaProdutoPorCodExterno(parametros, parametrosInt);
      } else if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_CA")) {
        resposta = buscaProdutosNormaisPorCA(parametros, parametrosInt);
      }else if (comando.equals("BUSCA_TIPO_PRODUTO_POR_DESC")) {
        resposta = buscaTipoProdutoPorDesc(parametros, parametrosInt);
     }else if (comando.equals("BUSCA_CONSULTA_PEDIDO")) {
        resposta = buscaConsultaPedido(parametros, parametrosInt);
     }else if (comando.equals("BUSCA_PRODUTO_POR_DESC_PAGINADA")) {
        resposta = buscaProdutoPorDescPaginada(parametros, parametrosInt);
      }
       else if (comando.equals("BUSCA_VENDEDORES_POR_NOME")) {
        CSIDebug.println("#### BuscaDadosGeraisAV :: executeQuery -> Encontrei " + comando, 1);
        resposta = buscaVendedoresPorNome(parametros, parametrosInt);
        CSIDebug.println("#### BuscaDadosGeraisAV :: executeQuery -> Busquei resposta " + comando, 1);
      } else if (comando.equals("BUSCA_PRODUTO_SERIAL_NUMBER_PAGINADA")) {
        resposta = buscaProdutoSerialNumberPorDescPaginada(parametros, parametrosInt);
    } else if (comando.equals("BUSCA_LOJAS")) {
          resposta = buscaLojas(parametros, parametrosInt);
      } else if (comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC")) {
          resposta = buscaMercPorDesc(parametros, parametrosInt);
      }
      CSIDebug.println("#### BuscaDadosGeraisAV.executeQuery(...) ##FIM##", 1);
      return resposta;

  }
  public static void main(String[] args) {
  }


  /**
   * Returns code and name of employees with role code "1" whose name matches the first parameter,
   * optionally paginated. Database-level exceptions are rethrown as ExcecaoErroCAD.
   */
  private ResultQuery buscaVendedoresPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    for(int i=0; i<parametros.size(); i++)
      CSIDebug.println("parametros: "+i+" -> "+parametros.elementAt(i));
    String val = "";
    int qtde = 0;
    int inicio = 0;
    // Parameters are positional and all optional: 0 is the name filter, 1 the page size, 2 the
    // starting offset. A value of the wrong type at any present position is rejected before any
    // database work starts.
    if (parametros.size() >= 1) {
      if (parametros.elementAt(0) instanceof String)
        val = (String) parametros.elementAt(0);
      else
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
    }
    if (parametros.size() >= 2) {
      if (parametros.elementAt(1) instanceof Integer)
        qtde = (Integer) parametros.elementAt(1);
      else
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
    }
    // With only two parameters the offset stays 0, so the paginated search starts at the first
    // match.
    if (parametros.size() >= 3) {
      if (parametros.elementAt(2) instanceof Integer)
        inicio = (Integer) parametros.elementAt(2);
      else
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
    }
    ResultQuery resposta = new ResultQuery();
    /** Busca os sub-cadastros */
    CADBancoProdutos bd = null;
    try {

      CadastroUsuarios cadUsuario = this.getConcentradorCadastros().getCadastroUsuarios();
      bd = this.getConcentradorCadastros().getCadastroBancoProdutos();

      /** Inicia uma transacao */
      bd.beginTransaction(6);

      // The formatting queue is set before the search, so even the ExcecaoDadoInvalido path, which
      // returns this same object, keeps its column formatting; the ExcecaoObjetoInexistente path
      // replaces it with a bare result.
      resposta.setFilaParametrosFormatacao(createFilaParametrosFormatacao(FORMAT_VENDEDOR, parametrosInt));


      Collection c = null;
      // com quantidade e inicio, a busca e paginada
      if(parametros.size()>1)
      c = cadUsuario.buscaPorNome(val, qtde, inicio,parametrosInt);
      else
        c = cadUsuario.buscaPorNome(val,parametrosInt);
      bd.commitTransaction();

      // Paging is applied by the user search before this role filter, so a page may hold fewer
      // vendors than qtde, or none, even when more vendors exist further on.
      Iterator interacao = c.iterator();
      while (interacao.hasNext()) {
        QueryLine linha = new QueryLine();
        Usuario u = (Usuario) interacao.next();
        if ((u instanceof UsuarioFuncionario) &&
            (u.getFuncaoExercida().getCodigo().equals("1"))){
          DadoString dadoCodigo = new DadoString();
          dadoCodigo.setValor(u.getCodigo());
          linha.adicionaColuna(dadoCodigo);
          DadoString dadoNome = new DadoString();
          dadoNome.setValor(u.getNome());
          linha.adicionaColuna(dadoNome);
          resposta.adicionaLinha(linha);
        }
      }
      return resposta;
    }
    catch (ExcecaoCADFatal e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADOpcaoInvalida e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
      resposta = new ResultQuery();
      return resposta;
    }
    catch (ExcecaoDadoInvalido e) {
      try { bd.rollbackTransaction(); } catch(Exception e2) { }
    }
    return resposta;
  }



  private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";
  private static String CONSULTA_LA_HORA = "CONSULTA_LA_HORA";
  private static String CONSULTA_LA_TIPO_TRANSACAO = "CONSULTA_LA_TIPO_TRANSACAO";
  private static String CONSULTA_LA_LOJA = "CONSULTA_LA_LOJA";
  private static String CONSULTA_LA_NUMTRANS_VENDA = "CONSULTA_LA_NUMTRANS_VENDA";
  private static String CONSULTA_LA_PROCESSADA = "CONSULTA_LA_PROCESSADA";
  private static String CONSULTA_LA_RECEBIMENTOS = "CONSULTA_LA_RECEBIMENTOS";
  private static String CONSULTA_LA_STATUS = "CONSULTA_LA_STATUS";
  private static String CONSULTA_LA_STATUS_EXECUCAO = "CONSULTA_LA_STATUS_EXECUCAO";
  private static String CONSULTA_LA_TROCO = "CONSULTA_LA_TROCO";
  private static String CONSULTA_LA_VALOR_TOTAL = "CONSULTA_LA_VALOR_TOTAL";
  private static String CONSULTA_LA_VALOR_TOTAL_SANGRADO = "CONSULTA_LA_VALOR_TOTAL_SANGRADO";



}
