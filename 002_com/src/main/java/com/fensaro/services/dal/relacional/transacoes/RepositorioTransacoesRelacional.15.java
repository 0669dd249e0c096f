package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes {

    /**
     * Sums tax values per tax entity for one store, day and PDV, merging two queries into one set
     * keyed by the entity string. Rows with a null value count as zero.
     */
    public ConjuntoTotalImposto buscaTotaisImposto(String loja, Data data, String pdv) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        ConjuntoTotalImposto retorno = new ConjuntoTotalImposto();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {
            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();
            template = getTemplate("BUSCA_VALORES_ALIQUOTA_IT_REG");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setString(3, pdv);

            rs = ps.executeQuery();
            TotalImposto tot = null;
            while (rs.next()) {
                CSIBigDecimal val = CSIBigDecimal.getZero();
                if (rs.getObject(1) != null)
                    val = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
                String ent = rs.getString(2);
                CSIBigDecimal perc = CSIBigDecimal.getZero();
                if (rs.getObject(3) != null)
                    perc = new CSIBigDecimal((rs.getBigDecimal(3)).toString());

                try {
                    // If the entity is already in the set its gross and net values grow by val;
                    // both grow together, so after both loops gross equals net for every entry.
                    tot = retorno.busca(new ChaveString(ent));
                    tot.setValorBruto(tot.getValorBruto().add(val));
                    tot.setValorLiquido(tot.getValorLiquido().add(val));
                    retorno.atualizaElemento(tot);
                } catch (ExcecaoObjetoInexistente e) {
                    try {

                        // The first row for an entity creates the total with val as both gross and
                        // net, zeros for the two middle amounts, and the percentage from column 3.
                        // For example, rows (10.00, "T1", 18) and (5.00, "T1", 18) give one T1
                        // total of 15.00 gross and net at 18.
                        tot = new TotalImposto(ent, val, val, CSIBigDecimal.getZero(), CSIBigDecimal.getZero(), perc);
                        retorno.inclui(tot);
                    } catch (ExcecaoLocal ex) {
                        //Erro não esperado.
                    }
                }
            }

            // The first result set and statement are closed before ps and rs are reused, because
            // the finally block only closes the last ones assigned.
            closeResultSet(rs);
            closeStatement(ps);

            template = getTemplate("BUSCA_VALORES_ALIQUOTA_IT_NC");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setString(3, pdv);

            rs = ps.executeQuery();
            while (rs.next()) {
                CSIBigDecimal val = CSIBigDecimal.getZero();
                if (rs.getObject(1) != null)
                    val = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
                String ent = rs.getString(2);
                try {
                    // Values from the second query are added onto entities already found by the
                    // first; only entities absent from the first query are created here.
                    tot = retorno.busca(new ChaveString(ent));
                    tot.setValorBruto(tot.getValorBruto().add(val));
                    tot.setValorLiquido(tot.getValorLiquido().add(val));
                    retorno.atualizaElemento(tot);
                } catch (ExcecaoObjetoInexistente e) {
                    try {

                        // Entries created from the second query use the constructor without a
                        // percentage, because that query returns no percentage column.
                        tot = new TotalImposto(ent, val, val, CSIBigDecimal.getZero(), CSIBigDecimal.getZero());
                        retorno.inclui(tot);
                    } catch (ExcecaoLocal ex) {
                        //Erro não esperado.
                    }

                }
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            // A CAD exception wrapping a SQLException two levels down is remapped with the detail
            // text as the template, so its error is translated like a direct SQL failure; any
            // other CAD exception is rethrown unchanged.
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }
        return retorno;
    }

    /**
     * Collects the NSUs matching store, day, component and type, then builds each full transaction
     * with the assembler chosen for its own transaction type.
     */
    public List buscaTransacoesComponenteTipo(String loja, Data data, String comp, int tipo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
               Vector listaChaves = new Vector();
               Vector transacoes = new Vector();
               PreparedStatement psBuscaChavesTipoTrans = null;
        ResultSet rsChavesTipoTrans = null;
        String template = "";
        boolean autoBegin = true;

        try {
            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

               template = getTemplate("BUSCA_TRANSACOES_COMPONENTE_TIPO");
            psBuscaChavesTipoTrans = con.prepareStatement(template);
               psBuscaChavesTipoTrans.setString(1, loja);
            psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
               psBuscaChavesTipoTrans.setString(3, comp);
               psBuscaChavesTipoTrans.setInt(4, tipo);
            rsChavesTipoTrans = psBuscaChavesTipoTrans.executeQuery();
            ChaveTransacao chTrans;
            while (rsChavesTipoTrans.next()) {
               chTrans = new ChaveTransacao(data, comp, rsChavesTipoTrans.getInt("NSU"), loja);
               listaChaves.add(chTrans);
            }

               // With no matching keys the method throws ExcecaoObjetoInexistente instead of
               // returning an empty list.
               if (listaChaves.isEmpty()) {
               throw new ExcecaoObjetoInexistente();
            }

               Iterator itChTransacoes = listaChaves.iterator();
               while (itChTransacoes.hasNext()) {
                      chTrans = (ChaveTransacao) itChTransacoes.next();
                      
                      // The type is read per key because each transaction may need a different
                      // assembler.
                      final int tipoTrans = getTipoTransacao(chTrans, con);
                      
                      try {
                       IntMontadorTransacao montTrans = getMontadorTransacao(tipoTrans);
                         CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaTransacoesComponenteTipo - chaveTrans = ").append(chTrans.toString()).toString());
                         CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaTransacoesComponenteTipo - template = ").append(template).toString());
                       Transacao trans = montTrans.buscaPorChave(chTrans, con);
                          transacoes.add(trans);
                       } catch (ExcecaoTransacaoNaoMapeada e) {
                            e.printStackTrace();
                       }
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null && 
                e.getExcecaoOriginal().getExcecaoOriginal() != null &&
                (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = 
                    (SQLException)e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, 
                                                            sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rsChavesTipoTrans);
            closeStatement(psBuscaChavesTipoTrans);
            closeConnectionAutoBegin(autoBegin);
        }
        return transacoes;
    }


    /**
     * Returns zero when the query gives no row or a null sum, so zero cannot be told apart from no
     * matching cancelled coupons.
     */
    public CSIBigDecimal buscaValorTotalCuponsCanc(String loja, String pdv, Data data, int nsuIni, int nsuFim, String tipoCupom) throws ExcecaoErroCAD {

        CSIBigDecimal retorno = CSIBigDecimal.getZero();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_VALOR_TOTAL_CUPONS_CANC");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setString(2, pdv);
            ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            // The NSU bounds are passed exactly as given; how the range is bounded depends on the
            // template.
            ps.setInt(4, nsuIni);
            ps.setInt(5, nsuFim);
            ps.setString(6, tipoCupom);
            rs = ps.executeQuery();

            if (rs.next()) {
                if (rs.getObject(1) != null)
                    retorno = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }

        return retorno;
    }


    /**
     * Same pattern as the cancelled-coupon total: no row or a null sum yields zero.
     */
    public CSIBigDecimal buscaValorTotalDescontoVendas(String loja, String pdv, Data data, int nsuIni, int nsuFim, String tipoCupom) throws ExcecaoErroCAD {

        CSIBigDecimal retorno = CSIBigDecimal.getZero();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_VALOR_TOTAL_DESCONTO_VENDAS");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setString(2, pdv);
            ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setInt(4, nsuIni);
            ps.setInt(5, nsuFim);
            ps.setString(6, tipoCupom);
            rs = ps.executeQuery();

            if (rs.next()) {
                if (rs.getObject(1) != null)
                    retorno = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }

        return retorno;
    }


    /**
     * Builds one line per row with two integer columns converted to text and one decimal column.
     */
    public ResultQueryLight buscaValorTotalTrocoPagtos(String loja, String pdv, Data data, int nsuIni, int nsuFim) throws ExcecaoErroCAD {

        ResultQueryLight retorno = new ResultQueryLight();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_VALOR_TOTAL_TROCO_PAGTOS");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setString(2, pdv);
            ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setInt(4, nsuIni);
            ps.setInt(5, nsuFim);
            rs = ps.executeQuery();
            int ind;
            QueryLineLigth linhaRetorno = null;
            while (rs.next()) {
                ind = 1;
                linhaRetorno = new QueryLineLigth();
                linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
                linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
                // Unlike the single-value totals, this column has no null check, so a null amount
                // would fail on toString.
                linhaRetorno.adicionaColuna(new CSIBigDecimal((rs.getBigDecimal(ind++)).toString()));
                retorno.adicionaLinha(linhaRetorno);
            }


        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }
        return retorno;
    }


    /**
     * Returns zero when the query gives no row or a null sum.
     */
    public CSIBigDecimal buscaValorTotalTrocoVendas(String loja, String pdv, Data data, int nsuIni, int nsuFim, String tipoCupom) throws ExcecaoErroCAD {

        CSIBigDecimal retorno = CSIBigDecimal.getZero();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {
            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_VALOR_TOTAL_TROCO_VENDAS");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setString(2, pdv);
            ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setInt(4, nsuIni);
            ps.setInt(5, nsuFim);
            ps.setString(6, tipoCupom);
            rs = ps.executeQuery();

            if (rs.next()) {
                if (rs.getObject(1) != null)
                    retorno = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }

        return retorno;
    }


    /**
     * Returns zero when the query gives no row or a null sum.
     */
    public CSIBigDecimal buscaValorTotalVendas(String loja, String pdv, Data data, int nsuIni, int nsuFim, String tipoCupom) throws ExcecaoErroCAD {

        CSIBigDecimal retorno = CSIBigDecimal.getZero();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_VALOR_TOTAL_VENDAS");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setString(2, pdv);
            ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setInt(4, nsuIni);
            ps.setInt(5, nsuFim);
            ps.setString(6, tipoCupom);
            rs = ps.executeQuery();

            if (rs.next()) {
                if (rs.getObject(1) != null)
                    retorno = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }

        return retorno;
    }

    /**
     * Busca os registros de net lock da loja com data de alteração a partir
     * da data fornecida como parâmetro.
     * @param dataUltimaAltr
     * @param loja
     * @return ResultQueryLight
     */
    public ResultQueryLight buscaNetLock(Data dataUltimaAltr, String loja) throws
        ExcecaoObjetoInexistente, ExcecaoErroCAD {
        ResultQueryLight retorno = new ResultQueryLight();
        // Both arguments are checked here because setString and toSqlDate would otherwise receive
        // null; the message names only the date even when loja is the null one.
        if (dataUltimaAltr == null || loja == null) {
            throw new
                ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
        }
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        // Unlike the other methods, autoBegin is read before the try, so a failure in
        // getStatementAutoBegin propagates without reaching the finally block.
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        Connection con = null;
        try {
            con = stmtAutoBegin.getConnection();            
            comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_NET_LOCK");
            ps = con.prepareStatement(comando);
            // The query bounds on a new Data built from the argument, so the caller's object is
            // not passed to the converter directly.
            Data dataUltimaAltrInicio = new Data(dataUltimaAltr);

            CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaNetLock:: Data").append(dataUltimaAltr.toString()).toString());
            CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaNetLock:: Comando ").append(comando).toString());

            ps.setString(1, loja);
            // toSqlDate is used here, not toSqlDateHoraZero as in the other queries.
            ps.setDate(2,
                     ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));
                                                                    
            rs = ps.executeQuery();

            CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaNetLock:: Resposta banco ").append(rs).toString());

            QueryLineLigth linhaRetorno = null;

            // getFetchSize reports the driver fetch hint, not the number of rows returned.
            CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaNetLock:: Total de registros retornados ").append(rs.getFetchSize()).toString());
            
            while (rs.next()) {
               
                // Each column is read with getString and replaced by a placeholder when null, so
                // every line always has four non-null text columns.
                String numeroCupom = "";
                String codComponente = "";
                String agenciaArrecadadora = "";
                String valorPgto = "";
                

                if (rs.getString(1) != null) {
                    numeroCupom = rs.getString(1);
                } else {
                    numeroCupom =  "-";
                }

                if (rs.getString(2) != null) {
                    codComponente = rs.getString(2);
                } else {
                    codComponente = "-";
                }
                
                if (rs.getString(3) != null) {
                    valorPgto = rs.getString(3);
                } else {
                    // A null payment value becomes "0" while the text columns become "-", so the
                    // value column can always be read as a number.
                    valorPgto =  "0";
                }
                
                if (rs.getString(4) != null) {
                    agenciaArrecadadora = rs.getString(4);
                } else {
                    agenciaArrecadadora = "-";
                }


                // The columns are added as cupom, componente, agência, valor, which differs from
                // the select order where valor is column 3 and agência column 4; consumers index
                // by this output order.
                linhaRetorno = new QueryLineLigth();
                linhaRetorno.adicionaColuna(numeroCupom);
                linhaRetorno.adicionaColuna(codComponente);
                linhaRetorno.adicionaColuna(agenciaArrecadadora);
                linhaRetorno.adicionaColuna(valorPgto);
                retorno.adicionaLinha(linhaRetorno);
                consOK = true;
            }
           
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
            throw new
                ExcecaoErroCAD(e);
        } catch (SQLException e) {
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
            // Reached only if levantaExcecaoMapeada returns without throwing; then the caller
            // receives null rather than a result or an exception.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new
                ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            // consOK is passed so the connection release can tell a query that produced rows from
            // one that failed or came back empty; it stays false whenever an exception left the
            // loop early.
            procAutoBeginBusca(autoBegin, consOK);
        }
        // An empty result is reported as ExcecaoObjetoInexistente rather than an empty
        // ResultQueryLight, so callers must treat "no net lock rows since the date" as an
        // exception, not as a zero-size list.
        if (consOK) {
            CSIDebug.println("RepositorioTransacoesRelacional.buscaNetLock:: Consulta OK");
            return retorno;
        } else {
            CSIDebug.println("RepositorioTransacoesRelacional.buscaNetLock:: Erro");
            throw new
                ExcecaoObjetoInexistente();
        }
    }

}
