/*
 * Standalone command-line tool that adds indexes to the "transacoes" root set of the transactions
 * object database. main passes the command-line method names to adcionaIndices. That method
 * creates and joins a session, begins a transaction, opens the database file whose path comes from
 * CADBancoTransacoes, and adds one index per name on that root before committing. Any failure
 * aborts the transaction: a duplicate index only prints a message, while other errors are rethrown
 * as ExcecaoCADFatal.
 */
package com.fensaro.services.dal.contingenciaBCP;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.odi.Database;
import com.odi.DatabaseFormatException;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStoreException;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.TransactionInProgressException;
import com.odi.util.DuplicateIndexException;
import com.odi.util.OSTreeSet;

import java.io.File;
import java.util.Properties;

public class AdcionadorIndicesBDTransacoes{
	/**
	 * Transacao class object, loaded by name on first use and then reused for every later index in
	 * this call and in later calls.
	 */
	static Class cachedTransacaoClass;
	
	/**
	 * Each entry of indices is the name of a Transacao accessor method, as in the usage text
	 * printed by main; the commit happens only after the last name, and any exception aborts the
	 * transaction instead.
	 */
	public static void adcionaIndices(String indices [])
	throws ExcecaoCADFatal {
		Transaction tr = null;
		try{
			Session s = getNovaSessao();
			s.join();
			
			//inicia uma transacao
			tr = beginTransaction();
			System.out.println("adcionaIndices("+indices+")::PEGANDO ROOT");
			long t1 = System.currentTimeMillis();
			//pega banco de transacoes
			Database db = getDatabaseTransacoes();
			System.out.println("adcionaIndices()::VAI PEGAR ROOT");
			OSTreeSet rootGeral =  (OSTreeSet)db.getRoot("transacoes");
			
			String metodoIndice = null;
			System.out.println("adcionaIndices()::QTD INDICES A ADCIONAR: "+indices.length);
			for (int i = 0; i < indices.length; i++) {
				metodoIndice = indices[i];
				System.out.println("adcionaIndices()::ADCIONANDO INDICE ("+(i+1)+"): " + metodoIndice + " ...");
				Class c = cachedTransacaoClass;
				if (c == null) {
					try {
						c = Class.forName("com.fensaro.info.transacoes.Transacao");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					cachedTransacaoClass = c;
				}
				rootGeral.addIndex(c,metodoIndice, true, true); //Veja docs. DatabaseIndex
				System.out.println("adcionaIndices()::INDICE "+metodoIndice+" ADCIONADO");	
			}
			//comita transacao
			tr.commit();
			long t2 = System.currentTimeMillis();
			System.out.println("adcionaIndices():TEMPO TOTAL: "+(t2-t1)+" ms");
		}
		catch (DuplicateIndexException e) {
			tr.abort();
			System.out.println("adcionaIndices()::PROGRAMA ABORTADO -> INDICE JA EXISTENTE");
		}
		catch (DatabaseRootNotFoundException e) {
			tr.abort();
			throw new ExcecaoCADFatal(e);
		}
		catch (ClassCastException e) {
			tr.abort();
			throw new ExcecaoCADFatal(e);
		}
		catch (Exception e) {
			// Also reached when the .odb file does not exist, since getDatabaseTransacoes then
			// returns null and the getRoot call fails.
			tr.abort();
			throw new ExcecaoCADFatal(e);
		}
	}
	
	
	/**
	 * A transaction already in progress is reported as ExcecaoCADTransacaoEmAndamento, which
	 * adcionaIndices catches under Exception and wraps as fatal.
	 */
	private static Transaction beginTransaction() 
	throws ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento {
		try {
			Transaction tr = Transaction.begin(7);
			return tr;
		}catch (TransactionInProgressException e) {
			throw new ExcecaoCADTransacaoEmAndamento();
		} catch (ObjectStoreException e) {
			throw new ExcecaoCADFatal(e);
		}
	}	
	
	/**
	 * Returns the database opened from the CADBancoTransacoes URL plus ".odb", or null when that
	 * file is absent; an existing but read-only file fails with code DAL23, and a file in the
	 * wrong format with DAL24.
	 */
	private static Database getDatabaseTransacoes() throws ExcecaoCADFatal{
		Database db = null;
		//pega a url do banco de transacoes
		CADBancoTransacoes bancoTrans = new CADBancoTransacoes();
		String url = bancoTrans.getUrl();
		
		//verifica se o database das trnsacoes existe
		File transacoesODB = new File(url + ".odb");
		System.out.println("getDatabaseTransacoes()::transacoesODB: "+transacoesODB.getPath());
		if (transacoesODB.exists()) {
			if (!transacoesODB.canWrite())
				throw new ExcecaoCADFatal("DAL23");
			try {
				System.out.println("getDatabaseTransacoes()::ABRINDO DATABASE");
				db = Database.open(url + ".odb", 7);
				System.out.println("getDatabaseTransacoes()::DATABASE ABERTA");
			}catch (DatabaseFormatException e) {
				throw new ExcecaoCADFatal("DAL24",e);
			}catch (DatabaseRootNotFoundException e) {
				throw new ExcecaoCADFatal(e);
			}
		}
		return db;
	}
		
	
	/**
	 * Session.create gets a null first argument and the product and platform properties; any
	 * Throwable, including a missing library class, becomes ExcecaoCADFatal.
	 */
	private static Session getNovaSessao()
	throws ExcecaoCADFatal {
		//pega uma nova sessao do ODI
		System.out.println("getNovaSessao::INICIO");
		try {
			Properties props = new Properties();
			props.put("com.odi.product", "PSEPro");
			props.put("com.odi.platform", "Windows JDK");
			System.out.println("getNovaSessao::criando sessao");
			return Session.create(null, props);
		}catch (java.lang.NoClassDefFoundError e){
			throw new ExcecaoCADFatal(e);
		}catch (Throwable t) {
			throw new ExcecaoCADFatal(t);
		}
	}
	
	public static void main(String[] args) {
		if (args.length > 0){
			try {
				adcionaIndices(args);
			}
			catch(ExcecaoCADFatal e) {
				System.out.println("NAO FOI POSSIVEL ADCIONAR O INDICES POIS:");
				e.printStackTrace();
			}
		}
		else{
			System.out.println("DEVE SER PASSADO COMO PARAMETRO O NOME DO METOSO INDICE");
			System.out.println("EX.: java com.fensaro.services.dal.contingenciaBCP.AdcionadorIndicesBDTransacoes getLojaData()");
		}
		System.out.println("FIM DO PROGRAMA");
		// The JVM exits with status 1 on every path, after success as well as after an error or
		// missing arguments.
		System.exit(1);
	}
}
