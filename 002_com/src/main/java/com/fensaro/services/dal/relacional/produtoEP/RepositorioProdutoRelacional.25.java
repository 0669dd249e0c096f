package com.fensaro.services.dal.relacional.produtoEP;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.util.CSIDebug;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioProduto, IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro
{
    /**
     * Executa a procedure do banco
     */
    private void executaProcedureGeraE3(Connection conexao, String lojaOrigem, String componente, Data dataInicio, Data dataFinal) throws ExcecaoProcessamentoConsulta
    {

        CallableStatement stmtProc = null;

        try
        {

            // The SQL text comes from the template named "SP_GERA_TMP_ECF_E3"; the four positional
            // parameters below must match the order of placeholders in that template.
            String procedure = getTemplate("SP_GERA_TMP_ECF_E3");
            stmtProc = conexao.prepareCall(procedure);
            stmtProc.clearParameters();

            stmtProc.setString(1, lojaOrigem);
            stmtProc.setString(2, componente);
            // Both dates are sent truncated to midnight, so the period is passed as whole days and
            // any time of day in dataInicio or dataFinal is dropped.
            stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
            stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));

            stmtProc.execute();
            stmtProc.close();
            

        }
        catch (SQLException e)
        {
            // Database failures map to "SDIEXP04"; every other exception, including
            // NumberFormatException, maps to "SDIEXP05".
            throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
        }
        catch (NumberFormatException e)
        {
            throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
        }
        catch (Exception e)
        {
            throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
        }
        finally
        {
            // The statement is closed again here so it is released even when execute throws; a
            // failure on close is only logged, so it cannot hide the original exception.
            if (stmtProc != null)
            {
                try
                {
                    stmtProc.close();
                }
                catch (SQLException e)
                {
                    CSIDebug.println(e);
                }
                stmtProc = null;
            }
        }
    }
}
