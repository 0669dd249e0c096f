/*
 * Runs a fixed test script against the client register on its own thread. run builds a
 * CADBancoClientes and a CADClientes over it, runs testeCadastro, and then ends the JVM. Each
 * helper opens a transaction on banco, makes one call on cli, commits and prints the outcome. On
 * an exception it logs through CSIDebug and tries a rollback whose own failure is ignored, so no
 * exception leaves a helper and the script carries on. Both fields must be set by run before any
 * helper is called.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.services.dal.clientes.CADBancoClientes;
import com.fensaro.services.dal.clientes.CADClientes;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class ThreadCADClientes extends Thread{
	
	int iteracoes;
	/**
	 * Set only in run and built on banco. Every helper begins, commits or rolls back on banco
	 * around its call on cli.
	 */
	CADClientes cli = null;
	CADBancoClientes banco = null;
	/**
	 * Static, so it is shared by every instance. It is incremented only after a commit in
	 * atualiza, backup and inclui, and serves just to number their console messages.
	 */
	private static int contador = 0;
	
//	construtor default encapsulado
	private ThreadCADClientes() { }
	
//	construtor
	public ThreadCADClientes(int it) {
		iteracoes = it;
	}
	
//			atualize nome !
		public void atualiza(CPF cpf, String nome) {
			try {
				Random random = new Random();
				random.nextInt();
                
				// The transaction is opened before the PessoaFisica and Cliente are built, so a
				// failure while building them also reaches a catch block that rolls back.
				banco.beginTransaction (7);
			
				PessoaFisica pessoaFis = new PessoaFisica(cpf, nome) ;
				
				Cliente cliente = new Cliente(pessoaFis);
				
				cli.atualiza(cliente);

				banco.commitTransaction();
				contador++;
				System.out.println("ATUALIZACAO DE CLI "+contador+" OK -> "+Thread.currentThread());
			} catch (ExcecaoCADObjetoInexistente e3) {
				CSIDebug.println(e3);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			}
		}

//			atualize nome !
		public void atualiza(String codigo, String nome) {
			try {

				Random random = new Random();
				random.nextInt();
				                          
				banco.beginTransaction (7);
				
				PessoaFisica pessoaFis = new PessoaFisica(new CPF("555555555","55"), "Cliente Exemplo Tres") ;
				Cliente cliente = new Cliente(pessoaFis);
				
				cli.atualiza(cliente);

				banco.commitTransaction();
				contador++;
				System.out.println("ATUALIZACAO DE CLI "+contador+" OK -> "+Thread.currentThread());
			} catch (ExcecaoCADObjetoInexistente e3) {
				CSIDebug.println(e3);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			}
		}
	
//		backup
		public void backup(CodigoPessoa codigo) {
			try {
				banco.beginTransaction (7);
			
				// The missing-client case is caught inside the outer try. So the transaction is
				// still committed and contador still incremented; only other failures roll back.
				try {
					CSIDebug.println("ThreadCADClientes -> backup -> antes de incluir cliente no backup");
					cli.backup(codigo);
				}
				catch (ExcecaoCADObjetoInexistente e) {
					System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
				}

				banco.commitTransaction();
				contador++;
				System.out.println("BACKUP DE CLI "+contador+" OK -> "+Thread.currentThread());
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			}
		}

//		busca cliente
		public Cliente busca(CodigoPessoa codigo) {
		
			// Returned as it stands: null when cli.busca throws or returns null, otherwise the
			// client found, even if a later step then failed.
			Cliente cliente = null;
			try {
				CSIDebug.println("TesteThreadClientes: iniciando tr leitura...");
	            banco.beginTransaction (6);
	            CSIDebug.println("...ok!");
	            
				System.out.println("TesteThreadClientes: antes do busca()");
				
				cliente = cli.busca(codigo);
				banco.commitTransaction();
				System.out.println("BUSCA DE Cliente  OK");
				// When cli.busca returned null, this dereference throws after the commit, lands in
				// the catch-all, and the method returns null.
				System.out.println("Cliente = "+cliente.getNome() +"Codigo: "+cliente.getChaveString());
			} catch (ExcecaoCADObjetoInexistente e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			}

			return cliente;
		}

