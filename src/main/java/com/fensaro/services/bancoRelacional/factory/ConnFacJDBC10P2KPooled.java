/*
 * Connection factory that obtains connections from a PoolConfiguration built from the driver, URL,
 * user, password and test string set through the setters. The pool is created lazily on first use,
 * so the setters must run before inicializaFactory or getConnection.
 */
package com.fensaro.services.bancoRelacional.factory;

import com.fensaro.services.bancoRelacional.connectionPool.PoolConfiguration;

import java.sql.Connection;
import java.sql.SQLException;

class ConnFacJDBC10P2KPooled extends ConnectionFactory {
	private static final String NOME_JDBC = "JDBC 1.0 Sun Especification not pooled";
	private static final String VERSAO_JDBC = "1.3";
	private static final boolean IS_POOLED_CONNECTION = true;

	private PoolConfiguration poolConf;
	private String URLBanco;
	private String nomeClasseDriver;
	private String userBD;
	private String pwdBD;
	private String strTesteConexao;


	public ConnFacJDBC10P2KPooled(){
	}

	public Connection getConnection() throws SQLException{
		// May still be null if pool creation failed, which leads to the empty-message
		// SQLException.
		PoolConfiguration pc = getPoolConf();
		if(pc!=null){
			try{
				return pc.getConnection();
			}catch(ClassNotFoundException e){
				e.printStackTrace();
				// A driver class that cannot be found is reported as an SQLException so callers
				// handle a single exception type.
				throw new SQLException(e.getMessage());
			}
		}else
			throw new SQLException("");
	}

	public String getDriverName(){
		return NOME_JDBC;
	}

	public String getDriverVersion(){
		return VERSAO_JDBC;
	}

	private PoolConfiguration getPoolConf(){
		if(poolConf==null){
			// Any construction error is swallowed and leaves poolConf null, so the next call tries
			// again.
			try{
				// Setter values are read only here; changing them after the pool exists has no
				// effect on it.
				poolConf = new PoolConfiguration(nomeClasseDriver,URLBanco,userBD,pwdBD,IS_POOLED_CONNECTION,30,strTesteConexao);
			}catch(Exception e){
			}
		}
		return poolConf;
	}

	public void inicializaFactory(){
		// Builds the pool eagerly so configuration problems surface before the first connection
		// request.
		getPoolConf();
	}

	public boolean isPooledConnection(){
		return IS_POOLED_CONNECTION;
	}

	public void setClassDriver(String classDriver) { 
		nomeClasseDriver = classDriver;
	}

	/**
	 * The database name is not used by this factory.
	 */
	public void setDatabaseName(String databaseName) {}

	public void setPwd(String pwd) {
		pwdBD = pwd;
	}

	public void setURLBanco(String urlBanco){
		URLBanco = urlBanco;
	}

	public void setUser(String user){
		userBD = user;
	}

	public String getStrTesteConexao() {
		return strTesteConexao;
	}

	public void setStrTesteConexao(String strTesteConexao) {
		this.strTesteConexao = strTesteConexao;
	}
}
