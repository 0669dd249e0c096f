/*
 * Runs a fixed script against the payment-plan category registry on its own thread. run() builds
 * one CADBancoProdutos and a CADCategoriaPlanosPagamentos bound to it. It then calls the operation
 * methods in order: insert, lookup, backup of an existing and a missing key, backup checks around
 * limpaBackup, then queries, updates, deletes and a second insert. Finally it ends the JVM. Each
 * method loops iteracoes times, with one transaction per pass that commits on success and rolls
 * back on any exception. ExcecaoCADNaoHaTransacaoEmAndamento stops that method's loop, while other
 * errors only move on to the next pass.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.planosPagamentos.CategoriaPlanosPagamentos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.pagamento.CADCategoriaPlanosPagamentos;
import com.fensaro.util.CSIDebug;

import java.util.Random;

public class ThreadCADCategoriaPlanos extends Thread
{

	/**
	 * These fields are assigned only in run(), which must therefore run before any operation
	 * method.
	 */
	CADBancoProdutos bancoProdutos = null;
	/**
	 * Number of passes each method makes; with zero or less, every method returns at once.
	 */
	int iteracoes;
	CADCategoriaPlanosPagamentos cad = null;
	/**
	 * Static, so it is shared by every instance and counts passes that reached the commit in the
	 * insert and update methods.
	 */
	private static int contador = 0;

	/**
	 * Private so that every instance carries an iteration count.
	 */
	private ThreadCADCategoriaPlanos ()
	{
	}

	public ThreadCADCategoriaPlanos (int it)
	{
		iteracoes = it;
	}

	/**
	 * Atualiza no cadastro iteraçoes mapeamentos.
	 */
	public void atualiza()
	{
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				Random random = new Random();
				// The result is 0..49 because the remainder is at most 49 in size; for example
				// -123 % 50 = -23, so ev is 23, giving "cat23" and "cod23a".
				int ev = Math.abs(random.nextInt() % 50);

				bancoProdutos.beginTransaction(7);
				CSIDebug.println ("categoria=cod-"+ev);
				// ExcecaoCADObjetoInexistente from this call is caught below, rolls back and lets
				// the loop continue.
				cad.atualiza(
					new CategoriaPlanosPagamentos ( 
											       "cat"+ev,
											       "cod"+ev+"a"
											      ));
				bancoProdutos.commitTransaction();

				contador++;
				System.out.println("ATUALIZACAO DE categoria " + contador + " OK -> " + Thread.currentThread());
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("categoria nao ENCONTRADa NO CADASTRO. ATUALIZACAO NAO REALIZADA");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				e.printStackTrace();
			}
		}
	}


	/**
	 * Insere no cadastro backup de uma determinada chave
	 */
	public void backup(String nome)
	{
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				// Every pass backs up the same key, so a repeat pass acts on an entry the first
				// pass already handled.
				bancoProdutos.beginTransaction(7);		
				ChaveString chave = new ChaveString (nome);
				cad.backup(chave);
				// The success message is printed before the commit, so it appears even when
				// commitTransaction then throws.
				System.out.println("BACKUP DE categoria OK");				
				bancoProdutos.commitTransaction();
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("EVENTO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				// Here the trace prints before the rollback, the opposite order from the other
				// methods.
				e.printStackTrace();
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
			}
		}
	}


	/**
	 * Busca no cadastro iteraçoes mapeamentos.
	 */
	public void busca()
	{
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				bancoProdutos.beginTransaction(6);		
								
				Random random = new Random();
				// Lookups use only cod0..cod19, a narrower range than the 0..49 used by consulta,
				// atualiza and exclui.
				int ev = Math.abs(random.nextInt() % 20);
				String str = "cod" + ev;
				ChaveString chave = new ChaveString(str);

				CategoriaPlanosPagamentos e = cad.busca(chave);
				
				bancoProdutos.commitTransaction();
				System.out.println("BUSCA DE EVENTOS " + e.getChaveString() + " OK " + e);			
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("EVENTO(S) NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				// Other failures are rolled back without any output.
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
			}
		}
	}


	/**
	 * Consulta no cadastro iteraçoes mapeamentos.
	 */
	public void consulta()
	{
		boolean b = false;
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				bancoProdutos.beginTransaction(6);
				Random random = new Random();
				int ev = Math.abs(random.nextInt() % 50);
				String str = "cod" + ev;
				ChaveString chave = new ChaveString(str);

				// No not-found catch exists here; the boolean result is printed after the commit.
				b = cad.consulta(chave);
				bancoProdutos.commitTransaction();
				System.out.println("CONSULTA DE ESTADOS " + chave + ": " + b);
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				e.printStackTrace();
			}
		}
	}


	/**
	 * Consulta exixtencia de uma determinada chave de backup
	 */
	public void consultaBackup(String nome)
	{
		boolean b = false;
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				bancoProdutos.beginTransaction(6);
				ChaveString chave = new ChaveString (nome);
				// The same key is checked on each pass; run() calls this before and after
				// limpaBackup to compare the results.
				b = cad.consultaBackup(chave);
				bancoProdutos.commitTransaction();
				System.out.println("CONSULTA DE BACKUP ESTADO " + chave + ": " + b);
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				e.printStackTrace();
			}
		}
	}


	/**
	 * Remove do cadastro iteraçoes mapeamentos.
	 */
	public void exclui()
	{
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				Random random = new Random();
				int ev = Math.abs(random.nextInt() % 50);

				bancoProdutos.beginTransaction(7);
				// The inner catch makes a missing key harmless, so the transaction still commits
				// and prints success.
				try
				{
					CSIDebug.println ("categoria=cod-"+ev);
					cad.exclui(new ChaveString("cod"+ev));
				}
				catch (ExcecaoCADObjetoInexistente e)
				{
					System.out.println("ESTADO(S) NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA");
				}
				bancoProdutos.commitTransaction();
				System.out.println("EXCLUSAO DE EVENTOS OK");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				e.printStackTrace();
			}
		}
	}


	/**
	 * Remove do backup uma determinada chave
	 */
	public void excluiBackup(String nome)
	{
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				bancoProdutos.beginTransaction(7);
				ChaveString chave = new ChaveString(nome);
				cad.excluiBackup(chave);
				
				// This message is printed before the commit, so a failing commit still shows it.
				System.out.println("EXCLUSAO DE BACKUP ESTADO " + " OK");
				bancoProdutos.commitTransaction();
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("ESTADO NAO ENCONTRADO NO CADASTRO. EXCLUSAO DE BACKUP NAO REALIZADA");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
			}
		}
	}


	/**
	 * Insere no cadastro iteraçoes mapeamentos.
	 */
	public void inclui()
	{
		CategoriaPlanosPagamentos cat = null;

		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				// This Random is never read here, because keys come from the loop index: pass i
				// uses "cat"+i and "cod"+i, so with 3 passes they are cat0..cat2 and cod0..cod2.
				Random random = new Random();

				bancoProdutos.beginTransaction(7);
				// A duplicate only prints a message; the commit and counter increment still
				// follow.
				try
				{
					cat = new CategoriaPlanosPagamentos (
											    "cat"+i,
											    "cod"+i
											   );
					cat.setNumeroVersao(2);
					cad.inclui(cat);	
				}
				catch (ExcecaoCADObjetoJaExistente e)
				{
					System.out.println("categoria ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
				bancoProdutos.commitTransaction();

				contador++;
				System.out.println("INCLUSAO DE Estado " + contador + " OK -> " + Thread.currentThread());
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				e.printStackTrace();
			}
		}
	}


	/**
	 * Insere no cadastro iteraçoes mapeamentos.
	 */
	public void inclui(String nome)
	{
		CategoriaPlanosPagamentos cat = null;
		
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				Random random = new Random();
				int ev = Math.abs(random.nextInt() % 50);

				bancoProdutos.beginTransaction(7);
				try
				{
					// The given name is the same on every pass, and only the second string varies,
					// over "cod0".."cod49".
					cat = new CategoriaPlanosPagamentos (
											    nome,
											    "cod"+ev
											   );
					cat.setNumeroVersao(2);
					cad.inclui(cat);
				}
				catch (ExcecaoCADObjetoJaExistente e)
				{
					// A duplicate is reported but the transaction still commits.
					System.out.println("categoria S0 ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}
				bancoProdutos.commitTransaction();

				contador++;
				System.out.println("INCLUSAO DE categoria " + contador + " OK -> " + Thread.currentThread());
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				e.printStackTrace();
			}
		}
	}


	/**
	 * Remove todos backups do cadastro
	 */
	public void limpaBackup()
	{
		for (int i = 0; i < iteracoes; i++)
		{
			try
			{
				bancoProdutos.beginTransaction(7);
				
				// A single call clears all backups, so repeat passes act on an already empty
				// backup set.
				cad.limpaBackup();
	
				System.out.println("REMOCAO DOS BACKUPS OK");
				bancoProdutos.commitTransaction();				
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			}
			catch (Exception e)
			{
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e2) {}
			}
		}
	}


	public void run()
	{
		try
		{
			bancoProdutos = new CADBancoProdutos ();
			cad = new CADCategoriaPlanosPagamentos (bancoProdutos);
			
		}
		catch (Exception e)
		{
			System.out.println("VAROU EVENTOS!");
		}
		
		// The steps below depend on order: the backup of "0001" must follow its insert, and the
		// check after limpaBackup comes before "0001" is backed up again.
		CSIDebug.println ("\n\n inclusao ok");
		inclui("0001");
		CSIDebug.println ("\n\n busca ");
		busca();
		CSIDebug.println ("\n\n  bakcup ok");
		backup("0001");
		CSIDebug.println ("\n\n backup que nao existe erro");		
		// "0007" is not among the inserted names, so this exercises the not-found branch of
		// backup.
		backup("0007");
		CSIDebug.println ("\n\n consulta ok");		
		consultaBackup("0001");
		
		CSIDebug.println ("\n\n limpa backup");			
		limpaBackup();
		
		CSIDebug.println ("\n\n consulta false");				
		consultaBackup("0001");
		
		CSIDebug.println ("\n\n inclusao no backup ok");			
		backup("0001");				
		CSIDebug.println ("\n\n consulta backup true");					
		consultaBackup("0001");
		
		consulta();
		
		atualiza();
		exclui();
		consulta();
		
		busca();
		
		inclui();
		
		exclui();
		consulta();
		
		
		// This stops the whole JVM, not just this thread, so other threads end here as well.
		System.exit(0);
	}
}
