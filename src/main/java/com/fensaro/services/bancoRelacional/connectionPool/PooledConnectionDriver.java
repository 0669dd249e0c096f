package com.fensaro.services.bancoRelacional.connectionPool;

import java.sql.Driver;
import java.sql.SQLException;

/**
 * Carrega e registra o driver JDBC do banco (pelo nome da classe) e cria o pool de conexoes
 * para a URL e o usuario informados.
 */
public class PooledConnectionDriver {

	ConnectionPool pool;

	public PooledConnectionDriver(String driver, String url, String user, String password,
			boolean autoCommit, String strTesteConexao)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		// Carregar e instanciar o driver faz com que ele se registre no DriverManager.
		Driver drv = (Driver) Class.forName(driver).newInstance();
		pool = new ConnectionPool(url, user, password, autoCommit, strTesteConexao);
	}
}
