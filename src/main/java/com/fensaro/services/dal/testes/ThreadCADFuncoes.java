/*
 * Runs the function and user registries through repeated transactions and prints the outcome of
 * each step to the console. The run method first creates one product database object and gives it
 * to both registries, then calls the test methods in a fixed order, so every other method needs
 * those fields to be set. Each looping method repeats its operation iteracoes times and opens and
 * commits one transaction per iteration. A missing-transaction exception makes a rollback attempt
 * and ends the loop; any other exception rolls back and moves on to the next iteration.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.usuarios.CADFuncoes;
import com.fensaro.services.dal.produtos.usuarios.CADUsuarios;
import com.fensaro.util.CSIDebug;

import java.util.Random;

/**
 * Lista métodos para testar a classe CADFuncoes<br>
 * Atributos: <ul>
 * <li><code>funcoes</code>: objeto funcao para testar o CADFuncoes; </li>
 * <li><code>usuarios</code>: objeto usuario para testar o CADFuncoes; </li>
 * <li><code>bancoProdutos</code>: objeto banco produtos para testar
 * o CADFuncoes; </li>
 * <li><code>contador</code>: contador de mensagens;</li>
 * <li><code>iteracoes</code>: numero de iteracoes de cada método.
 * </li>
 * </ul>
 */
public class ThreadCADFuncoes extends Thread {

    /**
     * How many times each looping test method repeats its operation. It stays 0 when the private
     * constructor is used, so the loops then do nothing.
     */
    int iteracoes;
	/**
	 * These stay null until run creates them. A test method called earlier gets a
	 * NullPointerException inside its try; the generic catch handles it, its own rollback call
	 * fails the same way and is discarded, and the loop goes on to the next iteration.
	 */
	CADFuncoes funcoes = null;
	CADUsuarios usuarios = null;
	CADBancoProdutos bancoProdutos = null;

    /**
     * Static, so increments from every instance of this class, each running as its own thread, add
     * to one total shown in the messages.
     */
    private static int contador = 0;
    /**
     * Construtor defult
     */
    private ThreadCADFuncoes() {
	}

    /**
     * Cria um testador de CADFuncoes com <code>it</code>
     * iteracoes para cada metodo
     *
     * @param it número de iterações para cada método
     */
    public ThreadCADFuncoes(int it) {
        this.iteracoes = it;
    }

