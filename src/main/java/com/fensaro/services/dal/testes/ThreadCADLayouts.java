/*
 * Exercises the layout store (CADLayouts) over a CADBancoProdutos connection from its own thread.
 * Each operation opens a transaction, calls the store, and commits, and a failure triggers a
 * rollback. run() creates the connection and store first, then calls a fixed sequence: list all,
 * insert key "1", search by description, update the description, search again, then exit. The loop
 * methods pick random keys "layout-0" to "layout-49" and repeat iteracoes times. The static
 * contador is shared by every instance.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.layouts.CADLayouts;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoComponentesLayoutInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADLayouts extends Thread {
	/**
	 * Connection used for begin, commit and rollback; it stays null until run() creates it, so
	 * every method relies on run() having set it first.
	 */
	CADBancoProdutos bancoProdutos = null;
	/**
	 * Loop count for busca, consulta, exclui and the two inclui methods, set only by the public
	 * constructor.
	 */
	int iteracoes;
	/**
	 * Store built over bancoProdutos in run(), so its operations join the transactions opened on
	 * that connection.
	 */
	CADLayouts layouts = null;
	/**
	 * Static, so each instance increments and prints the same count after exclusions and committed
	 * inclusions.
	 */
	private static int contador = 0;
	
	/**
	 * Private, so a caller must supply an iteration count through the other constructor.
	 */
	private ThreadCADLayouts() {}
	
	public ThreadCADLayouts(int it) {
		super();
		this.iteracoes =  it;
	}
	
	/**
	 * Fetches the layout in one transaction and commits it, then sets the description and saves it
	 * in a second transaction. Each catch rolls back, with any rollback error swallowed, and logs
	 * a message.
	 */
	public void atualizaDescricao(String chave, String desc) {
		try {						
			bancoProdutos.beginTransaction(6);
			Layout l = layouts.busca(new ChaveString(chave));
			bancoProdutos.commitTransaction();
			
			bancoProdutos.beginTransaction(7);
			l.setDescricao(desc);
			layouts.atualiza(l);
			bancoProdutos.commitTransaction();
			CSIDebug.println("ATUALIZACAO DA DESRICAO DO LAYOUT " + contador + " OK" + " -> " + Thread.currentThread()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				
		} catch (ExcecaoCADObjetoInexistente x) {
			// The rollback sits in its own try because the failure may come after a commit, with
			// no transaction open, and a second exception here must not escape the handler.
			try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }	
			CSIDebug.println("LAYOUT ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA"); //$NON-NLS-1$
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento x) {
			try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }	
			CSIDebug.println("NAO HA TRANSACAO EM ANDAMENTO"); //$NON-NLS-1$
			
		} catch (Exception x) {
			try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }	
			CSIDebug.println(x);
		}	
	}
	
	/**
	 * Looks up one random key per iteration inside a transaction and prints the layout found; a
	 * missing key or a generic error is logged and the loop goes on.
	 */
	public void busca() {
		for (int i = 0; i < iteracoes; i++) {
			try {								
				System.out.print("TesteThreadLayouts: iniciando tr atualizacao..."); //$NON-NLS-1$
				bancoProdutos.beginTransaction(7);
				System.out.println("...ok!"); //$NON-NLS-1$

				Random random = new Random();		
						
				// nextInt() % 50 lies in -49..49 and abs maps it to 0..49; for example -137 % 50 =
				// -37, which gives the key "layout-37".
				int lay = Math.abs(random.nextInt() % 50);
				String str = "layout-" + lay; //$NON-NLS-1$
				
				ChaveString chave = new ChaveString(str);
								
				System.out.println("TesteThreadLayouts: antes do busca()"); //$NON-NLS-1$
				Layout layout = layouts.busca(chave);
				System.out.println("BUSCA DE LAYOUT " + layout.getChaveString() + " OK"); //$NON-NLS-1$ //$NON-NLS-2$
				System.out.println("Layout = " + layout); //$NON-NLS-1$
				bancoProdutos.commitTransaction();
							
			} catch (ExcecaoCADObjetoInexistente x) {
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }	
				System.out.println("LAYOUT NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA"); //$NON-NLS-1$
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento x) {
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }	
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO"); //$NON-NLS-1$
				// Only this exception stops the remaining iterations; the other catches let the
				// loop continue.
				break;
				
			} catch (Exception x) {
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }	
				System.out.println("ERRO!"); //$NON-NLS-1$
				x.printStackTrace();
			}
		}	
	}
	
	/**
	 * Runs a description search with default ParametrosInternacionalizacao and the given
	 * tipoTouch, then prints key and description of each result. The commit comes only after every
	 * result is printed, and any exception is just logged.
	 */
	public void buscaDesc(String desc, int tipoTouch) {
		try {
			CSIDebug.println("Vai buscar por indice" );
			bancoProdutos.beginTransaction(6);
			Collection c = layouts.buscaPorDescricao(desc, new ParametrosInternacionalizacao(), tipoTouch);
						
			Iterator i = c.iterator();			
			Layout g;
			while (i.hasNext()) {
				 g = (Layout) i.next();
				CSIDebug.println("Objeto:" + g.getChaveString() + " desc="  + g.getDescricao());
			}
			bancoProdutos.commitTransaction();
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Same as the two-argument search, but ini and qtd are passed through to buscaPorDescricao,
	 * which decides what range they select.
	 */
	public void buscaDesc(String desc, int ini, int qtd, int tipoTouch) {
		try {
			CSIDebug.println("Vai buscar por indice" );
			bancoProdutos.beginTransaction(6);
			Collection c = layouts.buscaPorDescricao(desc, ini, qtd, new ParametrosInternacionalizacao(), tipoTouch);
						
			Iterator i = c.iterator();			
			Layout g;
			while (i.hasNext()) {
				 g = (Layout) i.next();
				CSIDebug.println("Objeto:" + g.getChaveString() + " desc="  + g.getDescricao());
			}
			bancoProdutos.commitTransaction();
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Lists every layout for the given tipoTouch in one transaction, printing key and description
	 * for each.
	 */
	public void buscaTodos(int tipoTouch) {
		try {
			CSIDebug.println("Vai buscar todos os layouts passando o touch" );
			bancoProdutos.beginTransaction(6);
			Collection c = layouts.buscaTodosTouch(tipoTouch);
						
			Iterator i = c.iterator();			
			Layout g;
			while (i.hasNext()) {
				 g = (Layout) i.next();
				CSIDebug.println("Objeto:" + g.getChaveString() + " desc="  + g.getDescricao());
			}
			bancoProdutos.commitTransaction();
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Checks whether a random key exists and prints the boolean only after the commit succeeds.
	 */
	public void consulta() {
		// One Random serves the whole loop here, while busca builds a new one on every iteration.
		Random random = new Random();
		
		for (int i = 0; i < iteracoes; i++) {
			try {
				bancoProdutos.beginTransaction(6);
						
				int lay = Math.abs(random.nextInt() % 50);
				String str = "layout-" + lay; //$NON-NLS-1$
				
				ChaveString chave = new ChaveString(str);
				boolean consulta = layouts.consulta(chave);
				
				bancoProdutos.commitTransaction();
				System.out.println("CONSULTA DE LAYOUT " + chave + ": " + consulta); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento x) {
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }	
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO"); //$NON-NLS-1$
				break;
							
			} catch (Exception x) {
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }	
				x.printStackTrace();
			}
		}	
	}
	
	/**
	 * Deletes a random key per iteration; a missing key is caught inside, so that iteration still
	 * commits.
	 */
	public void exclui() {
		Random random = new Random();
		
		for (int i = 0; i < iteracoes; i++) {
			try {
				// exclui um layout existente
				
				int func = Math.abs(random.nextInt() % 50);
				bancoProdutos.beginTransaction(7);
			
				try {					
					layouts.exclui(new ChaveString("layout-" + func)); //$NON-NLS-1$
					// Incremented only when exclui returns normally, so the printed number counts
					// actual deletions across all instances.
					contador++;
					System.out.println("EXCLUSAO DE LAYOUT " + contador + " OK"); //$NON-NLS-1$ //$NON-NLS-2$
					
				} catch (ExcecaoCADObjetoInexistente x) {					
					System.out.println("LAYOUT NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA"); //$NON-NLS-1$
				}
				// Reached whether or not the key existed, since the inner catch absorbs
				// ExcecaoCADObjetoInexistente.
				bancoProdutos.commitTransaction();
	
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento x) {
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }	
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO"); //$NON-NLS-1$
				break;
												
			} catch (Exception x) {
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }
				x.printStackTrace();
			}
		}	
	}

	/**
	 * Prints layouts.getIdentificador() from inside a transaction, and rolls back on any failure.
	 */
	public void getCodigoMaximo() {
		try {
			long inicio = System.currentTimeMillis();
			bancoProdutos.beginTransaction(7);
			System.out.println("Teste: Codigo Maximo = " + layouts.getIdentificador()); //$NON-NLS-1$
			bancoProdutos.commitTransaction();
			long dif = System.currentTimeMillis() - inicio;
			
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento x) {
			try { bancoProdutos.rollbackTransaction(); } catch (Exception e) {}	
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO"); //$NON-NLS-1$
		} catch (Exception e) {			
			e.printStackTrace();					
			try { bancoProdutos.rollbackTransaction(); } catch (Exception ex) {}        	
		}			
	}

	/**
	 * Inserts a layout per iteration, each with a fixed text component, a random key "layout-N"
	 * and description "desc1".
	 */
	public void inclui() {
		Layout layout = null;
		Random random = new Random();
		
		for (int i = 0; i < iteracoes; i++) {
			try {							
				int lay = Math.abs(random.nextInt() % 50);
				
				Dicionario dict = new Dicionario();
				ComponenteLayoutTexto comp = new ComponenteLayoutTexto(1, 2, 3, 4, "texto", "texto"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$								
				
				bancoProdutos.beginTransaction(7);	
				try {
					try {
						layout = new Layout(comp, "layout-" + lay); //$NON-NLS-1$				
						layout.setDescricao("desc1"); //$NON-NLS-1$
					} catch (ExcecaoComponentesLayoutInvalido x) {						
					}

					System.out.println("ThreadLayouts: antes do inclui()"); //$NON-NLS-1$
					layouts.inclui(layout);
				} catch (ExcecaoCADObjetoJaExistente x) {					
					System.out.println("LAYOUT ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA"); //$NON-NLS-1$
				}
				System.out.println("ThreadLayouts: antes do commit()"); //$NON-NLS-1$
				bancoProdutos.commitTransaction();
				// Runs after every commit, so duplicates that were only logged are counted as well
				// as real inserts.
				contador++;
				System.out.println("INCLUSAO DE LAYOUT " + contador + " OK" + " -> " + Thread.currentThread()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento x) {
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }	
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO"); //$NON-NLS-1$
				break;				
			
			} catch (Exception x) {
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }
				System.out.println("ThreadLayout: erro generico!"); //$NON-NLS-1$
			}
		}	
	}
	
	/**
	 * Works like inclui(), but every iteration uses nome as the key and sets no description.
	 */
	public void inclui(String nome) {
		Layout layout = null;
		
		for (int i = 0; i < iteracoes; i++) {
			try {
				Random random = new Random();		
				
				int lay = Math.abs(random.nextInt() % 50);
				
				Dicionario dict = new Dicionario();
				ComponenteLayoutTexto comp = new ComponenteLayoutTexto(1, 2, 3, 4, "texto", "texto"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$								
				
				bancoProdutos.beginTransaction(7);				
				try {
					try {
						layout = new Layout(comp, nome); 					
					} catch (ExcecaoComponentesLayoutInvalido x) {						
					}
					// With the same key on each pass, any pass after a successful insert reaches
					// the duplicate handler below.
					layouts.inclui(layout);					
				} catch (ExcecaoCADObjetoJaExistente x) {					
					System.out.println("LAYOUT ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA"); //$NON-NLS-1$
				}
				bancoProdutos.commitTransaction();
				contador++;
				System.out.println("INCLUSAO DE LAYOUT " + contador + " OK" + " -> " + Thread.currentThread()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento x) {
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }	
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO"); //$NON-NLS-1$
				break;				
			
			} catch (Exception x) {
				try { bancoProdutos.rollbackTransaction(); } catch (Exception e) { }
				x.printStackTrace();
			}
		}	
	}
	
	/**
	 * Inserts a single layout keyed chave with description "desc1"; any exception rolls back and
	 * is logged.
	 */
	public void inclui2(String chave) {
		Layout layout = null;
		try {
			ComponenteLayoutTexto comp = new ComponenteLayoutTexto(1, 2, 3, 4, "texto", "texto"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$								
			
			bancoProdutos.beginTransaction(7);				
			layout = new Layout(comp, chave); 					
			layout.setDescricao("desc1");
			layouts.inclui(layout);			 
			bancoProdutos.commitTransaction();
		}catch (Exception e) {
			try { bancoProdutos.rollbackTransaction(); } catch (Exception ex) { }
			CSIDebug.println(e);
		}  
	}
	
	/**
	 * Builds the connection and store before any operation. If building them fails, only a message
	 * is printed and the sequence below still runs.
	 */
	public void run() {
		try {
			bancoProdutos = new CADBancoProdutos();
			layouts = new CADLayouts(bancoProdutos);
		} catch (Exception x) {
			System.out.println("VAROU LAYOUTS!"); //$NON-NLS-1$
		}
	
		buscaTodos(1);
		// Creates key "1" so that the update below has a layout to change from "desc1" to "desc2".
		inclui2("1");
		buscaDesc("", 1);
		buscaDesc("", 2, 3, 1);
		atualizaDescricao("1", "desc2");
		// Runs after the update, so the search for "desc" reflects the new description.
		buscaDesc("desc", 1);
		buscaTodos(1);
		// Ends the whole JVM, including any other threads still running, once the sequence is
		// done.
		System.exit(0);
		
	}	
}
