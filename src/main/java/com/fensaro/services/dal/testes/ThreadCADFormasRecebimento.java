/*
 * Drives a CADFormasRecebimento registry from its own thread, wrapping each registry call in a
 * transaction on a CADBancoProdutos. Each helper begins a transaction (7 for writes, 6 for reads,
 * per the inline comments), makes one registry call, commits and prints the outcome. On an
 * exception it logs through CSIDebug and tries a rollback, discarding any error from that
 * rollback. The helpers depend on run() having built banco and adms first. run() waits five
 * seconds, makes four consultaMoeda calls and then ends the JVM; testeCadastro and
 * testeConcorrencia are separate sequences that run() does not call.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.recebimentos.FormaDinheiro;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.recebimento.CADFormasRecebimento;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADFormasRecebimento extends Thread
{
	int iteracoes;
	
	/**
	 * Both fields stay null until run() assigns them. A helper called earlier gets a
	 * NullPointerException inside its try; the generic catch logs it, and the rollback attempt
	 * fails silently.
	 */
	CADFormasRecebimento adms = null;
	CADBancoProdutos banco = null;
	/**
	 * Static, so it is shared by every instance and thread. It counts the atualiza, backup and
	 * inclui calls that reach their commit, and the count appears in their success messages.
	 */
	private static int contador = 0;
	/**
	 * Being private, it makes callers supply an iteration count through the public constructor.
	 */
	private ThreadCADFormasRecebimento() {}
	public ThreadCADFormasRecebimento(int it) 
	{
		iteracoes = it;
	}
	
	/**
	 * Replaces the stored entry for cod with a new FormaDinheiro built from nomeF and idf, inside
	 * a write transaction. All three catch branches act the same: log, then roll back.
	 */
	public void atualiza(int cod, String nomeF, String idf) 
	{
		try
		{
			Random random = new Random();
			int valor = random.nextInt();
			// 7 = transacao de escrita
			banco.beginTransaction(7);
			// If cod is not registered, the ExcecaoCADObjetoInexistente lands in the first catch,
			// so nothing is committed and contador is not incremented.
			adms.atualiza(new FormaDinheiro(cod, nomeF, idf));	
			banco.commitTransaction();
			contador++;
			System.out.println("ATUALIZACAO DE forma " + contador + " OK -> " + Thread.currentThread());
		}
		catch (ExcecaoCADObjetoInexistente e3)
		{
			CSIDebug.println(e3);
			// The rollback has its own try so that a failing rollback cannot escape the method.
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
        catch (Exception e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
		
	}

	/**
	 * The inner catch absorbs a missing object, so the transaction still commits and contador
	 * still rises. For example, backup(3) with code 3 never included prints the not-found line and
	 * then "BACKUP DE ADM n OK".
	 */
	public void backup(int codigo) 
	{
		ChaveInteira chave = null;
		try
		{
			Random random = new Random();
			int valor = Math.abs( random.nextInt() % 50 );
			banco.beginTransaction(7);
			
			try {
				chave = new ChaveInteira(codigo);
				adms.backup(chave);
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				System.out.println( "OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
			}
			
			banco.commitTransaction();
			contador++;
			System.out.println("BACKUP DE ADM " + contador + " OK -> " + Thread.currentThread());
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
		catch (Exception e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
	}
	
	/**
	 * Reads a single entry by integer key in a read transaction, committing before it prints the
	 * result. A missing key goes to the first catch and rolls back instead.
	 */
	public void busca(int codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			// 6 = transacao de leitura
			banco.beginTransaction(6);
			System.out.println("...ok!");
			ChaveInteira chave	= new ChaveInteira(codigo);
			System.out.println("TesteThreadAdms: antes do busca()");
			FormasRecebimento adm = null;
			adm = adms.busca(chave);
			banco.commitTransaction();
			System.out.println("BUSCA DE ADM " + adm.getChaveString() + " OK");
			System.out.println("Adm = " + adm );
		}
		catch (ExcecaoCADObjetoInexistente e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
        catch (Exception e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
	}
    
    /**
     * Lists every entry in a read transaction, casting each element to FormasRecebimento. Entries
     * are numbered from 0, so three entries print as Adm 0, 1 and 2.
     */
    public void buscaTodos()
    {
        try
        {            
            banco.beginTransaction(6);
            System.out.println("TesteThreadAdms: antes do buscaTodos()");
            Collection colecao = adms.busca();
            int cont=0;
            Iterator iterator = colecao.iterator();
            while(iterator.hasNext()) 
            {
                FormasRecebimento adm=(FormasRecebimento)iterator.next();
                System.out.println("Adm " + cont++ + " nome = " + adm.getDescricao());
            }            
            // The commit comes after the loop, so all the per-entry printing happens while the
            // transaction is open. A failed cast goes to the generic catch and rolls back.
            banco.commitTransaction();
            System.out.println("BUSCA DE TODOS ADM " + colecao + " OK");
        }
        catch (ExcecaoCADObjetoInexistente e1)
        {
            CSIDebug.println(e1);
            try { banco.rollbackTransaction(); } catch (Exception ex) {}
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
        {
            CSIDebug.println(e2);
            try { banco.rollbackTransaction(); } catch (Exception ex) {}
        }
        catch (Exception e1)
        {
            CSIDebug.println(e1);
            try { banco.rollbackTransaction(); } catch (Exception ex) {}
        }
    }

	/**
	 * Asks for a boolean presence result for the code in a read transaction. Only the
	 * missing-transaction exception has its own branch; any other failure is logged by the generic
	 * catch.
	 */
	public void consulta(int codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");
			ChaveInteira chave	= new ChaveInteira(codigo);
			System.out.println("TesteThreadAdms: antes do consulta()");
			boolean consulta = false;
			consulta = adms.consulta(chave);
			banco.commitTransaction();
			System.out.println("CONSULTA DE ADM = " + consulta + " OK");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
        catch (Exception e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
	}
	/**
	 * Same flow as consulta, but the presence check runs against the backup store through
	 * consultaBackup.
	 */
	public void consultaBackup(int codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");
			ChaveInteira chave	= new ChaveInteira(codigo);
			System.out.println("TesteThreadAdms: antes do consultaBackup()");
			boolean consulta = false;
			consulta = adms.consultaBackup(chave);
			banco.commitTransaction();
			System.out.println("CONSULTA DE ADM(BKP) = " + consulta + " OK");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
        catch (Exception e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
	}
	
	/**
	 * Testa o metodo consultaMoeda
	 * @param codMoeda
	 */
	public void consultaMoeda(String codMoeda)
	{
		// Unlike the other read helpers, this one prints no "...ok!" after beginTransaction, so
		// its start message shares a line with the next println.
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			// The key is a ChaveString built from the text exactly as given. run() passes "001",
			// "00", "0001" and "002", which are four different strings.
			ChaveString chave	= new ChaveString(codMoeda);
			System.out.println("TesteThreadFormasRecebimentos: antes do " +
                               "consultaMoeda(" + codMoeda + ")");
			boolean consulta = false;
			consulta = adms.consultaMoeda(chave);
			banco.commitTransaction();
			System.out.println("CONSULTA DE MOEDA = " + consulta + " OK");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
        catch (Exception e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
	}

	/**
	 * Removes the entry for the code in a write transaction. Unlike backup and inclui, a missing
	 * object here reaches an outer catch, so the transaction is rolled back rather than committed.
	 */
	public void exclui(int codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
			banco.beginTransaction(7);
			System.out.println("...ok!");
			ChaveInteira chave	= new ChaveInteira(codigo);
			System.out.println("TesteThreadAdms: antes do exclui()");
			adms.exclui(chave);
			banco.commitTransaction();
			System.out.println("EXCLUSAO DE ADM OK");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
		catch (ExcecaoCADObjetoInexistente e3)
		{
			CSIDebug.println(e3);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
        catch (Exception e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
	}

	/**
	 * Mirrors exclui, but removes the backup copy. A missing backup entry also rolls back.
	 */
	public void excluiBackup(int codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
			banco.beginTransaction(7);
			System.out.println("...ok!");
			ChaveInteira chave	= new ChaveInteira(codigo);
			System.out.println("TesteThreadAdms: antes do excluiBkp()");
			adms.excluiBackup(chave);
			banco.commitTransaction();
			System.out.println("EXCLUSAO DE BACKUP DE ADM OK");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
		catch (ExcecaoCADObjetoInexistente e3)
		{
			CSIDebug.println(e3);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
        catch (Exception e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
	}

	/**
	 * Prints adms.getIdentificador() inside a write-type transaction (7). testeCadastro calls it
	 * twice in a row, so the two printed values can be compared.
	 */
	public void getCodigoMaximo()
	{
		try
		{
			long begin = System.currentTimeMillis();
			banco.beginTransaction(7);
			System.out.println("Teste: Codigo Maximo = " + adms.getIdentificador());
			banco.commitTransaction();
			long end = System.currentTimeMillis();
			long tempo = end - begin;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
        catch (Exception e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
	}
	
	/**
	 * Builds a FormaDinheiro and adds it in a write transaction. A duplicate key is caught inside,
	 * so the commit and the contador increment still happen. For example, calling inclui(1, ...) a
	 * second time prints "ADM ENCONTRADA..." and then "INCLUSAO DE ADM n OK".
	 */
	public void inclui(int codigo, String nomeForma, String desc)
	{
		FormasRecebimento adm = null;
		System.out.println("Inclusao");
		try
		{
			banco.beginTransaction(7);

			try {
				adm = new FormaDinheiro(codigo, nomeForma, desc);
				adms.inclui(adm);
			}
			catch (ExcecaoCADObjetoJaExistente e)
			{
				System.out.println( "ADM ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
			}
			
			banco.commitTransaction();
			contador++;
			System.out.println("INCLUSAO DE ADM " + contador + " OK -> " + Thread.currentThread());
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
        catch (Exception e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
	}
	
	/**
	 * Clears the backup store in one write transaction. testeCadastro follows it with
	 * consultaBackup(1) to check the effect of backup(1) made earlier.
	 */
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
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
        catch (Exception e1)
		{
			CSIDebug.println(e1);
			try { banco.rollbackTransaction(); } catch (Exception ex) {}
		}
	}

	
	/**
	 * Entry point of the thread. If setup throws, the error is only logged, and the four
	 * consultaMoeda calls still run against whatever the fields hold.
	 */
	public void run()
	{
		System.out.println("Iniciando Teste de Administradoras de Cartoes");
		try
		{
			// The thread counts taken before and after constructing banco and adms show whether
			// that construction starts extra threads.
			System.out.println("Threads=" + Thread.activeCount());
			banco = new CADBancoProdutos();
			adms = new CADFormasRecebimento(banco);
			System.out.println("Threads=" + Thread.activeCount());
			// Pauses 5000 ms after setup, before the first transaction.
			Thread.sleep(5000);
		}catch(Exception e) 
		{
			CSIDebug.println(e);
		}		
		consultaMoeda("001");
		consultaMoeda("00");
		consultaMoeda("0001");
		consultaMoeda("002");
		System.out.println("Threads=" + Thread.activeCount());		
		// System.exit ends the whole JVM, including any other thread still running, so code placed
		// after this call never runs.
		System.exit(0);
	}
	
	/**
	 * A fixed sequence: include codes 1 and 2, back up 1, clear backups, back up 2, delete 2 and
	 * its backup, update 1. Code 3 is never included, so consulta(3) and busca(3) exercise the
	 * missing-object paths.
	 */
	public void testeCadastro()
	{
		System.out.println("antes da inclusao");
		consulta(1);
		busca(1);
		inclui(1, "fr1", "forma1");
		busca(1);
		consulta(1);
		inclui(2, "fr2", "forma2");
		consultaBackup(1);
		backup(1);
		consultaBackup(1);
		consulta(3);
		busca(3);
		limpaBackup();		
		consultaBackup(1);
		backup(2);		
		consultaBackup(2);
		consultaBackup(1);
		buscaTodos();
		exclui(2);
		consulta(2);
		consultaBackup(2);
		excluiBackup(2);
		consultaBackup(2);
		buscaTodos();
		atualiza(1, "modificado", "modificado");
		buscaTodos();
		getCodigoMaximo();
		getCodigoMaximo();
	}
	
	/**
	 * Begins a read transaction on a separate banco2, then one on the shared banco. It needs
	 * run()'s setup to have happened, and both transactions are still open when the method
	 * returns.
	 */
	public void testeConcorrencia()
	{
		try
		{
			CADBancoProdutos banco2 = new CADBancoProdutos();
			CADFormasRecebimento adms2 = new CADFormasRecebimento(banco2);
			banco2.beginTransaction(6);
			banco.beginTransaction(6);
		}
		catch (Exception ex)
		{
			CSIDebug.println(ex);
		}
	}
}
