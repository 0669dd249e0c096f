/*
 * Prints how many elements a named root of an object database holds. It joins a session, opens the
 * database, begins a transaction, fetches the root, prints the size when it is one of three known
 * collection types, then commits, closes the database and terminates the session.
 */
package com.fensaro.services.dal.util;

import com.odi.Database;
import com.odi.DatabaseNotFoundException;
import com.odi.DatabaseRootNotFoundException;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.OSTreeMapString;
import com.odi.util.OSTreeSet;
import com.odi.util.OSVector;

import java.util.Properties;

public class DBSize {

	public static void  main(String[] args){

	  // Both the database name and the root name are required.
	  if( args.length < 2 ){
		System.out.println( "paramteros devem ser informados: <dbName> <rootName>" );
		System.exit(0);
	  }
	  
	  String dbName = args[0];    // Name of the database to access
	  String rootName = args[1];  // Name of the root to be measured
	  Database db = null;
	  Object root = null;
	  Properties props = new Properties();
	  Session session = Session.create(null,null) ;
	  session.join();

	  //--------------------------------------------------- 
	  // Open the database in read-only mode so we don't
	  // accidentally change the database.
	  //---------------------------------------------------
	  try {
		db = Database.open(dbName, 6);
	  } catch (DatabaseNotFoundException e) {
		System.out.println("Database \"" + dbName + "\" not found.");
		// A missing database or root prints a message and exits with status 0, the same status as
		// a normal run.
		System.exit(0);
	  }

	  //--------------------------------------------------
	  // Display the number of elements in the root.
	  //--------------------------------------------------
	  Transaction.begin(6);
	  try {
		root = db.getRoot( rootName );
	  } 
	  catch(DatabaseRootNotFoundException e) { 
	        System.out.println("Root \"" + rootName + "\" not found"); 
	        System.exit(0);
	  }
	  
	  // The types are tested in this order, and any other root type prints a message instead of a
	  // size.
	  if ( root instanceof OSTreeSet )
	    System.out.println("Database size = " + ((OSTreeSet) root).size() );
	  else
	  	if ( root instanceof OSTreeMapString )
		    System.out.println("Database size = " + ((OSTreeMapString) root).size() );
	  	else
	  		if ( root instanceof OSVector )
			    System.out.println("Database size = " + ((OSVector) root).size() );
	  		else
	  			System.out.println("Root found but type not recognized." );
	  
	  // Ends the transaction before the database is closed and the session terminated.
	  Transaction.current().commit();
	  db.close();
	  session.terminate();

	} // main
}
