/*
 * Inserts an error transaction row through a JDBC connection as a HandlerObject2Db.
 * executeObject2DB loads the INSERT_TRANS_ERRO template and lets the shared key wrapper bind the
 * transaction key from parameter 1. It binds the type at 5 and the exception text at 6, shortened
 * or as SQL NULL, then runs the insert and closes the statement in the finally block. SQLException
 * becomes ExcecaoErroCAD with the template text, and getMyInstance returns one lazily built
 * instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transErro;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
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
import java.sql.Types;

public class HandlerInclTransErro extends  HandlerObject2Db {

	private PreeencheValoresChaveTransacaoWrapper preenchedorChave;
	private static HandlerInclTransErro handlerInstance;

	public HandlerInclTransErro() {
		preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
	}

	/**
	 * Executa a inclusao da transacao de erro.
	 * 
	 * @param transacaoPersistente transacao associada 
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoDadoInvalido
	 * @exception ExcecaoObjetoInexistente
	 */
	 public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) 
				throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		
		 //inclui transacao de erro

		 PreparedStatement pstmt = null;
		 int rows;
		 String templateCorrente = null;

		 try {

			 // Any other ObjetoCadastro is skipped without error.
			 if(transacaoPersistente instanceof TransacaoErro) {

				TransacaoErro transacao = (TransacaoErro) transacaoPersistente;
				   
				// templateCorrente is set before preparing, so a failing prepare still reports
				// which template was used.
				pstmt = conexaoBanco.prepareStatement (templateCorrente = 
						 GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_ERRO") );
				pstmt = (PreparedStatement)preenchedorChave.setaValoresChave (pstmt, 
						(ChaveTransacao)((Transacao)transacao).getChave(), 1);
				// The fixed index 5 leaves parameters 1 to 4 for the key values bound just above.
				pstmt.setInt(5,((Transacao)transacao).getTipoTransacao());

				// a excecao e truncada em 3500 caracteres
				String ex = null;
				if ((ex = transacao.getExcecao()) != null) {

					// A 5000-character message gives tamEx 3500, and only its first 3500
					// characters are stored. A 200-character one gives tamEx 200 and is stored
					// whole.
					int tamEx = (ex.length() < 3500)?ex.length():3500;
					ex = ex.substring(0,tamEx);
					pstmt.setString(6, ex);
				}
				else {

					// A null exception is bound as an explicit VARCHAR null, so parameter 6 is
					// never left unset.
					pstmt.setNull(6, Types.VARCHAR);
				}

				rows = pstmt.executeUpdate ();
				System.out.println("REG ATUALIZADOS = " + rows);
			 }

		 } 
         catch (SQLException sqle) { 
			 throw new ExcecaoErroCAD (new ExcecaoLocal("", "", templateCorrente, sqle));
		 }
         finally {
			 closeStatement (pstmt); 
		 }
	}

	/**
	 * Retorna a instancia unica deste handler (padrao singleton).
	 * 
	 * @exception Nao possui excessao a ser lancada
	 */
	public static HandlerInclTransErro getMyInstance() {

		if (handlerInstance == null) {

			handlerInstance = new HandlerInclTransErro();
		}
		return handlerInstance;
	}
}
