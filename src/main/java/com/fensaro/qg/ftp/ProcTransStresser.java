/*
 * Runs a load test in which several simulated point-of-sale components send stored transactions at
 * random intervals. main parses the arguments, loads the stored transactions once into a static
 * collection and starts one thread per component, all sharing one lock object. Each thread clones
 * every transaction, stamps it with the store code and its component number, and sends it through
 * its own transmission manager, either from the shared collection or, when a type is given, from
 * pages fetched from the transaction store. Sequence numbers are kept in one small file per
 * component, and a shared serialized date file resets them when the day changes. After each run a
 * thread sleeps until midnight and repeats; when a thread fails, the active count drops, and the
 * last thread to fail appends a summary to a log file.
 */
package com.fensaro.qg.ftp;

import com.fensaro.components.GerenciadorTransmissaoTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoes;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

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
 * Descricao:
 * Esta classe eh um cliente que realiza o teste de Stress do servico 
 * de processamento de transacoes.
 * <p>
 * Parametros a serem passados:
 * 
 * parametro 1 : loja a ser transmitido
 * parametro 2 : numero de iteracoes
 * parametro 3 : timeOut
 * parametro 4 : tipo
 * prametro 5: diretorio base
 * parametro 6: numero do componente inicial
 * parametro 7: quantidade de PDVs
 *      
 * */

public class ProcTransStresser implements Runnable {

    //objetos para obter as transacoes
    private static CADTransacoes cadtrans;
    /**
     * Opened by the static buscaTransacoes() and reused by buscaTransacoes(int, int) for begin,
     * commit and rollback, so the static method has to run first, as main does.
     */
    private static CADBancoTransacoes bancoTrans;

    //identificadores para processamento
    private final String numeroComponente; //identificacao do PDV onde esta executando
    /**
     * Number of full passes over the transaction list in each startUpload call; atualizaLog also
     * multiplies it into the message counts.
     */
    private int qtdIteracoes; //quantas vezes repetira a transacao 

    //controle da entrada e saida    
    public static String codLoja; //codigo da loja onde as vendas serao processadas
    /**
     * Filled once by buscaTransacoes() and reassigned by the second constructor; each thread
     * copies it into its own Vector before iterating.
     */
    public static Collection collTransacoes; //guarda as transacoes que serao processadas
    /**
     * Taken once in main from the singleton accessor, before any thread is created.
     */
    public static ControladorDeMensagens controlador;//controlador de fluxo de mensagens de enrada e saida
    //controle do teste
    public static long timer; //tempo de espera entre as mensagens
    public static Data dataTrans; // data em que as mensagens serao processadas
    /**
     * Relative path, so the log lands in the working directory; atualizaLog appends to it and
     * never truncates it.
     */
    public static final String ARQ_LOG =
        "logUpload.txt"; //arquivo para armazenar os reultados do
    /**
     * Overwritten by every buscaTransacoes call, so in paged mode it holds the size of the last
     * batch fetched, and atualizaLog uses that value in its totals.
     */
    public static long qtdtrans;//quantidade de transacoes 
    //processamento
    public static int qtdPVAtivos; //controla quantos PVs ainda estao ativos
    public static int qtdPDVs;//quantidade total de PDVs
    //lock compartilhado para acesso aos arquivos de controle dos componentes
    private Object monitor;
    public static boolean jaEscreveu = false;
    /**
     * Last sequence number this instance read and wrote through getSequancialTrans; it is also
     * returned when that method hits an IOException.
     */
    public int ultimoNSU;
    public static long tempoTotal; //acumula o tempo que transacoes estizeram no processamento
    /**
     * Reset to the moment of the first transmission by any thread, through the ehPrimeiraTrans
     * flag.
     */
    public static long tempoUltTx = System.currentTimeMillis();
    public static int numTransTMax;
    public static int numTransTMin;
    public static long tempoMaximo;
    /**
     * Starts at Long.MAX_VALUE so that any measured time is smaller and becomes the minimum.
     */
    public static long tempoMinimo = Long.MAX_VALUE;
    /**
     * Set in main in whole seconds, from before the threads are created until just after they are
     * started.
     */
    public static long tempoTotalExecucao;
    public static boolean ehPrimeiraTrans = true; //verifica qual a primeira trans para ser o principio
    /**
     * Prefix of the per-component sequence files: component "007" uses nsuComp-007.dat.
     */
    public static final String NOME_INI_AQRQ_NUM_TRANS = "nsuComp";
    /**
     * Holds one serialized Data object shared by all components.
     */
    public static final String NOME_ARQ_DATA_COMPONENTE = "dataCompProcTrans.dat";
    public static final int QTD_MINUTOS_VERIFICACAO = 1;
    /**
     * Static, so the first instance to read the date file fills it and later instances reuse the
     * value in memory; it is passed as the date to processaTransacaoSincrona.
     */
    private static Data dataComponente;
    public static File arqDataComponentes = new File(NOME_ARQ_DATA_COMPONENTE);
    /**
     * Per-instance file name built from NOME_INI_AQRQ_NUM_TRANS and the component number.
     */
    private String nomeArqDadosComp;
    private File arqDadosComponente;
    /**
     * Instance field reused by getSequancialTrans and zeraSequencialTrans; each call opens it and
     * closes it in its finally block.
     */
    private RandomAccessFile acessoArqivoRandomico;
    private static FileOutputStream fileOutput;
    private static ObjectOutputStream objOutput;
    private static FileInputStream fileInput;
    private static ObjectInputStream objImput;
    /**
     * Zero-padded component numbers built in main; zeraSequencialTrans walks them to reach every
     * component's file.
     */
    public static String[] numerosPdvs;
    /**
     * One transmission manager per instance, created last in each constructor.
     */
    public GerenciadorTransmissaoTransacao transmissor;

