/*
 * Writes one row per operation total of a closing or operator-exit transaction using the
 * INSERT_TOTAL_OPERACAO template. Each row records the operation type, counts of coupons and items
 * with their cancellations, and the cancelled, discount and surcharge values. executeObject2DB
 * chooses the source collection by the transaction's type and rebinds a single prepared statement
 * for every operation. Callers get the shared handler through getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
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

public class HandlerInclTotalOperacao extends HandlerObject2Db {
	
	private static HandlerObject2Db handlerInstance;

	public final void executeObject2DB (ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
        throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        PreparedStatement pstmt = null;
        String templateCorrente = "";
        try {
			// An object that is neither type leaves pstmt null and writes nothing; a
			// TransFechamentoZ is checked before a TransSaidaOperador.
			if (transacaoPersistente instanceof TransFechamentoZ) {
				TransFechamentoZ transacao = (TransFechamentoZ) transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TOTAL_OPERACAO"));
				java.util.Enumeration operacoes = transacao.getTotalDia().getTotaisOperacoes().elementos();
				while (operacoes.hasMoreElements()) {
					TotalOperacao operacao = (TotalOperacao) operacoes.nextElement();
					// The key fills the leading parameters from index 1, and this method's own
					// fields start at 5, so all rows from one transaction share the same key
					// values.
					pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave (pstmt, (ChaveTransacao) transacao.getChave(), 1);
					pstmt.setString(5, operacao.getTipoDeOperacao());
					pstmt.setInt(6, operacao.getNumeroCupons());
					pstmt.setInt(7, operacao.getNumeroCuponsCancelados());
					pstmt.setInt(8, operacao.getNumeroItens());
					pstmt.setInt(9, operacao.getNumeroItensCancelados());
					// The three monetary columns are parsed from toString, so a value printed as
					// "3.00" binds as 3.00 and keeps its scale.
					pstmt.setBigDecimal(10, new java.math.BigDecimal(operacao.getValorItensCancelados().toString()));
					pstmt.setBigDecimal(11, new java.math.BigDecimal(operacao.getValorDescontos().toString()));
					pstmt.setBigDecimal(12, new java.math.BigDecimal(operacao.getValorEncargos().toString()));
					// One INSERT runs per operation; if a later one fails, earlier rows are not
					// undone here.
					pstmt.executeUpdate();
				}
            } else if (transacaoPersistente instanceof TransSaidaOperador) {
				// This branch has the same column layout as the closing branch and differs only in
				// reading the operator total.
				TransSaidaOperador transacao = (TransSaidaOperador) transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TOTAL_OPERACAO"));
				java.util.Enumeration operacoes = transacao.getTotalOperador().getTotaisOperacoes().elementos();
				while (operacoes.hasMoreElements()) {
					TotalOperacao operacao = (TotalOperacao) operacoes.nextElement();
					pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave (pstmt, (ChaveTransacao) transacao.getChave(), 1);
					pstmt.setString(5, operacao.getTipoDeOperacao());
					pstmt.setInt(6, operacao.getNumeroCupons());
					pstmt.setInt(7, operacao.getNumeroCuponsCancelados());
					pstmt.setInt(8, operacao.getNumeroItens());
					pstmt.setInt(9, operacao.getNumeroItensCancelados());
					pstmt.setBigDecimal(10, new java.math.BigDecimal(operacao.getValorItensCancelados().toString()));
					pstmt.setBigDecimal(11, new java.math.BigDecimal(operacao.getValorDescontos().toString()));
					pstmt.setBigDecimal(12, new java.math.BigDecimal(operacao.getValorEncargos().toString()));
					pstmt.executeUpdate();
				}
			}
		} catch(java.sql.SQLException sqle) {
			// The SQL template text travels with the wrapped error so the failing statement can be
			// identified.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
		} finally {
			// Closes the statement on both success and failure, and is also reached with null when
			// no branch ran.
			closeStatement(pstmt);
		}

	}



	/**
	 * The first call creates the handler and every later call returns that same object.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null)
			handlerInstance = new  HandlerInclTotalOperacao();
		return handlerInstance;
	}
	

	private HandlerInclTotalOperacao() {
	}

}
