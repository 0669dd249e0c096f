package com.fensaro.services.dal.relacional.statusOperador;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.statusOperador.StatusOperador;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.statusOperador.IntRepositorioStatusOperador;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Vector;

/**
 * STATUS OPERACAO
 * 
 * 
 * Esta classe faz executar as operacoes de persistencia no SGBDR
 */
public class RepositorioStatusOperadorRelacional extends RepositorioRelacionalGenerico implements IntRepositorioStatusOperador {

  /**
   * Binds this repository to the logical and physical database names used by the generic
   * relational base for templates and connections.
   */
  public RepositorioStatusOperadorRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {

    super(idfBancoLogico, idfBancoFisico);
  }





  /**
   * Indica o identificador da consulta <B>BUSCA_STATUS_OPERADOR</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String BUSCA_STATUS_OPERADOR = "BUSCA_STATUS_OPERADOR";

  /**
   * Indica o identificador da consulta <B>CONSULTA_STATUS_OPERADOR_IGUAL_ENTRADA</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String CONSULTA_STATUS_OPERADOR_IGUAL_ENTRADA = "CONSULTA_STATUS_OPERADOR_IGUAL_ENTRADA";

  /**
   * Indica o identificador da consulta <B>CONSULTA_STATUS_OPERADOR_CONCORRE_ENTRADA_OFF</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String CONSULTA_STATUS_OPERADOR_CONCORRE_ENTRADA_OFF = "CONSULTA_STATUS_OPERADOR_CONCORRE_ENTRADA_OFF";

  /**
   * Indica o identificador da consulta <B>VERIFICA_STATUS_OPERADOR_CONFIRMADO_ENTRADA_OFF</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String VERIFICA_STATUS_OPERADOR_CONFIRMADO_ENTRADA_OFF = "VERIFICA_STATUS_OPERADOR_CONFIRMADO_ENTRADA_OFF";

  /**
   * Indica o identificador da consulta <B>VERIFICA_USUARIO_RET_NAO_POSSUI_ACESSO</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String VERIFICA_USUARIO_RET_NAO_POSSUI_ACESSO = "VERIFICA_USUARIO_RET_NAO_POSSUI_ACESSO";

  /**
   * Indica o identificador da atualizacao <B>ATUALIZA_STATUS_OPERADOR_DESBLOQUEIO</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String ATUALIZA_STATUS_OPERADOR_DESBLOQUEIO = "ATUALIZA_STATUS_OPERADOR_DESBLOQUEIO";

  /**
   * Indica o identificador da atualizacao <B>LIMPA_CONFIRMACAO_SENHA_ENTRADA_OFF</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String LIMPA_CONFIRMACAO_SENHA_ENTRADA_OFF = "LIMPA_CONFIRMACAO_SENHA_ENTRADA_OFF";

  /**
   * Indica o identificador da atualizacao <B>CONFIRMA_SENHA_ENTRADA_OFF</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String CONFIRMA_SENHA_ENTRADA_OFF = "CONFIRMA_SENHA_ENTRADA_OFF";

  /**
   * Indica o identificador da inclusao <B>INCLUI_STATUS_OPERADOR</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String INCLUI_STATUS_OPERADOR = "INCLUI_STATUS_OPERADOR";

  /**
   * Indica o identificador da exclusao <B>EXCLUI_STATUS_OPERADOR</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String EXCLUI_STATUS_OPERADOR = "EXCLUI_STATUS_OPERADOR";

  /**
   * Indica o identificador da busca <B>BUSCA_HISTORICO_ACESSO_OPERADOR</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String BUSCA_HISTORICO_ACESSO_OPERADOR = "BUSCA_HISTORICO_ACESSO_OPERADOR";

  /**
   * Indica o identificador da busca <B>BUSCA_HISTORICO_DESBLOQUEIO_OPERADOR</B> no arquivo de propriedades de acesso a base de dados.
   */
  private static final String BUSCA_HISTORICO_DESBLOQUEIO_OPERADOR = "BUSCA_HISTORICO_DESBLOQUEIO_OPERADOR";

  /**
   * Indica o atributo CODIGO_USUARIO.
   */
  private final String CODIGO_USUARIO = "CODIGO_USUARIO";

  /**
   * Indica o atributo NOME_USUARIO.
   */
  private final String NOME_USUARIO = "NOME_USUARIO";

  /**
   * Indica o atributo TIPO_OPERACAO.
   */
  private final String TIPO_OPERACAO = "TIPO_OPERACAO";

  /**
   * Indica o atributo NUMERO_LOJA.
   */
  private final String NUMERO_LOJA = "NUMERO_LOJA";

  /**
   * Indica o atributo CODIGO_COMPONENTE.
   */
  private final String CODIGO_COMPONENTE = "CODIGO_COMPONENTE";

