/*
 * Inserts a TransProcessamentoLote row through the INSERT_TRANS_PROC_LOTE template, as a singleton
 * handler in a chain. The shared key wrapper binds the transaction key first, and the data columns
 * follow at fixed parameters 5 to 9, which assumes the key takes exactly four slots. Other object
 * types return immediately, and an SQLException is rethrown as ExcecaoErroCAD with the template
 * text.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transProcessamentoLote;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.sp.TransProcessamentoLote;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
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

public class HandlerInclTransProcLote extends HandlerObject2Db {
		
	private static HandlerObject2Db handlerInstance;
	
	private HandlerInclTransProcLote() {}
	
	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws
		ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		
		if (!(transacaoPersistente instanceof TransProcessamentoLote)) {
			return;
		}
		PreparedStatement pstmt=null;
		String templateCorrente="";		
		try {
			TransProcessamentoLote transacao = (TransProcessamentoLote) transacaoPersistente;
			pstmt = conexaoBanco.prepareStatement(templateCorrente=GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_PROC_LOTE")); 
			// Key binding starts at parameter 1; the fixed index 5 below depends on the filler
			// using parameters 1 to 4.
			pstmt=PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,(ChaveTransacao) transacao.getChave(), 1);
			// A null bank is bound as SQL null through the same setString call.
			if (transacao.getBanco() != null) {
				pstmt.setString(5, transacao.getBanco());
			} else {
				pstmt.setString(5,null);
			}
			pstmt.setLong(6, transacao.getNumEntradas());
			if (transacao.getIdLote() != null) {
				pstmt.setString(7, transacao.getIdLote());
			} else {
				pstmt.setString(7,null);
			}
			// Completion date and hour are combined only when both are set; if either is missing,
			// parameter 8 is SQL null.
			if ((transacao.getDataTermino() != null) && (transacao.getHoraTermino() != null)) {
				Data data = transacao.getDataTermino();
				try {
					// A failure here is printed and the date is bound anyway.
					data.setHora(transacao.getHoraTermino());
				} catch (Exception e) {
					e.printStackTrace();
				}				
				pstmt.setDate(8, ConversorTiposBanco.toSqlDate(data));
			} else {
				pstmt.setDate(8,null);				
			}
			// Lot number is the last parameter; nothing follows the data columns in this template.
			pstmt.setLong(9, transacao.getNumeroLote());
			pstmt.executeUpdate();
		} catch (SQLException sqle) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
		} finally {		
			closeStatement(pstmt);
		}		
	}	
	/**
	 * Metodo de acesso a instancia singleton
	 */	
	public static HandlerObject2Db getMyInstance(){		
		if (handlerInstance == null) {
			handlerInstance=new HandlerInclTransProcLote();
		}			
		return handlerInstance;
	}	
}
