/*
 * Keeps an operator's active flag in step with entry and exit transactions. An entry
 * (TransEntradaOperador) marks the operator active and an exit (TransSaidaOperador) marks it
 * inactive, using the store and PDV codes from the transaction key and the operator key's text.
 * alteraFlagOperadorAtivo first updates the existing record and inserts one only when the update
 * touched no row. Any other object type leaves the database untouched.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * 
 * Handler que marca o operador como ativo na entrada e como não ativo na saída
 * 
 */
public class HandlerOperadorAtivo extends HandlerObject2Db
{
    private static HandlerObject2Db handlerInstance = null;

    private HandlerOperadorAtivo()
    {

    }

    public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoObjetoInexistente

    {

        // The key is cast to ChaveTransacao before any type check, so every object passed here
        // needs such a key, even ones that are then skipped.
        ChaveTransacao chTrans = (ChaveTransacao) transacaoPersistente.getChave();


        String codLoja = chTrans.getCodigoLoja();
        String codComponente = chTrans.getCodigoPdv();
        boolean isOperAtivo = false;
        String codOperador = null;

        if (transacaoPersistente instanceof TransSaidaOperador)
        {
            TransSaidaOperador transacao = (TransSaidaOperador) transacaoPersistente;
            codOperador = ((TransacaoComOperador) transacao).getChaveOperador().toString();
            isOperAtivo = false;
        }
        else if (transacaoPersistente instanceof TransEntradaOperador)
        {
            TransEntradaOperador transacao = (TransEntradaOperador) transacaoPersistente;
            codOperador = ((TransacaoComOperador) transacao).getChaveOperador().toString();
            isOperAtivo = true;
        }

        // Repeats the type test so codOperador, still null for other types, is never passed on.
        if ((transacaoPersistente instanceof TransSaidaOperador) || transacaoPersistente instanceof TransEntradaOperador)
        {
            alteraFlagOperadorAtivo(codLoja, codComponente, codOperador, isOperAtivo, conexaoBanco);
        }
    }

    public static HandlerObject2Db getMyInstance()
    {
        if (handlerInstance == null)
        {
            handlerInstance = new HandlerOperadorAtivo();
        }
        return handlerInstance;
    }

    private static String CONSULTA_OPERADOR_ATIVO = "CONSULTA_OPERADOR_ATIVO";

    /**
     * Template codes resolved through GerenciadorTemplateStatement.getTemplate for the insert and
     * the update.
     */
    private static String INCLUI_REGISTRO_OPRADOR_ATIVO = "INCLUI_REGISTRO_OPRADOR_ATIVO";

    private static String MARCA_FLAG_OPERADOR_ATIVO = "MARCA_FLAG_OPERADOR_ATIVO";

    /**
     * Performs an update-or-insert; the flag text comes from ConversorTiposBanco.booleanToString,
     * and both statements are closed in finally whether or not the insert was needed.
     */
    private void alteraFlagOperadorAtivo(String numeroLoja, String codComponente, String codOperador, boolean isAtivo, Connection conexaoBanco) throws ExcecaoErroCAD
    {
        PreparedStatement pstmtUpdateFlagOperAtivo = null;

        PreparedStatement pstmtIncluiRegOperAtivo = null;

        try
        {
            String template = GerenciadorTemplateStatement.getTemplate(MARCA_FLAG_OPERADOR_ATIVO);
            pstmtUpdateFlagOperAtivo = conexaoBanco.prepareStatement(template);

            // Update parameter order is flag, component, store, operator; the insert below uses
            // store, operator, flag, component, so the two must not be bound alike.
            pstmtUpdateFlagOperAtivo.setString(1, ConversorTiposBanco.booleanToString(isAtivo));
            pstmtUpdateFlagOperAtivo.setString(2, codComponente);
            pstmtUpdateFlagOperAtivo.setString(3, numeroLoja);
            pstmtUpdateFlagOperAtivo.setString(4, codOperador);

            int qtdLinhas = pstmtUpdateFlagOperAtivo.executeUpdate();

            // Zero updated rows means no record matched those values, so one is inserted with the
            // same flag; with one or more rows the insert is skipped.
            if (qtdLinhas == 0)
            {
                template = GerenciadorTemplateStatement.getTemplate(INCLUI_REGISTRO_OPRADOR_ATIVO);
                pstmtIncluiRegOperAtivo = conexaoBanco.prepareStatement(template);
                pstmtIncluiRegOperAtivo.setString(1, numeroLoja);
                pstmtIncluiRegOperAtivo.setString(2, codOperador);
                pstmtIncluiRegOperAtivo.setString(3, ConversorTiposBanco.booleanToString(isAtivo));
                pstmtIncluiRegOperAtivo.setString(4, codComponente);
                pstmtIncluiRegOperAtivo.executeUpdate();
            }
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // Wraps ExcecaoObjetoInexistente raised while building the statements so callers only
            // see ExcecaoErroCAD from this method.
            throw new ExcecaoErroCAD(e);
        }
        catch (SQLException e)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally
        {
            closeStatement(pstmtUpdateFlagOperAtivo);
            closeStatement(pstmtIncluiRegOperAtivo);
        }
    }
}