  /**
   * Indica o atributo DATA_HORA_ATUALIZACAO.
   */
  private final String DATA_HORA_ATUALIZACAO = "DATA_HORA_ATUALIZACAO";

  /**
   * Indica o atributo CODIGO_USUARIO_AUT.
   */
  private final String CODIGO_USUARIO_AUT = "CODIGO_USUARIO_AUT";

  /**
   * Indica o atributo CODIGO_USUARIO_RET.
   */
  private final String CODIGO_USUARIO_RET = "CODIGO_USUARIO_RET";

  /**
   * Indica o valor default para o atributo CODIGO_EMPRESA.
   */
  private final String CODIGO_EMPRESA_DEFAULT = "00001";

  /**
   * Indica o valor do atributo TIPO_OPERACAO para desbloqueio.
   */
  private static final char TIPO_OPERACAO_DESBLOQUEIO = 'D';

  /**
   * Indica o valor do atributo TIPO_OPERACAO para Saida.
   */
  private static final char TIPO_OPERACAO_SAIDA = 'S';



  /**
   * Fills the nine insert parameters from the object; the statement must already be prepared from
   * INCLUI_STATUS_OPERADOR.
   */
  private void setCamposInclusao(StatusOperador statusOperador, PreparedStatement ps) throws Exception {

    int coluna = 1;

    // Bind order must match the INCLUI_STATUS_OPERADOR template column for column; the company
    // code is always the fixed default rather than a value from the object.
    ps.setString(coluna++, statusOperador.getCodigoUsuario());
    ps.setString(coluna++, String.valueOf(statusOperador.getTipoOperacao()));
    ps.setString(coluna++, CODIGO_EMPRESA_DEFAULT);
    ps.setString(coluna++, statusOperador.getNumeroLoja());
    ps.setString(coluna++, statusOperador.getCodigoComponente());
    ps.setTimestamp(coluna++, new Timestamp(statusOperador.getDataHoraAtualizacao().valorMilissegundos()));
    ps.setString(coluna++, statusOperador.getCodigoUsuarioRet());
    ps.setString(coluna++, statusOperador.getCodigoUsuarioAut());
    // Defaults to "N" so the insert still has a value when reading the concurrency flag throws;
    // any exception from getConcorreEntOFF is swallowed.
    String concorreEntOFF = "N";
    try {
      // The boolean is stored as the single characters "S" or "N".
      concorreEntOFF = statusOperador.getConcorreEntOFF() ? "S" : "N";
    } catch (Exception e) {

    }
    ps.setString(coluna++, concorreEntOFF);
  }



  /**
   * Prepares the unlock update from the auto-begin statement and binds it; the passed-in ps is
   * ignored and replaced, so callers must use the returned statement.
   */
  private PreparedStatement setCamposAlteracao(StatusOperador statusOperador, PreparedStatement ps, StatementAutoBegin stmtAutoBegin) throws Exception {

    // The default update time is the current date combined with the current hour, built before the
    // template is fetched; it is only kept for unlock operations.
    Data dataAtual = new Data();
    Timestamp dataHoraEntrada = new Timestamp(statusOperador.getDataHoraAtualizacao().valorMilissegundos());
    dataAtual.setHora(new Hora());
    Timestamp dataHoraAtualizacao = new Timestamp(dataAtual.valorMilissegundos());

    ps = stmtAutoBegin.getPreparedStatement(getTemplate(ATUALIZA_STATUS_OPERADOR_DESBLOQUEIO));


    // For any operation other than unlock ('D'), the timestamp written as the update time is taken
    // from the exit time of the object instead of the current clock, so getDataHoraSaida() must be
    // non-null in that case or a NullPointerException becomes ExcecaoNaoLocal in atualiza.
    if (statusOperador.getTipoOperacao() != TIPO_OPERACAO_DESBLOQUEIO) {
      dataHoraAtualizacao = new Timestamp(statusOperador.getDataHoraSaida().valorMilissegundos());
      dataHoraEntrada = new Timestamp(statusOperador.getDataHoraAtualizacao().valorMilissegundos());
    }



    int coluna = 1;

    // Bind order must match the ATUALIZA_STATUS_OPERADOR_DESBLOQUEIO template: operation type,
    // back-office user, update time, entry time, then the four key columns user, company, store
    // and component.
    ps.setString(coluna++, String.valueOf(statusOperador.getTipoOperacao()));
    ps.setString(coluna++, statusOperador.getCodigoUsuarioRet());
    ps.setTimestamp(coluna++, dataHoraAtualizacao);
    if (dataHoraEntrada != null) {
      ps.setTimestamp(coluna++, dataHoraEntrada);
    }

    // The key columns start at position 5 because dataHoraEntrada is always assigned above, so the
    // optional bind never shifts them.
    ps.setString(coluna++, statusOperador.getCodigoUsuario());
    ps.setString(coluna++, CODIGO_EMPRESA_DEFAULT);
    ps.setString(coluna++, statusOperador.getNumeroLoja());
    ps.setString(coluna++, statusOperador.getCodigoComponente());

    return ps;
  }




