/*
 * Stand-in for the DAO wrapper of another company's library (com.belrelia.dao_wrapper) that the
 * fiscal printer emulator's relational repository (RepositorioEmuladorRelacionalComponente) uses;
 * no registry serves it. It keeps the emulator's database in an embedded H2 database on this
 * machine (Oracle mode): setting -DdaoEmulador.url (default jdbc:h2:./emulador/emulador;MODE=Oracle),
 * evolution scripts (*.sql, run in name order) in -DdaoEmulador.evolucao (default ./emulador/evolucao).
 */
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

public class DAOEmuladorWrapper {

	private static DAOEmuladorWrapper instance;

	private Connection connection;

	private DAOEmuladorWrapper() {
	}

	public static synchronized DAOEmuladorWrapper getInstance() throws SQLException {
		if (instance == null) {
			instance = new DAOEmuladorWrapper();
		}
		instance.open();
		return instance;
	}

	public synchronized void open() throws SQLException {
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(
					System.getProperty("daoEmulador.url", "jdbc:h2:./emulador/emulador;MODE=Oracle"), "sa", "");
		}
	}

	public synchronized Connection getConnection() throws SQLException {
		open();
		return connection;
	}

	public synchronized void close() throws SQLException {
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}

	/** Opening the embedded database creates it when it does not exist yet. */
	public void createDataBase() throws SQLException {
		open();
	}

	/** Runs the evolution scripts of the database, in name order. */
	public void runEvolutionDatabase() throws Exception {
		File dir = new File(System.getProperty("daoEmulador.evolucao", "./emulador/evolucao"));
		File[] scripts = dir.listFiles();
		if (scripts == null) {
			return;
		}
		Arrays.sort(scripts);
		for (int i = 0; i < scripts.length; i++) {
			if (scripts[i].getName().endsWith(".sql")) {
				executeScriptSQLFromFileSystem(scripts[i], null, -1);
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
