/*
 * Access-specific connection that reports SQL errors on the console instead of throwing them.
 */
package com.fensaro.scm.database.impl.access;

import com.fensaro.scm.database.impl.DatabaseConnection;

import java.sql.ResultSet;
import java.sql.SQLException;

public class AccessDatabaseConnection extends DatabaseConnection {
	
	public void insert(String value) {
		try {
			// execute comes from the inherited DatabaseConnection, and its int result is only
			// printed.
			int retorno = execute(value);			
			System.out.println(retorno);
		} catch (SQLException e) {
			System.out.println("Nao conseguiu inserir");
			e.printStackTrace();
		}		
	}
	
	/**
	 * Runs the query on the inherited statement. It returns null when the query fails, so callers
	 * must check for null.
	 */
	public ResultSet select(String value) {
			
		ResultSet result = null;
		System.out.println("STATEMENT => "+" "+value);
			
		try {
			result = getStatement().executeQuery(value);			
		} catch (SQLException e) {
			
			System.out.println("Nao selecionou-> "+value);
			e.printStackTrace();
		}
		return result;
	}
}
