/*
 * Wraps another connection factory so that each connection it hands out is a ConexaoLogComandos
 * around the wrapped factory's connection. All configuration, initialization and
 * driver-information calls pass straight through to the wrapped factory, so the wrapper adds
 * behaviour only in getConnection.
 */
package com.fensaro.services.bancoRelacional.factory;

import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacional;

import java.sql.Connection;
import java.sql.SQLException;

public class ConFacWithLog extends ConnectionFactory {
	private ConnectionFactory wrappedConFac;

	/**
	 * A null argument throws at construction, so wrappedConFac is never null afterwards and the
	 * forwarding methods need no null checks.
	 */
	protected ConFacWithLog(ConnectionFactory pWrappedConFac) throws ExcecaoBDRelacional {
		if(pWrappedConFac != null)wrappedConFac = pWrappedConFac;
		else throw new ExcecaoBDRelacional("ConFacWithLog()::null value for wrapped connection factory");
	}

	public Connection getConnection() throws SQLException {
		// The wrapped factory's SQLException propagates unchanged; only a connection that opened
		// successfully gets wrapped.
		return new ConexaoLogComandos(wrappedConFac.getConnection());
	}

	public String getDriverName() {
		return wrappedConFac.getDriverName();
	}

	public String getDriverVersion() {
		return wrappedConFac.getDriverVersion();
	}

	public void inicializaFactory() {
		wrappedConFac.inicializaFactory();
	}

	public boolean isPooledConnection() {
		return wrappedConFac.isPooledConnection();
	}

	public void setClassDriver(String classDriver) {
		wrappedConFac.setClassDriver(classDriver);
	}

	public void setDatabaseName(String databaseName) {
		wrappedConFac.setDatabaseName(databaseName);
	}

	public void setPwd(String pwd) {
		wrappedConFac.setPwd(pwd);
	}

	public void setURLBanco(String urlBanco) {
		wrappedConFac.setURLBanco(urlBanco);
	}

	public void setUser(String user) {
		wrappedConFac.setUser(user);
	}

	@Override
	public void setStrTesteConexao(String strTesteConexao) {
		wrappedConFac.setStrTesteConexao(strTesteConexao);		
	}

}
