/*
 * Runs a thread that exercises the card-administrator register held in adms, wrapping each call in
 * a transaction on banco. Each operation method follows the same order: begin a transaction, make
 * one adms call, commit, and print a result. On failure it attempts a rollback and swallows any
 * error that rollback raises, so no Exception escapes these methods. The static contador is shared
 * by every instance and is raised after each commit in atualiza, backup and inclui. run waits
 * three seconds and then performs a single busca for key AD-01.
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

public class ThreadCADConcorrencia extends Thread {
	/**
	 * Set by the int constructor; only printed by busca and run, never used as a loop bound.
	 */
	int iteracoes;

	/**
	 * Every operation brackets exactly one call on adms with beginTransaction and
	 * commitTransaction on banco, and calls rollbackTransaction on banco when anything fails.
	 */
	CADAdministradoras adms = null;
	CADBancoAdministradoras banco = null;

	/**
	 * Static, so threads of this class all add to one count, and the printed number reflects
	 * operations across threads, not per thread.
	 */
	private static int contador = 0;

	/**
	 * Being private, it leaves the int constructor as the only way to build a thread from outside.
	 */
	@SuppressWarnings("unused")
	private ThreadCADConcorrencia() {
		// nada a fazer
	}
	/**
	 * Only the iteration count is set; adms and banco keep whatever value they hold until an
	 * operation runs.
	 */
	public ThreadCADConcorrencia(int it) {
		iteracoes = it;
	}

	/**
	 * Builds an AdministradoraCartoes from chave and valor and passes it to adms.atualiza;
	 * contador rises only once commitTransaction has returned.
	 */
	public void atualiza(String chave, String valor) {
		try {
			Random random = new Random();
			random.nextInt();
			banco.beginTransaction(7);
			adms.atualiza(new AdministradoraCartoes(chave, valor));
			banco.commitTransaction();
			contador++;
			System.out.println("ATUALIZACAO DE ADM "+contador+" OK -> "+currentThread());
		} catch (ExcecaoCADObjetoInexistente e) {
			// The rollback sits in its own try with an empty catch, so a failing rollback cannot
			// hide or replace the message printed below.
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println("ADM ENCONTRADA NO CADASTRO. ATUALIZACAO NAO REALIZADA");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			e.printStackTrace();
		}
	}

	/**
	 * Backs up the entry for chave inside one transaction, using the same begin, call, commit
	 * pattern as the other operations.
	 */
	public void backup(String chave) {
		ChaveString chaveadm = null;
		try {
			Random random = new Random();
			Math.abs(random.nextInt()%50);
			banco.beginTransaction(7);
			// The inner try catches a missing object and only prints a message. Control still
			// reaches commitTransaction, so the counter goes up even when nothing was backed up.
			try {
				chaveadm = new ChaveString(chave);
				adms.backup(chaveadm);
			} catch (ExcecaoCADObjetoInexistente e) {
				System.out.println ("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
			}
			banco.commitTransaction();
			contador++;
			System.out.println("BACKUP DE ADM "+contador+" OK -> "+currentThread());
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			e.printStackTrace();
		}
	}

	/**
	 * Prints a marker before begin and after begin, busca and commit, so the place where a thread
	 * stops or waits shows in the console alongside other threads.
	 */
	public void busca(String chave) {
		try {
			AdministradoraCartoes adm;
			System.out.println("Antes do begin "+iteracoes+" no thread "+ currentThread());
			banco.beginTransaction(6);
			System.out.println ("Apos begin "+iteracoes);
			adm  = adms.busca(new ChaveString(chave));
			System.out.println ("Apos busca "+iteracoes);
			banco.commitTransaction();
			System.out.println ("Apos commit "+iteracoes+" - adm="+adm.getChaveString()+" OK");
		} catch (Exception e) {
			// Any failure, including one from commit or from reading the result, is sent to
			// CSIDebug and then rolled back.
			CSIDebug.println(e);
			try {
				banco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}
	/**
	 * Fetches every entry through adms.busca() with no key and prints each name inside the
	 * transaction, before committing.
	 */
	public void buscaTodos() {
		try {
			Collection colecao;
			banco.beginTransaction(6);
			System.out.println("TesteThreadAdms: antes do buscaTodos()");
			colecao = adms.busca();
			int cont = 0;
			AdministradoraCartoes adm;
			for(Iterator i = colecao.iterator(); i.hasNext();) {
				adm = (AdministradoraCartoes) i.next();
				// cont++ is a post-increment, so a collection of three entries prints as Adm 0,
				// Adm 1 and Adm 2.
				System.out.println("Adm "+(cont++)+" nome = "+adm.getNome());
			}
			banco.commitTransaction();
			// Concatenation prints the collection's own toString, not the number of entries.
			System.out.println ("BUSCA DE TODOS ADM "+colecao+" OK");
		} catch (ExcecaoCADObjetoInexistente e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception sqle) {
			}
			System.out.println("ADM NAO ENCONTRADA NO CADASTRO. BUSCA NAO REALIZADA");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println ("ERRO!");			
			e.printStackTrace();
		}
	}

	/**
	 * Asks adms.consulta for a boolean about the key and prints it after the commit.
	 */
	public void consulta(String chave) {
		try {
			boolean result;
			System.out.print ("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println ("...ok!");
			// verificar se ja existe uma adm com mesmo codigo
			ChaveString chaveadm = new ChaveString(chave);
			System.out.println ("TesteThreadAdms: antes do consulta()");
			result  = adms.consulta(chaveadm);
			banco.commitTransaction();
			System.out.println ("CONSULTA DE ADM = "+result+" OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
		} catch (Exception e) {
			System.out.println ("ERRO!");
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			e.printStackTrace();
		}
	}

	/**
	 * Same sequence as consulta, but the boolean comes from adms.consultaBackup.
	 */
	public void consultaBackup(String chave) {
		try {
			boolean result;
			System.out.print ("TesteThreadAdms: iniciando tr leitura...");
			banco.beginTransaction(6);
			System.out.println ("...ok!");
			ChaveString chaveadm = new ChaveString(chave);
			System.out.println ("TesteThreadAdms: antes do consultaBackup()");
			result  = adms.consultaBackup(chaveadm);
			banco.commitTransaction();
			System.out.println ("CONSULTA DE ADM(BKP) = "+result+" OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception sqle) {
			}
			System.out.println ("ERRO!");
			e.printStackTrace();
		}
	}

	/**
	 * A missing object gets its own message; this path, the no-transaction path and the generic
	 * path each roll back before printing.
	 */
	public void exclui(String chave) {
		try {
			System.out.print ("TesteThreadAdms: iniciando tr atualizacao...");
			banco.beginTransaction(7);
			System.out.println ("...ok!");
			ChaveString chaveadm = new ChaveString(chave);
			System.out.println ("TesteThreadAdms: antes do exclui()");
			adms.exclui(chaveadm);
			banco.commitTransaction();
			System.out.println ("EXCLUSAO DE ADM OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (ExcecaoCADObjetoInexistente e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println("Objeto nao encontrado exclusao nao realizada");
		} catch (Exception e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println ("ERRO!");
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors exclui, calling adms.excluiBackup instead of adms.exclui.
	 */
	public void excluiBackup(String chave) {
		try {
			System.out.print ("TesteThreadAdms: iniciando tr atualizacao...");
			banco.beginTransaction(7);
			System.out.println ("...ok!");
			ChaveString chaveadm = new ChaveString(chave);
			System.out.println ("TesteThreadAdms: antes do excluiBkp()");
			adms.excluiBackup(chaveadm);
			banco.commitTransaction();
			System.out.println ("EXCLUSAO DE BACKUP DE ADM OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (ExcecaoCADObjetoInexistente e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println("Objeto nao encontrado exclusao nao realizada");
		} catch (Exception e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println ("ERRO!");
			e.printStackTrace();
		}
	}
	/**
	 * The value of adms.getIdentificador is read and printed inside the transaction, before the
	 * commit.
	 */
	public void getCodigoMaximo() {
		try {
			long start = System.currentTimeMillis();
			banco.beginTransaction(7);
			System.out.println("Teste: Codigo Maximo = "+adms.getIdentificador());
			banco.commitTransaction();
			long s = System.currentTimeMillis() - start;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception sqle) {
			}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception sqle) {
			}
		}
	}

	/**
	 * The inner try handles a duplicate key by printing only. As in backup, the commit and the
	 * counter increase still happen after a rejected inclusion.
	 */
	public void inclui(String chave, String valor) {
		AdministradoraCartoes adm=null;
		System.out.println ("Inclusao");
		try {
			banco.beginTransaction(7);
			try {
				adm = new AdministradoraCartoes(chave,valor);
				// The mask is set on the new object before it is handed to adms.inclui.
				adm.setMascara("XXXX.XXXX.XXXX");
				adms.inclui(adm);
			} catch (ExcecaoCADObjetoJaExistente e) {
				System.out.println ("ADM ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
				
			}
			banco.commitTransaction();
			contador++;
			System.out.println("INCLUSAO DE ADM "+contador+" OK -> "+currentThread());
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			e.printStackTrace();
		}
	}

	/**
	 * Calls adms.limpaBackup under one transaction; unlike backup, there is no separate case for a
	 * missing object.
	 */
	public void limpaBackup() {
		try {
			banco.beginTransaction(7);
			adms.limpaBackup();
			banco.commitTransaction();
			System.out.println("LIMPA BACKUP DE ADMS OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e) {
			try { banco.rollbackTransaction(); } catch (Exception sqle) { }
			e.printStackTrace();
		}
	}

	/**
	 * An interruption of the 3000 ms sleep is logged and printed, and the lookup still runs
	 * afterwards.
	 */
	public void run() {
		System.out.println ("Iniciando Teste de Administradoras de Cartoes");

		try {
			 Thread.sleep(3000);
		} catch (Exception e) {
			CSIDebug.println(e);
			System.out.println ("VAROU ADMS!");
		}

			// busca is the only operation run calls, and it is called once whatever iteracoes
			// holds.
			busca("AD-01");
		System.out.println("Fim "+iteracoes);
	}
}
