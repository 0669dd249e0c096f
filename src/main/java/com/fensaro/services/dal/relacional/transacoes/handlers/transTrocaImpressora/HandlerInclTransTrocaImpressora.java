/*
 * Inserts a printer-swap transaction row. executeObject2DB prepares INSERT_TRANS_TROCA_IMPR and
 * binds the transaction key first. It then binds the authorization user, the authorization event
 * and the previous printer number, and runs the insert. Objects of other types are skipped with no
 * database access. getMyInstance returns one instance that it creates lazily.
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
 * handler que faz a inserçao da transação de troca de impressora 
 */

public class HandlerInclTransTrocaImpressora extends HandlerObject2Db {

	private static HandlerInclTransTrocaImpressora handlerInstance;
	
	private HandlerInclTransTrocaImpressora() {
		/* empty */
	}
	

	/**
	 * Shared key filler; in this handler it is asked to start at parameter 1.
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
	
    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
    throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
    	// The type check lets the handler receive objects of other types without failing on the
    	// casts below.
    	if (transacaoPersistente instanceof TransacaoTrocaImpressora) {
	        PreparedStatement pstmt = null;
	        String templateCorrente = null;
	        try {
	        	// os parametros 1 a 4 sao preenchidos com os valores da chave
	        	int i = 5;
	        	TransacaoTrocaImpressora transacao = (TransacaoTrocaImpressora) transacaoPersistente;
		        // Keeping the template text in templateCorrente lets the catch below report which
		        // SQL failed.
		        pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_TROCA_IMPR"));
				// Key values are bound from index 1, so the insert template must list the key
				// columns first; the returned statement replaces pstmt.
				pstmt = preenchedorChave.setaValoresChave(pstmt, (ChaveTransacao) ((Transacao)transacao).getChave(), 1);  
				// A missing user or event is stored as SQL NULL. With parameters 1 to 4 taken by
				// the key, these land at 5 and 6, and the previous printer number at 7.
				pstmt.setString(i++, (((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao() != null) ? ((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao().toString() : null);
				pstmt.setString(i++, (((TransacaoComAutorizacao)transacao).getEventoAutorizacao() != null) ? ((TransacaoComAutorizacao)transacao).getEventoAutorizacao().toString() : null); 
				pstmt.setInt(i++, transacao.getNumeroImpressoraAnterior());
				pstmt.executeUpdate();
	        } catch (SQLException sqle) {
	                // The SQL error is wrapped together with the failing template text, so callers
	                // see only ExcecaoErroCAD.
	                throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));      
	            } finally {
	            	closeStatement(pstmt);
	            }
    	}	
    }	
 
    public static HandlerInclTransTrocaImpressora getMyInstance() {
        if (handlerInstance == null) {
            handlerInstance = new HandlerInclTransTrocaImpressora();
        }
        return handlerInstance;
    }    	
}
