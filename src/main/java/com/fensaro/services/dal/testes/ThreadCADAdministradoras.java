/*
 * A thread that exercises CADAdministradoras on a CADBancoAdministradoras. run creates both
 * objects and then plays the fixed sequence in testeCadastro. Each operation method wraps one CAD
 * call in its own transaction: begin, call, commit. On any exception it logs through CSIDebug and
 * tries rollbackTransaction, ignoring any failure of the rollback itself. Lookup methods open
 * transactions with 6 and methods that change data use 7, matching their "leitura" and
 * "atualizacao" log text. run ends the whole JVM with System.exit(0) once the sequence is done.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.administradoras.AdministradoraCartoes;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.administradoras.CADAdministradoras;
import com.fensaro.services.dal.administradoras.CADBancoAdministradoras;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADAdministradoras extends Thread
{
	int iteracoes;

	/**
	 * adms and banco stay null until run sets them, so every operation method needs run to have
	 * started first.
	 */
	CADAdministradoras adms = null;
	CADBancoAdministradoras banco = null;


	/**
	 * Private, so a thread can only be built through the constructor that takes an iteration
	 * count.
	 */
	private ThreadCADAdministradoras() 
	{       
	}

	public ThreadCADAdministradoras(int it)
	{
		iteracoes = it;
	}
	
	/**
	 * Static, so it is shared by every instance. inclui, atualiza and backup increment it after
	 * they commit.
	 */
	private static int contador = 0;
	
	public void atualiza(String codigo,String nome)
	{
		try
		{
			// The value from random.nextInt() is drawn but plays no part in the update below.
			Random random = new Random();
						
			int numero = random.nextInt();
			
			banco.beginTransaction(7);
			// Replaces the record for codigo with a new AdministradoraCartoes built from codigo
			// and nome. A missing record arrives as ExcecaoCADObjetoInexistente and is rolled back
			// like any other error.
			adms.atualiza(new AdministradoraCartoes(codigo,nome));
			banco.commitTransaction();
			contador++;
			System.out.println("ATUALIZACAO DE ADM " + contador + " OK -> " + Thread.currentThread());								
		}
		catch (ExcecaoCADObjetoInexistente e3)
		{						
			CSIDebug.println(e3);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{						
			CSIDebug.println(e2);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	public void backup(String codigo)
	{
		ChaveString chave = null;
		
		try
		{
			Random random = new Random();
				
			// random.nextInt() % 50 ranges from -49 to 49, and Math.abs folds it to 0..49. For
			// example, -123 gives -23, then 23.
			int numero = random.nextInt() % 50;
			numero =  Math.abs(numero);
			banco.beginTransaction(7);
			try
			{
				chave = new ChaveString(codigo);
				adms.backup(chave);
			}
			catch(ExcecaoCADObjetoInexistente e)
			{
				System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
			}
			banco.commitTransaction();
			
			contador++;
			System.out.println("BACKUP DE ADM " + contador + " OK -> " +
							   Thread.currentThread());			
		}		
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{						
			CSIDebug.println(e2);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		
	}

	/**
	 * If the CAD reports a missing key, the error is logged and the transaction rolled back, so
	 * neither OK line is printed.
	 */
	public void busca(String codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");
			
			ChaveString chave   = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do busca()");
			AdministradoraCartoes adm = adms.busca(chave);
			
			banco.commitTransaction();
			
			System.out.println("BUSCA DE ADM " + adm.getChaveString() + " OK");
			System.out.println("Adm = " + adm);
		}
		catch (ExcecaoCADObjetoInexistente e1)
		{						
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{						
			CSIDebug.println(e2);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
	}


	public void buscaTodos()
	{
		try
		{
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do buscaTodos()");
			AdministradoraCartoes adm;
			// Returns a raw Collection; each element is cast to AdministradoraCartoes and printed
			// with a running index starting at 0.
			Collection colecao = adms.busca();

			int cont = 0;
			for (Iterator i=colecao.iterator();i.hasNext();)
			{
				adm = (AdministradoraCartoes)i.next();
				System.out.println("Adm "+(cont++)+" nome = "+adm.getNome());
			}


			banco.commitTransaction();

			// The collection is printed through its toString after the commit.
			System.out.println("BUSCA DE TODOS ADM " + colecao + " OK");
		}
		catch (ExcecaoCADObjetoInexistente e1)
		{						
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{						
			CSIDebug.println(e2);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
	}

	/**
	 * Reports presence as a boolean, so an unknown code prints false rather than taking an
	 * exception path.
	 */
	public void consulta(String codigo)
	{
		try
		{
			boolean boul;
			
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");

			ChaveString chave   = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do consulta()");
			boul = adms.consulta(chave);
			
			banco.commitTransaction();
			
			System.out.println("CONSULTA DE ADM = "+boul+" OK");			
		}		
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{						
			CSIDebug.println(e2);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		
	}

	/**
	 * Same as consulta, but asks whether a backup copy of the record exists.
	 */
	public void consultaBackup(String codigo)
	{
		try
		{
			boolean boul;
			
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");

			ChaveString chave   = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do consultaBackup()");
			boul = adms.consultaBackup(chave);
			
			banco.commitTransaction();
			
			System.out.println("CONSULTA DE ADM(BKP) = "+boul+" OK");			
		}		
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{						
			CSIDebug.println(e2);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		
	}


	/**
	 * A missing code raises ExcecaoCADObjetoInexistente, which is logged and rolled back. The OK
	 * line is printed only after a successful commit.
	 */
	public void exclui(String codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
			banco.beginTransaction(7);
			System.out.println("...ok!");
			
			ChaveString chave = new ChaveString(codigo);
			
			System.out.println("TesteThreadAdms: antes do exclui()");
			
			adms.exclui(chave);
			
			banco.commitTransaction();
			
			System.out.println("EXCLUSAO DE ADM OK");		
			
		}		
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{						
			CSIDebug.println(e2);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(ExcecaoCADObjetoInexistente e)
		{			
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e2)
			{
				
			}
		}		
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
	}

	/**
	 * Removes only the backup copy for codigo and follows the same rollback rules as exclui.
	 */
	public void excluiBackup(String codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
			banco.beginTransaction(7);
			System.out.println("...ok!");
			
			ChaveString chave = new ChaveString(codigo);
			
			System.out.println("TesteThreadAdms: antes do excluiBkp()");
			
			adms.excluiBackup(chave);
			
			banco.commitTransaction();
			
			System.out.println("EXCLUSAO DE BACKUP DE ADM OK");		
			
		}		
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{						
			CSIDebug.println(e2);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(ExcecaoCADObjetoInexistente e)
		{			
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e2)
			{
				
			}
		}		
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		
	}

	public void getCodigoMaximo()
	{
		try
		{
			// consumo ends up as the milliseconds between just before begin and just after commit.
			long tempoInicio = 0,consumo = 0;
			
			tempoInicio = System.currentTimeMillis();
			
			banco.beginTransaction(7);
			// Prints the identifier that adms.getIdentificador returns.
			System.out.println("Teste: Codigo Maximo = "+adms.getIdentificador());
			banco.commitTransaction();
			
			consumo = System.currentTimeMillis() - tempoInicio;
		}		
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{						
			CSIDebug.println(e2);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	public void inclui(String codigo,String nome)
	{
		AdministradoraCartoes adm = null;
		
		System.out.println("Inclusao()");

		try
		{
			banco.beginTransaction(7);

			try
			{
				adm = new AdministradoraCartoes(codigo,nome);
				// The mask is set before inclusion so that it is stored with the new record.
				adm.setMascara("XXXX.XXXX.XXXX");
				
				adms.inclui(adm);
			}
			catch(ExcecaoCADObjetoJaExistente e)
			{
				System.out.println("ADM ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
			}

			banco.commitTransaction();

			
			contador++;
				
		}						
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{						
			CSIDebug.println(e2);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		

	}

	public void limpaBackup()
	{
		try
		{
			banco.beginTransaction(7);
			adms.limpaBackup();
			banco.commitTransaction();
			
			System.out.println("LIMPA BACKUP DE ADMS OK");			
		}		
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{						
			CSIDebug.println(e2);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try
			{
				banco.rollbackTransaction();
			}
			catch(Exception e)
			{
				
			}
		}
		
	}

	/**
	 * If creating either CAD fails, the error is only logged and testeCadastro still runs.
	 * System.exit(0) then ends the process for every thread.
	 */
	public void run()
	{
		System.out.println("Iniciando Teste de Administradoras de Cartoes");
		
		try
		{
			System.out.println("Threads=" + Thread.activeCount());
			banco  = new CADBancoAdministradoras();
			adms   = new CADAdministradoras(banco);

			System.out.println("--> depois de inicializar o banco e o CAD ");
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
		
		System.out.println("--> vai chamar o testeCadastro() ");
		testeCadastro();

		System.exit(0);

	}
	
	/**
	 * Order matters: AD-01 is probed before and after it is included; backups are checked before
	 * and after backup and limpaBackup; the unknown code "EE" goes through consulta and busca;
	 * AD-02 is removed and then probed in both the main store and the backup store; AD-01 is
	 * updated to TESTE1 before the final listing. The identifier is read twice at the end.
	 */
	public void testeCadastro()
	{
		try
		{
			System.out.println(" --> comecando o teste cadastro");
			consulta("AD-01");
			busca("AD-01");

			inclui("AD-01","VISA");
	
			busca("AD-01");
			consulta("AD-01");
		
			inclui("AD-02","MASTERCARD");
		
			consultaBackup("AD-01");
			backup("AD-01");				
			consultaBackup("AD-01");
			
			consulta("EE");
			busca("EE");
		
			limpaBackup();
			
			consultaBackup("AD-01");
			backup("AD-02");	
			consultaBackup("AD-02");
			consultaBackup("AD-01");
		
			buscaTodos();
		
			exclui("AD-02");
			consulta("AD-02");
			consultaBackup("AD-02");
			excluiBackup("AD-02");
			consultaBackup("AD-02");
			
			buscaTodos();
		
			atualiza("AD-01","TESTE1");
			buscaTodos();

		
			getCodigoMaximo();
			getCodigoMaximo();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	
		
	}
	
 	/**
 	 * Not called by run. It builds a second banco and CAD, then opens transactions with 6 on
 	 * banco2 and then on the thread's own banco, so two banco instances hold transactions at once.
 	 */
 	public void testeConcorrencia()
 	{
 		try
 		{
 			CADBancoAdministradoras banco2 = new CADBancoAdministradoras();
 			CADAdministradoras adms2 = new CADAdministradoras(banco2);

			banco2.beginTransaction(6);
			banco.beginTransaction(6);
 		}
 		catch(Exception e)
 		{
 			CSIDebug.println(e);
 		}
 		
 		
 	}
}
