/*
 * Copies the layouts stored under the root "layoutSDI" to and from a serialized file. getDatabase
 * lazily creates the global session, opens or creates the database, begins a transaction and keeps
 * that transaction open. For export, getLayouts deep-fetches each vector element into a plain
 * Vector, which is written with ObjectOutputStream. For import, a Vector is read back, wrapped in
 * a new OSVector and stored as the root by setLayouts. Both paths finish with closeDatabase.
 */
package com.fensaro.services.dal.util;

import com.fensaro.info.constantes.CADConfigBdLayoutSDI;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.OSVector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Serializa um banco de dados para um arquivo e permite ler um arquivo que deve
 * conter a serialização de uma base de dados.
 */
public class SerializaBancoLayout
{
	/**
	 * Null until the first getDatabase call; then it is shared by every method of the instance.
	 */
	private com.odi.Database database;

	  
	/**
	 * Relies on the transaction begun in getDatabase being current, so it must follow at least one
	 * getDatabase call.
	 */
	public void closeDatabase()
	{
		Transaction.current().commit();
		getDatabase().close();
		Session.getGlobal().terminate();
	}

	public void exportaBase(String filename)
	{
		try
		{
			Vector layouts = getLayouts();
			System.out.println("Incluindo: "+layouts.size()+" layouts.");
			FileOutputStream fileOutputStream = new FileOutputStream(filename);
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
			objectOutputStream.writeObject(layouts);
			objectOutputStream.close();
			fileOutputStream.close();
			// Runs only when the write succeeded; an IOException skips it.
			this.closeDatabase();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	public com.odi.Database getDatabase()
	{
		try
		{
			// Only the first call creates the session and begins the transaction; later calls
			// return the same database.
			if (database == null)
			{
				Session.createGlobal(null, null);
				File f = new File(CADConfigBdLayoutSDI.getDescricao("url")+".odb");
				// A missing file is created rather than opened, so importing into an absent base
				// still works.
				if(f.exists())
				  database = com.odi.Database.open(CADConfigBdLayoutSDI.getDescricao("url")+".odb", 7);
				else
					database = Database.create(CADConfigBdLayoutSDI.getDescricao("url")+".odb", 0666 );

				com.odi.Transaction.begin(7);
			}

		}
		catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente ex)
		{
			// The exception is logged and then rethrown as an Error, which stops the caller.
			CSIDebug.println(ex);
			throw new Error("Erro obtendo database");
		}

		return database;
	}

	public Vector getLayouts()
	{
		// The root must exist and be an OSVector; otherwise the cast or getRoot fails.
		OSVector vetor = (OSVector) this.getDatabase().getRoot("layoutSDI");
		Vector res = new Vector();
		  
		for (int i = 0; i < vetor.size(); i++)
		{
			Object retorno = (Object) vetor.elementAt(i);
			// Loads the element's referenced objects so the whole graph can be serialized from the
			// plain Vector.
			com.odi.ObjectStore.deepFetch(retorno);
			System.out.println("Processando layout["+(i+1)+"] = "+retorno); 
			res.add(retorno);
		}
		return res;
	}
	
	/**
	 * Importa os layouts de um arquivo serializado.
	 */
	public void importaBase(String filename)
	{
		try
		{
			System.out.println("Importando layouts...");
			FileInputStream fileInputStream = new FileInputStream(filename);
			ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
			// The file must hold a Vector, as written by exportaBase.
			Vector layouts = (Vector) objectInputStream.readObject();
			objectInputStream.close();
			fileInputStream.close();
			this.setLayouts(layouts);
			this.closeDatabase();
			System.out.println("Layouts importados!");
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * @param args
	 * Um único parâmetro com a opção: I para importar ou E para exportar.
	 */
	public static void main(String[] args)
	{
		try
		{
			if (args.length != 1)
			{
				System.out.println("Para Utilizar: java com.fensaro.services.dal.util.SerializaBancoLayout <opcao>");
				System.out.println("Onde <opcao> pode ser: I ou E.");
				System.out.println("I - Importar a base de layouts de um arquivo serializado.");
				System.out.println("E - Exportar a base de layouts para arquivo serializado.");
			}else 
			{ 
				SerializaBancoLayout aux = new SerializaBancoLayout();
				if (args[0].equalsIgnoreCase("I"))
				{
				  // Both options use this fixed file name in the working directory.
				  aux.importaBase("baseLayoutsSerializada.dat");
				}else if (args[0].equalsIgnoreCase("E")){
				  aux.exportaBase("baseLayoutsSerializada.dat");
				}else
				{
					System.out.println("ERRO: Opcao Invalida!");
				}
			}
		}
			
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Exits with status 0 whatever the outcome, including after printed errors.
		System.exit(0);
	}

	/**
	 * Altera os layouts atuais pela coleção passada.
	 * @param elementos - Coleção de layouts que irão substituir a coleção atual.
	 */
	public void setLayouts(Vector elementos)
	{
		// The deserialized elements are copied into a fresh persistent vector, which is then
		// registered as the root.
		OSVector vetor = new OSVector();
		vetor.addAll(elementos);
		getDatabase().createRoot("layoutSDI",vetor);
	}
}
