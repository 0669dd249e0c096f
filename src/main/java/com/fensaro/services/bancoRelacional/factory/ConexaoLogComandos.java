/*
 * Wraps a JDBC Connection and hands back a dynamic proxy for each Statement, PreparedStatement and
 * CallableStatement it creates. Each proxy gets its own StatementLog, so recorded parameters and
 * batch commands belong to one statement. As calls pass through the handler, setXXX and
 * registerOutParameter fill a position-keyed map of InfParametroJDBC, and addBatch collects SQL
 * strings. Any executeXXX call runs on the real statement and is then reported to LogComandosSQL.
 * The static IDF_METODOS table maps setter names to TiposParametros codes, and all other
 * Connection methods, close included, forward straight to the wrapped connection.
 */
package com.fensaro.services.bancoRelacional.factory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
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
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.Executor;

/**
 * Conexao que registra no log (<code>LogComandosSQL</code>) os comandos SQL executados pelos
 * statements que cria: os que falham sempre, e todos quando o nivel de log e
 * LOG_TODOS_COMANDOS_SQL. Os parametros atribuidos (setXXX) sao guardados por posicao para que o
 * log mostre o comando com os valores. As demais chamadas sao repassadas a conexao envolvida.
 */
public class ConexaoLogComandos implements Connection, TiposParametros {

	/**
	 * Real connection; statements are created on it and wrapped before being returned.
	 */
	private Connection conn;

	/** Identificador de cada metodo setXXX (sem Calendar) guardado com o parametro. */
	private static final Hashtable IDF_METODOS = new Hashtable();

	static {
		// The two arrays are parallel: nomes[i] pairs with idfs[i], so an entry added to one at a
		// different index mislabels every later setter.
		String[] nomes = { "setAsciiStream", "setBigDecimal", "setBinaryStream", "setBoolean",
				"setByte", "setBytes", "setCharacterStream", "setClob", "setDate", "setDouble",
				"setFloat", "setInt", "setLong", "setNull", "setObject", "setShort", "setString",
				"setTime", "setTimestamp", "setUnicodeStream" };
		// The Calendar variants are absent on purpose; registraParametro reaches them by adding 1
		// to the base code, e.g. SET_DATE 9 becomes SET_DATE_CALENDAR 10.
		int[] idfs = { SET_ASCII_STREAM, SET_BIG_DECIMAL, SET_BINARY_STREAM, SET_BOOLEAN,
				SET_BYTE, SET_BYTES, SET_CHARACTER_STREAM, SET_CLOB, SET_DATE, SET_DOUBLE,
				SET_FLOAT, SET_INT, SET_LONG, SET_NULL, SET_OBJECT, SET_SHORT, SET_STRING,
				SET_TIME, SET_TIMESTAMP, SET_UNICODE_STREAM };
		// Keys are bare method names, so all overloads of a setter share one identifier;
		// registraParametro tells them apart by their arguments.
		for (int i = 0; i < nomes.length; i++) {
			IDF_METODOS.put(nomes[i], Integer.valueOf(idfs[i]));
		}
	}

	public ConexaoLogComandos(Connection conn) {
		this.conn = conn;
	}

	public void close() throws SQLException {
		conn.close();
	}

	public Statement createStatement() throws SQLException {
		// A plain Statement has no template: its SQL arrives with each execute call, and loga
		// reads it from the arguments.
		return (Statement) comLog(conn.createStatement(), null, Statement.class);
	}

	public Statement createStatement(int arg0, int arg1) throws SQLException {
		return (Statement) comLog(conn.createStatement(arg0, arg1), null, Statement.class);
	}

	public Statement createStatement(int arg0, int arg1, int arg2) throws SQLException {
		return (Statement) comLog(conn.createStatement(arg0, arg1, arg2), null, Statement.class);
	}

	public PreparedStatement prepareStatement(String arg0) throws SQLException {
		// The SQL is kept as the template so the log can show it together with the values set
		// later.
		return (PreparedStatement) comLog(conn.prepareStatement(arg0), arg0, PreparedStatement.class);
	}

	public PreparedStatement prepareStatement(String arg0, int arg1) throws SQLException {
		return (PreparedStatement) comLog(conn.prepareStatement(arg0, arg1), arg0, PreparedStatement.class);
	}

	public PreparedStatement prepareStatement(String arg0, int[] arg1) throws SQLException {
		return (PreparedStatement) comLog(conn.prepareStatement(arg0, arg1), arg0, PreparedStatement.class);
	}

	public PreparedStatement prepareStatement(String arg0, String[] arg1) throws SQLException {
		return (PreparedStatement) comLog(conn.prepareStatement(arg0, arg1), arg0, PreparedStatement.class);
	}

	public PreparedStatement prepareStatement(String arg0, int arg1, int arg2) throws SQLException {
		return (PreparedStatement) comLog(conn.prepareStatement(arg0, arg1, arg2), arg0, PreparedStatement.class);
	}

