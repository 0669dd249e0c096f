/*
 * Batch job that carries each store's transactions and closing-log records into the relational
 * bank, or, in audit mode, only writes their keys to the migration log. main reads a date range
 * and block sizes from a parameter file, builds shared static services, then walks the store list.
 * For each store it binds per-store static handles, reads transactions in day blocks or position
 * blocks, and hands each block to migraTransacoes, which inserts the block under one bank
 * transaction. Closing records for the same date range then go to migraTransFecho. The setup order
 * in main matters because later steps read statics that earlier steps set, and each failure path
 * in main ends with System.exit(0).
 */
package com.fensaro.services.dal.contingencia;

import com.fensaro.components.ep.procTransacao.SpGerenciadorTransacoesGeral;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.logFechamento.CadastroLogFechamento;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.logFechamento.CADBancoLogFechamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoes;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.LogTrace;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class MigradorTransacoes
{
    /**
     * Bank handle for closing-log reads; migraFechamentos opens and ends its read transaction on
     * it. Set by inicializaConcentradorCadastrosP2K.
     */
    private static CADBancoLogFechamento bancoLogFecho = null;
    private static final String BUSCA_POR_DATA = "BUSCA_POR_DATA";
    /**
     * True reads transactions in day blocks, false in position blocks.
     * inicializaParametrosMigracao overwrites it and falls back to true when the parameter cannot
     * be read.
     */
    private static boolean buscaPorData = true;
    /**
     * Per-store reader used by position-based reads; it wraps bancoTrans and is rebuilt for each
     * store by inicializaBancoCadastroTransacao.
     */
    private static CADTransacoes cadInternoTrans = null;
    private static CadastroLogFechamento cadLogFecho = null;
    /**
     * Per-store reader used by date-based reads, replaced for each store.
     */
    private static TLog cadtrans;

    /**
     * Shared source of per-store transaction banks and of the closing-log bank; it must exist
     * before any store is processed.
     */
    private static ConcentradorCadastrosP2K concCad;
    /**
     * Bounds of the migration range, filled from the parameter file. migraFechamentos uses both,
     * and migraTransacoesPorData starts its first block at dataInicioMig.
     */
    private static Data dataFimMig;
    private static Data dataInicioMig;
    /**
     * Per-store bank whose transactions wrap each block read; replaced for each store.
     */
    private static CADBancoTransacoes bancoTrans;
    private static final String DIA_DT_FIM = "DIA_DT_FIM";

    private static final String DIA_DT_INIC = "DIA_DT_INIC";
    private static final String FATOR_BLOCO_DIAS = "FATOR_BLOCO_DIAS";
    private static final String FATOR_BLOCO_POS = "FATOR_BLOCO_POS";
    /**
     * Number of days added to a block's start to get its end.
     */
    private static int fatorBlocoDias;
    /**
     * Number of transactions read per position block; defaults to 1500.
     */
    private static int fatorBlocoPos;
    private static Collection collTransacoes;
    /**
     * Maps store code to recorded transaction count, loaded from the control file at startup.
     */
    private static Hashtable lojasMigradas = new Hashtable();
    private static final String MES_DT_FIM = "MES_DT_FIM";

    private static final String MES_DT_INIC = "MES_DT_INIC";
    /**
     * Base name of the control file. carregaLojasMigradas checks for it with the .properties
     * extension, and gravaLojaMigrada appends to that same file.
     */
    private static final String NOME_ARQ_CONTROLE = "controleMigTrans";
    private static final String NOME_ARQ_LOG_MIG = "lgMigTrans_";
    private static final String NOME_ARQ_PAR_MIG_TRANS = "parametrosMigracaoTransacao";
    private static final String NOME_DIR_LOG_MIG = "logMigracaoTransacao";
    /**
     * NSU given to type 66 transactions before insertion.
     */
    private static final int NSU_DEF_TRANS_FECHO = 1000;
    /**
     * True when the second argument is M, so transactions are written to the relational bank;
     * false only logs their keys.
     */
    private static boolean opcaoMigracao = true;
    /**
     * Block index where the next position-based read starts. It is static and grows by one on each
     * call of migraTransacoesPorPos, so its value carries over from store to store.
     */
    private static int posInic = 0;
    private static IntRepositorioLojas repLojas;
    private static SpGerenciadorTransacoesGeral spGerTrans;
    private static int qtdIteracoes;

    private static final String ANO_DT_FIM = "ANO_DT_FIM";

    private static final String ANO_DT_INIC = "ANO_DT_INIC";
    
	/**
	 * Fills lojasMigradas from the control file written by earlier runs, one code = count entry
	 * per line. A missing file leaves the table empty. Hashtable rejects a null key or value with
	 * NullPointerException, which reaches main and ends the run.
	 */
	private static void carregaLojasMigradas() throws Throwable
	{
	    try
	    {
	    	// The existence check is relative to the working directory, the same path
	    	// gravaLojaMigrada writes to.
	    	if(new File("controleMigTrans.properties").exists()){
	    		MensagensPorArquivo mensArq = new MensagensPorArquivo(NOME_ARQ_CONTROLE);
		    	Constante[] arrLojasMigradas = mensArq.getConstantes();
	
		    	if ((arrLojasMigradas != null) && (arrLojasMigradas.length != 0))
		    	{
		    		for (int i = 0; i < arrLojasMigradas.length; i++)
		    		{
		    			lojasMigradas.put(arrLojasMigradas[i].getCodigo(), arrLojasMigradas[i].getDescricao());
		    		}
		    	}
	    	}
	    }
	    catch (Throwable e)
	    {
	        throw e;
	    }
	}

    private static boolean datasDentroIntervalo(Data dtInic, Data dtFim)
    {
        return !(dtInic.antesSemHora(dataFimMig));
    }

    private static void gravaLojaMigrada(String loja, String qtdTransPos)
    {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try
        {
        	
            // The true flag opens the file in append mode, so entries for stores already recorded
            // are kept.
            fos = new FileOutputStream("controleMigTrans.properties", true);
            bos = new BufferedOutputStream(fos);
            String linha = new StringBuffer().append(loja).append(" = ").append(qtdTransPos).append(
                    System.getProperty("line.separator")).toString();
            // getBytes uses the platform default charset.
            bos.write(linha.getBytes());
            bos.flush();
        }
        catch (Exception e)
        {
            logTrace("Excecao na gravacao do arquivo de controle", e);
        }
        finally
        {
            // Closing the buffered stream also closes fos, so the second close has nothing left to
            // do; each close ignores its own error.
            if (bos != null)
            {
                try
                {
                    bos.close();
                }
                catch (Exception e)
                {
                }
            }

            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * Binds the three per-store statics for the given store code. migraTransacoesPorData and
     * migraTransacoesPorPos read them, so this must run for each store first, and it needs concCad
     * from inicializaConcentradorCadastrosP2K.
     */
    private static void inicializaBancoCadastroTransacao(String loja) throws Exception
    {
        bancoTrans = concCad.getCadastroBancoTransacoesPorLoja(loja);
        cadtrans = concCad.getCadastroTransacoesPorLoja(loja);
        cadInternoTrans = 
            new CADTransacoes((CADBancoTransacoes)bancoTrans);
    }

    /**
     * Creates the concentrator and takes from it the closing-log bank and reader that
     * migraFechamentos uses for every store.
     */
    private static void inicializaConcentradorCadastrosP2K() throws Exception
    {
        concCad = new ConcentradorCadastrosP2K();
        bancoLogFecho = concCad.getCadastroBancoLogFechamento();
        cadLogFecho = concCad.getCadastroLogFechamento();
    }

    /**
     * Takes the shared manager whose insereTransacao stores each migrated transaction.
     */
    private static void inicializaGerenciadorTransacoes() throws Exception    
    {
        spGerTrans = SpGerenciadorTransacoesGeral.getMyInstance();
    }

    /**
     * The six day, month and year values for both bounds and FATOR_BLOCO_DIAS are required: a
     * missing entry or a non-numeric value propagates to main, which logs it and exits.
     * BUSCA_POR_DATA and FATOR_BLOCO_POS are optional and have defaults.
     */
    private static void inicializaParametrosMigracao() throws Throwable
    {
        MensagensPorArquivo mensArq = new MensagensPorArquivo(NOME_ARQ_PAR_MIG_TRANS);
        
        int diaDataInic = Integer.parseInt(mensArq.getConstante(DIA_DT_INIC).getDescricao());
        int mesDataInic = Integer.parseInt(mensArq.getConstante(MES_DT_INIC).getDescricao());
        int anoDataInic = Integer.parseInt(mensArq.getConstante(ANO_DT_INIC).getDescricao());

        int diaDataFim = Integer.parseInt(mensArq.getConstante(DIA_DT_FIM).getDescricao());
        int mesDataFim = Integer.parseInt(mensArq.getConstante(MES_DT_FIM).getDescricao());
        int anoDataFim = Integer.parseInt(mensArq.getConstante(ANO_DT_FIM).getDescricao());

        dataInicioMig = new Data(diaDataInic, mesDataInic, anoDataInic);
        dataFimMig = new Data(diaDataFim, mesDataFim, anoDataFim);

        fatorBlocoDias = Integer.parseInt(mensArq.getConstante(FATOR_BLOCO_DIAS)
                .getDescricao());
        
        try
        {
            // Only the exact value S selects date search; any other value, lower-case s included,
            // selects position search. If reading or comparing the value throws, date search is
            // used.
            String indBuscaPorData = mensArq.getConstante(BUSCA_POR_DATA).getDescricao();        
            buscaPorData = indBuscaPorData.equals("S") ? true:false;
        }
        catch (Throwable e)
        {
            buscaPorData = true;
        }

        try
        {
            // A value that cannot be read or parsed leaves the block size at 1500.
            String fatoBlocoPosStr = mensArq.getConstante(FATOR_BLOCO_POS).getDescricao();        
            fatorBlocoPos = Integer.parseInt(fatoBlocoPosStr);        
        }
        catch (Throwable e)
        {
            fatorBlocoPos = 1500;        
        }
    }

    private static void inicializaRepositorioLojas() throws Exception
    {
        repLojas = FabricaDALGeral.getCadastroLojas();
    }

    /**
     * Writes to the migration log directory and to standard output.
     */
    private static void logTrace(String msg)
    {
        LogTrace.logTrace(NOME_DIR_LOG_MIG, NOME_ARQ_LOG_MIG, msg);
        System.out.println("MigradorTransacoes::logTrace()::"+msg);
    }

    /**
     * Passes the exception to the log file; the console line shows only the exception's toString.
     */
    private static void logTrace(String msg, Throwable excecao)
    {
        LogTrace.logTrace(NOME_DIR_LOG_MIG, NOME_ARQ_LOG_MIG, msg, excecao);
        System.out.println("MigradorTransacoes::logTrace()::"+msg+", EXCECAO: "+excecao);
    }

    /**
     * Log-only variant. Audit mode passes false so that per-transaction key lines go to the file
     * and not to the console.
     */
    private static void logTrace(String msg, boolean escreveTela)
    {
        LogTrace.logTrace(NOME_DIR_LOG_MIG, NOME_ARQ_LOG_MIG, msg);
        if (escreveTela)
        {
            System.out.println("MigradorTransacoes::logTrace()::"+msg);            
        }
    }

    /**
     * Entry point. args[0] C migrates transactions and then closing records for every store; any
     * other value handles closing records only. args[1] M writes to the relational bank; any other
     * value only logs keys. Any argument count other than two prints usage, and each setup failure
     * logs the elapsed time and exits with status 0.
     */
    public static void main(String[] args)
    {
        

        if (args.length == 2)
        {
            long t1 = System.currentTimeMillis();

            // The check ignores case, so m also migrates; A or any other value gives audit mode.
            opcaoMigracao = args[1].equalsIgnoreCase("M") ? true : false;

            try
            {
                // Failures while logging the start banner are ignored so they cannot stop the run.
                logTrace(new StringBuffer("Migracao das transacoes P2K - OO ")
                    .append("para Relacional, inicio execucao em ").append(
                        FormatadorDataHora.formataData(new Data(), "dd/mm/aaaa hh:mm:ss")).toString());                  
                logTrace(new StringBuffer(
                    "Migracao das transacoes P2K - PARAMETRO DE EXECUCAO: ").append(
                    args[0]).toString());
            }
            catch (Exception e)
            {
            }

            try
            {
                // Parameters come first because dataInicioMig, dataFimMig and the block sizes are
                // read by every later migration step.
                inicializaParametrosMigracao();
                logTrace(new StringBuffer("Data inicial: ").append(
                    FormatadorDataHora.formataData(dataInicioMig, "dd/mm/aaaa")).toString());
                logTrace(new StringBuffer("Data final: ").append(
                    FormatadorDataHora.formataData(dataFimMig, "dd/mm/aaaa")).toString());
                logTrace(new StringBuffer("Fator de bloco dia: ").append(
                    fatorBlocoDias).toString());
            }
            catch (Throwable e)
            {
                logTrace("Excecao ao ler parametros de migracao", e);
                // Elapsed time is logged in seconds; 2500 ms logs as 2.5.
                long t2 = System.currentTimeMillis();
                logTrace(new StringBuffer("Tempo total de processamento: ")
                    .append(((double) (t2 - t1) / (double) 1000)).toString());
                System.exit(0);
            }

            try
            {
                inicializaRepositorioLojas();
            }
            catch (Exception e)
            {
                logTrace("Excecao ao inicializar repositorio de lojas", e);
                long t2 = System.currentTimeMillis();
                logTrace(new StringBuffer("Tempo total de processamento: ")
                    .append(((double) (t2 - t1) / (double) 1000)).toString());
                System.exit(0);
            }

            try
            {
                inicializaGerenciadorTransacoes();
            }
            catch (Exception e)
            {
                logTrace("Excecao ao inicializar gerenciador de transacoes", e);
                long t2 = System.currentTimeMillis();
                logTrace(new StringBuffer("Tempo total de processamento: ")
                    .append(((double) (t2 - t1) / (double) 1000)).toString());
                System.exit(0);
            }

            try
            {
                // A failure to read the control file stops the whole run.
                carregaLojasMigradas();
            }
            catch (Throwable e)
            {
                logTrace("Excecao ao carregar lojas migradas", e);
                long t2 = System.currentTimeMillis();
                logTrace(new StringBuffer("Tempo total de processamento: ")
                    .append(((double) (t2 - t1) / (double) 1000)).toString());
                System.exit(0);
            }

            try
            {
                // The concentrator must exist before the store loop, because
                // inicializaBancoCadastroTransacao asks it for each store's banks.
                inicializaConcentradorCadastrosP2K();
            }
            catch (Throwable e)
            {
                logTrace("Excecao ao inicializar concentrador de cadastros", e);
                long t2 = System.currentTimeMillis();
                logTrace(new StringBuffer("Tempo total de processamento: ")
                    .append(((double) (t2 - t1) / (double) 1000)).toString());
                System.exit(0);
            }

            try
            {
                // ExcecaoObjetoInexistente thrown here is treated by the catch below as an empty
                // store list.
                Collection lojas = repLojas.busca();
                Iterator it = lojas.iterator();
                Loja loja;

                long qtdTotTrans = 0;
                long qtdTotFecho = 0;


                logTrace(new StringBuffer("QTD LOJAS: ").append(
                    lojas.size()).toString());

                while (it.hasNext())
                {
                    loja = (Loja) it.next();

                    String codLoja = loja.getCodigo();



                    if (lojaJaMigrada(codLoja))
                    {
                        logTrace(new StringBuffer("Loja ").append(
                            codLoja).append(" ja foi migrada !!!").toString());
                        continue;
                    }

                    try
                    {
                        logTrace(new StringBuffer("Migrando transacoes para loja ")
                                .append(codLoja)
                                .append(" em ")
                                .append(FormatadorDataHora.formataData(new Data(),
                                        "dd/mm/aaaa hh:mm:ss"))
                                .toString());
                        // Rebinds the per-store statics; a failure stops the run instead of
                        // skipping the store.
                        inicializaBancoCadastroTransacao(codLoja);
                    }
                    catch (Exception e)
                    {
                        logTrace("Excecao ao inicializar banco e cadastro de transacao para loja " + codLoja, e);
                        long t2 = System.currentTimeMillis();
                        logTrace(new StringBuffer("Tempo total de processamento: ")
                            .append(((double) (t2 - t1) / (double) 1000)).toString());
                        System.exit(0);
                    }

                    try
                    {
                        int qtdTransLoja;

                        // Only mode C reads transactions; the closing records below are handled in
                        // every mode.
                        if (args[0].equalsIgnoreCase("C"))
                        {
                            qtdTransLoja = 0;
                            if (buscaPorData)
                            {
                                // Only the date path records the store in the control file; the
                                // position path adds to the total without writing an entry.
                                qtdTransLoja = migraTransacoesPorData(codLoja);
                                qtdTotTrans += (long) qtdTransLoja;
                                gravaLojaMigrada(codLoja, "" + qtdTransLoja);
                            }
                            else
                            {
                                qtdTransLoja = migraTransacoesPorPos(codLoja);
                                qtdTotTrans += (long) qtdTransLoja;
                            }
                        }

                        // Runs for each store regardless of args[0], after that store's
                        // transactions.
                        int qtdTransFechoMigradas = migraFechamentos(codLoja);
                        logTrace(new StringBuffer("Total de log fechamentos ")
                            .append("migrados para loja: ").append(
                                codLoja).append(": ").append(
                                qtdTransFechoMigradas).toString());
                        qtdTotFecho += (long) qtdTransFechoMigradas;

                        logTrace(new StringBuffer("Fim migracao transacoes para loja ")
                                .append(codLoja)
                                .append(" em ")
                                .append(FormatadorDataHora.formataData(new Data(),
                                        "dd/mm/aaaa hh:mm:ss"))
                                .toString());
                    }
                    catch (Exception e)
                    {
                        // A failure in any store ends the run, so the stores after it are not
                        // processed and the totals are not logged.
                        logTrace(new StringBuffer(
                            "Excecao na rotina de migracao para loja ")
                            .append(codLoja).toString(), e);
                        long t2 = System.currentTimeMillis();
                        logTrace(new StringBuffer("Tempo total de processamento: ")
                            .append(((double) (t2 - t1)) / (double) 1000).toString());
                        System.exit(0);
                    }
                }

                // Totals are logged only when no store's processing threw an exception into main.
                logTrace(new StringBuffer("Total de transacoes migradas: ")
                    .append(qtdTotTrans).toString());
                logTrace(new StringBuffer("Total de log fechamentos migrados: ")
                    .append(qtdTotFecho).toString());
                
                System.exit(0);
            }
            catch (ExcecaoObjetoInexistente exp)
            {
                // Raised by the store lookup when there is no store to process.
                logTrace("Nao ha lojas cadastradas a terem transacoes migradas");
                long t2 = System.currentTimeMillis();
                logTrace(new StringBuffer("Tempo total de processamento: ")
                    .append(((double) (t2 - t1) / (double) 1000)).toString());
                System.exit(0);
            }
            catch (Exception e)
            {
                logTrace("Excecao ao ler o cadastro de lojas", e);
                long t2 = System.currentTimeMillis();
                logTrace(new StringBuffer("Tempo total de processamento: ")
                    .append(((double) (t2 - t1) / (double) 1000)).toString());
                System.exit(0);
            }
        }
        else
        {
            System.out.println("MigradorTransacoes::INFORME DOIS PARAMETRO NA LINHA DE COMANDO. AS SEGUINTES OPCOES ESTAO DISPONIVEIS:");
            System.out.println("MigradorTransacoes::PARAMETRO 1, OPCAO 'C' - Realiza migracao de transacoes e faz acerto das transacoes de fechamento");
            System.out.println("MigradorTransacoes::PARAMETRO 1, OPCAO 'F' - Faz acerto das transacoes de fechamento");
            System.out.println("MigradorTransacoes::PARAMETRO 2, OPCAO 'M' - Le as transacoes lidas e escreve no banco relacional");
            System.out.println("MigradorTransacoes::PARAMETRO 2, OPCAO 'A' - Le as transacoes lidas e escreve a chave das transacoes no log de migracao");
            
            System.exit(0);
        }
    }

    private static boolean lojaJaMigrada(String loja)
    {
        return false;
    }

    /**
     * Reads this store's closing-log records for the migration range in a short read transaction
     * on bancoLogFecho, then passes them to migraTransFecho with the EP bank and transaction
     * repository. An empty result arrives as ExcecaoObjetoInexistente and leaves col null, so
     * migraTransFecho logs and returns 0; any other read failure rolls back and propagates. The
     * finally block logs count and seconds whether or not an exception leaves, so a failed call
     * logs 0.
     */
    private static int migraFechamentos(String codLoja) throws Exception
    {
        logTrace(new StringBuffer("Migrando transacoes de fechamento para loja ").append(codLoja).toString());
        int qtdTrFechto = 0;
        long t1 = System.currentTimeMillis();
        
        try
        {
	        IntBancoEP banco = FabricaDALEP.getBancoEP();
	        IntRepositorioTransacoes repTrans = FabricaDALEP.getCadastroTransacoes();
	        Collection col = null;
	
	        try
	        {
	            bancoLogFecho.beginTransaction(6);
	
	            String[] codsLojas =  {codLoja};
	
	            // The lookup takes an array of store codes, so the single store is wrapped in one.
	            col = cadLogFecho.buscaPorLojasDatasStatus(codsLojas, dataInicioMig, dataFimMig, null);
	           
	            // The read transaction is committed before any write, so the writes in
	            // migraTransFecho run under a separate transaction on the EP bank.
	            bancoLogFecho.commitTransaction();
	
	            Iterator it = col.iterator();
	        }
	        catch (ExcecaoObjetoInexistente exp)
	        {
	            try
	            {
	                // Rollback errors are ignored, so the condition that caused the rollback is
	                // the one reported.
	                bancoLogFecho.rollbackTransaction();
	            }
	            catch (Exception e1)
	            {
	            }
	
	            logTrace(new StringBuffer(
	                "Nao ha transacoes de fechamento para loja ").append(
	                codLoja).toString());
	        }
	        catch (Exception e)
	        {
	            try
	            {
	                bancoLogFecho.rollbackTransaction();
	            }
	            catch (Exception e1)
	            {
	            }
	
	            logTrace(new StringBuffer(
	                "Excecao na leitura das transacoes de fechamento para loja ")
	                .append(codLoja).toString(), e);
	            throw e;
	        }
	        // Reached with col null when there were no records.
	        qtdTrFechto = migraTransFecho(col, banco, repTrans);
	        return qtdTrFechto;
        }
        finally
        {
	        long t2 = System.currentTimeMillis();
	        logTrace(new StringBuffer("Qtd de transacoes de fechamento migradas para loja ").append(codLoja)
	            .append(": ").append(qtdTrFechto).append(" em ").append(((double) (t2 - t1)) / (double) 1000).append(" segundos").toString()); 
        }       
    }

    /**
     * Handles one block. In migration mode the whole block is inserted under one transaction on
     * the EP bank: duplicates are logged and skipped without being counted, and any other failure
     * is logged while the loop goes on. After the loop, one or more failures roll the block back
     * and rethrow the last one. A null iterator means the read found nothing, and the method
     * returns 0.
     */
    private static int migraTransacoes(Iterator it, IntBancoEP banco)
            throws Exception
    {

        if (opcaoMigracao)
        {
            if (it != null)
            {
                Transacao trans;
                int qtdTrans = 0;
                boolean houveErro = false;
                Exception ex = null;

                try
                {
                    banco.beginTransaction(7);

                    while (it.hasNext())
                    {
                        trans = (Transacao) it.next();
                        try
                        {
                            // transacoes de fechamento recebem o NSU padrao
                            if (trans.getTipoTransacao() == 66)
                            {
                                int nsuDefTransFecho = NSU_DEF_TRANS_FECHO;
                                trans.setNumero(nsuDefTransFecho);
                            }

                            // Counted only after a successful insert, so a block of 10 with 2
                            // duplicates and no other error returns 8.
                            spGerTrans.insereTransacao(trans, false);
                            qtdTrans++;
                        }
                        catch (ExcecaoObjetoJaExistente exp)
                        {
                            logTrace(new StringBuffer("Transacao ").append(
                                trans.getChaveString()).append(" ja existente")
                                .toString());
                        }
                        catch (Exception e)
                        {
                            logTrace(
                                    new StringBuffer("Excecao no processamento da transacao ")
                                            .append(trans.getChaveString())
                                            .toString(), e);
                            // The loop continues so every failing transaction is logged; only the
                            // last exception is kept for the rethrow.
                            houveErro = true;
                            ex = e;
                        }
                    }
                }
                catch (Throwable e)
                {
                }

                if (houveErro)
                {
                    // The rollback discards the inserts already made in this block, counted ones
                    // included.
                    banco.rollbackTransaction();
                    throw ex;
                }

                banco.commitTransaction();

                return qtdTrans;
            }

            logTrace("Nao ha transacoes para este intervalo de datas");
            return 0;
        }
        else
        {
            if (it != null)
            {
                Transacao trans;
                int qtd = 0;

                while (it.hasNext())
                {
                    trans = (Transacao) it.next();
                    // Audit mode writes the key and runtime class to the log file only, not to the
                    // console.
                    logTrace(new StringBuffer("TR = ").append(
                        trans.getChaveString()).append(", TIPO = ").append(
                        ((Object) trans).getClass().getName()).toString(), false);
                    qtd++;
                }

                return qtd;
            }

            logTrace("Nao ha transacoes para este intervalo de datas");
            return 0;
        }
    }

    /**
     * Walks the migration range in blocks of days for the store bound by
     * inicializaBancoCadastroTransacao. Each block is read through cadtrans inside a read
     * transaction on bancoTrans, then handed to migraTransacoes, and the block count is added to
     * the store total. The first block starts at dataInicioMig and ends fatorBlocoDias days later;
     * each next block starts the day after the previous end. With fatorBlocoDias 6 and a start on
     * the 1st, the blocks run 1st to 7th, then 8th to 14th.
     */
    private static int migraTransacoesPorData(String codLoja)
            throws Exception
    {
        IntBancoEP banco = FabricaDALEP.getBancoEP();
        Iterator it = null;
        long t1;
        long t2;
        Data dtFim = null;
        Data dtInic = null;
        Collection col;
        int qtdTrans = 0;
        
             
        dtInic = dataInicioMig;
        dtFim = dataInicioMig.somaDias(fatorBlocoDias);
        

        int qtdTransLoja = 0;

        try
        {
            logTrace(new StringBuffer("Inicio processamento geral para loja ").append(codLoja).toString());

            while (datasDentroIntervalo(dtInic, dtFim))
            {
                it = null;
                t1 = System.currentTimeMillis();
                qtdTrans = 0;
                t2 = 0;

                try
                {
                    logTrace(new StringBuffer(
                        "Processando para loja ").append(codLoja).append(", datas: ").append(
                        FormatadorDataHora.formataData(dtInic, "dd/mm/aaaa")).append(" a ").append(
                        FormatadorDataHora.formataData(dtFim, "dd/mm/aaaa")).toString());

                    bancoTrans.beginTransaction(6);

                    col = cadtrans.buscaTransacoesEntreDatas(dtInic, dtFim);

                    bancoTrans.commitTransaction();

                    it = col.iterator();

                }
                catch (ExcecaoObjetoInexistente exp)
                {
                    // No transactions in this block: it stays null, so migraTransacoes logs that
                    // and returns 0, and the loop moves to the next block.
                    try
                    {
                        bancoTrans.rollbackTransaction();
                    }
                    catch (Exception e1)
                    {
                    }

                }
                catch (Exception e)
                {
                    try
                    {
                        bancoTrans.rollbackTransaction();
                    }
                    catch (Exception e1)
                    {
                    }

                    t2 = System.currentTimeMillis();

                    logTrace("Excecao na leitura das transacoes", e);
                    throw e;
                }

                try
                {
                    // qtdTrans stays 0 when migraTransacoes throws, so the finally below logs 0
                    // for a failed block.
                    qtdTrans = migraTransacoes(it, banco);
                    qtdTransLoja += qtdTrans;
                    t2 = System.currentTimeMillis();
                }
                catch (Exception e)
                {
                    t2 = System.currentTimeMillis();
                    throw e;
                }
                finally
                {
                    // Logged whether the block succeeded or failed.
                    logTrace(new StringBuffer(
                        "Fim processamento para loja ").append(codLoja).append(", datas: ").append(
                        FormatadorDataHora.formataData(dtInic, "dd/mm/aaaa")).append(" a ").append(
                        FormatadorDataHora.formataData(dtFim, "dd/mm/aaaa")).toString());

                    logTrace(new StringBuffer("Tempo de processamento: ").append(
                        ((double) (t2 - t1) / (double) 1000)).append(
                        ", Qtd. trans processadas: ").append(qtdTrans).toString());
                }

                // The new start is taken from the old end before the end moves, so consecutive
                // blocks do not overlap.
                dtInic = dtFim.somaDias(1);
                dtFim = dtInic.somaDias(fatorBlocoDias);

            }
        }   
        catch (Throwable e)
        {
        }

        logTrace(new StringBuffer("Fim processamento geral para loja ").append(codLoja)
            .append(", Qtd total transacoes processadas: ").append(qtdTransLoja).toString());
        
        return qtdTransLoja;
    }
    
    /**
     * Reads the store's transactions by position, fatorBlocoPos at a time, through
     * cadInternoTrans, and hands each block to migraTransacoes until a read returns nothing. The
     * start depends on posInic: with posInic 0 and fatorBlocoPos 1500, the first read starts at 1
     * and the next at 1501.
     */
    private static int migraTransacoesPorPos(String codLoja) throws Exception
    {
        IntBancoEP banco = FabricaDALEP.getBancoEP();
        Iterator it = null;
        long t1;
        long t2;

        int qtdTransLoja = 0;

        int contPos = posInic;
        // Position of the first transaction to read, 1 + posInic * fatorBlocoPos; posInic 2 with
        // 1500 gives 3001.
        int contTr = 1 + (posInic * fatorBlocoPos) ;
        // posInic is static, so the next store handled by position starts one block further in.
        posInic++;
        
        try
        {
            logTrace(new StringBuffer("Inicio processamento geral para loja ")
                .append(codLoja).append(", iniciando do bloco ").append(posInic).toString());

            logTrace(new StringBuffer(
                "Busca transacoes por posicao e processa de ").append(
                fatorBlocoPos).append(" em ").append(fatorBlocoPos).append(
                " para loja ").append(codLoja).toString());

            while (true)
            {
                it = null;
                t1 = System.currentTimeMillis();

                int qtdTrans = 0;
             
                t2 = 0;

                try
                {
                    try
                    {
                        logTrace(new StringBuffer("Processando bloco ").append(contPos + 1).toString());
                        
                        bancoTrans.beginTransaction(6);
                        
                        Collection col = cadInternoTrans.buscaTransacoes(contTr, fatorBlocoPos);
                        
                        bancoTrans.commitTransaction();

                        // A null or empty block ends the loop; the finally below still logs that
                        // last pass with a count of 0.
                        if (col == null || col.size() <= 0)
                        	break;
                        
                        it = col.iterator();
                        // contTr moves forward before the block is migrated, so for the first
                        // block of 1500 the log below shows 1 to 1501, the end being one past the
                        // last position read.
                        contTr += fatorBlocoPos;
                        
                        logTrace(new StringBuffer("Vai processar de ").append(contTr - fatorBlocoPos).append(" ate ").append(contTr).toString());
                    }
                    catch (ExcecaoCADObjetoInexistente exp)
                    {
                        // Nothing left to read also ends the loop, after the read transaction is
                        // rolled back.
                        try
                        {
                            bancoTrans.rollbackTransaction();
                        }
                        catch (Exception e1)
                        {
                        }
                        break;
                    }
                    catch (Exception e)
                    {
                        try
                        {
                            bancoTrans.rollbackTransaction();
                        }
                        catch (Exception e1)
                        {
                        }

                        t2 = System.currentTimeMillis();

                        logTrace("Excecao na leitura das transacoes", e);
                        throw e;
                    }
                    
                    // Writes happen outside the read transaction, which was already committed
                    // above.
                    qtdTrans = migraTransacoes(it, banco);
                    qtdTransLoja += qtdTrans;
                    t2 = System.currentTimeMillis();
                }
                finally
                {
                    logTrace(new StringBuffer("Fim processamento para loja ")
                        .append(codLoja).append(", bloco de ").append(
                        fatorBlocoPos).toString());

                    logTrace(new StringBuffer("Tempo de processamento: ").append(((double) (t2 - t1) / (double) 1000))
                            .append(", Qtd. trans processadas: ").append(qtdTrans).toString());
                }
                
            }
        }
        catch (Throwable e)
        {
        }

        logTrace(new StringBuffer("Fim processamento geral para loja ").append(codLoja)
            .append(", Qtd total transacoes processadas: ").append(qtdTransLoja).toString());
        return qtdTransLoja;
    }

    /**
     * Writes closing-log records under one transaction on banco. Each record is updated, and when
     * the update reports that it does not exist, it is inserted instead; both outcomes count. The
     * first failure of either step is logged, rolls back the transaction and propagates. A null or
     * empty collection returns 0, and audit mode only logs each key and counts it.
     */
    private static int migraTransFecho(Collection col, IntBancoEP banco, IntRepositorioTransacoes repTrans)
            throws Exception
    {

        if (opcaoMigracao)
        {
            if (col != null && !col.isEmpty())
            {
                Iterator transLogs = col.iterator();
                TransLogFechamento trans;
                int qtdTrans = 0;
                
                
                try
                {
                    banco.beginTransaction(7);

                    while (transLogs.hasNext())
                    {
                        trans = (TransLogFechamento)transLogs.next();

                        try
                        {
                            // Update comes first and insert is the fallback, so records already
                            // present are updated rather than inserted again.
                            repTrans.atualiza(trans);
                             
                            qtdTrans++;
                        }
                        catch (ExcecaoObjetoInexistente e)
                        {
                            try
                            {
                                repTrans.inclui(trans);
                                qtdTrans++;
                            }
                            catch (Exception ex)
                            {
                                logTrace(
                                        new StringBuffer("Excecao ao incluir transacao de fechamento ")
                                                .append(trans.getChaveString())
                                                .toString(), ex);
                                // This rethrow is caught by the outer catch, which rolls back the
                                // whole call.
                                throw ex;
                            }
                            
                        }
                        catch (Exception e)
                        {
                            logTrace(
                                    new StringBuffer("Excecao ao atualizar transacao de fechamento ")
                                            .append(trans.getChaveString())
                                            .toString(), e);
                            throw e;
                        }
                    }

                    banco.commitTransaction();

                    return qtdTrans;
                }
                catch (Exception e)
                {
                    logTrace(
                            "Excecao no processamento das transacoes de fechamento",
                            e);
                    // Rolls back the transaction opened on banco before rethrowing.
                    banco.rollbackTransaction();
                    throw e;
                }
            }
            else
            {
                logTrace("Nao ha transacoes de fechamento a serem migradas");
                return 0;
            }
        }
        else
        {
            if (col != null && !col.isEmpty())
            {
                Iterator transLogs = col.iterator();
                TransLogFechamento trans;
                int qtdTrans = 0;

                while (transLogs.hasNext())
                {
                    trans = (TransLogFechamento) transLogs.next();

                    try
                    {
                        // These audit lines use the one-argument logTrace, so unlike the
                        // per-transaction audit lines in migraTransacoes they also reach the
                        // console.
                        logTrace(new StringBuffer("**** TR FECHO = ").append(
                            trans.getChaveString()).toString());
                        qtdTrans++;
                    }
                    catch (Exception e)
                    {
                        logTrace(
                                new StringBuffer("Excecao ao atualizar transacao de fechamento ")
                                        .append(trans.getChaveString())
                                        .toString(), e);
                        throw e;
                    }
                }

                return qtdTrans;
            }
            else
            {
                logTrace("Nao ha transacoes de fechamento a serem migradas");
                return 0;
            }
        }
    }
}
