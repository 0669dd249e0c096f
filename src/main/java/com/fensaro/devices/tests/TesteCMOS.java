/*
 * Runs a concurrency stress test against one shared CMOS instance. main passes the command-line
 * class name and constructor parameters to testeAcessoInstanciaUnica, which builds a
 * ConfPeriferico, obtains the CMOS through InstanciadorPerifericos, enables and clears it, and
 * then starts String and Integer worker threads on that same instance. Each worker repeats four
 * insert/update/read/remove sequences on its own keys and checks every value it reads back. The
 * coordinator polls the workers' done and error flags every two seconds and then calls finaliza on
 * each one. This is needed because a worker blocks in wait() after finishing or failing until it
 * is released.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.util.StringUtil;

public class TesteCMOS {
	/**
	 * Worker that stores String values. It shares the CMOS with every other worker but builds its
	 * keys from the prefix "S" and its own numThread, so it does not collide with Integer workers
	 * ("I") or with other String workers.
	 */
	static class ThreadTesteCMOSString extends Thread {
		/**
		 * Set when the run loop ends, when a test fails, or when finaliza is called. The run loop
		 * reads it between tests, and the coordinator reads it through getTarefaConcluida.
		 */
		boolean tarefaConcluida = false;
		/**
		 * Set only in finalizaComErro. The coordinator uses it both to stop polling early and to
		 * compute the final result.
		 */
		boolean houveErro = false;
		CMOS cmos = null;
		int numThread = 0;
		int repeticoes = 1;
		int numObjs = 1;
		/**
		 * True once finaliza has run. It tells run() not to block at the end, because nobody would
		 * wake it again.
		 */
		boolean finalizadoUsuario = false;
		public ThreadTesteCMOSString(CMOS cmos, int numThread, int repeticoes, int numObjs) {
			super();
			this.cmos = cmos;
			this.numThread = numThread;
			this.repeticoes = repeticoes;
			this.numObjs = numObjs;
		}
		public boolean getTarefaConcluida() {
			return tarefaConcluida;
		}
		/**
		 * Records the failure and prints the stack trace when there is an exception. A value
		 * mismatch passes null because no exception exists. The worker then blocks until finaliza
		 * notifies it, so the thread stays alive while the coordinator inspects its flags.
		 * Afterwards the calling test returns, and run() sees tarefaConcluida and skips the
		 * remaining tests.
		 */
		private void finalizaComErro(Exception e) {
			houveErro = true;
			tarefaConcluida = true;
			if (e != null) {
				e.printStackTrace();
			}
			// Aguarda ate que finaliza() seja chamado
			synchronized (this) {
				try {
					this.wait();
				} catch(InterruptedException ie) {
				}
			}
		}
		/**
		 * The flags are set before notifyAll so that a worker woken here, or one that reaches the
		 * end of run() later, finds finalizadoUsuario true and does not wait again.
		 */
		public void finaliza() {
			finalizadoUsuario = true;
			tarefaConcluida = true;
			synchronized (this) {
				this.notifyAll();
			}
		}
		/**
		 * Key is "S" followed by numThread and seqItem, each passed through completaString with
		 * widths 2 and 3 and fill '0'. For example, thread 7 and item 3 give "S" + the width-2
		 * form of "7" + the width-3 form of "3". Keys from different threads therefore differ in
		 * the thread part.
		 */
		private String criaNomeObj(int seqItem) {
			return new StringBuffer("S").append(StringUtil.completaString(new StringBuffer().append(this.numThread).toString(), 2, '0', true))
					.append(StringUtil.completaString(new StringBuffer().append(seqItem).toString(), 3, '0', true)).toString();
		}
		/**
		 * Inserts each object and updates it immediately, in ascending order, then verifies and
		 * removes them one by one. For i=2 the stored value goes from "2-0" to "2-102".
		 */
		private void teste02() {
			String nomeObj = null;
			String valorObj = null;
			int i = 0;
			while (i<this.numObjs) {
				nomeObj = criaNomeObj(i);
				// Initial value "i-0". The updates below change the number after the dash to
				// 100+i, so a read proves whether the update took effect.
				valorObj = new StringBuffer().append(i).append("-").append(0).toString();
				try {
					this.cmos.colocaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste02 -> Erro inserindo objeto ").append(nomeObj).toString());
					// finalizaComErro blocks until finaliza is called, and the return then leaves
					// this test with its remaining keys still in the CMOS.
					finalizaComErro(e);
					return;
				}
				valorObj = new StringBuffer().append(i).append("-").append(100+i).toString();
				try {
					this.cmos.atualizaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste02 -> Erro modificando objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				i++;
			}
			String resul = null;
			for (int j=0; j<this.numObjs; j++) {
				nomeObj = criaNomeObj(j);
				// Expected value after the update. For j=1 it is "1-101".
				valorObj = new StringBuffer().append(j).append("-").append(100+j).toString();
				try {
					resul = (String) this.cmos.leDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste02 -> Erro lendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				// The value read is cast to String and compared with equals. Any other stored
				// value would fail either the cast or the comparison.
				if (!resul.equals(valorObj)) {
					System.out.println(new StringBuffer("StringTeste02 -> Erro! Valor do objeto ").append(nomeObj).append(" nao confere!").toString());
					finalizaComErro(null);
					return;
				}
				try {
					this.cmos.removeDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste02 -> Erro removendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
			}
		}
		/**
		 * Basic round trip: inserts all numObjs objects, reads each back expecting its initial
		 * "j-0" value, and only then removes them all. The insert, read and remove phases are
		 * separate loops.
		 */
		private void teste01() {
			String nomeObj = null;
			String valorObj = null;
			int i = 0;
			while (i<this.numObjs) {
				nomeObj = criaNomeObj(i);
				valorObj = new StringBuffer().append(i).append("-").append(0).toString();
				try {
					this.cmos.colocaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste01 -> Erro inserindo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				i++;
			}
			String resul = null;
			for (int j=0; j<this.numObjs; j++) {
				nomeObj = criaNomeObj(j);
				valorObj = new StringBuffer().append(j).append("-").append(0).toString();
				try {
					resul = (String) this.cmos.leDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste01 -> Erro lendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				if (!resul.equals(valorObj)) {
					System.out.println(new StringBuffer("StringTeste01 -> Erro! Valor do objeto ").append(nomeObj).append(" nao confere!").toString());
					finalizaComErro(null);
					return;
				}
			}
			for (int j=0; j<this.numObjs; j++) {
				nomeObj = criaNomeObj(j);
				try {
					this.cmos.removeDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste01 -> Erro removendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
			}
		}
		/**
		 * Inserts every object, then walks the keys from numObjs-1 down to 0, updating each and
		 * reading it back at once, and finally removes them in ascending order. With numObjs=3 the
		 * update order is items 2, 1, 0.
		 */
		private void teste03() {
			String nomeObj = null;
			String valorObj = null;
			int i = 0;
			while (i<this.numObjs) {
				nomeObj = criaNomeObj(i);
				valorObj = new StringBuffer().append(i).append("-").append(0).toString();
				try {
					this.cmos.colocaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste03 -> Erro inserindo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				i++;
			}
			String resul = null;
			for (int j=this.numObjs-1; j>=0; j--) {
				nomeObj = criaNomeObj(j);
				valorObj = new StringBuffer().append(j).append("-").append(100+j).toString();
				try {
					this.cmos.atualizaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste03 -> Erro modificando objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				try {
					resul = (String) this.cmos.leDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste03 -> Erro lendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				// Checks that the read immediately after atualizaDados returns the new value, for
				// example "0-100" for item 0.
				if (!resul.equals(valorObj)) {
					System.out.println(new StringBuffer("StringTeste03 -> Erro! Valor do objeto ").append(nomeObj).append(" nao confere!").toString());
					finalizaComErro(null);
					return;
				}
			}
			for (int j=0; j<this.numObjs; j++) {
				nomeObj = criaNomeObj(j);
				try {
					this.cmos.removeDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste03 -> Erro removendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
			}
		}
		/**
		 * Separates the phases fully: inserts ascending, updates all in descending order, verifies
		 * all in ascending order, then removes in descending order. The reads therefore check
		 * values written in an earlier, separate pass.
		 */
		private void teste04() {
			String nomeObj = null;
			String valorObj = null;
			int i = 0;
			while (i<this.numObjs) {
				nomeObj = criaNomeObj(i);
				valorObj = new StringBuffer().append(i).append("-").append(0).toString();
				try {
					this.cmos.colocaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste04 -> Erro inserindo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				i++;
			}
			String resul = null;
			for (int j=this.numObjs-1; j>=0; j--) {
				nomeObj = criaNomeObj(j);
				valorObj = new StringBuffer().append(j).append("-").append(100+j).toString();
				try {
					this.cmos.atualizaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste04 -> Erro modificando objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
			}

			for (int j=0; j<this.numObjs; j++) {
				nomeObj = criaNomeObj(j);
				// Rebuilds the expected updated value, since valorObj still holds the one from the
				// last update iteration.
				valorObj = new StringBuffer().append(j).append("-").append(100+j).toString();
				try {
					resul = (String) this.cmos.leDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste04 -> Erro lendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				if (!resul.equals(valorObj)) {
					System.out.println(new StringBuffer("StringTeste04 -> Erro! Valor do objeto ").append(nomeObj).append(" nao confere!").toString());
					finalizaComErro(null);
					return;
				}
			}
			// Removal runs in descending order, matching the update pass, unlike the ascending
			// removal in teste01 to teste03.
			for (int j=this.numObjs-1; j>=0; j--) {
				nomeObj = criaNomeObj(j);
				try {
					this.cmos.removeDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste04 -> Erro removendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
			}
		}
		public boolean getHouveErro() {
			return this.houveErro;
		}
		/**
		 * Runs the four tests in sequence up to repeticoes times. Each test after the first is
		 * skipped once tarefaConcluida is set by an error or by finaliza. After the loop the
		 * worker reports itself done and then, unless already finalized, waits for finaliza so
		 * that the coordinator decides when it ends.
		 */
		public void run() {
			int i = 0;
			while ((i < this.repeticoes) && (!tarefaConcluida)) {
				teste01();
				if (!tarefaConcluida) {
					teste02();
				}
				if (!tarefaConcluida) {
					teste03();
				}
				if (!tarefaConcluida) {
					teste04();
				}
				i++;
			}
			// Setting this before waiting is what lets the coordinator's poll see the worker as
			// finished.
			this.tarefaConcluida = true;
			if (!finalizadoUsuario) {
				synchronized (this) {
					try {
						this.wait();
					} catch(InterruptedException e) {
					}
				}
			}
		}
	}
	/**
	 * Same structure and flag handling as ThreadTesteCMOSString, but it stores Integer values and
	 * uses the key prefix "I". String and Integer workers with the same numThread therefore still
	 * use different keys.
	 */
	static class ThreadTesteCMOSInteger extends Thread {
		boolean tarefaConcluida = false;
		boolean houveErro = false;
		CMOS cmos = null;
		int numThread = 0;
		int repeticoes = 1;
		int numObjs = 1;
		boolean finalizadoUsuario = false;
		public ThreadTesteCMOSInteger(CMOS cmos, int numThread, int repeticoes, int numObjs) {
			super();
			this.cmos = cmos;
			this.numThread = numThread;
			this.repeticoes = repeticoes;
			this.numObjs = numObjs;
		}
		public boolean getTarefaConcluida() {
			return tarefaConcluida;
		}
		/**
		 * Same failure handling as the String worker. It sets both flags and then blocks until
		 * finaliza notifies this thread.
		 */
		private void finalizaComErro(Exception e) {
			houveErro = true;
			tarefaConcluida = true;
			if (e != null) {
				e.printStackTrace();
			}
			// Aguarda ate que finaliza() seja chamado
			synchronized (this) {
				try {
					this.wait();
				} catch(InterruptedException ie) {
				}
			}
		}
		/**
		 * Sets the flags, then notifyAll releases a wait from finalizaComErro or from the end of
		 * run().
		 */
		public void finaliza() {
			finalizadoUsuario = true;
			tarefaConcluida = true;
			synchronized (this) {
				this.notifyAll();
			}
		}
		/**
		 * Same layout as the String worker's keys, but with "I". Thread 0, item 0 combines "I"
		 * with the padded "0" and the padded "0".
		 */
		private String criaNomeObj(int seqItem) {
			return new StringBuffer("I").append(StringUtil.completaString(new StringBuffer().append(this.numThread).toString(), 2, '0', true))
					.append(StringUtil.completaString(new StringBuffer().append(seqItem).toString(), 3, '0', true)).toString();
		}
		private void teste02() {
			String nomeObj = null;
			Integer valorObj = null;
			int i = 0;
			while (i<this.numObjs) {
				nomeObj = criaNomeObj(i);
				// Initial value is i*1000. The update adds 100+i, so for i=2 the value goes from
				// 2000 to 2102.
				valorObj = new Integer(i*1000);
				try {
					this.cmos.colocaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste02 -> Erro inserindo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				// Updated immediately after insertion, before the next object is created.
				valorObj = new Integer((i*1000)+100+i);
				try {
					this.cmos.atualizaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste02 -> Erro modificando objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				i++;
			}
			Integer resul = null;
			for (int j=0; j<this.numObjs; j++) {
				nomeObj = criaNomeObj(j);
				valorObj = new Integer((j*1000)+100+j);
				try {
					resul = (Integer) this.cmos.leDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste02 -> Erro lendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				// Integer.equals compares numeric value, so a separately created Integer with the
				// same value matches.
				if (!resul.equals(valorObj)) {
					System.out.println(new StringBuffer("StringTeste02 -> Erro! Valor do objeto ").append(nomeObj).append(" nao confere!").toString());
					finalizaComErro(null);
					return;
				}
				try {
					this.cmos.removeDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste02 -> Erro removendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
			}
		}
		/**
		 * Inserts all objects with value j*1000, verifies each, and then removes all of them in a
		 * separate pass.
		 */
		private void teste01() {
			String nomeObj = null;
			Integer valorObj = null;
			int i = 0;
			while (i<this.numObjs) {
				nomeObj = criaNomeObj(i);
				valorObj = new Integer(i*1000);
				try {
					this.cmos.colocaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("IntegerTeste01 -> Erro inserindo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				i++;
			}
			Integer resul = null;
			for (int j=0; j<this.numObjs; j++) {
				nomeObj = criaNomeObj(j);
				// Expected unmodified value. For j=3 it is 3000.
				valorObj = new Integer(j*1000);
				try {
					resul = (Integer) this.cmos.leDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("IntegerTeste01 -> Erro lendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				if (!resul.equals(valorObj)) {
					System.out.println(new StringBuffer("IntegerTeste01 -> Erro! Valor do objeto ").append(nomeObj).append(" nao confere!").toString());
					finalizaComErro(null);
					return;
				}
			}
			for (int j=0; j<this.numObjs; j++) {
				nomeObj = criaNomeObj(j);
				try {
					this.cmos.removeDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("IntegerTeste01 -> Erro removendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
			}
		}
		/**
		 * Inserts all objects, then updates and reads back each one from the highest index down,
		 * and finally removes them in ascending order.
		 */
		private void teste03() {
			String nomeObj = null;
			Integer valorObj = null;
			int i = 0;
			while (i<this.numObjs) {
				nomeObj = criaNomeObj(i);
				valorObj = new Integer(i*1000);
				try {
					this.cmos.colocaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste03 -> Erro inserindo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				i++;
			}
			Integer resul = null;
			for (int j=this.numObjs-1; j>=0; j--) {
				nomeObj = criaNomeObj(j);
				// For j=2 the expected update is 2000+100+2 = 2102, and the read must return it
				// right away.
				valorObj = new Integer((j*1000)+100+j);
				try {
					this.cmos.atualizaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste03 -> Erro modificando objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				try {
					resul = (Integer) this.cmos.leDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste03 -> Erro lendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				if (!resul.equals(valorObj)) {
					System.out.println(new StringBuffer("StringTeste03 -> Erro! Valor do objeto ").append(nomeObj).append(" nao confere!").toString());
					finalizaComErro(null);
					return;
				}
			}
			for (int j=0; j<this.numObjs; j++) {
				nomeObj = criaNomeObj(j);
				try {
					this.cmos.removeDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste03 -> Erro removendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
			}
		}
		/**
		 * Inserts ascending, updates all descending, verifies all ascending, and removes
		 * descending. Each phase completes before the next begins.
		 */
		private void teste04() {
			String nomeObj = null;
			Integer valorObj = null;
			int i = 0;
			while (i<this.numObjs) {
				nomeObj = criaNomeObj(i);
				valorObj = new Integer(i*1000);
				try {
					this.cmos.colocaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste04 -> Erro inserindo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				i++;
			}

			Integer resul = null;
			for (int j=this.numObjs-1; j>=0; j--) {
				nomeObj = criaNomeObj(j);
				valorObj = new Integer((j*1000)+100+j);
				try {
					this.cmos.atualizaDados(nomeObj, valorObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste04 -> Erro modificando objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
			}

			for (int j=0; j<this.numObjs; j++) {
				nomeObj = criaNomeObj(j);
				// Recomputed because valorObj holds the value from the last update, which was item
				// 0.
				valorObj = new Integer((j*1000)+100+j);
				try {
					resul = (Integer) this.cmos.leDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste04 -> Erro lendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
				if (!resul.equals(valorObj)) {
					System.out.println(new StringBuffer("StringTeste04 -> Erro! Valor do objeto ").append(nomeObj).append(" nao confere!").toString());
					finalizaComErro(null);
					return;
				}
			}
			// Descending removal order, mirroring the update pass.
			for (int j=this.numObjs-1; j>=0; j--) {
				nomeObj = criaNomeObj(j);
				try {
					this.cmos.removeDados(nomeObj);
				} catch (Exception e) {
					System.out.println(new StringBuffer("StringTeste04 -> Erro removendo objeto ").append(nomeObj).toString());
					finalizaComErro(e);
					return;
				}
			}
		}
		public boolean getHouveErro() {
			return this.houveErro;
		}
		/**
		 * Same control flow as the String worker's run. It repeats the four tests, stops early
		 * when tarefaConcluida is set, and then waits for finaliza unless it has already been
		 * called.
		 */
		public void run() {
			int i = 0;
			while ((i < this.repeticoes) && (!tarefaConcluida)) {
				teste01();
				if (!tarefaConcluida) {
					teste02();
				}
				if (!tarefaConcluida) {
					teste03();
				}
				if (!tarefaConcluida) {
					teste04();
				}
				i++;
			}
			this.tarefaConcluida = true;
			if (!finalizadoUsuario) {
				synchronized (this) {
					try {
						this.wait();
					} catch(InterruptedException e) {
					}
				}
			}
		}
	}

	/**
	 * Holds the command-line arguments for the test methods. param[0] is the CMOS class name and
	 * the rest are its constructor parameters.
	 */
	private static String[] param;
	/**
	 * Requires at least the class name and exits with status 1 otherwise. It then runs the
	 * single-instance test with 80 threads, 50 repetitions and 3 objects per thread.
	 */
	public static void main(String[] args) {
	  if (args.length == 0) {
	    System.out.println("Sintaxe: TesteCMOS nomeClasse [param1 param2 ... paramN]");
	    System.out.println("Onde:    nomeClasse e' o nome da classe de CMOS a ser testada");
	    System.out.println("         param1 a paramN sao os possiveis parametros necessarios para");
	    System.out.println("         a instanciacao da classe (ver construtores da classe).");
	    System.exit(1);
	  }
	  param = args;
	  int numThreads = 80;
	  int numRepeticoes = 50;
	  int numObjetos = 3;
	  boolean b = true;
	  System.out.println("-------------------------------------------------------------------------------");
	  System.out.println(new StringBuffer("TESTES DE CONCORRENCIA - INSTANCIA UNICA DA CMOS [").append(numThreads).append(" thread(s)]...").toString());
	  System.out.println(new StringBuffer("Cada thread repetira' seus testes ").append(numRepeticoes).append(" vez(es)").toString());
	  System.out.println(new StringBuffer("Cada thread manipulara' ").append(numObjetos).append(" objeto(s) em seus testes").toString());
	  b = testeAcessoInstanciaUnica(numThreads, numRepeticoes, numObjetos);
	  System.out.println("-------------------------------------------------------------------------------");
	  if (!b) {
		  return;
	  }
	}
	private static boolean testeAcessoInstanciasMultiplas(int numThreads, int numRepeticoes, int numObjetos) {
		boolean houveErro = false;
		ConfPeriferico conf = new ConfPeriferico("cmos");
		conf.setNomeClasse(param[0]);
		String[] params = new String[param.length-1];
		if (params.length > 0) {
			System.arraycopy(param, 1, params, 0, params.length);
		}
		conf.setParametros(params);
		CMOS cmos = null;
		try {
			cmos = InstanciadorPerifericos.getCMOS(conf);
		} catch (Exception e) {
			System.out.println("Erro instanciando a CMOS!");
			e.printStackTrace();
			return false;
		}
		try {
			cmos.habilita();
		} catch (Exception e) {
			System.out.println("Erro habilitando a CMOS!");
			e.printStackTrace();
			return false;
		}
		try {
			cmos.limpaTudo();
		} catch (Exception e) {
			System.out.println("Erro limpando a CMOS!");
			e.printStackTrace();
			return false;
		}
		int numThreadsInteger = numThreads / 2;
		int numThreadsString = numThreads - numThreadsInteger;
		ThreadTesteCMOSString[] ts = new ThreadTesteCMOSString[numThreadsString];
		ThreadTesteCMOSInteger[] ti = new ThreadTesteCMOSInteger[numThreadsInteger];
		int i;
		System.out.println(new StringBuffer("Criando ").append(numThreadsString).append(" ThreadTesteCMOSString...").toString());
		for (i=0; i<numThreadsString; i++) {
			ts[i] = new ThreadTesteCMOSString(cmos, i, numRepeticoes, numObjetos);
			ts[i].start();
		}
		System.out.println(new StringBuffer("Criando ").append(numThreadsInteger).append(" ThreadTesteCMOSInteger...").toString());
		for (i=0; i<numThreadsInteger; i++) {
			ti[i] = new ThreadTesteCMOSInteger(cmos, i, numRepeticoes, numObjetos);
			ti[i].start();
		}
		System.out.println("Esperando que a(s) thread(s) conclua(m) suas tarefas...");
		boolean fechar = false;
		boolean erro = false;
		while (!fechar && !erro) {
			fechar = true;
			erro = false;
			try {
				Thread.sleep(2000);
			} catch(InterruptedException e) {
			}
			for (i=0; i<numThreadsString && fechar && !erro; i++) {
				fechar = fechar && ts[i].getTarefaConcluida();
				erro = ts[i].getHouveErro();
			}
			for (i=0; i<numThreadsInteger && fechar && !erro; i++) {
				fechar = fechar && ti[i].getTarefaConcluida();
				erro = ti[i].getHouveErro();
			}
		}
		System.out.println("Finalizando a(s) thread(s)...");
		houveErro = false;
		for (i=0; i<numThreadsString; i++) {
			if (!houveErro) {
				houveErro = ts[i].getHouveErro();
			}
			ts[i].finaliza();
		}
		for (i=0; i<numThreadsInteger; i++) {
			if (!houveErro) {
				houveErro = ti[i].getHouveErro();
			}
			ti[i].finaliza();
		}
		return !houveErro;
	}
	/**
	 * Sets up one CMOS, starts the workers on it, waits for them, and returns true only when no
	 * worker reports an error. The method returns false early if instantiation, habilita or
	 * limpaTudo throws.
	 */
	private static boolean testeAcessoInstanciaUnica(int numThreads, int numRepeticoes, int numObjetos) {
		boolean houveErro = false;
		ConfPeriferico conf = new ConfPeriferico("cmos");
		conf.setNomeClasse(param[0]);
		// Every argument after the class name is copied. For args {name, a, b}, params is {a, b}.
		// With only the name, params is empty and arraycopy is skipped.
		String[] params = new String[param.length-1];
		if (params.length > 0) {
			System.arraycopy(param, 1, params, 0, params.length);
		}
		conf.setParametros(params);
		CMOS cmos = null;
		try {
			cmos = InstanciadorPerifericos.getCMOS(conf);
		} catch (Exception e) {
			System.out.println("Erro instanciando a CMOS!");
			e.printStackTrace();
			return false;
		}
		try {
			cmos.habilita();
		} catch (Exception e) {
			System.out.println("Erro habilitando a CMOS!");
			e.printStackTrace();
			return false;
		}
		try {
			// Clears the CMOS before any worker starts, so leftover entries from earlier runs
			// cannot affect the reads.
			cmos.limpaTudo();
		} catch (Exception e) {
			System.out.println("Erro limpando a CMOS!");
			e.printStackTrace();
			return false;
		}
		// Integer workers get the rounded-down half and String workers the rest. 80 gives 40 and
		// 40, while 81 would give 41 String and 40 Integer.
		int numThreadsInteger = numThreads / 2;
		int numThreadsString = numThreads - numThreadsInteger;
		ThreadTesteCMOSString[] ts = new ThreadTesteCMOSString[numThreadsString];
		ThreadTesteCMOSInteger[] ti = new ThreadTesteCMOSInteger[numThreadsInteger];
		int i;
		System.out.println(new StringBuffer("Criando ").append(numThreadsString).append(" ThreadTesteCMOSString...").toString());
		// Each worker is started as soon as it is created, so String workers may already be
		// running while the Integer ones are still being built.
		for (i=0; i<numThreadsString; i++) {
			ts[i] = new ThreadTesteCMOSString(cmos, i, numRepeticoes, numObjetos);
			ts[i].start();
		}
		System.out.println(new StringBuffer("Criando ").append(numThreadsInteger).append(" ThreadTesteCMOSInteger...").toString());
		for (i=0; i<numThreadsInteger; i++) {
			ti[i] = new ThreadTesteCMOSInteger(cmos, i, numRepeticoes, numObjetos);
			ti[i].start();
		}
		System.out.println("Esperando que a(s) thread(s) conclua(m) suas tarefas...");
		boolean fechar = false;
		boolean erro = false;
		// Each pass assumes completion and then ANDs in every worker's done flag. erro holds the
		// flag of the last worker checked, and a scan stops at the first worker that is not done
		// or has failed. The loop exits when every worker is done or any failure is seen.
		while (!fechar && !erro) {
			fechar = true;
			erro = false;
			// Two-second pause between polls. An interrupt only shortens one pause.
			try {
				Thread.sleep(2000);
			} catch(InterruptedException e) {
			}
			for (i=0; i<numThreadsString && fechar && !erro; i++) {
				fechar = fechar && ts[i].getTarefaConcluida();
				erro = ts[i].getHouveErro();
			}
			for (i=0; i<numThreadsInteger && fechar && !erro; i++) {
				fechar = fechar && ti[i].getTarefaConcluida();
				erro = ti[i].getHouveErro();
			}
		}
		System.out.println("Finalizando a(s) thread(s)...");
		// houveErro latches the first error found, while finaliza is still called on every worker
		// so that none stays blocked in wait().
		houveErro = false;
		for (i=0; i<numThreadsString; i++) {
			if (!houveErro) {
				houveErro = ts[i].getHouveErro();
			}
			ts[i].finaliza();
		}
		for (i=0; i<numThreadsInteger; i++) {
			if (!houveErro) {
				houveErro = ti[i].getHouveErro();
			}
			ti[i].finaliza();
		}
		// The result is true when every worker's houveErro flag was false at this point.
		return !houveErro;
	}
}
