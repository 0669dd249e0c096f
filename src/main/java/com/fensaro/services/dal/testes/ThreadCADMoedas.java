/*
 * Drives the currency registry's data-access layer from its own thread, wrapping each CADMoedas
 * operation in a transaction on a CADBancoProdutos. run builds the bank and then the registry over
 * it, calls testeCadastro and exits the JVM. Each wrapper begins a transaction, calls the matching
 * CADMoedas method, commits and logs the result; on an exception it logs it and rolls back,
 * ignoring any error from the rollback itself. The fields banco and moe are shared by every
 * wrapper and stay null until run sets them, so the wrappers depend on run's setup having happened
 * first. contador is one static count across all instances, raised after commits in atualiza,
 * backup and inclui.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.currency.CADMoedas;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * Extends Thread, so start() executes run() on a new thread; the int constructor is the only way
 * for callers outside the class to create one.
 */
public class ThreadCADMoedas extends Thread {

    //Variaveis para inicializar Threads
    int iteracoes;

    /**
     * Both fields start null and are assigned only in run; moe is constructed with banco, the same
     * object whose transactions every wrapper begins, commits and rolls back.
     */
    CADMoedas moe = null;
    CADBancoProdutos banco = null;

    /**
     * Static, so a single count is shared by every instance; it grows by one only after a commit
     * in atualiza, backup or inclui returns normally.
     */
    private static int contador = 0;

    /**
     * Private, so outside code must supply the iteration count through the int constructor.
     */
    private ThreadCADMoedas() {
    }

    public ThreadCADMoedas(int it) {
        this.iteracoes = it;
    }

    /**
     * Updates p through moe.atualiza inside a transaction. The argument 7 is the one passed by
     * atualiza, backup, exclui, excluiBackup, inclui and limpaBackup, while busca, both
     * buscaPorNome, buscaTodos, consulta and consultaBackup pass 6.
     */
    public void atualiza(Moeda p) {
        try {
            // If beginTransaction itself throws, control still lands in a handler that calls
            // rollbackTransaction.
            this.banco.beginTransaction(7);
            this.moe.atualiza(p);
            this.banco.commitTransaction();
            // Reached only when the commit returned normally, so a failed update is never counted.
            ThreadCADMoedas.contador++;
            System.out.println("THEADCADMOEDA-> ATUALIZA -> ATUALIZACAO DE MOEDA " + " OK  ");
        } catch (ExcecaoCADObjetoInexistente e3) {
            CSIDebug.println(e3);
            // The rollback has its own try with an empty catch, so an error from it, such as when
            // no transaction was ever begun, is dropped and does not escape atualiza.
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch

    } //fim atualiza

    /**
     * Calls moe.backup(chave) inside a transaction begun with 7, with a special path for a key
     * that is not found.
     */
    public void backup(Chave chave) {
        try {
            this.banco.beginTransaction(7);
            // This inner try catches only ExcecaoCADObjetoInexistente, so a missing chave prints
            // the not-found line and still goes on to commit, raise contador and print the OK
            // line; other exceptions skip to the outer handlers and roll back.
            try {
                CSIDebug.println("ThreadCADMoedas -> backup -> antes de incluir moeda no backup");
                this.moe.backup(chave);
            } catch(ExcecaoCADObjetoInexistente erro) {
                System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
            } // fim catch
            this.banco.commitTransaction();
            ThreadCADMoedas.contador++;
            System.out.println("BACKUP DE MOEDA OK -> ");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);

            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);

            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch

    } //fim backup

