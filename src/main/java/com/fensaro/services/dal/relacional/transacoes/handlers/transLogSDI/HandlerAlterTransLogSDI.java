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
 * Updates the SDI log for two transaction types, both through the same ALTER_TRANS_LOG_SDI
 * template. Any other type does nothing, and pstmt stays null until it is closed.
 */
public class HandlerAlterTransLogSDI extends HandlerObject2Db {
	
	private static HandlerObject2Db handlerInstance = null;

	private HandlerAlterTransLogSDI() {
		super();
	}
	
	/**
	 * Placeholder order: 1 is the type, 2 the layout file, 3 the data file, and the key starts at
	 * 4.
	 */
	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		PreparedStatement pstmt = null;
		String templateCorrente = "";
		try{
			// se for um objeto do erro
			if (transacaoPersistente instanceof TransLogErrosGeracaoSaida) {
				//faz o cast
				TransLogErrosGeracaoSaida transacao = (TransLogErrosGeracaoSaida)transacaoPersistente;
				// instancia a preparedStatement com um valor do seguinte template				
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_LOG_SDI"));
				// seta o codigo do tipo
				pstmt.setInt(1, transacao.getTipoTransacao());					
				// seta a informacao adicional
				if (transacao.getArquivoLayout() != null) {
					// Both branches of this null check bind the same value, so setString receives
					// null when there is no layout file.
					pstmt.setString(2, transacao.getArquivoLayout() ); 
				} else {
					pstmt.setString(2, null); 
				}			
				// An error-generation log has no data file, so the data-file column is set to
				// null.
				pstmt.setString(3, null);
				// seta os codigos da chave da transacao na PreparedStatement 
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 4);
				// faz o update
				pstmt.executeUpdate();			
			} else 
				// se for um objeto do processamento de layout de entrada				
				if (transacaoPersistente instanceof TransProcessamentoLayoutEntrada) {
					//faz o cast
					TransProcessamentoLayoutEntrada transacao = (TransProcessamentoLayoutEntrada)transacaoPersistente;
					// instancia a preparedStatement com um valor do seguinte template
					pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_LOG_SDI"));						
					// seta o codigo do tipo
					pstmt.setInt(1, transacao.getTipoTransacao());					
					// seta a informacao adicional
					if (transacao.getArquivoLayout() != null) {
						pstmt.setString(2, transacao.getArquivoLayout() ); 
					} else {
						pstmt.setString(2, null); 
					}			
					// Only input-layout processing records a data file. It is bound even when
					// null.
					pstmt.setString(3, transacao.getArquivoDados());
					// seta os codigos da chave da transacao na PreparedStatement 
					pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(), 4);
					// faz o update
					pstmt.executeUpdate();								
				}
		} catch (SQLException sqle) {
			// lanca uma ExcecaoErroCAD
			throw new ExcecaoErroCAD( new ExcecaoLocal("","",templateCorrente,sqle) );
		} finally {
			// fecha o prepared statement
			closeStatement(pstmt);
		}
	}

	/**
	 * Lazy singleton with no synchronization.
	 */
	public static HandlerObject2Db getMyInstance() {		
		if (handlerInstance == null) {
			handlerInstance = new HandlerAlterTransLogSDI();
		}
		return handlerInstance;
	}
		
}
