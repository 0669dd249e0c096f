/*
 * Reads summary data from a relational database and maps the rows into light query results,
 * payment and operation totals and product sales summaries, and saves operator performance
 * summaries. Every method fetches its SQL text by key from GerenciadorTemplateStatement or
 * getTemplate, binds parameters on a PreparedStatement, converts numeric columns to CSIBigDecimal
 * and closes its result sets and statements in finally blocks. SQLExceptions are passed with the
 * statement text to getTratadorErrosSql().levantaExcecaoMapeada, and other failures are wrapped in
 * ExcecaoErroCAD. The public queries open their connection through getStatementAutoBegin and
 * release it with the auto-begin flag they read first, while the private helpers run on a
 * connection handed to them by the caller.
 */
package com.fensaro.services.dal.relacional.resumo;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ConjuntoTotalPagamento;
import com.fensaro.info.consultas.ResumoPerformanceOperador;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.TotalPagamento;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

/**
 * Repositório relacional de resumos.
 */
public class RepositorioResumoRelacional
    extends RepositorioRelacionalGenerico
    implements IntRepositorioResumos {


/**
 *
 * @param dataInicio Data no formato de CSINET
 * @param dataFim Data no formato de CSINET
 * @param loja String
 * @return ResultQueryLight
 * @throws ExcecaoObjetoInexistente
 */
public ResultQueryLight buscaPercentualAPrazoRecebimentos(Data dataInicio, Data dataFim, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

  // Returns one single-column row per result row, holding the receipt value or null when the
  // column is SQL NULL; the caller reads columns by position.
  ResultQueryLight retorno = new ResultQueryLight();

  // All three arguments are required, and a null is reported as ExcecaoErroCAD before any
  // connection is touched.
  if (dataInicio == null || dataFim == null || loja == null ) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
  }


  PreparedStatement ps = null;
  String comando = null;
  ResultSet rs = null;
  StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
  // The auto-begin flag is read before the try so that the finally block can end the statement
  // with the same mode it started in.
  boolean autoBegin = stmtAutoBegin.getAutoBegin();
  // Becomes true only once at least one row is read, and it drives both the transaction handling
  // in finally and the choice between returning and throwing.
  boolean consOK = false;

  Connection con = null;
  try {
      con = stmtAutoBegin.getConnection();
      comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PERC_RECEBIMENTOS_APRAZO");
      ps = con.prepareStatement( comando );

      Data dataBuscaInicio = new Data(dataInicio);
      Data dataBuscaFinal = new Data(dataFim);
      // The start gets 00:00:00 and the end 23:59:59, so the range covers whole days; for example,
      // start and end on the same day cover that day from midnight to its last second.
      dataBuscaInicio.setHora(new Hora(0,0,0));
      dataBuscaFinal.setHora(new Hora(23,59,59));

      CSIDebug.println( "Data inicial::" + dataBuscaInicio.toString());
      CSIDebug.println( "Data final::" + dataBuscaFinal.toString());
      CSIDebug.println( "Comando::" + comando);

      // Parameter order must match the template: start date, end date, store.
      ps.setDate(1, ConversorTiposBanco.toSqlDate(dataBuscaInicio));
      ps.setDate(2, ConversorTiposBanco.toSqlDate(dataBuscaFinal));
      ps.setString(3,loja);

      rs = ps.executeQuery();
      CSIDebug.println("RepositorioResumoRelacional::elementos pesquisados no banco::" + rs);
      QueryLineLigth linhaRetorno = null;
      while (rs.next()) {
          int indice = 1;

          // leitura do valor de recebimento sendo nulo ou não
          String strValorRecebimento = rs.getString(indice++);
          CSIBigDecimal valorRecebimento = null;
          // The text value is turned into CSIBigDecimal only when present, so a NULL column gives
          // a null cell rather than an exception.
          if (strValorRecebimento != null )
              valorRecebimento = new CSIBigDecimal(strValorRecebimento);

          linhaRetorno = new QueryLineLigth();
          linhaRetorno.adicionaColuna(valorRecebimento);

          retorno.adicionaLinha(linhaRetorno);
          consOK = true;
      }
  }
  catch (ExcecaoObjetoInexistente e){
      e.printStackTrace();
      throw new ExcecaoErroCAD(e);
  }
  catch (java.sql.SQLException e) {
      e.printStackTrace();
      getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
      // Reached only if the SQL error handler returns without throwing.
      return null;
  }
  catch (Exception e) {
      e.printStackTrace();
      throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
  }
  finally {
      closeResultSet(rs);
      closeStatement(ps);
      // Runs after the result set and statement are closed, and receives consOK so that the
      // auto-begin handling knows whether the query produced rows.
      procAutoBeginBusca(autoBegin,consOK);
  }

  if ( consOK ){
      CSIDebug.println("Consulta OK");
      return retorno;
  }
  CSIDebug.println("Erro");
  // An empty result set is reported as ExcecaoObjetoInexistente, never as an empty
  // ResultQueryLight.
  throw new ExcecaoObjetoInexistente();


}



