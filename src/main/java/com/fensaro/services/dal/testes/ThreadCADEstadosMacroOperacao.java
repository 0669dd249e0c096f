/*
 * Drives the macro-operation state store, CADEstadosMacroOperacoes, from its own thread, so
 * several instances can run against it at once. Each public method opens a transaction on the
 * shared CADBancoOperacoes, makes its call on the store, commits and prints the result. Methods
 * that write, back up or remove data pass 7 to beginTransaction, and lookups pass 6. When an
 * exception reaches the outer handlers, the method attempts a rollback and swallows any failure of
 * that rollback. run() is the only code that creates both collaborators, and every other method
 * dereferences them. Most methods repeat their step iteracoes times: a missing-transaction error
 * ends the loop early, while any other error moves on to the next pass.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.operacoes.CADEstadosMacroOperacoes;
import com.fensaro.services.dal.tipos.EstruturaPagina;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

/**
 * run() is the only place that assigns the two collaborator fields. The other public methods work
 * only after run() has got past its setup, or after package code has assigned those fields.
 */
public class ThreadCADEstadosMacroOperacao extends Thread
{
    /**
     * Every begin, commit and rollback in this instance goes through this object, and the store
     * built in run() receives this same object.
     */
    CADBancoOperacoes bancoOperacoes = null;
    /**
     * Number of passes each looping method makes. Zero or a negative value makes those methods do
     * nothing, and the single-shot methods ignore it.
     */
    int iteracoes;
    /**
     * Null until run() constructs it, and it stays null if that construction throws.
     */
    CADEstadosMacroOperacoes estados = null;
    /**
     * Static, so one count is shared by every instance and thread. Only atualiza and the two
     * inclui methods increase it, each time right after a commit, and they print it in their
     * success messages.
     */
    private static int contador = 0;

    /**
     * Private, so an instance can only be made with an iteration count.
     */
    private ThreadCADEstadosMacroOperacao()
    {
    }


    /**
     * Only stores the count. The collaborators are created later, inside run(), on the new thread.
     */
    public ThreadCADEstadosMacroOperacao(int it)
    {
        iteracoes = it;
    }

    /**
     * Each pass builds a state whose two Estado values are both ESTADO_CANCELAMENTO_PEDIDO and
     * whose macro operation code is a random number, then asks the store to update it.
     */
    public void atualiza()
    {
        for (int i = 0; i < iteracoes; i++) {
            try {
                Random random = new Random();
                // nextInt() can be negative, so the remainder ranges from -49 to 49 and abs folds
                // it into 0..49. For example, -123 % 50 is -23, giving 23. Because the remainder
                // is taken first, abs never receives Integer.MIN_VALUE.
                int ev = Math.abs(random.nextInt() % 50);
                // Opened before the state is built, so the store call and the commit below both
                // fall inside it.
                bancoOperacoes.beginTransaction(7);
                com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao estado = 
                        new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao
                            (
                                new Estado("ESTADO_CANCELAMENTO_PEDIDO"),
                                new Estado("ESTADO_CANCELAMENTO_PEDIDO"),
                                new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao(new StringBuffer("").append(ev).toString(),
                                                                                                       null,
                                                                                                       "Abertura de Caixa")
                            );
                // If the record is missing, ExcecaoCADObjetoInexistente rolls back this pass and
                // the loop continues with a new random code.
                estados.atualiza(estado);
                bancoOperacoes.commitTransaction();
                // Counted only after the commit returns, so failed passes never raise the count.
                contador++;
                System.out.println(new StringBuffer("ATUALIZACAO DE estados ").append(contador).append(" OK -> ").
                                   append(Thread.currentThread()).
                                   toString());
            } catch (ExcecaoCADObjetoInexistente noFound) {
                try {
                    // Rollback failures are swallowed so the loop can carry on with the next pass.
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                System.out.println("USUARIO ENCONTRADO NO CADASTRO. ATUALIZACAO NAO REALIZADA");
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e2) {
                }
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                // Returning abandons all remaining passes, unlike the other handlers, which let
                // the loop go on.
                return;
            } catch (Exception e) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Backs up a series of keys built from nome and the pass number, with one transaction per key.
     */
    public void backup(String nome)
    {
        for (int i = 0; i < iteracoes; i++) {
            try {
                bancoOperacoes.beginTransaction(7);
                // String.valueOf turns a null nome into the text "null". With nome "BK" the passes
                // use keys BK0, BK1, BK2 and so on.
                ChaveString chave = new ChaveString(new StringBuffer(String.valueOf(nome)).append(i).toString());
                System.out.println(new StringBuffer("BACKUP =").append(chave).toString());

                estados.backup(chave);
                System.out.println("BACKUP DE EVENTO OK");
                // The commit comes after both the store call and the success message, so a failing
                // backup never reaches it.
                bancoOperacoes.commitTransaction();
            } catch (ExcecaoCADObjetoInexistente noFound) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                System.out.println("EVENTO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e2) {
                }
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                return;
            } catch (Exception e) {
                // Here the stack trace is printed before the rollback attempt, the reverse of the
                // order used in atualiza.
                e.printStackTrace();

                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }

            }
        }
    }

