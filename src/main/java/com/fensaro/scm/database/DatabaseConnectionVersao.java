package com.fensaro.scm.database;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.scm.database.impl.DatabaseConnection;
import com.fensaro.scm.exceptions.ConnectionException;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * The one connection of the version update services to the base of update schedules, opened on
 * first use with the driver, URL, user and password of the given settings (NOME_DRIVER, URL,
 * USER, PASSWORD) and shared by the schedule thread and the answer handler.
 */
public class DatabaseConnectionVersao {

	private static DatabaseConnectionVersao instancia;

	private DatabaseConnection databaseConnection;

	private DatabaseConnectionVersao(ConstantesConfiguracao constantesBanco)
			throws ConnectionException, ExcecaoObjetoInexistente {
		databaseConnection = new DatabaseConnection();
		databaseConnection.connect(constantesBanco.getDescricao("NOME_DRIVER"),
				constantesBanco.getDescricao("URL"), constantesBanco.getDescricao("USER"),
				constantesBanco.getDescricao("PASSWORD"));
	}

	public static synchronized DatabaseConnectionVersao getInstancia(ConstantesConfiguracao constantesBanco)
			throws ConnectionException, ExcecaoObjetoInexistente {
		if (instancia == null) {
			instancia = new DatabaseConnectionVersao(constantesBanco);
		}
		return instancia;
	}

	public DatabaseConnection getDatabaseConnection() {
		return databaseConnection;
	}
}
