/*
 * Drives the screen-registry data layer by hand, logging each step's outcome through CSIDebug.
 * Most methods open a transaction on the shared CADBancoConfComponente, make one call on the
 * CADTelas built over it, and commit. On any exception they log it and try a rollback, so a
 * failing step does not stop the script. run() builds both objects, runs testeBasicoCadastro and
 * then testeExtraCadastro, and exits the JVM. Insert, update, delete, backup and identifier calls
 * pass 7 to beginTransaction; lookups pass 6.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADTelas;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class TesteTelas
{
	/**
	 * cad is built with banco, and every method brackets its cad call with banco's begin and
	 * commit, so the two fields are always replaced together.
	 */
	CADBancoConfComponente banco;
	CADTelas cad;
	
	/**
	 * If either constructor throws, the error is only logged and the field stays null. Later calls
	 * then throw a NullPointerException inside their own try, and their catch logs it.
	 */
	public TesteTelas()
	{
		try
		{
			banco=new CADBancoConfComponente();
			cad=new CADTelas(banco);
		}
		catch (Exception e)
		{
			CSIDebug.println("Erro na inicializacao dos cadastros");
			CSIDebug.println(e);
		}
	}
	
	/**
	 * The TelaPDV carries only nome and descricao. The log line is written only after the commit
	 * returns.
	 */
	public void atualiza(String nome,String desc)
	{
		try
		{
	 		banco.beginTransaction(7);
	 		TelaPDV tela=new TelaPDV();
	 		tela.setNome(nome);
	 		tela.setDescricao(desc);
	 		cad.atualiza(tela);
	  		banco.commitTransaction(); 			
	 		CSIDebug.println("atualiza("+nome+","+desc+")");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				// A rollback failure is swallowed so the method always returns normally.
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	
	public void backup(String codigo)
	{
		try
		{
	 		banco.beginTransaction(7);
	 		cad.backup(new ChaveTela(codigo));
	  		banco.commitTransaction(); 			
	 		CSIDebug.println("backup("+codigo+")");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	
	/**
	 * Repeats a description search for "te" iteracoes times, each pass in its own transaction.
	 * Begin, search and commit have separate try blocks. A failed begin skips to the next pass. A
	 * failed search is logged but still committed. A failed commit triggers a rollback, and only a
	 * failing rollback ends the loop early.
	 */
	public void busca(int iteracoes)
	{
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
		 		CSIDebug.println("TesteTelas -> busca -> STARTING TRANSACTION");
				banco.beginTransaction(6);
		 		CSIDebug.println("TesteTelas -> busca -> TRANSACTION OK. COMMITING");
			}
			catch (Exception e)
			{
		 		CSIDebug.println("TesteTelas -> busca -> ERROR STARTING TRANSACTION");
				CSIDebug.println(e);
				continue;
			}
			try
			{
				CSIDebug.println("TesteTelas -> busca -> RETRIEVING TELAS");
		  		// Matches are printed with System.out, one line each, not through CSIDebug.
		  		Collection col=cad.buscaPorDescricao("te",new ParametrosInternacionalizacao());
		  		Iterator it=col.iterator();
		  		while (it.hasNext())
		  			System.out.println("BUSQUEI TELA "+((TelaPDV)it.next()).getDescricao());
		 		CSIDebug.println("TesteTelas -> busca -> RETRIEVING TELAS OK");
			}
			catch (Exception e)
			{
		 		CSIDebug.println("TesteTelas -> busca -> ERROR RETRIEVING TELAS");
		 		CSIDebug.println(e); 			
			}
			try
			{
				banco.commitTransaction();
		 		CSIDebug.println("TesteTelas -> busca -> COMMIT OK");
			}
			catch (Exception e)
			{
		 		CSIDebug.println("TesteTelas -> busca -> ERROR COMMITING TRANSACTION");
			 	CSIDebug.println(e); 			
	  			try
	  			{
	  				banco.rollbackTransaction();
	  			}
	  			catch (Exception e2)
	  			{
	  				break;
	  			}
			}  		
		}
	}
	
	/**
	 * dump runs after the commit. If cad.busca returns null, dump throws, and the catch then calls
	 * rollback after the commit has already run.
	 */
	public void busca(String nome)
	{
		try
		{
	 		banco.beginTransaction(6);
	 		ChaveTela chave=new ChaveTela(nome);
	 		TelaPDV tela=cad.busca(chave);
	 		banco.commitTransaction();
	 		CSIDebug.println("busca("+nome+")");
	 		dump(tela);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	
	/**
	 * Unlike busca(String), each match is dumped inside the transaction, before the commit, using
	 * default ParametrosInternacionalizacao.
	 */
	public void buscaDesc(String desc)
	{
		try
		{
	 		banco.beginTransaction(6);
	 		Collection colecao=cad.buscaPorDescricao(desc,new ParametrosInternacionalizacao());
	 		Iterator iterator=colecao.iterator();
	 		while (iterator.hasNext())
	 			dump((TelaPDV)iterator.next());
	 		banco.commitTransaction();
	 		CSIDebug.println("buscaDesc("+desc+")");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	
	/**
	 * Dumps every TelaPDV returned by cad.busca() within one read transaction.
	 */
	public void buscaTodos()
	{
		try
		{
	 		banco.beginTransaction(6);
	 		Collection colecao=cad.busca();
	 		Iterator iterator=colecao.iterator();
	 		while (iterator.hasNext())
	 			dump((TelaPDV)iterator.next());
	 		banco.commitTransaction();
	 		CSIDebug.println("buscaTodos()");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	
	/**
	 * Logs the boolean cad.consulta returns for key codigo. Nothing is dumped.
	 */
	public void consulta(String codigo)
	{
		try
		{
	 		banco.beginTransaction(6);
	 		boolean boo=cad.consulta(new ChaveTela(codigo));
	 		banco.commitTransaction();
	 		CSIDebug.println("Consulta("+codigo+")="+boo);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	
	/**
	 * Same pattern as consulta, but it calls cad.consultaBackup.
	 */
	public void consultaBackup(String codigo)
	{
		try
		{
	 		banco.beginTransaction(6);
	 		boolean boo=cad.consultaBackup(new ChaveTela(codigo));
	 		banco.commitTransaction();
	 		CSIDebug.println("ConsultaBackup("+codigo+")="+boo);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	
	/**
	 * tela must not be null, because getChave is called on it directly. The first field relies on
	 * TelaPDV's toString.
	 */
	public void dump(TelaPDV tela)
	{
		CSIDebug.println("Tela="+tela+" chave="+tela.getChave()+" nome="+tela.getNome()+" desc="+tela.getDescricao());
	}
	
	public void exclui(String codigo)
	{
		try
		{
	 		banco.beginTransaction(7);
	 		cad.exclui(new ChaveTela(codigo));
	  		banco.commitTransaction(); 			
	 		CSIDebug.println("exclui("+codigo+")");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	
	public void excluiBackup(String codigo)
	{
		try
		{
	 		banco.beginTransaction(7);
	 		cad.excluiBackup(new ChaveTela(codigo));
	  		banco.commitTransaction(); 			
	 		CSIDebug.println("ExcluiBackup("+codigo+")");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	
	/**
	 * testeBasicoCadastro calls this twice in a row, so two consecutive values appear in the log.
	 */
	public void getCodigoMaximo()
	{
		try
		{
	 		banco.beginTransaction(7);
	 		String res=cad.getIdentificador();
	  		banco.commitTransaction();
	 		CSIDebug.println("getCodigoMaximo()="+res);  			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	
	/**
	 * Inserts iteracoes screens named from the loop counter; iteracoes=2 gives tela-0/tela-desc-0
	 * and tela-1/tela-desc-1. Per-pass error handling matches busca(int): a failed insert is still
	 * committed, and only a failed rollback breaks the loop.
	 */
	public void inclui(int iteracoes)
	{
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
		 		CSIDebug.println("TesteTelas -> inclui -> STARTING TRANSACTION");
				banco.beginTransaction(7);
		 		CSIDebug.println("TesteTelas -> inclui -> TRANSACTION OK. COMMITING");
			}
			catch (Exception e)
			{
		 		CSIDebug.println("TesteTelas -> inclui -> ERROR STARTING TRANSACTION");
				CSIDebug.println(e);
				continue;
			}
			try
			{
				CSIDebug.println("TesteTelas -> inclui -> INSERTING TELA");
		  		TelaPDV tela=new TelaPDV();
		  		tela.setNome("tela-"+i);
		  		tela.setDescricao("tela-desc-"+i);
		  		cad.inclui(tela);
			}
			catch (Exception e)
			{
		 		CSIDebug.println("TesteTelas -> inclui -> ERROR INSERTING TELA");
			 	CSIDebug.println(e); 			
			}
			try
			{
				banco.commitTransaction();
		 		CSIDebug.println("TesteTelas -> inclui -> COMMIT OK"); 			
			}
			catch (Exception e)
			{
		 		CSIDebug.println("TesteTelas -> inclui -> ERROR COMMITING TRANSACTION");
			 	CSIDebug.println(e); 			
	  			try
	  			{
	  				banco.rollbackTransaction();
	  			}
	  			catch (Exception e2)
	  			{
	  				break;
	  			}
			}  		
		}
	}
	
	/**
	 * No ChaveTela is set on the TelaPDV before cad.inclui; only nome and descricao are filled in.
	 */
	public void inclui(String nome,String desc)
	{
		try
		{
	 		banco.beginTransaction(7);	  		
	  		TelaPDV tela=new TelaPDV();
	  		tela.setNome(nome);
	  		tela.setDescricao(desc);
	  		cad.inclui(tela);
	  		banco.commitTransaction(); 			
	 		CSIDebug.println("Inclui("+nome+","+desc+")");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	
	public void limpaBackup()
	{
		try
		{
	 		banco.beginTransaction(7);
	 		cad.limpaBackup();
	  		banco.commitTransaction();
	 		CSIDebug.println("LimpaBackup()");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
  			try
  			{
  				banco.rollbackTransaction();
  			}
  			catch (Exception e2)
  			{
  			}
		}  		
	}
	  
	/**
	 * The constructor already builds banco and cad, and run() then builds a second pair that
	 * replaces them.
	 */
	public static void main(String[] args)
	{	
		new TesteTelas().run();
	}
	
	/**
	 * A failure building banco or cad here is only logged, and both test scripts still run.
	 * System.exit(0) ends the JVM with status 0 whatever happened.
	 */
	public void run()
	{
		try
		{
			banco=new CADBancoConfComponente();
			cad=new CADTelas(banco);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
		testeBasicoCadastro();
		testeExtraCadastro();
		System.exit(0);
	}
	
	/**
	 * Scripted sequence whose log shows each step's effect: lookups by key "1" before and after
	 * inserting a screen named "1", backup checks of "1" and "2" around limpaBackup, deletion of
	 * "2" from the main and backup data, then an update of "1" and two identifier reads.
	 */
	public void testeBasicoCadastro()
	{
		System.out.println("antes da inclusao");
		consulta("1");
		busca("1");
		inclui("1","x1");
		busca("1");
		consulta("1");
		inclui("2","x2");
		consultaBackup("1");
		backup("1");
		consultaBackup("1");
		consulta("3");
		busca("3");
		limpaBackup();
		consultaBackup("1");
		backup("2");
		consultaBackup("2");
		consultaBackup("1");
		buscaTodos();
		exclui("2");
		consulta("2");
		consultaBackup("2");
		excluiBackup("2");
		consultaBackup("2");
		buscaTodos();
		atualiza("1","x3");
		buscaTodos();
		getCodigoMaximo();
  		getCodigoMaximo();  		
	}
	
	/**
	 * Inserts six screens with differing description prefixes, then searches by fragments such as
	 * "desc", "desc1" and "d". Which screens each search returns depends on how
	 * cad.buscaPorDescricao matches.
	 */
	public void testeExtraCadastro()
	{
		inclui("c1","desc1");
		inclui("c2","desc2");
		inclui("c3","desc3");
		inclui("c4","dc1");
		inclui("c5","dc2");
		inclui("c6","xxx");
		buscaDesc("desc");
		buscaDesc("desc1");
		buscaDesc("d");
		buscaDesc("a");
	}
}