//		get todos
		public void buscaTodos() {
			
			try {
				banco.beginTransaction (6);
				System.out.println("TesteThreadAdms: antes do buscaTodos()");
				Collection colecao = cli.busca();
				int cont = 0;
				// Clients are numbered from 0 because cont is post-incremented; an element that is
				// not a Cliente throws ClassCastException, and the catch-all then rolls back.
				for(Iterator i = colecao.iterator(); i.hasNext(); ) {
					Cliente cliente = (Cliente) i.next();
					System.out.println("Cliente"+(cont++)+" nome = "+cliente.getNome());
				}

				banco.commitTransaction();
				System.out.println("BUSCA DE TODOS Clientes "+colecao+" OK");
				// The success path leaves here, so the return at the end is reached only after a
				// catch block has run.
				return;
			} catch (ExcecaoCADObjetoInexistente e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			}

			return;
		}

//		consulta do cliente
		public void consulta(CodigoPessoa codigo) {
			
			try {
				System.out.print("TesteThreadCliente: iniciando tr leitura...");
	            banco.beginTransaction (6);
	            System.out.println("...ok!");
	            
				System.out.println("TesteThreadCliente: antes do consulta()");
				
				// The boolean from cli.consulta is printed only after the commit succeeds.
				boolean result = cli.consulta (codigo);
				banco.commitTransaction();
				System.out.println("CONSULTA DE Cliente = "+result+" OK");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			}
		}
	
//		consulta backup
		public void consultaBackup(CodigoPessoa codigo) {
			
			try {
				System.out.print("TesteThreadAdms: iniciando tr leitura...");
	            banco.beginTransaction (6);
	            System.out.println("...ok!");
	            
				System.out.println("TesteThreadAdms: antes do consultaBackup()");
				
				boolean result = cli.consultaBackup (codigo);
				banco.commitTransaction();
				System.out.println("CONSULTA DE Cliente(BKP) = "+result+" OK");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			}
		}
	
