/*
 * Updates the stored row of a day-opening routine transaction through the
 * ALTER_TRANS_ROT_OPERACIONAIS statement template. executeObject2DB acts only on TransAberturaDia
 * objects. It prepares the template, lets the inherited helper bind parameters 2 to 4, binds the
 * type at parameter 1 and a null at parameter 5, then binds the transaction key from parameter 6
 * and runs the update. getMyInstance hands out one shared instance, and main opens and closes a
 * database connection.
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

public class HandlerAlterTransAberturaDia extends HandlerAlterTransRotOperacionais {
	/**
	 * Shared instance, built on the first getMyInstance call and returned on every later one.
	 */
	private static HandlerObject2Db handlerInstance;
	
	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		// Objects of any other type pass through with no statement prepared or executed.
		if (transacaoPersistente instanceof TransAberturaDia) {
			PreparedStatement pstmt = null;
			String templateCorrente = "";
			try {
				TransAberturaDia transacao = (TransAberturaDia)transacaoPersistente;
				// templateCorrente is assigned inside the call, so an SQLException raised while
				// preparing is reported with the template text rather than the empty initial
				// value.
				pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_ROT_OPERACIONAIS"));
				preencheBasicoRotOperacionais(transacao, pstmt);
				pstmt.setInt(1, transacao.getTipoTransacao());
				// The closing handler fills parameter 5 with the closing user; for an opening
				// transaction it is always SQL NULL.
				pstmt.setString(5, null);

				// Key values start at parameter 6, after the five fields bound above; the
				// statement the wrapper returns replaces pstmt and is the one executed and closed.
				pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)((Transacao)transacao).getChave(), 6);
				pstmt.executeUpdate();
			} catch (SQLException sqle) {
				// Any SQL failure while preparing, binding or updating surfaces as ExcecaoErroCAD
				// carrying the template text.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
			} finally {
				closeStatement(pstmt);
			}
		}
	}

	
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerAlterTransAberturaDia();
		}
		return handlerInstance;
	}

	
	
	/**
	 * Loads the JDBC driver class by name, opens a connection with fixed settings and always
	 * closes it in finally.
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
			// For an ExcecaoErroCAD, the cause two levels down, reached through getExcecaoOriginal
			// twice, is printed as well.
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
