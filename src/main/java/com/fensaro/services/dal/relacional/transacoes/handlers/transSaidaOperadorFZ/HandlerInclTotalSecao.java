/*
 * Stores the per-section sales totals of each salesperson in a closing transaction, one row per
 * pair, using the INSERT_TOTAL_SESAO template. executeObject2DB walks the day's salesperson totals
 * and, within each, their section totals. Each row combines the salesperson code with the
 * section's data and tax data on a single reused prepared statement. Only a TransFechamentoZ is
 * written.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TotalSecao;
import com.fensaro.info.transacoes.operacional.TotalVendedor;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.tributos.TributacaoICMSTransacao;
import com.fensaro.info.tributos.TributacaoISSTransacao;
import com.fensaro.info.tributos.TributacaoTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class HandlerInclTotalSecao extends HandlerObject2Db {
	
	private static HandlerObject2Db handlerInstance;

	public final void executeObject2DB (ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
        throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        PreparedStatement pstmt = null;
        String templateCorrente = "";
        try {
			// Any other type leaves pstmt null, so nothing is inserted and no statement is
			// prepared.
			if (transacaoPersistente instanceof TransFechamentoZ) {
				TransFechamentoZ transacao = (TransFechamentoZ) transacaoPersistente;
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TOTAL_SESAO"));
				java.util.Enumeration totalVendedorDia = transacao.getTotalDia().getTotaisVendedorDia().elementos();
				while (totalVendedorDia.hasMoreElements()) {
					TotalVendedor totalVendedor = (TotalVendedor) totalVendedorDia.nextElement();
					// Rows are counted per section within each salesperson: two salespeople with
					// four and one section totals give five inserts.
					java.util.Enumeration totalSecao = totalVendedor.getConjTotais().elementos();
					while (totalSecao.hasMoreElements()){
						TotalSecao total = (TotalSecao) totalSecao.nextElement();
						pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave (pstmt, (ChaveTransacao) transacao.getChave(), 1);
						// The salesperson code comes from the outer loop's element, so it is
						// repeated on each of that salesperson's section rows.
						pstmt.setString(5, totalVendedor.getCodigoUsuario());
						pstmt.setString(6, total.getSecao().getCodMercadologico());
						pstmt.setBigDecimal(7, new java.math.BigDecimal(total.getTotal().toString()));
						pstmt.setString(8, total.getSecao().getDescricaoCompleta());
						pstmt.setString(9, total.getSecao().getNivel().toString());
						pstmt.setBigDecimal(10, new java.math.BigDecimal(total.getSecao().getMargemTeorica().toString()));
						// The tax kind is chosen by the runtime class, so an ICMS tax writes
						// "ICMS" and an ISS tax writes "ISS".
						TributacaoTransacao tributacao = total.getSecao().getTributacaoTransacao();
						if (tributacao instanceof TributacaoICMSTransacao) {
							pstmt.setString(11, "ICMS");
						} else if (tributacao instanceof TributacaoISSTransacao) {
							pstmt.setString(11, "ISS");
						}
						pstmt.setString(12, total.getSecao().getTributacaoTransacao().getLocalFiscal());
						pstmt.setBigDecimal(13, new java.math.BigDecimal(total.getSecao().getTributacaoTransacao().getPercentual().toString()));
						pstmt.setString(14, ((TributacaoICMSTransacao) total.getSecao().getTributacaoTransacao()).getNaturezaOperacao());
						pstmt.executeUpdate();
						}
				}
			}
		} catch(java.sql.SQLException sqle) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
		} finally {
			// Runs on every exit, including the paths where pstmt was never prepared.
			closeStatement(pstmt);
		}

	}



	/**
	 * The first call creates the handler and every later call returns that same object.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null)
			handlerInstance = new  HandlerInclTotalSecao();
		return handlerInstance;
	}
	

	private HandlerInclTotalSecao() {
	}

}
