/*
 * Drives a LayoutSDI store from a thread and offers a three-step rebuild of its database. cad is
 * the CADBancoLayoutSDI that owns transactions, and layouts is the CADLayoutSDI that performs each
 * store call through it. Each operation begins a transaction on cad, calls layouts, commits and
 * prints; on an exception it attempts a rollback and discards any rollback error. upgradeBase1
 * serialises every layout to base.ser, shuts the store down and deletes its files; upgradeBase2
 * opens a store again and reinserts the layouts from base.ser; upgradeBase3 reopens it and loads
 * every detail set. run and each upgradeBaseN end with System.exit(0) on their normal path, so
 * each JVM run performs one of them.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.constantes.CADConfigBdLayoutSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.layoutSDI.CADBancoLayoutSDI;
import com.fensaro.services.dal.layoutSDI.CADLayoutSDI;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public class ThreadCADLayoutSDI extends Thread {

	int iteracoes;
	/**
	 * Both store fields stay null until run or an upgradeBaseN method assigns them; every other
	 * method needs them set.
	 */
	CADLayoutSDI layouts = null;
	CADBancoLayoutSDI cad = null;
	/**
	 * Static, so it is shared by all instances and threads; it numbers the success messages of
	 * inclui and atualiza.
	 */
	private static int contador = 0;

	private ThreadCADLayoutSDI() {
	}

	public ThreadCADLayoutSDI(int it) {
		System.out.println("askhdaskhdkas@#$@#$@#$@#");
		iteracoes = it;
	}

	/**
	 * Deletes the three database files named by the configured "url" plus .odb, .odf and .odt.
	 * File.delete returns false instead of throwing, so a missing file is only logged and the
	 * other deletions still run.
	 */
	public void apagaBase() {
		try {
			File base1 = new File(CADConfigBdLayoutSDI.getDescricao("url")
					+ ".odb");
			File base2 = new File(CADConfigBdLayoutSDI.getDescricao("url")
					+ ".odf");
			File base3 = new File(CADConfigBdLayoutSDI.getDescricao("url")
					+ ".odt");

			if (!base1.delete()) {

				CSIDebug.println("Nao conseguiu deletar:" + base1);
			}
			if (!base2.delete()) {

				CSIDebug.println("Nao conseguiu deletar:" + base2);
			}
			if (!base3.delete()) {

				CSIDebug.println("Nao conseguiu deletar:" + base3);
			}
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Loads every layout and the details of each of its detail sets inside one transaction, then
	 * commits.
	 */
	public void apagaChave() {
		try {
			cad.beginTransaction(7);

			Collection layoutsSDI = layouts.busca();
			for (Iterator i = layoutsSDI.iterator(); i.hasNext();) {
				LayoutSDI layoutSDI = (LayoutSDI) i.next();
				ConjuntoDetalhesSDI[] conjs = layoutSDI.getConjuntoDetalhes();
				for (int cont1 = 0; cont1 < conjs.length; cont1++) {
					DetalheSDI[] detalhes = conjs[cont1].getDetalhes();
					for (int cont2 = 0; cont2 < detalhes.length; cont2++) {
					}
				}
			}

			cad.commitTransaction();
		} catch (ExcecaoCADObjetoInexistente e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out
					.println("LayoutSDI NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Replaces a layout with a new object whose other fields are null; a missing object rolls back
	 * and prints a message, and other errors print a stack trace.
	 */
	public void atualiza(String numId) {

		try {
			Random random = new Random();
			int id_LayoutSDI = 0;
			id_LayoutSDI = Math.abs(random.nextInt() % 50);
			System.out.println("Inicio da atualizacao");
			cad.beginTransaction(7);
			LayoutSDI LayoutSDI = null;
			// Key is numId plus the suffix, e.g. "PRODUTO" becomes "PRODUTOatualizado".
			LayoutSDI = new LayoutSDI(
					"" + numId + "atualizado", null,
					null, null, null, null);
			layouts.atualiza(LayoutSDI);
			cad.commitTransaction();
			contador++;
			System.out.println("ATUALIZACAO DE LAYOUTSDI " + contador + " OK -> "
					+ Thread.currentThread());
		} catch (ExcecaoCADObjetoInexistente e1) {

			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}

			System.out
					.println("LayoutSDI ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e1) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			e1.printStackTrace();
		}
	}

	/**
	 * The iterator is taken inside the transaction but consumed after the commit, so printing
	 * works on the collection already returned.
	 */
	public void busca() {
		try {
			CSIDebug.println("antes do begin");
			cad.beginTransaction(6);
			CSIDebug.println("apos do begin");
			Iterator i = null;
			i = layouts.busca().iterator();
			CSIDebug.println("apos do busca");
			cad.commitTransaction();
			CSIDebug.println("apos do commit");
			while (i.hasNext()) {
				LayoutSDI layoutSDI = (LayoutSDI) i.next();

				System.out.println("BUSCA DE LayoutSDI "
						+ layoutSDI.getChaveString() + " OK "
						+ layoutSDI);
			}
		} catch (ExcecaoCADObjetoInexistente e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out
					.println("LayoutSDI NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Unlike the other handlers, an unexpected exception here is rolled back with no output at
	 * all.
	 */
	public void busca(String numId) {

		try {
			cad.beginTransaction(6);
			ChaveString chave = new ChaveString(numId);
			LayoutSDI layoutsSDI = layouts.busca(chave);
			cad.commitTransaction();
			System.out.println("BUSCA DE LayoutSDI "
					+ layoutsSDI.getChaveString() + " OK " + layoutsSDI);
		} catch (ExcecaoCADObjetoInexistente e) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e1) {
			}
			System.out.println("LayoutSDI NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}


	/**
	 * Passes tipoTouch straight to the store and prints each result's key and name.
	 */
	public void buscaOrderChave(final int tipoTouch) {
		try {
			CSIDebug.println("antes do begin");
			cad.beginTransaction(6);
			CSIDebug.println("apos do begin");
			Iterator i = layouts.buscaOrderChave(tipoTouch).iterator();
			CSIDebug.println("apos do busca");
			cad.commitTransaction();
			CSIDebug.println("apos do commit");
			while (i.hasNext()) {
				LayoutSDI layoutSDI = (LayoutSDI) i.next();

				System.out.println("BUSCA DE LayoutSDI "
						+ layoutSDI.getChaveString() + " OK, nome: " + layoutSDI.getNome());
			}
		} catch (ExcecaoCADObjetoInexistente e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out
					.println("LayoutSDI NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}
	
	public void buscaTipo(final int tipo) {
		try {
			cad.beginTransaction(6);
			// The local layouts shadows the field, so the qualified
			// ThreadCADLayoutSDI.this.layouts is needed to reach the store.
			final Collection layouts = ThreadCADLayoutSDI.this.layouts.buscaPorTipo(tipo);
			cad.commitTransaction();
			
			for (final Iterator it = layouts.iterator(); it.hasNext();) {
				
				final LayoutSDI layoutSDI = (LayoutSDI) it.next();
				
				System.out.println("BUSCA TIPO DE LayoutSDI:" + layoutSDI.getChaveString()
						+ " OK " + layoutSDI);
			}
		} catch (ExcecaoCADObjetoInexistente e) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e1) {
			}
			System.out.println("LayoutSDI NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}
	
	/**
	 * Same as buscaTipo(int), with the start date passed to the store as well.
	 */
	public void buscaTipo(final int tipo, final Data inicio) {
		try {
			cad.beginTransaction(6);
			final Collection layouts = ThreadCADLayoutSDI.this.layouts.buscaPorTipo(tipo, inicio);
			cad.commitTransaction();
			
			for (final Iterator it = layouts.iterator(); it.hasNext();) {
				
				final LayoutSDI layoutSDI = (LayoutSDI) it.next();
				
				System.out.println("BUSCA TIPO DE LayoutSDI:" + layoutSDI.getChaveString()
						+ " OK " + layoutSDI);
			}
		} catch (ExcecaoCADObjetoInexistente e) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e1) {
			}
			System.out.println("LayoutSDI NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Reports whether the key exists; unexpected errors are rolled back and their stack trace
	 * printed.
	 */
	public void consulta(String numId) {

		try {
			cad.beginTransaction(6);
			System.out.println("CONSULTA DE LayoutSDI -> inicio");
			ChaveString chave = new ChaveString(numId);
			boolean consulta = layouts.consulta(chave);
			cad.commitTransaction();
			System.out.println("CONSULTA DE LayoutSDI " + chave + ": "
					+ consulta);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e1) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			e1.printStackTrace();
		}
	}

	/**
	 * A missing object is caught inside the transaction, so the commit runs and "OK" is printed
	 * even when nothing was deleted.
	 */
	public void exclui(String numId) {
		try {
			cad.beginTransaction(7);
			try {
				layouts.exclui(new ChaveString(numId));
			} catch (ExcecaoCADObjetoInexistente e) {
				System.out
						.println("LayoutSDI NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA");
			}
			cad.commitTransaction();
			System.out.println("EXCLUSAO DE LayoutSDI OK");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e1) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			e1.printStackTrace();
		}
	}

	/**
	 * A duplicate key is caught inside the transaction, so the commit, the counter increment and
	 * the "OK" message still happen.
	 */
	public void inclui( String numId) {
	
		try {
			cad.beginTransaction(7);
			try {
				// Key numId, five null fields and the integer 2.
				LayoutSDI layoutSDI = new LayoutSDI( numId,
						null, null, null, null, null,
						2);

				layouts.inclui(layoutSDI);
			} catch (ExcecaoCADObjetoJaExistente e) {
				System.out.println("LayoutSDI ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
			}
			cad.commitTransaction();
			contador++;
			System.out.println("INCLUSAO DE LayoutSDI " + contador + " OK -> "
					+ Thread.currentThread());
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e1) {
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			e1.printStackTrace();
		}
	}

	/**
	 * Reads the single Vector that serializaBase writes and closes both streams before opening the
	 * transaction. All elements are inserted in one transaction, so any failure, such as a
	 * duplicate, rolls back the whole batch.
	 */
	public void recuperaBase(String base) {
		try {
			FileInputStream fi =new FileInputStream(base);
			ObjectInputStream oi=new ObjectInputStream(fi);
			Vector res = (Vector) oi.readObject();
			oi.close();
			fi.close();
			cad.beginTransaction(7);
			for (int i = 0; i < res.size(); i++) {
				LayoutSDI layout = (LayoutSDI)res.elementAt(i);
				layouts.inclui(layout);
			}
			cad.commitTransaction();
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Loads every layout and calls getDetalhes on each of its detail sets inside one transaction.
	 */
	public void recuperaChave() {
		try {
			cad.beginTransaction(7);
		
			Collection layoutsSDI = layouts.busca();
			for (Iterator i = layoutsSDI.iterator(); i.hasNext(); ) {
				LayoutSDI layoutSDI = (LayoutSDI) i.next();
				ConjuntoDetalhesSDI[] conjs = layoutSDI.getConjuntoDetalhes();
				for (int cont1 = 0; cont1 < conjs.length; cont1++) {
					conjs[cont1].getDetalhes();
				}
			}
			cad.commitTransaction();
		} catch (ExcecaoCADObjetoInexistente e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out
					.println("LayoutSDI NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}
	public void recuperaChaveLayout(LayoutSDI layoutSDI) {
	}

	/**
	 * Opens the store and runs a fixed series of lookups. System.exit(0) follows the try, so the
	 * JVM ends, including other threads, whether or not a step failed.
	 */
	public void run() {
		try {
			
			cad = new CADBancoLayoutSDI();
			layouts = new CADLayoutSDI(cad);
			
			
			System.out.println("antes da  busca");
			buscaOrderChave(1);
			
			busca("PRODUTO");
			
			busca("LocalFiscalPadraBompreco");
			busca("PRODUTO");
			busca("Secao");
			busca("FiguraFiscalPadraoBomPreco");
			busca("PRODUTO");
			busca("UnidadeQuantidade");
			
			
			
			System.out.println("depois da busca");
			
		} catch (Exception e1) {
			CSIDebug.println(e1);
			System.out.println("VAROU LayoutSDI!");
		}
		System.exit(0);
	}
	
	/**
	 * Collects every layout into a Vector after the commit and writes it as one object.
	 * ObjectOutputStream throws NotSerializableException if a layout cannot be serialised, and
	 * that is caught below.
	 */
	public void serializaBase(String base) {
		try {
			Vector res = new Vector(); 
		
			cad.beginTransaction(6);
			Iterator i = layouts.busca().iterator();
			cad.commitTransaction();
			while (i.hasNext()) {
				LayoutSDI layoutSDI = (LayoutSDI) i.next();
				
				res.add(layoutSDI);	
				
				
			}
			FileOutputStream fs = new FileOutputStream(base);
			ObjectOutputStream os=new ObjectOutputStream(fs);
			os.writeObject(res);
			os.flush();
			os.close();
			fs.close();
		} catch (ExcecaoCADObjetoInexistente e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
			System.out.println("LayoutSDI NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
		} catch (Exception e1) {
			CSIDebug.println(e1);
			try {
				cad.rollbackTransaction();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Shutdown comes before apagaBase so the store is closed before its files are deleted. The
	 * helpers catch their own errors, so exit is reached unless opening the store or shutdown
	 * throws.
	 */
	public void upgradeBase1() {
		try {
	
			cad = new CADBancoLayoutSDI();
			layouts = new CADLayoutSDI(cad);
			apagaChave();
			serializaBase("base.ser");
			cad.shutdown();
			apagaBase();
			System.exit(0);
		} catch (Exception e1) {
			System.out.println("VAROU LayoutSDI!");
		}

	}
	
	/**
	 * Opens a store again after the files were deleted, refills it from base.ser, shuts down and
	 * exits.
	 */
	public void upgradeBase2() {
		try {
		
			cad = new CADBancoLayoutSDI();
			layouts = new CADLayoutSDI(cad);
			recuperaBase("base.ser");
			cad.shutdown();
			System.exit(0);
		} catch (Exception e1) {
			CSIDebug.println(e1);
			System.out.println("VAROU LayoutSDI!");
		}
	}
	/**
	 * Opens the store, loads every layout's detail sets, shuts down and exits.
	 */
	public void upgradeBase3() {
		try {
	
			cad = new CADBancoLayoutSDI();
			layouts = new CADLayoutSDI(cad);
			recuperaChave();
			cad.shutdown();
			System.exit(0);
		} catch (Exception e1) {
			System.out.println("VAROU LayoutSDI!");
		}
	}
}
