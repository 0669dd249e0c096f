/*
 * Runs a load simulation that resends stored transactions from one thread per simulated point of
 * sale (PDV). main reads the store code, iteration count, sleep time, transaction type and
 * database folder, then one PDV number per remaining argument, keeps these in static fields, and
 * starts one thread per PDV, all sharing one lock object. Each thread loops: startUpload fetches
 * transactions, clones each one, takes the next number from that PDV's counter file and hands the
 * clone to its transmitter, then the thread waits until midnight and checks the shared date file,
 * which can reset every counter file. Timing totals are static and shared, and the summary is
 * appended to the log once the active-thread count reaches zero.
 */
package com.fensaro.services.dal.contingencia;

import com.fensaro.components.GerenciadorTransmissaoTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoes;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * <p>Title: TesteUploadTrasnacoes</p>
 * <p>Description: Classe responsável pelo envio de transações</p>
 */

public class BombadorTransacoes implements Runnable{

    /**
     * Static, so every new instance replaces it for all threads; it is built on top of bancoTrans
     * in the constructor.
     */
    private static CADTransacoes cadtrans;

    /**
     * Opened in each constructor on the base folder with the name "transacoesBd"; being static,
     * the last instance constructed supplies the connection that every thread's begin, commit and
     * rollback calls use.
     */
    private static CADBancoTransacoes bancoTrans;

    /**
     * PDV number taken from the command line; it names this thread's counter file and tags its
     * console output.
     */
    private final String numeroComponente;

    /**
     * Number of times each fetched batch of transactions is resent before the pass ends.
     */
    private int qtdIteracoes;

    /**
     * Store code from the first argument, set on every cloned transaction by
     * processaTransacaoSincrona.
     */
    public static String codLoja;

    /**
     * Cache filled by the first successful call of buscaTransacoes(); later calls return it
     * without touching the database.
     */
    public static Collection collTransacoes;

    public static ControladorDeMensagens controlador;

    /**
     * Sleep parameter X in seconds; each send is preceded by a random sleep in the range [0, 2X)
     * seconds.
     */
    public static long timer;

    public static Data dataTrans;

    public static final String ARQ_LOG = "logUpload.txt";

    /**
     * Size of the most recent fetch, overwritten by both buscaTransacoes methods; atualizaLog
     * multiplies it by the iteration count.
     */
    public static long qtdtrans;

    /**
     * Starts at the PDV count and is decremented under the monitor when a thread's run loop ends
     * with an exception; the thread that brings it to zero writes the log.
     */
    public static int qtdPVAtivos;

    public static int qtdPDVs;

    /**
     * One object created in main and passed to every instance; it serialises counter-file access,
     * timing updates, the date file and the active-thread count.
     */
    private Object monitor;

    public static boolean jaEscreveu = false;

    /**
     * Last value read from or written to this PDV's counter file; it is returned as is when the
     * file access fails.
     */
    public int ultimoNSU;

    /**
     * Sum, in milliseconds, of the intervals measured by atualizaTempos.
     */
    public static long tempoTotal;

    /**
     * Time of the last measured send; it is reset when the first transaction across all threads is
     * processed, so idle time before that is not counted.
     */
    public static long tempoUltTx = System.currentTimeMillis();

    /**
     * Sequence number paired with tempoMaximo; numTransTMin is paired with tempoMinimo in the same
     * way.
     */
    public static int numTransTMax;

    public static int numTransTMin;

    public static long tempoMaximo;

    /**
     * Starts at Long.MAX_VALUE so that the comparison against it succeeds for any real interval.
     */
    public static long tempoMinimo = Long.MAX_VALUE;

    /**
     * tempo total da execucao em segundos
     */
    public static long tempoTotalExecucao;
    
    /**
     * Flag que indica se ja foi processada a primeira transacao de um componente.
     */
    public static boolean ehPrimeiraTrans = true;

    /**
     * prefixo do arquivo especifico por componente que guarda o sequencial das transacoes
     */
    public static final String NOME_INI_AQRQ_NUM_TRANS = "nsuComp";