    /**
     * Looks up random keys under the FECHADO_PARCIAL state. Here the codes range only from 0 to
     * 19.
     */
    public void busca()
    {
        for (int i = 0; i < iteracoes; i++) {
            try {
                bancoOperacoes.beginTransaction(6);
                Random random = new Random();
                // For example, nextInt() giving -41 yields -41 % 20 = -1, and abs gives 1, so the
                // code string is "1".
                int ev = Math.abs(random.nextInt() % 20);
                String str = new StringBuffer("").append(ev).toString();
                ChaveEstadoMacroOperacao chave = new ChaveEstadoMacroOperacao(new Estado("FECHADO_PARCIAL"), str);
                // If the store returned null instead of throwing, e.getChaveString() below would
                // throw NullPointerException. The last handler would catch it, attempt a rollback
                // after the commit, and print nothing.
                EstadoMacroOperacao e = estados.busca(chave);
                bancoOperacoes.commitTransaction();

                System.out.println(new StringBuffer("BUSCA DE EVENTOS ").append(e.getChaveString()).append(" OK ").append(e).toString());
            } catch (ExcecaoCADObjetoInexistente noFound) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                System.out.println("EVENTO(S) NAO ENCONTRADO NO CADASTRO. BUSCA NAO REALIZADA");
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e2) {
                }
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                return;
            } catch (Exception e) {
                // Other errors are rolled back and dropped without printing, so such failures
                // leave no trace in the output.
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Single-shot paged search filtered by desc. The store call gets null as its fourth argument,
     * and the code then reads three pages from the structure it returns.
     */
    public void buscaPaginadaFiltro(int numElementosPag, String desc,int numPagina,int tipoTouch)
    {
        try {
            bancoOperacoes.beginTransaction(6);
            System.out.println("ThreadCADEstadosMacroOperacoes: antes do busca()");
            EstruturaPagina result = estados.buscaPaginadaFiltro(numElementosPag, desc,numPagina,null,tipoTouch);
            // The commit happens before the pages are read. The printing below therefore works on
            // objects already fetched, and any error while printing is handled after the
            // transaction has ended.
            bancoOperacoes.commitTransaction();
            System.out.println(new StringBuffer("BUSCA REALIZADA EstruturaPagina").append(result).toString());

            // A null page is skipped. Elements are cast to EstadoMacroOperacao, so any other
            // element type throws ClassCastException into the last handler.
            Collection pag1 = result.getPagina(EstruturaPagina.PRIMEIRA_PAGINA);
            Collection pag2 = result.getPagina(EstruturaPagina.SEGUNDA_PAGINA);
            Collection pag3 = result.getPagina(EstruturaPagina.TERCEIRA_PAGINA);
            Iterator it = null;
            EstadoMacroOperacao estado = null;
            
            if (pag1 != null) {
                it = pag1.iterator();
                System.out.println(new StringBuffer("Quantida de elementos da primeira pagina: ").append(pag1.size()).toString());
                while (it.hasNext()) {
                    estado = (EstadoMacroOperacao)it.next();
                    System.out.println(new StringBuffer("Estado de chave: ").
                    append(estado.getChaveString()).append(" Descricao: ").
                    append(estado.getDescricaoMacroOperacao()).toString());
                }
            }
            if (pag2 != null) {
                System.out.println(new StringBuffer("Quantida de elementos da segunda pagina: ").append(pag2.size()).toString());
                it = pag2.iterator();
                while (it.hasNext()) {
                    estado = (EstadoMacroOperacao)it.next();
                    System.out.println(new StringBuffer("Estado de chave: ").
                    append(estado.getChaveString()).append(" Descricao: ").
                    append(estado.getDescricaoMacroOperacao()).toString());
                }
            }
            if (pag3 != null) {
                System.out.println(new StringBuffer("Quantida de elementos da terceira pagina: ").append(pag3.size()).toString());
                it = pag3.iterator();
                while (it.hasNext()) {
                    estado = (EstadoMacroOperacao)it.next();
                    System.out.println(new StringBuffer("Estado de chave: ").
                    append(estado.getChaveString()).append(" Descricao: ").
                    append(estado.getDescricaoMacroOperacao()).toString());
                }
            }

        } catch (ExcecaoCADObjetoInexistente noFound) {
            try {
                bancoOperacoes.rollbackTransaction();
            } catch (Exception e1) {
            }
            System.out.println("ESTADO NAO ENCONTRADO NO CADASTRO. BUSCA DE BACKUP NAO REALIZADO");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
            try {
                bancoOperacoes.rollbackTransaction();
            } catch (Exception e2) {
            }
            System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
        } catch (Exception e) {
            // This handler prints the exception itself, not its stack trace, before the rollback.
            try {
                System.out.println(e);
                bancoOperacoes.rollbackTransaction();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Searches with the store's buscaPorDescricaoMacro, passing null as the middle argument, and
     * prints every state returned.
     */
    public void buscaPorDescricao(String desc,int tipoTouch)
    {
        try {
            bancoOperacoes.beginTransaction(6);
            System.out.println("ThreadCADEstadosMacroOperacoes: antes do busca()");
            Collection result = (Collection)estados.buscaPorDescricaoMacro(desc,null,tipoTouch);
            // A null result would throw NullPointerException here. The last handler catches it and
            // rolls back without any message.
            System.out.println(new StringBuffer("BUSCA REALIZADA Quantidade de elementos buscados").append(result.size()).toString());

            Iterator it = result.iterator();
            EstadoMacroOperacao estado = null;
            // The commit comes after the iterator is taken but before the loop, so the printing
            // runs outside the transaction.
            bancoOperacoes.commitTransaction();
            while (it.hasNext()) {
                estado = (EstadoMacroOperacao)it.next();
                System.out.println(new StringBuffer("Estado de chave: ").
                                append(estado.getChaveString()).append(" Descricao: ").
                                append(estado.getDescricaoMacroOperacao()).toString());

            }

        } catch (ExcecaoCADObjetoInexistente noFound) {
            try {
                bancoOperacoes.rollbackTransaction();
            } catch (Exception e1) {
            }
            System.out.println("ESTADO NAO ENCONTRADO NO CADASTRO. BUSCA DE BACKUP NAO REALIZADO");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
            try {
                bancoOperacoes.rollbackTransaction();
            } catch (Exception e2) {
            }
            System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
        } catch (Exception e) {
            try {
                bancoOperacoes.rollbackTransaction();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Checks random FECHADO_PARCIAL keys with codes 0..49 and prints only the boolean answer.
     * There is no separate not-found handler, so any such exception goes to the general handler,
     * which prints its stack trace.
     */
    public void consulta()
    {
        for (int i = 0; i < iteracoes; i++) {
            try {
                bancoOperacoes.beginTransaction(6);
                Random random = new Random();
                int ev = Math.abs(random.nextInt() % 50);

                String str = new StringBuffer("").append(ev).toString();
                // The key pairs the state with the code string, for example FECHADO_PARCIAL with
                // "23".
                ChaveEstadoMacroOperacao chave = new ChaveEstadoMacroOperacao(new Estado("FECHADO_PARCIAL"), str);
                boolean consulta = estados.consulta(chave);
                bancoOperacoes.commitTransaction();

                System.out.println(new StringBuffer("CONSULTA DE ESTADOS ").append(chave).append(": ").append(consulta).toString());

            } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                return;
            } catch (Exception e) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same key nome on every pass, unlike backup, which appends the pass number.
     */
    public void consultaBackup(String nome)
    {
        for (int i = 0; i < iteracoes; i++) {
            try {
                bancoOperacoes.beginTransaction(6);
                ChaveString chave = new ChaveString(nome);
                boolean consulta = estados.consultaBackup(chave);
                bancoOperacoes.commitTransaction();

                System.out.println(new StringBuffer("CONSULTA DE BACKUP ESTADO ").append(chave).append(": ").append(consulta).toString());

            } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                return;
            } catch (Exception e) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks one key once. A single catch-all handler prints the stack trace and then rolls back.
     * This is the method run() calls.
     */
    public void consultaEstado(Chave chaveEstado)
    {
        try {
            bancoOperacoes.beginTransaction(6);
            boolean consulta = estados.consultaEstado(chaveEstado);
            bancoOperacoes.commitTransaction();

            System.out.println(new StringBuffer("CONSULTA DE ESTADO ").append(chaveEstado).append(": ").append(consulta).toString());

        } catch (Exception e2) {
            e2.printStackTrace();

            try {
                bancoOperacoes.rollbackTransaction();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes records under FECHADO_PARCIAL with random codes 0..49, with one transaction per
     * pass.
     */
    public void exclui()
    {
        for (int i = 0; i < iteracoes; i++) {
            try {
                Random random = new Random();
                int ev = Math.abs(random.nextInt() % 50);
                bancoOperacoes.beginTransaction(7);
                try {
                    ChaveEstadoMacroOperacao chave =
                            new ChaveEstadoMacroOperacao(new Estado("FECHADO_PARCIAL"),
                                                        new StringBuffer("").append(ev).toString());
                    // The inner handler absorbs a missing key, so the pass still commits and
                    // prints its success message even when nothing was removed.
                    estados.exclui(chave);
                } catch (ExcecaoCADObjetoInexistente noFound) {
                    System.out.println("ESTADO(S) NAO ENCONTRADO NO CADASTRO. EXCLUSAO NAO REALIZADA");
                }
                bancoOperacoes.commitTransaction();
                System.out.println("EXCLUSAO DE EVENTOS OK");

            } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                return;
            } catch (Exception e) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the backup under the same key nome on every pass, each time in its own transaction.
     */
    public void excluiBackup(String nome)
    {
        for (int i = 0; i < iteracoes; i++) {
            try {
                bancoOperacoes.beginTransaction(7);
                ChaveString chave = new ChaveString(nome);
                estados.excluiBackup(chave);
                System.out.println("EXCLUSAO DE BACKUP ESTADO  OK");
                bancoOperacoes.commitTransaction();
            } catch (ExcecaoCADObjetoInexistente noFound) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                System.out.println("ESTADO NAO ENCONTRADO NO CADASTRO. EXCLUSAO DE BACKUP NAO REALIZADA");
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e2) {
                }
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                return;
            } catch (Exception e) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Inserts states whose macro operation code is the pass number, running from 0 to iteracoes-1,
     * each set to version 2 before insertion.
     */
    public void inclui()
    {
        com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao estado = null;
        for (int i = 0; i < iteracoes; i++) {
            try {
                Random random = new Random();
                bancoOperacoes.beginTransaction(7);
                try {
                    // Built inside the inner try, so a duplicate skips only the insert for this
                    // pass and leaves the transaction open for the commit below.
                    estado = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao
                        (
                                new Estado("ESTADO_CANCELAMENTO_PEDIDO"),
                                new Estado("ESTADO_CANCELAMENTO_PEDIDO"),
                                new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao(new StringBuffer("").append(i).toString(),
                                                                                                       null,
                                                                                                       "Abertura de Caixa")
                        );
                    estado.setNumeroVersao(2);
                    estados.inclui(estado);
                } catch (ExcecaoCADObjetoJaExistente erro) {
                    // After this message the pass still commits, increases contador and prints its
                    // success line, so the count includes duplicates.
                    System.out.println("Estado ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
                }
                bancoOperacoes.commitTransaction();
                contador++;
                System.out.println(new StringBuffer("INCLUSAO DE Estado ").append(contador).append(" OK -> ").
                                   append(Thread.currentThread()).
                                   toString());
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e2) {
                }
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                return;
            } catch (Exception e) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                e.printStackTrace();
            }
        }
    }
    /**
     * Same as inclui(), except that the first Estado is named by nome. The macro operation codes
     * again come from the pass number, not from the random value.
     */
    public void inclui(String nome)
    {
        com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao estado = null;
        for (int i = 0; i < iteracoes; i++) {
            try {
                Random random = new Random();
                int ev = Math.abs(random.nextInt() % 50);
                bancoOperacoes.beginTransaction(7);
                try {
                    estado = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao
                        (
                                new Estado(nome),
                                new Estado("ESTADO_CANCELAMENTO_PEDIDO"),
                                new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao(new StringBuffer("").append(i).toString(),
                                                                                                       null,
                                                                                                       "Abertura de Caixa")
                        );
                    estado.setNumeroVersao(2);
                    estados.inclui(estado);
                } catch (ExcecaoCADObjetoJaExistente erro) {
                    // As in inclui(), the pass still commits and counts after a duplicate.
                    System.out.println("ESTADO S0 ENCONTRADO NO CADASTRO. INCLUSAO NAO REALIZADA");
                }
                bancoOperacoes.commitTransaction();
                contador++;
                System.out.println(new StringBuffer("INCLUSAO DE EVENTOS ").append(contador).append(" OK -> ").
                                   append(Thread.currentThread()).
                                   toString());
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e2) {
                }
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                return;
            } catch (Exception e) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls limpaBackup on the store iteracoes times, each time in its own transaction. Failures
     * other than a missing transaction are rolled back silently.
     */
    public void limpaBackup()
    {

        for (int i = 0; i < iteracoes; i++) {
            try {
                bancoOperacoes.beginTransaction(7);
                estados.limpaBackup();
                System.out.println("REMOCAO DOS BACKUPS OK");
                bancoOperacoes.commitTransaction();
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento naoha) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
                System.out.println("NAO HA TRANSACAO EM ANDAMENTO");
                return;
            } catch (Exception e) {
                try {
                    bancoOperacoes.rollbackTransaction();
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Builds the collaborators on this thread, runs one state check, and then ends the whole JVM.
     */
    public void run()
    {

        try {
            bancoOperacoes = new CADBancoOperacoes();
            // If either constructor throws, the message is printed and execution continues with a
            // null field. consultaEstado then fails with NullPointerException, which its own
            // handler prints.
            estados = new CADEstadosMacroOperacoes(bancoOperacoes);
        } catch (Exception e) {
            System.out.println("VAROU EVENTOS!");
        }
        try {
            // consultaEstado catches every Exception itself, so the handler here only covers
            // exceptions from building the ChaveString.
            consultaEstado(new ChaveString("CONSULTA_DISPONIVEL"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // System.exit(0) stops the JVM for every thread, including other instances still working,
        // and reports status 0 whatever the check returned.
        System.exit(0);
    }
}
