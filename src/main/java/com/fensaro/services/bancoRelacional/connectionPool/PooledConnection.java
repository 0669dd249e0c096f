/*
 * Wraps a JDBC Connection so it can be lent out and handed back. lease marks it busy and stamps
 * the time, and close passes it to its ConnectionPool through returnConnection. expireLease frees
 * it and stamps the time again. The lease flag and the timestamp are the only state the wrapper
 * adds; every other Connection method forwards unchanged to the wrapped connection. So statements,
 * transactions and session settings all act on the real database session, which outlives each
 * lease.
 */
package com.fensaro.services.bancoRelacional.connectionPool;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Conexao do pool (<code>ConnectionPool</code>): repassa cada chamada a conexao JDBC que envolve
 * e guarda o estado do emprestimo. Fechar esta conexao a devolve ao pool, sem fechar a conexao
 * do banco; so o pool a fecha (<code>removeConnection</code>).
 */
public class PooledConnection implements Connection {

	/**
	 * Pool that receives this wrapper on close; set once in the constructor.
	 */
	private ConnectionPool pool;
	/**
	 * The real session behind every forwarded call; nothing in this class ever closes it.
	 */
	private Connection conn;
	/**
	 * True from a successful lease until the next expireLease; written only inside the
	 * synchronized methods.
	 */
	private boolean inuse;
	/**
	 * Value of System.currentTimeMillis at the last lease or expireLease; 0 until either has run.
	 */
	private long timestamp;

	/**
	 * Starts free with a zero timestamp, so getLastUse returns 0 until the first lease.
	 */
	public PooledConnection(Connection conn, ConnectionPool pool) {
		this.conn = conn;
		this.pool = pool;
		this.inuse = false;
		this.timestamp = 0;
	}

	/**
	 * Empresta a conexao, se estiver livre.
	 * 
	 * @return true se a conexao foi emprestada nesta chamada, false se ja estava em uso
	 */
	public synchronized boolean lease() {
		// The test and the set run under one lock, so when two threads race, exactly one gets true
		// and the other sees inuse already set.
		if (inuse) {
			return false;
		}
		inuse = true;
		timestamp = System.currentTimeMillis();
		return true;
	}

	/**
	 * Unsynchronized snapshot that may be stale by the time the caller acts; claiming the
	 * connection must go through lease, whose check and set are atomic.
	 */
	public boolean inUse() {
		return inuse;
	}

	/**
	 * Momento (em milissegundos) do ultimo emprestimo ou devolucao.
	 */
	public long getLastUse() {
		return timestamp;
	}