    /**
     * File shared by all PDVs that holds one serialized Data; atualizaDataProcessamentoComponentes
     * reads and rewrites it.
     */
    public static final String NOME_ARQ_DATA_COMPONENTE = "dataCompProcTrans.dat";

    public static final int QTD_MINUTOS_VERIFICACAO = 1;

    /**
     * Data que guarda o instante em que a primeira transacao de um dia foi processada
     */
    private static Data dataComponente;

    /**
     * Ponteiro para o arquivo
     */
    public static File arqDataComponentes = new File(NOME_ARQ_DATA_COMPONENTE);

    /**
     * Nome do arquivo que contem o numero sequencial das transacoes deste componente
     */
    private String nomeArqDadosComp;

    /**
     * Arquivo que contem o sequancial das transacoes deste sitema
     */
    private File arqDadosComponente;

    /**
     * Reopened and closed on each call of getSequancialTrans and zeraSequencialTrans instead of
     * being held open.
     */
    private RandomAccessFile acessoArqivoRandomico;

    /**
     * These four stream fields are static and shared by all instances; only
     * atualizaDataProcessamentoComponentes uses them, under the monitor, and closes them in its
     * finally block.
     */
    private static FileOutputStream fileOutput;

    private static ObjectOutputStream objOutput;

    private static FileInputStream fileInput;

    private static ObjectInputStream objImput;

    /**
     * All PDV numbers from the command line; zeraSequencialTrans walks this array to reset every
     * counter file, not only this thread's.
     */
    public static String[] numerosPdvs;

    /**
     * Created per instance in the constructor; every processed clone is passed to its
     * enviaTransacao.
     */
    public GerenciadorTransmissaoTransacao transmissor;