	public PreparedStatement prepareStatement(String arg0, int arg1, int arg2, int arg3) throws SQLException {
		return (PreparedStatement) comLog(conn.prepareStatement(arg0, arg1, arg2, arg3), arg0, PreparedStatement.class);
	}

	public CallableStatement prepareCall(String arg0) throws SQLException {
		// Callable statements get the same handler; their registerOutParameter calls mark
		// positions as output in the log.
		return (CallableStatement) comLog(conn.prepareCall(arg0), arg0, CallableStatement.class);
	}

	public CallableStatement prepareCall(String arg0, int arg1, int arg2) throws SQLException {
		return (CallableStatement) comLog(conn.prepareCall(arg0, arg1, arg2), arg0, CallableStatement.class);
	}

	public CallableStatement prepareCall(String arg0, int arg1, int arg2, int arg3) throws SQLException {
		return (CallableStatement) comLog(conn.prepareCall(arg0, arg1, arg2, arg3), arg0, CallableStatement.class);
	}

	/**
	 * The proxy implements only the requested interface, so callers can cast to that type but
	 * never to a driver-specific statement class.
	 */
	private static Object comLog(Statement stmt, String template, Class tipo) {
		return Proxy.newProxyInstance(ConexaoLogComandos.class.getClassLoader(), new Class[] { tipo },
				new StatementLog(stmt, template));
	}

	/**
	 * Repassa cada chamada ao statement envolvido, guardando os parametros atribuidos e os
	 * comandos do batch, e registra no log cada execucao (executeXXX).
	 */
	private static class StatementLog implements InvocationHandler {

		/**
		 * Driver statement on which every proxied call is finally invoked.
		 */
		private Statement stmt;
		/** Comando do PreparedStatement/CallableStatement; null para um Statement simples. */
		private String template;
		/**
		 * TreeMap keeps entries sorted by position, so the log lists parameters in order.
		 */
		private TreeMap parametros = new TreeMap();
		/**
		 * SQL strings from addBatch(String); emptied by clearBatch and after a successful
		 * executeBatch.
		 */
		private Vector comandosBatch = new Vector();

		StatementLog(Statement stmt, String template) {
			this.stmt = stmt;
			this.template = template;
		}

		/**
		 * Every call on the proxy lands here, including toString, equals and hashCode, and always
		 * ends in chama on the real statement.
		 */
		public Object invoke(Object proxy, Method metodo, Object[] args) throws Throwable {
			String nome = metodo.getName();
			// executeQuery, executeUpdate, executeBatch and every other name starting with execute
			// go through executa to be logged.
			if (nome.startsWith("execute")) {
				return executa(metodo, args);
			}
			// A setter is recognized by an Integer first argument plus at least one more.
			// setMaxRows(int) has one argument and is skipped, and named setters such as
			// setString(String, String) are never recorded.
			if (args != null && args.length >= 2 && args[0] instanceof Integer) {
				if (nome.equals("registerOutParameter")) {
					registraSaida(((Integer) args[0]).intValue());
				} else if (nome.startsWith("set")) {
					registraParametro(nome, args);
				}
			} else if (nome.equals("clearParameters")) {
				// Without this, values from the previous execution would show in the next log
				// line.
				parametros.clear();
			} else if (nome.equals("addBatch") && args != null && args.length == 1) {
				// Only addBatch(String) is collected; PreparedStatement.addBatch() has no
				// arguments and adds nothing here.
				comandosBatch.addElement(args[0]);
			} else if (nome.equals("clearBatch")) {
				comandosBatch.removeAllElements();
			}
			// Bookkeeping happens before the real call, so a setter the driver rejects is still
			// recorded.
			return chama(metodo, args);
		}

		/**
		 * Only SQLException is caught and logged; other throwables pass through without a log
		 * line.
		 */
		private Object executa(Method metodo, Object[] args) throws Throwable {
			Object retorno;
			try {
				retorno = chama(metodo, args);
			} catch (SQLException e) {
				loga(metodo, args, "ERRO: " + e.getMessage(), e);
				// The same exception object is rethrown, so callers see the driver's error
				// unchanged.
				throw e;
			}
			// The level is read on every execution, so a change applies from the next call; a null
			// level simply means successes are not logged.
			if (LogComandosSQL.LOG_TODOS_COMANDOS_SQL.equals(LogComandosSQL.getNivelLog())) {
				loga(metodo, args, "OK", null);
			}
			// Runs only after success: a failed executeBatch leaves the exception path with the
			// batch list still filled.
			if (metodo.getName().equals("executeBatch")) {
				comandosBatch.removeAllElements();
			}
			return retorno;
		}

