/*
 * Stores the per-authorizer totals of an analytic operator-exit transaction, one row per element,
 * using the INSERT_TOTAL_POR_AUTORIZADORA template. Only a TransSaidaOperadorAnalitica is written.
 * Any other object leaves the statement unprepared and produces no rows.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnalitica;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;

public class HandlerInclTotalPorAutorizadora extends HandlerObject2Db {

	private static HandlerObject2Db handlerInstance;

	private HandlerInclTotalPorAutorizadora() {
	}

	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		PreparedStatement pstmt = null;
		String templateCorrente = "";
		try {
			// This is the only accepted type, so a plain TransSaidaOperador passed here is skipped
			// without error.
			if (transacaoPersistente instanceof TransSaidaOperadorAnalitica) {
				TransSaidaOperadorAnalitica transacao = (TransSaidaOperadorAnalitica) transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement(
						templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TOTAL_POR_AUTORIZADORA"));
				java.util.Enumeration totalPorAut = transacao.getConjuntoTotalPorAutorizadora().elementos();
				while (totalPorAut.hasMoreElements()) {
					TotalPorAutorizadora elemento = (TotalPorAutorizadora) totalPorAut.nextElement();
					// The key is bound from index 1 on each pass, and the element fields follow
					// from position 5.
					pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,
							(ChaveTransacao) transacao.getChave(), 1);
					// Both amounts are rebuilt from their string forms, so "7.5" binds as 7.5; a
					// non-numeric string raises NumberFormatException rather than ExcecaoErroCAD.
					pstmt.setBigDecimal(5, new BigDecimal(elemento.getValor().toString()));
					pstmt.setBigDecimal(6, new java.math.BigDecimal(
							elemento.getValorMoedaUtilizada().toString()));
					pstmt.setString(7, elemento.getMoedaUtilizada());
					pstmt.setString(8, elemento.getCodigoAutorizadora());
					// The TEF form is an int column, unlike the other codes, which are bound as
					// strings.
					pstmt.setInt(9, elemento.getFormaTEF());
					pstmt.setString(10, elemento.getNomeAutorizadora());
					pstmt.setString(11, elemento.getFormaAssociada().toString());
					// Each authorizer total becomes its own INSERT on the reused statement.
					pstmt.executeUpdate();
				}
			}
		} catch (java.sql.SQLException sqle) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
		} finally {
			closeStatement(pstmt);
		}
	}

	/**
	 * The first call creates the handler and every later call returns that same object.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null)
			handlerInstance = new HandlerInclTotalPorAutorizadora();
		return handlerInstance;
	}
}
