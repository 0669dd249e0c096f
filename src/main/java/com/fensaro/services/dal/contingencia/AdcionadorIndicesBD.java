/*
 * A command-line tool that adds indexes to the root collection of one of two object databases, the
 * transaction base or the product base. main reads a base selector from the first argument and
 * index method names from the rest, sets one of two static flags, then calls adcionaIndices. That
 * method joins a new session, begins an update transaction, opens the database the flags select,
 * fetches its named root as an OSTreeSet, and adds one index per method name for the element
 * class, committing once at the end. The static flags select database, root name and element
 * class, so they must be set before adcionaIndices runs.
 */
package com.fensaro.services.dal.contingencia;

import com.fensaro.services.dal.constantes.IntConstantesBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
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

public class AdcionadorIndicesBD{

	/**
	 * Set only by main from the first argument; adcionaIndices reads these flags and checks the
	 * transaction flag first.
	 */
	static private boolean USA_BASE_PRODUTO = false;
	static private boolean USA_BASE_TRANSACAO = false;
	
	/**
	 * Selector values compared with the first argument: "0" picks the transaction base, "1" the
	 * product base.
	 */
	private static final String BASE_TRANSACAO = "0";
	private static final String BASE_PRODUTO = "1";
	
	/**
	 * Cached element classes, loaded by name on first use and reused by later calls.
	 */
	static Class classeTransacao;
	static Class classeProduto;
	
