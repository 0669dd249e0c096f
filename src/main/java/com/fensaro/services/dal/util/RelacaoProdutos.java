/*
 * Builds a text report named RelacaoProdutos that lists each product with its stock figures. It
 * reads the root "produtos" from produtosBd.odb and the root "estoques" from estoqueBd.odb, each
 * in its own session. The main thread switches between the two sessions: it joins one, works on
 * that database's objects and transactions, then leaves it before joining the other. Products are
 * walked inside the product session. For each product key, a query prepared once in the stock
 * session picks the matching Estoque.
 */
package com.fensaro.services.dal.util;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.odi.Database;
import com.odi.DatabaseNotFoundException;
import com.odi.DatabaseRootNotFoundException;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.OSTreeSet;
import com.odi.util.TypedMap;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Properties;

public class RelacaoProdutos
{
	/**
	 * Class objects for String and Estoque, loaded lazily in main through Class.forName and kept
	 * here once found.
	 */
	static Class stringClass, estoqueClass;	
	
	public static void main(String[] args) 
	{
		try
		{
			Database db = null;
			Database dbEstoque = null;
			OSTreeSet rootProdutos = null;
			OSTreeSet rootEstoques = null;
			Properties props;
			
			 // Without the directory argument, the usage line is printed and the process exits
			 // with status 0.
			 if (args.length < 1)
			 {
			 	System.out.println("Usage: java RelacaoProdutos <path> ");
			 	System.exit(0);
			 }
			 
			 // Directory holding both database files; file names are appended with a backslash
			 // separator.
			 String path = args[0];
			
			 //Use PSEPro as the product to execute
			 props = new Properties();
			 props.put("com.odi.product", "PSEPro");
			 props.put("com.odi.platform", "Windows JDK");
		
			 //Create a new session and return an object reference
			 Session sessionProduto = Session.create(null, props);
		
			 //Create a second new session and return an object reference
			 Session sessionEstoque = Session.create(null, props);
		
		
			 //Join the current thread to sessionProduto
			 sessionProduto.join();
		
		 	//Open a database
			 try {
				System.out.println("Searching database...");			
				// A missing file raises DatabaseNotFoundException, which prints the full path and
				// exits.
				db = Database.open(path + "\\produtosBd.odb", 7);
				System.out.println("Database ok");
			 }
			 catch (DatabaseNotFoundException ex)
			 {
				System.out.println("Database \"" + path + "\\produtosBd.odb\" not found.");
				System.exit(0);
			 }
		
			//Begin a transaction
			Transaction.begin(7);
		
			 //Get the root from the database.
			 try {				
				System.out.println("Searching root produtos...");				
				// The root is cast to OSTreeSet; its iterator is taken later, back in this
				// session.
				rootProdutos = (OSTreeSet) db.getRoot("produtos");
				System.out.println("Root produtos ok...");	
			 }
			 catch (DatabaseRootNotFoundException excecao)
			 {
			 	System.out.println("Root \"produtos\" not found in database " + path + "\\produtosBd.odb");
				System.exit(0);
			 }
			
			//Commit the transaction
			Transaction.current().commit(2);
			//Leave sessionProduto
			Session.leave();	
	
			//Join the current thread to sessionEstoque
			sessionEstoque.join();
		
		 	//Open a database
			try {
				System.out.println("Searching database...");				
				dbEstoque = Database.open(path + "\\estoqueBd.odb", 7);
				System.out.println("Database ok");	
			 }
			 catch (DatabaseNotFoundException ex)
			 {
			 	System.out.println("Database \"" + path + "\\estoqueBd.odb\" not found.");
				System.exit(0);
			 }
		
			//Begin a transaction
			Transaction.begin(7);		
		
			//Get the root from the database.
			try
			{
				System.out.println("Searching root estoques...");				
				// The stock set's indexes are used later to optimize the key query.
				rootEstoques = (OSTreeSet) dbEstoque.getRoot("estoques");
				System.out.println("Root estoques ok...");	
			}
			catch (DatabaseRootNotFoundException ex)
			{
			 	System.out.println("Root \"estoques\" not found in database " + path + "\\estoqueBd.odb");
				System.exit(0);
			}
			
			//Commit the transaction
			Transaction.current().commit(2);
		
			//begin a transaction
			Transaction.begin (6); 	
		
			//Leave sessionEstoque
			Session.leave();
			
			System.out.println("Vou comecar a escrever a primeira linha");
			// Fixed output name in the working directory; FileWriter without append replaces any
			// existing file of that name.
			BufferedWriter out = new BufferedWriter(new FileWriter("RelacaoProdutos"));
			out.write("Codigo EAN          Descricao\t\tMontadora\t\tTipo de Entrega\t\tEstoque\tEstoqueReservado");	
			out.newLine();
			out.write("------------------------------------------------------------");	
			out.newLine();					
			
			sessionProduto.join();
			
			//begin a transaction
			Transaction.begin (6);
		
			// The iterator is created inside the product session and used only while that session
			// is joined again, at the top of the loop.
			Iterator iteratorProdutos = rootProdutos.iterator();
			//Leave da sessionProduto
			Session.leave();
			Produto prod;
			
			System.out.println("Peguei o iterator de produtos");
						
			sessionEstoque.join();
			
			FreeVariables freeVar = new FreeVariables();
			// String is the declared type of the free variable CHAVE, so the query can compare it
			// with getChaveString().
			Class stringClasse = stringClass;
			
			if (stringClasse == null)
			{
            	try
            	{
            		stringClasse = Class.forName ("java.lang.String");
            	}
            	catch (ClassNotFoundException ex)
            	{
            		// A missing class is rethrown as NoClassDefFoundError and ends up in the outer
            		// catch.
            		throw new NoClassDefFoundError (ex.getMessage());
            	}
            	stringClass = stringClasse;
            }
            ((TypedMap) freeVar).put ("CHAVE", stringClasse);        
		
			Class estoqueClasse = estoqueClass;
		
			if (estoqueClasse == null)
			{
           		try
	           	{
	               	estoqueClasse = Class.forName ("com.fensaro.info.estoque.Estoque");
	        	}
        		catch (ClassNotFoundException ex)
	        	{
    		    	throw new NoClassDefFoundError (ex.getMessage());
            	}
        	
	        	estoqueClass = estoqueClasse;
	        }		
			
			// The query is built once and reused for every product; only the CHAVE binding changes
			// per iteration.
			Query q = new Query(estoqueClasse, "getChaveString() == CHAVE", freeVar);
			q.optimize(rootEstoques.getIndexes());
			
			//Leave da sessionEstoque
			Session.leave();
			System.out.println("Fiz a query");
			FreeVariableBindings freeVarBind = new FreeVariableBindings();			
			
			// The loop begins joined to the product session, and each pass ends by joining it
			// again, so hasNext and next always run there.
			sessionProduto.join();			
			while (iteratorProdutos.hasNext()) 
			{
				System.out.println("comecando laco");
				prod = (Produto) iteratorProdutos.next();
				String chave;
				chave = prod.getChaveString();
				
				System.out.println("A chave eh: " + chave);
				
				// Only the first element of each collection is used: one montadora, one delivery
				// type and one automation code per line.
				Montadora mont = (Montadora) prod.getMontadoras().elementos().nextElement();
				Constante tipoEntrega = (Constante) prod.getTiposEntrega().elementos().nextElement();
				CodAutomacao codigoAutomacao = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
				// For code "789", digit "1", description "Pneu", montadora "X" and delivery
				// "Normal", temp becomes "789-1  Pneu X Normal ", with a trailing space before the
				// stock figures.
				String temp = codigoAutomacao.getCodigo() + "-" + codigoAutomacao.getDigito() + "  " + prod.getDescricaoCompleta()+ " " + mont.getNome() + " " + tipoEntrega.getDescricao() + " ";
				
				System.out.println(temp);
				//Checkpoint the transaction
				Transaction.current().checkpoint(2);
				//Leave da sessionProduto
				Session.leave();

				sessionEstoque.join();
				
				((TypedMap) freeVarBind).put ("CHAVE", chave);
				Estoque est;
				try
				{
					System.out.println("vou pegar o estoque");
					// If pick or either quantity read throws, the empty catch leaves temp holding
					// the product columns only, and that line is still written.
					est = (Estoque) q.pick(rootEstoques, freeVarBind);
					temp += est.getQuantidadeEstoque() + " " + est.getQuantidadeReservado();
					System.out.println("temp agora eh: " + temp);
				}
				catch (Exception ex)
				{					
				}
				System.out.println("1111");
				// The line is written outside the try, so every product yields exactly one report
				// line.
				out.write(temp);
				System.out.println("2222");
				out.newLine();
				System.out.println("3333");
				//Checkpoint the transaction
				Transaction.current().checkpoint(2);
				System.out.println("4444");
				//Leave da sessionEstoque				
				Session.leave();
				System.out.println("5555");					
				sessionProduto.join();
			
			}
		
			// Closing flushes the buffered writer; nothing reaches the file's end until then.
			out.close();
			//Commit the transaction
			Transaction.current().commit();
	
	//Terminate sessionProduto
	sessionProduto.terminate();	
	
	//Join the current thread to sessionEstoque
			sessionEstoque.join();

			//Commit the transaction
			Transaction.current().commit();
			
			//Terminate sessionEstoque
			sessionEstoque.terminate();			
		}
		catch(Exception ex)
		{
			// Any exception not handled above ends the run with "ERRO" and a stack trace.
			System.out.println("ERRO");
			ex.printStackTrace();
		}
	}
}
