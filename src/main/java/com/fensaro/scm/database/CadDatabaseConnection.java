/*
 * Keeps a catalogue of libraries, packages, classes and class-to-class dependencies in a
 * relational database, reached over one ODBC connection that the constructor tries to open. Insert
 * methods number new rows by reading the current MAX code and counting up from it. They find each
 * row's parent code by looking up its description, so libraries need to be stored before their
 * packages, and packages before their classes, for those lookups to match. Read methods return
 * Vectors of String arrays or of plain strings, and the dependency queries walk from a library,
 * package or class through the dependency table to the classes it depends on. Each database step
 * sits in a begin/commit pair on the shared connection, and exceptions are printed or ignored
 * rather than thrown, so callers see 0, empty or partial results on failure.
 */
package com.fensaro.scm.database;

import com.fensaro.scm.database.impl.DatabaseConnection;
import com.fensaro.scm.exceptions.ConnectionException;
import com.fensaro.scm.exceptions.DatabaseException;
import com.fensaro.scm.exceptions.InsertException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CadDatabaseConnection
{

	/**
	 * Every begin, select, insert, commit and rollback in this class runs on this one connection,
	 * so all methods share its transaction state.
	 */
	private IntDatabaseConnection databaseConnection;

	//variaveis para conexao ODBC
	private String driverDatabase = "sun.jdbc.odbc.JdbcOdbcDriver";
	/**
	 * ODBC data source name for the JDBC-ODBC bridge driver named above; both are passed to
	 * connect in the constructor.
	 */
	private String urlDatabase= "jdbc:odbc:Libs";
	
	
	public CadDatabaseConnection()
	{
		databaseConnection = new DatabaseConnection();
		try
		{
			// A failed connection is only printed; the object is still built, and later calls go
			// to the same DatabaseConnection regardless.
			databaseConnection.connect(driverDatabase,urlDatabase, "DB_USER", "DB_PASSWORD");
		}
		catch (ConnectionException e)
		{
			e.printStackTrace();
		}
	}

	//duplica as aspas simples para uso dentro de um literal SQL
	private static String escapeSql(String value)
	{
		// Doubling each quote keeps a value such as it's inside one SQL literal as 'it''s'; null
		// passes through and turns into the text null when concatenated.
		return value == null ? null : value.replace("'", "''");
	}

	//converte um codigo numerico para uso em SQL (NULL se nao for numerico)
	private static String sqlNumber(String value)
	{
		// Null or unparseable input yields the SQL keyword NULL instead of throwing, so callers
		// can splice the result straight into a statement.
		if (value == null)
		{
			return "NULL";
		}
		try
		{
			// Parsing and re-printing normalises the text: " 007 " becomes "7". A value beyond the
			// long range, such as twenty nines, throws NumberFormatException and also becomes
			// NULL.
			return Long.toString(Long.parseLong(value.trim()));
		}
		catch (NumberFormatException e)
		{
			return "NULL";
		}
	}

	//devolve o ultimo codigo de Lib
	private int getCodLastLib()
	{
		String statement = "";
		// MAX over an empty table gives SQL NULL, which getInt reads as 0, so numbering then
		// starts at 1.
		statement = "SELECT MAX(COD_LIB) AS CODIGO FROM LIB";
		ResultSet result = null;
		try { 
			// Failures to begin, commit or roll back are swallowed here and in every method below;
			// the method goes on, and the caller sees only the default result.
			databaseConnection.beginTransaction(); } catch (ConnectionException e2){

		   }
		 try
		{
			result = databaseConnection.select(statement);
		}
		catch (DatabaseException e)
		{
			e.printStackTrace();
			try
			{
				databaseConnection.rollbackTransaction();
			}
			catch (ConnectionException e1)
			{
			}
		}
		 	
		int codLib = 0;
		// result stays null when the select threw, which leaves codLib at 0, the same value an
		// empty table gives.
		if(result != null)
		{
			try{		
				  if(result.next()){
					  codLib = result.getInt("CODIGO");
				  }
				  System.out.println("CodLib -> "+codLib);
			   }
			catch (SQLException e)
			{
				e.printStackTrace();
				try
				{
					databaseConnection.rollbackTransaction();
				}
				catch (ConnectionException e1)
				{
				}
			}
		 	 	
		 	 
		}
		 	
		
		try { 
			// The commit is attempted even after a rollback on the failure paths above.
			databaseConnection.commitTransaction(); } catch (ConnectionException e1){
		   } 
		return codLib;
	}
	
	//devolve o ultimo codigo de Package
	private int getCodLastPackage()
	{
		String statement = "";
		// Same steps as getCodLastLib: the largest package code, or 0 when the table is empty or
		// the query fails.
		statement = "SELECT MAX(COD_PACKAGE) AS CODIGO FROM PACKAGE ";
		ResultSet result = null;
		try { 
			databaseConnection.beginTransaction(); } catch (ConnectionException e2){

		   }
		 try
		{
			result = databaseConnection.select(statement);
		}
		catch (DatabaseException e)
		{
			e.printStackTrace();
			try
			{
				databaseConnection.rollbackTransaction();
			}
			catch (ConnectionException e1)
			{
			}
		}
		 	
		int codPackage = 0;
		if(result != null)
		{
			try{		
				  if(result.next()){
					  codPackage = result.getInt("CODIGO");
				  }
				  System.out.println("CodPackage -> "+codPackage);
			   }
			catch (SQLException e)
			{
				e.printStackTrace();
				try
				{
					databaseConnection.rollbackTransaction();
				}
				catch (ConnectionException e1)
				{
				}
			}
		 	 	
		 	 
		}
		 	
		
		try { 
			databaseConnection.commitTransaction(); } catch (ConnectionException e1){
		   }
		return codPackage;
	}
	
	//devolve o ultimo codigo de Class
		private int getCodLastType()
		{
			String statement = "";
			// Largest COD_CLASS, read into codPackage; 0 when the table is empty or the query
			// fails.
			statement = "SELECT MAX(COD_CLASS) AS CODIGO FROM CLASS";
			ResultSet result = null;
			try { 
				databaseConnection.beginTransaction(); } catch (ConnectionException e2){

			   }
			 try
			{
				result = databaseConnection.select(statement);
			}
			catch (DatabaseException e)
			{
				e.printStackTrace();
				try
				{
					databaseConnection.rollbackTransaction();
				}
				catch (ConnectionException e1)
				{
				}
			}
			 	
			int codPackage = 0;
			if(result != null)
			{
				try{		
					  if(result.next()){
						  codPackage = result.getInt("CODIGO");
					  }
					  System.out.println("CodClass-> "+codPackage);
				   }
				catch (SQLException e)
				{
					e.printStackTrace();
					try
					{
						databaseConnection.rollbackTransaction();
					}
					catch (ConnectionException e1)
					{
					}
				}
			 	 	
			 	 
			}
			 	
			
			try { 
				databaseConnection.commitTransaction(); } catch (ConnectionException e1){
			   }
			return codPackage;
		}
	
	
	
	//devolve o codigo de uma Lib a partir de sua descricao
	private int getCodLib(String descLib)
	{
		String statement = "";
		// Exact match on the description. If several rows share a description, the first one read
		// wins; when none match, 0 is returned, and insertPackages then writes 0 as the parent
		// code.
		statement = "SELECT COD_LIB FROM LIB WHERE DESC_LIB = '"+escapeSql(descLib)+"'";
		ResultSet result = null;
		try { 
			databaseConnection.beginTransaction(); } catch (ConnectionException e2){

		   }
		 try
		{
			result = databaseConnection.select(statement);
		}
		catch (DatabaseException e)
		{
			e.printStackTrace();
			try
			{
				databaseConnection.rollbackTransaction();
			}
			catch (ConnectionException e1)
			{
			}
		}
		 	
		int codLib = 0;
		if(result != null)
		{
			try{		
				  if(result.next()){
					  codLib = result.getInt("COD_LIB");
				  }
				  System.out.println(codLib);
			   }
			catch (SQLException e)
			{
				e.printStackTrace();
				try
				{
					databaseConnection.rollbackTransaction();
				}
				catch (ConnectionException e1)
				{
				}
			}
		 	 	 
		}
		 	
		
		try { 
			databaseConnection.commitTransaction(); } catch (ConnectionException e1){
		   }
		return codLib;
	}
	
	//devolve o codigo de um Package a partir de sua descricao
	private int getCodPackage(String descPackage)
	{
		String statement = "";
		// Works like getCodLib: insertClasses uses this result, so a package name absent from
		// PACKAGE gives its classes COD_PACKAGE 0.
		statement = "SELECT COD_PACKAGE FROM PACKAGE " +
					"WHERE DESC_PACKAGE = '"+escapeSql(descPackage)+"'";
		ResultSet result = null;
		try { 
			databaseConnection.beginTransaction(); } catch (ConnectionException e2){

		   }
		 try
		{
			result = databaseConnection.select(statement);
		}
		catch (DatabaseException e)
		{
			e.printStackTrace();
			try
			{
				databaseConnection.rollbackTransaction();
			}
			catch (ConnectionException e1)
			{
			}
		}
		 	
		int codLib = 0;
		if(result != null)
		{
			try{		
				  if(result.next()){
					  codLib = result.getInt("COD_PACKAGE");
				  }
				  System.out.println(codLib);
			   }
			catch (SQLException e)
			{
				e.printStackTrace();
				try
				{
					databaseConnection.rollbackTransaction();
				}
				catch (ConnectionException e1)
				{
				}
			}
		 	 	 
		}
		 	
		
		try { 
			databaseConnection.commitTransaction(); } catch (ConnectionException e1){
		   }
		return codLib;
	}
	
	
	
	
	//insere lista de dependencias de um Type no banco
	public void insertClasClassDependency(String[][] dependency)
	{	
		String statement = "";
		// Each row is a pair {classCode, dependencyCode} given as strings; sqlNumber turns a
		// non-numeric part into NULL, so {"5","x"} inserts (5, NULL).
		for(int i=0; i<dependency.length; i++)
		{
			statement = "INSERT INTO DEPENDENCY_CLASS (COD_CLASS, COD_DEPENDENCY) VALUES (" +
						""+sqlNumber(dependency[i][0])+", "+sqlNumber(dependency[i][1])+")";
			System.out.println("VALUES ("+dependency[i][0]+", "+dependency[i][1]+")");
			// Each row runs in its own transaction, so a failed row is rolled back alone while
			// earlier rows stay committed.
			try { 
				 databaseConnection.beginTransaction();
					  } catch (ConnectionException e1){

					  }
			 try
			{
				
				databaseConnection.insert(statement);
			}
			catch (DatabaseException e)
			{
				e.printStackTrace();

					 try
					 {
						 databaseConnection.rollbackTransaction();
					 }
					 catch (ConnectionException e1)
					 {
					 }
			}
			catch (InsertException e)
			{
				e.printStackTrace();
				 try
				{
					 // An InsertException rolls back and also disconnects, yet the loop carries on
					 // with the commit and the next row.
					 databaseConnection.rollbackTransaction();
					 databaseConnection.disconnect();
				} catch (ConnectionException e2)
				{
				}
			}
			try
									{
										databaseConnection.commitTransaction();
									}
									catch (ConnectionException e)
									{
									}
		}
	}


	//insere lista de Types no banco
	public void insertClasses(Hashtable hashTypes)
	{
		
		String statement = "";
		
		// hashTypes maps a package description to a String[] of type names. Keys come out in
		// Hashtable order, so codes are handed out in that order, not sorted by name.
		Enumeration  enumeration = hashTypes.keys();
		
		System.out.println("Searching last Type code");
		
		// Codes are numbered on from the current maximum: with MAX(COD_CLASS) at 41 and two types,
		// the types get 42 and 43.
		int cont = getCodLastType();
		
		System.out.println("Code found -> "+cont);
		
		while(enumeration.hasMoreElements())
		{
			String pck = (String)enumeration.nextElement();
			
			System.out.println("Package --> "+pck);
			
			String[] types = (String[])hashTypes.get(pck);
			// Looked up once per package and reused for all of that package's types.
			int codPackage = getCodPackage(pck);
			
			
			System.out.println("PACKAGE CODE --> "+codPackage);
			
			for(int i=0; i<(types).length; i++)
			{
				// The counter moves before the insert is tried, so a failed insert leaves a gap in
				// the codes rather than reusing the number.
				cont++;
				statement = "INSERT INTO CLASS (COD_CLASS, DESC_CLASS, COD_PACKAGE) VALUES (" +
							""+cont+", '"+escapeSql(types[i])+"', "+codPackage+")";
				
				System.out.println("Statement -> "+statement);
				
				 try { 
					   databaseConnection.beginTransaction();
						  } catch (ConnectionException e3){
							  
						  }
				 try
				{
					databaseConnection.insert(statement);
				}
				catch (DatabaseException e)   
				{
					e.printStackTrace();
					  
						 try
						 {
							 databaseConnection.rollbackTransaction();
						 }
						 catch (ConnectionException e1)
						 {
						 }
					  }
					  catch (InsertException e)
					  {
						  e.printStackTrace();
						  try
						  {
							  databaseConnection.rollbackTransaction();
							  databaseConnection.disconnect();
						  } catch (ConnectionException e2)
						  {
						  }
					  }
					  
					  try
					{
						databaseConnection.commitTransaction();
					}
					catch (ConnectionException e)
					{
					}
			}
		}
	}
	
	
	//insere lista de Libs
	public void insertLibs(String[] libs)
	{
		
		String statement = "";
		// Unlike the other insert methods, one transaction spans all libraries: it is begun once
		// here and committed after the loop.
		int cont = getCodLastLib();
		 try { 
			   databaseConnection.beginTransaction();
				  } catch (ConnectionException e3){
					  
				  }
		  System.out.println(libs.length);
		for(int i=0; i<libs.length; i++)
		{
			// For example, MAX(COD_LIB) of 3 and libs {"a","b"} give rows (4,'a') and (5,'b').
			cont++;
			statement = "INSERT INTO LIB (COD_LIB, DESC_LIB) VALUES (" +
						""+cont+", '"+escapeSql(libs[i])+"')";
			   try
				{
					databaseConnection.insert(statement);
				}
				catch (DatabaseException e)
				{
					// A failed row is rolled back and the loop continues; the counter has already
					// moved on, so that code is left unused.
					System.out.println("Nao inseriu -> "+libs[i]);
					e.printStackTrace();
						 try
						 {
							 databaseConnection.rollbackTransaction();
						 }
						 catch (ConnectionException e1)
						 {
						 }
					  }
					  catch (InsertException e)
					  {
						  System.out.println("Nao inseriu -> "+libs[i]);
						  e.printStackTrace();
						  try
						  {
							  databaseConnection.rollbackTransaction();
						  } catch (ConnectionException e2)
						  {
						  }
				}
		}
		
		 
		 try
		{
			// A failed commit is followed by a rollback attempt, whose own failure is ignored.
			databaseConnection.commitTransaction();
		}
		 catch (ConnectionException e)
		 {
			 try
						  {
							  databaseConnection.rollbackTransaction();
						  } catch (ConnectionException e2)
						  {
						  }
		 }
		
	}
	
	
	
	//insere os pacotes de uma lib no banco
	public void insertPackages(Hashtable packages)
	{
		String statement = "";
		
		// packages maps a library description to a String[] of package names. Each library's code
		// is looked up by description, then its packages are numbered on from MAX(COD_PACKAGE).
		Enumeration enumeration = packages.keys();
		
		
		System.out.println("Searching last package code");
		
		int cont = getCodLastPackage();
		
		System.out.println("Code found -> "+cont);
		
		while(enumeration.hasMoreElements()){
			String lib = (String)enumeration.nextElement();
			System.out.println("LIB --> "+lib);
			
			
			String[] packs = (String[])packages.get(lib);
			
			int codLib =  getCodLib(lib);
			
			System.out.println("NUMERO DA LIB --> "+codLib);
		
		for(int i=0; i<(packs).length;i++){
			// The counter runs across all libraries: with a maximum of 10, lib A with two packages
			// and lib B with one give codes 11, 12 and 13, in enumeration order.
			cont++;
			statement = "INSERT INTO PACKAGE (COD_PACKAGE, DESC_PACKAGE, COD_LIB) VALUES (" +
						""+cont+", '"+escapeSql(packs[i])+"', "+codLib+")";
			
			System.out.println("Statement -> "+statement);

			 try { 
					   databaseConnection.beginTransaction();
						  } catch (ConnectionException e3){
					  }
					  try
					{
						databaseConnection.insert(statement);
					}
					catch (DatabaseException e)
					{
						e.printStackTrace();
						  
							 try
							 {
								 databaseConnection.rollbackTransaction();
							 }
							 catch (ConnectionException e1)
							 {
							 }
						  }
						  catch (InsertException e)
						  {
							  e.printStackTrace();
							  try
							  {
								  databaseConnection.rollbackTransaction();
								  databaseConnection.disconnect();
							  } catch (ConnectionException e2)
							  {
							  }
						  }
						  try
						{
							databaseConnection.commitTransaction();
						}
						catch (ConnectionException e)
						{
						}
				}
		}
	}



	//devolve codigo e descricao das classes (prefixada pelo pacote), opcionalmente entre dois codigos
	public Vector getClasses(String lowerBound, String upperBound)
	{
		String statement = "";
		Vector listClasses = new Vector();
		statement = "SELECT DISTINCT C.COD_CLASS, C.DESC_CLASS, P.DESC_PACKAGE, P.COD_PACKAGE " +
					"FROM CLASS C, PACKAGE P "+
					"WHERE C.COD_PACKAGE = P.COD_PACKAGE";
		ResultSet result = null;
		// Bounds are exclusive, and each is applied only when non-blank; trim means neither may be
		// null. For example, lower "10" and upper "20" select codes 11 to 19, and two blanks
		// select every class.
		if(!(upperBound.trim()).equals("")){
			statement = statement + 
						" AND C.COD_CLASS < "+sqlNumber(upperBound);
		}
		if(!(lowerBound.trim()).equals("")){
			statement = statement + 
						" AND C.COD_CLASS > "+sqlNumber(lowerBound);
		}
		statement = statement +
					" ORDER BY P.DESC_PACKAGE";
				
		try { 
			databaseConnection.beginTransaction(); } catch (ConnectionException e2){

		   }
		 try
		{
			result = databaseConnection.select(statement);
		}
		catch (DatabaseException e)
		{
			e.printStackTrace();
			try
			{
				databaseConnection.rollbackTransaction();
			}
			catch (ConnectionException e1)
			{
			}
		}
		
		// The outer catch covers an SQLException from wasNull; the inner one covers reading the
		// rows.
		try
			{
				if(result != null && !result.wasNull())
				{
					try{		
						  while(result.next()){
						  	// Each row becomes {classCode, "package.class", packageName,
						  	// packageCode}; package util with class List gives list[1] =
						  	// "util.List".
						  	String[] list = new String[4];
						  	list[0] = result.getString("COD_CLASS");
						  	list[1] = result.getString("DESC_CLASS");
						  	list[2] = result.getString("DESC_PACKAGE");
						  	list[3] = result.getString("COD_PACKAGE");
						  	list[1] = (list[2]+"."+list[1]);
							listClasses.add(list);
						  }
					   }
					catch (SQLException e)
					{
									e.printStackTrace();
									try
									{
										databaseConnection.rollbackTransaction();
									}
									catch (ConnectionException e1)
									{
									}
					}
				}
		 } catch (SQLException e1)
			{
				e1.printStackTrace();
			}
		 	
		
		try { 
			databaseConnection.commitTransaction(); } catch (ConnectionException e1){
		   }

		// Prints how many classes were read, then commits and returns them.
		System.out.println(listClasses.size());
		return listClasses;
	}
		
	//recupera da base de dados as lib (descLib e codLib)
	public Vector getLibs()
	{
		String statement = "";
		Vector listaLibs = new Vector();
		// Each element is {libCode, libDescription}, sorted by description.
		statement = "SELECT DISTINCT COD_LIB, DESC_LIB FROM LIB ORDER BY DESC_LIB";
		ResultSet result = null;
		try { 
			databaseConnection.beginTransaction(); } catch (ConnectionException e2){

		   }
		 try
		{
			result = databaseConnection.select(statement);
		}
		catch (DatabaseException e)
		{
			e.printStackTrace();
			try
			{
				databaseConnection.rollbackTransaction();
			}
			catch (ConnectionException e1)
			{
			}
		}
		
		try
			{
				if(result != null && !result.wasNull())
				{
					try{		
						  while(result.next()){
							  String[] list = new String[2];
							  	list[0] = result.getString("COD_LIB");
							  	list[1] = result.getString("DESC_LIB");
							  	listaLibs.add(list);
							  }
						   }
						catch (SQLException e)
						{
							e.printStackTrace();
							try
							{
								databaseConnection.rollbackTransaction();
							}
							catch (ConnectionException e1)
							{
							}
						}
					 
				}
		 } catch (SQLException e1)
			{
				e1.printStackTrace();
			}
		 	
		
		try { 
			databaseConnection.commitTransaction(); } catch (ConnectionException e1){
		   }

		return listaLibs;
	}
	
	//recupera da base de dados os pacotes (codPackage, descPackage, codLib)
	public Vector getPacotes()
	{
		String statement = "";
		Vector listaPacotes = new Vector();
		// Each element is {packageCode, packageDescription, libCode}, sorted by package
		// description; codes stay strings as getString returns them.
		statement = "SELECT DISTINCT COD_PACKAGE, DESC_PACKAGE, COD_LIB FROM PACKAGE ORDER BY DESC_PACKAGE";
		ResultSet result = null;
		try { 
			databaseConnection.beginTransaction(); } catch (ConnectionException e2){

		   }
		 try
		{
			result = databaseConnection.select(statement);
		}
		catch (DatabaseException e)
		{
			e.printStackTrace();
			try
			{
				databaseConnection.rollbackTransaction();
			}
			catch (ConnectionException e1)
			{
			}
		}
		
		try
			{
				if(result != null && !result.wasNull())
				{
					try{		
						  while(result.next()){
						  	String[] list = new String[3];
						  	list[0] = result.getString("COD_PACKAGE");
						  	list[1] = result.getString("DESC_PACKAGE");
						  	list[2] = result.getString("COD_LIB");
							listaPacotes.add(list);
						  }
					   }
					catch (SQLException e)
					{
									e.printStackTrace();
									try
									{
										databaseConnection.rollbackTransaction();
									}
									catch (ConnectionException e1)
									{
									}
					}
				}
		 } catch (SQLException e1)
			{
				e1.printStackTrace();
			}
		 	
		
		try { 
			databaseConnection.commitTransaction(); } catch (ConnectionException e1){
		   }

		return listaPacotes;
	}

	//recupera as dependencias de uma lib
	//option == 0 - classes
	//option == 1 - libs
	//option == 2 - pacotes
	public Vector getDependenciasLib(String codLib, int option)
	{
		ResultSet result = null;
		String statementF = "";
		String text = "";

		// Joins from the library to its packages P and classes C, through dependency rows D, to
		// each depended-on class C1 and its package P1 and library L1. DISTINCT drops repeats when
		// several source classes point at the same target.
		statementF = "FROM LIB AS L, LIB AS L1, PACKAGE AS P, PACKAGE AS P1, CLASS AS C, CLASS AS C1, DEPENDENCYCLASS AS D " +
					 "WHERE L.CODLIB = "+sqlNumber(codLib)+" AND L.CODLIB = P.CODLIB AND " +
					 "P.CODPACKAGE = C.CODPACKAGE AND C.CODCLASS = D.CODCLASS AND " +
					 "C1.CODCLASS = D.CODDEPENDENCY AND C1.CODPACKAGE = P1.CODPACKAGE AND " +
					 "P1.CODLIB = L1.CODLIB";

		// The option picks which target-side columns are selected. Any other option leaves text
		// empty and the second switch reads no rows, so the returned Vector is empty.
		switch(option)
		{
			case 0:
				//classes
				text = "SELECT DISTINCT P1.DESCPACKAGE, C1.DESCCLASS "+statementF;
				break;
			case 1:
				//libs
				text = "SELECT DISTINCT L1.DESCLIB "+statementF;
				break;
			case 2:
				//packages
				text = "SELECT DISTINCT P1.DESCPACKAGE "+statementF;
				break;
		}
		
		try { 
			databaseConnection.beginTransaction(); } catch (ConnectionException e2){

		   }
		 try
		{
			result = databaseConnection.select(text);
		}
		catch (DatabaseException e)
		{
			e.printStackTrace();
			try
			{
				databaseConnection.rollbackTransaction();
			}
			catch (ConnectionException e1)
			{
			}
		}

		Vector dependencies = new Vector();
		
		if(result != null)
		{
			try{		
				  switch(option)
				  {
					  case 0:
						  //classes
						  while(result.next()){
							  // Class dependencies come back joined as "package.class", for
							  // example "util.List", the same form getClasses builds.
							  String descClass = result.getString("DESCPACKAGE")+"."+(result.getString("DESCCLASS"));
							  dependencies.add(descClass);
						  }
						  break;
					  case 1:
						  //libs
						  while(result.next()){
							  String descLib = result.getString("DESCLIB");
							  dependencies.add(descLib);
						  }
						  break;
					  case 2:
						  //packages
						  while(result.next()){
							  String descPackage = result.getString("DESCPACKAGE");
							  dependencies.add(descPackage);
						  }
						  break;
				  }
				
			   }
			catch (SQLException e)
			{
				e.printStackTrace();
				try
				{
					databaseConnection.rollbackTransaction();
				}
				catch (ConnectionException e1)
				{
				}
			}
		}
		 	
		try { 
			databaseConnection.commitTransaction(); } catch (ConnectionException e1){
		}
		
		// Empty when the select failed, since result then stays null.
		return dependencies;
	}

	//recupera da base de dados os tipos de entidade (codEntidade, descEntidade)
	public Vector getTiposEntidades()
	{
		String statement = "";
		Vector listaEntidades = new Vector();
		// Each element is {entityCode, entityDescription}, ordered by description.
		statement = "SELECT COD_ENTIDADE, DESC_ENTIDADE FROM TIPO_ENTIDADE ORDER BY DESC_ENTIDADE";
		ResultSet result = null;
		try { 
			databaseConnection.beginTransaction(); } catch (ConnectionException e2){

		   }
		 try
		{
			result = databaseConnection.select(statement);
		}
		catch (DatabaseException e)
		{
			e.printStackTrace();
			try
			{
				databaseConnection.rollbackTransaction();
			}
			catch (ConnectionException e1)
			{
			}
		}
		
		try
			{
				if(result != null && !result.wasNull())
				{
					try{		
						  while(result.next()){
						  	String[] list = new String[2];
						  	list[0] = result.getString("COD_ENTIDADE");
						  	list[1] = result.getString("DESC_ENTIDADE");
							listaEntidades.add(list);
						  }
					   }
					catch (SQLException e)
					{
									e.printStackTrace();
									try
									{
										databaseConnection.rollbackTransaction();
									}
									catch (ConnectionException e1)
									{
									}
					}
				}
		 } catch (SQLException e1)
			{
				e1.printStackTrace();
			}
		 	
		
		try { 
			databaseConnection.commitTransaction(); } catch (ConnectionException e1){
		   }

		return listaEntidades;
	}

	//recupera as dependencias de uma classe
	//option == 0 - classes
	//option == 1 - libs
	//option == 2 - pacotes
	public Vector getDependenciasClasses(String codClasse, String codPacote, int option)
	{
		ResultSet result = null;
		String statementF = "";
		String text = "";

		// Same join as getDependenciasLib, but the source side is pinned to one class code and one
		// package code. Both must match the same row, so a class code paired with another
		// package's code gives no rows.
		statementF = "FROM LIB AS L, LIB AS L1, PACKAGE AS P, PACKAGE AS P1, CLASS AS C, CLASS AS C1, DEPENDENCYCLASS AS D " +
					 "WHERE L.CODLIB = P.CODLIB AND P.CODPACKAGE = C.CODPACKAGE AND C.CODCLASS = D.CODCLASS AND " +
					 "C.CODCLASS = "+sqlNumber(codClasse)+" AND P.CODPACKAGE = "+sqlNumber(codPacote)+" AND " +
					 "C1.CODCLASS = D.CODDEPENDENCY AND C1.CODPACKAGE = P1.CODPACKAGE AND " +
					 "P1.CODLIB = L1.CODLIB";

		switch(option)
		{
			case 0:
				//classes
				text = "SELECT DISTINCT P1.DESCPACKAGE, C1.DESCCLASS "+statementF;
				break;
			case 1:
				//libs
				text = "SELECT DISTINCT L1.DESCLIB "+statementF;
				break;
			case 2:
				//packages
				text = "SELECT DISTINCT P1.DESCPACKAGE "+statementF;
				break;
		}
		
		try { 
			databaseConnection.beginTransaction(); } catch (ConnectionException e2){

		   }
		 try
		{
			result = databaseConnection.select(text);
		}
		catch (DatabaseException e)
		{
			e.printStackTrace();
			try
			{
				databaseConnection.rollbackTransaction();
			}
			catch (ConnectionException e1)
			{
			}
		}

		Vector dependencies = new Vector();
		
		if(result != null)
		{
			try{		
				  switch(option)
				  {
					  case 0:
						  //classes
						  while(result.next()){
							  // Results are plain strings, not arrays: "package.class" for option
							  // 0 and descriptions otherwise.
							  String descClass = result.getString("DESCPACKAGE")+"."+(result.getString("DESCCLASS"));
							  dependencies.add(descClass);
						  }
						  break;
					  case 1:
						  //libs
						  while(result.next()){
							  String descLib = result.getString("DESCLIB");
							  dependencies.add(descLib);
						  }
						  break;
					  case 2:
						  //packages
						  while(result.next()){
							  String descPackage = result.getString("DESCPACKAGE");
							  dependencies.add(descPackage);
						  }
						  break;
				  }
				
			   }
			catch (SQLException e)
			{
				e.printStackTrace();
				try
				{
					databaseConnection.rollbackTransaction();
				}
				catch (ConnectionException e1)
				{
				}
			}
		}
		 	
		try { 
			databaseConnection.commitTransaction(); } catch (ConnectionException e1){
		}
		
		// Empty for an unknown option or a failed select; otherwise one string per distinct target
		// row.
		return dependencies;
	}


	//recupera as dependencias de um pacote
	//option == 0 - classes
	//option == 1 - libs
	//option == 2 - pacotes
	public Vector getDependenciasPacotes(String codPacote, int option)
	{
		ResultSet result = null;
		String statementF = "";
		String text = "";

		// Same join again, with the source side pinned to every class of one package; a
		// non-numeric code becomes NULL and matches nothing.
		statementF = "FROM LIB AS L, LIB AS L1, PACKAGE AS P, PACKAGE AS P1, CLASS AS C, CLASS AS C1, DEPENDENCYCLASS AS D " +
					 "WHERE L.CODLIB = P.CODLIB AND P.CODPACKAGE = "+sqlNumber(codPacote)+" AND " +
					 "P.CODPACKAGE = C.CODPACKAGE AND C.CODCLASS = D.CODCLASS AND " +
					 "C1.CODCLASS = D.CODDEPENDENCY AND C1.CODPACKAGE = P1.CODPACKAGE AND " +
					 "P1.CODLIB = L1.CODLIB";

		switch(option)
		{
			case 0:
				//classes
				text = "SELECT DISTINCT P1.DESCPACKAGE, C1.DESCCLASS "+statementF;
				break;
			case 1:
				//libs
				text = "SELECT DISTINCT L1.DESCLIB "+statementF;
				break;
			case 2:
				//packages
				text = "SELECT DISTINCT P1.DESCPACKAGE "+statementF;
				break;
		}
		
		try { 
			databaseConnection.beginTransaction(); } catch (ConnectionException e2){

		   }
		 try
		{
			result = databaseConnection.select(text);
		}
		catch (DatabaseException e)
		{
			e.printStackTrace();
			try
			{
				databaseConnection.rollbackTransaction();
			}
			catch (ConnectionException e1)
			{
			}
		}

		Vector dependencies = new Vector();
		
		if(result != null)
		{
			try{		
				  switch(option)
				  {
					  case 0:
						  //classes
						  while(result.next()){
							  // Distinct targets reached from any class in the package, each as
							  // "package.class".
							  String descClass = result.getString("DESCPACKAGE")+"."+(result.getString("DESCCLASS"));
							  dependencies.add(descClass);
						  }
						  break;
					  case 1:
						  //libs
						  while(result.next()){
							  String descLib = result.getString("DESCLIB");
							  dependencies.add(descLib);
						  }
						  break;
					  case 2:
						  //packages
						  while(result.next()){
							  String descPackage = result.getString("DESCPACKAGE");
							  dependencies.add(descPackage);
						  }
						  break;
				  }
				
			   }
			catch (SQLException e)
			{
				e.printStackTrace();
				try
				{
					databaseConnection.rollbackTransaction();
				}
				catch (ConnectionException e1)
				{
				}
			}
		}
		 	
		try { 
			databaseConnection.commitTransaction(); } catch (ConnectionException e1){
		}
		
		// Empty when the select failed, since result then stays null.
		return dependencies;
	}

}
