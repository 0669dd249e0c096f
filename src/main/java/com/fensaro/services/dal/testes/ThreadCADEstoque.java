/*
 * Exercises the stock register (CADEstoque over a CADBancoEstoque) from a thread, printing the
 * outcome of each call to the console. run() builds the shared banco and cad fields, then
 * testeCadastro() drives a fixed script of include, query, backup, delete and update calls by
 * code. Every operation method follows the same pattern: open a transaction on banco, call cad,
 * commit, and on any exception log it through CSIDebug and attempt a rollback whose own failure is
 * ignored. banco and cad must be set by run() before any operation is called.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.estoque.CADBancoEstoque;
import com.fensaro.services.dal.estoque.CADEstoque;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;

/**
 * A Thread whose run() performs the whole scripted test once and then ends the JVM.
 */
public class ThreadCADEstoque extends Thread
{
    int iteracoes;
    /**
     * Both cad and banco stay null until run() assigns them; an operation called earlier fails
     * inside its try, gets logged, and its rollback attempt on the null banco is silently
     * swallowed.
     */
    CADEstoque cad = null;
    CADBancoEstoque banco = null;

    /**
     * Static, so one count is shared by every instance; it is incremented after each committed
     * include, backup or update and printed as the running operation number.
     */
    private static int contador = 0;

    /* Construtores */
    private ThreadCADEstoque()
    {
    }

    /**
     * Only stores the iteration count; the register and database are not created here but in
     * run().
     */
    public ThreadCADEstoque(int it)
    {
        this.iteracoes = it;
    }

