package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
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
import java.util.Comparator;
import java.util.Vector;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes
{

    /**
     * Returns one line per result row with the card value, the quantity as text and their product.
     * It throws ExcecaoObjetoInexistente when no row comes back, and ExcecaoErroCAD when the date
     * or the store is null.
     */
    public ResultQueryLight buscaCreditoDigital(Data dataUltimaAltr, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        ResultQueryLight retorno = new ResultQueryLight();

        // Both arguments are required; either one null leads to the ExcecaoErroCAD in the else
        // branch, without touching the database.
        if(dataUltimaAltr!=null && loja!=null){

            PreparedStatement ps = null;
            String comando = null;
            ResultSet rs = null;

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            boolean consOK = false;
            Connection con = null;
            try
            {
                con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_CREDITO_DIGITAL");
                ps = con.prepareStatement(comando);
                // The two copies bound the whole day of dataUltimaAltr, from 00:00:00 to 23:59:59,
                // so the caller's object keeps its own time.
                Data dataUltimaAltrInicio = new Data(dataUltimaAltr);
                Data dataUltimaAltrFinal = new Data(dataUltimaAltr);
                dataUltimaAltrInicio.setHora(new Hora(0, 0, 0));
                dataUltimaAltrFinal.setHora(new Hora(23, 59, 59));
                //Debug
                CSIDebug.println("Data inicial::" + dataUltimaAltrInicio.toString());
                CSIDebug.println("Data final::" + dataUltimaAltrFinal.toString());
                CSIDebug.println("Comando::" + comando);

                // Parameter order follows the TEMP_BUSCA_CREDITO_DIGITAL template: start of day,
                // end of day, store.
                ps.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));
                ps.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
                ps.setString(3, loja);

                rs = ps.executeQuery();
                //Debug
                CSIDebug.println("Resposta banco::" + rs);

                String valorCartao = null;
                CSIBigDecimal valCartao = null;
                CSIBigDecimal valorTotal = null;
                int quantidade = 0;
                QueryLineLigth linhaRetorno = null;

                while(rs.next()){
                    CSIDebug.println("To no resutl set");
                    // Column 1 is read as the quantity and column 2 as the unit value text. A SQL
                    // NULL quantity comes back from getInt as 0.
                    quantidade = rs.getInt(1);
                    valorCartao = rs.getString(2);                    
                    // Reset on every row so a null value here never carries over the value or
                    // total of the previous row.
                    valCartao = null;
                    if(valorCartao!=null){
                        valCartao = new CSIBigDecimal(valorCartao);
                    }
                    valorTotal = null;
                    if(valorCartao!=null){
                        // Total is the value times the quantity, e.g. "12.50" with quantity 3
                        // gives 37.50. It stays null when the value column is null.
                        valorTotal = valCartao.multiply((new CSIBigDecimal(quantidade+"")));
                    }
                    linhaRetorno = new QueryLineLigth();
                    linhaRetorno.adicionaColuna(valCartao);
                    linhaRetorno.adicionaColuna(quantidade+"");
                    linhaRetorno.adicionaColuna(valorTotal);
                    retorno.adicionaLinha(linhaRetorno);
                    // Any row read, even one with a null value, is enough to treat the search as
                    // successful.
                    consOK = true;
                }

            }
            catch(ExcecaoObjetoInexistente ex)
            {
                ex.printStackTrace();
                throw new ExcecaoErroCAD(ex);
            }
            catch(SQLException ex)
            {
                ex.printStackTrace();
                // The mapped SQL error is expected to be raised from here; the null return is
                // reached only if it is not.
                getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
                return null;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
            }
            finally
            {
                closeResultSet(rs);
                closeStatement(ps);
                // Runs on every path and receives consOK so the auto begin handling can tell a
                // search that found rows from one that did not.
                procAutoBeginBusca(autoBegin, consOK);
            }

                // Reached only after a normal end of the try block; an empty result becomes
                // ExcecaoObjetoInexistente rather than an empty list.
                if(consOK){
                    CSIDebug.println("Consulta OK");
                    return retorno;
                }

                else{
                    CSIDebug.println("Erro");
                    throw new ExcecaoObjetoInexistente();
                }
        }
        else{
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
        }
    }

    /**
     * Same flow and same three output columns as buscaCreditoDigital, driven by the
     * TEMP_BUSCA_CARTAO_PRE_PAGO template.
     */
    public ResultQueryLight buscaCartaoPrePago(Data dataUltimaAltr, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        ResultQueryLight retorno = new ResultQueryLight();

        if(dataUltimaAltr!=null && loja!=null){

            PreparedStatement ps = null;
            String comando = null;
            ResultSet rs = null;

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            boolean consOK = false;
            Connection con = null;

            try
            {
                con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_CARTAO_PRE_PAGO");
                ps = con.prepareStatement(comando);
                Data dataUltimaAltrInicio = new Data(dataUltimaAltr);
                Data dataUltimaAltrFinal = new Data(dataUltimaAltr);
                dataUltimaAltrInicio.setHora(new Hora(0, 0, 0));
                dataUltimaAltrFinal.setHora(new Hora(23, 59, 59));
                //Debug
                CSIDebug.println("Data inicial::" + dataUltimaAltrInicio.toString());
                CSIDebug.println("Data final::" + dataUltimaAltrFinal.toString());
                CSIDebug.println("Comando::" + comando);

                // Parameter order follows the template: start of day, end of day, store.
                ps.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));
                ps.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
                ps.setString(3, loja);
                rs = ps.executeQuery();
                //Debug
                CSIDebug.println("Resposta banco::" + rs);

                String valorCartao = null;
                CSIBigDecimal valCartao = null;
                CSIBigDecimal valorTotal = null;
                int quantidade = 0;
                QueryLineLigth linhaRetorno = null;

                while(rs.next()){
                    quantidade = rs.getInt(1);
                    valorCartao = rs.getString(2);
                    // Reset on every row so a null value never inherits the previous row's
                    // numbers.
                    valCartao = null;
                    if(valorCartao!=null){
                        valCartao = new CSIBigDecimal(valorCartao);
                    }
                    valorTotal = null;
                    if(valorCartao!=null){
                        valorTotal = valCartao.multiply((new CSIBigDecimal(quantidade+"")));
                    }
                    linhaRetorno = new QueryLineLigth();
                    linhaRetorno.adicionaColuna(valCartao);
                    linhaRetorno.adicionaColuna(quantidade+"");
                    linhaRetorno.adicionaColuna(valorTotal);

                    retorno.adicionaLinha(linhaRetorno);
                    consOK = true;
                }

            }
            catch(ExcecaoObjetoInexistente ex)
            {
                ex.printStackTrace();
                throw new ExcecaoErroCAD(ex);
            }
            catch(SQLException ex)
            {
                ex.printStackTrace();
                getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
                return null;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
            }
            finally
            {
                closeResultSet(rs);
                closeStatement(ps);
                procAutoBeginBusca(autoBegin, consOK);
            }

                if(consOK){
                    CSIDebug.println("Consulta OK");
                    return retorno;
                }
                else{
                    CSIDebug.println("Erro");
                    throw new ExcecaoObjetoInexistente();
                }
        }
        else{
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
        }
    }
    
    class ComparatorValorAliquota implements Comparator
    {
        public int compare(Object aliq1, Object aliq2)
        {
            String aliq1Str = (String)aliq1;

            String valor1 = aliq1Str.substring(0, aliq1Str.indexOf("-")).trim();

            CSIBigDecimal v1 = new CSIBigDecimal(valor1);
            CSIBigDecimal v2 = new CSIBigDecimal(valor1);

            if (v1.lesser(v2))
                return -1;
            if (v1.equals(v2))
                return 0;
            return 1;
        }

        public boolean equals(CSIBigDecimal aliq2)
        {
            return equals(aliq2);
        }
    }
    
    /**
     * Builds the cancellation report for one store and date, grouped by authorizing user. Each
     * detail line has seven columns. After each authorizer a subtotal line follows: "T", the
     * count, four blanks and the summed value.
     */
    public ResultQueryLight buscaDadosCancelamentos(String codLoja, Data data) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        CSIDebug.println("RepTransRelacional::buscaDadosCancelamentos(" + codLoja + "," + data + ")::INICIO");

        // A blank store code is rejected as well as a null one.
        if ((codLoja == null) || (codLoja.trim().length() == 0))
            throw new ExcecaoErroCAD(new ExcecaoLocal("Codigo da loja inválido"));

        if (data == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("Data inválida"));

        PreparedStatement pstmtCancelamentos = null;
        ResultSet rsCancelamentos = null;
        
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        ResultQueryLight retorno = new ResultQueryLight();        
        
        String comando = "";
        try
        {
            pstmtCancelamentos = stmtAutoBegin.getPreparedStatement(
                    comando = GerenciadorTemplateStatement.getTemplate("BUSCA_CANCELAMENTO_VENDAS"));
            pstmtCancelamentos.setString(1, codLoja);
            pstmtCancelamentos.setDate(2, ConversorTiposBanco.toSqlDate(data));

            rsCancelamentos = pstmtCancelamentos.executeQuery();

            // Starts as "" so that the first non-null authorizer counts as a change and opens the
            // first group.
            String codUserAutAnt = "";
            String codUserAut = null;
            CSIBigDecimal valorTotalPorFiscal = null;
            int totalCancPorFiscal = 0;
            QueryLineLigth ql = null;
            boolean mudouFiscal = false;
            CSIBigDecimal valorTotalCupom;
            
            //Lê o resultado e insere na query de acordo com a estrutura do montar relatorio
            while (rsCancelamentos.next())
            {
                // Set before the null check below, so rows skipped for a null authorizer still
                // count as a result found.
                consOK = true;
                boolean primCodAut = false;
                
                ql = new QueryLineLigth();
                
                codUserAut = rsCancelamentos.getString("cod_user_aut");
                // Rows without an authorizer are left out of both the detail lines and the totals.
                if (codUserAut == null)
                    continue;
                
                codUserAut = codUserAut.trim();
                mudouFiscal = !codUserAutAnt.equals(codUserAut);
                // valor_total_cupom is taken as text and turned into a number; the group totals
                // depend on it.
                valorTotalCupom = new CSIBigDecimal(rsCancelamentos.getString("valor_total_cupom"));
                
                //Se não mudou de fiscal só incrementa o valor total, do contrário
                //insere o subtotal e o total de cupons do fiscal anterior
                if (!mudouFiscal)
                {
                    ql.adicionaColuna("");
                    // The same authorizer as the previous row adds to the running subtotal. The
                    // query order is what keeps each authorizer's rows together.
                    valorTotalPorFiscal = valorTotalPorFiscal.add(valorTotalCupom);
                    totalCancPorFiscal += 1;
                } else //Mudou fiscal
                {                    
                    primCodAut = true;
                    codUserAutAnt = codUserAut;
                    ql.adicionaColuna(codUserAut);
                    
                    //Insere totais por fiscal
                    if (valorTotalPorFiscal != null)
                    {
                        ql = new QueryLineLigth();
                        ql.adicionaColuna("T");
                        ql.adicionaColuna(totalCancPorFiscal + "");                        
                        ql.adicionaColuna("");
                        ql.adicionaColuna("");
                        ql.adicionaColuna("");
                        ql.adicionaColuna("");
                                                
                        ql.adicionaColuna(valorTotalPorFiscal);
                        retorno.adicionaLinha(ql);
                    }
                    
                    // The new group starts with this row's value and a count of 1.
                    valorTotalPorFiscal = valorTotalCupom;
                    totalCancPorFiscal = 1;
                }
                                                
                //Busca o codigo e nome do operador
                String codOper = rsCancelamentos.getString("cod_oper");
                // A null operator code becomes "" so the column is always present.
                codOper = codOper==null?"":codOper.trim();
                ql = new QueryLineLigth(); 
                // Code and name of the authorizer appear only on the first detail line of each
                // group; later lines leave those two columns blank.
                if (primCodAut)
                {                    
                    ql.adicionaColuna(codUserAut);                    
                    String nomeAutorizador = rsCancelamentos.getString("nomeAut");
                    ql.adicionaColuna(nomeAutorizador==null?"":nomeAutorizador);
                } else
                {
                    ql.adicionaColuna("");
                    ql.adicionaColuna("");
                }
                
                ql.adicionaColuna(codOper);
                
                String nomeOper = rsCancelamentos.getString("nomeOper");
                nomeOper = nomeOper==null?"":nomeOper;
                ql.adicionaColuna(nomeOper);
                                                            
                ql.adicionaColuna(rsCancelamentos.getString("cod_componente"));
                ql.adicionaColuna(rsCancelamentos.getString("numero_cupom"));
                ql.adicionaColuna(valorTotalCupom);
                 
                retorno.adicionaLinha(ql);
            }
            
            //Insere os totais do último fiscal
            ql = new QueryLineLigth();
            ql.adicionaColuna("T");
            ql.adicionaColuna(totalCancPorFiscal + "");                        
            ql.adicionaColuna("");
            ql.adicionaColuna("");
            ql.adicionaColuna("");
            ql.adicionaColuna("");
            ql.adicionaColuna(valorTotalPorFiscal);
            retorno.adicionaLinha(ql);
        } 
        catch (SQLException e)
        {
            e.printStackTrace();

            // Cleared so the auto begin handling in finally sees a failed search.
            consOK = false;
            
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } 
        catch (Exception e)
        {
            e.printStackTrace();

            consOK = false;            
            
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } 
        finally
        {
            closeResultSet(rsCancelamentos);
            closeStatement(pstmtCancelamentos);
            procAutoBeginBusca(autoBegin, consOK);
        }
        
        // An empty result set ends in ExcecaoObjetoInexistente.
        if (consOK)
            return retorno;
        
        throw new ExcecaoObjetoInexistente();
        
    }
    
    /**
     * Runs all five queries whatever the flags are; the flags only choose which results go into
     * the report. An empty report is reported as ExcecaoObjetoInexistente.
     */
    public ResultQueryLight buscaDadosLogsCaixaACaixa(String codLoja, Data data, String codComp, String numCupom,
            boolean consideraVenda, boolean consideraPag, boolean consideraCancel) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        CSIDebug.println("RepTransRelacional::buscaDadosLogsCaixaACaixa(" + codLoja + "," + data + "," + codComp + ","
                + numCupom + "," + consideraVenda + "," + consideraPag + "," + consideraCancel + ")");

        if ((codLoja == null) || (codLoja.trim().length() == 0))
            throw new ExcecaoErroCAD(new ExcecaoLocal("Codigo da loja inválido"));

        if (data == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("Data inválida"));

        //Filtros vazios são tratados como ausentes
        codComp = (codComp != null && codComp.equals(""))?null:codComp;
        numCupom = (numCupom != null && numCupom.equals(""))?null:numCupom;

        PreparedStatement pstmtTransVenda = null;
        PreparedStatement pstmtTransPagtos = null;
        PreparedStatement pstmtItensPagtoTVendas = null;
        PreparedStatement pstmtItensPagtoTPagtos = null;
        PreparedStatement pstmtCancelamentos = null;
        ResultSet rsDadosVenda = null;
        ResultSet rsDadosPagtos = null;
        ResultSet rsItensPagtoTVenda = null;
        ResultSet rsItensPagtoTPagtos = null;
        ResultSet rsCancelamentos = null;
        String comando = null;

        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        Connection con = null;
        ResultQueryLight retorno = null;
        try
        {
            con = stmtAutoBegin.getConnection();
            // Each statement receives the same store, date and optional filters, so the five
            // result sets cover the same coupons.
            pstmtTransVenda = getPstmtLogsCaixaCaixaTransVenda(con, codLoja, data, codComp, numCupom);
            pstmtTransPagtos = getPstmtLogsCaixaCaixaTransPagto(con, codLoja, data, codComp, numCupom);
            pstmtItensPagtoTVendas = getPstmtItensPagamentoTVenda(con, codLoja, data, codComp, numCupom);
            pstmtItensPagtoTPagtos = getPstmtItensPagamentoTPagto(con, codLoja, data, codComp, numCupom);
            pstmtCancelamentos = getPstmtCancelamentos(con, codLoja, data, codComp, numCupom);

            rsDadosVenda = pstmtTransVenda.executeQuery();
            rsDadosPagtos = pstmtTransPagtos.executeQuery();
            rsItensPagtoTVenda = pstmtItensPagtoTVendas.executeQuery();
            rsItensPagtoTPagtos = pstmtItensPagtoTPagtos.executeQuery();
            rsCancelamentos = pstmtCancelamentos.executeQuery();

            // A section left out by its flag is passed as null to the report builder.
            Vector vetorTransVenda = consideraVenda?montaLinhasQueryTransVenda(rsDadosVenda, rsItensPagtoTVenda):null;
            Vector vetorTransPagamentos = consideraPag?montaLinhasQueryTransPagtos(rsDadosPagtos, rsItensPagtoTPagtos):null;
            Vector vetorTransCancelamento = consideraCancel?montaLinhasQueryTransCancelamento(rsCancelamentos):null;

            retorno = montaResultQueryRelatorioLogsCaixaCaixa(vetorTransVenda, vetorTransPagamentos, vetorTransCancelamento);

            // Success depends on the lines of the final report, not on rows read, so disabled or
            // empty sections can still end in ExcecaoObjetoInexistente.
            if (retorno.getQtdeLines() > 0)
                consOK = true;
            else
                consOK = false;
        }
        catch (SQLException e)
        {
            e.printStackTrace();

            consOK = false;

            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }
        catch (ExcecaoErroCAD e)
        {
            e.printStackTrace();

            consOK = false;

            throw e;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            consOK = false;

            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally
        {
            // Every result set and statement is closed, including ones never opened when a helper
            // failed, before the auto begin handling runs.
            closeResultSet(rsDadosVenda);
            closeResultSet(rsDadosPagtos);
            closeResultSet(rsItensPagtoTVenda);
            closeResultSet(rsItensPagtoTPagtos);
            closeResultSet(rsCancelamentos);
            closeStatement(pstmtTransVenda);
            closeStatement(pstmtTransPagtos);
            closeStatement(pstmtItensPagtoTVendas);
            closeStatement(pstmtItensPagtoTPagtos);
            closeStatement(pstmtCancelamentos);
            procAutoBeginBusca(autoBegin, consOK);
        }

        if (consOK)
            return retorno;

        throw new ExcecaoObjetoInexistente();
    }

    /**
     * Same flow as buscaDadosLogsCaixaACaixa for sales only, built with the RI item statement and
     * the indevidos report builders.
     */
    public ResultQueryLight buscaDadosLogsVendaIndevidos(String codLoja, Data data, String codComp, String numCupom)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        CSIDebug.println("RepTransRelacional::buscaDadosLogsVendaIndevidos(" + codLoja + "," + data + "," + codComp + ","
                + numCupom + ")");

        if ((codLoja == null) || (codLoja.trim().length() == 0))
            throw new ExcecaoErroCAD(new ExcecaoLocal("Codigo da loja inválido"));

        if (data == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("Data inválida"));

        //Filtros vazios são tratados como ausentes
        codComp = (codComp != null && codComp.equals(""))?null:codComp;
        numCupom = (numCupom != null && numCupom.equals(""))?null:numCupom;

        PreparedStatement pstmtTransVenda = null;
        PreparedStatement pstmtItensPagtoTVendas = null;
        ResultSet rsDadosVenda = null;
        ResultSet rsItensPagtoTVenda = null;
        String comando = null;

        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        Connection con = null;
        ResultQueryLight retorno = null;
        try
        {
            con = stmtAutoBegin.getConnection();
            pstmtTransVenda = getPstmtLogsTransVendaIndevidos(con, codLoja, data, codComp, numCupom);
            pstmtItensPagtoTVendas = getPstmtItensPagamentoTVendaRI(con, codLoja, data, codComp, numCupom);

            rsDadosVenda = pstmtTransVenda.executeQuery();
            rsItensPagtoTVenda = pstmtItensPagtoTVendas.executeQuery();

            Vector vetorTransVenda = montaLinhasQueryRegIndevidos(rsDadosVenda, rsItensPagtoTVenda);

            retorno = montaResultQueryRelatorioRegIndevidos(vetorTransVenda);

            // An empty report is treated as nothing found.
            if (retorno.getQtdeLines() > 0)
                consOK = true;
            else
                consOK = false;
        }
        catch (SQLException e)
        {
            e.printStackTrace();

            consOK = false;

            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }
        catch (ExcecaoErroCAD e)
        {
            e.printStackTrace();

            consOK = false;

            throw e;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            consOK = false;

            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally
        {
            closeResultSet(rsDadosVenda);
            closeResultSet(rsItensPagtoTVenda);
            closeStatement(pstmtTransVenda);
            closeStatement(pstmtItensPagtoTVendas);
            procAutoBeginBusca(autoBegin, consOK);
        }

        if (consOK)
            return retorno;

        throw new ExcecaoObjetoInexistente();
    }

}
