/*
 * Updates a stored cash-opening transaction through the "ALTER_ABERT_CAIXA" statement template.
 * The single handler instance binds the authorization fields and the start-of-day grand total, and
 * adds the printer's coupon-opening time for extensible transactions. The shared transaction-key
 * filler then binds the key, and the update runs. Objects that are not cash-opening transactions
 * are ignored without error, and any SQL failure is rethrown as ExcecaoErroCAD carrying the
 * template text.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transAberturaCaixa;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixa;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixaExtensivel;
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
import java.sql.Timestamp;

public class HandlerAltrTransAberturaCaixa extends HandlerObject2Db {
    
    /**
     * Created on the first getMyInstance call and reused after that; the private constructor
     * leaves getMyInstance as the only way to obtain it.
     */
    private static HandlerAltrTransAberturaCaixa handlerInstance = null;
    private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
    
    private HandlerAltrTransAberturaCaixa() { }

    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        // o primeiro passo sera tentar fazer o cast
        if (transacaoPersistente instanceof TransAberturaCaixa) {
            PreparedStatement pstmt = null;
            String templateCorrente = null;
            try {
                TransAberturaCaixa transacao = (TransAberturaCaixa)transacaoPersistente;
                // The template text is kept in templateCorrente so the catch block can report
                // which statement failed.
                pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_ABERT_CAIXA"));
				// The authorization user and event are sent as their toString text, or as SQL NULL
				// when absent; the same user value is bound again at position 3.
				pstmt.setString(1,(transacao.getUsuarioAutorizacao()!=null ? transacao.getUsuarioAutorizacao().toString() : null));
				pstmt.setString(2,(transacao.getEventoAutorizacao()!=null ? transacao.getEventoAutorizacao().toString() : null));
				pstmt.setString(3,(transacao.getUsuarioAutorizacao()!=null ? transacao.getUsuarioAutorizacao().toString() : null));
				setCSIBigDecimal(4, pstmt, transacao.getGtInicioDia());
	            if (transacaoPersistente instanceof TransAberturaCaixaExtensivel) {
	            	TransAberturaCaixaExtensivel transacaoExtensivel = (TransAberturaCaixaExtensivel)transacaoPersistente;
	            	// Position 5 receives a timestamp only for extensible transactions whose
	            	// printer time is present.
	            	if( transacaoExtensivel.getDataHoraImpressoraAberturaCupom()!=null )
	            		pstmt.setTimestamp(5, new java.sql.Timestamp(transacaoExtensivel.getDataHoraImpressoraAberturaCupom().valorMilissegundos()));
	            }
				// The filler binds the transaction key and returns the statement, so pstmt is
				// reassigned to that statement before it is executed.
				pstmt = preenchedorChave.setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 5);
                pstmt.executeUpdate();
            } catch (SQLException sqle) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente, sqle));
            } finally {
                // The statement is closed whether the update succeeds or throws; it is null only
                // if preparing it failed.
                if (pstmt != null) this.closeStatement(pstmt);
            }
        }
    }

    public static HandlerAltrTransAberturaCaixa getMyInstance(){
        if (handlerInstance == null){
            handlerInstance = new HandlerAltrTransAberturaCaixa();
        }
        return handlerInstance;
    }

}
