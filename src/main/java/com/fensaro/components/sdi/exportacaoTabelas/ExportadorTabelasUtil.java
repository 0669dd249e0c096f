/*
 * Provides static JDBC helpers for the export. criaConexao reads the driver class, URL, login and
 * password from ConfiguracaoExportacaoDados, loads the driver and opens a connection, turning each
 * failure into SDIEXP11. The other three methods look up SQL text by template code in the
 * templatesSQLIntegracao file, log it, run it on a connection the caller supplies, and close their
 * statement. Template lookup errors become SDIEXP01, SQL errors become SDIEXP04, and a failure to
 * close the statement becomes SDIEXP09. No method here closes the connection, so closing it is
 * left to the caller.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas;
import com.fensaro.info.constantes.ConfiguracaoExportacaoDados;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.excecoes.ExcecaoErroPreenchimentoTemplate;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class ExportadorTabelasUtil {


	/**
	 * These are key names looked up in the export-data configuration, not the credentials
	 * themselves.
	 */
	private static final String LOGIN = "LOGIN";
	private static final String NOME_DRIVER = "NOME_DRIVER";
	private static final String PASSWORD = "PASSWORD";
	private static final String URL = "URL";


public ExportadorTabelasUtil() {

}


/**
 * Returns a new open connection on each call, and the caller must close it. A missing
 * configuration key, an unknown driver class or a connection error all raise
 * ExcecaoExportacaoTabelas with code SDIEXP11.
 */
public static Connection criaConexao() throws ExcecaoExportacaoTabelas  {

	Connection con = null;
	String nomeDriver;
	String urlConexao;
	String login;
	String senha;

	try {

		nomeDriver = ConfiguracaoExportacaoDados.getDescricao(NOME_DRIVER);
		urlConexao = ConfiguracaoExportacaoDados.getDescricao(URL);
		login = ConfiguracaoExportacaoDados.getDescricao(LOGIN);
		senha = ConfiguracaoExportacaoDados.getDescricao(PASSWORD);
		
		// Loads the driver class by name so that it can register with DriverManager before the
		// connection is requested.
		Class.forName(nomeDriver);
		con = DriverManager.getConnection (urlConexao, login, senha);

	} catch (SQLException e) {
		throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP11, e);
	}
	catch (ExcecaoObjetoInexistente e) {
		throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP11, e);
	}
	catch (ClassNotFoundException e) {
		throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP11, e);
	}

	return con;
}



/**
 * Runs the template text as stored, through executeQuery, and never reads the returned result set.
 */
public static void execUpdateFinalizacao (String codigoTemplate, Connection conexao) throws ExcecaoExportacaoTabelas {

	String comandoSQL;
	Statement stmt = null;

	try {

		comandoSQL = GerenciadorTemplateStatement.getTemplate (IntConstantesExportadorTabelas.ARQUIVO_DE_TEMPLATES,codigoTemplate);

		CSIDebug.println(new StringBuffer("ExportadorTabelasUtil.execUpdateFinalizacao()=>Executado comando: ").append(
				comandoSQL).toString());

		stmt = conexao.createStatement();
		stmt.executeQuery (comandoSQL);

	} catch (ExcecaoObjetoInexistente e) {
		throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP01, e);
	}
	catch (SQLException e) {
		throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP04, e);
	}
	finally 
	{
		// Because this runs in finally, a failure to close throws SDIEXP09, and that replaces any
		// SDIEXP01 or SDIEXP04 exception already propagating.
		try {
			if (stmt != null)
				stmt.close();
		}
		catch (SQLException e) {				
			throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP09, e);

		}

	}

}
/**
 * Same as the overload above, except that each "?" in the template is first filled with
 * codigoLoja. A failure to fill the template is also reported as SDIEXP01.
 */
public static void execUpdateFinalizacao (String codigoLoja, String codigoTemplate, Connection conexao) throws ExcecaoExportacaoTabelas {

	String comandoSQL;
	Statement stmt = null;

	try {

		comandoSQL = GerenciadorTemplateStatement.preencheTemplate (IntConstantesExportadorTabelas.ARQUIVO_DE_TEMPLATES,codigoTemplate,"?",new String[] {codigoLoja});

		CSIDebug.println(new StringBuffer("ExportadorTabelasUtil.execUpdateFinalizacao()=>Executado comando: ").append(
				comandoSQL).toString());

		stmt = conexao.createStatement();
		stmt.executeQuery (comandoSQL);
	} catch (ExcecaoObjetoInexistente e) {
		throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP01, e);
	}
	catch (ExcecaoErroPreenchimentoTemplate e) {
		throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP01, e);
	}
	catch (SQLException e) {
		throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP04, e);
	}
	finally 
	{
		try {
			if (stmt != null)
				stmt.close();
		}
		catch (SQLException e) {				
			throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP09, e);
		}

	}

}

/**
 * Unlike execUpdateFinalizacao, runs the template through executeUpdate, and the affected-row
 * count is discarded.
 */
public static void execCommandSQL (String codigoTemplate, Connection conexao) throws ExcecaoExportacaoTabelas {

	String comandoSQL;
	Statement stmt = null;

	try {

			comandoSQL = GerenciadorTemplateStatement.getTemplate (IntConstantesExportadorTabelas.ARQUIVO_DE_TEMPLATES,codigoTemplate);

			CSIDebug.println(new StringBuffer("ExportadorTabelasUtil.execCommandSQL()=>Executado comando: ").append(
					comandoSQL).toString());

			stmt = conexao.createStatement();
			stmt.executeUpdate (comandoSQL);

	} catch (ExcecaoObjetoInexistente e) {
		throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP01, e);
	}
	catch (SQLException e) {
		throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP04, e);
	}
    finally 
    {
		try {
			if (stmt != null)
				stmt.close();
		}
		catch (SQLException e) {				
			throw new ExcecaoExportacaoTabelas (IntConstantesExportadorTabelas.SDIEXP09, e);
		}

    }
}


}
