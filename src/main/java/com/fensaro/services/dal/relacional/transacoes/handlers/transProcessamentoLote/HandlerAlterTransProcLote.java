/*
 * Updates a stored TransProcessamentoLote row through the ALTER_TRANS_PROC_LOTE template, as a
 * singleton handler in a chain. The five data columns are bound at parameters 1 to 5, and the
 * shared key wrapper fills the transaction key from 6. Objects of any other type return at once,
 * before a statement is prepared. SQL errors become ExcecaoErroCAD carrying the template text.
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

public class HandlerAlterTransProcLote extends HandlerObject2Db {
		
	private static HandlerObject2Db handlerInstance;
	
	private HandlerAlterTransProcLote() {}
	
	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		if (!(transacaoPersistente instanceof TransProcessamentoLote)) {
			return;
		}
		PreparedStatement pstmt=null;
		// Holds the template text for the error report; it is set before prepareStatement runs.
		String templateCorrente="";		
		try {
			TransProcessamentoLote transacao = (TransProcessamentoLote) transacaoPersistente;
			pstmt = conexaoBanco.prepareStatement(templateCorrente=GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_PROC_LOTE"));
			if (transacao.getBanco() != null) {
				pstmt.setString(1, transacao.getBanco());
			} else {
				pstmt.setString(1,null);
			}
			pstmt.setLong(2, transacao.getNumEntradas());
			if (transacao.getIdLote() != null) {
				pstmt.setString(3, transacao.getIdLote());
			} else {
				pstmt.setString(3,null);
			}
			// The completion time is stored only when both date and hour are present; for example,
			// a date with no hour binds SQL null in parameter 4.
			if ((transacao.getDataTermino() != null) && (transacao.getHoraTermino() != null)) { 
				Data data = transacao.getDataTermino();
				try {
					// Merges the hour into the returned Data; if that fails, the stack trace is
					// printed and the date is bound anyway.
					data.setHora(transacao.getHoraTermino());
				} catch (Exception e) {
					e.printStackTrace();
				}				
				pstmt.setDate(4, ConversorTiposBanco.toSqlDate(data));
			} else {
				pstmt.setDate(4,null);				
			}
			pstmt.setLong(5, transacao.getNumeroLote());
			// Key values start at 6, right after the lot number, and the filler returns the
			// statement that is then executed.
			pstmt=PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,(ChaveTransacao) transacao.getChave(), 6);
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
			handlerInstance=new HandlerAlterTransProcLote();
		}			
		return handlerInstance;
	}
}
