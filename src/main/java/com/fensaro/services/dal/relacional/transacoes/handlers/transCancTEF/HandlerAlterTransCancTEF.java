/*
 * Updates a TEF cancellation transaction, choosing between two update templates according to
 * whether the cancellation has a return attached. Both branches prepare the chosen template as a
 * call and bind the transaction key from position 1. They then bind the cancellation data from
 * position 5 through PreenchedorValoresGenericos, with a flag matching the template chosen. The
 * update runs only when a statement was prepared, so other object types do nothing. SQL failures
 * become ExcecaoErroCAD carrying the template text.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancTEF;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.PreenchedorValoresGenericos;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerAlterTransCancTEF extends HandlerObject2Db {
	private static HandlerObject2Db handlerInstance;
	
	private HandlerAlterTransCancTEF() {
		super();
    }

    public final void executeObject2DB(
		ObjetoCadastro transacaoPersistente,
		Connection conexaoBanco) throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido,
		ExcecaoObjetoInexistente {
			
		PreparedStatement pstmtDadosTransCancTEF = null;
	    	
		// Both templates are fetched on every call, before the type check, even though at most one
		// is used.
		final String TEMPLATE_TRANS_CANC_TEF_COMPLETO = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_CANC_TEF_COMPLETO");
		final String TEMPLATE_TRANS_CANC_TEF_SEM_RESP_CTF = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_CANC_TEF_SEM_RESP_CTF");
		
		String templateCorrente = "";   	    
	        
	    try {
		    if( transacaoPersistente instanceof TransacaoCancelamentoTEF){
		    	TransacaoCancelamentoTEF transCancTEF = (TransacaoCancelamentoTEF) transacaoPersistente;
		        
		        // Without a cancellation return, the SEM_RESP_CTF template is chosen and the
		        // filler gets false; with one, the COMPLETO template is used and the filler gets
		        // true. Template and flag are kept paired, since they must agree on the
		        // placeholders.
		        if(transCancTEF.getRetornoCancelamento() == null){    	
		        	// prepareCall yields a CallableStatement, which is held here as a
		        	// PreparedStatement.
		        	pstmtDadosTransCancTEF =  conexaoBanco.prepareCall(TEMPLATE_TRANS_CANC_TEF_SEM_RESP_CTF);
		        	templateCorrente = TEMPLATE_TRANS_CANC_TEF_SEM_RESP_CTF;
		            // The key fills positions from 1 and the data starts at 5, the same layout as
		            // in the other branch.
		            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtDadosTransCancTEF, ((Transacao)transCancTEF).getChave(), 1);
		            PreenchedorValoresGenericos.getMyInstance().mapeaDadosTransCancTEF(pstmtDadosTransCancTEF, transCancTEF, false, 5);
		        } else{
			    	pstmtDadosTransCancTEF =  conexaoBanco.prepareCall(TEMPLATE_TRANS_CANC_TEF_COMPLETO);
			    	templateCorrente = TEMPLATE_TRANS_CANC_TEF_COMPLETO;
		            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtDadosTransCancTEF, ((Transacao)transCancTEF).getChave(), 1);
	        		PreenchedorValoresGenericos.getMyInstance().mapeaDadosTransCancTEF(pstmtDadosTransCancTEF, transCancTEF, true, 5);
		        }
	        }

		    // Sem statement preparado quando o objeto nao e uma transacao CancTEF
		    if (pstmtDadosTransCancTEF != null) {
		    	pstmtDadosTransCancTEF.executeUpdate();
		    }

	    }catch(SQLException sqle){
			// The wrapped exception names whichever template was chosen, or an empty string if the
			// failure came before a choice.
			throw new ExcecaoErroCAD(
				      new ExcecaoLocal("","",templateCorrente, sqle));
		}finally{
			// Runs even when no statement was prepared, in which case it receives null.
			closeStatement(pstmtDadosTransCancTEF);			
	    }    				
    }
    
    static public HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerAlterTransCancTEF();
		}
		return handlerInstance;		
	}
}
