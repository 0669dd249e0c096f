/*
 * Inserts one row per TotalImposto of a Z closing's day totals through the INSERT_TOTAL_IMPOSTO
 * template, and does nothing for any other object type. Each row binds the transaction key from 1,
 * the tax type at 5 and five amounts at 6 to 10. It then marks at 12 whether the total is the
 * extensible kind.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalImpostoExtensivel;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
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
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;

public class HandlerInclTotalImposto extends HandlerObject2Db {

	private static HandlerObject2Db handlerInstance = null;

	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		PreparedStatement pstmt = null;
		String templateCorrente = "";

		// The type check wraps the whole try, so other objects never prepare or close a statement.
		if (transacaoPersistente instanceof TransFechamentoZ) {

			try {

				final TransFechamentoZ transacao = (TransFechamentoZ) transacaoPersistente;

				pstmt = conexaoBanco.prepareStatement(
								templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TOTAL_IMPOSTO"));

				final Enumeration impostos = transacao.getTotalDia().getTotaisImposto().elementos();

				while (impostos.hasMoreElements()) {

					final TotalImposto imposto = (TotalImposto) impostos.nextElement();

					// The key columns are refilled from 1 on each row, and the statement returned
					// by the wrapper is the one used afterwards.
					pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,
							(ChaveTransacao) transacao.getChave(), 1);

					pstmt.setString(5, imposto.getTipoImposto());
					// Amounts go through toString into BigDecimal, which keeps the exact digits of
					// each value's text form.
					pstmt.setBigDecimal(6, new BigDecimal(imposto
									.getValorBruto().toString()));
					pstmt.setBigDecimal(7,
							new BigDecimal(imposto.getValorLiquido().toString()));
					pstmt.setBigDecimal(8,
							new BigDecimal(imposto.getValorBrutoEncargo().toString()));
					pstmt.setBigDecimal(9,
							new BigDecimal(imposto.getValorLiquidoEncargo().toString()));
					pstmt.setBigDecimal(10,
							new BigDecimal(imposto.getValorPercentual().toString()));

					// Column 12 tells the two kinds apart: an extensible total stores its
					// calculated tax at 11 with "2", and a plain one stores NULL at 11 with "1".
					// Both branches bind 11 and 12, so no value from the previous row is reused.
					if (imposto instanceof TotalImpostoExtensivel) {
						final TotalImpostoExtensivel totImpAnalitico = (TotalImpostoExtensivel) imposto;
						pstmt.setBigDecimal(11,
								new BigDecimal(totImpAnalitico.getValImpCalculado().toString()));
						pstmt.setString(12, "2");
					} else {
						pstmt.setNull(11, Types.DOUBLE);
						pstmt.setString(12, "1");
					}

					pstmt.executeUpdate();

				} // final while

			} catch (final SQLException sqle) {
				// Wraps the SQLException with the template text; the finally block still closes
				// the statement.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
			} finally {
				closeStatement(pstmt);
			}

		}

	}

	/**
	 * Lazily creates the one shared instance; later calls return the same object.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTotalImposto();
		}

		return handlerInstance;
	}

	private HandlerInclTotalImposto() {
		super();
	}

}