		private void loga(Method metodo, Object[] args, String infExcecao, Exception excecao) {
			// An SQL string as first argument means Statement.execute(sql) and is logged as is.
			// Otherwise a prepared template is logged with the parameter map, so
			// PreparedStatement.executeBatch shows the template with the last values, not each
			// batch entry.
			if (args != null && args.length > 0 && args[0] instanceof String) {
				// comando passado na propria execucao (Statement simples)
				LogComandosSQL.logComando((String) args[0], infExcecao, excecao);
			} else if (template != null) {
				LogComandosSQL.logComando(template, parametros, infExcecao, excecao);
			} else {
				// Reached only by a plain Statement executing without an SQL argument, i.e.
				// executeBatch.
				LogComandosSQL.logComandosBatch(comandosBatch, infExcecao, excecao);
			}
		}

		private void registraParametro(String nome, Object[] args) {
			int pos = ((Integer) args[0]).intValue();
			Integer idf = (Integer) IDF_METODOS.get(nome);
			// Setter names missing from IDF_METODOS are still recorded, with identifier 0.
			int idfMetodo = (idf == null) ? 0 : idf.intValue();
			InfParametroJDBC inf;
			// setNull stores no value: args[1] is the SQL type, and args[2], when present, the
			// type name.
			if (idfMetodo == SET_NULL) {
				Object tipoNome = args.length > 2 ? args[2] : null;
				inf = new InfParametroJDBC(null, nome, pos, idfMetodo, ((Integer) args[1]).intValue(), (String) tipoNome);
			} else if (args.length > 2 && args[2] instanceof Calendar) {
				// Any setter whose third argument is a Calendar gets the next code, its Calendar
				// variant: setTime 22 becomes 23 and setTimestamp 24 becomes 25.
				inf = new InfParametroJDBC(args[1], nome, pos, idfMetodo + 1, (Calendar) args[2]);
			} else if (idfMetodo == SET_OBJECT && args.length == 4 && args[3] instanceof Integer) {
				// setObject(pos, value, targetSqlType, scale) keeps both the type and the scale.
				inf = new InfParametroJDBC(args[1], nome, pos, idfMetodo, ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
			} else if (args.length == 3 && args[2] instanceof Integer) {
				// tipo SQL do setObject ou comprimento do stream
				inf = new InfParametroJDBC(args[1], nome, pos, idfMetodo, ((Integer) args[2]).intValue());
			} else {
				// Two-argument setters, and any longer form matching none of the shapes above,
				// keep just the value and identifier.
				inf = new InfParametroJDBC(args[1], nome, pos, idfMetodo);
			}
			// A repeated set on a position replaces the entry, which drops an output flag that
			// registerOutParameter put on the earlier one.
			parametros.put(Integer.valueOf(pos), inf);
		}

		private void registraSaida(int pos) {
			// A position already set as input keeps its value and is only flagged, so an INOUT
			// parameter shows both.
			InfParametroJDBC inf = (InfParametroJDBC) parametros.get(Integer.valueOf(pos));
			if (inf == null) {
				// A pure output position gets a placeholder entry with no value.
				inf = new InfParametroJDBC(null, "registerOutParameter", pos, REGISTER_OUT_PARAMETER);
				parametros.put(Integer.valueOf(pos), inf);
			}
			inf.setEDeSaida(true);
		}

		private Object chama(Method metodo, Object[] args) throws Throwable {
			try {
				// Works because every proxied method comes from a java.sql interface that the real
				// statement implements.
				return metodo.invoke(stmt, args);
			} catch (InvocationTargetException e) {
				// Unwraps the driver's exception; otherwise executa's catch of SQLException would
				// never match and callers would see InvocationTargetException.
				throw e.getTargetException();
			}
		}
	}

	public void abort(Executor arg0) throws SQLException {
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
		return conn.isClosed();
	}

	public boolean isReadOnly() throws SQLException {
		return conn.isReadOnly();
	}

	public boolean isValid(int arg0) throws SQLException {
		return conn.isValid(arg0);
	}

	public boolean isWrapperFor(Class<?> arg0) throws SQLException {
		return conn.isWrapperFor(arg0);
	}

	public String nativeSQL(String arg0) throws SQLException {
		return conn.nativeSQL(arg0);
	}

	public void releaseSavepoint(Savepoint arg0) throws SQLException {
		conn.releaseSavepoint(arg0);
	}

	/**
	 * Statements from this connection keep their recorded parameters after a rollback; only
	 * clearParameters empties them.
	 */
	public void rollback() throws SQLException {
		conn.rollback();
	}

	public void rollback(Savepoint arg0) throws SQLException {
		conn.rollback(arg0);
	}

	public void setAutoCommit(boolean arg0) throws SQLException {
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
		// Returns the driver's unwrap result, which is not this wrapper; statements created on an
		// unwrapped connection are not logged.
		return conn.unwrap(arg0);
	}
}