    /**
     * Backs up the stock entry with the given code inside a transaction opened with level 7, the
     * same value the other writing methods use.
     */
    public void backup(String codigo)
    {
        ChaveString chave = null;
        try
        {
            Random gerador = new Random();
            Math.abs(gerador.nextInt()%50);
            banco.beginTransaction(7);
            // The inner catch turns a missing entry into a printed message only, so the
            // transaction is still committed and contador still advances even though nothing was
            // backed up.
            try
            {
                chave = new ChaveString(codigo);
                cad.backup(chave);
            }
            catch(ExcecaoCADObjetoInexistente e)
            {
                System.out.println("OBJETO NAO ENCONTRADO NO CADASTRO. BACKUP NAO REALIZADO");
            }
            banco.commitTransaction();
            contador++;
            System.out.println("BACKUP DE estoque " + (contador) + " OK -> " + Thread.currentThread());
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            // The rollback is wrapped in its own empty catch because no transaction may be open at
            // this point, and a second failure must not escape the method.
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

    /**
     * Reads one stock entry inside a transaction opened with level 6, the value used by every
     * read-only method here, and prints its key and both quantities.
     */
    public void busca(String codigo)
    {
        Estoque retorno = null;
        try
        {
            System.out.print("TesteThreadAdms: iniciando tr leitura...");
            banco.beginTransaction(6);
            System.out.println("...ok!");
            ChaveString chave = new ChaveString(codigo);
            System.out.println("TesteThreadAdms: antes do busca()");
            retorno = cad.busca(chave);
            // The commit happens before the printing, so an exception while printing leads to a
            // rollback attempt after the commit, whose error is swallowed.
            banco.commitTransaction();
            System.out.println("BUSCA DE ESTOQUE " + retorno.getChaveString() + " OK");
            System.out.println("Estoque = " + retorno + " quantidade estoque="+retorno.getQuantidadeEstoque() + " quantidade reservado="+ retorno.getQuantidadeReservado());
        }
        catch(ExcecaoCADObjetoInexistente excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

    /**
     * Lists every stock entry returned by cad.busca() with no argument, numbering them from 0 in
     * iteration order, then commits.
     */
    public void buscaTodos()
    {
        try
        {
            banco.beginTransaction(6);
            System.out.println("TesteThreadAdms: antes do buscaTodos()");
            Collection colecao = cad.busca();
            int cont = 0;
            for(Iterator iterator = colecao.iterator(); iterator.hasNext();)
            {
                Estoque retorno = (Estoque)iterator.next();
                System.out.println("BUSCA DE ESTOQUE " + (cont++)+"chave = " + retorno.getChaveString() + " OK");
                System.out.println("Estoque = " + retorno + " quantidade estoque="+retorno.getQuantidadeEstoque() + " quantidade reservado="+ retorno.getQuantidadeReservado());
            }
            // Commit comes after the loop, so the whole listing is read within one transaction.
            banco.commitTransaction();
            System.out.println("BUSCA DE TODOS ADM " + colecao + " OK");
        }
        catch(ExcecaoCADObjetoInexistente excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

    /**
     * Fetches several entries by code in one call; the result is a Hashtable, so the printed order
     * follows its enumeration and not the order of the keys passed in.
     */
    public void buscaVarios(String[] chaves){
        try
        {
            banco.beginTransaction(6);
            System.out.println("TesteThreadEstoque: antes do buscaTodos()");
            Hashtable colecao = cad.buscaEstoques(chaves);
            int cont = 0;
            for(Enumeration iterator = colecao.elements(); iterator.hasMoreElements();)
            {
                Estoque retorno = (Estoque)iterator.nextElement();
                System.out.println("BUSCA DE ESTOQUE " + (cont++)+"chave = " + retorno.getChaveString() + " OK");
                System.out.println("Estoque = " + retorno + " quantidade estoque="+retorno.getQuantidadeEstoque() + " quantidade reservado="+ retorno.getQuantidadeReservado());
            }
            banco.commitTransaction();
            System.out.println("BUSCA DE TODOS ADM " + colecao + " OK");
        }
        catch(ExcecaoCADObjetoInexistente excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

    /**
     * Asks the register whether an entry with this code exists and prints the boolean; unlike
     * busca() it needs no returned object, so an absent code prints false instead of raising.
     */
    public void consulta(String codigo)
    {
        boolean retorno = false;
        try
        {
            System.out.print("TesteThreadAdms: iniciando tr leitura...");
            banco.beginTransaction(6);
            System.out.println("...ok!");
            ChaveString chave = new ChaveString(codigo);
            System.out.println("TesteThreadAdms: antes do consulta()");
            retorno = cad.consulta(chave);
            banco.commitTransaction();
            System.out.println("CONSULTA DE ADM = " + retorno + " OK");
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

    /**
     * Same as consulta() but checks the backup copy made by backup(), which lets the script
     * confirm each backup, cleanup and backup deletion step.
     */
    public void consultaBackup(String codigo)
    {
        boolean retorno = false;
        try
        {
            System.out.print("TesteThreadAdms: iniciando tr leitura...");
            banco.beginTransaction(6);
            System.out.println("...ok!");
            ChaveString chave = new ChaveString(codigo);
            System.out.println("TesteThreadAdms: antes do consultaBackup()");
            retorno = cad.consultaBackup(chave);
            banco.commitTransaction();
            System.out.println("CONSULTA DE ADM(BKP) = " + retorno + " OK");
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

    /**
     * Deletes the entry with the given code in a level-7 transaction; a missing code is handled by
     * the ExcecaoCADObjetoInexistente branch and rolled back.
     */
    public void exclui(String codigo)
    {
        try
        {
            System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
            banco.beginTransaction(7);
            System.out.println("...ok!");
            ChaveString chave = new ChaveString(codigo);
            System.out.println("TesteThreadAdms: antes do exclui()");
            cad.exclui(chave);
            banco.commitTransaction();
            System.out.println("EXCLUSAO DE ADM OK");
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(ExcecaoCADObjetoInexistente excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

    /**
     * Deletes only the backup copy for the code, leaving the main entry to exclui().
     */
    public void excluiBackup(String codigo)
    {
        try
        {
            System.out.print("TesteThreadAdms: iniciando tr atualizacao...");
            banco.beginTransaction(7);
            System.out.println("...ok!");
            ChaveString chave = new ChaveString(codigo);
            System.out.println("TesteThreadAdms: antes do excluiBkp()");
            cad.excluiBackup(chave);
            banco.commitTransaction();
            System.out.println("EXCLUSAO DE BACKUP DE ADM OK");
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(ExcecaoCADObjetoInexistente excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

    /**
     * Prints the identifier returned by cad.getIdentificador() inside a level-7 transaction.
     */
    public void getCodigoMaximo()
    {
        try
        {
            long inicio = System.currentTimeMillis();
            banco.beginTransaction(7);
            System.out.println("Teste: Codigo Maximo = " + cad.getIdentificador());
             banco.commitTransaction();
              long tempoExecucao = System.currentTimeMillis() - inicio;
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

    /**
     * Clears every backup held by the register in one transaction; the script then calls
     * consultaBackup() to observe the effect.
     */
    public void limpaBackup()
    {
        try
        {
            banco.beginTransaction(7);
            cad.limpaBackup();
            banco.commitTransaction();
            System.out.println("LIMPA BACKUP DE ADMS OK");
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

    /**
     * Creates the database object first and passes it to CADEstoque, so the register and this
     * thread share one transaction context.
     */
    public void run()
    {
        System.out.println("Iniciando Teste de estoque");
        /**
         * Constroi o DAL/Cadastro e o banco de dados
         */
        try{
            this.banco         = new CADBancoEstoque();
            this.cad           = new CADEstoque(banco);
        } catch (Exception e){
            // A construction failure is only logged; testeCadastro() still runs, and each of its
            // steps then fails and is logged individually.
            CSIDebug.println(e);
        }
        testeCadastro();
        // Exiting here terminates the whole JVM, including any other test threads still running.
        System.exit(0);
    }

    /**
     * Runs the steps in a fixed order where each call depends on the state left by the previous
     * ones; reordering changes what each step is expected to print.
     */
    public void testeCadastro(){

        System.out.println("antes da inclusao");
        // These first two calls run before AD-01 is included, so they exercise the path where the
        // code may be absent.
        consulta("AD-01");
        busca("AD-01");
        // Includes AD-01 with quantities 10 and 20; repeating the script against data that already
        // holds AD-01 takes the "already exists" branch instead.
        inclui("AD-01","9999",10,20);
        busca("AD-01");
        consulta("AD-01");
        inclui("AD-02","9999",40,50);
        buscaVarios(new String[]{"AD-01", "AD-02"});
        consultaBackup("AD-01");
        // Backup bracketed by consultaBackup() calls, so the output shows the backup state before
        // and after.
        backup("AD-01");
        consultaBackup("AD-01");
        // "EE" is never included by this script, so these two calls exercise lookups of a code
        // that is absent.
        consulta("EE");
        busca("EE");
        // After clearing backups, AD-01 is checked again, then AD-02 is backed up and both backup
        // states are printed.
        limpaBackup();
        consultaBackup("AD-01");
        backup("AD-02");
        consultaBackup("AD-02");
        consultaBackup("AD-01");
        buscaTodos();
        // Deletes AD-02 and then checks both the main entry and its backup, showing that deleting
        // one leaves the other until excluiBackup() runs.
        exclui("AD-02");
        consulta("AD-02");
        consultaBackup("AD-02");
        excluiBackup("AD-02");
        consultaBackup("AD-02");
        buscaTodos();
        // AD-01 is backed up before being updated to 90 and 100, keeping a copy of the 10 and 20
        // values.
        backup("AD-01");
        atualiza("AD-01","9999",90,100);
        buscaTodos();
        // Called twice in a row so the two printed identifiers can be compared.
        getCodigoMaximo();
        getCodigoMaximo();
    }

    /**
     * Opens level-6 transactions on a second, independently built database and on this thread's
     * banco at the same time; neither is committed or rolled back in this method, and it relies on
     * run() having set banco.
     */
    public void testeConcorrencia(){
         try
        {
            CADBancoEstoque banco2 = new CADBancoEstoque();
            CADEstoque cad2           = new CADEstoque(banco2);

            /**
             * Abre transacoes de leitura nos dois bancos ao mesmo tempo
             */
            banco2.beginTransaction(6);

            banco.beginTransaction(6);

        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
        }

    }

    /**
     * Replaces the stored quantities of an existing entry; a code not in the register is handled
     * by the ExcecaoCADObjetoInexistente branch and rolled back.
     */
    public void atualiza(String codigo, String loja
                                    , int quantidadeEstoque
                                    , int quantidadeReservado
                                    )
    {
        try
        {
            Random gerador = new Random();
            gerador.nextInt();
            banco.beginTransaction(7);
            // Estoque is constructed with loja first and codigo second, the reverse of this
            // method's parameter order.
            Estoque adm = new Estoque(loja, codigo);
            // The int is turned into text before building the decimal, e.g. 90 becomes "90".
            adm.setQuantidadeEstoque(new CSIBigDecimal(""+quantidadeEstoque));
            adm.setQuantidadeReservado(new CSIBigDecimal(""+quantidadeReservado));

            cad.atualiza(adm);
            banco.commitTransaction();
            contador++;
            System.out.println("ATUALIZACAO DE Estoque " + (contador) + " OK -> " + Thread.currentThread());
        }
        catch(ExcecaoCADObjetoInexistente excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

    /**
     * Includes a new stock entry with the given quantities in a level-7 transaction, building it
     * the same way as atualiza().
     */
    public void inclui(String codigo, String loja
                                    , int quantidadeEstoque
                                    , int quantidadeReservado
                                    )
    {
                Estoque estoque = null;
                System.out.println("Inclusao");
        try
        {
            banco.beginTransaction(7);
            // A duplicate code only prints a message; the transaction is still committed and
            // contador still advances, so the count includes attempts that added nothing.
            try
            {
                estoque = new Estoque(loja, codigo);
                estoque.setQuantidadeEstoque(new CSIBigDecimal(""+quantidadeEstoque));
                estoque.setQuantidadeReservado(new CSIBigDecimal(""+quantidadeReservado));
                cad.inclui(estoque);
            }
            catch(ExcecaoCADObjetoJaExistente excecao)
            {
                System.out.println("ESTOQUE ENCONTRADA NO CADASTRO. INCLUSAO NAO REALIZADA");
            }
            banco.commitTransaction();
            contador++;
            System.out.println("INCLUSAO DE ESTOQUE " + (contador) + " OK -> " + Thread.currentThread());
        }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
        catch(Exception excecao)
        {
            CSIDebug.println(excecao);
            try {banco.rollbackTransaction();} catch(Exception e){}
        }
    }

}
