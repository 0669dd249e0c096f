/*
 * Inserts the non-fiscal accumulator totals of a Z closing through the INSERT_TOTAL_OP_NFISC
 * template, one row per InfoTotalAcumuladoresFZ. Rows come only from extensible fiscal data with a
 * non-empty getInfoTotaisNaoFiscais table; anything else writes nothing.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.DadosFiscaisExtensivel;
import com.fensaro.info.transacoes.operacional.InfoTotalAcumuladoresFZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIVector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerInclTotalOpNaoFiscais extends HandlerObject2Db {

	private static HandlerObject2Db handlerInstance = null;

	public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		PreparedStatement pstmt = null;
		String templateCorrente = "";

		try {
			// Prepared before the type check, so the statement is created and closed even when the
			// object is not a TransFechamentoZ.
			pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TOTAL_OP_NFISC"));

			if (transacaoPersistente instanceof TransFechamentoZ) {

				final TransFechamentoZ transacao = (TransFechamentoZ) transacaoPersistente;

				if (transacao.getDadosFiscais() != null && transacao.getDadosFiscais() instanceof DadosFiscaisExtensivel) {

					DadosFiscaisExtensivel df = (DadosFiscaisExtensivel) transacao.getDadosFiscais();
					CSIVector tabela = df.getInfoTotaisNaoFiscais();

					if (tabela != null && tabela.size() > 0) {

						for (int i = 0; i < tabela.size(); i++) {
							InfoTotalAcumuladoresFZ info = (InfoTotalAcumuladoresFZ) tabela.elementAt(i);
							// Null entries are skipped without stopping the loop, so the number of
							// rows written can be less than tabela.size().
							if (info != null) {
								pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,
										(ChaveTransacao) transacao.getChave(), 1);

								pstmt.setString(5, info.getChave());
								// The value at 6 is bound through the inherited setCSIBigDecimal
								// helper rather than setBigDecimal.
								setCSIBigDecimal(6, pstmt, info.getValor());
								pstmt.setInt(7, info.getQuantidade());
								pstmt.setString(8, info.getDescricao());

								pstmt.executeUpdate();
								// Clears the bindings after each row, so nothing from one entry
								// carries into the next before the key and fields are bound again.
								pstmt.clearParameters();
							}
						}
					}
				}
			}

		} catch (final SQLException sqle) {
			// Wraps the SQLException with the template text that was current.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
		} finally {
			closeStatement(pstmt);
		}
	}

	/**
	 * Lazily creates the one shared instance; later calls return the same object.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTotalOpNaoFiscais();
		}

		return handlerInstance;
	}

	private HandlerInclTotalOpNaoFiscais() {
		super();
	}

}
