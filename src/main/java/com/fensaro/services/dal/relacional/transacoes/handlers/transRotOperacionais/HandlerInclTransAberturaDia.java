/*
 * Inserts the row of a day-opening routine transaction using the INSERT_TRANS_ROT_OPERACIONAIS
 * template. For a TransAberturaDia, executeObject2DB binds the transaction key from parameter 1,
 * then the shared execution fields through the inherited helper. It then binds the transaction
 * type at parameter 5 and a null at parameter 9, and runs the insert. getMyInstance hands out one
 * lazily built instance, and main opens and closes a database connection.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerInclTransAberturaDia extends HandlerInclTransRotOperacionais {
	/**
	 * Shared instance, built on the first getMyInstance call.
	 */
	private static HandlerObject2Db handlerInstance;
	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		// Non-opening objects are ignored with no statement prepared.
		if (transacaoPersistente instanceof TransAberturaDia) {
			PreparedStatement pstmt = null;
			String templateCorrente = "";
			try {
				TransAberturaDia transacao = (TransAberturaDia)transacaoPersistente;
				// Capturing the template in templateCorrente lets a failure be reported with the
				// statement text.
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_ROT_OPERACIONAIS"));
				// Key binding starts at parameter 1 here, unlike the alter template where it
				// starts at 6; pstmt is replaced by the statement the wrapper returns.
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)((Transacao)transacao).getChave(), 1);

				// The inherited helper writes execution id, automatic flag and status into
				// parameters 2, 3 and 4.
				preencheBasicoRotOperacionais(transacao, pstmt);
				pstmt.setInt(5, transacao.getTipoTransacao());
				// Parameter 9 is always SQL NULL for an opening transaction.
				pstmt.setString(9, null);

				pstmt.executeUpdate();

			} catch (SQLException sqle) {
				// SQL failures from any step are rethrown as ExcecaoErroCAD with the template
				// text.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
			} finally {
				// Releases the statement whether the insert succeeded or not.
				closeStatement(pstmt);
			}
		}
	}

	
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTransAberturaDia();
		}
		return handlerInstance;
	}


	
	
	/**
	 * Loads the JDBC driver class, opens a connection with fixed settings and closes it in
	 * finally, ignoring close errors.
	 */
	public static void main(String[] args) {
		Connection connection = null;
		try {
			  Class.forName("oracle.jdbc.driver.OracleDriver");
			  String url = "jdbc:oracle:thin:@db-host.example:1521:ORCL";
			  String username = "usuario_teste";
			  String password = "<PASSWORD>";

			  connection = DriverManager.getConnection(url, username, password);
		} catch (ClassNotFoundException e) {
			System.err.println("Could not load database driver!");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			// For an ExcecaoErroCAD the nested cause two getExcecaoOriginal calls down is printed
			// too.
			if (e instanceof ExcecaoErroCAD ) {
				ExcecaoErroCAD e1 = (ExcecaoErroCAD)e;
				e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
			}
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException sqle) {
			}
		}
	}

}
