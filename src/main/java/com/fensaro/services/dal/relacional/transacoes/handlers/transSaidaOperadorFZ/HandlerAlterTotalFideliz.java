/*
 * Writes the loyalty totals of a Z closing or an operator exit with the ALTER_TOTAL_FIDELIZ
 * template, running one update per total. executeObject2DB prepares a single statement and chooses
 * the day totals or the operator totals by the object's type. It hands their enumeration to
 * preencheFideliz, which rebinds and executes that same statement for each element.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TotalFidelizacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

public class HandlerAlterTotalFideliz extends HandlerObject2Db {

    /**
     * Shared handler created on the first getMyInstance call.
     */
    private static HandlerObject2Db handlerInstance;


    private HandlerAlterTotalFideliz() {
    }


    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        PreparedStatement pstmt = null;
        String templateCorrente = "";
        try {
            // The statement is prepared before the type check, so it is also prepared and closed
            // for objects of neither type, which then cause no update.
            pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TOTAL_FIDELIZ"));
            // TransFechamentoZ is tested first, so an object matching both types uses the day
            // totals rather than the operator totals.
            if (transacaoPersistente instanceof TransFechamentoZ) {
                TransFechamentoZ transacao = (TransFechamentoZ) transacaoPersistente;
                Enumeration fidelizacao = transacao.getTotalDia().getTotaisFidelizacao().elementos();
                preencheFideliz(transacao, fidelizacao, pstmt);
            } else if (transacaoPersistente instanceof TransSaidaOperador) {
                TransSaidaOperador transacao = (TransSaidaOperador) transacaoPersistente;
                Enumeration fidelizacao = transacao.getTotalOperador().getTotaisFidelizacao().elementos();
                preencheFideliz(transacao, fidelizacao, pstmt);
            }
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
        } finally {
            closeStatement(pstmt);
        }

    }


    public static HandlerObject2Db getMyInstance() {
        if (handlerInstance == null) {
            handlerInstance = new HandlerAlterTotalFideliz();
        }
        return handlerInstance;
    }


    /**
     * Binds the loyalty type to slot 1, the total as a long to slot 2 and the transaction key from
     * slot 3, then executes; an empty enumeration runs no update at all.
     */
    public void preencheFideliz(Transacao transacao, Enumeration fidelizacao, PreparedStatement pstmt)
            throws SQLException, ExcecaoErroCAD {

        while (fidelizacao.hasMoreElements()) {
            // Elements are cast to TotalFidelizacao, so an element of any other type throws
            // ClassCastException, which is not wrapped.
            TotalFidelizacao elemento = (TotalFidelizacao) fidelizacao.nextElement();
            pstmt.setString(1, elemento.getTipo());
            pstmt.setLong(2, elemento.getTotal());
            // The same key is bound on each pass, so every update in the loop is scoped to this
            // transaction while only the type and total change.
            pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao) transacao.getChave(), 3);
            pstmt.executeUpdate();
        }

    }


}
