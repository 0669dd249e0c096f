/*
 * Drains a persistent queue of online export messages and delivers each one in one of two ways.
 * Data from stores listed as migrated goes out as an upload message to a configured host and port.
 * Everything else is turned into lines in a memory buffer and exchanged line by line over an
 * ISO8583 socket. run calls enviaDados, which holds the Synchronizer lock named SAP_INTEGRATION
 * and loops forever: send the current message, pop it on success, fetch the next, and wait on the
 * queue when it is empty or after too many failures. Sequence numbers come from
 * ControladorNumeracaoBCSAP, and socket replies are classified by a digit whose per-code retry
 * limits decide when a message is logged to a bypass file and dropped. Only the public
 * three-argument constructor sets the queue and buffers that enviaDados needs.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.components.sdi.mensagens.MensagemUploadSAP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaidaBitmap;
import com.fensaro.components.sdi.util.FilaPersistenteExpDadosOnLine;
import com.fensaro.info.constantes.ConfiguracaoExportacaoDados;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MigracaoLojasUploadBCSAP;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBufferMemoria;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosSocket;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoDadosIncompletos;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.interfacesEntradaSaida.InterfaceEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorBufferMemoria;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorSocketISO8583;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.DadosTransacaoDeCancelamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoEmissaoCupom;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.info.transacoes.venda.DadosTransCancPend;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.monitor.call.CallMonitor;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.sdi.ExcecaoCampoArquivoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.sync.MultipleLockException;
import com.fensaro.sync.ResourceId;
import com.fensaro.sync.Synchronizer;
import com.fensaro.sync.SynchronizerNotAvailableException;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ThreadEnvioMensagens implements Runnable {
    
    private LogSDI log;
    
    /**
     * Persistent queue that enviaDados reads from, removes from through pop, waits on, and moves
     * items out of after repeated read errors. Only the public constructor sets it.
     */
    private  FilaPersistenteExpDadosOnLine fila;
    
    private ConcentradorCadastrosP2K conc;

    /**
     * Builds text lines for sale, payment and cancellation messages of stores that are not
     * migrated. enviaDados writes those lines into the output buffer.
     */
    private  MapeadorTransacoesBCP mapTransacoes = new MapeadorTransacoesBCP();
   
    /**
     * Builds bitmap output for every other kind of message. Its getLog is also the log that every
     * exception handler in enviaDados writes to, so it must be set before run is called.
     */
    private GeracaoPortaSaidaBitmap geraSaida;
    
    /**
     * Socket side of the exchange. Processor 2 is the ISO8583 channel that receives the message
     * header and the buffered lines, and returns one reply per line.
     */
    private AtributosSocket atrib;
    
    /**
     * Pair of memory buffers: 1 is input and 2 is output. Processor 2 collects the lines of one
     * message before they are sent, and is cleared at the start of every attempt.
     */
    private AtributosBufferMemoria buffer;
    
    /**
     * Reply type 0 means the line was accepted, and the loop moves on to the next buffered line.
     */
    private static final int RESPOSTA_OK = 0;

    /**
     * Reply codes 1 to 5 are looked up in erros, so tratamentoErros[0..4] are their retry limits.
     * With the current table, codes 2 and 3 are bypassed after 5 failures, while codes 1, 4 and 5
     * are never bypassed.
     */
    private static final int RESPOSTA_ERRO_CONEXAO_BD = 1;

    private static final int RESPOSTA_ERRO_INSERCAO_BD = 2;

    private static final int RESPOSTA_ERRO_BITMAP = 3;

    private static final int RESPOSTA_ERRO_IO_BUFFER_DADOS = 4;

    private static final int RESPOSTA_ERRO_GENERICO = 5;

    /**
     * inicializaSequenciais reads this file from DIRETORIO_ULTIMO_SEQUENCIAL. Each line has the
     * form component=sequence.
     */
    private static final String ARQUIVO_ULTIMO_SEQUENCIAL = "ultimaTransacaoEnviadaSAP.csi";
    
    private static final String DIRETORIO_ULTIMO_SEQUENCIAL = "integracaoSAP";
    
    /**
     * Cache of layouts fetched by buscaLayout. The key is the full layout string the message
     * carried, including any part after ';'.
     */
    private Hashtable layouts = new Hashtable();
    
    /**
     * Number of failed attempts after which enviaDados stops retrying and waits on the queue. It
     * is public and static, so every instance shares it.
     */
    public static int qtdMaximaTentativas = 5;
    
    public static int waitingTime = 120000;
    
    private static final String NOME_ARQ_SEQUENCIAL = "sequencialIntegracaoSAP.csi";
    
    /**
     * Filled at construction from the last-sequence file. It maps a component id to its sequence,
     * both stored as trimmed strings.
     */
    private Hashtable sequenciaisPorComponente = new Hashtable();
    
    /**
     * Counts the instances built through the public constructor. The value is only printed for
     * debugging.
     */
    static int qtdInstThread;
    
    /**
     * Constructor used by main. It loads the sequence file and the upload endpoint, but leaves
     * fila, atrib, buffer and geraSaida null, so enviaDados cannot run on an instance built this
     * way.
     */
    private ThreadEnvioMensagens(){
        ipServicoUpload = "127.0.0.1";
        portaServicoUpload = "4010";
        inicializaSequenciais();
        // The monitor is static, so only the first constructor call, of any form, creates it and
        // loads its service.
        if(call == null) {
            call = new CallMonitor("ThreadEnvioMensagem");
            call.loadService(2001);
        }
        
        // If either configuration key is missing or fails, the defaults assigned just above are
        // kept.
        try {
             setIpServicoUpload(ConfiguracaoExportacaoDados.getDescricao( IP_SERVICO_UPLOAD));
        } catch(ExcecaoObjetoInexistente eoe) {
            
        } catch(ErroP2k ep2k){
            
        }
        
        try {
             setPortaServicoUpload(ConfiguracaoExportacaoDados.getDescricao( PORTA_SERVICO_UPLOAD));
        } catch(ExcecaoObjetoInexistente eoe) {
            
        } catch(ErroP2k ep2k){
            
        }
    }
    
    /**
     * Returns the next queued object, or null when the queue raises ExcecaoObjetoInexistente. Any
     * other ExcecaoLocal is passed on to enviaDados, which counts it as an IO error.
     */
    private Object buscaMensagem() throws ExcecaoLocal{
        Object retorno = null;
        try{
            CSIDebug.println("ThreadEnvioMensagem : buscaMensagem : fila = " + getFila());
            // enviaDados calls pop only after a success or a bypass. After a failure it calls this
            // method again, so the same head item is offered again.
            retorno = this.getFila().read();
        }catch(ExcecaoObjetoInexistente ex){
            CSIDebug.println("\n\n\n ThreadEnvioMensagem : buscaMensagem : ObjetoInexistente na FILA \n\n\n");
        }catch(ExcecaoLocal e){
            CSIDebug.println("ThreadEnvioMensagem : buscaMensagem : excecao local" + e + " vou lancar...");
            throw e;
        }
        CSIDebug.println("ThreadEnvioMensagem : buscaMensagem : vou retorna " + retorno);
        return retorno;
    }
    
    /**
     * Draws the next sequence string, stores its integer value in seqMensagem and returns the raw
     * string. For example, "007" stores 7 and returns "007". A value that does not parse stores 0.
     * Each send attempt draws a new number, retries included.
     */
    private String buscaSeqMensagem(){
        String seqMsg = ControladorNumeracaoBCSAP.buscaProxSequencial();
        int seq = 0;
        try{
            seq = Integer.parseInt(seqMsg);
        }catch(NumberFormatException nfe){
            
        }
        setSeqMensagem(seq);
        return seqMsg;
    }
    
    /**
     * Runs for the life of the thread and returns only by throwing. Each pass sends the current
     * message, if there is one, then fetches the next and decides whether to wait. Failures are
     * logged and counted rather than rethrown, so the loop keeps going.
     */
    private void enviaDados() throws ExcecaoNaoLocal{
        // A single named resource is locked for the whole loop. The finally block releases it on
        // every exit, including when getLock itself fails.
        ResourceId recursoSAP = Synchronizer.getResourceId("SAP_INTEGRATION");
        try{
            Synchronizer.getLock(recursoSAP);
            // qtdTentativas counts failed attempts since the last success or wait. qtdErrosIO
            // counts consecutive errors while reading from the queue.
            int qtdTentativas = 0;
            int qtdErrosIO = 0;
            CSIDebug.println("ThreadEnvioMensagens::enviaDados - INICIO");
            // Starts as null, so the first pass skips sending and goes straight to fetching from
            // the queue.
            MensagemExportacaoOnline mensagem = null;
            // Maps a reply code, as a string, to an Integer count of how often that code has been
            // seen. It is cleared on success. On a bypass, only that code's entry is removed, so
            // counts for other codes carry over to the next message.
            Hashtable logErros = new Hashtable();
            LogSDI log = null;
            String identDadoEnviado = null;
            String sequencial = null;
            String callName = null;
            boolean isMonitoring = false;
            // The migrated-store list is read once, before the loop, so changes to LOJASMIGRADAS
            // are not seen while this loop runs.
            ArrayList lojasMigradas = buscarLojasMigradas();
            while (true) {
                try {
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - Vai enviar a mensagem");
                    // mensagem is null on the first pass and whenever the queue had nothing to
                    // offer; in those cases nothing is sent.
                    if (mensagem != null) {
                        // The socket header is a fixed prefix followed by the freshly drawn
                        // sequence, so every attempt goes out with its own number.
                        sequencial = buscaSeqMensagem();
                        ((ProcessadorSocketISO8583) this.getAtrib().getProcessador(2))
                                .setHeaderMsg("00010000000000" + sequencial);
                        // Identifies the message in every log entry for this attempt. It gives
                        // date, PDV, NSU and store for transactions, and only the class name for
                        // other data.
                        if (mensagem.getDado() instanceof DadosTransacao) {
                            identDadoEnviado = "DATA = "
                                    + ((DadosTransacao) mensagem.getDado())
                                            .getData().getValor().dataToString()
                                    + "; " + "COMPONENTE = "
                                    + ((DadosTransacao) mensagem.getDado())
                                            .getNumeroPDV().getValor() + "; "
                                    + "NSU = "
                                    + ((DadosTransacao) mensagem.getDado())
                                            .getNumeroTransacao() + "; "
                                    + "LOJA = "
                                    + ((DadosTransacao) mensagem.getDado())
                                            .getCodigoLoja().getValor();
                        } else {
                            identDadoEnviado = "Tipo do dado enviado = "
                                    + mensagem.getDado().getClass().getName();
                        }
                        // saida stays non-null only on paths that fill the buffer. The upload
                        // paths set it to null, which makes the socket exchange below be skipped.
                        ProcessadorBufferMemoria saida = null;
                        try {
                            saida = (ProcessadorBufferMemoria) this.getBuffer()
                                    .getProcessador(2);
                            // Clearing the buffer keeps lines left from a failed previous attempt
                            // from being sent again.
                            saida.clear();
                            String idComponente = null;
                            boolean lojaComBC = false;
                            // Sales with order and payments: the transaction number inside the
                            // queued data is overwritten with the new sequence. A retry overwrites
                            // it again with its own sequence.
                            if (mensagem.getDado() instanceof DadosTransVendaComPedido
                                    || mensagem.getDado() instanceof DadosTransacaoPagamento) {
                                CSIDebug.println("ThreadEnvioMensagens::enviaDados - Peguei uma transacao de venda.");
                                CSIDebug.println("ThreadEnvioMensagens::enviaDados - Sequencial = "
                                        + sequencial);
                                DadoInt novoSeqTransacao = new DadoInt();
                                novoSeqTransacao.setValor(Integer
                                        .parseInt(sequencial));
                                DadosTransacao dadoTrans = (DadosTransacao) mensagem
                                        .getDado();
                                dadoTrans
                                        .setNumeroTransacao(novoSeqTransacao);

                                // Only data whose status is present and is not "cancelada" (case
                                // ignored) produces output. Otherwise nothing is generated, and
                                // idComponente stays null, so no per-component sequence is saved
                                // after this message.
                                if (((DadosTransacao) mensagem.getDado())
                                        .getStatus() != null
                                        && ((DadosTransacao) mensagem.getDado())
                                                .getStatus().getValor() != null
                                        && !((DadosTransacao) mensagem
                                                .getDado()).getStatus()
                                                .getValor().equalsIgnoreCase(
                                                        "cancelada")) {
                                    // Membership in the migrated list decides the route: upload
                                    // message for migrated stores, socket lines for the rest.
                                    // contains uses equals, so each list token must match the
                                    // store code exactly.
                                    lojaComBC = lojasMigradas
                                            .contains(((DadosTransacao) mensagem
                                                    .getDado()).getCodigoLoja()
                                                    .getValor());
                                    // Component id is store plus "_" plus PDV; for example, store
                                    // "0101" and PDV 3 give "0101_3". After a successful send,
                                    // this id is stored with the sequence so that later
                                    // cancellations can find it.
                                    idComponente = ((DadosTransacao) mensagem
                                            .getDado()).getCodigoLoja()
                                            .getValor();
                                    idComponente = idComponente
                                            + "_"
                                            + ((DadosTransacao) mensagem
                                                    .getDado()).getNumeroPDV()
                                                    .getValor();
                                    // Not migrated: the mapper's lines go into the buffer and are
                                    // sent over the socket below.
                                    if (!lojaComBC) {
                                        String[] linhas = this
                                                .getMapTransacoes()
                                                .geraMensagens(
                                                        (DadosTransacao) mensagem
                                                                .getDado(),
                                                        sequencial);
                                        for (int i = 0; i < linhas.length; i++) {
                                            saida.writeLine(linhas[i]);
                                        }
                                    } else {
                                        try {
                                            // Migrated: the socket exchange is skipped. An upload
                                            // failure is rethrown as ExcecaoErroEscrita, so it
                                            // counts as a failed attempt and the message stays
                                            // queued.
                                            saida = null;
                                            CSIDebug.println("ThreadEnvioMensagens::enviaDados - Vou inserir na fila do BC SAP ("+getIpServicoUpload()+":"+ getPortaServicoUpload()+")");
                                            // The upload carries the original data, its own
                                            // transaction type value, and the message's layout and
                                            // operation.
                                            MensagemUploadSAP msg = new MensagemUploadSAP(
                                                    mensagem.getDado(),
                                                    dadoTrans
                                                            .getTipoTransacao()
                                                            .getValor(),
                                                    mensagem.getLayout(),
                                                    mensagem.getOperacao());
                                            // Sent at once to the configured upload host and port,
                                            // without going through the socket processor.
                                            ControladorDeMensagens
                                                    .getInstanciaControladorDeMensagens()
                                                    .enviaMensagemImediata(
                                                            msg,
                                                            new Servico(
                                                                    new Host(
                                                                            getIpServicoUpload()),
                                                                            getPortaServicoUpload()));
                                        } catch (ExcecaoLocal e) {
                                            CSIDebug.println("ThreadEnvioMensagens::enviaDados - " + e);
                                            e.printStackTrace();
                                            throw new ExcecaoErroEscrita(e
                                                    .getCodigoMensagem(), e);
                                        }
                                    }
                                }
                            } else {
                                // Three kinds of cancellation are handled here: with receipt,
                                // netLock, and pre-paid. The last two are plain cancellations that
                                // are first converted into the with-receipt form.
                                if (mensagem.getDado() instanceof DadosTransCancComReceb
                                        || (mensagem.getDado() instanceof DadosTransacaoDeCancelamento && isNetLock((DadosTransacaoDeCancelamento) mensagem
                                                .getDado()))
                                        || (mensagem.getDado() instanceof DadosTransacaoDeCancelamento && isPrePago((DadosTransacaoDeCancelamento) mensagem
                                                .getDado()))) {
                                    DadosTransCancComReceb canc = null;
                                    // If a cancellation is both pre-paid and netLock, the pre-paid
                                    // conversion wins because it is checked first.
                                    if (mensagem.getDado() instanceof DadosTransCancComReceb) {
                                        CSIDebug.println("ThreadEnvioMensagens::enviaDados - transacao de cancelamento com recebimento");
                                        canc = (DadosTransCancComReceb) mensagem
                                                .getDado();
                                    } else if (isPrePago((DadosTransacaoDeCancelamento) mensagem
                                            .getDado())) {
                                        CSIDebug.println("ThreadEnvioMensagens::enviaDados - transacao de cancelamento de pre-pago");
                                        // Pre-paid conversion sets coupon numbers and NSU to zero.
                                        // The NSU is overwritten below with the cancelled
                                        // sequence.
                                        canc = converte((DadosTransacaoDeCancelamento) mensagem
                                                .getDado());
                                        CSIDebug.println("ThreadEnvioMensagens::enviaDados - converteu os dados");
                                    } else if (isNetLock((DadosTransacaoDeCancelamento) mensagem
                                            .getDado())) {
                                        CSIDebug.println("ThreadEnvioMensagens::enviaDados - transacao de cancelamento de netLock");
                                        // NetLock conversion takes both coupon numbers from the
                                        // exception report and uses the current sequence as the
                                        // NSU, which is also overwritten below.
                                        canc = converteNetLock((DadosTransacaoDeCancelamento) mensagem
                                                .getDado(), sequencial);
                                        CSIDebug.println("ThreadEnvioMensagens::enviaDados - converteu os dados netLock");
                                    }
                                    // The status test looks at the queued data, not at the
                                    // converted canc, whose status is always "processada".
                                    if (((DadosTransacao) mensagem.getDado())
                                            .getStatus() != null
                                            && ((DadosTransacao) mensagem
                                                    .getDado()).getStatus()
                                                    .getValor() != null
                                            && !((DadosTransacao) mensagem
                                                    .getDado()).getStatus()
                                                    .getValor()
                                                    .equalsIgnoreCase(
                                                            "cancelada")) {
                                        idComponente = ((DadosTransacao) mensagem
                                                .getDado()).getCodigoLoja()
                                                .getValor();
                                        idComponente = idComponente
                                                + "_"
                                                + ((DadosTransacao) mensagem
                                                        .getDado())
                                                        .getNumeroPDV()
                                                        .getValor();
                                        // The cancelled sequence is the last one stored for this
                                        // store and PDV by atualizaSequencial. That happens only
                                        // after a successful sale or payment from the same
                                        // component.
                                        String seqCancelada = null;
                                        seqCancelada = ControladorNumeracaoBCSAP.buscaUltimoSequencialComponente(idComponente);
                                        
                                        // The converted cancellation takes the new sequence as its
                                        // own number, and the cancelled sequence as the NSU of its
                                        // coupon emission.
                                        DadoInt numCupom = new DadoInt();
                                        numCupom
                                                .setValor(Integer
                                                        .parseInt(sequencial));
                                        ((DadosTransacao)canc).setNumeroTransacao(numCupom);

                                        DadoString numCancelada = new DadoString();
                                        numCancelada.setValor(seqCancelada);
                                        ((DadoEventoTransacao)((DadosTransCancPend) canc)
                                                .getEmissaoCupom())
                                                .setNsu(numCancelada);
                                        // Same routing rule as for sales: migrated stores upload,
                                        // the rest go through the socket.
                                        lojaComBC = lojasMigradas
                                                .contains(((DadosTransacao) mensagem
                                                        .getDado()).getCodigoLoja()
                                                        .getValor());
                                        if (!lojaComBC) {
                                            // Not migrated: the mapper receives the original
                                            // queued data, not canc, together with the new and
                                            // cancelled sequences.
                                            String[] linhas = this
                                                    .getMapTransacoes()
                                                    .geraMensagens(
                                                            (DadosTransacao) mensagem
                                                                    .getDado(),
                                                            sequencial,
                                                            seqCancelada);
                                            for (int i = 0; i < linhas.length; i++) {
                                                saida.writeLine(linhas[i]);
                                            }
                                        } else {
                                            try {
                                                saida = null;
                                                // Migrated: the upload carries the converted canc
                                                // with the fixed type value 117, instead of the
                                                // data's own type.
                                                MensagemUploadSAP msg = new MensagemUploadSAP(
                                                        canc,
                                                        117,
                                                        mensagem.getLayout(),
                                                        mensagem.getOperacao());
                                                ControladorDeMensagens
                                                        .getInstanciaControladorDeMensagens()
                                                        .enviaMensagemImediata(
                                                                msg,
                                                                new Servico(
                                                                        new Host(
                                                                                getIpServicoUpload()),
                                                                                getPortaServicoUpload()));
                                            } catch (ExcecaoLocal e) {
                                                e.printStackTrace();
                                                throw new ExcecaoErroEscrita(e
                                                        .getCodigoMensagem(), e);
                                            }
                                        }
                                    }
                                } else {
                                    // Only transaction data can match a migrated store. Other data
                                    // always goes through bitmap output.
                                    if (mensagem.getDado() instanceof DadosTransacao) {
                                        lojaComBC = lojasMigradas
                                                .contains(((DadosTransacao) mensagem
                                                        .getDado()).getCodigoLoja()
                                                        .getValor());
                                    }
                                    if (lojaComBC) {
                                        try {
                                            saida = null;
                                            // For this path the upload type is 0.
                                            MensagemUploadSAP msg = new MensagemUploadSAP(
                                                    mensagem.getDado(),
                                                    0,
                                                    mensagem.getLayout(),
                                                    mensagem.getOperacao());
                                            ControladorDeMensagens
                                                    .getInstanciaControladorDeMensagens()
                                                    .enviaMensagemImediata(
                                                            msg,
                                                            new Servico(
                                                                    new Host(
                                                                            getIpServicoUpload()),
                                                                            getPortaServicoUpload()));
                                        } catch (ExcecaoLocal e) {
                                            e.printStackTrace();
                                            throw new ExcecaoErroEscrita(e
                                                    .getCodigoMensagem(), e);
                                        }
                                    } else {

                                        try {
                                            // buscaLayout caches by the full layout string. A
                                            // layout that does not exist is logged without
                                            // counting a failure; the flow then goes on to the
                                            // socket exchange and to pop.
                                            LayoutSDI layoutSDIMensagem = this
                                                    .buscaLayout(mensagem
                                                            .getLayout());
                                            // The generator receives this.getBuffer(), whose
                                            // processor 2 is saida, together with the data and its
                                            // operation, each as a one-element array.
                                            this.getGeraSaida()
                                                    .geraPortaSaida(
                                                            layoutSDIMensagem,
                                                            this.getBuffer(),
                                                            new Object[] { mensagem
                                                                    .getDado() },
                                                            new int[] { mensagem
                                                                    .getOperacao() });
                                        } catch (ExcecaoObjetoInexistente e) {
                                            log = this.getGeraSaida().getLog();
                                            if (log != null) {
                                                log
                                                        .inclui(
                                                                e,
                                                                identDadoEnviado);
                                            }
                                        }
                                    }
                                }
                            }
                            // Processor 2 of the socket attributes, the same channel whose header
                            // was set for this attempt.
                            InterfaceEntradaSaida saidaSocket = this.getAtrib()
                                    .getProcessador(2);
                            // A null saida means the message was already uploaded, so there is
                            // nothing to exchange.
                            if (saida != null) {
                                // Sends one buffered line, then reads one reply, and repeats. The
                                // loop ends when reading the buffer throws ExcecaoErroLeitura, or
                                // when a reply signals an error.
                                while (true) {
                                    String linha = null;
                                    try {
                                        // When readLine returns null, nothing is written, but a
                                        // reply is still read for this round.
                                        linha = saida.readLine();
                                        if (linha != null) {
                                        	try {
                                        		saidaSocket.writeLine(linha);
                                        	} catch (ExcecaoErroEscrita eEE) {
                                        		// A write failure is recorded in the reply log with
                                        		// this attempt's sequence and the error text, then
                                        		// rethrown so the attempt counts as failed.
                                        		String mensagemErro = Mensagens
        										.getDescricao(eEE.getCodigo());
        								gravaRespostaSocket("NSU da transacao: "
        										+ sequencial
        										+ ". Mensagem de erro: "
        										+ mensagemErro);
                                        		throw eEE;
                                        	}

                                        }
                                    } catch (ExcecaoErroLeitura e) {
                                        // The buffer is exhausted: it is cleared and the loop is
                                        // left, which leads to pop and success handling.
                                        saida.clear();
                                        break;
                                    }
                                    String respostaSocket = null;
                                    try {
                                        // When no reply can be read, the loop moves on to the next
                                        // buffered line without classifying anything.
                                        respostaSocket = saidaSocket.readLine();
                                    } catch (ExcecaoErroLeitura eEL) {
                                        continue;
                                    }

                                    // Every reply read is appended to the daily reply log before
                                    // it is classified.
                                    gravaRespostaSocket(respostaSocket);
                                    // Replies that are too short or not numeric at the type
                                    // position give -1, which falls to the default branch.
                                    int tipoResposta = obtemTipoRespostaSocket(respostaSocket);
                                    // A limit of 0, from buscaQtdTentativas, means the message is
                                    // never bypassed. Each failure throws and the message stays at
                                    // the head of the queue.
                                    int qtdMaxErro = 0;
                                    switch (tipoResposta) {
                                    case RESPOSTA_OK:
                                        break;
                                    // Code 1 has limit 0 in the current table, so every occurrence
                                    // just throws SDIPIE32.
                                    case RESPOSTA_ERRO_CONEXAO_BD:
                                        qtdMaxErro = buscaQtdTentativas(tipoResposta);
                                        if (qtdMaxErro != 0) {
                                            int qtdErrosTemp = 1;
                                            if (logErros
                                                    .containsKey(tipoResposta
                                                            + "")) {
                                                qtdErrosTemp = ((Integer) logErros
                                                        .get(tipoResposta + ""))
                                                        .intValue();
                                                qtdErrosTemp++;
                                            }
                                            // The count is compared for equality with the limit.
                                            // With limit 5, failures one to four store counts 1 to
                                            // 4, and the fifth writes the bypass log and pops the
                                            // message.
                                            if (qtdErrosTemp == qtdMaxErro) {
                                                logarTransacaoComProblemas(
                                                        tipoResposta + "",
                                                        identDadoEnviado, saida);
                                                logErros.remove(tipoResposta
                                                        + "");
                                                // The failing message is removed here. The throw
                                                // that follows still counts this attempt, so the
                                                // loop fetches the next queued item.
                                                this.pop();
                                            } else {
                                                logErros.put(tipoResposta + "",
                                                        new Integer(
                                                                qtdErrosTemp));
                                            }
                                        }
                                        // Thrown even after a bypass, so the handler below logs
                                        // the error and increments qtdTentativas.
                                        throw new ExcecaoErroEscrita(
                                                "SDIPIE32");
                                    // Code 2 has limit 5 and throws SDIPIE34. Because
                                    // qtdMaximaTentativas is also 5, the fifth failure both
                                    // bypasses the message and sends the loop to wait.
                                    case RESPOSTA_ERRO_INSERCAO_BD:
                                        qtdMaxErro = buscaQtdTentativas(tipoResposta);
                                        if (qtdMaxErro != 0) {
                                            int qtdErrosTemp = 1;
                                            if (logErros
                                                    .containsKey(tipoResposta
                                                            + "")) {
                                                qtdErrosTemp = ((Integer) logErros
                                                        .get(tipoResposta + ""))
                                                        .intValue();
                                                qtdErrosTemp++;
                                            }
                                            if (qtdErrosTemp == qtdMaxErro) {
                                                logarTransacaoComProblemas(
                                                        tipoResposta + "",
                                                        identDadoEnviado, saida);
                                                logErros.remove(tipoResposta
                                                        + "");
                                                this.pop();
                                            } else {
                                                logErros.put(tipoResposta + "",
                                                        new Integer(
                                                                qtdErrosTemp));
                                            }
                                        }
                                        throw new ExcecaoErroEscrita(
                                                "SDIPIE34");
                                    // Code 3 has limit 5 and follows the same counting, throwing
                                    // SDIPIE31.
                                    case RESPOSTA_ERRO_BITMAP:
                                        qtdMaxErro = buscaQtdTentativas(tipoResposta);
                                        if (qtdMaxErro != 0) {
                                            int qtdErrosTemp = 1;
                                            if (logErros
                                                    .containsKey(tipoResposta
                                                            + "")) {
                                                qtdErrosTemp = ((Integer) logErros
                                                        .get(tipoResposta + ""))
                                                        .intValue();
                                                qtdErrosTemp++;
                                            }
                                            if (qtdErrosTemp == qtdMaxErro) {
                                                logarTransacaoComProblemas(
                                                        tipoResposta + "",
                                                        identDadoEnviado, saida);
                                                logErros.remove(tipoResposta
                                                        + "");
                                                this.pop();
                                            } else {
                                                logErros.put(tipoResposta + "",
                                                        new Integer(
                                                                qtdErrosTemp));
                                            }
                                        }
                                        throw new ExcecaoErroEscrita(
                                                "SDIPIE31");
                                    // Code 4 has limit 0 in the current table, so it throws
                                    // SDIPIE35 every time without a bypass.
                                    case RESPOSTA_ERRO_IO_BUFFER_DADOS:
                                        qtdMaxErro = buscaQtdTentativas(tipoResposta);
                                        if (qtdMaxErro != 0) {
                                            int qtdErrosTemp = 1;
                                            if (logErros
                                                    .containsKey(tipoResposta
                                                            + "")) {
                                                qtdErrosTemp = ((Integer) logErros
                                                        .get(tipoResposta + ""))
                                                        .intValue();
                                                qtdErrosTemp++;
                                            }
                                            if (qtdErrosTemp == qtdMaxErro) {
                                                logarTransacaoComProblemas(
                                                        tipoResposta + "",
                                                        identDadoEnviado, saida);
                                                logErros.remove(tipoResposta
                                                        + "");
                                                this.pop();
                                            } else {
                                                logErros.put(tipoResposta + "",
                                                        new Integer(
                                                                qtdErrosTemp));
                                            }
                                        }
                                        throw new ExcecaoErroEscrita(
                                                "SDIPIE35");
                                    // Code 5 has limit 0 in the current table, so it always throws
                                    // SDIPIE33.
                                    case RESPOSTA_ERRO_GENERICO:
                                        qtdMaxErro = buscaQtdTentativas(tipoResposta);
                                        if (qtdMaxErro != 0) {
                                            int qtdErrosTemp = 1;
                                            if (logErros
                                                    .containsKey(tipoResposta
                                                            + "")) {
                                                qtdErrosTemp = ((Integer) logErros
                                                        .get(tipoResposta + ""))
                                                        .intValue();
                                                qtdErrosTemp++;
                                            }
                                            if (qtdErrosTemp == qtdMaxErro) {
                                                logarTransacaoComProblemas(
                                                        tipoResposta + "",
                                                        identDadoEnviado, saida);
                                                logErros.remove(tipoResposta
                                                        + "");
                                                this.pop();
                                            } else {
                                                logErros.put(tipoResposta + "",
                                                        new Integer(
                                                                qtdErrosTemp));
                                            }
                                        }
                                        throw new ExcecaoErroEscrita(
                                                "SDIPIE33");
                                    // Any other code, including -1, is not in erros, so its limit
                                    // is 0 and SDIPIE33 is thrown every time.
                                    default:
                                        qtdMaxErro = buscaQtdTentativas(tipoResposta);
                                        if (qtdMaxErro != 0) {
                                            int qtdErrosTemp = 1;
                                            if (logErros
                                                    .containsKey(tipoResposta
                                                            + "")) {
                                                qtdErrosTemp = ((Integer) logErros
                                                        .get(tipoResposta + ""))
                                                        .intValue();
                                                qtdErrosTemp++;
                                            }
                                            if (qtdErrosTemp == qtdMaxErro) {
                                                logarTransacaoComProblemas(
                                                        tipoResposta + "",
                                                        identDadoEnviado, saida);
                                                logErros.remove(tipoResposta
                                                        + "");
                                                this.pop();
                                            } else {
                                                logErros.put(tipoResposta + "",
                                                        new Integer(
                                                                qtdErrosTemp));
                                            }
                                        }
                                        throw new ExcecaoErroEscrita(
                                                "SDIPIE33");
                                    }
                                }
                            }
                            // Success: the message leaves the queue, the failure counters are
                            // reset and the sequence drawn for it is persisted.
                            this.pop();
                            qtdTentativas = 0;
                            logErros.clear();
                            // Runs only after the message has been popped, so a failed attempt
                            // never records its sequence as sent.
                            persisteSeqMensagem();
                            // Only sales and payments that actually produced output record their
                            // sequence against the component. The stored value is the parsed
                            // integer, so "007" is saved as "7".
                            if ((mensagem.getDado() instanceof DadosTransacaoPagamento||
                                    mensagem.getDado() instanceof DadosTransVendaComPedido) && idComponente != null) {
                                atualizaSequencial(idComponente, getSeqMensagem()+"");
                            }
                        } catch (ExcecaoDadosIncompletos edi) {
                            // Incomplete data is only printed. pop is not reached and no attempt
                            // is counted, so the same message is read again on the next pass.
                            edi.printStackTrace();
                        }
                    }
                } catch (ExcecaoErroEscrita eEE) {
                    // Each handler below logs the exception with the message identity and counts
                    // one failed attempt. The message stays at the head of the queue unless a
                    // bypass already popped it.
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - ExcecaoErroEscrita");
                    log = this.getGeraSaida().getLog();
                    if (log != null) {
                        log.inclui(eEE, identDadoEnviado);
                    }
                    qtdTentativas++;
                } catch (ExcecaoFaltaCampoTipificacao eFCT) {
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - ExcecaoFaltaCampoTipificacao");
                    log = this.getGeraSaida().getLog();
                    if (log != null) {
                        log.inclui(eFCT, identDadoEnviado);
                    }
                    qtdTentativas++;
                }catch(ExcecaoParametroInvalido epi){
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - ExcecaoParametroInvalido");
                    log = this.getGeraSaida().getLog();
                    if(log != null){
                        log.inclui(epi,identDadoEnviado);
                    }
                    qtdTentativas++;
                }catch(ExcecaoCADFatal ecf){
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - ExcecaoCADFatal");
                    log = this.getGeraSaida().getLog();
                    if(log != null){
                        log.inclui(ecf,identDadoEnviado);
                    }
                    qtdTentativas++;
                }catch(ExcecaoErroCAD eErrC){
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - ExcecaoErroCAD");
                    eErrC.printStackTrace();
                    log = this.getGeraSaida().getLog();
                    if(log != null){
                        log.inclui(eErrC,identDadoEnviado);
                    }
                    qtdTentativas++;
                }catch (ExcecaoCampoArquivoInvalido eCaA){
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - ExcecaoCampoArquivoInvalido");
                    log = this.getGeraSaida().getLog();
                    if(log != null){
                        log.inclui(eCaA,identDadoEnviado);
                    }
                    qtdTentativas++;
                }catch (ExcecaoCADOpcaoInvalida eOI){
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - ExcecaoCADOpcaoInvalida");
                    log = this.getGeraSaida().getLog();
                    if(log != null){
                        log.inclui(eOI,identDadoEnviado);
                    }
                    qtdTentativas++;
                }catch (ExcecaoCADNaoHaTransacaoEmAndamento eNA){
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - ExcecaoCADNaoHaTransacaoEmAndamento");
                    log = this.getGeraSaida().getLog();
                    if(log != null){
                        log.inclui(eNA,identDadoEnviado);
                    }
                    qtdTentativas++;
                }catch (ExcecaoCADTransacaoEmAndamento eTA){
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - ExcecaoCADTransacaoEmAndamento");
                    log = this.getGeraSaida().getLog();
                    if(log != null){
                        log.inclui(eTA,identDadoEnviado);
                    }
                    qtdTentativas++;
                }catch (ExcecaoCADSemPermissaoDeEscrita eP){
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - ExcecaoCADSemPermissaoDeEscrita");
                    log = this.getGeraSaida().getLog();
                    if(log != null){
                        log.inclui(eP,identDadoEnviado);
                    }
                    qtdTentativas++;
                }catch(SDIIOException ioException){
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - SDIIOException");
                    log = this.getGeraSaida().getLog();
                    if(log != null){
                        log.inclui(ioException,identDadoEnviado);
                    }
                    qtdTentativas++;
                }
                // The fetch runs after every pass: after a success, a failure, or an empty first
                // pass.
                try {
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - Vai buscar a proxima mensagem");
                    mensagem = null;
                    // Monitoring of the previous message ends before the next one is read.
                    if(isMonitoring) {
                        call.exitCall(callName);
                        isMonitoring = false;
                     }
                    // The cast assumes the queue only holds MensagemExportacaoOnline objects.
                    mensagem = (MensagemExportacaoOnline) buscaMensagem();
                    if(!isMonitoring && mensagem != null) {
                        // The monitor call name includes the store code of the fetched message. It
                        // stays open until the next fetch or until the loop waits.
                        callName = "ThreadEnvioMensagem:enviaDados()-LOJA: "+((DadosTransacao)mensagem.getDado()).getCodigoLoja();
                        call.enterCall(callName); 
                        isMonitoring = true;
                    }
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - proxima mensagem RETORNADA DA FILA "+ mensagem);
                } catch (ExcecaoObjetoInexistente eOI) {
                    log = this.getGeraSaida().getLog();
                    if (log != null) {
                        log.inclui(eOI,
                                "Erro buscando proxima mensagem a ser enviada");
                    }
                    qtdTentativas++;
                } catch (ExcecaoLocal eL) {
                    // Read errors from the queue are counted separately from send failures.
                    eL.printStackTrace();
                    log = this.getGeraSaida().getLog();
                    if (log != null) {
                        log.inclui(eL, "Erro de IO na transacao serializada");
                    }
                    // After qtdMaximaErrosIO (3) consecutive read errors, the queue moves the item
                    // to the corrupted-transactions directory and the counter restarts. Errors one
                    // and two go straight back to the top of the loop.
                    qtdErrosIO++;
                    qtdTentativas++;
                    if (qtdErrosIO == qtdMaximaErrosIO) {
                        this.getFila().movePara(
                                DIRETORIO_TRANSACOES_CORROMPIDAS);
                        qtdErrosIO = 0;
                    } else {
                        // Skips the wait check. mensagem is null at this point, so the next pass
                        // only fetches again.
                        continue;
                    }
                }
                // Waits when nothing was fetched, or when failures reached qtdMaximaTentativas.
                // Both counters and monitoring are reset first. logErros is kept, so reply counts
                // survive the wait.
                if (mensagem == null || qtdTentativas == qtdMaximaTentativas) {
                    CSIDebug.println("ThreadEnvioMensagens::enviaDados - vou dormir...");
                    log = this.getGeraSaida().getLog();
                    if (log != null) {
                        log.dump();
                    }
                    qtdTentativas = 0;
                    qtdErrosIO = 0;
                    if(isMonitoring) {
                        call.exitCall(callName);
                        isMonitoring = false;
                     }
                    // The loop blocks here in the queue's emWait. Afterwards it continues with
                    // whatever mensagem holds, so a message fetched before the wait is sent next.
                    getFila().emWait();
                }
            }
        } catch (MultipleLockException e1) {
            // Lock failures end enviaDados: they are wrapped as LOCK001 or LOCK002 in an
            // ExcecaoNaoLocal for run to report.
            CSIDebug.println(e1);
            throw new ExcecaoNaoLocal(new ExcecaoLocal("LOCK001", e1));
        } catch (SynchronizerNotAvailableException e1) {
            CSIDebug.println(e1);
            throw new ExcecaoNaoLocal(new ExcecaoLocal("LOCK002", e1));
        } finally {
            // Releases the lock on every exit, including when acquiring it failed.
            Synchronizer.releaseLock(recursoSAP);
        }
    }
    
    public  ConcentradorCadastrosP2K getConc(){
        return conc;
    }
    
    public  GeracaoPortaSaidaBitmap getGeraSaida(){
        return geraSaida;
    }
    
    /**
     * Holds the value stored by the most recent buscaSeqMensagem call.
     */
    private  int getSeqMensagem(){
        return seqMensagem;
    }

    /**
     * Builds an instance through the no-argument constructor, which loads the sequence file and
     * endpoint, and stores sequence "1" for component "teste".
     */
    public static void main(String[] args) {
        ThreadEnvioMensagens nova = new ThreadEnvioMensagens();
        nova.atualizaSequencial("teste", "1");
    }
    
    /**
     * Removes the head item of the queue. Any failure propagates to the enviaDados handlers and
     * counts as a failed attempt.
     */
    private  void pop()
            throws ExcecaoCADOpcaoInvalida, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoErroCAD {
        this.getFila().remove();
    }
    
    /**
     * Wraps enviaDados in a monitor call named after the simple class name. For example,
     * "com.x.ThreadEnvioMensagens" gives "ThreadEnvioMensagens" by cutting after the last '.'.
     */
    public void run(){
        String callName = this.getClass().getName(); 
        int indice = callName.lastIndexOf(".");
        indice++;
        String callNameTotal = callName.substring(indice,callName.length());
        call.enterCall(callNameTotal);
        try{
            // Returns only when enviaDados throws ExcecaoNaoLocal, which is printed before the
            // monitor call is closed.
            this.enviaDados();
        }catch(ExcecaoNaoLocal exnl){
            CSIDebug.println(exnl);
            exnl.printStackTrace();
        }

        call.exitCall(callNameTotal);
    }
    
    public  void setConc(ConcentradorCadastrosP2K newConc){
        conc = newConc;
    }
    
    public  void setGeraSaida(GeracaoPortaSaidaBitmap newGeraSaida){
        geraSaida = newGeraSaida;
    }
    
    private  void setSeqMensagem(int newSeqMensagem){
        seqMensagem = newSeqMensagem;
    }
    
    private  int seqMensagem;

    /**
     * Constructor that takes conc. It sets the socket attributes and generator, but not the queue
     * or buffers, and does not load the last-sequence file.
     */
    private ThreadEnvioMensagens(ConcentradorCadastrosP2K conc,
            AtributosSocket atribES, GeracaoPortaSaidaBitmap geraSaida) {
        ipServicoUpload = "127.0.0.1";
        portaServicoUpload = "4010";

        try {
             setIpServicoUpload(ConfiguracaoExportacaoDados.getDescricao( IP_SERVICO_UPLOAD));
        } catch(ExcecaoObjetoInexistente eoe) {
            
        } catch(ErroP2k ep2k){
            
        }
        
        try {
             setPortaServicoUpload(ConfiguracaoExportacaoDados.getDescricao( PORTA_SERVICO_UPLOAD));
        } catch(ExcecaoObjetoInexistente eoe) {
            
        } catch(ErroP2k ep2k){
            
        }
        // As in the other constructors, the shared monitor is created only once.
        if(call == null) {
            call = new CallMonitor("ThreadEnvioMensagem");
            call.loadService(2001);
        }
        setAtrib(atribES);
        this.setConc(conc);
        this.setGeraSaida(geraSaida);
    }

    public  AtributosSocket getAtrib() {
        return atrib;
    }

    public  void setAtrib(AtributosSocket aAtrib) {
        atrib = aAtrib;
    }

    
    private  FilaPersistenteExpDadosOnLine getFila(){
        return fila;
    }
    
    private  MapeadorTransacoesBCP getMapTransacoes(){
        return mapTransacoes;
    }

    /**
     * The only constructor that sets everything enviaDados reads: queue, socket attributes,
     * generator and memory buffers. It also loads the sequences and optional directories, and
     * reads the upload endpoint.
     */
    public ThreadEnvioMensagens(FilaPersistenteExpDadosOnLine fila,
            AtributosSocket atribES, GeracaoPortaSaidaBitmap geraSaida) throws ExcecaoCADFatal {
        ipServicoUpload = "127.0.0.1";
        portaServicoUpload = "4010";
        if(call == null) {
            call = new CallMonitor("ThreadEnvioMensagem");
            call.loadService(2001);
        }
        // Static counter shared by all instances; it is used only in the debug print below.
        qtdInstThread++;
        CSIDebug.println("ThreadEnvioMensagens : ThreadEnvioMensagens() : qtdInstThread "+qtdInstThread);
        this.setAtrib(atribES);
        this.setFila(fila);
        this.setGeraSaida(geraSaida);
        // Buffer numbers match the processor numbers read in enviaDados: 2 is the output that
        // collects lines, 1 is the input.
        ProcessadorBufferMemoria bufferSaida = new ProcessadorBufferMemoria(2);
        ProcessadorBufferMemoria bufferEntrada = new ProcessadorBufferMemoria(1);
        this.setBuffer(new AtributosBufferMemoria(bufferEntrada, bufferSaida));
        inicializaSequenciais();
        // Each directory is set only when its constant exists. Otherwise the field keeps its
        // initial value.
        if(LayoutsExportacaoCadastros.existeConstante(CTE_DIR_TRANSACOES_CORROMPIDAS)){
            try{
                DIRETORIO_TRANSACOES_CORROMPIDAS = LayoutsExportacaoCadastros.getDescricao(CTE_DIR_TRANSACOES_CORROMPIDAS);
            }catch(ExcecaoObjetoInexistente eOI){
                
            }
        }
        if(LayoutsExportacaoCadastros.existeConstante(CTE_DIR_BYPASS)){
            try{
                DIRETORIO_BYPASS = LayoutsExportacaoCadastros.getDescricao(CTE_DIR_BYPASS);
            }catch(ExcecaoObjetoInexistente eOI){
                
            }
        }
        // A missing endpoint key keeps the defaults assigned at the top of this constructor.
        try {
             setIpServicoUpload(ConfiguracaoExportacaoDados.getDescricao( IP_SERVICO_UPLOAD));
        } catch(ExcecaoObjetoInexistente eoe) {
            
        } catch(ErroP2k ep2k){
            
        }
        
        try {
             setPortaServicoUpload(ConfiguracaoExportacaoDados.getDescricao( PORTA_SERVICO_UPLOAD));
        } catch(ExcecaoObjetoInexistente eoe) {
            
        } catch(ErroP2k ep2k){
            
        }
    }
    
    private  void setFila(
            FilaPersistenteExpDadosOnLine newFila) {
        fila = newFila;
    }
    
    private void setMapTransacoes(
            MapeadorTransacoesBCP newMapTransacoes) {
        mapTransacoes = newMapTransacoes;
    }

    /**
     * Appends each string, followed by the platform line separator, to a file in the working
     * directory named with today's date. A null or empty array writes nothing. On error the stack
     * trace is printed and the stream is closed if possible.
     */
    public void escreveArquivo(String[] msg) {
        if (msg != null && msg.length > 0) {
            FileOutputStream fos = null;
            String nomeArq = "SDI_Transacoes_TX"
                    + new Data().dataToString() + ".txt";
            try {
                fos = new FileOutputStream(nomeArq, true);
                for (int i = 0; i < msg.length; i++) {
                    fos
                            .write((msg[i] + System
                                    .getProperty("line.separator")).getBytes());
                }
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    fos.close();
                } catch (Exception e1) {

                }
            }
        }
    }

    protected AtributosBufferMemoria getBuffer() {
        return buffer;
    }

    protected void setBuffer(AtributosBufferMemoria newBuffer) {
        buffer = newBuffer;
    }
    
    /**
     * Stores the sequence for one component through ControladorNumeracaoBCSAP. enviaDados later
     * reads it back with buscaUltimoSequencialComponente when a cancellation arrives.
     */
    private void atualizaSequencial(String idComponente, String sequencial){
        ControladorNumeracaoBCSAP.persisteSeqComponente(idComponente,sequencial);
    }
    
    /**
     * Looks up a layout with per-instance caching. The cache key is the full string, but the
     * registry is queried only with the part before the first ';'. So "A;1" and "A;2" are each
     * fetched once, both as "A", and cached separately.
     */
    private LayoutSDI buscaLayout(String layout)
            throws ExcecaoCADFatal,
            ExcecaoErroCAD, ExcecaoObjetoInexistente {
        LayoutSDI resultado = null;
        String nomeLayout = layout;
        if (this.getLayouts().containsKey(nomeLayout)) {
            resultado = (LayoutSDI) this.getLayouts().get(nomeLayout);
        } else {
            if (layout.indexOf(";") != -1) {
                layout = layout.substring(0, layout.indexOf(";"));
            }
            ChaveString chaveLayout = new ChaveString(layout);
            resultado = (LayoutSDI) FabricaDALEP.getCadastroLayoutSDI().busca(
                    chaveLayout);
            this.getLayouts().put(nomeLayout, resultado);
        }
        return resultado;
    }

    
    public Hashtable getLayouts() {
        return layouts;
    }
    
    /**
     * Creates the sequence directory if it is missing (one level only) and loads every
     * component=sequence line into sequenciaisPorComponente. A missing file leaves the map empty.
     */
    private void inicializaSequenciais() {
        File dir = new File(DIRETORIO_ULTIMO_SEQUENCIAL);
        if(!dir.exists()){
            dir.mkdir();
        }
        try {
            FileReader arq = new FileReader(DIRETORIO_ULTIMO_SEQUENCIAL+"//"+ARQUIVO_ULTIMO_SEQUENCIAL);
            BufferedReader reader = new BufferedReader(arq);
            String linha = reader.readLine();
            while (linha != null) {
                System.out.println(linha);
                // Lines are split on '='. StringTokenizer skips empty tokens, so "0101_3==42"
                // still gives the pair "0101_3" and "42", while a line with no '=' or two '='
                // between three values is skipped.
                StringTokenizer strTk = new StringTokenizer(linha, "=", false);
                if (strTk.countTokens() == 2) {
                    String componente = strTk.nextToken().trim();
                    String sequencial = strTk.nextToken().trim();
                    sequenciaisPorComponente.put(componente, sequencial);
                }
                linha = reader.readLine();
            }
        } catch (FileNotFoundException e) {
            
        } catch (IOException e) {
           
        }

    }
    
    /**
     * Records that the sequence drawn for the current message was sent. enviaDados calls this only
     * after a successful pop.
     */
    private void persisteSeqMensagem(){
        ControladorNumeracaoBCSAP.persisteSeqMensagemEnviada();
    }

    public void setLayouts(Hashtable newLayouts) {
        layouts = newLayouts;
    }

    /**
     * Appends one reply to a daily log file in the working directory. Null or empty replies are
     * not written.
     */
    private void gravaRespostaSocket(String respostaSocket) {
        if (respostaSocket != null && respostaSocket.length() > 0) {
            FileOutputStream fos = null;
            String nomeArq = "SDI_LogRespostasSocket"
                    + new Data().dataToString() + ".txt";
            try {
                fos = new FileOutputStream(nomeArq, true);
                fos.write((respostaSocket + (System
                        .getProperty("line.separator"))).getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    fos.close();
                } catch (Exception e1) {

                }
            }
        }
    }

    // The response type is the single digit at position 17 of the socket reply
    private int obtemTipoRespostaSocket(String respostaSocket) {
        // For example, a reply whose 18th character is '2' yields 2, which is
        // RESPOSTA_ERRO_INSERCAO_BD. A reply shorter than 18 characters, or one with a non-digit
        // there, yields -1.
        int tipoRespostaSocket = -1;
        try {
            tipoRespostaSocket = Integer.parseInt(respostaSocket.substring(17,
                    18));
        } catch (NumberFormatException nfe) {

        } catch (StringIndexOutOfBoundsException ave) {

        }
        return tipoRespostaSocket;
    }
    
    /**
     * Key looked up in LayoutsExportacaoCadastros to set DIRETORIO_BYPASS.
     */
    private static String CTE_DIR_BYPASS = "DIRETORIO_BYPASS";
    
    /**
     * Key looked up in LayoutsExportacaoCadastros to set DIRETORIO_TRANSACOES_CORROMPIDAS.
     */
    private static String CTE_DIR_TRANSACOES_CORROMPIDAS = "DIRETORIO_TRANSACOES_CORROMPIDAS";
    
    /**
     * Directory for the bypass logs written by logarTransacaoComProblemas. The public constructor
     * sets it.
     */
    private String DIRETORIO_BYPASS = "";
    
    /**
     * Directory that the queue moves unreadable items to after qtdMaximaErrosIO consecutive read
     * errors.
     */
    private String DIRETORIO_TRANSACOES_CORROMPIDAS = "";
    
    /**
     * Reply codes that have a retry limit. The code at index i takes its limit from
     * tratamentoErros[i].
     */
    private int erros[] = new int[]{1,2,3,4,5};

    /**
     * Consecutive queue read errors allowed before the item is moved aside. It is public and
     * static, so every instance shares it.
     */
    public static int qtdMaximaErrosIO = 3;
    
    // Maximum retries per error code in erros; 0 means the error is never bypassed
    private int tratamentoErros[] = new int[]{0,0,5,5,0};
    
    /**
     * Linear search of erros. The first match's index selects the limit. For example, code 3 is at
     * index 2 and gets 5, while -1 or 9 are not found and get 0. A match beyond the end of
     * tratamentoErros also gives 0.
     */
    private int buscaQtdTentativas(int erro){
        int retorno = 0;
        for(int i=0;i <erros.length;i++){
            if(erros[i] == erro){
                if(i < tratamentoErros.length){
                    retorno = tratamentoErros[i];
                }
                break;
            }
        }
        return retorno;
    }
    
    /**
     * Appends one bypass entry to bypass<date>.log under DIRETORIO_BYPASS, creating the directory
     * tree if needed. The entry is a "# identity; ERROR_CODE = n" header followed by every
     * buffered line of the message. enviaDados ignores the returned value.
     */
    private boolean logarTransacaoComProblemas(String codErro, String identTransacao, ProcessadorBufferMemoria conteudo){
        boolean retorno = false;
        File dirLog = new File(DIRETORIO_BYPASS);
        boolean existeDir = false;
        FileWriter log = null;
        String ENTER = System.getProperty("line.separator");
        if(!dirLog.exists()){
            existeDir = dirLog.mkdirs();
        }else{
            existeDir = true;
        }
        if(existeDir){
            String dataHoje = new Data().dataToString();
            try {
				log = new FileWriter(dirLog.getAbsolutePath()+"\\bypass"+dataHoje+".log",
						true);
				log.write("# "+identTransacao + "; " + "ERROR_CODE = " + codErro + ENTER);
	            // Lines are read by index from 0 to getLineCount()-1. A line that fails to read is
	            // left out while the others are still written.
	            for(int i=0;i<conteudo.getLineCount();i++){
	                try{
	                    log.write(conteudo.readLine(i)+ENTER);
	                }catch(ExcecaoErroLeitura eL){
	                }
	            }
	            log.flush();
	            log.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return retorno;
    }
    
    

/**
 * Static monitor shared by all instances. The first constructor call creates it, and enviaDados
 * and run use it to time calls.
 */
public static CallMonitor call = null;

private static String IP_SERVICO_UPLOAD = "IP_SERVICO_UPLOAD";
private String ipServicoUpload;
/**
 * Configuration key for the upload port. Each constructor first assigns 4010 and then tries this
 * key.
 */
private static String PORTA_SERVICO_UPLOAD = "PORTA_SERVICO_UPLOAD";
private String portaServicoUpload;

 /**
  * Splits LOJASMIGRADAS on ';'. For example, "0101;0102" gives ["0101", "0102"]. Tokens are not
  * trimmed, so " 0102" would not match "0102". A missing key gives an empty list, which sends
  * every store down the socket or bitmap path.
  */
 private ArrayList buscarLojasMigradas(){
    ArrayList retorno = new ArrayList();
    try{
        String strLojas = MigracaoLojasUploadBCSAP.getDescricao("LOJASMIGRADAS");
        StringTokenizer strTk = new StringTokenizer(strLojas,";",false);
        while(strTk.hasMoreTokens()){
            retorno.add(strTk.nextToken());
        }
    }catch(ExcecaoObjetoInexistente eOI){
        
    }catch(ErroP2k eP){}
    return retorno;
}
private static int VALOR_MAX_SEQUENCIAL = 999999;
private String getIpServicoUpload() {
    return ipServicoUpload;
}
private String getPortaServicoUpload() {
    return portaServicoUpload;
}
private void setIpServicoUpload(String ipServicoUpload) {
    this.ipServicoUpload = ipServicoUpload;
}
private void setPortaServicoUpload(String portaServicoUpload) {
    this.portaServicoUpload = portaServicoUpload;
}
/**
 * Builds a with-receipt cancellation from a pre-paid plain cancellation. It sets type 12 and
 * status "processada", and copies identity, operator, authorization and validity fields when
 * present. The cancelled transaction key becomes the sale. Coupon numbers are 0 and the emission
 * NSU is "0", which enviaDados then replaces with the cancelled sequence.
 */
private DadosTransCancComReceb converte(DadosTransacaoDeCancelamento dadosTransCanc){
    DadosTransCancComReceb dados = new DadosTransCancComReceb();

    
    DadoInt dadoTipoTransacao = new DadoInt();
    dadoTipoTransacao.setValor(12);
    dados.setTipoTransacao(dadoTipoTransacao);

    
    DadoString dadoStatus = new DadoString();
    dadoStatus.setValor("processada");
    dados.setStatus(dadoStatus);
        
    dados.setNumeroTransacao(dadosTransCanc.getNumeroTransacao());
    if(dadosTransCanc.getNumeroPDV() != null) {
    	dados.setNumeroPDV(dadosTransCanc.getNumeroPDV());

    }
    if(dadosTransCanc.getCodigoLoja() != null) {
    	dados.setCodigoLoja(dadosTransCanc.getCodigoLoja());

    }
    if(dadosTransCanc.getData() != null) {
    	dados.setData(dadosTransCanc.getData());
    }

    if(((DadosGerais)dadosTransCanc).getDataInicioValidade() != null) {
    	((DadosGerais)dados).setDataInicioValidade(((DadosGerais)dadosTransCanc).getDataInicioValidade());

    }
    if(((DadosGerais)dadosTransCanc).getDataUltimaAlteracao() != null) {
    	((DadosGerais)dados).setDataUltimaAlteracao(((DadosGerais)dadosTransCanc).getDataUltimaAlteracao());

    }

    if(((DadosTransacaoComAutorizacao)dadosTransCanc).getUsuarioAutorizacao() != null) {
    	((DadosTransacaoComAutorizacao)dados).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransCanc).getUsuarioAutorizacao());

    }
    if(((DadosTransacaoComOperador)dadosTransCanc).getChaveOperador() != null) {
    	((DadosTransacaoComOperador)dados).setChaveOperador(((DadosTransacaoComOperador)dadosTransCanc).getChaveOperador());
    }
    // The key of the cancelled transaction is stored as the sale that this cancellation refers to.
    if(dadosTransCanc.getChaveTransacaoCancelada() != null) {
    	((DadosTransCancPend)dados).setVenda(dadosTransCanc.getChaveTransacaoCancelada());
    }
    
    DadoInt dadoNumCupom = new DadoInt();
    dadoNumCupom.setValor(0);
    dados.setNumeroCupom(dadoNumCupom);
    
    DadoEmissaoCupom dadoEmissaoCupom = new DadoEmissaoCupom();
    
    DadoString dadoNsu = new DadoString();
    dadoNsu.setValor("0");
    ((DadoEventoTransacao)dadoEmissaoCupom).setNsu(dadoNsu);
    DadoInt dadoNumeroCupom = new DadoInt();
    dadoNumeroCupom.setValor(0);
    dadoEmissaoCupom.setNumeroCupom(dadoNumeroCupom);
    ((DadosTransCancPend)dados).setEmissaoCupom(dadoEmissaoCupom);
    return dados;
}


