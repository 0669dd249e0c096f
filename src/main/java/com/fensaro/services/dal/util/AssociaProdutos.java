/*
 * Command-line batch job over an object database. It marks every payment plan as accessible to all
 * products, then links every montadora under the "montadoras" root to every product. The order is
 * fixed: create and join the session, open the database, begin a transaction, fetch the three
 * roots, update plans, then update products. Work is committed every N products and once more at
 * the end, before the database closes and the session terminates.
 */
package com.fensaro.services.dal.util;

import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Classe utilitaria que torna os planos de pagamento acessiveis a todos os
 * produtos e associa todas as montadoras a cada produto.
 */
public class AssociaProdutos {

	/**
	 * Expects args[0] as the directory holding produtosBd.odb and args[1] as the number of
	 * products per commit.
	 */
	public static void main(String args[]) {

		// With fewer than two arguments it prints usage and exits with status 0, just as the
		// failure paths below do.
		if (args.length < 2) {
			System.out.println("Usage: java AssociaProdutos <path> <#bloco>");
			System.exit(0);
		}

		String axsPath = args[0];
		// Must be a positive integer. Non-numeric text throws NumberFormatException, and 0 makes
		// cont % tamBlocoCommit throw ArithmeticException on the first product.
		int tamBlocoCommit = Integer.parseInt(args[1]);

		// Objects ODI
		com.odi.Database db = null;
		com.odi.util.OSTreeSet rootProdutos = null;
		com.odi.util.OSTreeSet rootPlanos = null;
		com.odi.util.OSTreeMapString rootMontadoras = null;
		// Objects Prount Info
		com.fensaro.info.produtos.Produto prod = null;

		// Iterators on database
		java.util.Iterator iteratorProdutos = null;
		java.util.Iterator iteratorPlanos = null;

		// Opening session with database
		java.util.Properties props = new java.util.Properties();
		props.put("com.odi.product", "PSEPro");
		props.put("com.odi.platform", "Windows JDK");
		com.odi.Session s;
		// The session is joined to the current thread before any database open or transaction
		// begin, since those calls run in the joined session.
		s = com.odi.Session.create(null, props);
		s.join();

		// Opening the database
		try {
			System.out.println("Searching database...");
			// The file name is built with a literal backslash, so the path follows Windows
			// conventions regardless of platform.
			db = com.odi.Database.open(axsPath + "\\produtosBd.odb", 7);
			System.out.println("Database ok");
		} catch (com.odi.DatabaseNotFoundException noDb) {
			System.out.println("Database \"" + axsPath+"\\produtosBd.odb" + "\" not found.");
			System.exit(0);
		}

		// Opening the first transaction
		com.odi.Transaction trans = com.odi.Transaction.begin(7);

		// Getting Root produtos
		try {
			System.out.println("Searching root produtos...");
			// Roots are read inside the transaction begun above, and each cast assumes the stored
			// root has that exact collection type.
			rootProdutos = (com.odi.util.OSTreeSet) db.getRoot("produtos");
			System.out.println("Root produtos ok...");
		} catch (com.odi.DatabaseRootNotFoundException noRoot) {
			System.out.println("Root \"produtos\" not found in database " + axsPath+"\\produtosBd.odb");
			System.exit(0);
		}

		// Getting root planosPagamento
		try {
			System.out.println("Searching root pagamentos");
			rootPlanos = (com.odi.util.OSTreeSet) db.getRoot("planosPagamento");
			System.out.println("Root pagamentos ok");
		} catch (com.odi.DatabaseRootNotFoundException noRoot) {
			System.out.println("Root \"produtos\" not found in database " + axsPath+"\\produtosBd.odb");
			System.exit(0);
		}

		// Getting root Montadora
		try {
			System.out.println("Searching root montadoras");
			rootMontadoras = (com.odi.util.OSTreeMapString) db.getRoot("montadoras");
			System.out.println("Root montadoras ok");
		} catch (com.odi.DatabaseRootNotFoundException noRoot) {
			System.out.println("Root \"produtos\" not found in database " + axsPath+"\\produtosBd.odb");
			System.exit(0);
		}

		// Starting process
		int cont = 1;
		long tempo = System.currentTimeMillis();

		// Iterators on database roots
		iteratorProdutos = rootProdutos.iterator();
		iteratorPlanos = rootPlanos.iterator();

		// Payment plans are updated before any product. Their changes ride in the first
		// transaction and are written by the first block commit, or by the final commit if there
		// are fewer products than one block.
		while(iteratorPlanos.hasNext()){
			com.fensaro.info.planosPagamentos.PlanoPagamento plano = (com.fensaro.info.planosPagamentos.PlanoPagamento)iteratorPlanos.next();
			plano.getAcessibilidade().setTodosProdutos(true);
		}
		
		while (iteratorProdutos.hasNext()){
			//Getting produto to update
			prod = (com.fensaro.info.produtos.Produto) iteratorProdutos.next();
			
			System.out.println("Atualizando produto (cont. num "+cont+"): "+prod.getCodigo()+ " / " + prod.getDescricaoCompleta());
			
			// An ExcecaoObjetoJaExistente from incluiMontadora is swallowed, so one duplicate link
			// does not stop the remaining montadoras from being added to this product.
			for (java.util.Iterator it = rootMontadoras.values().iterator();it.hasNext();){
				try{
					prod.incluiMontadora((com.fensaro.info.montadoras.Montadora) it.next());
				} catch (ExcecaoObjetoJaExistente e) {
					// Montadora ja associada ao produto
				}				
			}
			
			// If tamBlocoCommit is reached
			if (cont % tamBlocoCommit == 0) {
				// Committing and start new transaction
				trans.current().commit(2);
				// A new transaction begins right after each commit so the next products are
				// modified inside a transaction. With a block of 100 and 250 products, commits
				// happen after products 100 and 200, and the last 50 are written at the final
				// commit.
				trans = com.odi.Transaction.begin(7);
				System.out.println("Tempo para atualizacao de produtos: " + (System.currentTimeMillis() - tempo));
				tempo = System.currentTimeMillis();
			}
			
			// cont starts at 1, so it equals the number of products processed including the
			// current one when the modulo test runs.
			cont++;
		}

		// Writes whatever the last block left uncommitted; when the product count is an exact
		// multiple of the block size, this commits the transaction begun after the last block.
		com.odi.Transaction.current().commit();
		
		// The database is closed only after the final commit, and the session is terminated last.
		db.close();
		s.terminate();
	}
}
