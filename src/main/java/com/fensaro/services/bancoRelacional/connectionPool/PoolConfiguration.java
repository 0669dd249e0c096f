/*
 * Holds connection settings as strings in a Hashtable and lazily builds a ConnectionPool through
 * PooledConnectionDriver, keeping driver.pool. connectionPool and driver are static, so the first
 * instance to succeed creates the pool, and later instances reuse it without reading their own
 * settings. getConnection, returnConnection and closeAllConnections all go through
 * getConnectionPool. The constructor calls getConnectionPool at once, so bad settings fail at
 * construction rather than on first use.
 */
package com.fensaro.services.bancoRelacional.connectionPool;

import com.fensaro.services.bancoRelacional.excecoes.ConstantesExcecoesBDRelacional;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacional;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

public class PoolConfiguration {
	private Hashtable configParams;
	private static ConnectionPool connectionPool;
	private static PooledConnectionDriver driver;
                    private static final String COD_CLASS_DRIVER = "COD_CLASS_DRIVER";
                    private static final String COD_IND_AUTO_COMMIT_DEFAULT = "COD_IND_AUTO_COMMIT_DEFAULT";
                    private static final String COD_POOL_SIZE = "COD_POOL_SIZE";
                    private static final String COD_PWD_BANCO = "COD_PWD_BANCO";
                    private static final String COD_URL_BANCO = "COD_URL_BANCO";
                    private static final String COD_USER_BANCO = "COD_USER_BANCO";
                    private static final String COD_STRING_TESTE_CONEXAO = "COD_STRING_TESTE_CONEXAO";
    private static final String POOL_SIZE_DEFAULT = "10";
	
	public String getParam(String param) {
		return (String) configParams.get(param);
	}
	
	/**
	 * Creates the pool only while connectionPool is null. The pool size falls back to "10" when
	 * absent, and a non-numeric value throws NumberFormatException.
	 */
	private synchronized ConnectionPool getConnectionPool() throws SQLException, ClassNotFoundException {
		if (connectionPool == null) {
			String poolSize = getParam(COD_POOL_SIZE);
			if (poolSize == null) {
				poolSize = POOL_SIZE_DEFAULT;
			}
			// only checks that the pool size is numeric; the value itself is not used
			(new Integer(poolSize)).intValue();

            String driverName = getParam(COD_CLASS_DRIVER);
			String url = getParam(COD_URL_BANCO);
			String user = getParam(COD_USER_BANCO);
			String password = getParam(COD_PWD_BANCO);

            // new Boolean(String) is true only for "true" in any case; null or any other text
            // gives false. The constructor stores String.valueOf(boolean), so the flag
            // round-trips.
            boolean autoCommit = new Boolean(getParam(COD_IND_AUTO_COMMIT_DEFAULT)).booleanValue();
            String strTesteConexao = getParam(COD_STRING_TESTE_CONEXAO);
			// The two reflection failures are rethrown as SQLException carrying only their
			// message; ClassNotFoundException passes through as declared.
			try{
                driver = new PooledConnectionDriver(driverName, url, user, password, autoCommit,strTesteConexao);
				connectionPool = driver.pool;
			}
			catch(IllegalAccessException iae){
				throw new SQLException(iae.getMessage());
			}
			catch(InstantiationException ie){
				throw new SQLException(ie.getMessage());
			}
		}
		return connectionPool;
	}

	public Connection getConnection() throws SQLException, ClassNotFoundException {
		return getConnectionPool().getConnection();
	}
	
	/**
	 * Ends the lease only; the connection stays open in the pool for reuse.
	 */
	public void returnConnection(PooledConnection connection)  throws SQLException, ClassNotFoundException {
		getConnectionPool().returnConnection(connection);
	}

	public void closeAllConnections() throws ClassNotFoundException, SQLException {
		getConnectionPool().closeConnections();
	}

	public PoolConfiguration(String nomeClasseDriver, String URLBanco, String user, String pwd,
                             boolean autoCommitDefault, int tamanhoPool,String strTesteConexao) throws ExcecaoBDRelacional{
        try{
            // Hashtable rejects null values with NullPointerException, so a null driver name, URL,
            // user, password or test string fails here.
            configParams = new Hashtable();
            configParams.put(COD_CLASS_DRIVER, nomeClasseDriver);
            configParams.put(COD_IND_AUTO_COMMIT_DEFAULT,String.valueOf(autoCommitDefault));
            configParams.put(COD_POOL_SIZE, String.valueOf(tamanhoPool));
            configParams.put(COD_PWD_BANCO, pwd);
            configParams.put(COD_URL_BANCO, URLBanco);
            configParams.put(COD_USER_BANCO, user);
            configParams.put(COD_USER_BANCO, user);
            configParams.put(COD_STRING_TESTE_CONEXAO, strTesteConexao);

            // Eager creation: a driver, connection or parsing failure surfaces while the object is
            // being built.
            getConnectionPool();
        }catch (Exception e){
            // Any exception, including NullPointerException and NumberFormatException, is reported
            // only as this initialization error code.
            throw new ExcecaoBDRelacional(ConstantesExcecoesBDRelacional.EXCECAO_BDREL_ERRO_INICIALIZACAO_POOL);
        }
	}
	
}