/**
 * Scans the exception report for entries named "tipoPagamento" and parses their codes. The last
 * parsable one wins and non-numeric codes are ignored. True only when that value is 5. For
 * example, codes "3" then "5" give true, while "5" then "3" give false.
 */
private boolean isPrePago( DadosTransacaoDeCancelamento dadosTransCanc){
    boolean retorno = false;
    int tipoPagto = 0;
    if(((DadosTransacao)dadosTransCanc).getInformeExcecao() != null && ((DadosTransacao)dadosTransCanc).getInformeExcecao().getValor() != null){
        Vector vet = ((DadosTransacao)dadosTransCanc).getInformeExcecao().getValor();
        for(int i=0; i<vet.size();i++){
            DadoOpcaoVetorInformeExcecao dadoOp = (DadoOpcaoVetorInformeExcecao)vet.get(i);
            try{
                if(dadoOp.getValor() != null && dadoOp.getValor().getNomeExcecao() != null 
                        && dadoOp.getValor().getNomeExcecao().getValor() != null
                        && dadoOp.getValor().getNomeExcecao().getValor().equals("tipoPagamento")
                        && dadoOp.getValor().getCodigoMensagem() != null){
                    tipoPagto = Integer.parseInt(dadoOp.getValor().getCodigoMensagem().getValor());
                }
            }catch(NumberFormatException nb){
                
            }
        }
    }
    if(tipoPagto == 5){
        retorno = true;
    }
    return retorno;
}

