/*
 * Updates a stored printer-swap transaction row. executeObject2DB prepares the
 * ALTER_TRANS_TROCA_IMPR statement, binds the authorization user, the authorization event and the
 * previous printer number, then binds the transaction key, and runs the update. Objects of any
 * other type pass through with no database work. getMyInstance creates one shared instance on
 * first use, and that instance reuses the transaction key filler singleton.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transTrocaImpressora;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.operacional.TransacaoTrocaImpressora;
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

/**
 * handler que faz a alteração da transação de troca de impressora 
 */

public class HandlerAltrTransTrocaImpressora extends HandlerObject2Db {

	/**
	 * Created lazily by getMyInstance; the private constructor leaves that method as the only way
	 * to get a handler.
	 */
	private static HandlerAltrTransTrocaImpressora handlerInstance;
	
	private HandlerAltrTransTrocaImpressora() {
		/* empty */
	}
	

	/**
	 * Shared key filler that writes the transaction key's values into the statement, starting from
	 * the parameter index it is given.
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
	
    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
    throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
    	// Any other ObjetoCadastro is ignored without error, so this handler can receive objects
    	// that are not printer-swap transactions.
    	if (transacaoPersistente instanceof TransacaoTrocaImpressora) {
	        PreparedStatement pstmt = null;
	        String templateCorrente = null;
	        try {
	        	int i = 1;
	        	TransacaoTrocaImpressora transacao = (TransacaoTrocaImpressora) transacaoPersistente;
		        // Assigning the template text inside the call keeps it in templateCorrente, so a
		        // failure while preparing or running the statement is reported with its SQL.
		        pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_TROCA_IMPR"));
				// A null user or event is bound as SQL NULL instead of calling toString; the three
				// non-key values take parameters 1 to 3.
				pstmt.setString(i++, (((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao() != null) ? ((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao().toString() : null);
				pstmt.setString(i++, (((TransacaoComAutorizacao)transacao).getEventoAutorizacao() != null) ? ((TransacaoComAutorizacao)transacao).getEventoAutorizacao().toString() : null);
				pstmt.setInt(i++, transacao.getNumeroImpressoraAnterior());
				// i++ passes 4, so the key values fill parameters from 4 onward, after the updated
				// values; the returned statement replaces pstmt and is the one closed below.
				pstmt = preenchedorChave.setaValoresChave(pstmt, (ChaveTransacao) ((Transacao)transacao).getChave(), i++);
				pstmt.executeUpdate();
	        } catch (SQLException sqle) {
	                throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));      
	            } finally {
	            	if (pstmt != null) { closeStatement(pstmt); }
	            }
    	}	
    }	
 
    
    public static HandlerAltrTransTrocaImpressora getMyInstance() {
        if (handlerInstance == null) {
            handlerInstance = new HandlerAltrTransTrocaImpressora();
        }
        return handlerInstance;
    }    	

	
}