	public static void adcionaIndices(String[] indices)throws ExcecaoCADFatal{
		// Declared outside the try so both catch blocks can abort the transaction.
		Transaction       tr     = null;
		
		try {
			// Begin a new Session
			getNovaSessao().join();
			tr = beginTransaction();
			System.out.println("adcionaIndices("+indices+")::PEGANDO ROOT");
   			//----------------------------------------------------------------------------------------------------
			long t1 = System.currentTimeMillis();

			// Database and root name are chosen in the same order, so the pair always matches.
			Database db = null;
			if(USA_BASE_TRANSACAO)
				db = getDatabaseTransacoes();
			else if(USA_BASE_PRODUTO)
				db = getDatabaseProdutos();
			
			String nomeRootPrincipal = "";
			if(USA_BASE_TRANSACAO)
				nomeRootPrincipal = "transacoes";
			else if(USA_BASE_PRODUTO)
				nomeRootPrincipal = "produtosComponente";
				
			System.out.println("adcionaIndices()::VAI PEGAR ROOT");			
			// The cast requires the stored root under this name to be an OSTreeSet.
			OSTreeSet rootGeral = (OSTreeSet)db.getRoot(nomeRootPrincipal);	
			
			String metodoIndice = null;
			
			System.out.println("adcionaIndices()::QTD INDICES A ADCIONAR: "+indices.length);

			Class classe = null;
			// Index method names are resolved against this class, whose instances live in the
			// root.
			if(USA_BASE_TRANSACAO){
				classe = classeTransacao;
				if (null == classe) {
					try {
						classe = Class.forName("com.fensaro.info.transacoes.Transacao");
					} catch (ClassNotFoundException e) {
						// NoClassDefFoundError is an Error, so the catch(Exception) handlers below
						// do not catch it and it leaves the method as thrown.
						throw new NoClassDefFoundError(e.getMessage());
					}
					classeTransacao = classe;
				}			
			} else if(USA_BASE_PRODUTO) {
				classe = classeProduto;
				if (null == classe) {
					try {
						classe = Class.forName("com.fensaro.info.produtos.Produto");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					classeProduto = classe;
				}			
			}
			
			for(int i = 0; i < indices.length; i++){
				metodoIndice = indices[i];
				System.out.println("adcionaIndices()::ADCIONANDO INDICE ("+(i+1)+"): "+metodoIndice+" NA CLASSE: "+classe);
	   			// Indexes are added in argument order inside one transaction; a failure on any
	   			// name discards the ones added before it.
	   			rootGeral.addIndex(classe, metodoIndice, true, true);
	   			System.out.println("adcionaIndices()::INDICE "+metodoIndice+" ADCIONADO");
			}			
			tr.commit();
			long t2 = System.currentTimeMillis();
			System.out.println("adcionaIndices():TEMPO TOTAL: "+(t2 - t1)+" ms");
   			//----------------------------------------------------------------------------------------------------
		} catch (DuplicateIndexException dup) {
			tr.abort();
			System.out.println("adcionaIndices()::PROGRAMA ABORTADO -> INDICE JA EXISTENTE");
		}		
		catch (Exception e) {
			// Any other failure aborts and is wrapped as ExcecaoCADFatal for main to print.
			tr.abort();
			throw new ExcecaoCADFatal(e);
		}
	}
	
	/**
	 * Este metodo cria uma transacao de atualizacao com timeout
	 * @return Transacao em andamento
	 * @throws ExcecaoCADFatal
	 */
	private static Transaction beginTransaction() throws ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento {
		try {
			//O tipo de transacao eh de atualizacao com timeout
			Transaction tr = Transaction.begin(IntConstantesBanco.TRANS_ATUALIZACAO);
			return tr;
		} catch (com.odi.TransactionInProgressException tinprog) {
			throw new ExcecaoCADTransacaoEmAndamento(); 
		} catch (ObjectStoreException e) {
				throw new ExcecaoCADFatal(e);
		}
	}

   /**
    * Builds the file path as the bank's url plus ".odb"; returns null when that file does not
    * exist, raises DAL23 when it is not writable and DAL24 when its format is rejected.
    */
   private static Database getDatabaseTransacoes() throws ExcecaoCADFatal {
		Database     db     = null;
		CADBancoTransacoes bancoTrans = new CADBancoTransacoes();
		String       url    = bancoTrans.getUrl();
		File         transacoesODB = new File(url + ".odb");
		System.out.println("getDatabaseTransacoes()::transacoesODB: "+transacoesODB.getPath());
		if (transacoesODB.exists()) {
			if (!transacoesODB.canWrite()) {
				throw new ExcecaoCADFatal("DAL23");
			}
			try {
				System.out.println("getDatabaseTransacoes()::ABRINDO DATABASE");
				// The update constant is passed as the open mode, the same value used for the
				// transaction.
				db = Database.open(url + ".odb", com.fensaro.services.dal.constantes.IntConstantesBanco.TRANS_ATUALIZACAO);			
   			System.out.println("getDatabaseTransacoes()::DATABASE ABERTA");
			} catch (DatabaseFormatException e) {
				throw new ExcecaoCADFatal("DAL24", e);
			} catch (DatabaseRootNotFoundException e) {
				throw new ExcecaoCADFatal(e);
			}
		}
		return db;
	}

   /**
    * Each call creates a new session from the product and platform properties; any Throwable,
    * including a missing class, is wrapped as ExcecaoCADFatal.
    */
   private static Session getNovaSessao() throws ExcecaoCADFatal {
		Session sessao = null;
		System.out.println("getNovaSessao::INICIO");
		try {
			Properties databaseProps = new Properties();
			databaseProps.put("com.odi.product", "PSEPro");
			databaseProps.put("com.odi.platform", "Windows JDK");
				System.out.println("getNovaSessao::criando sessao");
			sessao = Session.create(null, databaseProps);
		} catch (NoClassDefFoundError e) {
			throw new ExcecaoCADFatal(e);
		} catch (java.lang.Throwable e) {
			throw new ExcecaoCADFatal(e);
		}
		return sessao;
	}
   
   /**
    * Needs at least two arguments; with fewer it only prints the end message. For {"0",
    * "getLojaData()"} the transaction base is used and indices is {"getLojaData()"}.
    */
   public static void main(String[] parametros) {

		if (parametros.length > 1) {
			String idfBase = parametros[0];
			if (idfBase.equals(BASE_PRODUTO)) {
				USA_BASE_PRODUTO = true;
			} else if (idfBase.equals(BASE_TRANSACAO)) {
				USA_BASE_TRANSACAO = true;
			} else {
				// An unknown selector prints usage and exits before any database work.
				System.out.println("DEVEM SER PASSADO COMO PARAMETRO PRIMEIRO O TIPO DA BASE E DEPOIS OS NOMES DOS METODOS QUE SAO INDICEs");
				System.out.println("ONDE TIPO DO BANCO PODE SER:");
				System.out.println("--- BASE_PRODUTO: "+BASE_PRODUTO+" OU ");
				System.out.println("--- BASE_TRANSACAO: "+BASE_TRANSACAO);
				System.out.println("EX.: java com.fensaro.services.dal.contingenciaBCP.AdcionadorIndicesBDTransacoes "+BASE_TRANSACAO+" getLojaData()");
				System.exit(1);
			}
   			
			try {
   				// Copies every argument after the selector, so the array length is
   				// parametros.length - 1.
   				String[] indices = new String[parametros.length - 1];
   				for (int i = 1; i < parametros.length; i++) {
   					indices[i - 1] = parametros[i];
   				}
   				adcionaIndices(indices);
   			} catch (ExcecaoCADFatal e) {
   				System.out.println("NAO FOI POSSIVEL ADCIONAR O INDICES POIS:");
   				e.printStackTrace();
   			}
		}
		System.out.println("FIM DO PROGRAMA");
		System.exit(1);
	}
   
   /**
    * Same steps as getDatabaseTransacoes, using the product bank's url.
    */
   private static Database getDatabaseProdutos() throws ExcecaoCADFatal {
		Database     db     = null;
		CADBancoProdutos bancoProdutos = new CADBancoProdutos();
		String       url    = bancoProdutos.getUrl();
		File         produtosODB = new File(url + ".odb");
		System.out.println("getDatabaseProdutos()::produtosODB: "+produtosODB.getPath());
		if (produtosODB.exists()) {
			if (!produtosODB.canWrite()) {
				throw new ExcecaoCADFatal("DAL23");
			}
			try {
				System.out.println("getDatabaseProdutos()::ABRINDO DATABASE");
				db = Database.open(url + ".odb", com.fensaro.services.dal.constantes.IntConstantesBanco.TRANS_ATUALIZACAO);			
   			System.out.println("getDatabaseProdutos()::DATABASE ABERTA");
			} catch (DatabaseFormatException e) {
				throw new ExcecaoCADFatal("DAL24", e);
			} catch (DatabaseRootNotFoundException e) {
				throw new ExcecaoCADFatal(e);
			}
		}
		return db;
	}

}
