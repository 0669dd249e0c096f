/*
 * Exercises an InfoLote store from a thread: run builds a CADBancoInfoLote and a CADInfoLote bound
 * to it, then testeCadastro calls a fixed sequence of operations. Each operation wraps a single
 * store call in its own transaction on banco, in the order begin, call, commit. On an exception it
 * logs and attempts a rollback, discarding any rollback failure, so one failed step does not stop
 * the steps after it. The fields banco and cad are shared by every operation and are assigned only
 * by run or run2, which must run before any operation.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.infolote.CADBancoInfoLote;
import com.fensaro.services.dal.infolote.CADInfoLote;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADInfolote extends Thread {

	/**
	 * Number of delete attempts exclui() makes; set only by the public constructor.
	 */
	int iteracoes;
	CADInfoLote cad = null;
	CADBancoInfoLote banco = null;
	private static int contador = 0;

	private ThreadCADInfolote() {
	}

	public ThreadCADInfolote(int it) {
		iteracoes = it;
	}

	public void atualiza(String numId) {
	}

	public void atualiza(String numId, boolean est) {
	}

	public void busca(int inicio, int fim) {
	}

	/**
	 * Looks up one key inside a transaction. dump runs only after the commit succeeds, so a failed
	 * lookup reaches the catch and nothing is dumped.
	 */
	public void busca(String numId) {

		try {
			CSIDebug.println("Busca(" + numId + ")");
			banco.beginTransaction(6);
			ChaveString chave = new ChaveString(numId);
			InfoLote infoLote = cad.busca(chave);
			banco.commitTransaction();

			dump(infoLote);
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco. rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Unlike busca(String), iterates and dumps every result before the commit, while the
	 * transaction is still open.
	 */
	public void buscaTodos() {

		try {
			System.out.println("busca()");
			banco.beginTransaction(6);
			Collection colecao = cad.busca();
			for (Iterator iterator = colecao.iterator(); iterator.hasNext();) {
				InfoLote info = (InfoLote) iterator.next();
				dump(info);
			}
			banco.commitTransaction();
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				banco. rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reports whether the key exists. A missing transaction gets its own message; every other
	 * exception is rolled back and logged the same way.
	 */
	public void consulta(String numId) {

		try {
			banco.beginTransaction(6);
			Random random = new Random();
			int id_InfoLote = 0;
			id_InfoLote = Math.abs(random.nextInt() % 50);
			ChaveString chave = new ChaveString(numId);
			boolean consulta = cad.consulta(chave);
			banco.commitTransaction();
			CSIDebug.println("CONSULTA DE InfoLotes " + chave + ": " + consulta);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
			try {
				banco. rollbackTransaction();
			} catch (Exception e) {
			}
			CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
			CSIDebug.println(e2);
		} catch (Exception e1) {
			try {
				banco. rollbackTransaction();
			} catch (Exception e) {
			}
			CSIDebug.println(e1);
		}
	}

	public void dump(InfoLote infolote) {
	}

	/**
	 * Makes iteracoes attempts, each in its own transaction. A missing object is caught inside the
	 * transaction, so the commit still runs. A missing-transaction error ends the loop; any other
	 * exception rolls back and moves on to the next attempt.
	 */
	public void exclui() {
		for (int i = 0; i < iteracoes; i++) {
			try {
				Random random = new Random();
				int id_InfoLote = 0;
				id_InfoLote = Math.abs(random.nextInt() % 50);
				banco.beginTransaction(7);
				try {
					// Key suffix is Math.abs(nextInt() % 50), so 0..49; e.g. nextInt() = -123
					// gives -123 % 50 = -23, abs 23, key "infolotes-23".
					cad.exclui(new ChaveString("infolotes-" + id_InfoLote));
				} catch (ExcecaoCADObjetoInexistente e) {
					CSIDebug.println("EVENTO(S) NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA");
				}
				banco.commitTransaction();
				CSIDebug.println("EXCLUSAO DE EVENTOS OK");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				try {
					banco. rollbackTransaction();
				} catch (Exception e) {
				}
				CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e2);
				// Stops the remaining iterations instead of retrying with no transaction.
				break;
			} catch (Exception e1) {
				try {
					banco. rollbackTransaction();
				} catch (Exception e) {
				}
				CSIDebug.println(e1);
			}
		}
	}

	/**
	 * A missing key is only logged and the empty transaction is committed; other failures also
	 * print a stack trace.
	 */
	public void exclui(String numId) {

		try {
			Random random = new Random();
			int id_InfoLote = 0;
			id_InfoLote = Math.abs(random.nextInt() % 50);
			banco.beginTransaction(7);
			try {

				cad.exclui(new ChaveString(numId));
			} catch (ExcecaoCADObjetoInexistente e) {
				CSIDebug.println("InfoLote NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA");
			}
			banco.commitTransaction();
			CSIDebug.println("EXCLUSAO DE InfoLotes OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
			try {
				banco. rollbackTransaction();
			} catch (Exception e) {
			}
			CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO");
			CSIDebug.println(e2);
		} catch (Exception e1) {
			try {
				banco. rollbackTransaction();
			} catch (Exception e) {
			}
			e1.printStackTrace();
			CSIDebug.println(e1);
		}
	}

	public void inclui(int numId) {
	}

	public void inclui(String numId) {
	}

	public void inclui(String numId, boolean status) {
	}

	/**
	 * If construction fails, the error is logged and testeCadastro still runs; with banco null
	 * each step's NullPointerException is caught by that step's own handler.
	 */
	public void run() {
		try {
			banco = new CADBancoInfoLote();
			cad = new CADInfoLote(banco);
		} catch (Exception e) {
			CSIDebug.println("VAROU InfoLotes!");
			CSIDebug.println(e);
		}
		testeCadastro();
	}

	/**
	 * Same setup as run, then calls inclui(int) with 4, 2, 1, 5, 3 in that order and busca(1, 3).
	 */
	public void run2() {
		try {
			banco = new CADBancoInfoLote();
			cad = new CADInfoLote(banco);
		} catch (Exception e) {
			CSIDebug.println("VAROU InfoLotes!");
			CSIDebug.println(e);
		}
		ThreadCADInfolote.this.inclui(4);
		ThreadCADInfolote.this.inclui(2);
		ThreadCADInfolote.this.inclui(1);
		ThreadCADInfolote.this.inclui(5);
		ThreadCADInfolote.this.inclui(3);
		CSIDebug.println("Vai realizar a busca");
		ThreadCADInfolote.this.busca(1, 3);
		CSIDebug.println("Realizou a busca");
	}

	/**
	 * Queries and looks up "1" before and after including it, includes "2", probes the absent "3",
	 * lists everything, deletes "2" and re-queries it, then updates "1" and lists again.
	 */
	public void testeCadastro() {

		System.out.println("antes da inclusao");
		consulta("1");
		busca("1");
		ThreadCADInfolote.this.inclui("1", true);
		busca("1");
		consulta("1");
		ThreadCADInfolote.this.inclui("2", true);
		consulta("3");
		busca("3");
		buscaTodos();
		exclui("2");
		consulta("2");
		buscaTodos();
		ThreadCADInfolote.this.atualiza("1", false);
		buscaTodos();

	}

}
