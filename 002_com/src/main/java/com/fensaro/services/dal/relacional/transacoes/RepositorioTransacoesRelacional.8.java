/*
 * Reads closing-time sales, tax, payment, store and product data for one store from a relational
 * database, and reads or updates a transaction's processing status. Each query method first
 * resolves a named SQL template through GerenciadorTemplateStatement, turning a missing template
 * into ExcecaoErroCAD. It then takes the auto-begin flag and a prepared statement from the
 * inherited getStatementAutoBegin, binds its string arguments and copies columns into maps keyed
 * by column name. A finally block always closes the result set, then the statement, then settles
 * the auto-begin state. SQL errors are handed to getTratadorErrosSql().levantaExcecaoMapeada
 * together with the template text. The status methods instead bind a ChaveTransacao through
 * PreeencheValoresChaveTransacaoWrapper.
 */
package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relational repository for transaction data.
 */
public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes
{
    /**
     * Reads only the first row of the query. The returned map holds CUPOM_FINAL as an Integer and
     * VENDA_BRUTA as a BigDecimal; with no rows the map is empty rather than null, so callers must
     * test for the keys before reading them.
     */
    public Map buscaCupomFinalVendaBrutaP2KFechamento(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        Map resultadoList = new HashMap();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            // The template is resolved before any statement or auto-begin state exists, so a
            // missing template leaves with ExcecaoErroCAD and the finally block below never runs
            // for it.
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_CUPOM_FINAL_VENDA_BRUTA_P2K_FECHAMENTO");

        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            // The auto-begin flag is captured before the statement is obtained, so the finally
            // block can hand procAutoBeginBusca the right value even when preparing the statement
            // throws.
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            // Drops any values bound earlier on this statement object, so only the three values
            // set below reach the query.
            statement.clearParameters();
            // Values are bound as store, date, comp, which is not the order of the method's
            // arguments. The template's placeholders must follow this order: with loja "10", comp
            // "2" and data "20240101", placeholder 2 receives "20240101".
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            int cupomFinal = 0;
            BigDecimal vendaBruta = new BigDecimal("0");

            if (resultado.next())
            {
                // getInt yields 0 for an SQL NULL, so a missing CUPOM_FINAL appears as Integer 0.
                // getBigDecimal yields null instead, so the map can then hold a null VENDA_BRUTA
                // under a present key.
                cupomFinal = resultado.getInt("CUPOM_FINAL");
                resultadoList.put("CUPOM_FINAL", new Integer(cupomFinal));
                vendaBruta = resultado.getBigDecimal("VENDA_BRUTA");
                resultadoList.put("VENDA_BRUTA", vendaBruta);
            }

            return resultadoList;
        }
        catch (SQLException e)
        {
            // Hands the template text and the SQLException to the shared error mapper. The return
            // below runs only if that call comes back normally, and the caller then gets the map
            // in whatever state it had reached.
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return resultadoList;
        }
        finally
        {
            // Closing happens in this order on every path, including the early return. The result
            // set and statement may still be null here when getPreparedStatement or executeQuery
            // failed.
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Returns one map per result row, each holding VAL_PERCENTUAL, VAL_LIQUIDO and CODIGO_TRIB. No
     * rows gives an empty list, and the bind order follows the same store, date, comp rule as
     * above.
     */
    public List buscaValPercentualValLiquidoP2KTribFech(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        List resultadoList = new ArrayList();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_VAL_PERCENTUAL_VAL_LIQUIDO_P2K_TRIB_FECH");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            BigDecimal valPercentual = new BigDecimal("0");
            BigDecimal valLiquido = new BigDecimal("0");
            String codigoTrib = "";
            Map resultadoMap = null;
            // A fresh map is created for each row. Reusing a single map would make every list
            // entry the same object, all showing the last row's values.
            while (resultado.next())
            {
                resultadoMap = new HashMap();

                valPercentual = resultado.getBigDecimal("VAL_PERCENTUAL");
                resultadoMap.put("VAL_PERCENTUAL", valPercentual);
                valLiquido = resultado.getBigDecimal("VAL_LIQUIDO");
                resultadoMap.put("VAL_LIQUIDO", valLiquido);
                codigoTrib = resultado.getString("CODIGO_TRIB");
                resultadoMap.put("CODIGO_TRIB", codigoTrib);

                resultadoList.add(resultadoMap);
            }

            return resultadoList;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return resultadoList;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Returns one map per header row with coupon number, totals, discount, sale type and customer
     * fields. The bound parameters and the empty-list behaviour match the other list queries.
     */
    public List buscaP2KCabTransacao(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        List resultadoList = new ArrayList();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_P2K_CAB_TRANSACAO");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            long numeroCupom = 0;
            BigDecimal valorTotalVenda = new BigDecimal("0");
            BigDecimal valorDescontoSubtotal = new BigDecimal("0");
            int tipoDescontoSubtotal = 0;
            int tipoVenda = 0;
            String nomeCliente = "";
            long numeroCpfCnpj = 0;

            Map resultadoMap = null;
            while (resultado.next())
            {
                resultadoMap = new HashMap();

                // getLong and getInt return 0 for SQL NULL, so NUMERO_CUPOM,
                // TIPO_DESCONTO_SUB_TOTAL, TIPO_VENDA and NUMERO_CPF_CNPJ are never null in the
                // map. The BigDecimal and String columns can be null.
                numeroCupom = resultado.getLong("NUMERO_CUPOM");
                resultadoMap.put("NUMERO_CUPOM", new Long(numeroCupom));
                valorTotalVenda = resultado.getBigDecimal("VALOR_TOTAL_VENDA");
                resultadoMap.put("VALOR_TOTAL_VENDA", valorTotalVenda);
                valorDescontoSubtotal = resultado.getBigDecimal("VALOR_DESCONTO_SUB_TOTAL");
                resultadoMap.put("VALOR_DESCONTO_SUB_TOTAL", valorDescontoSubtotal);
                tipoDescontoSubtotal = resultado.getInt("TIPO_DESCONTO_SUB_TOTAL");
                resultadoMap.put("TIPO_DESCONTO_SUB_TOTAL", new Integer(tipoDescontoSubtotal));
                tipoVenda = resultado.getInt("TIPO_VENDA");
                resultadoMap.put("TIPO_VENDA", new Integer(tipoVenda));
                nomeCliente = resultado.getString("NOME_CLIENTE");
                resultadoMap.put("NOME_CLIENTE", nomeCliente);
                numeroCpfCnpj = resultado.getLong("NUMERO_CPF_CNPJ");
                resultadoMap.put("NUMERO_CPF_CNPJ", new Long(numeroCpfCnpj));

                resultadoList.add(resultadoMap);
            }

            return resultadoList;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return resultadoList;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Returns one map per item row under the template key BUSCA_P2K_ITEM_CAB_TRANSACAO.
     * NUMERO_CUPOM in each map lets callers group the items under the rows from
     * buscaP2KCabTransacao.
     */
    public List buscaP2KItemTransacao(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        List resultadoList = new ArrayList();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_P2K_ITEM_CAB_TRANSACAO");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            long numeroCupom = 0;
            int numSeqProduto = 0;
            String codigoVendedor = "";
            BigDecimal qtdVendida = new BigDecimal("0");
            BigDecimal valorUnitarioProduto = new BigDecimal("0");
            BigDecimal valorDesconto = new BigDecimal("0");
            String tipoImposto = "";
            String codTributacao = "";
            long codAutomacao = 0;
            int tipoVenda = 0;
            String codigoProduto = "";

            Map resultadoMap = null;
            while (resultado.next())
            {
                resultadoMap = new HashMap();

                // The numeric columns NUMERO_CUPOM, NUM_SEQ_PRODUTO, COD_AUTOMACAO and TIPO_VENDA
                // are boxed from primitives, so a NULL in the database arrives as 0 rather than
                // null.
                numeroCupom = resultado.getLong("NUMERO_CUPOM");
                resultadoMap.put("NUMERO_CUPOM", new Long(numeroCupom));
                numSeqProduto = resultado.getInt("NUM_SEQ_PRODUTO");
                resultadoMap.put("NUM_SEQ_PRODUTO", new Integer(numSeqProduto));
                codigoVendedor = resultado.getString("CODIGO_VENDEDOR");
                resultadoMap.put("CODIGO_VENDEDOR", codigoVendedor);
                qtdVendida = resultado.getBigDecimal("QTD_VENDIDA");
                resultadoMap.put("QTD_VENDIDA", qtdVendida);
                valorUnitarioProduto = resultado.getBigDecimal("VALOR_UNITARIO_PRODUTO");
                resultadoMap.put("VALOR_UNITARIO_PRODUTO", valorUnitarioProduto);
                valorDesconto = resultado.getBigDecimal("VALOR_DESCONTO");
                resultadoMap.put("VALOR_DESCONTO", valorDesconto);
                tipoImposto = resultado.getString("TIPO_IMPOSTO");
                resultadoMap.put("TIPO_IMPOSTO", tipoImposto);
                codTributacao = resultado.getString("COD_TRIBUTACAO");
                resultadoMap.put("COD_TRIBUTACAO", codTributacao);
                codAutomacao = resultado.getLong("COD_AUTOMACAO");
                resultadoMap.put("COD_AUTOMACAO", new Long(codAutomacao));
                tipoVenda = resultado.getInt("TIPO_VENDA");
                resultadoMap.put("TIPO_VENDA", new Integer(tipoVenda));
                codigoProduto = resultado.getString("CODIGO_PRODUTO");
                resultadoMap.put("CODIGO_PRODUTO", codigoProduto);
                // STATUS_ITEM is read into a loop-local variable, unlike the other columns, and is
                // stored as returned, so it may be null.
                String statusItem = resultado.getString("STATUS_ITEM");
                resultadoMap.put("STATUS_ITEM", statusItem);

                resultadoList.add(resultadoMap);
            }

            return resultadoList;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return resultadoList;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Binds only the store code and returns INSCR_ESTADUAL from the first row. With no rows it
     * returns "". A NULL column value makes getString return null, so callers can receive null as
     * well as "".
     */
    public String buscaInscricaoEstadualPessoaJuridica(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        String inscricaoEstadual = "";
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_INSCRICAO_ESTADUAL_PESSOA_JURIDICA");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);

            resultado = statement.executeQuery();

            if (resultado.next())
            {
                inscricaoEstadual = resultado.getString("INSCR_ESTADUAL");
            }

            return inscricaoEstadual;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return inscricaoEstadual;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Uses the same single-row pattern as the state registration lookup. It returns NOME_PESSOA
     * for the store, "" when no row matches, or null when the column itself is NULL.
     */
    public String buscaNomeContribuintePessoa(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        String nomeContribuinte = "";
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_NOME_CONTRIBUINTE_PESSOA");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);

            resultado = statement.executeQuery();

            if (resultado.next())
            {
                nomeContribuinte = resultado.getString("NOME_PESSOA");
            }

            return nomeContribuinte;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return nomeContribuinte;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Returns a map with NOME_LOGRADOURO and NUMERO from the first row, or an empty map when
     * nothing matches. NUMERO becomes Integer 0 when the column is NULL.
     */
    public Map buscaEnderecoPessoa(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        Map endereco = new HashMap();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_ENDERECO_PESSOA");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);

            resultado = statement.executeQuery();
            String nomeLogradouro = "";
            int numero = 0;

            if (resultado.next())
            {
                nomeLogradouro = resultado.getString("NOME_LOGRADOURO");
                endereco.put("NOME_LOGRADOURO", nomeLogradouro);
                numero = resultado.getInt("NUMERO");
                endereco.put("NUMERO", new Integer(numero));
            }

            return endereco;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return endereco;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Looks up by product code instead of by store. It returns DESCRICAO_COMPACTA from the first
     * matching row, or "" when there is none.
     */
    public String buscaDescrCompactaProduto(String codigoProduto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        String descrCompacta = "";
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_DESCR_COMPACTA_PRODUTO");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, codigoProduto);

            resultado = statement.executeQuery();

            if (resultado.next())
            {
                descrCompacta = resultado.getString("DESCRICAO_COMPACTA");
            }

            return descrCompacta;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return descrCompacta;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }


    /**
     * Runs the template BUSCA_CUPOM_TROCO_COD_FORMA_VALOR_PAGO and returns one map per row with
     * coupon, change, payment-form codes and amount paid. A coupon paid with two forms therefore
     * appears as two maps sharing one NUMERO_CUPOM.
     */
    public List buscaCodFormaValorPagoForma(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        List resultadoList = new ArrayList();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_CUPOM_TROCO_COD_FORMA_VALOR_PAGO");

        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            long numeroCupom = 0;
            BigDecimal valorTrocoVenda = new BigDecimal("0");
            String codFormaRecImpr = "";
            int codigoFormaRecb = 0;
            BigDecimal valorPagoForma = new BigDecimal("0");

            Map resultadoMap = null;
            while (resultado.next())
            {
                resultadoMap = new HashMap();

                numeroCupom = resultado.getLong("NUMERO_CUPOM");
                resultadoMap.put("NUMERO_CUPOM", new Long(numeroCupom));
                valorTrocoVenda = resultado.getBigDecimal("VALOR_TROCO_VENDA");
                resultadoMap.put("VALOR_TROCO_VENDA", valorTrocoVenda);
                codFormaRecImpr = resultado.getString("COD_FORMA_REC_IMPR");
                resultadoMap.put("COD_FORMA_REC_IMPR", codFormaRecImpr);
                codigoFormaRecb = resultado.getInt("CODIGO_FORMA_RECB");
                resultadoMap.put("CODIGO_FORMA_RECB", new Integer(codigoFormaRecb));
                valorPagoForma = resultado.getBigDecimal("VALOR_PAGO_FORMA");
                resultadoMap.put("VALOR_PAGO_FORMA", valorPagoForma);

                resultadoList.add(resultadoMap);
            }

            return resultadoList;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return resultadoList;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Gives the inherited code the fixed template key BUSCA_VERSAO_REG_TRANS through this
     * protected method.
     */
    protected String getCodigoTemplateChecaVersao()
    {
        return "BUSCA_VERSAO_REG_TRANS";
    }

    /**
     * Accepts only a ChaveTransacao and rejects any other Chave with ExcecaoErroCAD before
     * touching the statement.
     */
    protected void preencheValoresChave(Chave chave, PreparedStatement ps) throws ExcecaoErroCAD
    {
        if (!(chave instanceof ChaveTransacao))
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("chave is not instanceof ChaveTransacao in RepositorioTransacaoRelacional, Preenche Valores Chave"));
        }

        ChaveTransacao ct = (ChaveTransacao) chave;

        try
        {
            // The key's values are bound starting at parameter index 1, so any template filled
            // through this method must place the key columns in its first placeholders.
            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(ps, ct, 1);
        }
        catch (SQLException e)
        {
            // A binding failure is wrapped with an empty message, keeping the SQLException as the
            // cause.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
    }

    /**
     * Accepts only the exact, case-sensitive values "S", "N" and "R"; "s", for example, is
     * rejected. A null status fails at the first equals call with NullPointerException before any
     * database access. Valid values are passed to wrappedAtualizaTransacaoP2K with the template
     * key ALTER_PROC_EP.
     */
    public void atualizaStatusEP(ChaveTransacao chave, String statusProcEP) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        if (!statusProcEP.equals("S") &&
                !statusProcEP.equals("N") &&
                !statusProcEP.equals("R"))
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid status value"));
        }

        wrappedAtualizaTransacaoP2K(chave,
            "ALTER_PROC_EP",
            statusProcEP);
    }

    /**
     * Returns the first column of the first row found for the key. It throws
     * ExcecaoObjetoInexistente when no row exists and ExcecaoErroCAD when the key is null.
     */
    public String getStatusProcessadaSP(ChaveTransacao chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        if (chave != null)
        {
            PreparedStatement ps = null;
            ResultSet rs = null;

            boolean autoBegin = false;
            boolean achou = false;
            String procSp = "";

            try
            {
                // Prepares the statement directly on the connection instead of through
                // getPreparedStatement. For that reason the finally block here closes the
                // statement itself and calls closeConnectionAutoBegin rather than
                // procAutoBeginBusca.
                RepositorioRelacionalGenerico.StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
                Connection con = stmtAutBegin.getConnection();
                autoBegin = stmtAutBegin.getAutoBegin();

                // The template comes from the inherited getTemplate, so a failed lookup reaches
                // the ExcecaoErroCAD handler below rather than the generic one.
                ps = con.prepareStatement(getTemplate("CONSULTA_STATUS_PROC_EP"));

                System.out.println("ESTAPROC = " + chave);

                PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(ps, chave, 1);
                rs = ps.executeQuery();

                // The assignment records whether a row existed. The flag is tested only after the
                // finally block has released the result set, statement and connection.
                if (achou = rs.next())
                {
                    procSp = rs.getString(1);
                }

            }
            catch (ExcecaoErroCAD e)
            {
                // The exception is unwrapped two levels deep. When the innermost cause is an
                // SQLException, the middle exception's detail is used as the template text for the
                // error mapper; any other ExcecaoErroCAD is rethrown unchanged.
                if ((e.getExcecaoOriginal() != null) &&
                        (e.getExcecaoOriginal().getExcecaoOriginal() != null) &&
                        (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException))
                {
                    String template = e.getExcecaoOriginal().getDetalhe();
                    SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                    getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                }
                else
                {
                    throw e;
                }
            }
            catch (Exception e)
            {
                // Any other exception, including an SQLException raised by prepareStatement or
                // executeQuery, is wrapped with an empty message as ExcecaoErroCAD.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            }
            finally
            {
                closeResultSet(rs);
                closeStatement(ps);
                closeConnectionAutoBegin(autoBegin);
            }

            // This check is also reached when the error mapper returns normally, because achou is
            // still false in that case, so the caller then sees ExcecaoObjetoInexistente.
            if (!achou)
            {
                throw new ExcecaoObjetoInexistente();
            }

            return procSp;
        }
        else
        {
            // A null key is rejected before any connection is opened.
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChaveTransacao in estaProcessadaSP() method"));
        }
    }
}