  /**
   * Prepares CONFIRMA_SENHA_ENTRADA_OFF directly on the given connection so it runs inside the
   * caller's manual transaction; the passed-in ps is replaced.
   */
  private PreparedStatement setCamposConfirmaSenha(StatusOperador statusOperador, PreparedStatement ps, Connection con, String pConfirmacao) throws Exception {

    ps = con.prepareStatement(getTemplate(CONFIRMA_SENHA_ENTRADA_OFF));
     int coluna = 1;

    // The confirmation flag comes first, followed by the entry timestamp and the user, store and
    // component that identify the row.
    ps.setString(coluna++, pConfirmacao);
    ps.setTimestamp(coluna++, new Timestamp(statusOperador.getDataHoraAtualizacao().valorMilissegundos()));
    ps.setString(coluna++, statusOperador.getCodigoUsuario());
    ps.setString(coluna++, statusOperador.getNumeroLoja());
    ps.setString(coluna++, statusOperador.getCodigoComponente());

    return ps;
  }

  /**
   * Prepares the clearing update from the auto-begin statement; the flag is always reset to "N"
   * for the user and entry timestamp of the object.
   */
  private PreparedStatement setCamposLimpaConfirmacaoSenha(StatusOperador statusOperador, PreparedStatement ps, StatementAutoBegin stmtAutoBegin) throws Exception {

    ps = stmtAutoBegin.getPreparedStatement(getTemplate(LIMPA_CONFIRMACAO_SENHA_ENTRADA_OFF));

    int coluna = 1;

    ps.setString(coluna++, "N");
    ps.setString(coluna++, statusOperador.getCodigoUsuario());
    ps.setTimestamp(coluna++, new Timestamp(statusOperador.getDataHoraAtualizacao().valorMilissegundos()));

    return ps;
  }



