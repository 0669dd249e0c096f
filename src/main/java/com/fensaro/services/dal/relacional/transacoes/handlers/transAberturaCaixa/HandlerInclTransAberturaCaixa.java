/*
 * Inserts a new cash-opening transaction row through the "INSERT_ABERT_CAIXA" template. The shared
 * key filler binds the transaction key first, followed by the authorization fields and the
 * start-of-day grand total. For extensible transactions, the fiscal printer identifiers and the
 * coupon-opening time fill the remaining positions. Objects that are not cash-opening transactions
 * are ignored, and SQL failures are rethrown as ExcecaoErroCAD carrying the template text.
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

public class HandlerInclTransAberturaCaixa extends HandlerObject2Db {
    
    /**
     * Created on the first getMyInstance call and shared by all callers; the private constructor
     * leaves that method as the only source.
     */
    private static HandlerInclTransAberturaCaixa handlerInstance = null;
    private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
    
    private HandlerInclTransAberturaCaixa() { }

    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        // o primeiro passo sera tentar fazer o cast
        if (transacaoPersistente instanceof TransAberturaCaixa) {
            PreparedStatement pstmt = null;
            String templateCorrente = null;
            // The printer fields start as null, so non-extensible transactions still bind SQL NULL
            // at positions 9 to 13.
            String numeroSerieECF           = null;
            String memoriaFiscalAdicional   = null;
            String tipoECF                  = null;
            String marcaECF                 = null;
            String modeloECF                = null;            
            try {
                TransAberturaCaixa transacao = (TransAberturaCaixa)transacaoPersistente;
                pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_ABERT_CAIXA"));
				// Key binding starts at position 1, ahead of the authorization fields at 5; the
				// filler returns the statement, which replaces pstmt.
				pstmt = preenchedorChave.setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 1);
				// The user and event are sent as toString text, or as SQL NULL when absent; the
				// user value is repeated at position 7.
				pstmt.setString(5,(transacao.getUsuarioAutorizacao()!=null ? transacao.getUsuarioAutorizacao().toString() : null));
				pstmt.setString(6,(transacao.getEventoAutorizacao()!=null ? transacao.getEventoAutorizacao().toString() : null));
				pstmt.setString(7,(transacao.getUsuarioAutorizacao()!=null ? transacao.getUsuarioAutorizacao().toString() : null));
				setCSIBigDecimal(8, pstmt, transacao.getGtInicioDia());
                if (transacaoPersistente instanceof TransAberturaCaixaExtensivel) {
                    TransAberturaCaixaExtensivel transacaoExtensivel = (TransAberturaCaixaExtensivel)transacaoPersistente;
                    if( transacaoExtensivel.getNumeroSerieECF() != null )
                    	numeroSerieECF = transacaoExtensivel.getNumeroSerieECF();
                    if( transacaoExtensivel.getMemoriaFiscalAdicional() != null )
                    	memoriaFiscalAdicional = transacaoExtensivel.getMemoriaFiscalAdicional();
                    if( transacaoExtensivel.getTipoECF() != null )
                    	tipoECF = transacaoExtensivel.getTipoECF();
                    if( transacaoExtensivel.getMarcaECF() != null )
                    	marcaECF = transacaoExtensivel.getMarcaECF();
                    if( transacaoExtensivel.getModeloECF() != null )
                    	modeloECF = transacaoExtensivel.getModeloECF();
            		// The printer's coupon-opening time goes to position 14, with an explicit null
            		// when the transaction has none.
            		if( transacaoExtensivel.getDataHoraImpressoraAberturaCupom() != null ) { 
            			pstmt.setTimestamp(14, new java.sql.Timestamp(transacaoExtensivel.getDataHoraImpressoraAberturaCupom().valorMilissegundos()));
            		} else {
	            		pstmt.setTimestamp(14, null);
	            	}
                }
				// These are bound after the branch, so the values collected above, or their null
				// defaults, reach the statement on every path.
				pstmt.setString(9,numeroSerieECF);
				pstmt.setString(10,memoriaFiscalAdicional);
				pstmt.setString(11,tipoECF);
				pstmt.setString(12,marcaECF);
				pstmt.setString(13,modeloECF);
				pstmt.executeUpdate();
            } catch (SQLException sqle) {
                // templateCorrente was assigned while preparing, so the error reports the text of
                // the statement that failed.
                throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente, sqle));
            } finally {
                this.closeStatement(pstmt);
            }
        }
    }

    public static HandlerInclTransAberturaCaixa getMyInstance(){
        if (handlerInstance == null){
            handlerInstance = new HandlerInclTransAberturaCaixa();
        }
        return handlerInstance;
    }

}
