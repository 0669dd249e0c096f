/*
 * Stores the receipt totals recorded under each operation total of a closing or operator-exit
 * transaction as rows built from the INSERT_TOTAL_OP_RECEBT template. executeObject2DB takes the
 * totals from the day total of a TransFechamentoZ or from the operator total of a
 * TransSaidaOperador. It walks operations and then their receipts, rebinding one prepared
 * statement and running one update per receipt. Callers get the handler through getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Enumeration;

public class HandlerInclTotalOpRecebto extends HandlerObject2Db {
	
	private static HandlerObject2Db handlerInstance;

	public final void executeObject2DB (ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
        throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        PreparedStatement pstmt = null;
        String templateCorrente = "";
        try {
			// The TransFechamentoZ test runs first, so an object that passes both instanceof
			// checks is written from its day total.
			if (transacaoPersistente instanceof TransFechamentoZ) {
				TransFechamentoZ transacao = (TransFechamentoZ) transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TOTAL_OP_RECEBT"));
				java.util.Enumeration operacoes = transacao.getTotalDia().getTotaisOperacoes().elementos();
				while (operacoes.hasMoreElements()) {
					TotalOperacao elemento = (TotalOperacao) operacoes.nextElement();
					// Two nested loops produce the rows: two operations holding three and zero
					// receipts insert three rows, and an operation with no receipts adds none.
					Enumeration recebimento = elemento.getTotaisRecebimentos().elementos();
					while(recebimento.hasMoreElements()) {
						TotalRecebimento total = (TotalRecebimento) recebimento.nextElement();
						// This method binds positions 5 onward, so positions 1 to 4 come from the
						// key wrapper, which starts at index 1; the key is rebound for every
						// receipt row.
						pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave (pstmt, (ChaveTransacao) transacao.getChave(), 1);
						pstmt.setString(5, total.getFormaAssociada().toString());
						pstmt.setString(6, total.getMoedaUtilizada());
						pstmt.setString(7, elemento.getTipoDeOperacao());
						// Amounts go through their string form into BigDecimal, so a value printed
						// as "12.50" binds as 12.50 with scale 2; text that is not a decimal
						// raises NumberFormatException, which the SQLException handler does not
						// catch.
						pstmt.setBigDecimal(8, new java.math.BigDecimal(total.getValor().toString()));
						pstmt.setBigDecimal(9, new java.math.BigDecimal(total.getValorMoedaUtilizada().toString()));
						pstmt.setInt(10, total.getQuantidade());
						pstmt.setString(11, total.getIDForma());
						pstmt.executeUpdate();
					}	
				}	
            } else if (transacaoPersistente instanceof TransSaidaOperador) {
				TransSaidaOperador transacao = (TransSaidaOperador) transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TOTAL_OP_RECEBT"));
				java.util.Enumeration operacoes = transacao.getTotalOperador().getTotaisOperacoes().elementos();
				while (operacoes.hasMoreElements()) {
					TotalOperacao elemento = (TotalOperacao) operacoes.nextElement();
					Enumeration recebimento = elemento.getTotaisRecebimentos().elementos();
					while(recebimento.hasMoreElements()) {
						TotalRecebimento total = (TotalRecebimento) recebimento.nextElement();
						pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave (pstmt, (ChaveTransacao) transacao.getChave(), 1);
						pstmt.setString(5, total.getFormaAssociada().toString());
						pstmt.setString(6, total.getMoedaUtilizada());
						pstmt.setString(7, elemento.getTipoDeOperacao());
						pstmt.setBigDecimal(8, new java.math.BigDecimal(total.getValor().toString()));
						pstmt.setBigDecimal(9, new java.math.BigDecimal(total.getValorMoedaUtilizada().toString()));
						pstmt.setInt(10, total.getQuantidade());
						pstmt.setString(11, total.getIDForma());
						pstmt.executeUpdate();
					}	
				}
			}
		} catch(java.sql.SQLException sqle) {
			// templateCorrente is assigned inside the prepareStatement argument, so the SQL text
			// is already recorded when preparation or any update fails.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
		} finally {
			closeStatement(pstmt);
		}

	}



	/**
	 * Creates the instance on the first call and returns that same object afterwards; the private
	 * constructor leaves this as the only way to get one.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null)
			handlerInstance = new  HandlerInclTotalOpRecebto();
		return handlerInstance;
	}
	

	private HandlerInclTotalOpRecebto() {
	}

}
