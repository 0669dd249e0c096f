/*
 * Wraps one object database file and one named root for the schema-evolution tools.
 * iniciaSecaoComBanco creates the global session, begins a transaction with mode 7 and joins the
 * current thread; getDatabase then opens or creates the file; getRoot reads the named root;
 * finalizaSecao commits, closes and terminates the session. getRoot and finalizaSecao use the
 * database field, so getDatabase must be called before them.
 */
package com.fensaro.services.dal.util.evolucaoEsquema;

import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.Session;
import com.odi.Transaction;

import java.io.File;

public class ManuseiaBanco
{

	private Database database;
	private Object root;
	private String nomeBanco,nomeRoot;

	public ManuseiaBanco(String nomeArquivoBanco, String nomeDoRoot)
	{
		this.nomeBanco = nomeArquivoBanco;
		this.nomeRoot = nomeDoRoot;
	}

	public void finalizaSecao()
	{
		System.out.println("ManuseiaBanco == finalizaSecao - INICIO");
		Transaction.current().commit();
		database.close ();
		Session.getGlobal().terminate ();
	}

	public Database getDatabase()
	{
		// An existing file is opened with mode 7; otherwise the file is created with octal
		// permissions 0666, so the same call serves a first run and later runs.
		File f = new File(nomeBanco);
		if ( f.exists() )
		{
			database = Database.open (nomeBanco, 7);
		}
		else
		{
			// permissoes 0666
			database = Database.create (nomeBanco, 0666);
		}
		return database;
	}

	public String getNomeRoot()
	{
		return this.nomeRoot;
	}

	/**
	 * Obtem a root do banco pelo seu nome.
	 *
	 */
	public Object getRoot()
	{
		CSIDebug.println(" getRoot: nomeRoot: "+nomeRoot);
		root = (Object)database.getRoot(nomeRoot);
		return root;
	}

	public void iniciaSecaoComBanco()
	{
		System.out.println("ManuseiaBanco == iniciaSecaoComBanco - INICIO");
		Session.createGlobal(null, null);
		Transaction.begin(7);
		Session.getGlobal().join();
	}
}