    /**
     * Fetches the Moeda for chave via moe.busca and logs its name and key string; the commit comes
     * before the logging, so the transaction is already closed when the result is printed.
     */
    public void busca(ChaveString chave) {
        try {
            CSIDebug.println("TesteThreadMoeda: iniciando tr leitura...");
            this.banco.beginTransaction(6);
            CSIDebug.println("...ok!");
            CSIDebug.println("TesteThreadMoeda: antes do busca()");
            Moeda moeda_retorno = this.moe.busca(chave);
            this.banco.commitTransaction();
            CSIDebug.println("BUSCA DE Moeda() " + moeda_retorno.getNome() + " Codigo" + moeda_retorno.getChaveString());
            CSIDebug.println("Moeda() = " + this.moe);

        } catch (ExcecaoCADObjetoInexistente e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch

        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch

    } //fim busca

    /**
     * Passes valor, qtde, inicio and param straight to moe.buscaPorNome and logs every returned
     * entry before committing.
     */
    public void buscaPorNome(String valor, int qtde, int inicio, ParametrosInternacionalizacao param) {
        try {
            CSIDebug.println("TesteThreadMoeda: iniciando tr leitura...");
            this.banco.beginTransaction(6);
            CSIDebug.println("...ok!");
            CSIDebug.println("TesteThreadMoeda: antes do buscaPorNome(valor,qtde,inicio,param)");

            Collection moeda_retorno = this.moe.buscaPorNome(valor, qtde, inicio, param);
            // cont++ yields the value before the increment, so the first entry is logged as
            // Moeda0, the second as Moeda1, and so on.
            int cont = 0;

            // The loop runs while the transaction is still open; an empty collection logs no
            // entries and the final line reports size 0. The collection is raw, so an element that
            // is not a Moeda would fail the cast and end in the generic handler with a rollback.
            for (Iterator iterator = moeda_retorno.iterator(); iterator.hasNext();) {
                Moeda moeda = (Moeda) iterator.next();
                CSIDebug.println("Moeda" + (cont++) + " nome = " + moeda.getNome());
            }

            this.banco.commitTransaction();
            CSIDebug.println("BUSCA DE TODAS Moedas " + moeda_retorno.size() + " OK");
        } catch (ExcecaoCADObjetoInexistente e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch

        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch

    } //fim buscaPorNome

    /**
     * Same flow as the paged overload, but calls the two-argument moe.buscaPorNome, so no count or
     * starting point is given.
     */
    public void buscaPorNome(String valor, ParametrosInternacionalizacao param) {
        try {
            CSIDebug.println("TesteThreadMoeda: iniciando tr leitura...");
            this.banco.beginTransaction(6);
            CSIDebug.println("...ok!");
            CSIDebug.println("TesteThreadMoeda: antes do buscaPorNome(valor,param)");

            Collection moeda_retorno = this.moe.buscaPorNome(valor, param);
            int cont = 0;

            for (Iterator iterator = moeda_retorno.iterator(); iterator.hasNext();) {
                Moeda moeda = (Moeda) iterator.next();
                CSIDebug.println("Moeda" + (cont++) + " nome = " + moeda.getNome());
            }

            this.banco.commitTransaction();
            CSIDebug.println("BUSCA DE TODAS Moedas " + moeda_retorno.size() + " OK");
        } catch (ExcecaoCADObjetoInexistente e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch

        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch

    } //fim buscaPorNome

    /**
     * Calls the no-argument moe.busca() and lists each returned entry the same way as
     * buscaPorNome, with the count printed after the commit.
     */
    public void buscaTodos() {
        try {
            CSIDebug.println("TesteThreadMoeda: iniciando tr leitura...");
            this.banco.beginTransaction(6);
            CSIDebug.println("...ok!");
            CSIDebug.println("TesteThreadMoeda: antes do buscaTodos()");

            Collection moeda_retorno = this.moe.busca();
            int cont = 0;

            for (Iterator iterator = moeda_retorno.iterator(); iterator.hasNext();) {
                Moeda moeda = (Moeda) iterator.next();
                CSIDebug.println("Moeda" + (cont++) + " nome = " + moeda.getNome());
            }

            this.banco.commitTransaction();
            CSIDebug.println("BUSCA DE TODAS Moedas " + moeda_retorno.size() + " OK");
        } catch (ExcecaoCADObjetoInexistente e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch

        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch
    } //fim buscaTodos

    /**
     * Logs the boolean returned by moe.consulta(chave) after committing. Only two handlers exist
     * here; any other exception, ExcecaoCADObjetoInexistente included if thrown, goes to the
     * Exception handler with the same rollback.
     */
    public void consulta(ChaveString chave) {
        try {
            CSIDebug.println("TesteThreadCliente: iniciando tr leitura...");
            this.banco.beginTransaction(6);
            CSIDebug.println("...ok!");
            CSIDebug.println("TesteThreadMoeda: antes do consulta()");
            boolean resposta = this.moe.consulta(chave);
            this.banco.commitTransaction();
            CSIDebug.println("CONSULTA DE Moeda = " + resposta + " OK");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch
    } //fim consulta

    /**
     * Same flow as consulta but on moe.consultaBackup, and the result line goes to System.out
     * instead of CSIDebug.
     */
    public void consultaBackup(ChaveString chave) {
        try {
            CSIDebug.println("TesteThreadMoedas: iniciando tr leitura...");
            this.banco.beginTransaction(6);
            CSIDebug.println("...ok!");
            CSIDebug.println("TesteThreadAdms: antes do consultaBackup()");
            boolean resposta = this.moe.consultaBackup(chave);
            this.banco.commitTransaction();
            System.out.println("CONSULTA DE Moeda(BKP) = " + resposta + " OK");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch
    } //fim consultaBackup

    /**
     * Calls moe.exclui(codigo) inside a transaction begun with 7; unlike inclui and atualiza, a
     * successful exclusion leaves contador unchanged.
     */
    public void exclui(ChaveString codigo) {
        try {
            CSIDebug.println("TesteThreadMoeda: iniciando tr atualizacao...");
            this.banco.beginTransaction(7);
            CSIDebug.println("...ok!");
            CSIDebug.println("TesteThreadMoeda: antes do exclui()");
            this.moe.exclui(codigo);
            this.banco.commitTransaction();
            CSIDebug.println("EXCLUSAO DE Moeda OK");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (ExcecaoCADObjetoInexistente e3) {
            CSIDebug.println(e3);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch
    } //fim exclui

    /**
     * Mirrors exclui on moe.excluiBackup, with its progress lines sent to System.out.
     */
    public void excluiBackup(ChaveString codigo) {
        try {
            // print leaves the line open so the later ...ok! completes it once beginTransaction
            // has returned.
            System.out.print("TesteThreadMoeda: iniciando tr atualizacao...");
            this.banco.beginTransaction(7);
            System.out.println("...ok!");
            System.out.println("TesteThreadMoeda: antes do excluiBkp()");
            this.moe.excluiBackup(codigo);
            this.banco.commitTransaction();
            CSIDebug.println("EXCLUSAO DE BACKUP DE MOEDA OK");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (ExcecaoCADObjetoInexistente e3) {
            CSIDebug.println(e3);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch
    } //fim excluiBackup

    /**
     * Adds moeda through moe.inclui; after the commit it raises contador and prints the currency's
     * name.
     */
    public void inclui(Moeda moeda) {
        CSIDebug.println("Inclusao");

        try {
            this.banco.beginTransaction(7);
            this.moe.inclui(moeda);
            this.banco.commitTransaction();
            ThreadCADMoedas.contador++;
            System.out.println("INCLUSAO DE Moeda OK -> " + moeda.getNome());
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch

    } //fim inclui

    /**
     * Calls moe.limpaBackup(), which takes no key, inside a transaction begun with 7; it does not
     * count toward contador.
     */
    public void limpaBackup() {
        try {
            this.banco.beginTransaction(7);
            this.moe.limpaBackup();
            this.banco.commitTransaction();

            CSIDebug.println("LIMPA BACKUP DE MOEDA OK");
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
            CSIDebug.println(e2);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } catch (Exception e1) {
            CSIDebug.println(e1);
            try {
                this.banco.rollbackTransaction();
            } catch (Exception e) {
            } // fim catch
        } // fim catch
    } //fim limpaBackup

    /**
     * Executed when start() is called. Builds banco, then moe over it; if either constructor
     * throws, the exception is only logged and testeCadastro still runs with the unset field left
     * null, so each wrapper then fails inside its try and reaches its handlers.
     */
    public void run() {
        System.out.println("Iniciando Teste de Moedas");

        try {
            CSIDebug.println("antes de inicializar CADBancoProdutos");
            this.banco = new CADBancoProdutos();
            CSIDebug.println("depois de inicializar CADBancoProdutos");
            this.moe = new CADMoedas(this.banco);

        } catch (Exception e) {
            CSIDebug.println(e);
        } // fim catch

        System.out.println("Vai Chamar metodo de teste");
        this.testeCadastro();
        // Ends the whole JVM, stopping any other running threads, and reports status 0 even when
        // setup or a test step failed.
        System.exit(0);
    } // fim Run

    // teste do CAD de Moeda
    public void testeCadastro() {
        // Each assignment below replaces the previous object in moeda, and none of them is handed
        // to moe, so the searches that follow run against whatever the store already holds.
        Moeda moeda;

        try {
            moeda = new Moeda("moeda1", "001", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda2", "002", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda3", "003", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda4", "004", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda5", "005", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda6", "006", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda7", "007", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda8", "008", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda9", "009", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda10", "010", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda11", "011", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda12", "012", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda13", "013", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda14", "014", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda5", "015", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda6", "016", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda7", "017", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda8", "018", "simbolo", new CSIBigDecimal(10L, 2));
            moeda = new Moeda("moeda9", "019", "simbolo", new CSIBigDecimal(10L, 2));

            // Each search opens and closes its own transaction inside the wrapper, so a failure in
            // one is logged and rolled back there and the next search still runs.
            CSIDebug.println("Busca por nome - nome = \"moeda1\"");
            this.buscaPorNome("moeda1",new ParametrosInternacionalizacao());
            CSIDebug.println("Busca por nome - nome = \"moeda1\" qtd 5, ini 1");
            this.buscaPorNome("moeda1",5,1,new ParametrosInternacionalizacao());
            CSIDebug.println("Busca por nome - nome = \"moeda1\" qtd 50, ini 2");
            this.buscaPorNome("moeda1",5,2,new ParametrosInternacionalizacao());
            CSIDebug.println("Busca por nome - nome = \"moeda1\" qtd 10, ini 1");
            this.buscaPorNome("moeda1",10,1,new ParametrosInternacionalizacao());
        } catch (Exception e) {
            CSIDebug.println(e);
        } // fim catch
    } //fim testeCadastro

} // fim ThreadCADMoedas
