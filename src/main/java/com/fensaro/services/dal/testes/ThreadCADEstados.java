/*
 * Drives the state registry's data-access operations from a thread, as a load and behaviour
 * exercise. run builds one CADBancoOperacoes and a CADEstados over it, then calls a fixed sequence
 * of operations: inclusion, search, backups, backup checks before and after clearing, and a final
 * re-backup, and then exits the JVM. Each operation method repeats its work iteracoes times, and
 * each pass runs in its own transaction. Write passes begin with mode 7 and read passes with mode
 * 6. A pass is committed on success and rolled back on an exception. The static contador is shared
 * by every instance and counts committed updates and inclusions.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.operacoes.CADEstados;
import com.fensaro.util.CSIDebug;

import java.util.Random;

/**
 * A thread, so several instances can run the same sequence at once, each with its own connection
 * objects but the same static counter.
 */
public class ThreadCADEstados extends Thread {
	
	// propriedades
	CADBancoOperacoes bancoOperacoes = null;
	/**
	 * Number of passes each operation method makes; zero or a negative value makes every loop skip
	 * its body.
	 */
	int iteracoes;
	/**
	 * Built in run over bancoOperacoes, so its operations join whatever transaction bancoOperacoes
	 * has open.
	 */
	CADEstados estados = null;
	/**
	 * Static, so increments from all running threads add to one total shown in the progress
	 * messages.
	 */
	private static int contador = 0;
	
	// construtor
	private ThreadCADEstados() {	
	}
	
	/**
	 * cria o thread que repete cada operacao
	 * no cadastro n vezes
	 *
	 */
	public ThreadCADEstados(int it) {
		// Only this constructor sets the repetition count; the private no-argument one leaves it
		// at 0.
		iteracoes = it;
	}
	