    /**
	 * escreve o resumo da simulacao no arquivo de log
	 */
    public void atualizaLog() {
        // run calls this under the monitor only when the last active thread ends.
        System.out.println("atualizaLog()::INICIO - antes do wait(): qtdPVAtivos: " + qtdPVAtivos);
        try {
            File fLog = new File(ARQ_LOG);
            // When creation fails, only a message is printed; opening the RandomAccessFile in "rw"
            // mode below creates the file anyway.
            if (!fLog.exists()) {

                boolean criou = fLog.createNewFile();

                if (!criou) {
                    System.out.println("---------------  NAO FOI POSSIVEL CRIAR O ARQUIVO: " + fLog.getName());
                }
            }

            System.out.println("---------------  Escreendo no log ...");

            RandomAccessFile acessoFile = new RandomAccessFile(fLog, "rw");

            Data dataAtual = new Data();

            String linha;

            /**
			 * metodo para depois funcionar em qualquer sistema operacional
			 */
            String pulaLinha = System.getProperty("line.separator");
            // Seeking to the end makes every summary append after those left by earlier runs.
            acessoFile.seek(acessoFile.length());
            linha = pulaLinha + pulaLinha + "---------------------- COMEÇO DA SIMULAÇÃO ----------------" + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "Data: " + dataAtual.getDia() + "/" + dataAtual.getMes() + "/" + dataAtual.getAno() + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "Hora: " + dataAtual.getHora().horaToString() + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "Quantidade de PDVs simulados____________: " + qtdPDVs + pulaLinha;
            acessoFile.write(linha.getBytes());

            long qtdTransBanco = BombadorTransacoes.qtdtrans;
            long qtdTotaMensagensEnviadas;
            // Messages per PDV are the size of the last fetch times the iteration count: 40
            // transactions over 3 iterations give 120, and with 5 PDVs the total line shows 600.
            linha = "Quantidade mensagens enviadas por PDV___: " + (qtdTransBanco * qtdIteracoes) + pulaLinha;
            acessoFile.write(linha.getBytes());
            qtdTotaMensagensEnviadas = (qtdTransBanco * qtdIteracoes) * qtdPDVs;
            linha = "Quantidade total de mensagens___________: " + qtdTotaMensagensEnviadas + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "ID transacao mais demorada______________: " + numTransTMax + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "Tempo processamento mais demorado_______: " + tempoMaximo + " milissegundos " + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "ID transacao mais rapida__________________: " + numTransTMin + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "Tempo processamento mais rapido_________: " + tempoMinimo + " milissegundos " + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "Tempo total do processamento____________: " + tempoTotal + " segundos " + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "Tempo total do execução_________________: " + (tempoTotalExecucao) + " segundos " + pulaLinha;
            acessoFile.write(linha.getBytes());
            // Integer division truncates: 6005 ms over 600 messages prints 10.
            linha = "Tempo medio por transacao_______________: " + (tempoTotal / qtdTotaMensagensEnviadas) + " milessegundos " + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "---------------------- TERMINO DA SIMULAÇÃO ----------------" + pulaLinha + pulaLinha;
            acessoFile.write(linha.getBytes());

            System.out.println("---------------  termino da escrita no log");

            if (acessoFile != null) {
                acessoFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures the interval since the previous call under the monitor. Example: tempoUltTx 1000
     * and now 1250 give an interval of 250 ms. If that exceeds tempoMaximo it becomes the new
     * maximum with numTrans; otherwise it is compared with tempoMinimo. Every interval is added to
     * tempoTotal.
     */
    private void atualizaTempos(int numTrans) {
        synchronized (monitor) {
            long tempoAtual = System.currentTimeMillis();
            long variacaotempo = tempoAtual - tempoUltTx;
            tempoUltTx = tempoAtual;
            if (variacaotempo > tempoMaximo) {
                tempoMaximo = variacaotempo;
                numTransTMax = numTrans;
            } else if (variacaotempo < tempoMinimo) {
                tempoMinimo = variacaotempo;
                numTransTMin = numTrans;
            }
            tempoTotal = tempoTotal + variacaotempo;
        }
    }

    /**
	 * busca, uma unica vez, as transacoes entre datas fixas e as guarda em collTransacoes
	 * @return Collection com as transacoes buscadas
	 */
    public Collection buscaTransacoes() {
        Vector transacoesBuscadas = new Vector();
        try {
            // The query runs only while the cache is empty, so every thread in this mode resends
            // the same collection.
            if (collTransacoes == null) {

                // The query runs inside a database transaction on the shared connection; it is
                // committed after the logging loop and rolled back on any exception.
                bancoTrans.beginTransaction(6);

                Collection transacoesBuscadas2 = cadtrans.buscaTransacoesEntreDatas(new Data(16, 9, 1900), new Data(16, 9, 2008));

                CSIDebug.println("TesteUploadTransacoes::buscaTransacoes()::vai clonar " + transacoesBuscadas2.size() + " Transacoes");

                collTransacoes = transacoesBuscadas2;

                // Copied into a list only to allow indexed access for the per-transaction logging
                // below.
                ArrayList transList = new ArrayList(collTransacoes);

                for (int i = 0; i < transList.size(); i++) {
                    Transacao trans = (Transacao) transList.get(i);

                    CSIDebug.println("TesteUploadTransacoes::buscaTransacoes()::[" + i + "]: " + trans.getChaveString() + " Obj: " + trans + " HORA: " + trans.getData().getHora().horaToString());
                    // Sales also log the receipt total and the change, or an empty string when
                    // there is no change; cancellations log the transaction they cancel.
                    if (trans instanceof TransVendaComPedido){
                        CSIDebug.println("--------------------------------> Total Cupom: " + ((TransVendaComPedido)trans).getValorTotalCupom() + " Troco: " + (((TransVendaComPedido)trans).getTroco() != null ? ((TransVendaComPedido)trans).getTroco().getValor().toString() : ""));
                    }else if (trans instanceof TransCancComReceb){
                        CSIDebug.println("--------------------------------> Trans Cancelada: " + ((TransCancComReceb)trans).getTransacaoCancelada());
                    }
                }
                bancoTrans.commitTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                bancoTrans.rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Set on every call, including calls that return the cached collection.
        BombadorTransacoes.qtdtrans = collTransacoes.size();
        return collTransacoes;
    }

    /**
     * Reads the int at offset 0 of this PDV's counter file, adds one and writes it back in place;
     * a missing or empty file starts at 1. Example: a file holding 41 returns 42 and now holds 42.
     * The monitor keeps this from overlapping zeraSequencialTrans.
     */
    private int getSequancialTrans() {
        synchronized (monitor) {
            try {
                // Opening in "rw" mode creates a missing file, so the length check below is what
                // tells a new counter from an existing one.
                acessoArqivoRandomico = new RandomAccessFile(arqDadosComponente, "rw");
                if (arqDadosComponente.exists() && arqDadosComponente.length() != 0) {
                    acessoArqivoRandomico.seek(0);
                    ultimoNSU = acessoArqivoRandomico.readInt();
                    ultimoNSU++;
                    acessoArqivoRandomico.seek(0);
                    acessoArqivoRandomico.writeInt(ultimoNSU);
                } else {
                    ultimoNSU = 1;
                    acessoArqivoRandomico.seek(0);
                    acessoArqivoRandomico.writeInt(ultimoNSU);
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                if (acessoArqivoRandomico != null) {
                    try {
                        acessoArqivoRandomico.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
            return ultimoNSU;
        }
    }

    public static void main(String[] args) {

        // Fewer than five arguments print the usage text and end the process with status 1.
        if (args.length < 5) {
            System.out.println("TesteUploadTrasnacoes::***********************************************|");
            System.out.println("TesteUploadTrasnacoes::**** Quantidade de parametros insuficiente ****|");
            System.out.println("TesteUploadTrasnacoes::***************parametros requeridos: *********|");
            System.out.println("**--> loja, qtdIteracoes, timeOut, tipoTrans, dirBase, numComp (quantos sejam necessarios)|");
            System.out.println("TesteUploadTrasnacoes::************************************************************************|");
            System.exit(1);
        } else if (args[0].equals("xxxx")) {
            new GerenciadorTransmissaoTransacao();
        } else {
            try {

                /**
				 * loja = codigo da loja que tera as transacoes subidas
				 */
                String loja = args[0];

                /**
				 * quantidade de vezes que as transacoes serao subidas
				 */
                int qtdIteracoes = Integer.parseInt(args[1]);

                /**
				 * Tempo X que o componente dormira, em segundos, entre o envio de cada transacao, entre 0 e 2 * X, com uma disribuicao uniforme
				 */
                int timeOut = Integer.parseInt(args[2]);

                /**
				 * tipo de transacao que clientes subirao
				 */
                int tipo = Integer.parseInt(args[3]);

                /**
				 * diretorio base do banco de transacoes
				 */
                File dirBase = new File(args[4]);

                if (!dirBase.isDirectory()) {
                    System.out.println("TesteUploadTrasnacoes::****** " + args[4] + " Nao eh um diretorio valido");
                    System.exit(1);
                }

                // Every argument after the fifth is a PDV number: "L1 3 2 -1 /db 10 11" gives two
                // PDVs, "10" and "11".
                int qtdPDVs = args.length - 5;

                String[] numPdvs = new String[qtdPDVs];

                for (int i = 0; i < qtdPDVs; i++) {
                    numPdvs[i] = args[i + 5];
                }

                System.out.println("TesteUploadTrasnacoes::*****************Parametros carregados*************");
                System.out.println("TesteUploadTrasnacoes::******* loja__________: " + loja);
                System.out.println("TesteUploadTrasnacoes::******* qtdIteracoes__: " + qtdIteracoes);
                System.out.println("TesteUploadTrasnacoes::******* timeOut_______: " + timeOut);
                System.out.println("TesteUploadTrasnacoes::******* tipo_______: " + tipo);
                System.out.println("TesteUploadTrasnacoes::******* Qtd PDVs______: " + qtdPDVs);

                for (int i = 0; i < qtdPDVs; i++) {
                    System.out.println("TesteUploadTrasnacoes::******* numPdvs(" + i + ")____: " + numPdvs[i]);
                }

                System.out.println("TesteUploadTrasnacoes::****************************************************\n");
                numerosPdvs = numPdvs;
                codLoja = loja;
                timer = timeOut;
                controlador = ControladorDeMensagens.getInstanciaControladorDeMensagens();
                qtdPVAtivos = qtdPDVs;
                BombadorTransacoes.qtdPDVs = qtdPDVs;
                long t1 = System.currentTimeMillis();
                BombadorTransacoes teste = null;
                /**
				 * instanciando os pdvs. Sera gerada uma thread para cada pdv
				 */
                /**
				 * objeto que sera utilizado pela classe afim de funcionar como monitor
				 */
                Object objtemp = new Object();
                // Each constructor reads the shared date file and replaces the static database
                // objects before its thread starts.
                for (int i = 0; i < qtdPDVs; i++) {
                    System.out.println("TesteUploadTrasnacoes::threadUpload::numPdvs(" + i + "): " + numPdvs[i]);
                    teste = new BombadorTransacoes(numPdvs[i], dirBase.getAbsolutePath(), qtdIteracoes, tipo, objtemp);
                    Thread threadUpload = new Thread(teste);
                    threadUpload.start();
                }

                /**
				 * calcula o tempo de execucao do programa
				 */
                long t2 = System.currentTimeMillis();
                // start() returns without waiting and no thread is joined, so this difference
                // covers only building and starting the threads.
                BombadorTransacoes.tempoTotalExecucao = (t2 - t1) / 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps a clone in an operational message, so the cached original keeps its state and can be
     * sent again in later iterations.
     */
    public MensagemTransacaoOperacional processaTransacao(Transacao transacao, String chaveLoja, int numeroTrans, String numComp, Data dataTrans) throws Exception {
        MensagemTransacaoOperacional mensagem = null;

        Transacao transTemp = null;

        transTemp = (Transacao) ObjetoClonavel.clone(transacao);

        transTemp.setProcessadoSP(false);

        transTemp.getDados();

        System.out.println("***************************************************************************");

        System.out.println("TesteUploadTransacoes::processaTransacao()::Envia-NumComponte:" + transTemp.getNumeroPDV() + "-> NumTrans:"+transTemp.getNumero());

        System.out.println("***************************************************************************");

        mensagem = new MensagemTransacaoOperacional(transTemp);

        return mensagem;
    }

    /**
     * Returns a clone marked not processed, with status "processada" and the given store code.
     * Because the clone is changed instead of the cached object, threads sharing one cached
     * collection never change each other's source data.
     */
    public Transacao processaTransacaoSincrona(Transacao transacao, String chaveLoja, int numeroTrans, String numComp, Data dataTrans) throws Exception {
        Transacao transTemp = null;

        transTemp = (Transacao) ObjetoClonavel.clone(transacao);

        transTemp.setProcessadoSP(false);

        transTemp.setStatus("processada");

        transTemp.setCodigoLoja(chaveLoja);

        transTemp.getDados();

        System.out.println("***************************************************************************");

        System.out.println("TesteUploadTransacoes::processaTransacao()::, Trans: " + transTemp + " CHAVE TRANS:" + transTemp.getChaveString());

        if (transTemp instanceof TransCancComReceb) {
            System.out.println("TesteUploadTransacoes::processaTransacao():: \t\tTrans Cencelada: " + ((TransCancComReceb) transTemp).getTransacaoCancelada());
        }

        System.out.println("***************************************************************************");

        return transTemp;
    }

    /**
     * Loops forever: one upload pass, a wait until the next midnight, then a check of the shared
     * date file. The loop ends only through an exception, which decrements the active-thread count
     * under the monitor; the thread that brings the count to zero writes the log.
     */
    public void run() {
        try {
            while (true){
            
                startUpload();
                
                // wait() requires holding this object's lock, which is why the wait loop sits in
                // this block.
                synchronized(this){
                    Data diaAtual = null;                    
                    Data diaSeguinte = null;
                    // espera ate a meia-noite seguinte
                    while (true) {
                        diaAtual = new Data();
                        
                        diaSeguinte = diaAtual.somaDias(1);
                                 
                        diaSeguinte.setHora(new Hora(0,0,0));
                        
                        // Wait time is the next day at 00:00:00 minus now. At 22:30:15 that is
                        // 5385000 ms, printed as 1 hour, 29 minutes and 45 seconds (5385 s, 89
                        // min, 1 h; 89 - 60 = 29; 5385 - 5340 = 45).
                        long tempoEspera = diaSeguinte.valorMilissegundos() - diaAtual.valorMilissegundos(); //milissegundos
                          
                        long segundos = tempoEspera / 1000;
                        long minuto = segundos / 60; 
                        long horas = minuto / 60;
                          
                        System.out.println("THREAD "+numeroComponente+" VAI DORMIR POR: "+horas+" HORAS :"+(minuto - (60*horas))+" MINUTOS : "+(segundos - (minuto*60))+" SEGUNDOS");
                          
                        wait(tempoEspera);
                        
                        // wait can return before the timeout, so the date taken before waiting is
                        // compared with a fresh date ignoring the time; until depoisSemHora
                        // returns true, a new wait is computed.
                        if (diaAtual.depoisSemHora(new Data())){
                            break;
                        }
                    }
                    
                    // Runs once per day change, under this object's lock, and may reset every
                    // PDV's counter file.
                    atualizaDataProcessamentoComponentes();
                }            
            }            
        } catch (Exception e) {
            e.printStackTrace();
            synchronized (monitor) {
                qtdPVAtivos--;
                System.out.println("run()::qtdPVAtivos: " + qtdPVAtivos);
                if (qtdPVAtivos == 0) {
                    atualizaLog();
                }
            }
        }
    }

    /**
     * Atualiza ou cria o arquivo que guarda a data em que os componentes iniciaram o processamento das transacoes, este dados sera utilizado pelos componentes para inicializarem o sequancial do arquivo que de descarga
     */
    private void atualizaDataProcessamentoComponentes(){
        // All reads and writes of the shared date file happen under the monitor, so concurrent
        // constructors and threads do not interleave on it.
        try {
            synchronized (monitor){
            
                if (arqDataComponentes.exists() && arqDataComponentes.length() != 0) {
                     Data dataAtual = new Data();
                        
                      // dataComponente is static, so the file is deserialised at most once per
                      // process; later calls use the value in memory.
                      if (dataComponente == null){
                        try{
                            fileInput = new FileInputStream(arqDataComponentes);
                            objImput = new ObjectInputStream(fileInput);
                            System.out.println("TesteUploadTrasnacoes::atualizaDataProcessamentoComponentes()::vai ler data");
                            dataComponente = (Data)objImput.readObject();
                            
                            System.out.println("TesteUploadTrasnacoes::atualizaDataProcessamentoComponentes():: data lida: " + dataComponente);
                            
                        }catch(Exception e){
                            e.printStackTrace();
                        }                        
                      }
                      
                      // When depoisSemHora reports true for the stored date against today, today
                      // is stored in memory and in the file, and every PDV's counter file is
                      // reset.
                      if (dataComponente.depoisSemHora(dataAtual)){
                         dataComponente = dataAtual;
                         System.out.println("TesteUploadTrasnacoes::atualizaDataProcessamentoComponentes():: dataAtual: " + dataAtual);                    
                         fileOutput = new FileOutputStream(arqDataComponentes);
                         objOutput = new ObjectOutputStream(fileOutput);
                         objOutput.writeObject(dataComponente);
                         
                         zeraSequencialTrans();
                      }
    
                 } else {
                     
                     // With no file or an empty one, the current date is recorded as the first
                     // processing date and the counters are left alone.
                     dataComponente = new Data();
                    fileOutput = new FileOutputStream(arqDataComponentes);
                    objOutput = new ObjectOutputStream(fileOutput);
                    
                    System.out.println("TesteUploadTrasnacoes::atualizaDataProcessamentoComponentes()::vai escrever data: " + dataComponente);
                    
                    objOutput.writeObject(dataComponente);
                 }
            }
        } catch (IOException ioe){
            ioe.printStackTrace();
        } finally {
            // The streams are static, so these checks close whatever the fields currently hold,
            // including streams opened by earlier calls.
            if (fileOutput != null){
                try{
                    fileOutput.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            if (objOutput != null){
                try{
                    objOutput.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }    
            
            if (fileInput != null){
                try{
                    fileInput.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            
            if (objImput != null){
                try{
                    objImput.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }    
        }
    }

    /**
     * Runs one upload pass. A type of -1 resends the cached collection; any other type fetches
     * filtered pages one after another. In both modes every send sleeps first, takes the next
     * counter value, clones the transaction and passes it to the transmitter.
     */
    public void startUpload(){
         System.out.println("startUpload()::tipoTransacao: "+tipoTransacao);
         if (tipoTransacao != -1 ){
              boolean continua = true;
             int pagina = 1;
             // The loop ends only when the ExcecaoObjetoInexistente catch below sets continua to
             // false.
             while (continua) {

                 try {
                     Collection transBuscadas = buscaTransacoes(tipoTransacao, pagina);
                     /**
                      * vai recebendo paginas ate achar um erro do tipo ExcecaoObjetoinexstente
                      */
                     int qtdTrans = transBuscadas.size();

                    // Pages are requested as 1, 3, 5 and so on.
                    pagina = pagina + 2;

                     Vector vetorTrans = new Vector(transBuscadas);
                     Transacao transTemp = null;
                     int numIter = 0;
                     try {
                         int numTrans;

                         /**
					 * tempo que o componente dormira entre transacoes
					 */
                         long tempoDormidaAleatorio = 0;
                         // Each batch is resent qtdIteracoes times: 3 iterations over 50
                         // transactions make 150 sends, each preceded by its own sleep.
                         while (numIter < qtdIteracoes) {

                             numIter++;
                             for (int i = 0; i < qtdTrans; i++) {
                                 /**
							 * gerando um valor aleatorio entre 0 e 2 * X
							 */
                                 tempoDormidaAleatorio = (long) (2 * timer * 1000 * Math.random());
                                 System.out.println("TesteUploadTransacoes::startUpload()::numeroComponente: " + numeroComponente + " tempoDormida: " + tempoDormidaAleatorio);
                                 try {
                                     // An interrupted sleep is ignored and the send goes ahead at
                                     // once.
                                     Thread.sleep(tempoDormidaAleatorio);
                                 } catch (Exception e) {
                                 }

                                 // The counter file advances once per send, before the transaction
                                 // is cloned.
                                 numTrans = getSequancialTrans();
                                 transTemp = (Transacao) vetorTrans.get(i);

                                 Transacao transProc = processaTransacaoSincrona(transTemp, codLoja, numTrans, numeroComponente, dataComponente);
                                 
                                 // ehPrimeiraTrans is static, so only the first send across all
                                 // threads resets tempoUltTx.
                                 if (ehPrimeiraTrans){
                                      ehPrimeiraTrans = false;
                                      tempoUltTx = System.currentTimeMillis();
                                 } 

                                  transmissor.enviaTransacao(transProc);
                             }
                         }
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 } catch (ExcecaoObjetoInexistente oie) {
                     oie.printStackTrace();
                     continua = false;
                 }
             }
         } else {

         
        // buscaTransacoes() is called twice here; once the cache is filled, the second call
        // returns the same collection without a new query.
        int qtdTrans = buscaTransacoes().size();

        Vector vetorTrans = new Vector(buscaTransacoes());
        Transacao transTemp = null;
        int numIter = 0;
        try {
            int numTrans;

            /**
			 * tempo que o componente dormira entre transacoes
			 */
            long tempoDormidaAleatorio = 0;
            while (numIter < qtdIteracoes) {

                numIter++;
                for (int i = 0; i < qtdTrans; i++) {
                    /**
				 * gerando um valor aleatorio entre 0 e 2 * X
				 */
                    tempoDormidaAleatorio = (long) (2 * timer * 1000 * Math.random());
                    System.out.println("TesteUploadTransacoes::startUpload()::numeroComponente: " + numeroComponente + " tempoDormida: " + tempoDormidaAleatorio);
                    try {
                        Thread.sleep(tempoDormidaAleatorio);
                    } catch (Exception e) {
                    }

                    numTrans = getSequancialTrans();
                    transTemp = (Transacao) vetorTrans.get(i);

                    Transacao transProc = processaTransacaoSincrona(transTemp, codLoja, numTrans, numeroComponente, dataComponente);

                   if (ehPrimeiraTrans){
                        ehPrimeiraTrans = false;
                        tempoUltTx = System.currentTimeMillis();
                   } 

                    transmissor.enviaTransacao(transProc);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
         }         
    }    
    
    /**
     * o objetivo eh para que os componentes reiniciem seus sequanciais
     */
    private void zeraSequencialTrans(){
        // For each PDV number, opens the counter file named with the prefix and that number,
        // deletes the path and writes 0 at offset 0, so the next getSequancialTrans for that PDV
        // returns 1.
        try{            
            
            File arqTemp;
            for (int i = 0; i < numerosPdvs.length; i++){ 
                arqTemp = new File(NOME_INI_AQRQ_NUM_TRANS+"-"+numerosPdvs[i]+".dat");
                acessoArqivoRandomico = new RandomAccessFile(arqTemp,"rw");
                arqTemp.delete();
                acessoArqivoRandomico.seek(0);
                acessoArqivoRandomico.writeInt(0);
            }            
        }catch(IOException ioe){
            ioe.printStackTrace();
        }finally{
            if (acessoArqivoRandomico != null) {
                try {
                    acessoArqivoRandomico.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }            
        }        
    }
    
    /**
     * -1 selects the cached, unfiltered mode in startUpload; any other value is used as the filter
     * for paged queries.
     */
    private int tipoTransacao = -1;
    /**
     *
     * @param numeroComp String
     * @param dirBase String
     * @param qtdIteracoes int
     * @param tipoTrans int
     * @param novoMonitor Object
     */
    public BombadorTransacoes(String numeroComp, String dirBase, int qtdIteracoes, int tipoTrans, Object novoMonitor) {

        super();

        // bancoTrans and cadtrans are static, so each construction swaps the database objects used
        // by threads that are already running.
        try {
            bancoTrans = new CADBancoTransacoes(dirBase,"transacoesBd");
            // The PDV "10" gets the counter file "nsuComp-10.dat" in the working folder.
            nomeArqDadosComp = NOME_INI_AQRQ_NUM_TRANS + "-" + numeroComp + ".dat";
            arqDadosComponente = new File(nomeArqDadosComp);
            cadtrans = new CADTransacoes(bancoTrans);
            this.qtdIteracoes = qtdIteracoes;
            tipoTransacao = tipoTrans;
            monitor = novoMonitor;
            // The shared date file is checked at construction, before numeroComponente and the
            // transmitter are set; an exception anywhere in this block is only printed, and both
            // are still assigned below.
            atualizaDataProcessamentoComponentes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.numeroComponente = numeroComp;
        
        transmissor = new GerenciadorTransmissaoTransacao();
    }
    
    /**
     * Runs a filtered, paginated query of up to 100 entries per page inside a database transaction
     * and merges sub-pages 2 and 3 of the result when they are present. On any exception the
     * transaction is rolled back and whatever was collected, possibly nothing, is returned.
     */
    public Collection buscaTransacoes(int tipo, int pagina) throws ExcecaoObjetoInexistente {
        System.out.println("buscaTransacoes("+tipo+","+pagina+")");
        Collection transacoesBuscadas = new ArrayList();
        
        try {
            
            Collection colTemp = null;
            
            bancoTrans.beginTransaction(6);            

            EstruturaPagina estPagina = cadtrans.buscaPaginadaFiltro(tipo, "0002",
                                                                     new Data(18, 9, 2002), null, null,
                                                                     100, pagina);
            
            colTemp = estPagina.getPagina(2);
            
            if (colTemp != null){
                transacoesBuscadas.addAll(colTemp);
            }
            
            System.out.println("buscaTransacoes("+tipo+","+pagina+")::transacoesBuscadas: "+transacoesBuscadas);
            
            colTemp = estPagina.getPagina(3);
            
            if (colTemp != null){
                transacoesBuscadas.addAll(colTemp);
            }                        
            
            System.out.println("buscaTransacoes("+tipo+","+pagina+")::transacoesBuscadas: "+transacoesBuscadas);
            
            bancoTrans.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                bancoTrans.rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        
        // Overwrites the shared count that atualizaLog later uses, so the log reflects only the
        // last page fetched by any thread.
        BombadorTransacoes.qtdtrans = transacoesBuscadas.size();
        System.out.println("buscaTransacoes("+tipo+","+pagina+")::qtdtrans: "+BombadorTransacoes.qtdtrans);
        return transacoesBuscadas;
    }
}
