/*
 * Runs a scripted, single-threaded test of a fiscal category registry (CADCategoriasFiscais)
 * backed by a product database (CADBancoProdutos). run creates both objects, waits, runs
 * testeCadastro, then exits the JVM. Each operation method opens a transaction (7 for writes, 6
 * for reads), calls one registry method, and commits. On any exception it logs through CSIDebug
 * and tries a rollback, ignoring rollback failures. The banco and adms fields are shared by every
 * operation and must be set by run first, and the static contador counts completed write steps
 * across all instances.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.tributos.PerfilFiscal;
import com.fensaro.info.tributos.ReducaoSubstituicao;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.tributos.CADCategoriasFiscais;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADCategoriasFiscais extends Thread
{
	int iteracoes;
	/**
	 * Both fields stay null until run assigns them. An operation called earlier throws
	 * NullPointerException, which its generic catch logs, and the rollback then fails silently on
	 * the null banco.
	 */
	CADCategoriasFiscais adms = null;
	CADBancoProdutos banco =null;
	/**
	 * Static, so all instances share it. In testeCadastro it is incremented by inclui, backup and
	 * atualiza only: the two inclusions give 1 and 2, the two backups 3 and 4, and atualiza 5,
	 * provided each one reaches its commit.
	 */
	private static int contador = 0;
	
	private ThreadCADCategoriasFiscais()
	{}
	
	public ThreadCADCategoriasFiscais(int it)
	{
		iteracoes = it; 

	}
	/**
	 * Builds the same single-figure ICMS category that inclui builds, under key cod, and passes it
	 * to adms.atualiza inside a write transaction so that it replaces the stored entry.
	 */
	public void atualiza(String cod)
	{
		try
		{
			Random random = new Random();
			int fabricante = random.nextInt();
			// 7 = transacao de escrita
			banco.beginTransaction(7);
			ReducaoSubstituicao red = new ReducaoSubstituicao(new CSIBigDecimal("5",2), new CSIBigDecimal("10",2), new CSIBigDecimal("15",2));
			NaturezaOperacao nat0 = new NaturezaOperacao("512");
			LocalFiscal loc0 = new LocalFiscal();
			System.out.println("O local :"+loc0.getLocal());
			PerfilFiscal perfis0 = new PerfilFiscal();
			perfis0.setUsaSubstituicao(true);
			perfis0.setTipoSubstituicao("Fabricante");
			PercentualImpostoComCodigo percent = new PercentualImpostoComCodigo("codPerICMS1", "ICMS", new CSIBigDecimal("10",2));
			FiguraFiscalICMS f0 = new FiguraFiscalICMS("00", red, nat0, loc0, perfis0, percent, "T");
			ConjuntoFiguraFiscalICMS cff = new ConjuntoFiguraFiscalICMS();
			// A failure to add the figure only prints a message, so the category below is still
			// built, with an empty figure set.
			try{
				cff.inclui(f0);
			}catch(Exception e){System.out.println("Erro inesperado!!!");}

			System.out.println("Inserindo categoria " + cod);
			CategoriaFiscal c = new CategoriaFiscalICMS(cod, cff);
			adms.atualiza(c);
			// The commit and the counter are reached only when adms.atualiza returns normally;
			// otherwise control jumps to a catch and the transaction is rolled back.
			banco.commitTransaction();
			contador++;
			System.out.println("ATUALIZACAO DE forma " + contador + " OK -> " + Thread.currentThread());
		}
		catch(ExcecaoCADObjetoInexistente e3)
		{
			CSIDebug.println(e3);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		}		
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
	}
	
	/**
	 * Asks the registry to back up the entry keyed by codigo, inside a write transaction.
	 */
	public void backup(String codigo)
	{
		ChaveString chave = null;
		try
		{
			Random random = new Random();
			int fabricante =  Math.abs(random.nextInt() % 50);
			banco.beginTransaction(7);
			try
			{
				chave = new ChaveString(codigo);
				adms.backup(chave);
			}catch(ExcecaoCADObjetoInexistente ex){System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");}
			banco.commitTransaction();
			contador++;
			System.out.println("BACKUP DE ADM "+contador +" OK -> " + Thread.currentThread());
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e2){CSIDebug.println(e2);  try{banco.rollbackTransaction();} catch (Exception e1){}} 
		catch(Exception e1){CSIDebug.println(e1); try{banco.rollbackTransaction();} catch (Exception e){}}
	}

	/**
	 * Reads the entry keyed by codigo inside a read transaction and prints it after the commit. A
	 * missing key reaches the ExcecaoCADObjetoInexistente branch and is rolled back.
	 */
	public void busca(String codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			// 6 = transacao de leitura
			banco.beginTransaction(6);
			System.out.println("...ok!");
			ChaveString chave = new ChaveString(codigo); 
			System.out.println("TesteThreadAdms: antes do busca()");
			CategoriaFiscal adm = adms.busca(chave);
			banco.commitTransaction();
			System.out.println("BUSCA DE ADM " + adm.getChaveString() + " OK");
			System.out.println("Adm = "+adm);
		}
		catch(ExcecaoCADObjetoInexistente e1)
		{
			CSIDebug.println(e1);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);  
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
	}

	/**
	 * Lists the categories whose type matches cod, passing a default ParametrosInternacionalizacao
	 * to the registry.
	 */
	public void buscaPorTipo(String cod)
	{
		try
		{
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do busca por tipo()");
			Collection colecao = adms.buscaPorTipo(cod, new ParametrosInternacionalizacao() );
			int cont =0;
			// Iteration happens before the commit, so an element that is not a CategoriaFiscal
			// fails the cast and the transaction is rolled back, not committed.
			for(Iterator it = colecao.iterator(); it.hasNext();)
			{
				CategoriaFiscal adm = (CategoriaFiscal) it.next(); 
				System.out.println("Adm " + (cont++) + " nome = "+adm.getCodigo());
			}
			banco.commitTransaction();
			System.out.println("BUSCA DE TODOS ADM " + colecao + " OK");
		}
		catch(ExcecaoCADObjetoInexistente e1)
		{
			CSIDebug.println(e1); 
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);  
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
	}

	/**
	 * Same flow as buscaPorTipo, but over every category that adms.busca() returns.
	 */
	public void buscaTodos()
	{
		try
		{
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do buscaTodos()");
			Collection colecao = adms.busca( );
			int cont =0;
			for(Iterator it = colecao.iterator(); it.hasNext();)
			{
				CategoriaFiscal adm = (CategoriaFiscal) it.next(); 
				System.out.println("Adm " + (cont++) + " nome = "+adm.getCodigo());
			}
			banco.commitTransaction();
			System.out.println("BUSCA DE TODOS ADM " + colecao + " OK");
		}
		catch(ExcecaoCADObjetoInexistente e1)
		{
			CSIDebug.println(e1); 
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);  
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
	}
	

	/**
	 * Prints the boolean presence check for codigo that the registry returns; the transaction is
	 * read-only.
	 */
	public void consulta(String codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");
			ChaveString chave = new ChaveString(codigo); 
			System.out.println("TesteThreadAdms: antes do consulta()");
			boolean result = adms.consulta(chave);
			banco.commitTransaction();
			System.out.println("CONSULTA DE ADM = " + result + " OK");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);  
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
	}

	/**
	 * Same as consulta, but checks the backup store instead of the main one.
	 */
	public void consultaBackup(String codigo)
	{
		try
		{
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");
			ChaveString chave = new ChaveString(codigo); 
			System.out.println("TesteThreadAdms: antes do consultaBackup()");
			boolean result = adms.consultaBackup(chave);
			banco.commitTransaction();
			System.out.println("CONSULTA DE ADM(BKP) = " + result + " OK");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);  
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
	}
	
	/**
	 * Removes the entry keyed by codigo in a write transaction. A missing key is logged and rolled
	 * back.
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
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);  
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(ExcecaoCADObjetoInexistente e3)
		{
			CSIDebug.println(e3);  
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
	}

	/**
	 * Removes the backup copy of codigo, with the same transaction and error handling as exclui.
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
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);  
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(ExcecaoCADObjetoInexistente e3)
		{
			CSIDebug.println(e3);  
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
	}

	/**
	 * Builds one ICMS figure (nature "512", code "00", percentage code "codPerICMS1"), wraps it in
	 * a set, and includes a category keyed by codigo.
	 */
	public void inclui(String codigo)
	{
		System.out.println("Inclusao");
		try
		{
			banco.beginTransaction(7);
			try
			{
				ReducaoSubstituicao red = new ReducaoSubstituicao(new CSIBigDecimal("5",2), new CSIBigDecimal("10",2), new CSIBigDecimal("15",2));
				NaturezaOperacao nat0 = new NaturezaOperacao("512");
				LocalFiscal loc0 = new LocalFiscal();
				System.out.println("O local :"+loc0.getLocal());
				PerfilFiscal perfis0 = new PerfilFiscal();
				perfis0.setUsaSubstituicao(true);
				perfis0.setTipoSubstituicao("Fabricante");
				PercentualImpostoComCodigo percent = new PercentualImpostoComCodigo("codPerICMS1", "ICMS", new CSIBigDecimal("10",2));
				FiguraFiscalICMS f0 = new FiguraFiscalICMS("00", red, nat0, loc0, perfis0, percent, "T");
				ConjuntoFiguraFiscalICMS cff = new ConjuntoFiguraFiscalICMS();
				try{
					cff.inclui(f0);
				}catch(Exception e){System.out.println("Erro inesperado!!!");}

				System.out.println("Inserindo categoria " + codigo);
				CategoriaFiscal c = new CategoriaFiscalICMS(codigo, cff);
				adms.inclui(c);
			}catch(ExcecaoCADObjetoJaExistente ex){System.out.println("ADM ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");}
			banco.commitTransaction();
			contador++;
			System.out.println("INCLUSAO DE ADM "+contador +" OK -> " + Thread.currentThread());
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);  
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
	}
	
	/**
	 * Clears every backup held by the registry in a single write transaction.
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
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e2)
		{
			CSIDebug.println(e2);  
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e1){}
		} 
		catch(Exception e1)
		{
			CSIDebug.println(e1);
			try{
				banco.rollbackTransaction();
			}
			catch (Exception e){}
		}
	}
	/**
	 * Creates banco first, because CADCategoriasFiscais takes it as its constructor argument. The
	 * before and after thread counts show any threads that construction starts.
	 */
	public void run()
	{
		System.out.println("Iniciando Teste de Administradoras de Cartoes");
		try
		{
			System.out.println("Threads=" + Thread.activeCount());
			banco = new CADBancoProdutos();
			adms = new CADCategoriasFiscais(banco);
			System.out.println("Threads=" + Thread.activeCount());
			// Waits 5000 ms before testing. If construction throws, the error is only logged and
			// testeCadastro still runs with the fields unset.
			Thread.sleep(5000);
		} catch(Exception e)
		{CSIDebug.println(e);}
		testeCadastro();
		System.out.println("Threads=" + Thread.activeCount());
		// Ends the whole JVM, including any other threads still running, once the scripted test
		// finishes.
		System.exit(0);	
	}
	
	/**
	 * Fixed script whose order matters. It checks AD-01 before and after inclusion, and checks
	 * backups before and after backup and limpaBackup. "EE" is never included, so it exercises the
	 * missing-key paths. It then deletes AD-02 and its backup and checks each deletion, and
	 * finally updates AD-01 and lists by type "ICMS".
	 */
	public void testeCadastro()
	{
		//inclusao
		System.out.println("antes da inclusao");
		consulta("AD-01");
		busca("AD-01");
		inclui("AD-01");
		busca("AD-01");
		consulta("AD-01");
		inclui("AD-02");
		//realizando backups
		consultaBackup("AD-01");
		backup("AD-01");
		consultaBackup("AD-01");
		consulta("EE");
		busca("EE");
		// Clearing the backups here means the following consultaBackup("AD-01") reports on an
		// emptied backup store, while AD-02 is backed up afresh.
		limpaBackup();
		consultaBackup("AD-01");
		backup("AD-02");
		consultaBackup("AD-02");
		consultaBackup("AD-01");
		buscaTodos();
		// Deletes AD-02, then confirms through consulta and consultaBackup that the main entry is
		// gone while the backup made earlier is still present, before excluiBackup removes that
		// backup as well.
		exclui("AD-02");
		consulta("AD-02");
		consultaBackup("AD-02");
		excluiBackup("AD-02");
		consultaBackup("AD-02");
		buscaTodos();
		atualiza("AD-01");
		buscaTodos();
		buscaPorTipo("ICMS");
	}
	
	/**
	 * Opens a read transaction on a second, separately built database, then one on the shared
	 * banco. Neither transaction is committed or rolled back here, and run does not call this
	 * method.
	 */
	public void testeConcorrencia()
	{
		try
		{
			CADBancoProdutos banco2 = new CADBancoProdutos();
			CADCategoriasFiscais adms2 = new CADCategoriasFiscais(banco2);
			banco2.beginTransaction(6);
			banco.beginTransaction(6);
		} catch(Exception e)
		{CSIDebug.println(e);}

	}
}
