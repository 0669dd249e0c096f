/*
 * Stores sangria receipt totals of a closing or operator-exit transaction through the
 * INSERT_TOTAL_RECEBTO template, tagging each row with a sangria type code. executeObject2DB
 * prepares one statement and hands it to preencheTotalRecebto once per available set. The plain
 * set is always passed, and the two extra sets are passed only on the extensible variants and only
 * when present. preencheTotalRecebto binds the key and the receipt fields and runs one insert per
 * element.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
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

public class HandlerInclTotalRecebto extends HandlerObject2Db {
	
	private static HandlerObject2Db handlerInstance;

	public final void executeObject2DB (ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
        throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        PreparedStatement pstmt = null;
        String templateCorrente = "";
        try {
        // The statement is prepared before the type test, so it is created and closed even when
        // the object matches neither branch.
        pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TOTAL_RECEBTO"));
		if (transacaoPersistente instanceof TransFechamentoZ) {
				TransFechamentoZ transacao = (TransFechamentoZ) transacaoPersistente;
				java.util.Enumeration operacoes = transacao.getTotalDia().getTotaisSangria().elementos();
				preencheTotalRecebto(transacao, operacoes, pstmt, "1");	
				// For a closing, the extensible check is made on the transaction itself, while the
				// operator branch below checks the operator total instead.
				if (transacao instanceof TransFechamentoZExtensivel){
					if ( ((TransFechamentoZExtensivel) transacao).getTotalDiaSangriaCCB()!=null) {
						operacoes = ((TransFechamentoZExtensivel) transacao).getTotalDiaSangriaCCB().elementos();
						// Type code "2" rows follow all "1" rows, and "3" rows come last; for
						// example, two plain receipts and one of the second kind give codes "1",
						// "1", "2".
						if (operacoes != null)
							preencheTotalRecebto(transacao, operacoes, pstmt, "2");
					}
					if ( ((TransFechamentoZExtensivel) transacao).getTotalDiaSangriaFinivest()!=null) {
						operacoes = ((TransFechamentoZExtensivel) transacao).getTotalDiaSangriaFinivest().elementos();
						if (operacoes != null)
							preencheTotalRecebto(transacao, operacoes, pstmt, "3");
					}
			}
        } else if (transacaoPersistente instanceof TransSaidaOperador) {
			TransSaidaOperador transacao = (TransSaidaOperador) transacaoPersistente;		
			java.util.Enumeration operacoes = transacao.getTotalOperador().getTotaisSangrias().elementos();
	    	preencheTotalRecebto(transacao, operacoes, pstmt, "1");	
			// This test is on the object returned by getTotalOperador, so a plain
			// TransSaidaOperador can still supply the extra sets if its total is extensible.
			if (transacao.getTotalOperador() instanceof com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel ) {
				if (((TotalOperadorExtensivel) transacao.getTotalOperador()).getTotaisSangriasCCB() !=null) {
					operacoes = ((TotalOperadorExtensivel) transacao.getTotalOperador()).getTotaisSangriasCCB().elementos();
					if (operacoes != null)
						preencheTotalRecebto(transacao, operacoes, pstmt, "2");
					}	
				if (((TotalOperadorExtensivel) transacao.getTotalOperador()).getTotaisSangriasFinivest() !=null) {
					operacoes = ((TotalOperadorExtensivel) transacao.getTotalOperador()).getTotaisSangriasFinivest().elementos();
					if (operacoes != null)
						preencheTotalRecebto(transacao, operacoes, pstmt, "3");
				}	
			}
			}	
		} catch(java.sql.SQLException sqle) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
		} finally {
			closeStatement(pstmt);
		}

	}



	/**
	 * The first call creates the handler and later calls return that same object.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null)
			handlerInstance = new  HandlerInclTotalRecebto();
		return handlerInstance;
	}
	

	private HandlerInclTotalRecebto() {
	}
	
	// tipoSangria: "1" sangria comum, "2" sangria CCB, "3" sangria Finivest
	public void preencheTotalRecebto(Transacao transacao, java.util.Enumeration operacoes, PreparedStatement pstmt,
								    String tipoSangria) throws java.sql.SQLException, ExcecaoErroCAD {
		// Expects a statement prepared from INSERT_TOTAL_RECEBTO, and an empty enumeration inserts
		// nothing; SQLException goes to the caller, which wraps it.
		while (operacoes.hasMoreElements()) {
			TotalRecebimento elemento = (TotalRecebimento) operacoes.nextElement();
			// The key takes the leading positions from index 1, and the receipt fields follow from
			// 5.
			pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,
							(ChaveTransacao) transacao.getChave(), 1);
			pstmt.setString(5, elemento.getFormaAssociada().toString());
			pstmt.setString(6, elemento.getMoedaUtilizada());
			// Amounts go through the inherited setCSIBigDecimal rather than the
			// string-to-BigDecimal conversion the sibling handlers use.
			setCSIBigDecimal(7, pstmt, elemento.getValor());
			setCSIBigDecimal(8, pstmt,
						elemento.getValorMoedaUtilizada());
			pstmt.setInt(9, elemento.getQuantidade());
			pstmt.setString(10, elemento.getIDForma());
			// The code passed by the caller is bound as text in the last column, so each row tells
			// which sangria set it came from.
			pstmt.setString(11, tipoSangria);
			pstmt.executeUpdate();
			}
	}
}
