/*
 * Updates an existing bordero transaction row from a TransacaoBordero, using the SQL template
 * fetched under the code ALTER_TRANS_BORDERO. executeObject2DB binds the ten bordero data fields
 * first and the transaction key after them, then runs the update. Any SQLException is wrapped in
 * ExcecaoErroCAD together with the template text. Objects of any other type pass through
 * untouched. Callers share one lazily created instance obtained through getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transBordero;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.TransacaoBordero;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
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

public class HandlerAlterTransBordero extends HandlerObject2Db  {
	/**
	 * Single shared instance handed out by getMyInstance; it stays null until the first call.
	 */
	private static HandlerObject2Db handlerInstance;
	 
	private HandlerAlterTransBordero() {
		super();
	}

	public final void executeObject2DB(
		ObjetoCadastro transacaoPersistente,
		Connection conexaoBanco) throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido,
		ExcecaoObjetoInexistente {
		     	
		PreparedStatement pstmt = null;

		String templateCorrente = null;
		
		// Any other ObjetoCadastro is ignored: no statement is prepared, nothing is executed and
		// no exception is raised.
		if (transacaoPersistente instanceof TransacaoBordero){			
			try {						
				TransacaoBordero transacao = (TransacaoBordero) transacaoPersistente;

				// templateCorrente is assigned while the argument is evaluated, before
				// prepareStatement runs, so a failure during prepare still reports the SQL text in
				// the wrapped exception.
				pstmt=conexaoBanco.prepareStatement(
					templateCorrente = 
					GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_BORDERO"));
					// The index advances after each bind, so the ten data fields take positions 1
					// to 10 and leave i at 11 for the key. The template must therefore list every
					// data placeholder before the key placeholders.
					int i = 1;
					
					pstmt.setString(i++, transacao.getNomeLoja());

					pstmt.setString(i++, transacao.getformaPagamento());
                                         
                    pstmt.setString(i++, transacao.getCodigoBanco());

					pstmt.setString(i++, transacao.getCodigoAgencia());

					pstmt.setString(i++, transacao.getNumeroConta());

					// A missing deposit date is bound as SQL NULL through setDate instead of being
					// converted.
					if (transacao.getDataDeposito() != null){
						pstmt.setDate(i++, ConversorTiposBanco.toSqlDate(transacao.getDataDeposito()));
					}else{
						pstmt.setDate(i++, null);
					}

					pstmt.setString(i++, transacao.getDp6());

					pstmt.setLong(i++, transacao.getNumeroBordero());

                    if (transacao.getDataConfirmaBordero() != null){
                        pstmt.setDate(i++, ConversorTiposBanco.toSqlDate(transacao.getDataConfirmaBordero()));
                    }else{
                        pstmt.setDate(i++, null);
                    }

                    // The total is rebuilt as a BigDecimal from its string form. A null total
                    // throws NullPointerException, which this method does not catch or translate.
                    pstmt.setBigDecimal(i++, new BigDecimal(transacao.getValorTotalBordero().toString()));

                    // Key values are bound from the current index, 11, after all data fields. The
                    // statement returned by the key setter replaces pstmt and is the one executed
                    // and closed.
                    pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,((Transacao)transacao).getChave(), i);
					pstmt.executeUpdate();      
			}catch (SQLException sqle) {
				// The first two arguments are empty, so only the template text and the SQL cause
				// reach the caller.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
			}finally{
				// Runs on both success and failure, so the statement is released before any
				// exception propagates.
				closeStatement(pstmt);
			}	
		}		
	}

	static public HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerAlterTransBordero();
		}
		return handlerInstance;		
	}
}
