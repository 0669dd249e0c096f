package com.fensaro.services.dal.util;

import com.odi.Database;
import com.odi.DatabaseNotFoundException;
import com.odi.DatabaseRootNotFoundException;
import com.odi.Session;
import com.odi.Transaction;

public class DBClear {

	public static void  main(String[] args){

	  if( args.length < 2 ){
		System.out.println( "Parametros necessarios: <dbName> <rootName>" );
		System.exit(0);
	  }
	  
	  String dbName = args[0];    // Name of the database to access
	  String rootName = args[1];  // Name of the root to be destroyed
	  Database db = null;
	  Session session = Session.create(null,null) ;
	  session.join();

	  try {
		// Opened with the same mode value that the later Transaction.begin uses.
		db = Database.open(dbName, 7);
	  } catch (DatabaseNotFoundException e) {
		System.out.println("Database \"" + dbName + "\" not found.");
		System.exit(0);
	  }

	  //--------------------------------------------------------------------
	  // Destroy the root. Then close the database and terminate the session.
	  //--------------------------------------------------------------------
	  Transaction.begin(7);
	  try {
		// Looking the root up first turns a missing root into the "not found" message before
		// anything is destroyed.
		db.getRoot( rootName );
		db.destroyRoot(rootName );
	  } 
	  catch(DatabaseRootNotFoundException e) { 
	        System.out.println("Root \"" + rootName + "\" not found"); 
	        System.exit(0);
	  }

	  Transaction.current().commit();
	  db.close();
	  // Any exit on the error paths above ends the process without committing or terminating the
	  // session.
	  session.terminate();

	} // main
}