    /**
     * Under the shared monitor, makes sure the date file holds a date and resets sequence
     * numbering when a new day is detected. A missing or empty file gets today's date. Otherwise
     * the stored date is read once into dataComponente and compared with the current date.
     */
    private void atualizaDataProcessamentoComponentes() {
        //copiar data atual do sistema com data lida no arquivo
        //zerar o numero das transacoes
        try {
            synchronized (monitor) {
                // An empty file is sent to the write branch, since ObjectInputStream would fail
                // reading the stream header of a zero-length file.
                if (arqDataComponentes.exists() && arqDataComponentes.length() != 0) {
                    Data dataAtual = new Data();
                    // Only the first instance in the process gets here, because dataComponente is
                    // static and not null after that.
                    if (dataComponente == null) {//eh a primeira passada
                        try {
                            fileInput = new FileInputStream(arqDataComponentes);
                            objImput = new ObjectInputStream(fileInput);
                            System.out.println("TesteUploadTrasnacoes::atualizaDataProcessamentoComponentes()::vai ler data");
                            dataComponente = (Data) objImput.readObject();
                            System.out.println(
                                "TesteUploadTrasnacoes::atualizaDataProcessamentoComponentes():: data lida: "
                                    + dataComponente);
                        } catch (Exception e) {
                            // A read failure is only printed, and execution goes on with
                            // dataComponente as it was.
                            e.printStackTrace();
                        }
                    }
                    // Atualiza arquivo
                    if (dataComponente.depoisSemHora(dataAtual)) {
                        // When depoisSemHora of the stored date against now is true, the date in
                        // memory is replaced, the file is rewritten through a new
                        // FileOutputStream, which truncates it, and every component's sequence
                        // file is set to zero.
                        dataComponente = dataAtual;
                        System.out.println("TesteUploadTrasnacoes::atualizaDataProcessamentoComponentes():: dataAtual: " + dataAtual);
                        fileOutput = new FileOutputStream(arqDataComponentes);
                        objOutput = new ObjectOutputStream(fileOutput);
                        objOutput.writeObject(dataComponente);
                        //chamar metodo para zerar o arquivo com o numero das transacoes
                        zeraSequencialTrans();
                    }
                } else {
                    // When the file is missing or empty, today's date becomes the shared date and
                    // is written, and the sequence files are left as they are.
                    dataComponente = new Data();
                    fileOutput = new FileOutputStream(arqDataComponentes);
                    objOutput = new ObjectOutputStream(fileOutput);
                    System.out.println("TesteUploadTrasnacoes::atualizaDataProcessamentoComponentes()::vai escrever data: " + dataComponente);
                    objOutput.writeObject(dataComponente);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The four stream fields are static and shared, so the finally block closes whichever
            // of them are not null, including ones opened by earlier calls.
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (objOutput != null) {
                try {
                    objOutput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (objImput != null) {
                try {
                    objImput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends one summary block to ARQ_LOG and creates the file if needed. Per-PDV messages are
     * qtdtrans * qtdIteracoes and the total multiplies that by qtdPDVs: 50 transactions, 4
     * iterations and 3 PDVs give 200 and 600. If the total is zero, the long division for the
     * average throws ArithmeticException, which the catch prints, and the lines after it are not
     * written.
     */
    public void atualizaLog() {

        System.out.println("atualizaLog()::INICIO - antes do wait(): qtdPVAtivos: " + qtdPVAtivos);
        try {
            File fLog = new File(ARQ_LOG);
            if (!fLog.exists()) {
                boolean criou = fLog.createNewFile();
                if (!criou) {
                    System.out.println("---------------  NAO FOI POSSIVEL CRIAR O ARQUIVO: " + fLog.getName());
                }
            }
            System.out.println("---------------  Escreendo no log ...");
            // "rw" opens the file without truncating it, and the seek below places every write
            // after the existing content.
            RandomAccessFile acessoFile = new RandomAccessFile(fLog, "rw");
            Data dataAtual = new Data();
            String pulaLinha = System.getProperty("line.separator");
            acessoFile.seek(acessoFile.length());
            String linha =
                pulaLinha
                    + pulaLinha
                    + "---------------------- COMEÇO DA SIMULAÇÃO ----------------"
                    + pulaLinha;
            // getBytes uses the platform default charset, so the bytes of the accented header text
            // depend on that setting.
            acessoFile.write(linha.getBytes());
            linha = "Data: " + dataAtual.getDia() + "/" + dataAtual.getMes() + "/" + dataAtual.getAno() + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "Hora: " + dataAtual.getHora().horaToString() + pulaLinha;
            acessoFile.write(linha.getBytes());
            linha = "Quantidade de PDVs simulados____________: " + qtdPDVs + pulaLinha;
            acessoFile.write(linha.getBytes());
            // qtdtrans reflects only the most recent buscaTransacoes call, not a sum over pages or
            // threads.
            long qtdTransBanco = qtdtrans;
            linha = "Quantidade mensagens enviadas por PDV___: " + qtdTransBanco * qtdIteracoes + pulaLinha;
            acessoFile.write(linha.getBytes());
            // qtdTransBanco is a long, so the whole product is computed in long arithmetic.
            long qtdTotaMensagensEnviadas = qtdTransBanco * qtdIteracoes * qtdPDVs;
            linha = "Quantidade total de mensagens___________: " + qtdTotaMensagensEnviadas + pulaLinha;
            acessoFile.write(linha.getBytes());
            if (qtdPVAtivos > 0) {
            }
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
            linha = "Tempo total do execução_________________: " + tempoTotalExecucao + " segundos " + pulaLinha;
            acessoFile.write(linha.getBytes());
            // Integer division: 6100 / 600 prints 10.
            linha = "Tempo medio por transacao_______________: " + tempoTotal /qtdTotaMensagensEnviadas  + " milessegundos " + pulaLinha;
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
     * Loads the transactions once and caches them in collTransacoes. The first call opens the
     * transacoesBd store in the current directory, fetches every transaction between two fixed
     * dates inside a store transaction, logs each one and commits. Later calls skip the store and
     * return the cached collection, but still reset qtdtrans to its size.
     */
    public static Collection buscaTransacoes() {
        try {
            if (collTransacoes == null) {
                //abre banco
                bancoTrans = new CADBancoTransacoes(".\\", "transacoesBd");
                cadtrans = new CADTransacoes(bancoTrans);
                bancoTrans.beginTransaction(6);

                Collection transacoesBuscadas =
                    cadtrans.buscaTransacoesEntreDatas(new Data(16, 9, 1900), new Data(16, 9, 2050));
                CSIDebug.println(
                    "TesteUploadTransacoes::buscaTransacoes()::vai clonar "
                        + transacoesBuscadas.size()
                        + " Transacoes");

                //nao clona as transacoes
                collTransacoes = transacoesBuscadas;

                // The copy is only for index-based logging; the fetched objects themselves are
                // shared by all threads, and the send path passes each one to ObjetoClonavel.clone
                // before changing anything.
                ArrayList transList = new ArrayList(collTransacoes);
                for (int i = 0; i < transList.size(); i++) {
                    Transacao trans = (Transacao) transList.get(i);
                    CSIDebug.println(
                        "TesteUploadTransacoes::buscaTransacoes()::["
                            + i
                            + "]: "
                            + trans.getChaveString()
                            + " Obj: "
                            + trans
                            + " HORA: "
                            + trans.getData().getHora().horaToString());
                    // Sale-with-order transactions also log the receipt total and the change, with
                    // an empty string when getTroco() is null.
                    if (trans instanceof TransVendaComPedido) {
                        CSIDebug.println(
                            "--------------------------------> Total Cupom: "
                                + ((TransVendaComPedido) trans).getValorTotalCupom()
                                + " Troco: "
                                + (((TransVendaComPedido) trans).getTroco() != null
                                    ? ((TransVendaComPedido) trans).getTroco().getValor().toString()
                                    : ""));
                    } else if (trans instanceof TransCancComReceb) {
                        CSIDebug.println(
                            "--------------------------------> Trans Cancelada: "
                                + ((TransCancComReceb) trans).getTransacaoCancelada());
                    }
                }
                // The commit comes after the logging loop, so a failure while logging leads to the
                // rollback below.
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
        // Runs after the try even on failure, so it depends on collTransacoes having been set.
        qtdtrans = collTransacoes.size();
        return collTransacoes;
    }

    /**
     * Under the shared monitor, reads the int at offset 0 of this component's file, increments it,
     * writes it back and returns it. A file holding 41 returns 42 and then holds 42; a missing or
     * empty file starts at 1. After zeraSequencialTrans writes 0, the next call also returns 1.
     */
    private int getSequancialTrans() {
        //obtem sequencial para as transacoes
        //abrir o arquivo e ler o ultimo numero gravado

        synchronized (monitor) {
            try {
                // "rw" creates the file if it is absent, so a new file passes the exists check
                // with length 0 and takes the branch that writes 1.
                acessoArqivoRandomico = new RandomAccessFile(arqDadosComponente, "rw");
                if (arqDadosComponente.exists() && arqDadosComponente.length() != 0) {
                    acessoArqivoRandomico.seek(0);
                    // RandomAccessFile stores the int as four big-endian bytes, so the file is 4
                    // bytes long after the first write.
                    ultimoNSU = acessoArqivoRandomico.readInt();
                    ultimoNSU++;
                    acessoArqivoRandomico.seek(0);
                    acessoArqivoRandomico.writeInt(ultimoNSU);
                } else {
                    ultimoNSU = 1;
                    acessoArqivoRandomico.seek(0);
                    acessoArqivoRandomico.writeInt(ultimoNSU);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The file is closed on every path, and the next call opens it again.
                if (acessoArqivoRandomico != null) {
                    try {
                        acessoArqivoRandomico.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Returned outside the lock; ultimoNSU is an instance field and each instance runs on one
        // thread.
        return ultimoNSU;
    }

    /**
     * Entry point. The arguments are store code, iterations, pause in seconds, type (-1 sends the
     * cached collection, any other value fetches pages), base directory, first component number
     * and number of PDVs. args[5] and args[6] are read below, so with five or six arguments an
     * ArrayIndexOutOfBoundsException reaches the final catch and no thread starts.
     */
    public static void main(String[] args) {
        if (args.length < 5) {
            System.out.println(
                "TesteUploadTrasnacoes::***********************************************|");
            System.out.println(
                "TesteUploadTrasnacoes::**** Quantidade de parametros insuficiente ****|");
            System.out.println(
                "TesteUploadTrasnacoes::***************parametros requeridos: *********|");
            System.out.println(
                "**--> loja, qtdIteracoes, timeOut, tipoTrans, dirBase, numComp (quantos sejam necessarios)|");
            System.out.println(
                "TesteUploadTrasnacoes::************************************************************************|");
            // Exits with status 1 when fewer than five arguments are given.
            System.exit(1);
        } else if (args[0].equals("xxxx")) {
            //apenas para referenciar o gerenciador de transmissao.
            new GerenciadorTransmissaoTransacao();
        } else {
            try {
                //recuperar os parametros
                String loja = args[0];
                int qtdIteracoes = Integer.parseInt(args[1]);
                int timeOut = Integer.parseInt(args[2]);
                int tipo = Integer.parseInt(args[3]);
                // Only checked to be a directory; the constructor receives its absolute path.
                File dirBase = new File(args[4]);
                // testar se eh um direorio
                if (!dirBase.isDirectory()) {
                    System.out.println(
                        "TesteUploadTrasnacoes::****** " + args[4] + " Nao eh um diretorio valido");
                    System.exit(1);
                }
                int numComponenteInicial = Integer.parseInt(args[5]);
                int qtdPDVs = Integer.parseInt(args[6]);
                // Component identifiers are built with StringUtil.completeStringZERO, width 3,
                // from consecutive integers starting at numComponenteInicial.
                String numPdvs[] = new String[qtdPDVs];
                for (int i = 0; i < qtdPDVs; i++) {
                    numPdvs[i] =
                        StringUtil.completeStringZERO(String.valueOf(numComponenteInicial + i), 3);
                }
                System.out.println(
                    "TesteUploadTrasnacoes::*****************Parametros carregados*************");
                System.out.println(
                    "TesteUploadTrasnacoes::******* loja__________: " + loja);
                System.out.println(
                    "TesteUploadTrasnacoes::******* qtdIteracoes__: " + qtdIteracoes);
                System.out.println(
                    "TesteUploadTrasnacoes::******* timeOut_______: " + timeOut);
                System.out.println(
                    "TesteUploadTrasnacoes::******* tipo_______: " + tipo);
                System.out.println(
                    "TesteUploadTrasnacoes::******* Qtd PDVs______: " + qtdPDVs);
                for (int i = 0; i < qtdPDVs; i++) {
                    System.out.println(
                        "TesteUploadTrasnacoes::******* numPdvs(" + i + ")____: " + numPdvs[i]);
                }
                System.out.println(
                    "TesteUploadTrasnacoes::****************************************************\n");
                // Statics are set before any Thread.start, so every thread sees these values.
                numerosPdvs = numPdvs;
                codLoja = loja;
                timer = timeOut;

                //controlador deve ser unico para todos os PDVs
                controlador = ControladorDeMensagens.getInstanciaControladorDeMensagens();

                // Counts down as threads fail; atualizaLog runs when it reaches zero.
                qtdPVAtivos = qtdPDVs;
                ProcTransStresser.qtdPDVs = qtdPDVs;

                long t1 = System.currentTimeMillis();
                ProcTransStresser teste = null;

                //cria uma thread para cada PDV
                Object objtemp = new Object();
                // Has to run before the loop: it opens bancoTrans and cadtrans, which paged mode
                // reuses, and fills the collection passed to each constructor.
                collTransacoes = buscaTransacoes();

                // Each iteration builds an instance, whose constructor refreshes the date file
                // under objtemp and creates a transmission manager, then starts a thread for it;
                // the threads are not joined.
                for (int i = 0; i < qtdPDVs; i++) {
                    System.out.println(
                        "TesteUploadTrasnacoes::threadUpload::numPdvs(" + i + "): " + numPdvs[i]);
                    teste =
                        new ProcTransStresser(
                            numPdvs[i],
                            dirBase.getAbsolutePath(),
                            qtdIteracoes,
                            tipo,
                            objtemp,
                            collTransacoes);
                    //inicia a thread de upload de transacoes
                    Thread threadUpload = new Thread(teste);
                    threadUpload.start();
                }
                long t2 = System.currentTimeMillis();
                // Whole seconds by integer division, so a setup of 1999 ms records 1.
                tempoTotalExecucao = (t2 - t1) / 1000;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds an operational message from a copy of the transaction: the original is passed to
     * ObjetoClonavel.clone, and only the returned object gets the processed flag cleared and the
     * store code and component number set before being wrapped in MensagemTransacaoOperacional.
     */
    public MensagemTransacaoOperacional processaTransacao(
        Transacao transacao,
        String chaveLoja,
        int numeroTrans,
        String numComp,
        Data dataTrans)
        throws Exception {
        MensagemTransacaoOperacional mensagem = null;
        Transacao transTemp = null;
        transTemp = (Transacao) ObjetoClonavel.clone(transacao);
        transTemp.setProcessadoSP(false);
        transTemp.setCodigoLoja(chaveLoja);
        transTemp.setNumeroPDV(numComp);
        transTemp.getDados();

        System.out.println("***************************************************************************");
        System.out.println(
            "TesteUploadTransacoes::processaTransacao()::Envia-NumComponte:"+transTemp.getNumeroPDV() +"-> NumTrans:"+ transTemp.getNumero());
        System.out.println("***************************************************************************");

        mensagem = new MensagemTransacaoOperacional(transTemp);

        return mensagem;
    }

    /**
     * Send path used by startUpload. Like processaTransacao it modifies only the object returned
     * by ObjetoClonavel.clone, and it also sets the status to "processada". It logs the key and
     * numbering getters, plus the cancelled transaction for TransCancComReceb, and returns the
     * object itself to be sent.
     */
    public Transacao processaTransacaoSincrona(
        Transacao transacao,
        String chaveLoja,
        int numeroTrans,
        String numComp,
        Data dataTrans)
        throws Exception {

        Transacao transTemp = null;
        transTemp = (Transacao) ObjetoClonavel.clone(transacao);
        transTemp.setProcessadoSP(false);
        transTemp.setStatus("processada");
        transTemp.setCodigoLoja(chaveLoja);
        transTemp.setNumeroPDV(numComp);

        transTemp.getDados();

        System.out.println("***************************************************************************");
        System.out.println(
            "TesteUploadTransacoes::processaTransacao()::, Trans: " + transTemp +  " CHAVE TRANS:" + transTemp.getChaveString());

        // A static CSIDebug flag, set on every call and never reset here, so it applies to all
        // threads.
        CSIDebug.infoThread = true;
        System.out.println(
            "** >> TesteUploadTransacoes::processaTransacao()::, Trans: " + transTemp +  " CHAVE TRANS:" + transTemp.getChaveString() +" << ** " );
        System.out.println(
            "** >> TesteUploadTransacoes::processaTransacao():: transTemp.getNumeroTransacaoComponenteData()"+transTemp.getNumeroTransacaoComponenteData() +" << ** " );
        System.out.println(
            "** >> TesteUploadTransacoes::processaTransacao():: transTemp.getNumero()"+transTemp.getNumero() +" << ** " );
        System.out.println(
            "** >> TesteUploadTransacoes::processaTransacao():: transTemp.getNumComponenteDataLojaNumTrans()"+transTemp.getNumComponenteDataLojaNumTrans() +" << ** " );

        if (transTemp instanceof TransCancComReceb) {
            System.out.println(
                "TesteUploadTransacoes::processaTransacao():: \t\tTrans Cancelada: "+((TransCancComReceb)transTemp).getTransacaoCancelada());
                 
        }

        System.out.println("***************************************************************************");

        return transTemp;
    }

    /**
     * Thread body. It repeats upload, waits until midnight, then refreshes the date, with no
     * normal exit. Any exception escaping the loop lowers qtdPVAtivos under the shared monitor,
     * and the thread that brings it to zero writes the log.
     */
    public void run() {
        try {
            while (true) {
                //executa testes
                startUpload();

                //bloco sincronizado para aguardar ate o proximo dia
                synchronized (this) {
                    //Identificar quanto tempo ainda deve ser aguardado ate o proximo dia.
                    Data diaAtual = null;
                    Data diaSeguinte = null;
                    do {
                        diaAtual = new Data();
                        // Tomorrow at 00:00:00; the difference from now is the wait. At 22:30:15
                        // it is 5385000 ms, printed as 1 h, 29 min and 45 s.
                        diaSeguinte = diaAtual.somaDias(1);
                        diaSeguinte.setHora(new Hora(0,0,0));
                        //obtem a diferenca de tempo em milisegundos
                        long tempoEspera = diaSeguinte.valorMilissegundos() - diaAtual.valorMilissegundos();
                        //converte para segundo, minutos e horas
                        long segundos = tempoEspera / 1000;
                        long minuto = segundos / 60;
                        long horas = minuto / 60;

                        System.out.println(
                            "THREAD "
                                + numeroComponente
                                + " VAI DORMIR POR: "
                                + horas
                                + " HORAS :"
                                + (minuto - (horas * 60))
                                + " MINUTOS : "
                                + (segundos - (minuto * 60))
                                + " SEGUNDOS");
                        //espera ate o proximo dia ou ate ser notificada
                        wait(tempoEspera);

                        //repete enquanto o dia nao tiver mudado
                    } while (!diaAtual.depoisSemHora(new Data()));

                    //atualizar a data e sobreescrever o arquivo.
                    //deve tambem zerarar o numero das transacoes.
                    atualizaDataProcessamentoComponentes();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The shared monitor keeps the decrement and the zero test from interleaving with
            // other threads.
            synchronized (monitor) {
                qtdPVAtivos--;
                System.out.println("run()::qtdPVAtivos: " + qtdPVAtivos);
                // Only the thread that brings the count to zero writes the log, so the summary is
                // written once.
                if (qtdPVAtivos == 0) {
                    atualizaLog();
                }
            }
        }
    }

    /**
     * Two modes, chosen by tipoTransacao. With -1, the cached collection is copied and sent
     * qtdIteracoes times. With any other value, batches are fetched from the store and each batch
     * is sent qtdIteracoes times; fetching stops only when buscaTransacoes throws
     * ExcecaoCADObjetoInexistente. Each send sleeps a random time, takes the next sequence number,
     * stamps a copy and sends it.
     */
    public void startUpload() {
        System.out.println("startUpload()::tipoTransacao: "+tipoTransacao);
        //verificar o tipo da transacao
        if (tipoTransacao == -1) {

            //obtem a quantidade de transacoes a serem processadas
            int qtdTrans = collTransacoes.size();

            // The Vector copy gives index access without touching the shared collection during the
            // loop.
            Vector vetorTrans = null;

            //copia as transacoes a serem processadas.
            vetorTrans = new Vector(collTransacoes);

            // inicializa as variaveis que serao usadas durante a transferencia
            Transacao transTemp = null;
            int numIter = 0;
            try {

                //iteracoes
                //enquanto tiver iteracoes executa teste 
                long tempoDormidaAleatorio = 0;
                // numIter counts from 1 to qtdIteracoes, so qtdIteracoes = 0 sends nothing.
                while (numIter < qtdIteracoes) {
                    numIter++;
                    for (int i = 0; i < qtdTrans; i++) {
                        //obtem um tempo aleatorio para durmir ate 2 vezes o tempo limite definido
                        tempoDormidaAleatorio = (long) (2 * timer * 1000 * Math.random());
                        System.out.println(
                            "TesteUploadTransacoes::startUpload()::numeroComponente: "
                                + numeroComponente
                                + " tempoDormida: "
                                + tempoDormidaAleatorio);

                        //tempo para durmir antes de enviar a mensagem.
                        try {
                            // An interrupted sleep is ignored and the send goes ahead at once.
                            Thread.sleep(tempoDormidaAleatorio);
                        } catch (Exception e1) {
                        }

                        // Advances this component's persisted counter once per send.
                        int numTrans = getSequancialTrans();

                        transTemp = (Transacao) vetorTrans.get(i);

                        Transacao transProc =
                            processaTransacaoSincrona(
                                transTemp,
                                codLoja,
                                numTrans,
                                numeroComponente,
                                dataComponente);

                        // registra o instante da primeira transmissao
                        if (ehPrimeiraTrans) {
                            // The flag is static, so only the first send in the process records
                            // tempoUltTx.
                            ehPrimeiraTrans = false;
                            tempoUltTx = System.currentTimeMillis();
                        }

                        //envia a transacao processada
                        transmissor.enviaTransacao(transProc);
                    }
                }
            } catch (Exception e) {
                // An exception from any send ends every remaining pass of this run; run() then
                // goes on to the midnight wait.
                e.printStackTrace();
            }

        } else {

            int qtdTrans;
            Vector vetorTrans;
            boolean continua = true;
            // Page numbers go 1, 3, 5 and so on, because each fetch reads sub-pages 2 and 3 of the
            // structure it gets back.
            int pagina = 1;
            while (continua) {
                try {
                    Collection transBuscadas = buscaTransacoes(tipoTransacao, pagina);
                    // An empty batch makes the inner loops do nothing, and the next page is
                    // fetched.
                    qtdTrans = transBuscadas.size();

                    pagina += 2;
                    //copia as transacoes a serem processadas.
                    vetorTrans = new Vector(transBuscadas);

                    // inicializa as variaveis que serao usadas durante a transferencia
                    Transacao transTemp = null;
                    int numIter = 0;
                    try {

                        //iteracoes
                        //enquanto tiver iteracoes executa teste 
                        long tempoDormidaAleatorio = 0;
                        // Each batch is sent qtdIteracoes times before the next fetch.
                        while (numIter < qtdIteracoes) {
                            numIter++;
                            for (int i = 0; i < qtdTrans; i++) {
                                //obtem um tempo aleatorio para durmir ate 2 vezes o tempo limite definido
                                tempoDormidaAleatorio = (long) (2 * timer * 1000 * Math.random());
                                System.out.println(
                                    "TesteUploadTransacoes::startUpload()::numeroComponente: "
                                        + numeroComponente
                                        + " tempoDormida: "
                                        + tempoDormidaAleatorio);

                                //tempo para durmir antes de enviar a mensagem.
                                try {
                                    Thread.sleep(tempoDormidaAleatorio);
                                } catch (Exception e1) {
                                }

                                int numTrans = getSequancialTrans();
                                transTemp = (Transacao) vetorTrans.get(i);

                                Transacao transProc =
                                    processaTransacaoSincrona(
                                        transTemp,
                                        codLoja,
                                        numTrans,
                                        numeroComponente,
                                        dataComponente);

                                // registra o instante da primeira transmissao
                                if (ehPrimeiraTrans) {
                                    ehPrimeiraTrans = false;
                                    tempoUltTx = System.currentTimeMillis();
                                }

                                //envia a transacao processada
                                transmissor.enviaTransacao(transProc);
                            }
                        }
                    } catch (Exception e) {
                        // A send failure drops the rest of this batch, but the outer loop still
                        // fetches the next page.
                        e.printStackTrace();
                    }

                } catch (ExcecaoCADObjetoInexistente e) {
                    e.printStackTrace();
                    // Ends paged mode when the store reports that no object exists for the
                    // requested page.
                    continua = false;
                }
            }
        }
    }

    /**
     * For each component in numerosPdvs, opens its sequence file, deletes the path and writes 0 at
     * offset 0. Whether the file then holds 0 or is absent or empty, the next getSequancialTrans
     * for that component returns 1. It is called from atualizaDataProcessamentoComponentes, inside
     * the shared monitor.
     */
    private void zeraSequencialTrans() {

        try {
            for (int i = 0; i < numerosPdvs.length; i++) {
                // Builds the same name as the constructors, so it reaches each thread's file.
                File arqTemp = new File(NOME_INI_AQRQ_NUM_TRANS + "-" + numerosPdvs[i] + ".dat");
                acessoArqivoRandomico = new RandomAccessFile(arqTemp, "rw");
                arqTemp.delete();
                acessoArqivoRandomico.seek(0);
                acessoArqivoRandomico.writeInt(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (acessoArqivoRandomico != null) {
                try {
                    acessoArqivoRandomico.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * -1 selects the cached-collection mode of startUpload; both constructors overwrite it.
     */
    private int tipoTransacao = -1;

    /**
     * Sets the per-component file, the iteration count, the mode and the shared lock, then
     * refreshes the date file. The lock must be set before that call, which synchronizes on it.
     * The final numeroComponente is assigned after the try so that it is set once on every path.
     */
    public ProcTransStresser(
        String numeroComp,
        String dirBase,
        int qtdIteracoes,
        int tipoTrans,
        Object novoMonitor) {
        try {
            // Component "007" gives nsuComp-007.dat in the working directory.
            nomeArqDadosComp = NOME_INI_AQRQ_NUM_TRANS + "-" + numeroComp + ".dat";
            arqDadosComponente = new File(nomeArqDadosComp);
            this.qtdIteracoes = qtdIteracoes;
            tipoTransacao = tipoTrans;
            //configuracao do lock para acesso ao arquivo de dados de controle dos componentes
            monitor = novoMonitor;
            atualizaDataProcessamentoComponentes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        numeroComponente = numeroComp;

        //usado para enviar as transacoes
        transmissor = new GerenciadorTransmissaoTransacao();
    }

    /**
     * Same as the other constructor, and also replaces the static collTransacoes with the
     * collection given, which main passes as the one it just loaded.
     */
    public ProcTransStresser(
        String numeroComp,
        String dirBase,
        int qtdIteracoes,
        int tipoTrans,
        Object novoMonitor, 
        Collection collTransacoes) {
        try {
            nomeArqDadosComp = NOME_INI_AQRQ_NUM_TRANS + "-" + numeroComp + ".dat";
            arqDadosComponente = new File(nomeArqDadosComp);
            this.qtdIteracoes = qtdIteracoes;
            tipoTransacao = tipoTrans;
            //configuracao do lock para acesso ao arquivo de dados de controle dos componentes
            monitor = novoMonitor;
            atualizaDataProcessamentoComponentes();
            ProcTransStresser.collTransacoes = collTransacoes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        numeroComponente = numeroComp;

        //usado para enviar as transacoes
        transmissor = new GerenciadorTransmissaoTransacao();
    }

    /**
     * Fetches one batch for paged mode, reusing the static bancoTrans and cadtrans. Inside a store
     * transaction it calls buscaPaginadaFiltro with the type, the store code, three null filters,
     * 100 and the page number, then joins the non-null results of getPagina(2) and getPagina(3)
     * and commits. ExcecaoCADObjetoInexistente is rolled back and rethrown; other exceptions are
     * rolled back and whatever was gathered is returned.
     */
    public Collection buscaTransacoes(int tipo, int pagina) throws ExcecaoCADObjetoInexistente {
        System.out.println("buscaTransacoes("+tipo+","+pagina+")");
        Collection transacoesBuscadas = new ArrayList();
        try {
            Collection colTemp = null;

            bancoTrans.beginTransaction(6);
            EstruturaPagina estPagina = cadtrans.buscaPaginadaFiltro(tipo, codLoja, null, null, null, 100, pagina);

            // A null sub-page adds nothing, so the list holds only the sub-pages that exist.
            colTemp = estPagina.getPagina(2);
            if (colTemp != null) {
              transacoesBuscadas.addAll(colTemp);
            }
            System.out.println("buscaTransacoes("+tipo+","+pagina+")::transacoesBuscadas: "+transacoesBuscadas);
            colTemp = estPagina.getPagina(3);
            if (colTemp != null) {
              transacoesBuscadas.addAll(colTemp);
            }
            System.out.println("buscaTransacoes("+tipo+","+pagina+")::transacoesBuscadas: "+transacoesBuscadas);
            bancoTrans.commitTransaction();
        } catch (ExcecaoCADObjetoInexistente objetoInexistente) {
            try {
                bancoTrans.rollbackTransaction();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Rethrown so that startUpload stops its paging loop.
            throw objetoInexistente;
        } catch (Exception e) {
            // The caller receives the partial or empty list and continues with the next page.
            e.printStackTrace();
            try {
                bancoTrans.rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Overwrites the shared qtdtrans with this batch size, which atualizaLog later reads.
        qtdtrans = transacoesBuscadas.size();
        System.out.println("buscaTransacoes("+tipo+","+pagina+")::qtdtrans: "+qtdtrans);
        return transacoesBuscadas;
    }
    

}