//		exclui cliente
		public void exclui(CodigoPessoa codigo) {
			
			try {
				System.out.print("TesteThreadCliente: iniciando tr atualizacao...");
	            banco.beginTransaction(7);
				System.out.println("...ok!");

				System.out.println("TesteThreadCliente: antes do exclui()");

				cli.exclui(codigo);
				banco.commitTransaction();
				System.out.println("EXCLUSAO DE Cliente OK");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (ExcecaoCADObjetoInexistente e3) {
				CSIDebug.println(e3);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			}
		}

//		exclui backup
		public void excluiBackup(CodigoPessoa codigo) {
			
			try {
				System.out.print("TesteThreadCli: iniciando tr atualizacao...");
	            banco.beginTransaction(7);
				System.out.println("...ok!");

				System.out.println("TesteThreadCliente: antes do excluiBkp()");

				cli.excluiBackup(codigo);
				banco.commitTransaction();
				System.out.println("EXCLUSAO DE BACKUP DE CLIENTE OK");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (ExcecaoCADObjetoInexistente e3) {
				CSIDebug.println(e3);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			}
		}

//		get maior identificador
		public void getIdentificador() {
			try {
				long inicio = System.currentTimeMillis();

				banco.beginTransaction(7);
				System.out.println("Teste: Codigo Maximo = "+cli.getIdentificador());
				banco.commitTransaction();

				long duracao = System.currentTimeMillis() - inicio;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			}
		}
		
//		inclui cliente
		public void inclui(CodigoPessoa codigo, String nome) {
			Cliente cliente = null;
			System.out.println("Inclusao");
			try {
				banco.beginTransaction (7);
			
				try {
					Pessoa pessoa = null;
					// A CPF yields a PessoaFisica with the name. Any other code is cast to CGC and
					// becomes a PessoaJuridica without the name, so a code of a third type throws
					// ClassCastException and is rolled back by the catch-all.
					if(codigo instanceof CPF) {
						pessoa = new PessoaFisica ((CPF) codigo, nome);
					}
					else {
						pessoa = new PessoaJuridica ((CGC) codigo);
					}
					
					cliente = new Cliente (pessoa);
				    cli.inclui(cliente);
				}
				catch (ExcecaoCADObjetoJaExistente e) {
					System.out.println("Cliente ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
				}

				banco.commitTransaction();
				contador++;
				System.out.println("INCLUSAO DE Cliente "+contador+" OK -> "+Thread.currentThread());
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			} catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction (); }
				catch (Exception e) { }
			}
		}

//		limpa toda a tabela de backup !
		public void limpaBackup() {
			
			try {
	            banco.beginTransaction(7);
				cli.limpaBackup();				
				banco.commitTransaction();
				System.out.println("LIMPA BACKUP DE CLIENTE OK");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				CSIDebug.println(e2);
				try { banco.rollbackTransaction(); }
				catch (Exception e){ };
			}
			catch (Exception e1) {
				CSIDebug.println(e1);
				try { banco.rollbackTransaction(); }
				catch (Exception e){ };
			}
		}

//		cria o cadastro, executa os testes e encerra
		public void run() {
			System.out.println("Iniciando Teste de Clientes");
			try {
				// If construction fails, the error is only logged and testeCadastro still runs.
				// Each helper then calls on a null field, and its own catch-all absorbs the
				// NullPointerException.
				banco = new CADBancoClientes();
				cli = new CADClientes(banco);
			} catch (Exception e) {
				CSIDebug.println(e);
			}

			testeCadastro();
			
			// Ends the whole JVM, not just this thread, as soon as the script returns.
			System.exit(0);
		}

//		testa banco
		public void testeCadastro() {
			try {
				// These CPF constructors are the only calls here that can raise the two checked
				// exceptions caught below, because every helper catches its own exceptions and
				// declares none.
				CodigoPessoa codigo1 = new CPF("444444444", "44");
				CodigoPessoa codigo2 = new CPF("222222222", "22");
				CodigoPessoa codigo3 = new CPF("333333333", "33");

				// Deleting all three codes first means the script starts with none of them stored.
				// exclui absorbs the failures for codes that are absent, and codigo3 is only ever
				// deleted.
				CSIDebug.println("Excluindo os 3 clientes");
				exclui(codigo1);
				exclui(codigo2);
				exclui(codigo3);
				
				// The order matters: each query sits right before or after an inclui, backup,
				// limpaBackup or exclui, so its output shows that step's effect on codigo1 or
				// codigo2.
				CSIDebug.println("consulta(codigo1)");
				consulta(codigo1);
				CSIDebug.println("busca(codigo1)");
				busca(codigo1);
				CSIDebug.println("inclui(codigo1)");
				inclui(codigo1, "Cliente Exemplo Um"); 
				CSIDebug.println("busca(codigo1)");
				busca(codigo1); 
				CSIDebug.println("consulta(codigo1)");
				consulta(codigo1);
				CSIDebug.println("inclui(codigo2)");
				inclui(codigo2, "Cliente Exemplo Dois");
				CSIDebug.println("buscaBackup(codigo1)");
				consultaBackup(codigo1);
				
				CSIDebug.println(" -------- TesteCadastro -- Fazendo o bachup");
				backup(codigo1);
				consultaBackup(codigo1);
				consulta(codigo2);
				busca(codigo2);
				// Clears the whole backup table between the backup of codigo1 and the next
				// consultaBackup(codigo1). The following backup(codigo2) then starts from that
				// cleared table.
				limpaBackup();
				consultaBackup(codigo1);
				backup(codigo2);
				consultaBackup(codigo2);
				consultaBackup(codigo1);
				buscaTodos();
				exclui(codigo2);
				consulta(codigo2);
				consultaBackup(codigo2);
				excluiBackup(codigo2);
				consultaBackup(codigo2);
				buscaTodos();
				// The cast holds because codigo1 was built as a CPF.
				atualiza((CPF) codigo1,"Cliente Exemplo Um Alterado");
				buscaTodos();
				getIdentificador();
				getIdentificador();
			}
			catch (ExcecaoDigitoInvalido e) { CSIDebug.println(e); }
			catch (ExcecaoCodigoInvalido e) { CSIDebug.println(e); }
		}
}
