/*
 * Exercises the holiday registry from a thread. Each instance builds its own scheduler-backed
 * database handle and CADFeriados in run(), then calls inclusion, lookup, listing, next-holiday,
 * existence, update and deletion operations in a fixed order. Each looping operation wraps its
 * registry call in beginTransaction/commitTransaction on banco and repeats it iteracoes times. On
 * failure it attempts a rollback and discards any error from that rollback. A missing-transaction
 * error ends that operation's loop, while other errors end only the current pass; results go to
 * the console and to a counter shared by all instances.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tarefas.Feriado;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.scheduler.CADBancoScheduler;
import com.fensaro.services.dal.scheduler.CADFeriados;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Random;

public class ThreadCADFeriados extends Thread {
    /**
     * Number of passes each looping operation makes; it stays 0 when the private constructor is
     * used, so every loop body is then skipped.
     */
    int iteracoes;
    /**
     * Both handles stay null until run() or run2() assigns them, and the operation methods use
     * them unchecked, so calling an operation first fails inside its general catch.
     */
    CADFeriados feriados = null;
    CADBancoScheduler banco = null;
    /**
     * Static, so increments from every thread instance add to one count, which the OK messages
     * print.
     */
    private static int contador = 0;
    
    /** Data representando a data atual */
    Data dataAtual;
    
    private ThreadCADFeriados() {
    }
    
    public ThreadCADFeriados(int it) {
        iteracoes = it;
    }
    
    /**
     * Builds a holiday with the given code and date, sets its description to a fixed text and
     * saves it through feriados.atualiza in its own transaction, once per pass.
     */
    public void atualiza(String codigo, int dia, int mes, int ano) {
        Feriado feriado = null;
        
        for (int i=0; i<iteracoes; i++) {
            try {
            	Random ran = new Random();
                Math.abs(ran.nextInt()%50);
                try {
                	feriado = new Feriado(dia, mes, ano, codigo, codigo);
                	feriado.setDescricaoFeriado(codigo);
                } catch (Exception e) {
                    System.out.println("Erro na criacao do feriado!");
                }
                feriado.setDescricaoFeriado("Feriado atualizado");
                // Writing operations pass 7 to beginTransaction and reading ones pass 6,
                // unchanged.
                banco.beginTransaction(7);
                feriados.atualiza(feriado);
                banco.commitTransaction();
                contador++;
                System.out.println("ATUALIZACAO DE FERIADO " + contador + " OK -> " + Thread.currentThread());
            } catch (ExcecaoCADObjetoInexistente e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("FERIADO ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA");
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                // Without an open transaction no later pass can succeed, so the loop stops here
                // instead of repeating the same failure.
                break;
            } catch (Exception e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Looks up the holiday stored under codigo and prints its key and description; the commit
     * follows the prints, so a failed lookup never reaches it.
     */
    public void busca(String codigo) {
        for (int i=0; i<iteracoes; i++) {
            try {
                System.out.print("TesteThreadFeriados: iniciando tr atualizacao...");
                banco.beginTransaction(6);
                System.out.println("...ok!");
                ChaveString cs = new ChaveString(codigo);
                System.out.println("TesteThreadFeriados: antes do busca()");
                Feriado feriado = (Feriado) feriados.busca(cs);
                System.out.println("BUSCA DE FERIADO " + feriado.getChaveString() + " OK");
                System.out.println("Feriado descrição = " + feriado.getDescricaoFeriado());
                banco.commitTransaction();
            } catch (ExcecaoCADObjetoInexistente e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("FERIADO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                break;
            } catch (Exception e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("ERRO!");
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Lists the holidays of one year and prints the count together with the first element
     * returned.
     */
    public void buscaLista(int ano) {
        for (int i=0; i<iteracoes; i++) {
            try {
                System.out.print("TesteThreadFeriados: iniciando tr atualizacao...");
                banco.beginTransaction(6);
                System.out.println("...ok!");
                System.out.println("TesteThreadFeriados: antes do busca()");
                Collection colFeriados = feriados.buscaFeriados(ano);
                System.out.println("TesteThreadFeriados: busca() terminado");
                // An empty collection makes toArray()[0] throw ArrayIndexOutOfBoundsException,
                // which the general handler catches, so that pass rolls back instead of
                // committing.
                Feriado feriado = (Feriado) colFeriados.toArray()[0];
                System.out.println("BUSCA DE FERIADOS total = " + colFeriados.size());
                System.out.println("BUSCA DE FERIADO " + feriado.getChaveString() + " OK");
                System.out.println("Feriado descricao = " + feriado.getDescricaoFeriado());
                banco.commitTransaction();
            } catch (ExcecaoCADObjetoInexistente e) {
                try {
                    System.out.println("Vai dar rollback");
                    banco.rollbackTransaction();
                    System.out.println("Deu rollback");
                }
                catch (Exception exb) {}
                System.out.println("FERIADO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                break;
            } catch (Exception e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("ERRO!");
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Asks the registry for the holiday that follows the given date and prints the returned Data.
     */
    public void buscaProxData(int dia, int mes, int ano) {
        for (int i=0; i<iteracoes; i++) {
            try {
            	Data data = new Data(dia,mes,ano);
                System.out.print("TesteThreadFeriados: iniciando tr atualizacao...");
                banco.beginTransaction(6);
                System.out.println("...ok!");
                System.out.println("TesteThreadFeriados: antes do busca()");
                Data retorno = feriados.buscaProximoFeriado(data);
                System.out.println("TesteThreadFeriados: busca() terminado");
                System.out.println("BUSCA DE DATA " + retorno.getChaveString() + " OK");
                System.out.println("Data = " + retorno);
                banco.commitTransaction();
            } catch (ExcecaoCADObjetoInexistente e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("FERIADO NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                break;
            } catch (Exception e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("ERRO!");
                e.printStackTrace();
            }
        }
    }
    
    
    /**
     * Checks whether a holiday exists on the given date and returns the result of the last pass
     * that reached the consulta call.
     */
    public boolean consulta(int dia, int mes, int ano) {
    	Random ran = new Random();
    	boolean existe = false;
    	
    	for (int i=0; i<iteracoes; i++) {
    		try {
    			banco.beginTransaction(6);
    			
    			Data data = new Data(dia, mes, ano);
    			System.out.println("TesteFeriados: consulta()");
    			// existe is assigned before the commit, so a pass whose commit fails still keeps
    			// its answer; if no pass gets this far, false is returned.
    			existe = feriados.consulta(data);
    			banco.commitTransaction();
    			System.out.println("CONSULTA DE Feriado " + data + ": " + 
    			existe);
    		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
    			try {
    				banco.rollbackTransaction();
    			}
    			catch (Exception exb) {}
    			System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
    			break;
    		} catch (Exception e) {
    			try {
    				banco.rollbackTransaction();
    			}
    			catch (Exception exb) {}
    			e.printStackTrace();
    		}
    	}
    	return existe;
    }
    
    
    /**
     * Deletes the holiday under codigo once per pass.
     */
    public void exclui(String codigo) {
        Random ran = new Random();
        
        for (int i=0; i<iteracoes; i++) {
            try {
                Math.abs(ran.nextInt()%50);
                banco.beginTransaction(7);
                try {
                    ChaveString cs = new ChaveString(codigo);
                    feriados.exclui(cs);
                    contador++;
                    System.out.println("EXCLUSAO DE FERIADO " + contador + " OK");
                } catch (ExcecaoCADObjetoInexistente e) {
                    System.out.println("FERIADO NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA");
                }
                banco.commitTransaction();
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                break;
            } catch (Exception e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Inserts a holiday whose code and description both equal codigo, repeated once per pass.
     */
    public void inclui(String codigo, int dia, int mes, int ano) {
        Feriado feriado = null;
        Random ran = new Random();
        
        for (int i=0; i<iteracoes; i++) {
            try {
            	Math.abs(ran.nextInt()%50);
                try {
                	feriado = new Feriado(dia, mes, ano, codigo, codigo);
                	feriado.setCodigo(codigo);
                } catch (Exception e) {
                    System.out.println("Erro na criacao da feriado!");
                    e.printStackTrace();                    
                }
                banco.beginTransaction(7);
                try {
                    System.out.println("ThreadFeriado: antes do inclui()");
                    feriados.inclui(feriado);
                } catch (ExcecaoCADObjetoJaExistente e) {
                    System.out.println("FERIADO ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
                }
                System.out.println("ThreadFeriados: antes do commit()");
                banco.commitTransaction();
                contador++;
                System.out.println("INCLUSAO DE FERIADO " + contador + " OK -> " + Thread.currentThread());
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                break;
            } catch (Exception e) {
                try {
                    banco.rollbackTransaction();
                }
                catch (Exception exb) {}
                System.out.println("ThreadFeriados: erro generico!");
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Single-attempt inclusion with a separate description and no loop: any failure is logged
     * through CSIDebug and rolled back, so iteracoes has no effect here.
     */
    public void inclui(String codigo, String descricao, int dia, int mes, int ano) {
        try {
            CSIDebug.println("inclui("+codigo+","+descricao+")");
            Feriado feriado = new Feriado(dia, mes, ano, codigo, descricao);
            
            banco.beginTransaction(7);
            feriados.inclui(feriado);
            banco.commitTransaction();
            
            CSIDebug.println("inclui OK");
        } catch (Exception e) {
            CSIDebug.println(e);
            
            try {
                banco.rollbackTransaction();
            }
            catch (Exception exb) {}
        }
    }
    
    /**
     * Creates the database handle and the registry, which must exist before any operation, then
     * runs the fixed test sequence; a failure during setup prints a message and skips the
     * sequence.
     */
    public void run() {
        try {
            banco = new CADBancoScheduler();
            feriados = new CADFeriados(banco);
            testeBasicoCadastro();
        } catch (Exception e) {
            System.out.println("VAROU FERIADOS!");
        }
    }
    
    /**
     * Alternative entry point: inserts six holidays in 2000, checks one date and deletes code
     * "002".
     */
    public void run2() {
        try {
            banco = new CADBancoScheduler();
            feriados = new CADFeriados(banco);
        } catch (Exception e) {
            System.out.println("VAROU FERIADOS!");
        }

        System.out.println("TesteFeriados:inicio");
        // 06 and 07 are octal literals equal to 6 and 7; months 8 and 9 are written without a
        // leading zero because 08 and 09 are not valid Java literals.
        this.inclui("001",15, 06, 2000); 
        this.inclui("002",16, 07, 2000);
        this.inclui("003",17, 8, 2000); 
        this.inclui("004",18, 9, 2000);
        this.inclui("005",19, 10, 2000); 
        this.inclui("006",20, 11, 2000);
                
        this.consulta(15, 6, 2000);

        exclui("002");
        // Ends the whole JVM, so any other thread still running is stopped too.
        System.exit(0);
    }
    
    /**Método para teste de inclusão, busca, atualização, exclusão e consulta a Feriados.
     */
    public void testeBasicoCadastro() {
        // Checks a date and looks up cod1 before cod1 is added here, reaching the not-found paths,
        // then inserts cod1 and cod2 and lists 1990. It deletes cod2 and rechecks 25/12/1990, then
        // moves cod1 to 2/2/2000 and lists 1990 and 2000 to see it leave one year and enter the
        // other.
        try {
            // Iniciando uma a uma das operações funcionais nas Feriados...
            consulta(1, 1, 1990);
            busca("cod1");

            inclui("cod1","Feriado", 1, 1, 1990);
            busca("cod1");
            consulta(1, 1, 1990);
            inclui("cod2","Natal", 25, 12, 1990);
            consulta(3, 3, 2000);
            // cod3 is only added further down, so this lookup runs before this sequence has
            // inserted it.
            busca("cod3");
            buscaLista(1990);
            exclui("cod2");

            consulta(25, 12, 1990);
            buscaLista(1990);           
            atualiza("cod1", 2, 2, 2000);
            busca("cod1");
            buscaLista(1990);
            buscaLista(2000);
                      
            // Dados para busca do próximo feriado
            inclui("cod3","Feriado3",1, 1, 1990);
            inclui("cod4","Feriado4",1, 1, 1994);
            inclui("cod5","Feriado5",1, 1, 1998);
            // With cod3, cod4 and cod5 on 1 January of 1990, 1994 and 1998, and cod1 moved to
            // 2/2/2000, the four start dates fall after the last of these, between them, and on
            // the first.
            buscaProxData(1, 1, 2000);
            buscaProxData(1, 1, 1993);
            buscaProxData(1, 1, 1997);
            buscaProxData(1, 1, 1990);
            
            
        } catch (Exception e) {
            // Each operation called above handles its own exceptions, so this logs only failures
            // raised outside them.
            CSIDebug.println(e);
        }
    }

}