/**
 * Obtém o valor total de cada operação
 * @param dataInicio Data no formato de CSINET
 * @param dataFim Data no formato de CSINET
 * @param loja String
 * @return ResultQueryLight
 * @throws ExcecaoObjetoInexistente
 */
public ResultQueryLight buscaTotaisOperacaoPorDataLoja(Data dataInicio, Data dataFim, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

  // Follows the same pattern as buscaPercentualAPrazoRecebimentos, but each row has two columns:
  // the operation type and its total value.
  ResultQueryLight retorno = new ResultQueryLight();

  if (dataInicio == null || dataFim == null || loja == null ) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
  }


  PreparedStatement ps = null;
  String comando = null;
  ResultSet rs = null;
  StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
  boolean autoBegin = stmtAutoBegin.getAutoBegin();
  boolean consOK = false;

  Connection con = null;
  try {
      con = stmtAutoBegin.getConnection();
      // Binds the same three parameters in the same order (start date, end date, store), so the
      // template has to declare them that way.
      comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_TOTAL_OPERACAO_DATA_LOJA");
      ps = con.prepareStatement( comando );

      Data dataBuscaInicio = new Data(dataInicio);
      Data dataBuscaFinal = new Data(dataFim);
      dataBuscaInicio.setHora(new Hora(0,0,0));
      dataBuscaFinal.setHora(new Hora(23,59,59));

      CSIDebug.println( "Data inicial::" + dataBuscaInicio.toString());
      CSIDebug.println( "Data final::" + dataBuscaFinal.toString());
      CSIDebug.println( "Comando::" + comando);

      ps.setDate(1, ConversorTiposBanco.toSqlDate(dataBuscaInicio));
      ps.setDate(2, ConversorTiposBanco.toSqlDate(dataBuscaFinal));
      ps.setString(3,loja);

      rs = ps.executeQuery();
      CSIDebug.println("RepositorioResumoRelacional::elementos pesquisados no banco::" + rs);
      QueryLineLigth linhaRetorno = null;
      while (rs.next()) {
          int indice = 1;

          // The operation type is copied as text with no check, so a NULL type gives a null first
          // cell.
          String tipoOperacao = rs.getString(indice++);
          String strValorRecebimento = rs.getString(indice++);
          CSIBigDecimal valorRecebimento = null;
          if (strValorRecebimento != null )
              valorRecebimento = new CSIBigDecimal(strValorRecebimento);

          linhaRetorno = new QueryLineLigth();
          // Column order in the returned row is type first, value second.
          linhaRetorno.adicionaColuna(tipoOperacao);
          linhaRetorno.adicionaColuna(valorRecebimento);

          retorno.adicionaLinha(linhaRetorno);
          consOK = true;
      }
  }
  catch (ExcecaoObjetoInexistente e){
      e.printStackTrace();
      throw new ExcecaoErroCAD(e);
  }
  catch (java.sql.SQLException e) {
      e.printStackTrace();
      getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
      return null;
  }
  catch (Exception e) {
      e.printStackTrace();
      throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
  }
  finally {
      closeResultSet(rs);
      closeStatement(ps);
      procAutoBeginBusca(autoBegin,consOK);
  }

  if ( consOK ){
      CSIDebug.println("Consulta OK");
      return retorno;
  }
  CSIDebug.println("Erro");
  throw new ExcecaoObjetoInexistente();


}

