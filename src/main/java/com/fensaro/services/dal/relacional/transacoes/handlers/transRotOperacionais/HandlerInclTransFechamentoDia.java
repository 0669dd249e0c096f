/*
 * Inserts a day-closing transaction as one row through the INSERT_TRANS_ROT_OPERACIONAIS template.
 * The transaction key is bound from parameter 1, the inherited preencheBasicoRotOperacionais binds
 * parameters 6 to 8, and executeObject2DB itself binds 5 and 9 before running the update.
 * getMyInstance hands out one shared handler.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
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

public class HandlerInclTransFechamentoDia extends HandlerInclTransRotOperacionais {

    /**
     * Shared handler built by getMyInstance on its first call; null until then.
     */
    private static HandlerObject2Db handlerInstance;


    public HandlerInclTransFechamentoDia() {
    }

    /**
     * Any object that is not a TransFechamentoDia is ignored: nothing is prepared, no update runs
     * and no error is raised.
     */
    public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        // OBS: averiguar se o objeto deve ser ou não do tipo certo!
        if (transacaoPersistente instanceof TransFechamentoDia) {
            PreparedStatement pstmt = null;
            String templateCorrente = "";
            try {
                TransFechamentoDia transacao = (TransFechamentoDia) transacaoPersistente;
                // The template text is assigned before prepareStatement runs, so if preparing,
                // binding or executing fails, the catch still reports the SQL that was in use.
                pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_ROT_OPERACIONAIS"));
                // setaValoresChave returns the statement it filled, and the handler keeps binding
                // on that returned statement.
                pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,
                        (ChaveTransacao) ((Transacao) transacao).getChave(), 1);
                pstmt = preencheBasicoRotOperacionais(transacao, pstmt);
                // The base helper leaves slots 5 and 9 unset, so both must be bound here before
                // executeUpdate: the transaction type goes in as an int and the closing user as a
                // string.
                pstmt.setInt(5, transacao.getTipoTransacao());
                pstmt.setString(9, transacao.getUserFechamento());
                pstmt.executeUpdate();
            } catch (SQLException sqle) {
                // Only SQLException is wrapped, as ExcecaoErroCAD carrying the template text; the
                // finally block closes the statement on both the normal and the failing path.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
            } finally {
                closeStatement(pstmt);
            }
        }
    }

    public static HandlerObject2Db getMyInstance() {
        if (handlerInstance == null) {
            handlerInstance = new HandlerInclTransFechamentoDia();
        }
        return handlerInstance;
    }

}
