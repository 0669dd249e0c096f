/*
 * Opens the product database, walks every Produto in the "produtos" root set inside one
 * transaction, and prints each with its automation codes. The product type comes from the "banco"
 * configuration entry, falling back to PSEPro when the lookup throws. Closing the database and
 * ending the session happen only after the walk and commit succeed; an exception is printed with
 * its stack trace.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.OSTreeSet;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

public class TesteListaAutomacao 
{
	/**
	 * Prints the product's key and its mercadologico code, then one line per element of the
	 * automation-code collection; p and its mercadologico must be non-null.
	 */
	public static void dump(Produto p)
	{
		System.out.println("Achei produto chaveString="+p.getChaveString()+" mercadologico.cod="+p.getMercadologico().getCodMercadologico());
		
		Enumeration e= p.getCodigosAutomacao().elementos();
		while (e.hasMoreElements())
		{
			CodAutomacao cod= (CodAutomacao)e.nextElement();
			System.out.println("   CodAutomacao cod="+cod.getCodigo()+" dig="+cod.getCodigo()+" chaveString="+cod.getChaveString());
		}
	}
	
	public static void main (String[] args)
	{

		Properties props = new Properties();
		String banco;
		try {
			banco = CADConfigBdProdutos.getDescricao("banco");
		} catch (Exception e) {
			banco = "PSEPro";
		}

		if (banco.equalsIgnoreCase("PSEPro"))
			props.put("com.odi.product", "PSEPro");
		else if (banco.equalsIgnoreCase("ObjectStore"))
			props.put("com.odi.product", "ObjectStore");

		Database db = null;
		Transaction tr = null;
		Session s = Session.create(null, props);
		CSIDebug.println("Criou sessao");
		s.join();
		CSIDebug.println("Join na sessao");
		try {
			db = Database.open(CADConfigBdProdutos.getDescricao("url") + ".odb",
					7);
			CSIDebug.println("Abriu a base");
			tr = Transaction.begin(7);
			CSIDebug.println("begin na transacao");

			OSTreeSet root = (OSTreeSet) db.getRoot("produtos");
			CSIDebug.println("pegou root");
			
			// Objects are read before commit so every access stays inside the open transaction.
			Iterator it= root.iterator();
			while (it.hasNext())
			{
				Produto p= (Produto)it.next();
				dump(p);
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

}