/**
 * Busca totais de pagamento de uma RC.
 *
 * @param seqRC RC da consulta
 * @param conexao Conexão para execução da consulta
 * @return ConjuntoTotalPagamento
 * @throws ExcecaoErroCAD
 */
private ConjuntoTotalPagamento buscaTotalPagamento(long seqRC, Connection conexao, String numeroComp) throws ExcecaoErroCAD{
    // Always returns a set with exactly one TotalPagamento, built from all matching payment rows;
    // when no rows match it holds an empty map and a zero total.
    ConjuntoTotalPagamento conjTotPag = new ConjuntoTotalPagamento();
    PreparedStatement statement     = null;
    ResultSet         resultado     = null;
    String            comandoConsulta = "";

    try{
        // A missing template is wrapped in ExcecaoErroCAD at once, before any statement is
        // prepared on the caller's connection.
        comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_TOTAL_FORMA_PAGTO");
    }
    catch(ExcecaoObjetoInexistente e){
        throw new ExcecaoErroCAD(e);
    }

    try{
        statement = conexao.prepareStatement(comandoConsulta);
        statement.clearParameters();
        statement.setLong(1,  seqRC);
        // The second parameter is fixed to "P", so only rows the template filters with that value
        // are summed.
        statement.setString(2,"P");

        resultado = statement.executeQuery();
        int i = 0;
        CSIBigDecimal totLogPagto = CSIBigDecimal.getZero();
        // The single entry gets sequence 1, the given component number, operator key "001" and a
        // new Hora.
        TotalPagamento totPagto = new TotalPagamento(++i);
        totPagto.setNumeroComponente(numeroComp);
        totPagto.setChaveOperador(new ChaveString("001"));
        totPagto.setVendaHora(new Hora());
        CSIHashMap hash = new CSIHashMap();
        while (resultado.next()) {
            // Column 4 is read as text at scale 2 and keyed in the map by column 3; for example,
            // rows (A, 10.00) and (B, 5.50) give a map of two entries and a total of 15.50.
            CSIBigDecimal valPgto = new CSIBigDecimal(resultado.getString(4),2);
            // If column 3 repeats, the map keeps only the last value while the running total still
            // adds each row.
            hash.put(resultado.getString(3),valPgto);
            totLogPagto = totLogPagto.add(valPgto);
        }
        totPagto.setVendaRecebimentos(hash);
        totPagto.setTotalLogPagamentos(totLogPagto);
        conjTotPag.inclui(totPagto);
    }
    catch(java.sql.SQLException e){
        getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta,e);
    }
    catch(Exception e){
      throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
    }
    finally{
        closeResultSet(resultado);
        // Only the statement and result set are closed; the connection belongs to the caller and
        // stays open.
        closeStatement(statement);
    }

    return conjTotPag;
}

/**
 * Busca totais por dia.
 *
 * @param seqRC RC da consulta
 * @param conexao Conexão para execução da consulta
 * @return TotalDia
 * @throws ExcecaoErroCAD
 */
