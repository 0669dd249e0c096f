package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerAlterTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transColetaOperador.HandlerAltrTransColetaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transColetaOperador.HandlerDelTransColetaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transColetaOperador.HandlerInclTransColetaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transExtratoCartaoProprio.HandlerAlterTransExtratoCartaoProprio;
import com.fensaro.services.dal.relacional.transacoes.handlers.transExtratoCartaoProprio.HandlerDelTransExtratoCartaoProprio;
import com.fensaro.services.dal.relacional.transacoes.handlers.transExtratoCartaoProprio.HandlerInclTransExtratoCartaoProprio;
import com.fensaro.services.dal.relacional.transacoes.handlers.transIncAltDevolucao.HandlerAlterTransIncAltDevolucao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transIncAltDevolucao.HandlerDelTransIncAltDevolucao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transIncAltDevolucao.HandlerInclTransIncAltDevolucaoMercadoria;
import com.fensaro.services.dal.relacional.transacoes.handlers.transTrocaImpressora.HandlerAltrTransTrocaImpressora;
import com.fensaro.services.dal.relacional.transacoes.handlers.transTrocaImpressora.HandlerDelTransTrocaImpressora;
import com.fensaro.services.dal.relacional.transacoes.handlers.transTrocaImpressora.HandlerInclTransTrocaImpressora;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerChangeDBState;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes {

    /**
     * Traz o componente que tem o operador ativo no sistema caso o mesmo esteja
     * aberto. cod_Loja. cod_Operador.
     *
     * @return Retorna o código do componente.
     * @param loja
     * @param codOperador
     * @throws ExcecaoObjetoInexistente se nenhum operador estiver aberto
     * @throws ExcecaoErroCAD
     */
    public String buscaComponenteOperadorAtivo(String loja, String codOperador) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        // Null until a row is found. The finally block and the final check both rely on it to tell
        // whether an active operator was found.
        String componente = null;
        PreparedStatement psBuscaCompOperAtivo = null;
        ResultSet resBuscaCompOperAtivo = null;

        // The statement and the connection state come from the same helper. autoBegin is read
        // before the try so the finally block can always end what this call began.
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

        boolean autoBegin = stmtAutoBegin.getAutoBegin();

        try {
            psBuscaCompOperAtivo =stmtAutoBegin.getPreparedStatement(getTemplate("CONSULTA_OPERADOR_ATIVO"));

            psBuscaCompOperAtivo.setString(1, loja);
            psBuscaCompOperAtivo.setString(2, codOperador);
            // The third parameter is the "active" flag, written as true in the bank's boolean form
            // from ConversorTiposBanco, so only open operators match.
            psBuscaCompOperAtivo.setString(3, ConversorTiposBanco.booleanToString(true));
            resBuscaCompOperAtivo = psBuscaCompOperAtivo.executeQuery();
            // Only the first row is used. If several open entries exist for the same store and
            // operator, which one is returned depends on the template's ordering.
            if (resBuscaCompOperAtivo.next()) {
                componente = resBuscaCompOperAtivo.getString("Cod_Componente");
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(resBuscaCompOperAtivo);
            closeStatement(psBuscaCompOperAtivo);
            // Runs on every path, including errors, and is told whether a component was found.
            procAutoBeginBusca(autoBegin, componente != null);
        }
        // The not-found exception is thrown only after the finally block has closed the result set
        // and statement, so nothing stays open when it propagates.
        if (componente == null) {
            throw new ExcecaoObjetoInexistente();
        }
        return componente;
    }

    /**
     * The transaction row is altered first, then the type-specific row. The exception/detail rows
     * are deleted and then inserted again, which replaces them instead of updating them. The
     * delete must stay ahead of the insert.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransColetaOperador() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAltrTransColetaOperador.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
        };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransTrocaImpressora() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAltrTransTrocaImpressora.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
        };
    }

    /**
     * Deletion runs in the reverse of inclusion. Detail rows go first, then the type-specific row,
     * and the base transaction row goes last. Keep this order when adding handlers.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransColetaOperador() {
        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransColetaOperador.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }

    private HandlerDeleteFromDb[] getHandlersDeleteTransTrocaImpressora() {
        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransTrocaImpressora.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }

    /**
     * Inclusion writes the base transaction row first, so the detail and type-specific handlers
     * run after it exists. This matches the reverse order of the delete chain.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransColetaOperador() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransColetaOperador.getMyInstance()
        };
    }

    private HandlerObject2Db[] getHandlersInclusaoTransTrocaImpressora() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransTrocaImpressora.getMyInstance()
        };
    }

    /**
     * The "ExtratoCrediario" chains are built from the ExtratoCartaoProprio handlers. Any extract
     * handler change reaches these chains through those classes.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransExtratoCrediario() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransExtratoCartaoProprio.getMyInstance()
        };
    }

    private HandlerDeleteFromDb[] getHandlersDeleteTransExtratoCrediario() {
        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransExtratoCartaoProprio.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }

    /**
     * Same order as the other alteration chains: alter the base row, alter the specific row, then
     * replace the detail rows by deleting and reinserting them.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransExtratoCrediario() {

        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransExtratoCartaoProprio.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
        };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransIncAltDevMercadoria() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransIncAltDevolucao.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
        };
    }

    /**
     * Same order as the other delete chains, with the base transaction removed last.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransIncAltDevolucao() {

        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransIncAltDevolucao.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }

    /**
     * Same order as the other inclusion chains, with the base transaction inserted first.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransIncAltDevMercadoria() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransIncAltDevolucaoMercadoria.getMyInstance()
        };

    }

    //implementação da interface IntRepositorioTransacoes

    public List buscaTransacoesPorLojaDataTipoNaoCanc(String loja, Data data, int tipo) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        // The keys are gathered in full before any transaction is built. The key result set is
        // read to the end before the per-key queries run on the same connection.
        Vector listaChaves = new Vector();
        Vector transacoes = new Vector();
        ChaveTransacao chTrans;
        PreparedStatement psBuscaChavesTipoTrans = null;
        ResultSet rsChavesTipoTrans = null;
        Transacao trans;
        int tipoTrans;
        String template = "";
        Connection con;

        // Starts as true so the finally block still calls closeConnectionAutoBegin if
        // getStatementAutoBegin itself fails.
        boolean autoBegin = true;
        try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            con = stmtAutoBegin.getConnection();

            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_TRANSACOES_LOJA_DATA_TIPO");
            psBuscaChavesTipoTrans = con.prepareStatement(template);
            psBuscaChavesTipoTrans.setString(1, loja);
            // transformar a data para o formato sqldata do java.sql
            psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
            psBuscaChavesTipoTrans.setInt(3, tipo);
            rsChavesTipoTrans = psBuscaChavesTipoTrans.executeQuery();
            while (rsChavesTipoTrans.next()) {
                chTrans = new ChaveTransacao(
                        ConversorTiposBanco.transformaData(rsChavesTipoTrans.getDate("Data_Transacao")),
                        rsChavesTipoTrans.getString("COD_COMPONENTE"),
                        rsChavesTipoTrans.getInt("NSU"),
                        rsChavesTipoTrans.getString("Numero_Loja")
                );
                listaChaves.add(chTrans);
            }
            // No matching keys is reported as ExcecaoObjetoInexistente, never as an empty list.
            // This exception is not handled by the catch blocks below.
            if (listaChaves.isEmpty()) {
                throw new ExcecaoObjetoInexistente();
            }
            Iterator itChTransacoes = listaChaves.iterator();

            while (itChTransacoes.hasNext()) {
                chTrans = (ChaveTransacao) itChTransacoes.next();

                // The type is looked up per key, so one call can return transactions built by
                // different assemblers.
                tipoTrans = getTipoTransacao(chTrans, con);

                try {
                    IntMontadorTransacao montTrans = getMontadorTransacao(tipoTrans);
                    trans = montTrans.buscaPorChave(chTrans, con);
                    transacoes.add(trans);
                } catch (ExcecaoTransacaoNaoMapeada e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if ((e.getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal()instanceof SQLException)
                    ) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rsChavesTipoTrans);
            closeStatement(psBuscaChavesTipoTrans);
            // Closes in reverse order of opening. The connection is handled last, according to
            // whether this call began it.
            closeConnectionAutoBegin(autoBegin);
        }
        return transacoes;
    }

    /**
     * Retorna o total de entradas com erro para os componentes da loja
     * naquele lote.
     */
    public int buscaTotalEntradasErroComponentes(String loja, int numeroLote) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        Connection con;
        int retorno = 0;

        boolean autoBegin = true;
        try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            con = stmtAutoBegin.getConnection();

            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_TOTAL_ENTRADAS_ERRO_COMPONENTES");

            // Forward-only and read-only is enough, because the single row is read once.
            ps = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

            ps.setString(1, loja);
            ps.setInt(2, numeroLote);
            rs = ps.executeQuery();

            // If no row comes back, the method returns 0. It does not throw
            // ExcecaoObjetoInexistente, even though the signature declares it.
            if (rs.next()) {
                // The total is read by column position, so the template must put the count in its
                // first column.
                retorno = rs.getInt(1);
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if ((e.getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal()instanceof SQLException)
                    ) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
            con = null;
        }
        return retorno;

    }

    /**
     * Retorna as transações da loja no lote informado para fazer o
     * relatório do jornal.
     */
    public List buscaTransacoesJornalLoteComponentes(String loja, int numeroLote) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        // Same two-phase flow as buscaTransacoesPorLojaDataTipoNaoCanc: collect the keys, then
        // build each transaction on the same connection.
        Vector listaChaves = new Vector();
        Vector transacoes = new Vector();
        ChaveTransacao chTrans;
        PreparedStatement psBuscaChavesTipoTrans = null;
        ResultSet rsChavesTipoTrans = null;
        Transacao trans;
        int tipoTrans;
        String template = "";
        Connection con;

        boolean autoBegin = true;
        try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            con = stmtAutoBegin.getConnection();

            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_TRANSACOES_JORNAL_LOTE_COMPONENTES");
            psBuscaChavesTipoTrans = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            psBuscaChavesTipoTrans.setString(1, loja);
            psBuscaChavesTipoTrans.setInt(2, numeroLote);
            rsChavesTipoTrans = psBuscaChavesTipoTrans.executeQuery();
            while (rsChavesTipoTrans.next()) {
                chTrans = new ChaveTransacao(
                        ConversorTiposBanco.transformaData(rsChavesTipoTrans.getDate("Data_Transacao")),
                        rsChavesTipoTrans.getString("COD_COMPONENTE"),
                        rsChavesTipoTrans.getInt("NSU"),
                        rsChavesTipoTrans.getString("Numero_Loja")
                );
                listaChaves.add(chTrans);
            }
            // An empty lot throws ExcecaoObjetoInexistente. A lot whose transactions are all of
            // unmapped types returns an empty list instead.
            if (listaChaves.isEmpty()) {
                throw new ExcecaoObjetoInexistente();
            }
            Iterator itChTransacoes = listaChaves.iterator();

            while (itChTransacoes.hasNext()) {
                chTrans = (ChaveTransacao) itChTransacoes.next();

                tipoTrans = getTipoTransacao(chTrans, con);

                try {
                    IntMontadorTransacao montTrans = getMontadorTransacao(tipoTrans);
                    trans = montTrans.buscaPorChave(chTrans, con);
                    transacoes.add(trans);
                } catch (ExcecaoTransacaoNaoMapeada e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            // Same unwrapping of a nested SQLException as in the other searches.
            if ((e.getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal()instanceof SQLException)
                    ) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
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
     * Retorna as transações de um tipo de acordo com os parâmetros. Lojas e
     * componente podem ser nulos ou vazios, caso em que não restringem a busca.
     */
    public List buscaTransacoesLojasCompDatasTipo(String lojas, String componente, Data dataIni, Data dataFim, int tipo) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        Vector listaChaves = new Vector();
        Vector transacoes = new Vector();
        ChaveTransacao chTrans;
        PreparedStatement psBuscaChavesTipoTrans = null;
        ResultSet rsChavesTipoTrans = null;
        Transacao trans;
        int tipoTrans;
        String template = "";
        // Initialized to null so the finally block can clear it on every path.
        Connection con = null;

        boolean autoBegin = true;
        try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            con = stmtAutoBegin.getConnection();

            autoBegin = stmtAutoBegin.getAutoBegin();

            // A string that is null or only spaces counts as "not given". Four templates cover the
            // combinations of store list and component. The parameter positions differ among them.
            if ((lojas != null) && (!lojas.trim().equals(""))) {
                if ((componente != null) && (!(componente.trim().equals("")))) {
                    template = getTemplate("BUSCA_TRANSACOES_LOJAS_COMP_DATAS_TIPO");
                    String templateAux = "";
                    try {
                        // The store list is not bound as a parameter. It is placed in the
                        // "numeros_lojas" slot of the template as one quoted literal, with each
                        // single quote doubled. For example, 12'3 becomes '12''3'.
                        templateAux = GerenciadorTemplateStatement.preencheString(template, "numeros_lojas", "'" + lojas.replaceAll("'", "''") + "'");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // In this template the store list is already inside the text, so the component
                    // is parameter 1. The dates and the type follow at 2 to 4.
                    psBuscaChavesTipoTrans = con.prepareStatement(templateAux, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                    psBuscaChavesTipoTrans.setString(1, componente);
                    psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataIni));
                    psBuscaChavesTipoTrans.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
                    psBuscaChavesTipoTrans.setInt(4, tipo);
                } else {
                    template = getTemplate("BUSCA_TRANSACOES_LOJAS_DATAS_TIPO");
                    psBuscaChavesTipoTrans = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                    // Here the store list is bound as an ordinary parameter 1 instead of being
                    // placed into the text.
                    psBuscaChavesTipoTrans.setString(1, lojas);
                    psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataIni));
                    psBuscaChavesTipoTrans.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
                    psBuscaChavesTipoTrans.setInt(4, tipo);
                }
            } else if ((componente != null) && (!(componente.trim().equals("")))) {
                template = getTemplate("BUSCA_TRANSACOES_COMP_DATAS_TIPO");
                psBuscaChavesTipoTrans = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                psBuscaChavesTipoTrans.setString(1, componente);
                psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataIni));
                psBuscaChavesTipoTrans.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
                psBuscaChavesTipoTrans.setInt(4, tipo);
            } else {
                // With no store and no component, the dates are parameters 1 and 2 and the type is
                // parameter 3. Every index is one lower than in the other branches.
                template = getTemplate("BUSCA_TRANSACOES_DATAS_TIPO");
                psBuscaChavesTipoTrans = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                // Both ends of the range are truncated to midnight. Whether dataFim includes its
                // own day depends on the comparison written in the template.
                psBuscaChavesTipoTrans.setDate(1, ConversorTiposBanco.toSqlDateHoraZero(dataIni));
                psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
                psBuscaChavesTipoTrans.setInt(3, tipo);
            }
            rsChavesTipoTrans = psBuscaChavesTipoTrans.executeQuery();
            while (rsChavesTipoTrans.next()) {
                chTrans = new ChaveTransacao(
                        ConversorTiposBanco.transformaData(rsChavesTipoTrans.getDate("Data_Transacao")),
                        rsChavesTipoTrans.getString("COD_COMPONENTE"),
                        rsChavesTipoTrans.getInt("NSU"),
                        rsChavesTipoTrans.getString("Numero_Loja")
                );
                listaChaves.add(chTrans);
            }
            // As in the other searches, an empty range throws ExcecaoObjetoInexistente, while keys
            // whose types are all unmapped return an empty list.
            if (listaChaves.isEmpty()) {
                throw new ExcecaoObjetoInexistente();
            }
            Iterator itChTransacoes = listaChaves.iterator();

            while (itChTransacoes.hasNext()) {
                chTrans = (ChaveTransacao) itChTransacoes.next();

                tipoTrans = getTipoTransacao(chTrans, con);

                try {
                    IntMontadorTransacao montTrans = getMontadorTransacao(tipoTrans);
                    trans = montTrans.buscaPorChave(chTrans, con);
                    transacoes.add(trans);
                } catch (ExcecaoTransacaoNaoMapeada e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            // Same unwrapping of a nested SQLException as in the other searches. The template
            // reported is the one from the inner exception, not the one chosen above.
            if ((e.getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal()instanceof SQLException)
                    ) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rsChavesTipoTrans);
            closeStatement(psBuscaChavesTipoTrans);
            closeConnectionAutoBegin(autoBegin);
            con = null;
        }
        return transacoes;
    }

}
