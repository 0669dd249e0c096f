/*
 * Opens the product object database, prints the indexes already defined on the persistent
 * "produtos" tree set, and builds a descriptor set of Produto indexes for three accessor paths.
 * The product comes from the "banco" configuration entry, with PSEPro used when the lookup throws.
 * main must run first: it fills the static produtos field that showIndexs and setDescriptorSet
 * read. The steps go session create and join, database open, transaction begin, then commit,
 * close, leave and terminate.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.produtos.Produto;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.IndexDescriptor;
import com.odi.util.IndexDescriptorSet;
import com.odi.util.OSTreeSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

public class TesteIndices {

	/**
	 * Session properties; only com.odi.product is set, and only when banco equals PSEPro or
	 * ObjectStore ignoring case.
	 */
	static Properties props;

	static String banco;

	/**
	 * Root collection read from the database; null until main fetches it.
	 */
	static OSTreeSet produtos;

	public static void main(String[] args) {

		props = new Properties();
		try {
			banco = CADConfigBdProdutos.getDescricao("banco");
		} catch (Exception e) {
			banco = "PSEPro";
		}

		if (banco.equalsIgnoreCase("PSEPro")) {
			props.put("com.odi.product", "PSEPro");
		} else if (banco.equalsIgnoreCase("ObjectStore")) {
			props.put("com.odi.product", "ObjectStore");
		}

		Database db = null;
		Transaction tr = null;
		Session s = Session.create(null, props);
		CSIDebug.println("Criou sessao");
		s.join();
		CSIDebug.println("Join na sessao");
		try {
			// The database path is the configured "url" entry with ".odb" appended.
			db = Database.open(CADConfigBdProdutos.getDescricao("url") + ".odb",
					7);
			CSIDebug.println("Abriu a base");
			tr = Transaction.begin(7);
			CSIDebug.println("begin na transacao");

			produtos = (OSTreeSet) db.getRoot("produtos");

			CSIDebug.println("pegou root");

			ArrayList indices = new ArrayList(3);
			indices.add("getDescricaoCompacta()");
			indices.add("getChaveString()");
			indices.add("getChaveUnidadeQuantidade()");

			showIndexs();

			IndexDescriptorSet conjIndex = setDescriptorSet(indices);

			CSIDebug.println("AcessoProdutoPSE -> showIdexs -> " + conjIndex.size());

			try {
				Iterator it1 = conjIndex.iterator();
				while (it1.hasNext())
					CSIDebug.println("AcessoProdutoPSE -> novos indices -> "
							+ ((IndexDescriptor) it1.next()).toString());
			} catch (Exception e) {
				CSIDebug.println(e);
				e.printStackTrace();
			}

			tr.commit(2);
			CSIDebug.println("commit na transacao");
			db.close();
			CSIDebug.println("fechou o banco");
			s.leave();
			CSIDebug.println("liberou a sessao");
			s.terminate();
			CSIDebug.println("terminou a sessao - fim");
		} catch (Exception e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}

	}

	/**
	 * For each requested path, scans every existing index and adds a new Produto descriptor for
	 * that path once per index whose text contains it. A path with no matching index adds nothing;
	 * e.g. if only getChaveString() is indexed, the result holds just that one descriptor. The set
	 * is only returned and printed, and nothing here installs it on produtos.
	 */
	public static IndexDescriptorSet setDescriptorSet(ArrayList indices) {
		IndexDescriptorSet conjIndice = new IndexDescriptorSet();
		CSIDebug.println("AcessoProdutoPSE -> IndexDescriptorSet -> inicio");
		Iterator it2 = indices.iterator();
		CSIDebug.println("TesteIndices -> " + indices.size());

		while (it2.hasNext()) {
			String chave = (String) it2.next();

			CSIDebug.println(" -- no primeiro while  -- chave: " + chave);

			Iterator it = produtos.getIndexes().iterator();
			while (it.hasNext()) {
				CSIDebug.println("TesteIndices -> " + chave);
				IndexDescriptor indice = (IndexDescriptor) it.next();

				// indexOf is a substring test, so the path may appear anywhere in the index's
				// toString text.
				if (indice.toString().indexOf(chave) != -1) {
					IndexDescriptor index = new IndexDescriptor(
							Produto.class,chave, true, false);

					conjIndice.add(index);
				}
			}
		}

		return conjIndice;
	}

	public static void showIndexs() {
		try {
			CSIDebug
					.println("AcessoProdutoPSE -> showIdexs -> \t" + "inicio"
							+ " -> " + "Quantidade: "
							+ produtos.getIndexes().size());

			Iterator it1 = produtos.getIndexes().iterator();
			while (it1.hasNext())
				CSIDebug.println("AcessoProdutoPSE -> showIdexs -> "
						+ ((IndexDescriptor) it1.next()).toString());
		} catch (Exception e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}
	}
}