private TotalDia buscaTotDiaFZ(long seqRC, Connection conexao) throws ExcecaoErroCAD{
    // Builds a TotalDia whose operation set has one TotalOperacao per row of the first query, and
    // each one carries its receipts from a second query filtered by the same RC and that operation
    // type.
    TotalDia totDia = new TotalDia();

    ConjuntoTotalOperacao   conjTotOper = new ConjuntoTotalOperacao();

    PreparedStatement statement          = null;
    PreparedStatement statementTotRec    = null;
    ResultSet         resultado          = null;
    ResultSet         resultadoTotRec    = null;
    String            comandoConsulta    = "";
    String            comandoTotRec      = "";

    //Buscando os comandos de consultas
    try{
        // Both templates are loaded up front, so a missing key for either one fails before any SQL
        // runs.
        comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_TOTAL_OPER_FZ");
        comandoTotRec   = GerenciadorTemplateStatement.getTemplate("SELECT_TOTAL_RECBTO_FZ");
    }
    catch(ExcecaoObjetoInexistente e){
            throw new ExcecaoErroCAD(e);
    }

    //Executando as Consultas
    try{
        statement       = conexao.prepareStatement(comandoConsulta);
        // The receipt statement is prepared once and re-executed for each operation row with new
        // parameters, which avoids preparing it again inside the loop.
        statementTotRec = conexao.prepareStatement(comandoTotRec);

        statement.clearParameters();
        statement.setLong(1,  seqRC);

        resultado = statement.executeQuery();
        while (resultado.next()) {
            //TotalOperacao
            String tipoOper = resultado.getString(2);
            TotalOperacao totOper = new TotalOperacao(tipoOper);

            totOper.setNumeroCupons(resultado.getInt(3));
            totOper.setNumeroCuponsCancelados(resultado.getInt(4));
            totOper.setNumeroItens(resultado.getInt(5));
            totOper.setNumeroItensCancelados(resultado.getInt(6));
            // Monetary columns 7 to 9 are read as text at scale 2; a NULL or non-numeric value
            // raises an exception that the generic catch wraps in ExcecaoErroCAD.
            totOper.setValorItensCancelados(new CSIBigDecimal(resultado.getString(7),2));
            totOper.setValorDescontos(new CSIBigDecimal(resultado.getString(8),2));
            totOper.setValorEncargos(new CSIBigDecimal(resultado.getString(9),2));

            //conjuntoTotalRecebimento em TotalOperacao
            {
                // Parameters are cleared and rebound on each pass so that the receipt query always
                // uses the current row's operation type.
                statementTotRec.clearParameters();
                statementTotRec.setLong(1, seqRC);
                statementTotRec.setString(2,tipoOper);
                resultadoTotRec = statementTotRec.executeQuery();
                ConjuntoTotalRecebimento conjTotRec = new ConjuntoTotalRecebimento();
                while (resultadoTotRec.next()) {
                    TotalRecebimento totRec = new TotalRecebimento();
                    totRec.setFormaAssociada(null);
                    // Column 3 must hold an integer as text; anything else raises
                    // NumberFormatException, which ends up as ExcecaoErroCAD.
                    totRec.setFormaAssociada(new ChaveInteira((Integer.parseInt(resultadoTotRec.getString(3)))));
                    totRec.setValor(new CSIBigDecimal(resultadoTotRec.getString(4),2));
                    totRec.setValorMoedaUtilizada(new CSIBigDecimal(resultadoTotRec.getString(5),2));
                    totRec.setQuantidade(resultadoTotRec.getInt(6));
                    totRec.setMoedaUtilizada(resultadoTotRec.getString(7));

                    conjTotRec.inclui(totRec);
                }
                totOper.setConjuntoTotalRecebimento(conjTotRec);
            }

            conjTotOper.inclui(totOper);
        }
        // The operation set is attached only after the loop completes, so an exception partway
        // through leaves totDia without operations.
        totDia.setTotaisOperacoes(conjTotOper);
    }
    catch (java.sql.SQLException e) {
        getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta,e);
    }
    catch(Exception e){
      throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
    }
    finally{
        closeResultSet(resultado);
        closeResultSet(resultadoTotRec);
        closeStatement(statement);
        closeStatement(statementTotRec);
    }
    // The connection is not closed here; only the statements and result sets opened in this method
    // are released.
    return totDia;
}


/**
 * Este método recebe como parametro um comando e inclui as clausulas de order by
 *
 * @param comandoConsulta comando da consulta original
 * @param ordenacao código de ordenação
 * @param crescente boolean
 */
private String completaOrdenacaoAcompProdutividade(String comandoConsulta, int ordenacao, boolean crescente){
  // Appends a column name and a direction to the given SQL, so the template must end where an
  // ORDER BY column is expected; for example, ordenacao 3 with crescente false appends "
  // perc_pagto desc".
  switch ( ordenacao ){
      case 1 : comandoConsulta += " perc_ociosidade"; break;
      case 2 : comandoConsulta += " perc_trabalho"; break;
      case 3 : comandoConsulta += " perc_pagto"; break;
      case 4 : comandoConsulta += " velocidade"; break;
      case 5 : comandoConsulta += " qtd_erros"; break;
      case 6 : comandoConsulta += " media_pagto"; break;
      case 7 : comandoConsulta += " ticket_medio"; break;
      // Any code outside 1 to 7 falls back to ordering by velocidade.
      default: comandoConsulta += " velocidade"; break;
  }
  comandoConsulta += " "+(crescente?"asc":"desc");
  CSIDebug.println("completaOrdenacaoAcompProdutividade:comandoConsulta " + comandoConsulta);
  return comandoConsulta;
}

