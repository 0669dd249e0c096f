package com.fensaro.services.dal.relacional.transacoes.handlers.transLogSDI;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.sdi.TransLogErrosGeracaoSaida;
import com.fensaro.info.transacoes.sdi.TransProcessamentoLayoutEntrada;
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
 * Inserts an SDI log entry for error-generation or input-layout transactions. Any other type is
 * skipped and nothing is written.
 */
public class HandlerInclTransLogSDI extends HandlerObject2Db {

	private static HandlerObject2Db handlerInstance = null;

	private HandlerInclTransLogSDI() {
		super();
	}
	
	/**
	 * Placeholder order is the reverse of the update: the key comes first from 1, then the type at
	 * 5, the layout file at 6 and the data file at 7.
	 */
	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		PreparedStatement pstmt = null;
		String templateCorrente = "";
		try{
			// se for um objeto do erro
			if (transacaoPersistente instanceof TransLogErrosGeracaoSaida) {
				//faz o cast
				TransLogErrosGeracaoSaida transacao = (TransLogErrosGeracaoSaida)transacaoPersistente;
				// instancia a preparedStatement com um valor do seguinte template
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_LOG_SDI"));						
				// seta os codigos da chave da transacao na PreparedStatement
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 1);
				// seta o codigo do tipo
				pstmt.setInt(5, transacao.getTipoTransacao());					
				// seta a informacao adicional
				if (transacao.getArquivoLayout() != null) {
					// Binding null when there is no layout file gives the same result as the else
					// branch.
					pstmt.setString(6, transacao.getArquivoLayout() ); 
				} else {
					pstmt.setString(6, null); 
				}			
				// An error-generation log has no data file, so placeholder 7 stays null.
				pstmt.setString(7, null);
				// faz o insert
				pstmt.executeUpdate();			
			} else
				// se for um objeto do processamento de layout de entrada				
				if (transacaoPersistente instanceof TransProcessamentoLayoutEntrada) {
					//faz o cast
					TransProcessamentoLayoutEntrada transacao = (TransProcessamentoLayoutEntrada)transacaoPersistente;
					// instancia a preparedStatement com um valor do seguinte template
					pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_LOG_SDI"));						
					// seta os codigos da chave da transacao na PreparedStatement
					pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 1);
					// seta o codigo do tipo
					pstmt.setInt(5, transacao.getTipoTransacao());					
					// seta a informacao adicional
					if (transacao.getArquivoLayout() != null) {
						pstmt.setString(6, transacao.getArquivoLayout() ); 
					} else {
						pstmt.setString(6, null); 
					}			
					pstmt.setString(7, transacao.getArquivoDados());
					// faz o insert
					pstmt.executeUpdate();								
				}
		}catch(SQLException sqle){
			// lanca uma ExcecaoErroCAD
			throw new ExcecaoErroCAD( new ExcecaoLocal("","",templateCorrente,sqle) );
		}finally{
			// fecha o prepared statement
			closeStatement(pstmt);
		}
	}

	/**
	 * Lazy singleton with no synchronization.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTransLogSDI();
		}
		return handlerInstance;
	}
	
}
