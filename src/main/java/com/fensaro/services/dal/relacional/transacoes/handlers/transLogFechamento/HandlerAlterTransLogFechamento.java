/*
 * Updates the closing status of a TransLogFechamento record by running the
 * ALTER_TRANS_LOG_FECHAMENTO template. executeObject2DB binds the status first and the transaction
 * key after it, then executes the update. Any SQLException is wrapped in an ExcecaoErroCAD
 * carrying the SQL text, and the statement is closed in finally. getMyInstance creates the single
 * instance lazily.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transLogFechamento;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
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

public class HandlerAlterTransLogFechamento extends HandlerObject2Db {
	
	private static HandlerObject2Db handlerInstance = null;
	
	/**
	 * Any object that is not a TransLogFechamento is ignored: nothing is prepared or executed and
	 * no exception is raised.
	 */
	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		if (transacaoPersistente instanceof TransLogFechamento) {
			PreparedStatement pstmt = null;
			String templateCorrente = "";
			try{
				TransLogFechamento transacao = (TransLogFechamento)transacaoPersistente;				
				// instancia a preparedStatement com um valor do seguinte template
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_LOG_FECHAMENTO"));
				//gravar o it status fechamento na tabela de log de fechamento
				pstmt.setString(1, transacao.getStatusFechamento());
				// The status takes parameter 1, so the key values are bound from position 2
				// onward. The template must therefore list the status placeholder before the key
				// columns. The statement returned by the wrapper replaces pstmt.
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 2);
				
				//faz o update
				pstmt.executeUpdate();
			}catch(SQLException sqle){
				// templateCorrente is assigned before prepareStatement runs, so the wrapped error
				// reports the SQL text even when preparing the statement is what failed.
				throw new ExcecaoErroCAD( new ExcecaoLocal("","",templateCorrente,sqle) );
			}finally{
				closeStatement(pstmt);
			}
		}
	}

	public static HandlerObject2Db getMyInstance() {
		if(handlerInstance == null) {
			handlerInstance = new HandlerAlterTransLogFechamento();
		}
		return handlerInstance;
	}

	private HandlerAlterTransLogFechamento() {
	}
	
}
