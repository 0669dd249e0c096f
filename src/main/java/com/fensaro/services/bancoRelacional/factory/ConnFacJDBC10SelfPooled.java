/*
 * Factory that loads a JDBC driver class by name, registers it with DriverManager and opens a new
 * DriverManager connection on every request without pooling. The URL and credentials come from the
 * setters, and initialization is retried from getConnection while the driver is missing.
 */
package com.fensaro.services.bancoRelacional.factory;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Classe para fabricar conexões jdbc 1.0 específicas para um determinado SGBD.
 */
class ConnFacJDBC10SelfPooled extends ConnectionFactory
{
	private static final String NOME_JDBC = "JDBC 1.0 Sun Especification sefl-pooled";
	private static final String VERSAO_JDBC = "1.3";
	private static final boolean IS_POOLED_CONNECTION = false;

	private String URLBanco;
	private Driver driver;
	private String nomeClasseDriver;
	private String userBD;
	private String pwdBD;
	private String strTesteConexaoDB;


	public ConnFacJDBC10SelfPooled(){
	}

	public Connection getConnection() throws SQLException{
		//Tenta inicializar o driver ate tres vezes antes de desistir
		for(int i=0;i<3;i++){
			// A connection is returned only when the driver is already set at the start of a pass.
			// For example, if the driver is null, pass 0 initializes it and pass 1 connects. If
			// every pass finds the driver null, the loop ends and the exception below is thrown.
			if(driver!=null){
				// The password is masked in this trace line; URL and user are printed in full.
				System.out.println("ConnFacJDBC10SelfPooled::getConnection(URLBanco,userBD,pwdBD): getConnection("+URLBanco+","+userBD+",****)");
				return DriverManager.getConnection(URLBanco, userBD, pwdBD);
			}else{
				inicializaFactory();
			}
		}

		throw new SQLException("ERRO NA INICIALIZACAO DO DRIVER. "+nomeClasseDriver);
	}

	public String getDriverName(){
		return NOME_JDBC;
	}

	public String getDriverVersion(){
		return VERSAO_JDBC;
	}

	/**
	 * Any failure, such as a missing class or a failed instantiation or registration, sets driver
	 * back to null, which getConnection reads as not initialized.
	 */
	public void inicializaFactory(){
		try{
			driver = (Driver)Class.forName(nomeClasseDriver).newInstance();
			DriverManager.registerDriver(driver);
		}catch(Exception e){
			driver = null;
		}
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

	public void setURLBanco(String urlBanco)	{
		URLBanco = urlBanco;
	}

	public void setUser(String user)	{
		userBD = user;
	}

	public void setStrTesteConexao(String strTesteConexao) {
		this.strTesteConexaoDB = strTesteConexao;
	}

}