  /**
   * Este metodo pesquisa o StatusOperador de entrada de um operador para verificar se o operador tem permissao para entrar
   * utilizando o PDV.
   * 
   * @param statusOperador StatusOperador para operacao da consulta identificadora
   * @return StatusOperador Objeto do tipo StatusOperador encontrado. Em caso de erros, o retorno eh nulo.
   * @exception ExcecaoErroCAD Foi gerada alguma excecao do CAD
   */
  public StatusOperador pesquisaStatusOperadorEntradaOperador(StatusOperador statusOperador) throws ExcecaoErroCAD {

    StatusOperador statusOperadorPesquisado = null;


    // A null argument is rejected before any connection is taken, so no auto-begin release is
    // needed.
    if (statusOperador == null)
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for statusOperador in EXISTS operation"));


    PreparedStatement psConsulta = null;
    ResultSet resConsulta = null;
    // Habilitar o auto-begin
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;

    try {
      psConsulta = stmtAutoBegin.getPreparedStatement(getTemplate(CONSULTA_STATUS_OPERADOR_IGUAL_ENTRADA));

      psConsulta.setString(1, statusOperador.getCodigoUsuario());


      resConsulta = psConsulta.executeQuery();

      // Only the first row is used; further matches are ignored and no row yields null.
      if (resConsulta.next())
        statusOperadorPesquisado = getObjeto(resConsulta);

    } catch (SQLException e) {

      // SQL errors leave consOK true, so the release treats them like a normal search once the
      // mapped exception propagates.
      getTratadorErrosSql().levantaExcecaoMapeada("", e);
    }

    catch (Exception e) {
      // Any other failure is flagged so the auto-begin release knows the query did not complete.
      consOK = false;
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {

      // Fechar o resultset da consulta
      closeResultSet(resConsulta);

      // Fechar a consulta
      closeStatement(psConsulta);

      // Tratar a liberacao da conexao (janela stmtautobegin)
      procAutoBeginBusca(autoBegin, consOK);
    }

    return statusOperadorPesquisado;
  }


  /**
   * Este metodo pesquisa o StatusOperador de entrada de um operador verificar se o operador acabou de fazer entrada (concorrencia).
   * utilizando o PDV em outra loja (que estah no mesmo servidor)
   * 
   * @param statusOperador StatusOperador para operacao da consulta identificadora
   * @return Collection com os objetos do tipo StatusOperador encontrados.
   * @exception ExcecaoErroCAD Foi gerada alguma excecao do CAD
   */
  public Collection pesquisaStatusOperadorConcorreEntradaOFF(StatusOperador statusOperador) throws ExcecaoErroCAD {


    Collection colecao = new Vector();

    if (statusOperador == null)
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for statusOperador in EXISTS operation"));


    PreparedStatement psConsulta = null;
    ResultSet resConsulta = null;
    // Habilitar o auto-begin
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;

    try {
      psConsulta = stmtAutoBegin.getPreparedStatement(getTemplate(CONSULTA_STATUS_OPERADOR_CONCORRE_ENTRADA_OFF));

      psConsulta.setString(1, statusOperador.getCodigoUsuario());

      // The entry timestamp narrows the search to entries concurrent with this one; an empty
      // collection is returned when none match.
      psConsulta.setTimestamp(2, new Timestamp(statusOperador.getDataHoraAtualizacao().valorMilissegundos()));



      resConsulta = psConsulta.executeQuery();

      while (resConsulta.next()) {
        colecao.add(getObjeto(resConsulta));
      }

    } catch (SQLException e) {

      getTratadorErrosSql().levantaExcecaoMapeada("", e);
    }

    catch (Exception e) {
      consOK = false;
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {

      // Fechar o resultset da consulta
      closeResultSet(resConsulta);

      // Fechar a consulta
      closeStatement(psConsulta);

      // Tratar a liberacao da conexao (janela stmtautobegin)
      procAutoBeginBusca(autoBegin, consOK);
    }

    return colecao;
  }


  /**
   * Este metodo verifica se o usuario da retaguarda informou o codigo do operador no pdv
   * 
   * @param statusOperador StatusOperador para operacao da consulta identificadora
   * @return StatusOperador Objeto do tipo StatusOperador encontrado. Em caso de erros, o retorno eh nulo.
   * @exception ExcecaoErroCAD Foi gerada alguma excecao do CAD
   */
  private StatusOperador verificaConfirmacaoSenhaEntradaOFF(StatusOperador statusOperador) throws ExcecaoErroCAD {

    StatusOperador statusOperadorConfirmado = null;


    if (statusOperador == null)
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for statusOperador in EXISTS operation"));


    PreparedStatement psConsulta = null;
    ResultSet resConsulta = null;
    // Habilitar o auto-begin
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;

    try {
      psConsulta = stmtAutoBegin.getPreparedStatement(getTemplate(VERIFICA_STATUS_OPERADOR_CONFIRMADO_ENTRADA_OFF));


      psConsulta.setString(1, statusOperador.getCodigoUsuario());
      psConsulta.setTimestamp(2, new Timestamp(statusOperador.getDataHoraAtualizacao().valorMilissegundos()));


      resConsulta = psConsulta.executeQuery();

      // Only the first confirmed row is returned; none gives null.
      if (resConsulta.next())
        statusOperadorConfirmado = getObjeto(resConsulta);

    } catch (SQLException e) {

      getTratadorErrosSql().levantaExcecaoMapeada("", e);
    }

    catch (Exception e) {
      consOK = false;
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {

      // Fechar o resultset da consulta
      closeResultSet(resConsulta);

      // Fechar a consulta
      closeStatement(psConsulta);

      // Tratar a liberacao da conexao (janela stmtautobegin)
      procAutoBeginBusca(autoBegin, consOK);
    }

    return statusOperadorConfirmado;
  }

  /**
   * Este metodo registra a confirmacao do codigo do operador no pdv pelo usuario da retaguarda
   * 
   * @param statusOperador StatusOperador para operacao da consulta identificadora
   * @return StatusOperador Objeto do tipo StatusOperador ja confirmado encontrado antes da atualizacao.
   * @exception ExcecaoErroCAD Foi gerada alguma excecao do CAD
   * @exception ExcecaoNaoLocal Ocorreu uma excecao nao-local do CAD.
   */
  public StatusOperador confirmaSenhaEntradaOFF(StatusOperador statusOperador) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal {

    StatusOperador statusOperadorConfirmado = null;


    if (statusOperador == null)
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for statusOperador in EXISTS operation"));


    ResultSet resConfirmado = null;
    PreparedStatement psConfirma = null;
    String pConfirmacao = "N";

    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

    try {

      // get the  connection
      Connection con = stmtAutoBegin.getConnection();
      // start transaction
      con.setAutoCommit(false);

      // This nested lookup goes through its own auto-begin handling while auto-commit is off on
      // the shared connection.
      statusOperadorConfirmado = verificaConfirmacaoSenhaEntradaOFF(statusOperador);
      // No earlier confirmation means this call sets the flag to "S"; when one already exists the
      // flag is written as "N", so a second confirmation toggles it off.
      if (statusOperadorConfirmado == null) {
        pConfirmacao = "S"; // Sem confirmacao anterior, o campo CONFIRMACAO_SENHA_ENTRADA_OFF eh atualizado com S.
      }

      psConfirma = setCamposConfirmaSenha(statusOperador, psConfirma, con, pConfirmacao);
      psConfirma.executeUpdate();
      // Commit happens before auto-commit is restored; on failure the rollback below goes through
      // the logical database factory rather than this connection, and rollback errors are ignored
      // so the original error is the one reported.
      con.commit();
      con.setAutoCommit(true);

    } catch (SQLException e) {
      try {
        FabricaDALEP.getBancoEP().rollbackTransaction();
      } catch (Exception e2) {}
      // The mapped SQL exception is expected to be thrown here; if it returns normally the method
      // returns whatever confirmation was read.
      getTratadorErrosSql().levantaExcecaoMapeada("", e);
    }

    catch (Exception e) {
      try {
        FabricaDALEP.getBancoEP().rollbackTransaction();
      } catch (Exception e2) {}
      throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
    } finally {

      // Fechar o resultset da consulta
      closeResultSet(resConfirmado);

      // Fechar a consulta
      closeStatement(psConfirma);
    }

    // Returns the confirmation found before the update, or null when this call was the first to
    // confirm.
    return statusOperadorConfirmado;
  }


  /**
   * Este metodo limpa a confirmacao do usuario da retaguarda do codigo do operador no pdv
   * 
   * @param statusOperador StatusOperador para operacao da consulta identificadora
   * @return boolean true se a confirmacao estiver limpa
   * @exception ExcecaoErroCAD Foi gerada alguma excecao do CAD
   */
  public boolean limpaConfirmacaoSenhaEntradaOFF(StatusOperador statusOperador) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal {
    boolean limpou = false;
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

    PreparedStatement psUpdate = null;

    int rows = 0;
    try {
      psUpdate = setCamposLimpaConfirmacaoSenha(statusOperador, psUpdate, stmtAutoBegin);
      rows = psUpdate.executeUpdate();
      limpou = true;
    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada("", e);
    }

    catch (Exception e) {
      throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
    } finally {
      closeStatement(psUpdate);
      closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
    }

    // Zero affected rows means nothing was cleared, so false is returned even though the update
    // ran without error.
    if (rows == 0) {
      limpou = false;
    }
    return limpou;
  }




  /**
   * Atualiza o status do operador da retaguarda e, em caso de saida, exclui a linha correspondente na base.
   * 
   * @param statusOperador Objeto tipo StatusOperador com a informacoes a serem alteradas.
   * @exception ExcecaoErroCAD Ocorreu uma excecao do CAD.
   * @exception ExcecaoObjetoJaExistente Ja existe um objeto com estas caracteristicas.
   * @exception ExcecaoObjetoInexistente Nao existe nenhum objeto com estas caracteristicas.
   * @exception ExcecaoNaoLocal Ocorreu uma excecao nao-local do CAD.
   */
  public void atualizaStatusOperador(StatusOperador statusOperador) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal, ExcecaoObjetoJaExistente {

    if (statusOperador == null) {
      throw new ExcecaoNaoLocal(new ExcecaoLocal("Null value for StatusOperador in UPDATE operation"));
    }

    // The row is deleted only when the update touched at least one row and the operation is exit
    // ('S'); an unlock or a zero-row update leaves the row in place.
    if (atualiza(statusOperador) && statusOperador.getTipoOperacao() == TIPO_OPERACAO_SAIDA) {
      exclui(statusOperador);
    }
  }

  /**
   * Deletes the status row matching user and entry timestamp; the row count is only logged, so
   * deleting nothing is not an error.
   */
  private void exclui(StatusOperador statusOperador) throws ExcecaoErroCAD, ExcecaoNaoLocal {

    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

    PreparedStatement psDelete = null;

    int rows = 0;

    try {
      psDelete = stmtAutoBegin.getPreparedStatement(getTemplate(EXCLUI_STATUS_OPERADOR));

      psDelete.setString(1, statusOperador.getCodigoUsuario());
      psDelete.setTimestamp(2, new Timestamp(statusOperador.getDataHoraAtualizacao().valorMilissegundos()));

      rows = psDelete.executeUpdate();

      CSIDebug.println("repStatusOperador::exclui()::rows: " + rows);

    } catch (SQLException e) {
      CSIDebug.println(e);
      getTratadorErrosSql().levantaExcecaoMapeada("", e);
    }

    catch (Exception e) {

      CSIDebug.println(e);
      throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
    } finally {

      // Fechar o update
      closeStatement(psDelete);

      // Tratar a liberacao da conexao (janela stmtautobegin)
      closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
    }
  }


  /**
   * Runs the unlock update and returns true only when at least one row was changed; SQL errors are
   * mapped with the insert error rules, which may raise ExcecaoObjetoJaExistente.
   */
  private boolean atualiza(StatusOperador statusOperador) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal, ExcecaoObjetoJaExistente {
    boolean atualizou = false;

    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

    PreparedStatement psUpdate = null;

    int rows = 0;

    try {
      psUpdate = setCamposAlteracao(statusOperador, psUpdate, stmtAutoBegin);

      rows = psUpdate.executeUpdate();
      atualizou = true;
    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
    }

    catch (Exception e) {
      throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
    } finally {

      closeStatement(psUpdate);
      // Tratar a liberacao da conexao (janela stmtautobegin)
      closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
    }

    // A successful statement that matched no rows is reported as false, which stops
    // atualizaStatusOperador from deleting.
    if (rows == 0) {
      atualizou = false;

    }
    return atualizou;
  }



  /**
   * Inclui o status de entrada do operador da retaguarda na base.
   * 
   * @param statusOperador Objeto tipo StatusOperador a ser incluso.
   * @exception ExcecaoErroCAD Ocorreu uma excecao do CAD.
   * @exception ExcecaoObjetoJaExistente Ja existe um objeto com estas caracteristicas.
   * @exception ExcecaoObjetoInexistente Nao existe nenhum objeto com estas caracteristicas.
   * @exception ExcecaoNaoLocal Ocorreu uma excecao nao-local do CAD.
   */
  public void incluiStatusOperador(StatusOperador statusOperador) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente, ExcecaoNaoLocal {

    if (statusOperador == null)
      throw new ExcecaoNaoLocal(new ExcecaoLocal("Null value for StatusOperador in UPDATE operation"));

    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    PreparedStatement psUpdate = null;

    int rows = 0;

    try {
      psUpdate = stmtAutoBegin.getPreparedStatement(getTemplate(INCLUI_STATUS_OPERADOR));
      setCamposInclusao(statusOperador, psUpdate);


      rows = psUpdate.executeUpdate();
    } catch (SQLException e) {
      // Insert-specific mapping lets a duplicate key surface as ExcecaoObjetoJaExistente.
      getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
    }

    catch (Exception e) {
      throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
    } finally {

      closeStatement(psUpdate);
      // Tratar a liberacao da conexao (janela stmtautobegin)
      closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
    }

    // An insert reporting zero rows is treated as the object not existing and raises
    // ExcecaoObjetoInexistente.
    if (rows == 0)

      throw new ExcecaoObjetoInexistente();
  }



  /**
   * Builds a StatusOperador from the current row; text columns are trimmed and null stays null,
   * and the exit time is always left null.
   */
  private StatusOperador getObjeto(ResultSet rs) throws Exception {

    String codigoUsuario = rs.getString(CODIGO_USUARIO);
    codigoUsuario = codigoUsuario == null ? null : codigoUsuario.trim();
    CSIDebug.println("RepositorioUsuarioRelacional::getObjeto()::codigoUsuario: " + codigoUsuario);

    String nomeUsuario = rs.getString(NOME_USUARIO);
    nomeUsuario = nomeUsuario == null ? null : nomeUsuario.trim();
    CSIDebug.println("RepositorioUsuarioRelacional::getObjeto()::nomeUsuario: " + nomeUsuario);

    char tipoOperacao = 'E';
    // A null TIPO_OPERACAO column falls back to 'E'; otherwise only the first character of the
    // stored value is kept, so a value such as "SX" is read as 'S'.
    tipoOperacao = rs.getString(TIPO_OPERACAO) == null ? tipoOperacao : rs.getString(TIPO_OPERACAO).charAt(0);
    CSIDebug.println("RepositorioUsuarioRelacional::getObjeto()::TIPO_OPERACAO: " + tipoOperacao);

    String numeroLoja = rs.getString(NUMERO_LOJA);
    numeroLoja = numeroLoja == null ? null : numeroLoja.trim();
    CSIDebug.println("RepositorioUsuarioRelacional::getObjeto()::numeroLoja: " + numeroLoja);

    String codigoComponente = rs.getString(CODIGO_COMPONENTE);
    codigoComponente = codigoComponente == null ? null : codigoComponente.trim();
    CSIDebug.println("RepositorioUsuarioRelacional::getObjeto()::codigoComponente: " + codigoComponente);

    Data dataHoraAtualizacao = ConversorTiposBanco.transformaDataComHora(rs.getTimestamp(DATA_HORA_ATUALIZACAO));
    dataHoraAtualizacao = dataHoraAtualizacao == null ? null : dataHoraAtualizacao;
    CSIDebug.println("RepositorioUsuarioRelacional::getObjeto()::dataHoraAtualizacao: " + dataHoraAtualizacao);

    // The value read from CODIGO_USUARIO_AUT is stored through setCodigoUsuarioRet, and
    // CODIGO_USUARIO_RET through setCodigoUsuarioAut below.
    String codigoUsuarioRet = rs.getString(CODIGO_USUARIO_AUT);
    codigoUsuarioRet = codigoUsuarioRet == null ? null : codigoUsuarioRet.trim();
    CSIDebug.println("RepositorioUsuarioRelacional::getObjeto()::codigoUsuarioRet: " + codigoUsuarioRet);

    String codigoUsuarioAut = rs.getString(CODIGO_USUARIO_RET);
    codigoUsuarioAut = codigoUsuarioAut == null ? null : codigoUsuarioAut.trim();
    CSIDebug.println("RepositorioUsuarioRelacional::getObjeto()::codigoUsuarioAut: " + codigoUsuarioAut);


    // Column values must be present in every query template that feeds getObjeto, or getString by
    // name fails.
    StatusOperador statusOperador = new StatusOperador(codigoUsuario, numeroLoja, codigoComponente, dataHoraAtualizacao, null, tipoOperacao);

    statusOperador.setNomeUsuario(nomeUsuario);
    statusOperador.setCodigoUsuarioRet(codigoUsuarioRet);
    statusOperador.setCodigoUsuarioAut(codigoUsuarioAut);


    return statusOperador;
  }



  /**
   * Este metodo retorna os dados do Operador.
   * 
   * @exception ExcecaoErroCAD Foi gerada alguma excecao do CAD
   * @exception ExcecaoObjetoInexistente Nenhum status foi encontrado
   */
  public Collection buscaStatusOperador(String matriculaOper, String matriculaUsuarioRetaguarda) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

    StatusOperador statusOperador = null;

    Collection colecao = new Vector();

    if (matriculaOper == null || matriculaUsuarioRetaguarda == null)
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for operador ou usu\u00e1rio da retaguarda in SEARCH BY DESCRIPTION operation"));

    PreparedStatement psBusca = null;
    ResultSet resBusca = null;
    // Habilitar o auto-begin
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;
    boolean existe = false;
    try {

      psBusca = stmtAutoBegin.getPreparedStatement(getTemplate(BUSCA_STATUS_OPERADOR));

      psBusca.setString(1, matriculaOper);
      psBusca.setString(2, matriculaUsuarioRetaguarda);


      resBusca = psBusca.executeQuery();

      while (resBusca.next()) {
        statusOperador = getObjeto(resBusca);
        colecao.add(statusOperador);

        existe = true;
      }

      // An empty result marks the query as not OK for the auto-begin release, then raises
      // ExcecaoObjetoInexistente after cleanup.
      if (!existe)
        consOK = false;

    } catch (SQLException e) {

      getTratadorErrosSql().levantaExcecaoMapeada("", e);
      // Returns null only if the mapped SQL error handler does not throw.
      return null;
    }

    catch (Exception e) {
      consOK = false;
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {


      // Fechar o resultset da consulta
      closeResultSet(resBusca);

      // Fechar a consulta
      closeStatement(psBusca);

      // Tratar a liberacao da conexao (janela stmtautobegin)
      procAutoBeginBusca(autoBegin, consOK);


    }

    // The empty case is raised after the finally block so the statement and connection are
    // released first.
    if (!existe) {
      throw new ExcecaoObjetoInexistente();
    }

    return colecao;

  }



  /**
   * Este metodo verifica se o codigo de usuario informado no logon do pdv esta associado a loja do pdv.
   * 
   * @exception ExcecaoErroCAD Foi gerada alguma excecao do CAD
   */
  public boolean verificaUsuarioRetPossuiAcessoLojaOperador(String matriculaOper, String matriculaUsuarioRetaguarda) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

    boolean possuiAcesso = true;


    if (matriculaOper == null || matriculaUsuarioRetaguarda == null)
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for operador ou usu\u00e1rio da retaguarda in SEARCH BY DESCRIPTION operation"));

    PreparedStatement psBusca = null;
    ResultSet resBusca = null;
    // Habilitar o auto-begin
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;

    try {

      psBusca = stmtAutoBegin.getPreparedStatement(getTemplate(VERIFICA_USUARIO_RET_NAO_POSSUI_ACESSO));

      psBusca.setString(1, matriculaOper);
      psBusca.setString(2, matriculaUsuarioRetaguarda);

      resBusca = psBusca.executeQuery();

      // The query looks for a denial, so any returned row means the back-office user has no
      // access; no row keeps the default true.
      if (resBusca.next()) {
        possuiAcesso = false;
      }

      // A denial is passed to the auto-begin release as a failed query, the same as an empty
      // search elsewhere.
      if (!possuiAcesso)
        consOK = false;

    } catch (SQLException e) {

      getTratadorErrosSql().levantaExcecaoMapeada("", e);
    }

    catch (Exception e) {
      consOK = false;
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {


      // Fechar o resultset da consulta
      closeResultSet(resBusca);

      // Fechar a consulta
      closeStatement(psBusca);

      // Tratar a liberacao da conexao (janela stmtautobegin)
      procAutoBeginBusca(autoBegin, consOK);


    }

    return possuiAcesso;

  }


  /**
   * Este metodo retorna a quantidade de registros de historico de acesso do operador no periodo.
   * 
   * @exception ExcecaoErroCAD Foi gerada alguma excecao do CAD
   */
  public int verificaHistoricoAcessoOperador(String matriculaOper, Timestamp dataInicial, Timestamp dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

    boolean existe = false;
    int quantidade = 0;

    if (matriculaOper == null || dataInicial == null || dataFinal == null)
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for operador ou data inicial ou data final in SEARCH BY DESCRIPTION operation"));

    PreparedStatement psBusca = null;
    ResultSet resBusca = null;
    // Habilitar o auto-begin
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;

    try {

      psBusca = stmtAutoBegin.getPreparedStatement(getTemplate(BUSCA_HISTORICO_ACESSO_OPERADOR));

      psBusca.setString(1, matriculaOper);

      psBusca.setTimestamp(2, dataInicial);
      psBusca.setTimestamp(3, dataFinal);

      resBusca = psBusca.executeQuery();

      // Rows are counted one by one on the client; the result is 0 when nothing matches in the
      // period.
      while (resBusca.next()) {
        quantidade++;
        existe = true;
      }

      // An empty period is reported to the auto-begin release as not OK but still returns 0 rather
      // than throwing.
      if (!existe)
        consOK = false;

    } catch (SQLException e) {

      getTratadorErrosSql().levantaExcecaoMapeada("", e);
    }

    catch (Exception e) {
      consOK = false;
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {


      // Fechar o resultset da consulta
      closeResultSet(resBusca);

      // Fechar a consulta
      closeStatement(psBusca);

      // Tratar a liberacao da conexao (janela stmtautobegin)
      procAutoBeginBusca(autoBegin, consOK);


    }

    return quantidade;

  }

  /*
   * Obtem uma conexao a partir do auto-begin.
   */
  public Connection retornaConexao() {

    Connection conn = null;
    StatementAutoBegin stmtAutBegin;

    try {
      // Returns null when the auto-begin statement cannot supply a connection; the error is only
      // logged.
      stmtAutBegin = getStatementAutoBegin();
      conn = stmtAutBegin.getConnection();

    } catch (ExcecaoErroCAD e) {
      CSIDebug.println("RepositorioRelatorioDePontosFCard :: listaLojas --> ExceptionLocal e : linha 129" + e);
    }


    return conn;
  }

  /*
   * Confirma a transacao em andamento.
   */
  public void fechaConexao(Connection conn) {




    try {
      // Commits the transaction of this repository's logical and physical database; the connection
      // argument is not used, and both failure cases are only logged.
      getAcopladorAPIRel().commitTransaction(getIdfBancoFisico(), getIdfBancoLogico());


    } catch (ExcecaoCADFatal e) {
      CSIDebug.println("RepositorioRelatorioDePontosFCard :: listaLojas --> ExceptionLocal" + " e -->" + e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
      CSIDebug.println("RepositorioRelatorioDePontosFCard :: listaLojas --> " + "ExcecaoCADNaoHaTransacaoEmAndamento e1 --> " + e1);
    }






  }

  /**
   * Este metodo retorna a quantidade de registros de historico de desbloqueio do operador no periodo.
   * 
   * @exception ExcecaoErroCAD Foi gerada alguma excecao do CAD
   */


  public int buscaHistoricoDesbloqueioOperadorPDV(String matriculaOper, String matriculaUsuarioRetaguarda, String loja, String pdv, Timestamp dataInicial, Timestamp dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

    boolean existe = false;
    int quantidade = 0;

    // Only store and dates are required; the operator, back-office user and PDV may be null and
    // are bound as given.
    if (loja == null || dataInicial == null || dataFinal == null)
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for loja ou data inicial ou data final in SEARCH BY DESCRIPTION operation"));

    PreparedStatement psBusca = null;
    ResultSet resBusca = null;
    // Habilitar o auto-begin
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    boolean consOK = true;

    try {

      psBusca = stmtAutoBegin.getPreparedStatement(getTemplate(BUSCA_HISTORICO_DESBLOQUEIO_OPERADOR));

      // Each of operator, back-office user and PDV is bound twice, so the template must use each
      // value in two placeholders in this exact order.
      psBusca.setString(1, matriculaOper);
      psBusca.setString(2, matriculaOper);
      psBusca.setString(3, matriculaUsuarioRetaguarda);
      psBusca.setString(4, matriculaUsuarioRetaguarda);

      psBusca.setTimestamp(5, dataInicial);
      psBusca.setTimestamp(6, dataFinal);

      psBusca.setString(7, loja);
      psBusca.setString(8, pdv);
      psBusca.setString(9, pdv);

      resBusca = psBusca.executeQuery();

      // The count is the number of matching rows, 0 when none are found.
      while (resBusca.next()) {
        quantidade++;
        existe = true;
      }

      if (!existe)
        consOK = false;

    } catch (SQLException e) {

      getTratadorErrosSql().levantaExcecaoMapeada("", e);
    }

    catch (Exception e) {
      consOK = false;
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    } finally {


      // Fechar o resultset da consulta
      closeResultSet(resBusca);

      // Fechar a consulta
      closeStatement(psBusca);

      // Tratar a liberacao da conexao (janela stmtautobegin)
      procAutoBeginBusca(autoBegin, consOK);


    }

    return quantidade;

  }



}