    /**
     * Associa uma funcao a um usuario.
     * @param nome Nome do usuario
     * @param cod Codigo identificador da funcao
    */
	 public void associa(String nome,String cod) {
		Usuario u = null;
		Funcao f = null;
		// Each iteration looks up the user by nome and the function by cod, then sets that
		// function on the user. Both keys are used as given, so cod must already carry the
		// "funcao-" prefix, as in run's associa("1","funcao-2").
		for (int i = 0; i < iteracoes; ++i) {
			try {
				Random random = new Random();
				int nameId = Math.abs(random.nextInt() % 50);
				bancoProdutos.beginTransaction(7);
				try {
					ChaveString chaveUsuario = new ChaveString(nome);
					ChaveString chaveFuncao = new ChaveString(cod);
					u = usuarios.busca(chaveUsuario);
					f = this.funcoes.busca(chaveFuncao);
					u.setFuncaoExercida(f);
				} catch (ExcecaoCADObjetoInexistente e) {
					// A missing user or function is handled inside the outer try. The iteration
					// still commits, increments the counter and prints the success message.
					System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO.");
				}
				bancoProdutos.commitTransaction();
				contador++;
				System.out.println("RELACIONAMENTO OK ");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				// Any error from this rollback is discarded. The break then skips all remaining
				// iterations.
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e);
				break;
			} catch (Exception e) {
				// Any other failure rolls back and continues, so one bad iteration does not stop
				// the loop.
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception ex) {
				}

				CSIDebug.println(e);
			}
		}
	}

    /**
	 * Atualiza um objeto Funcao na coleção.
	 */

	public void atualiza() {
		for (int i = 0; i < iteracoes; ++i) {
			try {
				Random random = new Random();
				// Unlike the other random keys, this value spans the whole int range, negatives
				// included. A value of -812 gives the code "funcao--812", outside the 0 to 49
				// range the other methods draw from.
				int nameId = random.nextInt();
				bancoProdutos.beginTransaction(7);
				// A new Funcao is built in each iteration; only the code varies and the first
				// argument is fixed.
				Funcao funcao =
					new Funcao("Bahbackah Maneh", "funcao-" + nameId);

				this.funcoes.atualiza(funcao);
				bancoProdutos.commitTransaction();
				contador++;
				System.out.println(
					"ATUALIZACAO DE FUNCAO "
						+ contador
						+ " OK -> "
						+ Thread.currentThread());
			} catch (ExcecaoCADObjetoInexistente e) {
				// Here a missing function leads to a rollback. In associa, backup and exclui the
				// same exception lets the transaction commit.
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println(
					"FUNCAO NAO ENCONTRADA NO CADASTRO. "
						+ "ATUALIZACAO NAO REALIZADA");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			} catch (Exception e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception brm) {
				}
				e.printStackTrace();
			}
		}
	}

    /**
	 * Gera um backup de uma Funcao
     * @param nome Codigo identificador da funcao
	 */

	public void backup(String nome) {
		ChaveString chave = null;
		for (int i = 0; i < iteracoes; ++i) {
			try {

				Random random = new Random();

				int nameId = Math.abs(random.nextInt() % 50);
				bancoProdutos.beginTransaction(7);
				try {
					// The key is "funcao-" followed by nome, so run's backup("3") targets
					// "funcao-3".
					chave = new ChaveString("funcao-" + nome);
					funcoes.backup(chave);
				} catch (ExcecaoCADObjetoInexistente fe) {
					System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
				}

				// Reached even when the function was missing, so the counter and the success
				// message do not show whether a backup was made.
				bancoProdutos.commitTransaction();
				contador++;
				System.out.println(
					"BACKUP DE FUNCAO "
						+ contador
						+ " OK -> "
						+ Thread.currentThread());
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			} catch (Exception e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gera um backup de um Usuario
	 * @param nome Nome do usuario
	 */
	public void backupUsuario(String nome) {
		ChaveString chave = null;
		for (int i = 0; i < iteracoes; ++i) {
			try {

				bancoProdutos.beginTransaction(7);
				try {
					// Unlike backup, no prefix is added: backupUsuario("1") uses the key "1", the
					// same key associa looks up for the user.
					chave = new ChaveString(nome);
					usuarios.backup(chave);
				} catch (ExcecaoCADObjetoInexistente fe) {
					System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
				}

				bancoProdutos.commitTransaction();
				contador++;
				System.out.println(
					"BACKUP DE USUARIO "
						+ contador
						+ " OK -> "
						+ Thread.currentThread());
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			} catch (Exception e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				e.printStackTrace();
			}
		}
	}


    /**
	 * Busca um objeto Funcao de codigo aleatório na coleção.
	 */

	public void busca() {
        for (int i = 0; i < iteracoes; ++i) {
			try {
				System.out.print("TesteThreadFuncoes: iniciando tr atualizacao...");
				// The transaction starts before the key is drawn, so the random choice happens
				// inside it.
				bancoProdutos.beginTransaction(7);
				System.out.println("...ok!");

				Random random = new Random();
                // The remainder of nextInt by 50 lies in -49..49, and Math.abs maps it to 0..49.
                // For nextInt -123, the remainder is -23 and the key becomes "funcao-23". Taking
                // the remainder first also avoids Math.abs(Integer.MIN_VALUE), which stays
                // negative.
                int func = Math.abs(random.nextInt() % 50 );

				String str = "funcao-" + func;

				ChaveString chave = new ChaveString(str);

				System.out.println("TesteThreadFuncoes: antes do busca()");
				// If the function is missing, the exception skips the commit and the catch below
				// rolls back.
				Funcao funcao = this.funcoes.busca(chave);
				System.out.println(
					"BUSCA DE FUNCAO "
						+ funcao.getChaveString()
						+ " OK");
				System.out.println("Funcao = " + funcao);
                // The commit comes after the prints, so a runtime exception from getChaveString or
                // toString goes to the generic catch and rolls back the read.
                bancoProdutos.commitTransaction();
			} catch (ExcecaoCADObjetoInexistente e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("FUNCAO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
				CSIDebug.println(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e);
                break;
			} catch (Exception e) {
                try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
                System.out.println("ERRO!");
                CSIDebug.println(e);
            }
		}
	}

    /**
	 * Busca a Funcao de codigo funcao-<code>nome</code>.
	 */
    public void busca(int nome) {
        // Same flow as busca() but with a fixed key, so every iteration reads the same function;
        // run's busca(7) reads "funcao-7".
        for (int i = 0; i < iteracoes; ++i) {
			try {
				bancoProdutos.beginTransaction(7);
				String str = "funcao-" + nome;
				ChaveString chave = new ChaveString(str);

				System.out.println("TesteThreadFuncoes: antes do busca()");
				Funcao funcao = this.funcoes.busca(chave);
				System.out.println(
					"BUSCA DE FUNCAO "
						+ funcao.getChaveString()
						+ " OK");
				System.out.println("Funcao = " + funcao);
                bancoProdutos.commitTransaction();
			} catch (ExcecaoCADObjetoInexistente e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("FUNCAO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			} catch (Exception e) {
                try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
                System.out.println("ERRO!");
                e.printStackTrace();
            }
		}
    }


    /**
	 * Checa a existencia de uma Funcao na coleção.
	 */

	public void consulta() {
		for (int i = 0; i < iteracoes; ++i) {
			try {
				// The two consulta methods pass 6 to beginTransaction, while every other method
				// passes 7.
				bancoProdutos.beginTransaction(6);

                Random random = new Random();

                int func = Math.abs(random.nextInt() % 50);

				String str = "funcao-" + func;

				ChaveString chave = new ChaveString(str);

                // The existence check returns a boolean, so no ObjetoInexistente catch is needed.
                // The result is printed only after the commit succeeds.
                boolean consulta = funcoes.consulta(chave);

				bancoProdutos.commitTransaction();
				System.out.println(
					"CONSULTA DE FUNCAO "
						+ chave
						 + ": "
						+ consulta);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			} catch (Exception e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception ex) {
				}
				e.printStackTrace();
			}
		}
	}

    /**
	 * Checa a existencia de um backup da Funcao funcao-<code>cod</code>.
	 */
    public void consultaBackup(int cod) {
        for (int i = 0; i < iteracoes; ++i) {
            try {
				bancoProdutos.beginTransaction(6);

                String str = "funcao-" + cod;
                ChaveString chave = new ChaveString(str);

                // Run calls this before and after excluiBackup(2), and before and after
                // limpaBackup, so the printed booleans show the backup state on each side.
                boolean consulta = funcoes.consultaBackup(chave);

				bancoProdutos.commitTransaction();
				System.out.println(
					"CONSULTA DE BACKUP "
						+ chave
                        + ": "
                        + consulta);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			} catch (Exception e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception ex) {
				}
				e.printStackTrace();
			}
		}
	}
    /**
	 * Remove uma Funcao a partir do seu codigo(funcao-cod).
	 */

	public void exclui() {
		for (int i = 0; i < iteracoes; ++i) {
			try {
				Random random = new Random();

				// A fresh code in 0..49 is drawn each iteration, so several iterations can target
				// the same code. A missing one is reported and the transaction still commits.
				int func = Math.abs(random.nextInt() % 50);

				bancoProdutos.beginTransaction(7);
				try {
					funcoes.exclui(new ChaveString("funcao-" + func));
				} catch (ExcecaoCADObjetoInexistente fe) {
					System.out.println(
						"FUNCAO NAO ENCONTRADA NO CADASTRO. "
							+ "EXCLUSAO NAO REALIZADA");
				}

				bancoProdutos.commitTransaction();
				// Printed even when nothing was removed. Unlike the insert, update and backup
				// methods, neither exclusion method touches contador.
				System.out.println("EXCLUSAO DE FUNCAO OK");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			} catch (Exception e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				e.printStackTrace();
			}
		}
	}

    /**
	 * Remove o backup da Funcao funcao-<code>cod</code>.
	 */
    public void excluiBackup(int cod) {
		for (int i = 0; i < iteracoes; ++i) {
			try {

				bancoProdutos.beginTransaction(7);
				try {
					// Every iteration targets the same backup, so after the first removal later
					// iterations can only reach the not-found branch.
					funcoes.excluiBackup(new ChaveString("funcao-" + cod));
				} catch (ExcecaoCADObjetoInexistente fe) {
					System.out.println(
						"BACKUP NAO ENCONTRADO NO CADASTRO. "
							+ "EXCLUSAO NAO REALIZADA");
				}

				bancoProdutos.commitTransaction();
				System.out.println("EXCLUSAO DE BACKUP OK");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			} catch (Exception e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * Método utilizado para testar o tempo na obtenção do código máximo;
	 */

	public void getCodigoMaximo(){
		try {
			// Runs once regardless of iteracoes. The elapsed time is taken after the commit, so it
			// covers begin, the identifier query and commit.
			long tInicial = System.currentTimeMillis();
			bancoProdutos.beginTransaction(7);
			System.out.println(
				"Teste: Codigo Maximo = " + this.funcoes.getIdentificador());
			bancoProdutos.commitTransaction();
			long totalT = System.currentTimeMillis() - tInicial;

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception exc) {
			}
			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
		} catch (Exception e) {
			e.printStackTrace();
			try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception exc) {
			}
		}
	}


    /**
	 * Insere um objeto Funcao de codigo aleatório na coleção.
	 */

	public void inclui() {
		Funcao funcao = null;
		for (int i = 0; i < iteracoes; ++i) {
			try {
				Random random = new Random();

				// func lies in 0..49, so only 50 distinct functions can be produced and repeated
				// iterations reuse them.
				int func = Math.abs(random.nextInt() % 50);

				bancoProdutos.beginTransaction(7);
				try {
					// With func 17 this builds ("17","funcao-17") with description "funcao-17". A
					// duplicate insert is reported, and the transaction still commits and counts.
					funcao = new Funcao("" + func, "funcao-" + func);
					funcao.setDescricao("funcao-" + func);
					funcoes.inclui(funcao);
				} catch (ExcecaoCADObjetoJaExistente fe) {
					System.out.println(
						"FUNCAO ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
				}

                bancoProdutos.commitTransaction();
				contador++;
				System.out.println(
					"INCLUSAO DE FUNCAO "
						+ contador
						+ " OK -> "
						+ Thread.currentThread());
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e);
				break;
			} catch (Exception e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception ex) {
				}
				CSIDebug.println(e);
			}
		}
	}

	/**
	 * Insere um objeto Funcao de codigo funcao-<code>nome</code> na coleção.
	 */

	public void inclui(String nome) {
		Funcao funcao = null;
		for (int i = 0; i < iteracoes; ++i) {
			try {
				Random random = new Random();

				int func = Math.abs(random.nextInt() % 50);

				bancoProdutos.beginTransaction(7);
				try {
					// Only the first argument and the description vary. The second argument is
					// fixed at "funcao-" plus nome. With nome "2" and func 17 this builds
					// ("217","funcao-2") with description "funcao-17".
					funcao = new Funcao(nome + func, "funcao-" + nome);
					funcao.setDescricao("funcao-" + func);
					funcoes.inclui(funcao);
				} catch (ExcecaoCADObjetoJaExistente fe) {
					System.out.println(
						"FUNCAO ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
				}

				bancoProdutos.commitTransaction();
				contador++;
				System.out.println(
					"INCLUSAO DE FUNCAO "
						+ contador
						+ " OK -> "
						+ Thread.currentThread());
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				CSIDebug.println(e);
				break;
			} catch (Exception e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception ex) {
				}
				CSIDebug.println(e);
			}
		}
	}

	/**
	 * Insere um Usuario de nome <code>name</code> na coleção.
	 */
	public void incluiUsuario(String name) {
		Usuario u = null;
		for (int i = 0; i < iteracoes; ++i) {
			try {
				Random random = new Random();

				// user lies in 0..49 by the same remainder-then-abs steps used in busca.
				int user = Math.abs(random.nextInt() % 50);

				bancoProdutos.beginTransaction(7);
				try {
					// The first argument appends the random number to name and the second is name
					// alone. With name "1" and user 5 the arguments are "15" and "1".
					u = new Usuario(name+user,name,"mutherfucker asshole");
					usuarios.inclui(u);
				} catch (ExcecaoCADObjetoJaExistente fe) {
					System.out.println(
						"USUARIO ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
				}

				bancoProdutos.commitTransaction();
				contador++;
				System.out.println(
					"INCLUSAO DE USUARIO "
						+ contador
						+ " OK -> "
						+ Thread.currentThread());
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			} catch (Exception e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception ex) {
				}
				e.printStackTrace();
			}
		}
	}

    /**
	 * Remove todos os backups de Funcao.
	 */
    public void limpaBackup() {
        for (int i = 0; i < iteracoes; ++i) {
			try {

				bancoProdutos.beginTransaction(7);

				// Clears all function backups in a single call; each iteration repeats the whole
				// clear in its own transaction.
				funcoes.limpaBackup();

				bancoProdutos.commitTransaction();
				System.out.println("LIMPA BACKUP DE FUNCAO OK");
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
				break;
			} catch (Exception e) {
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception exc) {
				}
				e.printStackTrace();
			}
		}
    }

	public void run() {
		try {
            // The database and both registries are created here, inside this thread. If creation
            // fails, only a message is printed and the test calls below still run against null
            // fields, each failing in its own catch.
            bancoProdutos = new CADBancoProdutos();
			funcoes = new CADFuncoes(bancoProdutos);
			usuarios = new CADUsuarios(bancoProdutos);
		} catch (Exception e) {
			System.out.println("VAROU FUNCOES!");
		}

		// 1. insere qq funcao
		this.inclui("2");
        // 2. insere qq usuario
           this.incluiUsuario("1");
        // 3. associa funcao a usuario
		this.associa("1","funcao-2");
		// Backs up the user under key "1", the same key associa just used for the user lookup.
		this.backupUsuario("1");
		// 4. executa algum backup
		this.backup("3");

        // 5. executa uma consulta backup
        this.consultaBackup(2);
        // 6. exclui um backup
        this.excluiBackup(2);
        // 7. executa uma consulta backup
        this.consultaBackup(2);


        // insere algumas funcoes
		this.inclui("6");
		// Each call runs iteracoes insertions whose second argument is "funcao-" plus the given
		// string. "2" repeats the string used by the first insert above.
		this.inclui("2");
		this.inclui("4");
		this.inclui("3");
		this.inclui("1");

		this.inclui("9");
		this.inclui("7");
		this.inclui("8");
		this.inclui("5");
		this.inclui("12");
		this.inclui("11");
		this.inclui("96");
		// Reads the maximum identifier once, after all the inserts above have committed.
		this.getCodigoMaximo();

		// faz alguns backup
        this.backup("9");
        // Backs up "funcao-9" and then "funcao-1". The next steps check the "funcao-1" backup
        // before and after limpaBackup.
        this.backup("1");

        // busca uma funcao
        this.busca(7);
        // consulta um backup
        this.consultaBackup(1);
        // limpa os backups
        this.limpaBackup();
        // consulta um backup
        this.consultaBackup(1);


        // In this phase every method draws its own random code in 0..49 for each iteration, so
        // which calls find their function varies from run to run.
        inclui();
		busca();
		atualiza();
		exclui();
        consulta();
        busca();

		inclui();
		exclui();
		consulta();

		// Ends the whole JVM, not just this thread, so any other threads still running stop here
		// too.
		System.exit(0);
	}
}
