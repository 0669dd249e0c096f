/*
 * Copies the named roots of the product object database into a file of serialized Java objects,
 * and loads such a file into another database. Export opens the source database at the
 * CADConfigBdProdutos "url" path plus ".odb", skips seven listed roots, and writes every other
 * root as a name-then-object pair. Import reads those pairs until end of file and creates or
 * replaces each root in a destination database named after the url's last path segment. Both
 * directions join a fresh session and run inside one transaction, and each instance caches the
 * database it opens in a field. main picks the direction from its first argument and uses a fixed
 * file path.
 */
package com.fensaro.services.dal.util;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootAlreadyExistsException;
import com.odi.DatabaseRootEnumeration;
import com.odi.ObjectStore;
import com.odi.Session;
import com.odi.Transaction;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ClonadorBaseProdutosRootsPerifericos {
	/**
	 * Source database, opened or created on first use by getDatabaseFonte and then reused.
	 */
	private Database database;
	/**
	 * Destination database; once set, getDatabaseDestino returns it whatever name is passed later.
	 */
	private Database databaseDest;
	public static void main(String[] args) {
		try{
			ClonadorBaseProdutosRootsPerifericos teste = new ClonadorBaseProdutosRootsPerifericos();
			// With no arguments args[0] throws, and the catch below prints the stack trace.
			if(args[0].equalsIgnoreCase("exporta")){
				teste.clonaDatabaseRootsInFile("C:\\p2k\\sp\\backup\\baseProd.dat");
			} else {
				// Any first argument other than "exporta" imports that file into a database under
				// the backup directory.
				teste.getRootsFromFileToDatabase("C:\\p2k\\sp\\backup\\baseProd.dat", new File("C:\\p2k\\sp\\backup\\"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the transaction that commitTransaction later ends through Transaction.current(), so
	 * callers must have joined a session first.
	 */
	private void beginTransaction(){
        Transaction.begin(7);
	}
	
	public void clonaDatabaseRootsInFile(String nomeArquivo) throws Exception{
		Session session = null;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try{
			// The session is created and joined before any database or transaction call; the
			// finally block leaves and terminates it.
			session = Session.create(null, null);
			session.join();			
			String nomeBanco = CADConfigBdProdutos.getDescricao("url").substring(CADConfigBdProdutos.getDescricao("url").lastIndexOf("\\")+1);
			Database databaseFonte = getDatabaseFonte();
			
			this.beginTransaction();
			
			DatabaseRootEnumeration dbaseRootEnum = databaseFonte.getRoots();
			File fileTemp = new File(nomeArquivo);
			
			System.out.println(new StringBuffer("ClonadorBaseProdutosRoots::clonaDatabaseRoots()::fileTemp.getParentFile() -> ").append(fileTemp.getParentFile().getName()));
			
			// Throws only when the file is absent, mkdirs returns false and createNewFile also
			// fails; when mkdirs succeeds the file is created by the FileOutputStream below.
			if(!fileTemp.exists() && 	!fileTemp.getParentFile().mkdirs() && !fileTemp.createNewFile()){
				throw new FileNotFoundException("BL015");
			}
			fos = new FileOutputStream(fileTemp);
			// The object stream writes its header at the start of the file, where the
			// ObjectInputStream in getRootsFromFileToDatabase expects it.
			oos = new ObjectOutputStream(fos);
			DataOutputStream dos = new DataOutputStream(fos);
			
			int totalFilesExported = 0;
			long ti = System.currentTimeMillis();
			
			
			while (dbaseRootEnum.hasMoreElements()) {
				// The name test is case-insensitive, so any casing of the seven names is skipped.
				String nomeRootCorrente = dbaseRootEnum.nextName();
				// these roots are not exported here
				if(nomeRootCorrente.equalsIgnoreCase("produtosEP") ||
						nomeRootCorrente.equalsIgnoreCase("produtosComponente") ||
						nomeRootCorrente.equalsIgnoreCase("mercadologicos") ||
						nomeRootCorrente.equalsIgnoreCase("codmercadologicos") || 
						nomeRootCorrente.equalsIgnoreCase("niveisMercadologicos") || 
						nomeRootCorrente.equalsIgnoreCase("codigosAut") ||
						nomeRootCorrente.equalsIgnoreCase("codprodutosEP")) {
					continue;
				}
				
				
				CSIDebug.println(new StringBuffer("ClonadorBaseProdutosRoots::clonaDatabaseRoots()::nomeRootCorrente: ").append(nomeRootCorrente).toString());
				Object root = databaseFonte.getRoot(nomeRootCorrente);				
				// Fetches the object graph reachable from the root so writeObject can serialize
				// all of it.
				ObjectStore.deepFetch(root);
				
				CSIDebug.println("ClonadorBaseProdutosRoots::clonaDatabaseRoots()::oos.writeObject()");
				// Name first, object second; the import reads each pair in this order.
				oos.writeObject(nomeRootCorrente);
				oos.writeObject(root);
				CSIDebug.println("ClonadorBaseProdutosRoots::clonaDatabaseRoots()::oos.flush()");
				oos.flush();
				// Counts exported roots, not files.
				totalFilesExported++;
			}
			long tf = System.currentTimeMillis();
			CSIDebug.println(new StringBuffer("ClonadorBaseProdutosRoots::clonaDatabaseRoots()::totalFilesExported: ").append(totalFilesExported).append(" TEMPO: ").append((tf-ti)).toString());
			// Commits only when every root was written; on an exception the finally block still
			// closes the streams and ends the session.
			this.commitTransaction();
		}
		finally{
			if(fos != null){
				fos.close();
			}
			if(oos != null){
				oos.close();
			}
			Session.leave();
			session.terminate();
		}
	}

	/**
	 * Commits the current transaction before closing the database, then terminates the global
	 * session.
	 */
	private void closeDatabase(Database database){
		Transaction.current().commit();		
		database.close();
		Session.getGlobal().terminate();
	}
	private void commitTransaction(){
		Transaction.current().commit();
	}

	
	/**
	 * Adds ".odb" to localName, opening the file if it exists and creating it otherwise.
	 */
	private Database getDatabaseDestino(String localName){
		if(this.databaseDest == null){
			System.out.println(new StringBuffer("ClonadorBaseProdutos::getDatabaseDestino(").append(localName).append(")"));
			File f = new File(new StringBuffer(String.valueOf(localName)).append(".odb").toString());
			System.out.println(new StringBuffer("ClonadorBaseProdutos::getDatabaseDestino()::f.exists(): ").append(f.exists()));
			if(f.exists()){
				this.databaseDest = Database.open(new StringBuffer(String.valueOf(localName)).append(".odb").toString(), 7);	
			} else {
				this.databaseDest = Database.create(new StringBuffer(String.valueOf(localName)).append(".odb").toString(), 438);
			}
		}
		return this.databaseDest;
	}
	
	/**
	 * Same open-or-create rule as getDatabaseDestino, using the configured url.
	 */
	private Database getDatabaseFonte(){
		try{
			if(this.database == null){
				File f = new File(new StringBuffer(String.valueOf(CADConfigBdProdutos.getDescricao("url"))).append(".odb").toString());
				if(f.exists()){
					this.database = Database.open(new StringBuffer(String.valueOf(CADConfigBdProdutos.getDescricao("url"))).append(".odb").toString(), 7);	
				} else {
					this.database = Database.create(new StringBuffer(String.valueOf(CADConfigBdProdutos.getDescricao("url"))).append(".odb").toString(), 438);
				}
			}
		}catch(ExcecaoObjetoInexistente e){
			CSIDebug.println(e);
			// A failed config lookup becomes an Error, so callers need not declare it.
			throw new Error("Erro obtendo database");			
		}
		return this.database;
	}
	
	public void getRootsFromFileToDatabase(String nomeArquivo, File destino) throws Exception{
		Session session = null;
		try{
			session = Session.create(null, null);
			session.join();			
			// Keeps the text after the last backslash, e.g. url "C:\dados\produtos" gives
			// "produtos" and a destination of "C:\p2k\sp\backup\produtos.odb"; with no backslash
			// lastIndexOf is -1 and the whole url is kept.
			String nomeBanco = CADConfigBdProdutos.getDescricao("url").substring(CADConfigBdProdutos.getDescricao("url").lastIndexOf("\\")+1);
			Database databaseDest = this.getDatabaseDestino(new StringBuffer(destino.getPath()).append("\\").append(nomeBanco).toString());
			
			this.beginTransaction();
			
			File fileTemp = new File(nomeArquivo);
			FileInputStream fis = new FileInputStream(fileTemp);
			ObjectInputStream ois = new ObjectInputStream(fis);
			Object nomeRoot;
			try{
				// readObject gives null only for a written null; the normal end is the
				// EOFException caught below.
				while ((nomeRoot = ois.readObject()) != null) {
					CSIDebug.println(new StringBuffer("ClonadorBaseProdutosRoots::clonaDatabaseRoots()::nomeRoot: ").append(nomeRoot).toString());
					Object root = ois.readObject();
					CSIDebug.println(new StringBuffer("ClonadorBaseProdutosRoots::clonaDatabaseRoots()::root.getClass().getName(): ").append(root.getClass().getName()).toString());
					try{
						// createRoot fails when the name exists, and setRoot then replaces that
						// root's value.
						databaseDest.createRoot((String)nomeRoot,root);
					}catch(DatabaseRootAlreadyExistsException e){
						databaseDest.setRoot((String)nomeRoot,root);
					}
				}
			}catch(EOFException e){
				/* 
				 * Nao faz nada porque essa excecao eh lancada apenas
				 * qdo termina o arquivo a ser lido.
				 */
			}finally{
				// Also runs when a read fails with another exception, so roots stored up to then
				// are still committed.
				if(fis != null){
					fis.close();
				}
				if(ois != null){
					ois.close();
				}
				this.commitTransaction();
				databaseDest.close();
			}
		}
		finally{
			Session.leave();
			session.terminate();
			
		}
	}	
}
