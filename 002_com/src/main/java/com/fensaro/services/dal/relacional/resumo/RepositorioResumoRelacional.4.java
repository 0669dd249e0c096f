/*
 * Keeps the receipt and cash-desk consistency summaries in the relational store. It upserts a
 * receipt summary and its details with incremental values, derives a consistency status by
 * comparing GT, FZ, FX and sales-log totals, lists consistency rows by store and date, and loads
 * per-operator entry and FX totals along with amount maps keyed by an integer code. The write
 * paths turn a ChaveResumo into an internal sequence through getSeqInterno and open their
 * connection with getMyConnection(7, ...). The private read helpers take that sequence (seqRC) and
 * the caller's Connection, so they run on the caller's connection. SQL text comes from named
 * templates, and each SQLException goes to the mapped error handler.
 */
package com.fensaro.services.dal.relacional.resumo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ConjuntoTotalEntradaOperador;
import com.fensaro.info.consultas.ConjuntoTotalFx;
import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.TotalEntradaOperador;
import com.fensaro.info.consultas.TotalFx;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.List;

// This file is an excerpt of the class RepositorioResumoRelacional. It holds a group of
// methods that update, check and read summary (resumo) data for receipts, cash-desk
// consistency and FX/FZ totals. Members of the class used here and declared elsewhere:
//   private long getSeqInterno(ChaveResumo chaveResumo) throws ExcecaoErroCAD
//   private void incluiResumoRecebimento(ResumoRecebimentos resumoRecbimento) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
//   private void setCSIBigDecimal(PreparedStatement pstmt, int posicao, CSIBigDecimal valor) throws SQLException
//   private PreparedStatement setValoresChave(PreparedStatement pstmt, ChaveResumo chaveResumo, int indice) throws ExcecaoErroCAD
//   private PreparedStatement setValoresResumoRecebimento(PreparedStatement pStmt, ResumoRecebimentos resumoRecebimento, int indice) throws ExcecaoErroCAD
//   private CSIBigDecimal recuperaValorTotalLogVendas(long seqResCons, Connection con) throws ExcecaoErroCAD
//   private CSIBigDecimal recuperaValorTotalRecebimentosFx(long seqResCons, Connection con) throws ExcecaoErroCAD
//   private CSIBigDecimal recuperaValorTotalRecebimentosFz(long seqResCons, Connection con) throws ExcecaoErroCAD
//   private List wrappedBuscaConsistenciaVendas(PreparedStatement ps, Connection conexao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
//   private CSIHashMap buscaFXReceb(long seqRC, long nsu, Connection conexao) throws ExcecaoErroCAD
//   private CSIBigDecimal recuperaValorTotalGtDia(long seqResCons, Connection con, ChaveResumo chaveResumo) throws ExcecaoErroCAD
//   private CSIBigDecimal recuperaValorTotalGtDiaAnterior(long seqResCons, Connection con, ChaveResumo chaveResumo) throws ExcecaoErroCAD
public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos {

  /**
   * Applies one incremental receipt summary as an upsert: the summary row is updated first and
   * fully inserted through incluiResumoRecebimento when the update matches no row; then each
   * detail gets the same update-or-insert treatment. Summary values are bound from position 1 and
   * the key from position 5, so the UPDATE_INCREMENTAL_RES_RECEB template must list its
   * placeholders in that order.
   */
  private void updateInclIncrementalResumoRecebimento(ResumoRecebimentos resumoRecbIncremental) throws ExcecaoErroCAD {
    String comando = "";
    PreparedStatement pStmt = null;
    PreparedStatement pStmtUpdateDetResumo = null;
    PreparedStatement pStmtInclDetResumo = null;
    try {
      Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
      comando = GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_RES_RECEB");
      pStmt = con.prepareStatement(comando);
      pStmt = setValoresResumoRecebimento(pStmt, resumoRecbIncremental, 1);
      pStmt = setValoresChave(pStmt, (ChaveResumo) resumoRecbIncremental.getChave(), 5);
      int qtdLinhas = pStmt.executeUpdate();
      // No summary row was updated: insert it
      if (qtdLinhas == 0) {
        incluiResumoRecebimento(resumoRecbIncremental);
      }

      // Both detail statements are prepared once, outside the loop, and reused for every detail by
      // rebinding all six parameters.
      pStmtUpdateDetResumo = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_DETALHE_RECEB"));
      pStmtInclDetResumo = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("INSERT_DETALHE_RECEB"));
      Enumeration enumDetalhesRes = resumoRecbIncremental.getDetalhes();
      // The internal sequence is looked up only after the summary update or insert. A summary
      // created just above therefore already exists when its sequence is resolved.
      long seqInternoResReceb = getSeqInterno((ChaveResumo) resumoRecbIncremental.getChave());
      while (enumDetalhesRes.hasMoreElements()) {
        DetalheResumoRecebimento detResReceb = (DetalheResumoRecebimento) enumDetalhesRes.nextElement();
        // Forma and detPlano fall back to "-" when null or blank, so a detail with "  " is matched
        // and stored as "-". getPlano is bound as it comes.
        String detForma = detResReceb.getDetForma() != null && !detResReceb.getDetForma().trim().equals("")
            ? detResReceb.getDetForma() : "-";
        String detPlano = detResReceb.getDetPlano() != null && !detResReceb.getDetPlano().trim().equals("")
            ? detResReceb.getDetPlano() : "-";
        // Parameter layout shared by the update and the insert: 1 amount, 2 client count, 3
        // summary sequence, 4 forma, 5 plano, 6 detPlano.
        setCSIBigDecimal(pStmtUpdateDetResumo, 1, detResReceb.getValorRecebimentos());
        pStmtUpdateDetResumo.setInt(2, detResReceb.getQtdeClientes());
        pStmtUpdateDetResumo.setLong(3, seqInternoResReceb);
        pStmtUpdateDetResumo.setString(4, detForma);
        pStmtUpdateDetResumo.setString(5, detResReceb.getPlano());
        pStmtUpdateDetResumo.setString(6, detPlano);
        // A zero count means no detail row exists yet for this sequence, forma, plano and
        // detPlano, so the same values are inserted as a new detail.
        int qtdDetsIncluidos = pStmtUpdateDetResumo.executeUpdate();
        // No detail row was updated: insert it
        if (qtdDetsIncluidos == 0) {
          setCSIBigDecimal(pStmtInclDetResumo, 1, detResReceb.getValorRecebimentos());
          pStmtInclDetResumo.setInt(2, detResReceb.getQtdeClientes());
          pStmtInclDetResumo.setLong(3, seqInternoResReceb);
          pStmtInclDetResumo.setString(4, detForma);
          pStmtInclDetResumo.setString(5, detResReceb.getPlano());
          pStmtInclDetResumo.setString(6, detPlano);
          pStmtInclDetResumo.executeUpdate();
        }
      }
    } catch (SQLException e) {
      // The handler gets an empty command text here. The return ends the method only if the
      // handler comes back without throwing.
      getTratadorErrosSql().levantaExcecaoMapeada("", e);
      return;
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroCAD(e);
    } finally {
      // All three statements are closed whichever path was taken. A statement that was never
      // prepared is still null at this point.
      closeStatement(pStmt);
      closeStatement(pStmtUpdateDetResumo);
      closeStatement(pStmtInclDetResumo);
    }
  }

  /**
   * Writes the situation text and the consistido flag, converted by
   * ConversorTiposBanco.booleanToString, to the summary with this sequence. It raises
   * ExcecaoObjetoInexistente when no row matches.
   */
  private void atualizaSituacaoConsistenciaResumo(long seqResCons, String situacao, boolean consistido)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    CSIDebug.println(new StringBuffer().append("RepositorioResumoRelacional::atualizaSituacaoConsistenciaResumo(")
        .append(seqResCons).append(",").append(situacao).append(",").append(consistido).append(")-INICIO")
        .toString());
    PreparedStatement pstmtUpdate = null;
    String comando = "";
    // The template is fetched in its own try. A missing template therefore becomes ExcecaoErroCAD
    // and is never confused with the not-found result of the update below.
    try {
      comando = GerenciadorTemplateStatement.getTemplate("ATUALIZA_SITUACAO_CONSISTENCIA_RESUMO");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {
      Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
      pstmtUpdate = con.prepareStatement(comando);
      pstmtUpdate.setString(1, situacao);
      pstmtUpdate.setString(2, ConversorTiposBanco.booleanToString(consistido));
      pstmtUpdate.setLong(3, seqResCons);
      int qtd = pstmtUpdate.executeUpdate();
      if (qtd == 0) {
        throw new ExcecaoObjetoInexistente();
      }
    } catch (ExcecaoObjetoInexistente e) {
      throw e;
    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
      return;
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroCAD(e);
    } finally {
      closeStatement(pstmtUpdate);
    }
  }

  /**
   * Public entry point that turns the key into the internal sequence and then delegates to the
   * sequence-based overload.
   */
  public void atualizaSituacaoConsistenciaResumo(ChaveResumo chaveRes, String situacao, boolean consistido)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    atualizaSituacaoConsistenciaResumo(getSeqInterno(chaveRes), situacao, consistido);
  }

  /**
   * Recomputes the consistency status of one summary. It reads the GT totals for the day and the
   * previous day, the FZ and FX receipt totals and the sales-log total, then writes exactly one
   * situation through atualizaSituacaoConsistenciaResumo.
   */
  public void atualizaStatusConsistencia(ChaveResumo chaveResumo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    try {
      Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
      long idfResConsist = getSeqInterno(chaveResumo);
      boolean criticaGT;
      // The GT comparison takes part only when the general parameter CONS_CONSISTENCIA_GT exists.
      // Otherwise GT differences are ignored.
      if (ParametrosGerais.existeConstante("CONS_CONSISTENCIA_GT")) {
        criticaGT = true;
      } else {
        criticaGT = false;
      }
      CSIBigDecimal totalGtDia = recuperaValorTotalGtDia(idfResConsist, con, chaveResumo);
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::recuperaValorTotalGTDia: ")
          .append(totalGtDia).toString());
      CSIBigDecimal totalGtDiaAnterior = recuperaValorTotalGtDiaAnterior(idfResConsist, con, chaveResumo);
      CSIDebug.println(new StringBuffer()
          .append("Repositori oResumoRelacional::atualizaStatusConsistencia::recuperaValorTotalGTDiaAnterior: ")
          .append(totalGtDiaAnterior).toString());
      CSIBigDecimal difGt;
      // difGt stays null when either GT total is missing, and that also switches off the GT rule
      // below.
      if (totalGtDiaAnterior != null && totalGtDia != null) {
        difGt = totalGtDia.subtract(totalGtDiaAnterior).abs();
      } else {
        difGt = null;
      }
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::difGt: ").append(difGt).toString());
      CSIDebug.println("RepositorioResumoRelacional::atualizaStatusConsistencia:: pegando totais...");
      CSIBigDecimal totalVendasFz = recuperaValorTotalRecebimentosFz(idfResConsist, con);
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::totalVendasFz: ")
          .append(totalVendasFz).toString());
      CSIBigDecimal totalVendasFx = recuperaValorTotalRecebimentosFx(idfResConsist, con);
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::totalVendasFx: ")
          .append(totalVendasFx).toString());
      CSIBigDecimal totalLogVendas = recuperaValorTotalLogVendas(idfResConsist, con);
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::totalLogVendas: ")
          .append(totalLogVendas).toString());
      // The absolute differences make the rules independent of direction: FZ 100 against FX 120
      // gives difZX 20. All three totals must be non-null, because subtract is called on them
      // directly.
      CSIBigDecimal difZX = totalVendasFz.subtract(totalVendasFx).abs();
      CSIBigDecimal difZVendas = totalVendasFz.subtract(totalLogVendas).abs();
      CSIBigDecimal difXVendas = totalVendasFx.subtract(totalLogVendas).abs();
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::difZX: ").append(difZX).toString());
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::difZVendas: ").append(difZVendas)
          .toString());
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::difXVendas: ").append(difXVendas)
          .toString());
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::difGT: ").append(difGt).toString());
      // Decide the consistency status from the differences between the totals
      if (criticaGT && difGt != null && !difGt.equals(CSIBigDecimal.getZero())) {
        // The first matching rule wins. Example: FZ 100, FX 100, log 90 gives difZX 0 and
        // difZVendas 10, which selects FECHZ_DIFERENTE_LOGVENDA. FZ 0, FX 50, log 50 skips rules
        // two and three because FZ is zero, fails rule four because difZX is 50, and ends in
        // CAIXA_ABERTO.
        atualizaSituacaoConsistenciaResumo(idfResConsist, "FECHZ_DIFERENTE_GT", false);
      } else if (difZX.greater(CSIBigDecimal.getZero()) && !totalVendasFz.equals(CSIBigDecimal.getZero())) {
        atualizaSituacaoConsistenciaResumo(idfResConsist, "FECHZ_DIFERENTE_FECHX", false);
      } else if (difZVendas.greater(CSIBigDecimal.getZero()) && !totalVendasFz.equals(CSIBigDecimal.getZero())) {
        atualizaSituacaoConsistenciaResumo(idfResConsist, "FECHZ_DIFERENTE_LOGVENDA", false);
      } else if (difZX.equals(CSIBigDecimal.getZero()) && difZVendas.equals(CSIBigDecimal.getZero())) {
        // This is the only outcome that marks the summary as consistido (true). Every other
        // situation writes false.
        atualizaSituacaoConsistenciaResumo(idfResConsist, "CAIXA_FECHADO", true);
      } else if (totalVendasFz.equals(CSIBigDecimal.getZero()) && totalVendasFx.equals(CSIBigDecimal.getZero())
          && totalLogVendas.equals(CSIBigDecimal.getZero())) {
        atualizaSituacaoConsistenciaResumo(idfResConsist, "CAIXA_SEM_MOVIMENTO", false);
      } else {
        atualizaSituacaoConsistenciaResumo(idfResConsist, "CAIXA_ABERTO", false);
      }
      return;
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroCAD(e);
    }
  }

  /**
   * Lists consistency rows for one store and date through StatementAutoBegin. The autoBegin state
   * is read before any work, and the finally block uses it to release the connection the way it
   * was obtained.
   */
  public List buscaConsistenciaVendas(Data data, String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    CSIDebug.println("RepositorioResumoRelacional.buscaConsistenciaVendas - INICIO");
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    PreparedStatement pStmtConsulta = null;
    String comandoBusca = "";
    List retorno = null;
    try {
      // No catch wraps a missing template here, so ExcecaoObjetoInexistente reaches the caller as
      // declared.
      comandoBusca = GerenciadorTemplateStatement.getTemplate("SELECT_RES_CONSIST");
      java.sql.Date dataMapeada = ConversorTiposBanco.toSqlDate(data);

      pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoBusca);
      pStmtConsulta.setString(1, loja);
      // The same date is bound to positions 2 and 3, so the template must expect the date twice.
      pStmtConsulta.setDate(2, dataMapeada);
      pStmtConsulta.setDate(3, dataMapeada);

      retorno = wrappedBuscaConsistenciaVendas(pStmtConsulta, stmtAutoBegin.getConnection());

    } catch (SQLException e) {
      // When the handler returns instead of throwing, retorno is still null and null is returned.
      getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca, e);
    } finally {
      closeConnectionAutoBegin(autoBegin);
    }
    CSIDebug.println("RepositorioResumoRelacional.buscaConsistenciaVendas - FIM");
    return retorno;
  }

  /**
   * Builds the set of operator entry totals for a summary sequence, one TotalEntradaOperador per
   * result row, keyed by the integer in column 1. An empty result gives an empty set.
   */
  private ConjuntoTotalEntradaOperador buscaDadoEntOP(long seqRC, Connection conexao) throws ExcecaoErroCAD {
    ConjuntoTotalEntradaOperador totalEntOp = new ConjuntoTotalEntradaOperador();
    PreparedStatement statement = null;
    ResultSet resultado = null;
    String comandoConsulta = "";
    try {
      // A missing template is wrapped as ExcecaoErroCAD before any statement is opened.
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_DADO_ENT_OP");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {

      statement = conexao.prepareStatement(comandoConsulta);
      statement.clearParameters();
      statement.setLong(1, seqRC);

      resultado = statement.executeQuery();
      while (resultado.next()) {
        TotalEntradaOperador totalOpTrans = null;
        totalOpTrans = new TotalEntradaOperador(resultado.getInt(1));
        totalOpTrans.setNumeroComponente(resultado.getString(2));
        totalOpTrans.setHora(ConversorTiposBanco.transformaHora(resultado.getTime(3)));
        // The amount passes through its decimal string into CSIBigDecimal, so column 4 must not be
        // null.
        totalOpTrans.setFundoTroco(new CSIBigDecimal(resultado.getBigDecimal(4).toString()));
        Chave chaveOperador = new ChaveString(resultado.getString(5));
        totalOpTrans.setChaveOperador(chaveOperador);
        try {
          totalEntOp.inclui(totalOpTrans);
        }
        catch (ExcecaoObjetoJaExistente e) {
          try {
            totalEntOp.deleta(totalOpTrans.getChave());
            totalEntOp.inclui(totalOpTrans);
          }
          catch (Exception e1) {
            // Any failure during the replacement ends the whole read as ExcecaoErroCAD wrapping
            // ExcecaoConjuntoInvalido.
            throw new ExcecaoErroCAD(new ExcecaoConjuntoInvalido());
          }
        }
      }

    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    } finally {

      /* FECHA RESULTS E STATEMENT */
      closeResultSet(resultado);
      closeStatement(statement);
    }
    return totalEntOp;
  }

  /**
   * Builds the FX totals of a summary sequence. Each row gives a TotalFx with its time, change
   * fund, operator key and client count. The sangria amounts and that row's receipt amounts are
   * then accumulated into it before it joins the set.
   */
  private ConjuntoTotalFx buscaDadosFX(long seqRC, Connection conexao) throws ExcecaoErroCAD {
    CSIDebug.println("RepositorioResumoRelacional.buscaDadosFX - INICIO");
    ConjuntoTotalFx totalFx = new ConjuntoTotalFx();
    // The same value 1 is passed to both accumulate calls for every row.
    CSIBigDecimal sinalBigDecimal = new CSIBigDecimal("1");
    PreparedStatement statement = null;
    ResultSet resultado = null;
    String comandoConsulta = "";
    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_DADOS_FX");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {

      statement = conexao.prepareStatement(comandoConsulta);
      statement.clearParameters();
      statement.setLong(1, seqRC);

      resultado = statement.executeQuery();

      while (resultado.next()) {
        TotalFx totalFxTrans = new TotalFx(resultado.getInt(1));
        totalFxTrans.setNumeroComponente(resultado.getString(2));
        totalFxTrans.setFxHora(ConversorTiposBanco.transformaHora(resultado.getTime(3)));
        totalFxTrans.setFxFundoTroco(new CSIBigDecimal(resultado.getBigDecimal(4).toString()));
        Chave chaveOperador = new ChaveString(resultado.getString(5));
        totalFxTrans.setChaveOperador(chaveOperador);
        totalFxTrans.setFxTotalClientes(resultado.getInt(6));

        // The sangria query binds only seqRC and runs again for every row, so each TotalFx is
        // given the sangria map read for that sequence.
        CSIHashMap sangriasFx = buscaFXSangria(seqRC, conexao);
        totalFxTrans.acumulaSangriasFx(sangriasFx, sinalBigDecimal);
        // Column 1 is read again, this time as a long, and passed as the nsu that selects this
        // row's receipts. The TotalFx key was built from the same column read as an int.
        CSIHashMap recebimentosFx = buscaFXReceb(seqRC, resultado.getLong(1), conexao);
        totalFxTrans.acumulaTotalFx(recebimentosFx, sinalBigDecimal);
        try {
          totalFx.inclui(totalFxTrans);
        }
        catch (ExcecaoObjetoJaExistente e) {
          try {
            totalFx.deleta(totalFxTrans.getChave());
            totalFx.inclui(totalFxTrans);
          }
          catch (Exception e1) {
            throw new ExcecaoErroCAD(new ExcecaoConjuntoInvalido());
          }
        }
      }

    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    } finally {

      /* FECHA RESULTS E STATEMENT */
      closeResultSet(resultado);
      closeStatement(statement);
    }
    CSIDebug.println("RepositorioResumoRelacional.buscaDadosFX - FIM");
    return totalFx;
  }

  /**
   * Reads the FX sangria amounts for a summary sequence into a map from ChaveInteira (column 1) to
   * the CSIBigDecimal amount (column 2). No rows gives an empty map.
   */
  private CSIHashMap buscaFXSangria(long seqRC, Connection conexao) throws ExcecaoErroCAD {
    CSIHashMap fxSangria = new CSIHashMap();
    PreparedStatement statement = null;
    ResultSet resultado = null;
    String comandoConsulta = "";
    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_FX_SANGRIA");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {

      statement = conexao.prepareStatement(comandoConsulta);
      statement.clearParameters();
      statement.setLong(1, seqRC);

      resultado = statement.executeQuery();
      while (resultado.next()) {
        Chave chaveFormaAssociada = new ChaveInteira(resultado.getInt(1));
        // Column 2 must not be null, because its BigDecimal is turned into a string before
        // conversion.
        fxSangria.put(chaveFormaAssociada, new CSIBigDecimal(resultado.getBigDecimal(2).toString()));
      }

    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    } finally {

      /* FECHA RESULTS E STATEMENT */
      closeResultSet(resultado);
      closeStatement(statement);
    }
    return fxSangria;
  }

  /**
   * Reads the FZ receipt amounts for a summary sequence into a map from ChaveInteira (column 1) to
   * amount (column 2), with the same shape and null rule as the sangria readers.
   */
  private CSIHashMap buscaFZReceb(long seqRC, Connection conexao) throws ExcecaoErroCAD {
    CSIDebug.println("RepositorioResumoRelacional.buscaFZReceb - INICIO");
    CSIHashMap fzReceb = new CSIHashMap();
    PreparedStatement statement = null;
    ResultSet resultado = null;
    String comandoConsulta = "";
    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_FZ_RECEB");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {

      statement = conexao.prepareStatement(comandoConsulta);
      statement.clearParameters();
      statement.setLong(1, seqRC);

      resultado = statement.executeQuery();

      while (resultado.next()) {
        Chave chaveFormaAssociada = new ChaveInteira(resultado.getInt(1));
        fzReceb.put(chaveFormaAssociada, new CSIBigDecimal(resultado.getBigDecimal(2).toString()));
      }

    } catch (SQLException e) {
      // After a handled SQLException the map is returned with whatever rows were read before the
      // failure.
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    } finally {

      /* FECHA RESULTS E STATEMENT */
      closeResultSet(resultado);
      closeStatement(statement);
    }
    CSIDebug.println("RepositorioResumoRelacional.buscaFZReceb - FIM");
    return fzReceb;
  }

  /**
   * Reads the FZ sangria amounts for a summary sequence into a map from ChaveInteira to amount. It
   * differs from the FX sangria reader only in its template and its debug trace.
   */
  private CSIHashMap buscaFZSangria(long seqRC, Connection conexao) throws ExcecaoErroCAD {
    CSIDebug.println("RepositorioResumoRelacional.buscaFZSangria - INICIO");
    CSIHashMap fzSangria = new CSIHashMap();
    PreparedStatement statement = null;
    ResultSet resultado = null;
    String comandoConsulta = "";
    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_FZ_SANGRIA");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {

      statement = conexao.prepareStatement(comandoConsulta);
      statement.clearParameters();
      statement.setLong(1, seqRC);

      resultado = statement.executeQuery();

      while (resultado.next()) {
        Chave chaveFormaAssociada = new ChaveInteira(resultado.getInt(1));
        fzSangria.put(chaveFormaAssociada, new CSIBigDecimal(resultado.getBigDecimal(2).toString()));
      }

    } catch (SQLException e) {
      // The mapped handler receives the template text, so the reported error names the failing
      // query.
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    } finally {

      /* FECHA RESULTS E STATEMENT */
      closeResultSet(resultado);
      closeStatement(statement);
    }
    CSIDebug.println("RepositorioResumoRelacional.buscaFZSangria - FIM");
    return fzSangria;
  }

}
