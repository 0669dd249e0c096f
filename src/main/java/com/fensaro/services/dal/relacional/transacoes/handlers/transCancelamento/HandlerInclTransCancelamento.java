package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Grava dados comuns a qualquer tipo de transacao de cancelamento.<br>
 * Eh utilizado como base para os handlers especificos de cada tipo de transacao
 * de cancelamento.<br>
 */
public abstract class HandlerInclTransCancelamento extends HandlerObject2Db{
    
    /**
     * Preenche dados comuns da tabela de transacoes de cancelamento(incluindo pendencia
     * e venda).<br>
     * Inclui os campos : tipo da transacao, usuario e evento de autorizacao, cod_operador.<br>
     * @param transacao
     * @param pstmt
     * @return
     * @exception ExcecaoErroCAD 
     * @exception ExcecaoDadoInvalido 
     * @exception ExcecaoObjetoInexistente 
     */
    public PreparedStatement preencheBasicoCancel (TransacaoComOperador transacao, PreparedStatement pstmt)
    throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
        
        // Fills parameters 5 to 8 only; the caller must already have bound 1 to 4 and must bind
        // the rest itself, since the shared template's slots are numbered.
        try {
            //popula o id_tipo_transacao
            pstmt.setInt(5,((Transacao)transacao).getTipoTransacao());
            //popula o usuario de autorizacao
            if (((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao() != null)
                pstmt.setString(6,((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao().toString());
            else
            {
                // A missing authorization user is not an error: it is logged to stdout and stored
                // as NULL.
                System.out.println("HandlerTransCancelamento :: UsuarioAutorizacao null");
                pstmt.setString(6,null);
            }
            //popula o evento de autorizacao
            if (((TransacaoComAutorizacao)transacao).getEventoAutorizacao() != null)
                pstmt.setString(7,((TransacaoComAutorizacao)transacao).getEventoAutorizacao().toString());
            else
            {
                // As with the user, a missing authorization event is written as NULL and not
                // rejected.
                System.out.println("HandlerTransCancelamento :: EventoAutorizacao null");
                pstmt.setString(7, null);
            }
            //pegar o codigo do operador
            if (transacao.getChaveOperador() != null)
                pstmt.setString(8,transacao.getChaveOperador().toString());
            else
            {
                // The operator key is likewise optional, so a transaction without an operator is
                // still inserted.
                System.out.println("HandlerTransCancelamento :: ChaveOperador null");
                pstmt.setString(8,null);
            }
        }
        catch (SQLException sqle) {
            // The template text is not known here, so the wrapped error carries an empty one;
            // callers that know the template add their own context.
            throw new ExcecaoErroCAD (new ExcecaoLocal ("", "", "", sqle));
        }     
        // Returns the same statement it received, so calls can be chained as in pstmt =
        // preencheBasicoCancel(...).
        return pstmt;
    }
}
