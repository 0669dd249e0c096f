/*
 * Contract for a database session: connect with driver, URL and credentials, run SQL text through
 * insert, delete, update or select, then disconnect.
 */
package com.fensaro.scm.database;

import com.fensaro.scm.exceptions.ConnectionException;
import com.fensaro.scm.exceptions.DatabaseException;
import com.fensaro.scm.exceptions.DeleteException;
import com.fensaro.scm.exceptions.InsertException;

import java.sql.ResultSet;

public interface IntDatabaseConnection {
	public void connect(String driver,String url,String usuario,String senha) throws ConnectionException;
	public void disconnect() throws ConnectionException;
	public void insert(String comando) throws DatabaseException, InsertException;
	public void delete(String comando) throws DeleteException, DatabaseException;
	public void update(String comando) throws DatabaseException;
	public ResultSet select(String comando) throws DatabaseException;
	
	/**
	 * Explicit transaction control. Statements run between begin and commit or rollback form one
	 * unit.
	 */
	public void beginTransaction() throws ConnectionException;
	public void commitTransaction() throws ConnectionException;
	public void rollbackTransaction() throws ConnectionException;
}
