/*
 * Holds the parameter binding shared by handlers that write operational-routine transactions.
 * preencheBasicoRotOperacionais fills parameters 6 to 8 of a statement the subclass has already
 * prepared and returns that statement, so the caller binds the remaining slots and executes.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais;

import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class HandlerInclTransRotOperacionais extends HandlerObject2Db {


    public HandlerInclTransRotOperacionais() {}


    public PreparedStatement preencheBasicoRotOperacionais(TransRotinasOperacionais transacao,
            PreparedStatement pstmt) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        try {
            // An absent execution id and an absent status both go in as null rather than being
            // skipped, so slots 6 and 8 are always bound.
            if (transacao.getIdExecucao() != null) {
                pstmt.setString(6, transacao.getIdExecucao());
            } else {
                pstmt.setString(6, null);
            }
            // OBS: TRATAR ESTES CASOS
            String resposta = ConversorTiposBanco.booleanToString(transacao.isAutomatico());

            // The automatic flag is stored as the string that ConversorTiposBanco.booleanToString
            // produces for the boolean.
            pstmt.setString(7, resposta);
            if (transacao.getStatusExecucao() != null) {
                pstmt.setString(8, transacao.getStatusExecucao());
            } else {
                pstmt.setString(8, null);
            }
            return pstmt;
        } catch (SQLException sqle) {
            // This helper does not know which template the statement came from, so the wrapped
            // error carries empty texts.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "", sqle));
        }
    }

}