	/**
	 * realiza alteracoes em estados
	 */
	public void atualiza() {		
		for (int i=0;i<iteracoes;i++) {			
			try {
				Random random = new Random();	
				// Java's % keeps the dividend's sign, so the remainder lies in -49..49 and
				// Math.abs maps it to 0..49; e.g. nextInt() = -123 gives -23, then 23.
				int k = Math.abs(random.nextInt()%50);
				// modo 7: transacao exclusiva
				bancoOperacoes.beginTransaction(7);
				EstadoPDV evento = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO");
				estados.atualiza(evento);
				// The counter is only incremented after a successful commit, so failed passes are
				// not counted.
				bancoOperacoes.commitTransaction();
				contador++;
				System.out.println("ATUALIZACAO DE estados " + contador + " OK -> " + Thread.currentThread());
			} catch (ExcecaoCADObjetoInexistente e) {
				// The rollback sits in its own try so that a failing rollback cannot escape the
				// catch and stop the loop.
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("USUARIO ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				// Returning ends the whole method, skipping any remaining passes, because no later
				// pass can succeed without a transaction.
				return;
			}catch (Exception e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * realiza um backup dos dados de estado
	 * @param _chaveString
	 */
	public void backup(String _chaveString) {		
		for (int i=0;i<iteracoes;i++) {			
			try {
				// Backup changes data, so it uses the same transaction mode as the other write
				// operations.
				bancoOperacoes.beginTransaction(7);		
				ChaveString	 	chaveString = new ChaveString(_chaveString);
				estados.backup(chaveString);
				// The success message is printed before the commit, so it appears even when the
				// commit itself then throws.
				System.out.println("BACKUP DE EVENTO OK");
				bancoOperacoes.commitTransaction();
			} catch (ExcecaoCADObjetoInexistente e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("EVENTO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			} catch (Exception e) {
				// Here the stack trace is printed before the rollback, the reverse of the other
				// methods; either way the loop moves on to the next pass.
				e.printStackTrace();
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
			}
		}
	}

	
	/**
	 * executa a busca de um estado no cadastro de estados
	 */
	public void busca() {			
		for (int i=0;i<iteracoes;i++) {			
			try {
				// modo 6: transacao compartilhada
				bancoOperacoes.beginTransaction(6);		
				Random 			random = new Random();	
				// Keys are drawn from 0..19, e.g. q = 7 gives the key "estados-7".
				int q = Math.abs(random.nextInt()%20);
				String	 		_chaveString = new StringBuffer("estados-").append(q).toString();
				ChaveString 	chaveString = new ChaveString(_chaveString);
				EstadoPDV 		evento = estados.busca(chaveString);
				bancoOperacoes.commitTransaction();
				// The cast to Estado runs after the commit; the printed key is the one stored on
				// the returned object.
				System.out.println("BUSCA DE EVENTOS " + ((Estado) evento).getChaveString()  + " OK " + evento);
			} catch (ExcecaoCADObjetoInexistente e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("EVENTO(S) NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			} catch (Exception e) {
				// Any other failure is rolled back with no message, so a silent pass here means an
				// unexpected exception.
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
			}
		}
	}

	
	/**
	 * realiza a consulta de um estado
	 *
	 */
	public void consulta() {			
		for (int i=0;i<iteracoes;i++) {			
			try {
				bancoOperacoes.beginTransaction(6);
				Random 			random = new Random();				
				// consulta draws from the wider range 0..49, so it can ask about keys that busca
				// never looks up.
				int q = Math.abs(random.nextInt()%50);
				String	 		_chaveString = new StringBuffer("estados-").append(q).toString();
				ChaveString 	chaveString = new ChaveString(_chaveString);
				// The outcome comes back as a boolean and is printed, so a missing state shows as
				// false rather than through a not-found exception.
				boolean 		results = estados.consulta(chaveString);
				bancoOperacoes.commitTransaction();
				System.out.println("CONSULTA DE ESTADOS " + chaveString + ": " + results);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch (Exception e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * realiza a consulta de um backup de um estado
	 * @param _chaveString
	 */
	public void consultaBackup(String _chaveString) {				
		for (int i=0;i<iteracoes;i++) {			
			try {
				bancoOperacoes.beginTransaction(6);
				ChaveString 	chaveString = new ChaveString(_chaveString);
				// The result tells whether a backup exists for the given key; run uses it to check
				// the effect of backup and limpaBackup.
				boolean 		results = estados.consultaBackup(chaveString);
				bancoOperacoes.commitTransaction();
				System.out.println("CONSULTA DE BACKUP ESTADO " + chaveString + ": " + results);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			} catch (Exception e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * realiza a exclusao de um estado
	 */
	public void exclui() {		
		for (int i=0;i<iteracoes;i++) {			
			try {
				Random 	random = new Random();	
				int k = Math.abs(random.nextInt()%50);	
				bancoOperacoes.beginTransaction(7);									
				// The inner try catches only the not-found case, so a missing state is reported
				// and the transaction still commits instead of rolling back.
				try {
					
					// Keys run from "estados-0" to "estados-49", the same range consulta uses.
					String	 		_chaveString = new StringBuffer("estados-").append(k).toString();
					ChaveString 	chaveString = new ChaveString(_chaveString);
					estados.exclui(chaveString);
				} catch (ExcecaoCADObjetoInexistente e) {
					System.out.println("ESTADO(S) NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA");
				}						
				bancoOperacoes.commitTransaction();
				System.out.println("EXCLUSAO DE EVENTOS OK");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch (Exception e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * realiza a exclusao do backup de um estado
	 */
	public void excluiBackup(String _chaveString) {		
		for (int i=0;i<iteracoes;i++) {			
			try {
				bancoOperacoes.beginTransaction(7);									
				ChaveString 	chaveString = new ChaveString(_chaveString);
				estados.excluiBackup(chaveString);
				// The message is printed before the commit, as in backup.
				System.out.println("EXCLUSAO DE BACKUP ESTADO "  + " OK");
				bancoOperacoes.commitTransaction();
			} catch (ExcecaoCADObjetoInexistente e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("ESTADO NAO ENCONTRADO NO CADASTRO. EXCLUSAO DE BACKUP NAO REALIZADA");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			} catch (Exception e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
			}
		}
	}
	
	
	/**
	 * realiza a inclusão de estados no cadastro
	 *
	 */
	public void inclui() {
		// Declared outside the loop and reassigned on each pass; each pass builds a new EstadoPDV.
		EstadoPDV evento = null;
		for (int i=0;i<iteracoes;i++) {			
			try {
				Random random = new Random();	
				bancoOperacoes.beginTransaction(7);
				// A duplicate inclusion is caught inside the transaction, so the pass still
				// commits and increments the counter even though nothing was added.
				try {
					// The version number is set to 2 on the cast ObjetoCadastro view before the
					// object is handed to the registry.
					evento = new EstadoPDV("FECHADO_PARCIAL");
					((ObjetoCadastro) evento).setNumeroVersao(2);
					estados.inclui(evento);
				} catch (ExcecaoCADObjetoJaExistente e) {
					System.out.println("Estado ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}				
				bancoOperacoes.commitTransaction();
				contador++;
				System.out.println("INCLUSAO DE Estado " + contador + " OK -> " + Thread.currentThread());
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch (Exception e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * realiza a inclusão de estados no cadastro
	 *
	 */
	public void inclui(String _chaveString) {
		EstadoPDV evento = null;
		for (int i=0;i<iteracoes;i++) {			
			try {
				Random random = new Random();	
				int k = Math.abs(random.nextInt()%50);	
				bancoOperacoes.beginTransaction(7);
				try {
					evento = new EstadoPDV("FECHADO_PARCIAL");
					((ObjetoCadastro) evento).setNumeroVersao(2);
					estados.inclui(evento);
				} catch (ExcecaoCADObjetoJaExistente e) {
					// As in inclui(), a duplicate is reported but still followed by commit and a
					// counter increment.
					System.out.println("ESTADO S0 ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}				
				bancoOperacoes.commitTransaction();
				contador++;
				System.out.println("INCLUSAO DE EVENTOS " + contador + " OK -> " + Thread.currentThread());
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			}catch (Exception e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * limpa a area de backup da tabela de estados
	 *
	 */
	public void limpaBackup() {
		// Each pass clears the whole backup area again; after the first pass later passes find it
		// already empty.
		for (int i=0;i<iteracoes;i++) {			
			try {
				bancoOperacoes.beginTransaction(7);
				estados.limpaBackup();
				System.out.println("REMOCAO DOS BACKUPS OK");
				bancoOperacoes.commitTransaction();
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				return;
			} catch (Exception e) {
				try { bancoOperacoes.rollbackTransaction(); } catch(Exception ex ) {}
			}
		}
	}
	
	
	/**
	 * inicia o thread
	 */
	public void run() {
		try {
			// If construction fails, the message is printed and the fields stay null; each later
			// begin call then throws, and the generic catches absorb it pass after pass.
			bancoOperacoes = new CADBancoOperacoes();
			estados = new CADEstados(bancoOperacoes);
		} catch (Exception e) {
			System.out.println("VAROU EVENTOS!");
		}
		
		CSIDebug.println("\n\n inclusao ok");		
		// Inclusion runs first so that the later search and backup steps have a record to work on.
		this.inclui("FECHADO_PARCIAL");
	
		CSIDebug.println("\n\n busca ");
		busca();
		
		CSIDebug.println("\n\n  bakcup ok");
		backup("FECHADO_PARCIAL");
		
		// A key whose label expects the not-found path in backup.
		CSIDebug.println("\n\n backup que nao existe erro");
		backup("0007");
		
		CSIDebug.println("\n\n consulta ok");
		consultaBackup("FECHADO_PARCIAL");
			
		CSIDebug.println("\n\n limpa backup");	
		// Clearing sits between two identical backup checks, so the label at 347 expects false and
		// the one at 353 true after the re-backup at 351.
		limpaBackup();
		
		CSIDebug.println("\n\n consulta false");
		consultaBackup("FECHADO_PARCIAL");
		
		CSIDebug.println("\n\n inclusao no backup ok");
		backup("FECHADO_PARCIAL");
		
		CSIDebug.println("\n\n consulta backup true");
		consultaBackup("FECHADO_PARCIAL");
		
		// System.exit stops the whole JVM, including any other instances still running their
		// sequences.
		System.exit(0);
	}
	
}
