/*
 * Drives a CADPercentuaisImpostoComCodigo store through a fixed script of single-call transactions
 * and prints each outcome to the console. run builds the CADBancoProdutos connection and the store
 * bound to it, waits five seconds, then calls testeCadastro, so every other public method depends
 * on run having set banco and adms first. Each operation method has the same shape: begin a
 * transaction on banco, make one call on adms, and commit. On any exception it logs through
 * CSIDebug and attempts a rollback, ignoring any failure of the rollback itself. Methods that
 * change data open their transaction with code 7, and methods that only read use code 6.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.tributos.CADPercentuaisImpostoComCodigo;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADPercentualImposto extends Thread {

	int iteracoes;
	CADPercentuaisImpostoComCodigo adms = null;
	CADBancoProdutos banco = null;

	/**
	 * Static, so it is shared by every instance. It is incremented only after a commit succeeds in
	 * atualiza, backup or inclui, so it numbers those completions across all threads of this
	 * class.
	 */
	private static int contador = 0;

	/**
	 * Private, so instances can be created only through the constructor that takes an iteration
	 * count.
	 */
	private ThreadCADPercentualImposto() {

	}

	public ThreadCADPercentualImposto(int it) {
		this.iteracoes = it;
	}

	public void atualiza(String cod) {
		try {
			Random random = new Random();
			random.nextInt();
			banco.beginTransaction(7);
			// Builds the record for cod with tax ICMS and the fixed rate 17, then hands it to
			// adms.atualiza. If adms.atualiza throws ExcecaoCADObjetoInexistente, that branch
			// rolls back and contador is not incremented.
			PercentualImpostoComCodigo perc = new PercentualImpostoComCodigo(cod, "ICMS", new CSIBigDecimal("17", 2));
			adms.atualiza(perc);
			banco.commitTransaction();
			contador++;
			System.out.println("ATUALIZACAO DE forma " + contador + " OK -> " + Thread.currentThread());
		} catch (ExcecaoCADObjetoInexistente e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	public void backup(String codigo) {
		ChaveString chave = null;
		try {
			Random random = new Random();
			Math.abs(random.nextInt() % 50);
			banco.beginTransaction(7);
			// If adms.backup throws ExcecaoCADObjetoInexistente, this inner catch absorbs it, so
			// the transaction still commits and contador still increments. The console then shows
			// the not-found message followed by a BACKUP OK line.
			try {
				chave = new ChaveString(codigo);
				adms.backup(chave);
			} catch (ExcecaoCADObjetoInexistente e) {
				System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
			}
			banco.commitTransaction();
			contador++;
			System.out.println("BACKUP DE ADM " + contador + " OK -> " + Thread.currentThread());
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	public void busca(String codigo) {
		try {
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");
			ChaveString cad = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do busca()");
			// Lookup by ChaveString key. An ExcecaoCADObjetoInexistente from here is logged by the
			// first catch before the rollback.
			PercentualImpostoComCodigo adm = adms.busca(cad);
			banco.commitTransaction();
			System.out.println("BUSCA DE ADM " + adm.getChaveString() + " OK");
			System.out.println("Adm = " + adm);
		} catch (ExcecaoCADObjetoInexistente e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	public void buscaPorTipo(String tipo) {
		try {
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do busca por tipo()");
			// Passes a default ParametrosInternacionalizacao. The result is walked while the
			// transaction is still open, and each element is cast to PercentualImpostoComCodigo,
			// so an element of any other type ends in the generic catch and a rollback.
			Collection colecao = adms.buscaPorTipo(tipo, new ParametrosInternacionalizacao());
			int cont = 0;
			for (Iterator it = colecao.iterator(); it.hasNext();) {
				PercentualImpostoComCodigo adm = (PercentualImpostoComCodigo) it.next();
				// cont++ is a post-increment, so the printed indices start at 0.
				System.out.println("Adm " + (cont++) + " nome = " + adm.getCodigo());
			}
			banco.commitTransaction();
			System.out.println("BUSCA DE TODOS ADM " + colecao + " OK");
		} catch (ExcecaoCADObjetoInexistente e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	public void buscaTodos() {
		try {
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do buscaTodos()");
			// Same walk as buscaPorTipo, but over the result of the no-argument busca. The commit
			// comes only after the loop has printed every element.
			Collection colecao = adms.busca();
			int cont = 0;
			for (Iterator it = colecao.iterator(); it.hasNext();) {
				PercentualImpostoComCodigo adm = (PercentualImpostoComCodigo) it.next();
				System.out.println("Adm " + (cont++) + " nome = " + adm.getCodigo());
			}
			banco.commitTransaction();
			System.out.println("BUSCA DE TODOS ADM " + colecao + " OK");
		} catch (ExcecaoCADObjetoInexistente e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	public void consulta(String codigo) {
		try {
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");
			ChaveString cad = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do consulta()");
			// The boolean is printed only after the commit. There is no separate
			// ExcecaoCADObjetoInexistente branch here, so such an exception goes to the generic
			// catch.
			boolean result = adms.consulta(cad);
			banco.commitTransaction();
			System.out.println("CONSULTA DE ADM = " + result + " OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	public void consultaBackup(String codigo) {
		try {
			System.out.print("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println("...ok!");
			ChaveString cad = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do consultaBackup()");
			// Same pattern as consulta, but calls adms.consultaBackup, so testeCadastro can
			// compare the result before and after backup, limpaBackup and excluiBackup.
			boolean result = adms.consultaBackup(cad);
			banco.commitTransaction();
			System.out.println("CONSULTA DE ADM(BKP) = " + result + " OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	public void exclui(String codigo) {
		try {
			System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
			banco.beginTransaction(7);
			System.out.println("...ok!");
			ChaveString chave = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do exclui()");
			// testeCadastro follows this call with consulta and consultaBackup on the same code,
			// which shows the live entry and its backup separately.
			adms.exclui(chave);
			banco.commitTransaction();
			System.out.println("EXCLUSAO DE ADM OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADObjetoInexistente e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	public void excluiBackup(String codigo) {
		try {
			System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
			banco.beginTransaction(7);
			System.out.println("...ok!");
			ChaveString chave = new ChaveString(codigo);
			System.out.println("TesteThreadAdms: antes do excluiBkp()");
			adms.excluiBackup(chave);
			banco.commitTransaction();
			System.out.println("EXCLUSAO DE BACKUP DE ADM OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADObjetoInexistente e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	public void inclui(String codigo) {

		System.out.println("Inclusao");
		try {
			banco.beginTransaction(7);
			try {
				PercentualImpostoComCodigo perc = new PercentualImpostoComCodigo(codigo, "ICMS", new CSIBigDecimal("22", 2));
				// Inserted with tax ICMS and rate 22. An ExcecaoCADObjetoJaExistente is caught
				// right here, so the transaction still commits and contador still increments for a
				// code that already exists.
				adms.inclui(perc);
			} catch (ExcecaoCADObjetoJaExistente e) {
				System.out.println("ADM ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
			}
			banco.commitTransaction();
			contador++;
			System.out.println("INCLUSAO DE ADM " + contador + " OK -> " + Thread.currentThread());
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	public void limpaBackup() {
		try {
			banco.beginTransaction(7);
			// Called with no key inside a code-7 transaction. testeCadastro checks
			// consultaBackup("TAD-01") immediately afterwards.
			adms.limpaBackup();
			banco.commitTransaction();
			System.out.println("LIMPA BACKUP DE ADMS OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	@Override
	public void run() {
		System.out.println("Iniciando Teste de Administradoras de Cartoes");
		try {
			System.out.println("Threads=" + Thread.activeCount());
			banco = new CADBancoProdutos();
			adms = new CADPercentuaisImpostoComCodigo(banco);
			System.out.println("Threads=" + Thread.activeCount());
			// A five-second pause after building the store. A failure in either constructor is
			// only logged, and testeCadastro still runs.
			Thread.sleep(5000);
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		testeCadastro();
		System.out.println("Threads=" + Thread.activeCount());
		// System.exit(0) ends the whole JVM as soon as this thread's script finishes, which stops
		// any other threads still running.
		System.exit(0);
	}

	/**
	 * The order matters because later steps depend on earlier ones. AD-01 is queried before it is
	 * included, and TAD-01's backup is checked before and after backup and limpaBackup. TAD-02 is
	 * deleted and then its backup is removed. buscaTodos is repeated between stages to list the
	 * store after each change.
	 */
	public void testeCadastro() {

		System.out.println("antes da inclusao");

		consulta("AD-01");
		busca("AD-01");
		inclui("AD-01");

		busca("TAD-01");
		consulta("TAD-01");

		inclui("AD-02");

		consultaBackup("TAD-01");
		backup("TAD-01");
		consultaBackup("TAD-01");

		consulta("EE");
		busca("EE");

		limpaBackup();
		consultaBackup("TAD-01");
		backup("TAD-02");
		consultaBackup("TAD-02");
		consultaBackup("TAD-01");

		buscaTodos();

		exclui("TAD-02");
		consulta("TAD-02");
		consultaBackup("TAD-02");
		excluiBackup("TAD-02");
		consultaBackup("TAD-02");

		buscaTodos();

		atualiza("TAD-01");

		buscaTodos();

		buscaPorTipo("T");

	}

	/**
	 * Opens a second CADBancoProdutos and starts code-6 transactions on it and on banco, leaving
	 * both open. banco must already have been set by run. The store bound to banco2 is created but
	 * not kept.
	 */
	public void testeConcorrencia() {

		try {

			CADBancoProdutos banco2 = new CADBancoProdutos();
			new CADPercentuaisImpostoComCodigo(banco2);

			banco2.beginTransaction(6);
			banco.beginTransaction(6);

		} catch (Exception e) {
			CSIDebug.println(e);
		}

	}

}
