/*
 * Inserts a TransLogFechamento record by running the INSERT_TRANS_LOG_FECHAMENTO template. The
 * transaction key is bound from parameter 1 and the closing status at parameter 5. Objects of
 * other types are ignored. An SQLException becomes an ExcecaoErroCAD holding the template text,
 * and the statement is closed in finally whether or not the insert worked. getMyInstance creates
 * the single instance on first use.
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

public class HandlerInclTransLogFechamento extends HandlerObject2Db {

	private static HandlerObject2Db handlerInstance = null;

	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		if (transacaoPersistente instanceof TransLogFechamento) {
			PreparedStatement pstmt = null;
			String templateCorrente = "";
			try{
				TransLogFechamento transacao = (TransLogFechamento)transacaoPersistente;				
				// instancia a preparedStatement com um valor do seguinte template
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_LOG_FECHAMENTO"));
				// seta os codigos da chave da transacao na PreparedStatement
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 1);
				// Position 5 assumes the key wrapper filled parameters 1 to 4. The order is the
				// reverse of the update handler, where the status comes first and the key follows.
				pstmt.setString(5, transacao.getStatusFechamento());
				// faz o insert na tabela de log de fechamento
				pstmt.executeUpdate();
			}catch(SQLException sqle){
				// The template text is stored before the statement is prepared, so it is available
				// for the error report even when preparing fails.
				throw new ExcecaoErroCAD( new ExcecaoLocal("","",templateCorrente,sqle) );
			}finally{
				closeStatement(pstmt);
			}
		}
	}

	private HandlerInclTransLogFechamento() {
		super();
	}

	public static HandlerObject2Db getMyInstance() {
		if(handlerInstance == null) {
			handlerInstance = new HandlerInclTransLogFechamento();
		}
		return handlerInstance;
	}
}
