/*
 * Inserts a TransacaoPedido row through the INSERT_TRANS_PEDIDO template, as a singleton handler
 * in a chain. Unlike the update handler, it binds the key first and the seven data columns after
 * it, so the template's column order must match. Other object types are ignored, and an
 * SQLException is wrapped in ExcecaoErroCAD with the template text.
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
public class HandlerInclTransPedido extends HandlerObject2Db {
		
	private static HandlerInclTransPedido handlerInstance;
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		PreparedStatement pstmt=null;
		String templateCorrente=null;
		int cont=1;
		
		try {
			if (transacaoPersistente instanceof TransacaoPedido) {
				TransacaoPedido transacao = (TransacaoPedido) transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement(templateCorrente=GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_PEDIDO")); 
				// The filler starts at cont, which is still 1 here; the statement it returns
				// replaces pstmt for the remaining binds.
				pstmt=preenchedorChave.setaValoresChave(pstmt,(ChaveTransacao) transacao.getChave(), cont);
				// a chave ocupa os parametros 1 a 4
				cont+=4;
				// After the skip cont is 5, so the transaction type lands in parameter 5 and the
				// PDV number in 11.
				pstmt.setInt(cont++, (int) transacao.getTipoTransacao());
				// A missing authorizing user or event is bound as SQL null rather than converted
				// with toString.
				pstmt.setString(cont++, transacao.getUsuarioAutorizacao()==null?null:transacao.getUsuarioAutorizacao().toString());
				pstmt.setString(cont++, transacao.getEventoAutorizacao() == null?null:transacao.getEventoAutorizacao().toString());
				pstmt.setString(cont++, transacao.getChaveOperador().toString());
				pstmt.setLong(cont++, transacao.getPedido().getNumeroPedido());
				pstmt.setString(cont++, transacao.getCodigoLoja());
				pstmt.setString(cont++, transacao.getNumeroPDV());
				int rows=pstmt.executeUpdate();
				System.out.println("REG ATUALIZADOS = "+rows);
			} 
		} catch (SQLException sqle) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
		} finally {		
			// Runs on success and on failure, including when the object was of another type and
			// pstmt is still null.
			closeStatement(pstmt);
		}	
	}

	public static HandlerInclTransPedido getMyInstance(){
		
		if (handlerInstance == null) {
			handlerInstance=new HandlerInclTransPedido();
		}
			return handlerInstance;
	}		

}