/**
 * Works the same way with a different column set for codes 1 to 5 (for example, 2 with crescente
 * true appends " tempo_pagamento asc"), and any other code orders by velocidade.
 */
private String getTemplateComOrdenacaoPerformanceOper( String comandoConsulta , int ordenacao, boolean crescente) {
  switch ( ordenacao ){
      case 1: comandoConsulta += " velocidade"; break;
      case 2: comandoConsulta += " tempo_pagamento"; break;
      case 3: comandoConsulta += " tempo_pausa"; break;
      case 4: comandoConsulta += " tempo_ocioso"; break;
      case 5: comandoConsulta += " tempo_trabalho"; break;
      default: comandoConsulta += " velocidade"; break;
  }
  comandoConsulta += " "+(crescente?"asc":"desc");
  return comandoConsulta;
}





/**
 * Binds the performance metrics and key to the template named by codTemplate, runs it as an update
 * and returns the affected row count, which the caller uses to choose between update and insert.
 */
private int mapeaDadosResumoPerformanceOper(long seqInternoResPerOper , ResumoPerformanceOperador resumoPerOper, Connection con, String codTemplate) throws ExcecaoErroCAD {

  PreparedStatement pStmtPerOper = null;
  String comando = "";
  int qtdLinhas = 0;

  try {

      comando = GerenciadorTemplateStatement.getTemplate( codTemplate );
      pStmtPerOper = con.prepareStatement(comando);

      int indice = 1;

      pStmtPerOper.setLong( indice++,  resumoPerOper.getQtdRegistrados() );
      // A null item quantity is bound as 0.0 instead of raising an exception.
      double QTDItensDoubleAux = resumoPerOper.getQtdItens() == null ? 0.000D : resumoPerOper.getQtdItens().doubleValue();
      pStmtPerOper.setDouble( indice++,  QTDItensDoubleAux );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getQtdCliente() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getQuantidadeErro() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getTempoSessao() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getTempoTrabalho() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getTempoPagamento() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getTempoOcioso() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getTempoPausa() );

      // The key values continue from the next index after the nine metric parameters, so the
      // template's placeholders must follow that order.
      pStmtPerOper = setValoresChave( pStmtPerOper, (ChaveResumo) resumoPerOper.getChave(), indice);

      // -1 indica update, sem sequencial interno
      if( seqInternoResPerOper != -1){
          pStmtPerOper.setLong( 14 , seqInternoResPerOper );
      }

      qtdLinhas = pStmtPerOper.executeUpdate();

  }
  catch( ExcecaoObjetoInexistente e ) {
    throw new ExcecaoErroCAD(e);
  }
  catch( SQLException e ) {
      // If the error handler returns, the method returns 0, which the incremental caller treats as
      // "no row updated".
      getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
  }
  finally {
    closeStatement( pStmtPerOper );
  }

  return qtdLinhas;
}


/**
 * Performs an upsert: it first tries an incremental update, and only when no row matches does it
 * insert a new row under a fresh sequential.
 */