	/**
	 * Libera a conexao para um novo emprestimo.
	 */
	public synchronized void expireLease() {
		// Does not check that a lease was held; on a free connection it only refreshes the
		// timestamp.
		inuse = false;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * Conexao JDBC envolvida.
	 */
	public Connection getConnection() {
		// Gives out the raw session: calling close on it closes the database connection instead of
		// returning this wrapper to the pool.
		return conn;
	}

	/**
	 * Devolve a conexao ao pool; a conexao do banco continua aberta.
	 */
	public void close() throws SQLException {
		// Changes neither inuse nor timestamp itself; when the wrapper can be leased again depends
		// on what returnConnection does with it.
		pool.returnConnection(this);
	}

	public void abort(Executor arg0) throws SQLException {
		// Aborts the real session while inuse keeps its current value.
		conn.abort(arg0);
	}

	public void clearWarnings() throws SQLException {
		conn.clearWarnings();
	}

	public void commit() throws SQLException {
		conn.commit();
	}

	public Array createArrayOf(String arg0, Object[] arg1) throws SQLException {
		return conn.createArrayOf(arg0, arg1);
	}

	public Blob createBlob() throws SQLException {
		return conn.createBlob();
	}

	public Clob createClob() throws SQLException {
		return conn.createClob();
	}

	public NClob createNClob() throws SQLException {
		return conn.createNClob();
	}

	public SQLXML createSQLXML() throws SQLException {
		return conn.createSQLXML();
	}

	public Statement createStatement() throws SQLException {
		return conn.createStatement();
	}

	public Statement createStatement(int arg0, int arg1) throws SQLException {
		return conn.createStatement(arg0, arg1);
	}

	public Statement createStatement(int arg0, int arg1, int arg2) throws SQLException {
		return conn.createStatement(arg0, arg1, arg2);
	}

	public Struct createStruct(String arg0, Object[] arg1) throws SQLException {
		return conn.createStruct(arg0, arg1);
	}

	public boolean getAutoCommit() throws SQLException {
		return conn.getAutoCommit();
	}

	public String getCatalog() throws SQLException {
		return conn.getCatalog();
	}

	public Properties getClientInfo() throws SQLException {
		return conn.getClientInfo();
	}

	public String getClientInfo(String arg0) throws SQLException {
		return conn.getClientInfo(arg0);
	}

	public int getHoldability() throws SQLException {
		return conn.getHoldability();
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		return conn.getMetaData();
	}

	public int getNetworkTimeout() throws SQLException {
		return conn.getNetworkTimeout();
	}

	public String getSchema() throws SQLException {
		return conn.getSchema();
	}

	public int getTransactionIsolation() throws SQLException {
		return conn.getTransactionIsolation();
	}

	public Map<String, Class<?>> getTypeMap() throws SQLException {
		return conn.getTypeMap();
	}

	public SQLWarning getWarnings() throws SQLException {
		return conn.getWarnings();
	}

	public boolean isClosed() throws SQLException {
		// Reflects the real connection only, not whether close was called on this wrapper.
		return conn.isClosed();
	}

	public boolean isReadOnly() throws SQLException {
		return conn.isReadOnly();
	}

	public boolean isValid(int arg0) throws SQLException {
		return conn.isValid(arg0);
	}

	public boolean isWrapperFor(Class<?> arg0) throws SQLException {
		// Answers for the driver connection only; this wrapper's own class is not considered.
		return conn.isWrapperFor(arg0);
	}

	public String nativeSQL(String arg0) throws SQLException {
		return conn.nativeSQL(arg0);
	}

	public CallableStatement prepareCall(String arg0) throws SQLException {
		return conn.prepareCall(arg0);
	}

	public CallableStatement prepareCall(String arg0, int arg1, int arg2) throws SQLException {
		return conn.prepareCall(arg0, arg1, arg2);
	}

	public CallableStatement prepareCall(String arg0, int arg1, int arg2, int arg3) throws SQLException {
		return conn.prepareCall(arg0, arg1, arg2, arg3);
	}

	public PreparedStatement prepareStatement(String arg0) throws SQLException {
		return conn.prepareStatement(arg0);
	}

	public PreparedStatement prepareStatement(String arg0, String[] arg1) throws SQLException {
		return conn.prepareStatement(arg0, arg1);
	}

	public PreparedStatement prepareStatement(String arg0, int arg1) throws SQLException {
		return conn.prepareStatement(arg0, arg1);
	}

	public PreparedStatement prepareStatement(String arg0, int[] arg1) throws SQLException {
		return conn.prepareStatement(arg0, arg1);
	}

	public PreparedStatement prepareStatement(String arg0, int arg1, int arg2) throws SQLException {
		return conn.prepareStatement(arg0, arg1, arg2);
	}

	public PreparedStatement prepareStatement(String arg0, int arg1, int arg2, int arg3) throws SQLException {
		return conn.prepareStatement(arg0, arg1, arg2, arg3);
	}

	public void releaseSavepoint(Savepoint arg0) throws SQLException {
		conn.releaseSavepoint(arg0);
	}

	public void rollback() throws SQLException {
		conn.rollback();
	}

	public void rollback(Savepoint arg0) throws SQLException {
		conn.rollback(arg0);
	}

	public void setAutoCommit(boolean arg0) throws SQLException {
		// The new mode stays on the real session after close, since close here resets no session
		// settings.
		conn.setAutoCommit(arg0);
	}

	public void setCatalog(String arg0) throws SQLException {
		conn.setCatalog(arg0);
	}

	public void setClientInfo(Properties arg0) throws SQLClientInfoException {
		conn.setClientInfo(arg0);
	}

	public void setClientInfo(String arg0, String arg1) throws SQLClientInfoException {
		conn.setClientInfo(arg0, arg1);
	}

	public void setHoldability(int arg0) throws SQLException {
		conn.setHoldability(arg0);
	}

	public void setNetworkTimeout(Executor arg0, int arg1) throws SQLException {
		conn.setNetworkTimeout(arg0, arg1);
	}

	public void setReadOnly(boolean arg0) throws SQLException {
		conn.setReadOnly(arg0);
	}

	public Savepoint setSavepoint() throws SQLException {
		return conn.setSavepoint();
	}

	public Savepoint setSavepoint(String arg0) throws SQLException {
		return conn.setSavepoint(arg0);
	}

	public void setSchema(String arg0) throws SQLException {
		conn.setSchema(arg0);
	}

	public void setTransactionIsolation(int arg0) throws SQLException {
		conn.setTransactionIsolation(arg0);
	}

	public void setTypeMap(Map<String, Class<?>> arg0) throws SQLException {
		conn.setTypeMap(arg0);
	}

	public <T> T unwrap(Class<T> arg0) throws SQLException {
		// Delegates to the driver connection, so this wrapper is never returned, even when asked
		// for its own class.
		return conn.unwrap(arg0);
	}
}
