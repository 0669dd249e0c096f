/*
 * Inserts a TransacaoDadosE16Extensivel record into a relational table as one handler object used
 * through getMyInstance. executeObject2DB prepares the INSERT_TRANS_DADOS_E16 template and has a
 * shared wrapper bind the transaction key from parameter 1. It then binds COO, denomination and
 * one counter at parameters 5 to 7 and runs the update.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transDadosE16;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransacaoDadosE16Extensivel;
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

public class HandlerInclTransDadosE16 extends HandlerObject2Db {
	
	private static HandlerObject2Db handlerInstance;
	
	private HandlerInclTransDadosE16(){
		
	}
	
	public void executeObject2DB(ObjetoCadastro objetoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
		
		PreparedStatement pstmt = null;
		
		// Kept outside the try so a failure while preparing or executing can report the SQL text;
		// it stays empty if fetching the template fails.
		String templateCorrente = "";
		
		// Objects of any other type are ignored, with no statement and no error.
		if(objetoPersistente instanceof TransacaoDadosE16Extensivel){
			
			try {
							
				TransacaoDadosE16Extensivel transacao = (TransacaoDadosE16Extensivel)objetoPersistente;
					
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_DADOS_E16"));
				
				// The fixed indexes 5 to 7 below assume the key occupies parameters 1 to 4.
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 1);
				
				pstmt.setLong(5, transacao.getCOO());	
				pstmt.setString(6, transacao.getDenominacao());
				
				// Parameter 7 takes the first positive counter among GNF, GRG and CDC, or 0
				if(transacao.getGNF() > 0){
					pstmt.setLong(7, transacao.getGNF());
				}else if (transacao.getGRG() > 0){
					pstmt.setLong(7, transacao.getGRG());
				}else if (transacao.getCDC() > 0){
					pstmt.setLong(7, transacao.getCDC());
				}else{
					pstmt.setLong(7,0);
				}
				
				pstmt.executeUpdate();
				
			}catch(SQLException sqle){
				 // Any SQLException surfaces as ExcecaoErroCAD carrying the template text.
				 throw new ExcecaoErroCAD(new ExcecaoLocal(
						"",
						"", templateCorrente, sqle));
			}finally {
				// Runs on success and on failure; pstmt is still null if prepareStatement threw.
				closeStatement(pstmt);
			}		
		}
	}

	/**
	 * The private constructor makes this the only way to obtain the handler, created on the first
	 * call and reused after.
	 */
	public static HandlerObject2Db getMyInstance() {
		
		if(handlerInstance == null){
			handlerInstance = new HandlerInclTransDadosE16();
		}
		
		return handlerInstance;
	}

	

}