/**
 * Same conversion as converte, but the coupon numbers come from the exception report.
 * numeroCupomCancelado becomes the cancellation's coupon, numeroCupom becomes the emission coupon,
 * and seq becomes the NSU. Name matching ignores case, and the last match wins.
 */
private DadosTransCancComReceb converteNetLock(DadosTransacaoDeCancelamento dadosTransCanc, String seq){
    DadosTransCancComReceb dados = new DadosTransCancComReceb();

    
    DadoInt dadoTipoTransacao = new DadoInt();
    dadoTipoTransacao.setValor(12);
    dados.setTipoTransacao(dadoTipoTransacao);

    
    DadoString dadoStatus = new DadoString();
    dadoStatus.setValor("processada");
    dados.setStatus(dadoStatus);
        
    dados.setNumeroTransacao(dadosTransCanc.getNumeroTransacao());
    if(dadosTransCanc.getNumeroPDV() != null) {
    	dados.setNumeroPDV(dadosTransCanc.getNumeroPDV());

    }
    if(dadosTransCanc.getCodigoLoja() != null) {
    	dados.setCodigoLoja(dadosTransCanc.getCodigoLoja());

    }
    if(dadosTransCanc.getData() != null) {
    	dados.setData(dadosTransCanc.getData());
    }

    if(((DadosGerais)dadosTransCanc).getDataInicioValidade() != null) {
    	((DadosGerais)dados).setDataInicioValidade(((DadosGerais)dadosTransCanc).getDataInicioValidade());

    }
    if(((DadosGerais)dadosTransCanc).getDataUltimaAlteracao() != null) {
    	((DadosGerais)dados).setDataUltimaAlteracao(((DadosGerais)dadosTransCanc).getDataUltimaAlteracao());

    }

    if(((DadosTransacaoComAutorizacao)dadosTransCanc).getUsuarioAutorizacao() != null) {
    	((DadosTransacaoComAutorizacao)dados).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransCanc).getUsuarioAutorizacao());

    }
    if(((DadosTransacaoComOperador)dadosTransCanc).getChaveOperador() != null) {
    	((DadosTransacaoComOperador)dados).setChaveOperador(((DadosTransacaoComOperador)dadosTransCanc).getChaveOperador());
    }
    if(dadosTransCanc.getChaveTransacaoCancelada() != null) {
    	((DadosTransCancPend)dados).setVenda(dadosTransCanc.getChaveTransacaoCancelada());
    }
    
    String numCupom = null;
    String numCupomTransCancelada = null;
    DadoOpcaoVetorInformeExcecao dadoOpcInfExc = null;
    DadoInformeExcecao dadoInfExc = null;
    // enviaDados calls this only after isNetLock returned true for the same data, so the report
    // exists and contains a numeroCupomCancelado entry.
    Vector vetor = ((DadosTransacao)dadosTransCanc).getInformeExcecao().getValor();
    CSIDebug.println("ThreadEnvioDadosBCSAP::enviaDados - InformeExcecao()::" + vetor.size());
    for(int i = 0; i < vetor.size(); i++){
        CSIDebug.println("ThreadEnvioDadosBCSAP::enviaDados - InformeExcecao()::" + vetor.elementAt(i));
        dadoOpcInfExc = (DadoOpcaoVetorInformeExcecao) vetor.elementAt(i);
        dadoInfExc = dadoOpcInfExc.getValor();
        
        if(dadoInfExc.getNomeExcecao() != null && dadoInfExc.getNomeExcecao().getValor() != null && dadoInfExc.getNomeExcecao().getValor().equalsIgnoreCase("numeroCupom"))
            numCupom = dadoInfExc.getCodigoMensagem().getValor();
        
        if(dadoInfExc.getNomeExcecao() != null && dadoInfExc.getNomeExcecao().getValor() != null && dadoInfExc.getNomeExcecao().getValor().equalsIgnoreCase("numeroCupomCancelado"))
            numCupomTransCancelada = dadoInfExc.getCodigoMensagem().getValor();
    }
    
    // parseInt throws NumberFormatException if either coupon entry is missing or not numeric.
    DadoInt dadoNumCupom = new DadoInt();
    dadoNumCupom.setValor(Integer.parseInt(numCupomTransCancelada));
    dados.setNumeroCupom(dadoNumCupom);
    
    DadoEmissaoCupom dadoEmissaoCupom = new DadoEmissaoCupom();
    
    DadoString dadoNsu = new DadoString();
    dadoNsu.setValor(seq);
    ((DadoEventoTransacao)dadoEmissaoCupom).setNsu(dadoNsu);
    DadoInt dadoNumeroCupom = new DadoInt();
    dadoNumeroCupom.setValor(Integer.parseInt(numCupom));
    dadoEmissaoCupom.setNumeroCupom(dadoNumeroCupom);
    ((DadosTransCancPend)dados).setEmissaoCupom(dadoEmissaoCupom);
    return dados;
}

/**
 * True when any exception-report entry is named exactly "numeroCupomCancelado" (case-sensitive)
 * and has a non-null code. The code itself is not checked to be numeric.
 */
private boolean isNetLock(DadosTransacaoDeCancelamento dadosTransCanc){
    boolean retorno = false;
    if(((DadosTransacao)dadosTransCanc).getInformeExcecao() != null && ((DadosTransacao)dadosTransCanc).getInformeExcecao().getValor() != null){
        Vector vet = ((DadosTransacao)dadosTransCanc).getInformeExcecao().getValor();
        for(int i=0; i<vet.size();i++){
            DadoOpcaoVetorInformeExcecao dadoOp = (DadoOpcaoVetorInformeExcecao)vet.get(i);
            if(dadoOp.getValor() != null && dadoOp.getValor().getNomeExcecao() != null 
                    && dadoOp.getValor().getNomeExcecao().getValor() != null
                    && dadoOp.getValor().getNomeExcecao().getValor().equals("numeroCupomCancelado")
                    && dadoOp.getValor().getCodigoMensagem() != null){
                retorno = true;
            }
        }
    }
    return retorno;
}
}
