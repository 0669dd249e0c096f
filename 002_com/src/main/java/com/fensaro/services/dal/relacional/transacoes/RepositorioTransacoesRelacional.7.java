package com.fensaro.services.dal.relacional.transacoes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes {

    /**
     * Returns the closing-log transactions for the date range, optionally filtered by store list
     * and status. The result is an empty list when nothing matches. The result set, statement and
     * auto-begun connection are released in every path.
     */
    public List buscaTransacoesLogFechamento(String[] lojas, Data dataIni, Data dataFim, String status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        ArrayList listaTransLogFechto = new ArrayList();
        PreparedStatement pstmtBuscaTransLogFechto = null;
        ResultSet rsTransLogFechto = null;
        String template = "";

        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

        boolean autoBegin = stmtAutoBegin.getAutoBegin();

        try {
            // The filter combination chooses the template. A null array or a null status drops
            // that filter from the query, so the number of placeholders depends on this choice.
            if (lojas != null && status != null) {
                template = getTemplate("BUSCA_TRANS_LOG_FECHAMENTO_POR_LOJA_DATA_STATUS");
            } else if (lojas != null) {
                template = getTemplate("BUSCA_TRANS_LOG_FECHAMENTO_POR_LOJA_DATA");
            } else if (status != null) {
                template = getTemplate("BUSCA_TRANS_LOG_FECHAMENTO_POR_DATA_STATUS");
            } else {
                template = getTemplate("BUSCA_TRANS_LOG_FECHAMENTO_POR_DATA");
            }

            int qtdAntesLojas = 0;
            int qtdLojas = 0;
            if (lojas != null) {
                // The template may not contain %cods_loja%. In that case qtdAntesLojas and
                // qtdLojas stay 0, no store values are bound, and the date and status parameters
                // keep their plain positions.
                int posLojas = template.indexOf("%cods_loja%");
                if (posLojas >= 0) {
                    qtdAntesLojas = contaParametros(template, posLojas);
                    qtdLojas = lojas.length;
                }
                // Builds one '?' per store, joined by commas, to fill the IN list. Three stores
                // give "?,?,?". An empty array gives an empty string, so the SQL would read "()".
                StringBuffer strBufferLojas = new StringBuffer();

                for (int i = 0; i < lojas.length; i++) {
                    strBufferLojas.append("?");
                    if (i < lojas.length - 1) {
                        strBufferLojas.append(",");
                    }
                }
                template = GerenciadorTemplateStatement.preencheString(template, "%cods_loja%", strBufferLojas.toString());
            }


            // The statement must be prepared only after the store list has been expanded.
            // Otherwise the placeholder count would not match the indexes bound below.
            pstmtBuscaTransLogFechto = stmtAutoBegin.getPreparedStatement(template);

            // Store values take the consecutive JDBC indexes right after the placeholders that
            // come before the list.
            for (int i = 0; i < qtdLojas; i++) {
                pstmtBuscaTransLogFechto.setString(qtdAntesLojas + 1 + i, lojas[i]);
            }
            // The date, date and status placeholders are numbered 1, 2, 3 as if the store list
            // were absent. posicaoParametro moves each one past the store placeholders when it
            // sits after them in the SQL.
            pstmtBuscaTransLogFechto.setDate(posicaoParametro(1, qtdAntesLojas, qtdLojas), ConversorTiposBanco.toSqlDateHoraZero(dataIni));
            pstmtBuscaTransLogFechto.setDate(posicaoParametro(2, qtdAntesLojas, qtdLojas), ConversorTiposBanco.toSqlDateHoraZero(dataFim));
            if (status != null) {
                pstmtBuscaTransLogFechto.setString(posicaoParametro(3, qtdAntesLojas, qtdLojas), status);
            }

            rsTransLogFechto = pstmtBuscaTransLogFechto.executeQuery();

            TransLogFechamento transLogFechto = null;
            while (rsTransLogFechto.next()) {
                String loja = rsTransLogFechto.getString("Numero_Loja");
                String componente = rsTransLogFechto.getString("Cod_Componente");

                Data dataTrans = ConversorTiposBanco.transformaData(rsTransLogFechto.getDate("Data_Transacao"));
                int nsu = rsTransLogFechto.getInt("nsu");
                String statusFechamento = rsTransLogFechto.getString("Status_Fechamento");
                // Status_Fechamento is trimmed because a fixed-width column can come back padded.
                // A null value stays null.
                statusFechamento = statusFechamento != null ? statusFechamento.trim() : statusFechamento;
                transLogFechto = new TransLogFechamento(dataTrans, loja);
                transLogFechto.setNumeroPDV(componente);
                transLogFechto.setNumero(nsu);
                transLogFechto.setStatusFechamento(statusFechamento);
                listaTransLogFechto.add(transLogFechto);
            }

        }
        catch (SQLException e) {
            // levantaExcecaoMapeada is expected to throw. If it returns, the list built so far is
            // returned.
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally {
            closeResultSet(rsTransLogFechto);
            closeStatement(pstmtBuscaTransLogFechto);

            closeConnectionAutoBegin(autoBegin);
        }

        return listaTransLogFechto;
    }

    /**
     * Counts '?' characters in sql[0, fim). This is the number of placeholders ahead of the store
     * list. Any '?' inside a literal or comment before that point is counted too.
     */
    private static int contaParametros(String sql, int fim) {
        int qtd = 0;
        for (int i = 0; i < fim; i++) {
            if (sql.charAt(i) == '?') {
                qtd++;
            }
        }
        return qtd;
    }

    /**
     * Maps a logical placeholder number to its real JDBC index once the store list has been
     * expanded. Logical positions up to qtdAntesLojas come before the list and keep their number,
     * and later ones shift by qtdLojas. Example: one '?' before the list and three stores give
     * 1→1, 2→5, 3→6.
     */
    private static int posicaoParametro(int posicao, int qtdAntesLojas, int qtdLojas) {
        return posicao > qtdAntesLojas ? posicao + qtdLojas : posicao;
    }

    public ResultQueryComPaginacao buscaDadosGeraisComFiltro(String comando, int tipoTransacao, String loja, Data data, String codComponente, Integer nsu, ParametrosInternacionalizacao pintl, int pPagina, int pMaxRet) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        ResultQueryComPaginacao rq = null;
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        try {
            java.sql.Connection con = stmtAutoBegin.getConnection();
            rq = BuscadorDadosTransacoes.getInstance().buscaDadosGeraisComFiltro(con, comando, tipoTransacao, loja, data, codComponente, nsu, pintl, pPagina, pMaxRet);
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } finally {
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
        return rq;
    }

    public void atualizaStatusLogFechamento(ChaveTransacao chave, String statusLogFech) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        wrappedAtualizaTransacaoP2K(chave, "ATU_STATUS_LG_FECHTO", statusLogFech);
    }

    /**
     * Tells whether the transaction identified by chave has been processed. Throws
     * ExcecaoObjetoInexistente when no row matches, and throws ExcecaoErroCAD when chave is null.
     */
    public boolean estaProcessadaSP(ChaveTransacao chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        if (chave != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            boolean autoBegin = false;
            boolean achou = false;
            boolean procSp = false;

            try {
                RepositorioRelacionalGenerico.StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
                Connection con = stmtAutBegin.getConnection();
                autoBegin = stmtAutBegin.getAutoBegin();
                ps = con.prepareStatement(getTemplate("CONSULTA_STATUS_PROC_EP"));
                System.out.println("ESTAPROC = " + chave);
                PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(ps, chave, 1);
                rs = ps.executeQuery();
                // achou is recorded here and checked after the finally block, so a missing row
                // raises ExcecaoObjetoInexistente only after all resources are closed.
                if ((achou = rs.next())) {
                    procSp = ConversorTiposBanco.stringToBoolean(rs.getString(1));
                }
            } catch (ExcecaoErroCAD e) {
                if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null &&
                                e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
                    String template = e.getExcecaoOriginal().getDetalhe();
                    SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                    getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                } else {
                    throw e;
                }
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            } finally {
                closeResultSet(rs);
                closeStatement(ps);
                closeConnectionAutoBegin(autoBegin);
            }

            if (!achou) {
                throw new ExcecaoObjetoInexistente();
            }
            return procSp;
        } else {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChaveTransacao in estaProcessadaSP() method"));
        }
    }

    private class NsuTipoTrans {

        private long nsu;
        private int tipo;

        public NsuTipoTrans(long pNsu, int pTipo) {
            nsu = pNsu;
            tipo = pTipo;
        }

        public long getNsu() {
            return nsu;
        }

        public int getTipo() {
            return tipo;
        }

    }

    /**
     * The statement and result set are not closed here. They are handed to the paginated iterator,
     * which then owns them. procAutoBeginBusca runs with sucesso always false.
     */
    public IteratorConsultaPaginada buscaItensTransLojaPeriodo(String loja, Data dataInicial, Data dataFinal, String componente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;
        try {
            // An empty or blank componente selects the template without a component filter, so
            // parameter 4 is bound only when a component is given. A null componente throws before
            // either branch.
            if (componente.trim().equals("")) {
                comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_RN_TRANS");
            } else {
                comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_RN_TRANS_COMP");
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setDate(2, com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco.toSqlDateHoraZero(dataInicial));
            statement.setDate(3, com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco.toSqlDateHoraZero(dataFinal));
            if (!componente.trim().equals("")) {
                statement.setString(4, componente);
            }

            resultado = statement.executeQuery();
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        } finally {
            procAutoBeginBusca(autoBegin, sucesso);
        }
        MapeamentoItemVenda mapItem = new MapeamentoItemVenda();
        return getNewEstruturaPaginacao(resultado, statement, mapItem);
    }

    /**
     * The status is first passed to a throwaway Transacao, so setStatus can reject an invalid
     * value before any update reaches the database.
     */
    public void atualizaStatusTransacao(ChaveTransacao chave, String status) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Transacao transAx = new Transacao();
        try {
            transAx.setStatus(status);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid status value for transacao: " + status));
        }

        wrappedAtualizaTransacaoP2K(chave, "ALT_STATUS_TRANS", status);
    }

    /**
     * Returns true when the count in the first column is positive. If no row comes back, it
     * returns false.
     */
    public boolean existeTransZParaLojaCompData(String loja, String comp, Data data) throws ExcecaoErroCAD {
        if (loja != null && comp != null && data != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            boolean autoBegin = false;
            boolean resp = false;

            try {
                RepositorioRelacionalGenerico.StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
                Connection con = stmtAutBegin.getConnection();
                autoBegin = stmtAutBegin.getAutoBegin();

                ps = con.prepareStatement(getTemplate("EXISTE_TRANS_Z_LOJA_COMP_DATA"));
                ps.setString(1, loja);
                ps.setString(2, comp);
                ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));

                rs = ps.executeQuery();
                if (rs.next()) {
                    resp = rs.getInt(1) > 0;
                } else {
                    resp = false;
                }
            } catch (ExcecaoErroCAD e) {
                if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null &&
                                e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
                    String template = e.getExcecaoOriginal().getDetalhe();
                    SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                    getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                } else {
                    throw e;
                }
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            } finally {
                closeResultSet(rs);
                closeStatement(ps);
                closeConnectionAutoBegin(autoBegin);
            }

            return resp;

        } else {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for loja,comp or data in existeTransZParaLojaCompData() method"));
        }
    }

    /**
     * Same count-based check as existeTransZParaLojaCompData, run against the fiscal-sale
     * template.
     */
    public boolean existeTransVendaFiscalParaLojaCompData(String loja, String comp, Data data) throws ExcecaoErroCAD {
        if (loja != null && comp != null && data != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            boolean autoBegin = false;
            boolean resp = false;

            try {
                RepositorioRelacionalGenerico.StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
                Connection con = stmtAutBegin.getConnection();
                autoBegin = stmtAutBegin.getAutoBegin();

                ps = con.prepareStatement(getTemplate("EXISTE_VENDA_FISCAL_LOJA_COMP_DATA"));
                ps.setString(1, loja);
                ps.setString(2, comp);
                ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));

                rs = ps.executeQuery();
                if (rs.next()) {
                    resp = rs.getInt(1) > 0;
                } else {
                    resp = false;
                }
            } catch (ExcecaoErroCAD e) {
                if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null &&
                                e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
                    String template = e.getExcecaoOriginal().getDetalhe();
                    SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                    getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                } else {
                    throw e;
                }
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            } finally {
                closeResultSet(rs);
                closeStatement(ps);
                closeConnectionAutoBegin(autoBegin);
            }

            return resp;

        } else {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for loja,comp or data in existeTransVendaFiscalParaLojaCompData() method"));
        }
    }

    /**
     * Returns an empty string when no row is found. It does not throw in that case.
     */
    public String buscaNumSerieECF(String loja, String comp, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        String numECF = "";
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_NUM_SERIE_ECF");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, comp);
            statement.setDate(3, com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco.toSqlDateHoraZero(data));

            resultado = statement.executeQuery();
            if (resultado.next()) {
                numECF = resultado.getString(1);
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return numECF;
    }

    /**
     * The fechamento queries bind data as a String at position 2, between the store and the
     * component. This order differs from the date-based queries. An absent row throws
     * ExcecaoObjetoInexistente.
     */
    public String buscaNumSerieECFP2KFechamento(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        String numECF = "";
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_NUM_SERIE_ECF_P2K_FECHAMENTO");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data); 
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            if (resultado.next()) {
                numECF = resultado.getString("NUM_SERIE_ECF");
            } else {
                throw new ExcecaoObjetoInexistente("","Número do ECF não encontrado.","");
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return numECF;
    }
    
    /**
     * A missing row throws ExcecaoObjetoInexistente. A SQL NULL in CNPJ_CPF reads as 0.
     */
    public long buscaCnpjCpfPessoa(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        long cnpjCpf = 0;
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_CNPJ_CPF_PESSOA");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);

            resultado = statement.executeQuery();
            if (resultado.next()) {
                cnpjCpf = resultado.getLong("CNPJ_CPF");
            } else {
                throw new ExcecaoObjetoInexistente("","CNPJ ou CPF não encontrado.","");
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return cnpjCpf;
    }

    /**
     * Returns 0 when no row is found. If the column value is SQL NULL, getBigDecimal returns null,
     * and that null is passed back to the caller.
     */
    public BigDecimal buscaGTFinalP2KFechamento(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        BigDecimal gtFinal = new BigDecimal("0");
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_GT_FINAL_P2K_FECHAMENTO");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data); 
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            if (resultado.next()) {
                gtFinal = resultado.getBigDecimal("GT_FINAL");
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return gtFinal;
    }

    /**
     * Returns 0 both when no row is found and when the column value is NULL.
     */
    public int buscaQtdReducoesP2KFechamento(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        int qtdReducoes = 0;
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_QUANT_REDUCOES_P2K_FECHAMENTO");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);
            resultado = statement.executeQuery();
            if (resultado.next()) {
                qtdReducoes = resultado.getInt("QUANT_REDUCOES");
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return qtdReducoes;
    }

    /**
     * Returns 0 when no row is found. Note that this method reads CRO from the
     * BUSCA_P2K_FECHAMENTO template.
     */
    public int buscaQtdReinicioOperacaoP2KFechamento(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        int cro = 0;
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_P2K_FECHAMENTO");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);
            resultado = statement.executeQuery();
            if (resultado.next()) {
                cro = resultado.getInt("CRO");
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return cro;
    }
}