private void updateInclIncrementalResumoPerformanceOperador(ResumoPerformanceOperador resPerformanceOper) throws ExcecaoErroCAD {
  PreparedStatement pStmt = null;

  try {

      // Both statements run on this one connection, so the sequential lookup and the insert share
      // it.
      Connection con = this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());

      // tentativa do update
      int qtd = this.mapeaDadosResumoPerformanceOper(-1, resPerformanceOper, con, "UPDATE_INCREMENTAL_RES_PER_OPER");

      // A count of zero means no stored summary has this key yet.
      if ( qtd == 0 ) {

          //Recebe o próximo sequencial
          long seq = getProximoSequencial( 1030 , con);
          // The insert binds the same metrics as the update, plus the new sequential at position
          // 14.
          this.mapeaDadosResumoPerformanceOper( seq, resPerformanceOper, con, "INCLUI_RESUMO_PERFORMANCE_OPER");

      }

  }
  catch( ExcecaoErroCAD e) {
      throw e;
  }
  catch( ExcecaoLocal e ) {
        // Other local exceptions, such as those from the sequential lookup, are wrapped in
        // ExcecaoErroCAD.
        throw new ExcecaoErroCAD(e);
  }
  finally {
      closeStatement(pStmt);
  }

}



  /**
   * Returns a list of ResumoVendasProduto for the store, day and occurrence; unlike the other
   * queries it returns an empty list when nothing matches.
   */
  public List buscaVendasParciais(String loja,
                               Data data,
                               int ocorrencia) throws
      ExcecaoObjetoInexistente, ExcecaoErroCAD {
    Vector retorno = new Vector();
    PreparedStatement ps = null;
    ResultSet rs = null;
    String template = "";
    // Starts as true so that finally has a value to use even if getting the statement fails before
    // the real flag is read.
    boolean autoBegin = true;
    CSIDebug.println(
        "RepositorioResumoRelacional.buscaVendasParciais - INICIO");
    try {
      StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      Connection con = stmtAutoBegin.getConnection();
      autoBegin = stmtAutoBegin.getAutoBegin();
      template = getTemplate("BUSCA_VENDAS_PARCIAIS");
      ps = con.prepareStatement(template);
      ps.setString(1, loja);
      // The same day, with time zeroed, is bound to positions 2 and 3, so the template compares
      // against one date twice.
      ps.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
      ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
      ps.setInt(4, ocorrencia);

      rs = ps.executeQuery();
      while (rs.next()) {
        int ind = 1;
        String codAutomacao = rs.getString(ind++);
        CodGeral produto = new CodGeral(rs.getString(ind++));
        String promocao = rs.getString(ind++);
        // Sales value, quantity and output tax must not be NULL; a null BigDecimal here raises an
        // exception that becomes ExcecaoErroCAD.
        CSIBigDecimal valorVendas = new CSIBigDecimal(rs.getBigDecimal(ind++).
            toString());
        CSIBigDecimal quantidade = new CSIBigDecimal(rs.getBigDecimal(ind++).
            toString());
        CSIBigDecimal impostoSaida = new CSIBigDecimal(rs.getBigDecimal(ind++).
            toString());
        CSIBigDecimal valorDesconto = CSIBigDecimal.getZero();
        // The discount is optional and defaults to zero; the index advances only when a value is
        // read, which is harmless because it is the last column used.
        if (rs.getObject(ind) != null) {
          valorDesconto = new CSIBigDecimal(rs.getBigDecimal(ind++).
              toString());
        }
        // Rows whose sales value equals zero are skipped and never reach the list.
        if (!valorVendas.equals(CSIBigDecimal.getZero())) {
          ResumoVendasProduto resumo = new ResumoVendasProduto(loja,
              new VigenciaDiaria(data),
              "0", produto, quantidade, valorVendas,
              CSIBigDecimal.getZero(),
              impostoSaida, codAutomacao, promocao, valorDesconto);
          retorno.add(resumo);
        }
      }
    }
    catch (java.sql.SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(template, e);
    }
    catch (ExcecaoErroCAD e) {
      // When an ExcecaoErroCAD wraps an SQLException two levels down, it is sent to the SQL error
      // handler with the statement text taken from the inner detail; otherwise it is rethrown as
      // is.
      if (e.getExcecaoOriginal() != null &&
          e.getExcecaoOriginal().getExcecaoOriginal() != null &&
          e.getExcecaoOriginal().getExcecaoOriginal() instanceof java.sql.
          SQLException) {
        template = e.getExcecaoOriginal().getDetalhe();
        java.sql.SQLException sqle = (java.sql.SQLException) e.
            getExcecaoOriginal().getExcecaoOriginal();
        getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
      }
      else {
        throw e;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    }
    finally {
      closeResultSet(rs);
      closeStatement(ps);
      // Releases the connection according to the auto-begin flag, even when the query failed.
      closeConnectionAutoBegin(autoBegin);
    }
    return retorno;
  }

}
