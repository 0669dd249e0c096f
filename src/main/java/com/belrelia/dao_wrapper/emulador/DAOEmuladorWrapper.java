package com.belrelia.dao_wrapper.emulador;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;

import org.h2.tools.RunScript;

/**
 * Access to the fiscal printer emulator's database, an embedded H2 database on this machine in
 * Oracle mode: setting -DdaoEmulador.url (default jdbc:h2:./emulador/emulador;MODE=Oracle). Its
 * evolution scripts (*.sql, run in name order) are in -DdaoEmulador.evolucao (default
 * ./emulador/evolucao); the payment-method and ICMS-rate wrappers keep theirs in subfolders of it.
 */
public class DAOEmuladorWrapper {

	private static DAOEmuladorWrapper instance;

	private static Connection connection;

	/** The folder of this wrapper's evolution scripts under the evolution folder ("" for its root). */
	private final String pastaEvolucao;

	protected DAOEmuladorWrapper(String pastaEvolucao) {
		this.pastaEvolucao = pastaEvolucao;
	}

	public static synchronized DAOEmuladorWrapper getInstance() throws SQLException {
		if (instance == null) {
			instance = new DAOEmuladorWrapper("");
		}
		instance.open();
		return instance;
	}

	/** The wrappers share one connection. */
	public void open() throws SQLException {
		synchronized (DAOEmuladorWrapper.class) {
			abre();
		}
	}

	private static void abre() throws SQLException {
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(
					System.getProperty("daoEmulador.url", "jdbc:h2:./emulador/emulador;MODE=Oracle"), "sa", "");
		}
	}

	public Connection getConnection() throws SQLException {
		synchronized (DAOEmuladorWrapper.class) {
			abre();
			return connection;
		}
	}

	public void close() throws SQLException {
		synchronized (DAOEmuladorWrapper.class) {
			if (connection != null) {
				connection.close();
				connection = null;
			}
		}
	}

	/**
	 * Opening the embedded database creates it when it does not exist yet.
	 *
	 * @throws IllegalStateException when the database cannot be opened
	 */
	public void createDataBase() {
		try {
			open();
		} catch (SQLException e) {
			throw new IllegalStateException("Base do emulador nao pode ser aberta: " + e.getMessage(), e);
		}
	}

	/**
	 * Runs this wrapper's evolution scripts, in name order.
	 *
	 * @throws IllegalStateException when a script fails
	 */
	public void runEvolutionDatabase() {
		File dir = new File(System.getProperty("daoEmulador.evolucao", "./emulador/evolucao"), pastaEvolucao);
		File[] scripts = dir.listFiles();
		if (scripts == null) {
			return;
		}
		Arrays.sort(scripts);
		for (int i = 0; i < scripts.length; i++) {
			if (scripts[i].isFile() && scripts[i].getName().endsWith(".sql")) {
				try {
					executeScriptSQLFromFileSystem(scripts[i], null, -1);
				} catch (Exception e) {
					throw new IllegalStateException("Script " + scripts[i] + " falhou: " + e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Runs an SQL script file on the database.
	 *
	 * @param script  the script file
	 * @param charset its encoding (null: UTF-8)
	 * @param timeout not used by the embedded database (-1)
	 */
	public void executeScriptSQLFromFileSystem(File script, String charset, int timeout) throws Exception {
		Reader reader = new InputStreamReader(new FileInputStream(script), charset == null ? "UTF-8" : charset);
		try {
			RunScript.execute(getConnection(), reader);
		} finally {
			reader.close();
		}
	}
}
