/*
 * Wraps one java.sql.Connection, which connect opens by loading the driver class by name and then
 * calling DriverManager. Each write runs on its own Statement, and execute closes that Statement
 * after the update; select returns the ResultSet straight from executeQuery. SQLExceptions in the
 * data methods are printed and rethrown as DatabaseException without their cause, while connection
 * and transaction failures become ConnectionException carrying the driver, the URL or the error
 * message.
 */
package com.fensaro.scm.database.impl;

import com.fensaro.scm.database.IntDatabaseConnection;
import com.fensaro.scm.exceptions.ConnectionException;
import com.fensaro.scm.exceptions.DatabaseException;
import com.fensaro.scm.exceptions.DeleteException;
import com.fensaro.scm.exceptions.InsertException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * JDBC connection of the scm tools: the driver and URL given to connect; a transaction runs from
 * beginTransaction to commitTransaction or rollbackTransaction (auto-commit outside them).
 */
public class DatabaseConnection implements IntDatabaseConnection {

	private Connection conexao;

	public void connect(String driver, String url, String usuario, String senha) throws ConnectionException {
		try {
			Class.forName(driver);
			conexao = DriverManager.getConnection(url, usuario, senha);
		} catch (ClassNotFoundException e) {
			// A class-loading failure names the driver and a connection failure names the URL, so
			// the message shows which setting was rejected.
			throw new ConnectionException(driver + ": " + e.getMessage());
		} catch (SQLException e) {
			throw new ConnectionException(url + ": " + e.getMessage());
		}
	}

	public void disconnect() throws ConnectionException {
		try {
			if (conexao != null) {
				conexao.close();
			}
		} catch (SQLException e) {
			throw new ConnectionException(e.getMessage());
		}
	}

	protected Statement getStatement() throws SQLException {
		// A call made before connect fails here as an SQLException, which the public methods turn
		// into DatabaseException.
		if (conexao == null) {
			throw new SQLException("not connected");
		}
		return conexao.createStatement();
	}

	protected int execute(String comando) throws SQLException {
		Statement stmt = getStatement();
		try {
			return stmt.executeUpdate(comando);
		} finally {
			stmt.close();
		}
	}

	public PreparedStatement getPreparedStatement(String comando) throws DatabaseException {
		try {
			if (conexao == null) {
				throw new SQLException("not connected");
			}
			return conexao.prepareStatement(comando);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DatabaseException();
		}
	}

	public void insert(String comando) throws DatabaseException, InsertException {
		try {
			// A count of zero counts as a failure: an insert that adds no row throws
			// InsertException, a delete that matches none throws DeleteException, and update
			// accepts zero.
			if (execute(comando) == 0) {
				throw new InsertException();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DatabaseException();
		}
	}

	public void delete(String comando) throws DeleteException, DatabaseException {
		try {
			if (execute(comando) == 0) {
				throw new DeleteException();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DatabaseException();
		}
	}

	public void update(String comando) throws DatabaseException {
		try {
			execute(comando);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DatabaseException();
		}
	}

	public ResultSet select(String comando) throws DatabaseException {
		try {
			return getStatement().executeQuery(comando);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DatabaseException();
		}
	}

	public void beginTransaction() throws ConnectionException {
		try {
			// Turning auto-commit off starts the transaction; before connect the field is null,
			// and the resulting exception is wrapped as ConnectionException.
			conexao.setAutoCommit(false);
		} catch (Exception e) {
			throw new ConnectionException(String.valueOf(e.getMessage()));
		}
	}

	public void commitTransaction() throws ConnectionException {
		try {
			conexao.commit();
			// Auto-commit comes back on only after a commit that succeeds; if commit throws, the
			// connection stays in manual mode until rollbackTransaction runs.
			conexao.setAutoCommit(true);
		} catch (Exception e) {
			throw new ConnectionException(String.valueOf(e.getMessage()));
		}
	}

	public void rollbackTransaction() throws ConnectionException {
		try {
			conexao.rollback();
			conexao.setAutoCommit(true);
		} catch (Exception e) {
			throw new ConnectionException(String.valueOf(e.getMessage()));
		}
	}
}
