/*
 * Updates a stored TransacaoPedido row through the ALTER_TRANS_PEDIDO template, as a singleton
 * link in a chain of handlers. executeObject2DB binds the seven non-key columns in a fixed order.
 * It then hands the statement to the shared key filler, which binds the transaction key after
 * them, and runs the update. Objects of other types pass through untouched, and SQL failures come
 * back as ExcecaoErroCAD carrying the template text.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transPedido;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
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
 * Caracteristicas de uma classe que implementa o padrao Singleton e Handler(cadeia de responsabilidade)
 */
public class HandlerAltrTransPedido extends HandlerObject2Db {
		
	private static HandlerAltrTransPedido handlerInstance;
	/**
	 * Shared key filler; it binds the ChaveTransacao fields starting at a given parameter index
	 * and returns the statement to keep using.
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		PreparedStatement pstmt=null;
		String templateCorrente=null;
		// Running parameter index; each set call advances it, so after the seven non-key binds it
		// reaches 8 and the key starts there.
		int cont=1;
		
		try {
			if (transacaoPersistente instanceof TransacaoPedido) {
				TransacaoPedido transacao = (TransacaoPedido) transacaoPersistente;
				// The assignment inside the argument records the template before prepareStatement
				// runs, so a failure while preparing still reports which SQL was used.
				pstmt = conexaoBanco.prepareStatement(templateCorrente=GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_PEDIDO")); 
				pstmt.setInt(cont++, (int) transacao.getTipoTransacao());
				pstmt.setString(cont++, (String) transacao.getUsuarioAutorizacao().toString());
				pstmt.setString(cont++, transacao.getEventoAutorizacao().toString());
				pstmt.setString(cont++, transacao.getChaveOperador().toString());
				pstmt.setLong(cont++, transacao.getPedido().getNumeroPedido());
				pstmt.setString(cont++, transacao.getCodigoLoja());
				pstmt.setString(cont++, transacao.getNumeroPDV());
				pstmt=preenchedorChave.setaValoresChave(pstmt,(ChaveTransacao) transacao.getChave(), cont);
				
				int rows=pstmt.executeUpdate();
				System.out.println("REG ATUALIZADOS = "+rows);
			} 
		} catch (SQLException sqle) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
		} finally {		
			closeStatement(pstmt);
		}	
	}

	public static HandlerAltrTransPedido getMyInstance(){
		
		if (handlerInstance == null) {
			handlerInstance=new HandlerAltrTransPedido();
		}
			return handlerInstance;
	}		

}
