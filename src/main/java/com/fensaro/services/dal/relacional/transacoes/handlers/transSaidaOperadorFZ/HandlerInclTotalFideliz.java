/*
 * Inserts one fidelity-total row per TotalFidelizacao through the INSERT_TOTAL_FIDELIZ template. A
 * TransFechamentoZ takes its totals from getTotalDia, and a TransSaidaOperador takes them from
 * getTotalOperador. The type checks run in that order, so an object that is both goes the
 * day-total way, and any other type does nothing. One statement is prepared, then rebound and
 * executed for each element, and SQL failures are rethrown as ExcecaoErroCAD carrying the
 * template.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TotalFidelizacao;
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
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Handler de Inclusão dos totais de fidelização.
 * A classe recebe uma TransSaidaOperador ou TransFechamentoZ e inclui as informações de totais
 * de fidelização que estão na alçada de obrigação desta classe.
 *
 */
public class HandlerInclTotalFideliz extends HandlerObject2Db {

	private static HandlerObject2Db handlerInstance = null;

	@Override
	public final void executeObject2DB(
		final ObjetoCadastro transacaoPersistente,
		final Connection conexaoBanco
	)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		
		PreparedStatement pstmt = null;
		String templateCorrente = "";
		
		try {
			if (transacaoPersistente instanceof TransFechamentoZ) {
				
				final TransFechamentoZ transacao = (TransFechamentoZ) transacaoPersistente;
				
				// Prepared once, before the loop; an empty enumeration leaves it prepared but
				// executes nothing.
				pstmt = conexaoBanco
						.prepareStatement(templateCorrente = GerenciadorTemplateStatement
								.getTemplate("INSERT_TOTAL_FIDELIZ"));
				
				final Enumeration fidelizacao = transacao.getTotalDia().getTotaisFidelizacao().elementos();
				
				while (fidelizacao.hasMoreElements()) {
					
					final TotalFidelizacao elemento = (TotalFidelizacao) fidelizacao.nextElement();
										
					// The key columns from 1, then the type at 5 and the total at 6, are all
					// rebound before each executeUpdate, so each row carries the current element's
					// values.
					pstmt = PreeencheValoresChaveTransacaoWrapper
							.getMyInstance()
							.setaValoresChave(
									pstmt,
									(ChaveTransacao) transacao.getChave(),
									1
								);
					
					pstmt.setString(5,
							elemento.getTipo()
							);
										
					pstmt.setLong(6,
							elemento.getTotal()
							);
					
					// Each element is a separate insert, so a failure midway leaves the earlier
					// rows already executed on this connection.
					pstmt.executeUpdate();
					
				}
				
			}
			else if (transacaoPersistente instanceof TransSaidaOperador) {
				
				// Same row layout as the branch above; only the source of the totals differs.
				final TransSaidaOperador transacao = (TransSaidaOperador) transacaoPersistente;
				
				pstmt = conexaoBanco
							.prepareStatement(templateCorrente = GerenciadorTemplateStatement
									.getTemplate("INSERT_TOTAL_FIDELIZ"));
				
				final Enumeration fidelizacao = transacao.getTotalOperador().getTotaisFidelizacao().elementos();
				
				while (fidelizacao.hasMoreElements()) {
					
					final TotalFidelizacao elemento = (TotalFidelizacao) fidelizacao.nextElement();
					
					pstmt = PreeencheValoresChaveTransacaoWrapper
							.getMyInstance()
							.setaValoresChave(
									pstmt,
									(ChaveTransacao) transacao.getChave(),
									1
								);
					
					pstmt.setString(5,
							elemento.getTipo()
							);
										
					pstmt.setLong(6,
							elemento.getTotal()
							);
					
					pstmt.executeUpdate();
					
				}
				
			}
		}
		catch (final SQLException sqle) {
			// Wraps the SQLException with the template text, so the failing statement can be
			// identified.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
		}
		finally {
			// Also reached with pstmt null when the object matched neither type.
			closeStatement(pstmt);
		}
	}

	/**
	 * Lazily creates the one shared instance; later calls return the same object.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTotalFideliz();
		}
		return handlerInstance;
		
	}

	private HandlerInclTotalFideliz() {
		super();
	}

}
