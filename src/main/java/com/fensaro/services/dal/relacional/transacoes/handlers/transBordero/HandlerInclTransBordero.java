/*
 * Inserts a new bordero transaction row from a TransacaoBordero using the INSERT_TRANS_BORDERO
 * template. Unlike the alter handler, the transaction key is bound first, starting at position 1,
 * and the ten bordero fields follow from position 5 to 14 before the insert runs. SQLException is
 * wrapped in ExcecaoErroCAD with the template text. Objects of other types are skipped without
 * error. getMyInstance hands out one lazily created shared instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transBordero;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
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

public class HandlerInclTransBordero extends HandlerObject2Db {
	private static HandlerObject2Db handlerInstance;

	private HandlerInclTransBordero() {
		super();
     }

	public final void executeObject2DB(
		ObjetoCadastro transacaoPersistente,
		Connection conexaoBanco) throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido,
		ExcecaoObjetoInexistente {

		PreparedStatement pstmt = null;

		// Assigned inside the prepareStatement argument, so it already holds the SQL text if
		// preparing fails.
		String templateCorrente = "";
        
		if (transacaoPersistente instanceof TransacaoBordero) {
		    try {
	            TransacaoBordero transacao = (TransacaoBordero) transacaoPersistente;

				pstmt = conexaoBanco.prepareStatement(
			                                    templateCorrente = 
			                                    GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_BORDERO"));	
									
        		// The key goes first, starting at index 1. The statement returned by the key
        		// setter replaces pstmt and is the one executed and closed.
        		pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)((Transacao)transacao).getChave(),1);
				// Hard-coded start for the data fields: the key is expected to fill positions 1 to
				// 4. If the key ever binds a different number of placeholders, this value must
				// change with it. The ten fields here end at index 14.
				int i = 5;
				
				pstmt.setString(i++, transacao.getNomeLoja());

				pstmt.setString(i++, transacao.getformaPagamento());

                pstmt.setString(i++, transacao.getCodigoBanco());

				pstmt.setString(i++, transacao.getCodigoAgencia());

				pstmt.setString(i++, transacao.getNumeroConta());

				// Null deposit and confirmation dates are both bound as SQL NULL through setDate.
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

				// Converted into a BigDecimal through toString. A null total raises
				// NullPointerException, not ExcecaoErroCAD.
				pstmt.setBigDecimal(i++, new BigDecimal(transacao.getValorTotalBordero().toString()));

                
				pstmt.executeUpdate();

		    } catch(SQLException sqle){
				// Only SQLException is translated, and the template text identifies which
				// statement failed.
				throw new ExcecaoErroCAD(
					      new ExcecaoLocal("","",templateCorrente, sqle));
			}finally{
				// Releases the statement on both the normal and the exception paths.
				closeStatement(pstmt);			
			}
        }
	}
    
    static public HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTransBordero();
		}
		return handlerInstance;		
	}

}
