/*
 * Updates an existing error transaction row through a JDBC connection as a HandlerObject2Db.
 * executeObject2DB loads the ALTER_TRANS_ERRO template and binds the transaction type and
 * exception text first. It then lets the shared key wrapper bind the transaction key after them,
 * runs the update and closes the statement in the finally block. Any SQLException is rethrown as
 * ExcecaoErroCAD carrying the template text, and getMyInstance hands out one lazily built
 * instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transErro;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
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

public class HandlerAltrTransErro extends  HandlerObject2Db {

	/**
	 * Key filler obtained once in the constructor and reused for every call.
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave;
	private static HandlerAltrTransErro handlerInstance;

	public HandlerAltrTransErro() {
		preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
	}

	/**
	 * Metodo executado para a transacao ALTR
	 * 
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoDadoInvalido
	 * @exception ExcecaoObjetoInexistente
	 */
	 public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) 
				throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		
		 //atualiza a transacao referenciada pela chave

		 PreparedStatement pstmt = null;
		 int rows;
		 String templateCorrente = null;
		 
		 try {

			 // Objects of any other type are ignored, so no statement is prepared and no error is
			 // raised.
			 if(transacaoPersistente instanceof TransacaoErro) {

				 TransacaoErro transacao = (TransacaoErro) transacaoPersistente;
				   
				 // Assigning templateCorrente inside the call means a failure in prepareStatement
				 // already has the template text for the wrapped exception.
				 pstmt = conexaoBanco.prepareStatement (templateCorrente = 
							GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_ERRO") );
				 pstmt.setInt(1,((Transacao)transacao).getTipoTransacao());
				 pstmt.setString(2,transacao.getExcecao());
				 // Key values start at parameter 3 because 1 and 2 hold the type and the exception
				 // text. The returned statement replaces pstmt so the finally block closes that
				 // one.
				 pstmt = (PreparedStatement)preenchedorChave.setaValoresChave (pstmt, (ChaveTransacao) 
						              ((Transacao)transacao).getChave(), 3);
				 rows = pstmt.executeUpdate ();
				 System.out.println("REG ATUALIZADOS = " + rows);
			 }
		 } 
         catch (SQLException sqle) { 
			 throw new ExcecaoErroCAD (new ExcecaoLocal("", "", templateCorrente, sqle));
		 }

         finally {
			 closeStatement (pstmt); 
		 }
	}

	/**
	 * Retorna a instancia unica deste handler (padrao singleton).
	 * 
	 * @exception Nao possui excessao a ser lancada
	 */
	public static HandlerAltrTransErro getMyInstance() {

		if (handlerInstance == null) {

			handlerInstance = new HandlerAltrTransErro();
		}
		return handlerInstance;
	}
}
