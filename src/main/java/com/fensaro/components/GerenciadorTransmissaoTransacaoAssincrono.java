/*
 * Runs a background thread that keeps the last transmitted transaction key caught up with the last
 * received one by sending transactions to a remote service. Each pass of run compares the two keys
 * read from the NSU controller. A gap of exactly one sends the transaction just taken from the
 * monitor. A wider gap reads up to one batch of stored transactions from the database and sends
 * them in order. Every accepted send advances the transmitted key, so later reads see the new
 * position, and a failed or unfinished pass calls the monitor's sleepOff and repeats.
 */
package com.fensaro.components;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemRespostaTransacaoSincrona;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * Starts in initialization mode, so the first pass of run reconciles the stored keys before it
 * ever takes a transaction from the monitor.
 */
class GerenciadorTransmissaoTransacaoAssincrono extends Thread {
    private IntMonitorTransmissaoTransacao monitorTx;
    private IntControleNSU ctrlNSU;
    private ControladorDeMensagens ctrlMens;
    private CADBancoTransacoes bancoTrans;
    private TLog cadTrans;
    /**
     * Upper bound on how many stored transactions one database read returns. It is also the gap
     * size above which a batch pass reports failure, so run loops again.
     */
    private int qtdMaxTxPorInteracao;
    /**
     * Transaction whose last send threw or was refused. It is cleared when a send is accepted, and
     * transmiteTransacaoEntreNSUs resends it before reading a batch.
     */
    private Transacao proxTrs;
    private Servico servico;
    private boolean estaEmInicializacao;

    final static int QTD_MAX_POR_INTERACAO_DEF = 50;

    /**
     * Lower date bound for the query when no transaction has been transmitted yet.
     */
    private Data data1500;

    GerenciadorTransmissaoTransacaoAssincrono(
            IntMonitorTransmissaoTransacao pMonitorTx,
            IntControleNSU pCtrlNSU, int pQtdMaxTxPorInteracao,
            Servico pServico) {
        monitorTx = pMonitorTx;
        ctrlNSU = pCtrlNSU;
        // A zero or negative limit falls back to the default of 50.
        if ( pQtdMaxTxPorInteracao > 0 )
            qtdMaxTxPorInteracao = pQtdMaxTxPorInteracao;
        else
            qtdMaxTxPorInteracao = QTD_MAX_POR_INTERACAO_DEF;
        servico = pServico;
        // Exceptions from building the date or from obtaining the message controller and cadastres
        // are ignored, and fields not yet assigned stay null.
        try {
            data1500 = new Data(1, 1, 1500);
            ctrlMens = ControladorDeMensagens
                    .getInstanciaControladorDeMensagens();
            ConcentradorCadastrosComponente concCadComp = new ConcentradorCadastrosComponente();
            bancoTrans = concCadComp.getCadastroBancoTransacoes();
            cadTrans = concCadComp.getCadastroTransacoes();
        } catch ( Exception e ) {
        }
        estaEmInicializacao = true;
    }

    public void run() {
        CSIDebug.println("GerenciadorTransmissaoTransacaoAssincrono : run()");
        // Each iteration is one pass. Normal passes take a transaction from the monitor; the
        // initialization pass takes none and relies only on the stored keys.
        while ( true ) {
            Transacao trans = null;
            if ( !estaEmInicializacao ) {
                CSIDebug
                        .println("GerenciadorTransmissaoTransacaoAssincrono : run() : estou esperando transacao");
                trans = monitorTx.getTransacao();
                CSIDebug
                        .println("GerenciadorTransmissaoTransacaoAssincrono : run() : transacao que chegou foi "
                                + trans.getChave());
            } else {
                CSIDebug
                        .println("GerenciadorTransmissaoTransacaoAssincrono : run() : estou no processod de inicializacao");
            }
            boolean fail = false;
            // A pass proceeds when there is a new transaction or initialization is pending, and
            // only when a service is set. The inner loop repeats until an attempt reports no
            // failure.
            if ( ( trans != null || estaEmInicializacao ) && servico != null ) {
                do {
                    ChaveTransacao nsuTx = null;
                    ChaveTransacao nsuRx = null;
                    try {
                        // Both keys are reread on every retry because accepted sends in the
                        // previous attempt moved the transmitted key forward.
                        nsuTx = ctrlNSU.readUltimoNSUTx();
                        CSIDebug
                                .println("GerenciadorTransmissaoTransacaoAssincrono : run() : peguei nsu tx - "
                                        + nsuTx);
                        nsuRx = ctrlNSU.readUltimoNSURx();
                        CSIDebug
                                .println("GerenciadorTransmissaoTransacaoAssincrono : run() : peguei nsu rx - "
                                        + nsuRx);
                        // With no received key there is nothing recorded to send.
                        if ( nsuRx == null ) {
                            CSIDebug
                                    .println("GerenciadorTransmissaoTransacaoAssincrono : run() : nsu rx == null ");
                            fail = false;
                        } else if ( nsuTx == null ) {
                            CSIDebug
                                    .println("GerenciadorTransmissaoTransacaoAssincrono : run() : nsuTx == null");

                            // Example: received seq 3 with nothing transmitted means three are
                            // pending, so they are read from the database starting at the 1500
                            // date.
                            if ( nsuRx.getSeqTx() > 1 ) {
                                CSIDebug
                                        .println("GerenciadorTransmissaoTransacaoAssincrono : run() : nsuTx == null e tem mais de 01 tr a ser tx");

                                fail = !transmiteTransacaoEntreNSUs(nsuTx,
                                        nsuRx, servico);
                            } else if ( nsuRx.getSeqTx() == 1 ) {
                                // With exactly one pending, a normal pass sends the monitor's
                                // transaction directly. During initialization there is no such
                                // transaction, so the database range is used.
                                if ( !estaEmInicializacao ) {
                                    CSIDebug
                                            .println("GerenciadorTransmissaoTransacaoAssincrono : run() : nsuTx == null e tem 01 tr a ser tx");
                                    fail = !transmiteTransacao(trans, servico);
                                } else {
                                    CSIDebug
                                            .println("GerenciadorTransmissaoTransacaoAssincrono : run() : estou em inicializaca e tem uma transacao a ser transmitida");
                                    fail = !transmiteTransacaoEntreNSUs(nsuTx,
                                            nsuRx, servico);
                                }
                            } else {

                                CSIDebug
                                        .println("GerenciadorTransmissaoTransacaoAssincrono : run() : nsuTx == null e NAO tem tr a ser tx");
                                fail = false;
                            }

                        } else {

                            CSIDebug
                                    .println("GerenciadorTransmissaoTransacaoAssincrono : run() : SEQ TX = "
                                            + nsuTx.getSeqTx());
                            CSIDebug
                                    .println("GerenciadorTransmissaoTransacaoAssincrono : run() : SEQ RX = "
                                            + nsuRx.getSeqTx());

                            // Example: transmitted seq 41 and received seq 42 means only the
                            // newest transaction is missing.
                            if ( nsuRx.getSeqTx() == nsuTx.getSeqTx() + 1 ) {
                                if ( !estaEmInicializacao ) {
                                    CSIDebug
                                            .println("GerenciadorTransmissaoTransacaoAssincrono : run() : NSUs consecutivos, vou transmitir");
                                    fail = !transmiteTransacao(trans, servico);
                                } else {
                                    CSIDebug
                                            .println("GerenciadorTransmissaoTransacaoAssincrono : run() : estou em inicializaca e tem uma transacao a ser transmitida com NSU's ja gerados");
                                    fail = !transmiteTransacaoEntreNSUs(nsuTx,
                                            nsuRx, servico);
                                }
                            } else if ( nsuTx.getSeqTx() == nsuRx.getSeqTx() ) {
                                CSIDebug
                                        .println("GerenciadorTransmissaoTransacaoAssincrono : run() : NSUTx == NSURx, vai esperar próxima transação");
                                fail = false;
                            } else {
                                CSIDebug
                                        .println("GerenciadorTransmissaoTransacaoAssincrono : run() : NSUs espacados, vou transmitir diferenca");
                                fail = !transmiteTransacaoEntreNSUs(nsuTx,
                                        nsuRx, servico);
                            }
                        }
                        CSIDebug
                                .println("GerenciadorTransmissaoTransacaoAssincrono : run() : transmitido");
                    } catch ( ExcecaoIOControleNSU nsu ) {
                        CSIDebug
                                .println("GerenciadorTransmissaoTransacaoAssincrono : run() : ERRO DE ACESSO AOS ULTIMOS NSUS TX E RX");
                        fail = true;
                    }

                    // An attempt fails when a send throws or is refused, when the keys cannot be
                    // read, or when a batch could not cover the whole gap.
                    if ( fail ) {
                        CSIDebug
                                .println("GerenciadorTransmissaoTransacaoAssincrono : run() : fail true, algum problema de transmissao ou qtd transacoes a serem transmitidas e muito grande, vou dormir");
                        monitorTx.sleepOff();
                    }
                } while ( fail );
                // Initialization ends only after an attempt succeeds. Until then, every retry uses
                // the database range rather than a monitor transaction.
                estaEmInicializacao = false;
            } else {
                CSIDebug
                        .println("GerenciadorTransmissaoTransacaoAssincrono : run() : serviço informado está inválido, thread de envio não deve funcionar neste caso e PDV deve ficar off line");
            }
        }
    }

    /**
     * Sends one transaction synchronously and returns whether the service accepted it. On status 0
     * it stamps the transaction with the next transmitted sequence and records it as the last
     * transmitted key.
     */
    private boolean transmiteTransacao(Transacao transacao, Servico servico)
            throws ExcecaoIOControleNSU {
        MensagemRespostaTransacaoSincrona resp = null;
        CSIDebug
                .println("GerenciadorTransmissaoTransacaoAssincrono : transmiteTransacao : vou transmitir transacao "
                        + transacao.getChave());
        try {
            resp = ( MensagemRespostaTransacaoSincrona ) ctrlMens
                    .enviaMensagemImediata(new MensagemTransacaoSincrona(
                            transacao), servico);
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincrono : transmiteTransacao : transacao transmitida, vou checar status de recebimento "
                            + resp.getStatus());
        } catch ( Exception e ) {
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincrono : transmiteTransacao : erro de transmissão");
            e.printStackTrace();
            // Kept so that the next range pass resends it before the batch.
            proxTrs = transacao;
            return false;
        }
        // Status 0 is the only accepted status.
        boolean recOK = ( resp.getStatus() == 0 );
        if ( recOK ) {
            // The transmitted key is reread here rather than taken from the caller, because batch
            // sends call this method repeatedly and each accepted send moves the key forward.
            ChaveTransacao ct = ctrlNSU.readUltimoNSUTx();
            ChaveTransacao cTransAtu = ( ChaveTransacao ) transacao.getChave();
            long ultNSUTx;
            if ( ct == null )
                ultNSUTx = 0L;
            else
                ultNSUTx = ct.getSeqTx();
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincrono : transmiteTransacao : transacao a ser transmitida "
                            + cTransAtu);
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincrono : transmiteTransacao : sequencial da transacao a ser transmitida "
                            + ultNSUTx);
            // Example: last transmitted seq 41 gives this transaction seq 42; with no transmitted
            // key it gets seq 1.
            ultNSUTx++;
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincrono : transmiteTransacao : transacao recebida ok, vou atualizar UNSUTx = "
                            + ultNSUTx);
            cTransAtu.setSeqTx(ultNSUTx);
            // The transaction's own key, now carrying the new sequence, becomes the last
            // transmitted key.
            ctrlNSU.updateUltimoNSUTx(cTransAtu);
            proxTrs = null;
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincrono : UNSUTx atualizado");
        } else {
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincrono : problema na gravacao da transacao no EP/SP, status EP/SP = "
                            + resp.getStatus());
            proxTrs = transacao;
        }
        return recOK;
    }

    /**
     * When a transmitted key exists, this resends a pending failed transaction before sending the
     * stored range. If that resend fails, no range is read.
     */
    private boolean transmiteTransacaoEntreNSUs(ChaveTransacao nsuTx,
            ChaveTransacao nsuRx, Servico servico) throws ExcecaoIOControleNSU {
        CSIDebug
                .println("GerenciadorTransmissaoTransacaoAssincrono : transmiteTransacaoEntreNSUs: nsuTx = "
                        + nsuTx + " proxTrs = " + proxTrs);
        if ( proxTrs != null && nsuTx != null ) {

            if ( transmiteTransacao(proxTrs, servico) ) {
                // Passing false makes the batch loop skip the second list entry as well as the
                // first.
                return wrappedTransmiteTransacaoEntreNSUs(nsuTx, nsuRx,
                        servico, false);
            }
            return false;
        } else {
            return wrappedTransmiteTransacaoEntreNSUs(nsuTx, nsuRx, servico,
                    true);
        }
    }
    
    /**
     * Reads stored transactions for the received key's store and terminal between the transmitted
     * and received keys, at most qtdMaxTxPorInteracao of them. It sends them in list order and
     * stops at the first failure.
     */
    private boolean wrappedTransmiteTransacaoEntreNSUs(ChaveTransacao nsuTx,
            ChaveTransacao nsuRx, Servico servico, boolean transmiteSegundaLista)
            throws ExcecaoIOControleNSU {

        CSIDebug
                .println("GerenciadorTransmissaoTransacaoAssincrono : wrappedTransmiteTransacaoEntreNSUs: vou transmitir transacoes de "
                        + nsuTx + " (EXCLUSIVE) a " + nsuRx + " (INCLUSIVE)");
        Collection col;
        try {
            Data dataInic = null;
            int numInic = 0;
            // With nothing transmitted, the range starts at the 1500 date with number 1.
            if ( nsuTx == null ) {
                try {
                    dataInic = data1500;
                    numInic = 1;
                } catch ( Exception e ) {
                }
            } else {
                dataInic = nsuTx.getData();
                numInic = nsuTx.getNumero();
            }
            String loja = nsuRx.getCodigoLoja();
            String numeroPDV = nsuRx.getCodigoPdv();
            Data dataFim = nsuRx.getData();
            int numFim = nsuRx.getNumero();
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincrono : wrappedTransmiteTransacaoEntreNSUs: vou buscar transacoes no banco");
            // The read runs inside a database transaction that is committed right after. Any
            // failure rolls it back, ignores rollback errors, and returns false.
            bancoTrans
                    .beginTransaction(6);
            col = cadTrans.buscaTransacoesPorLojaComponenteEntreDatasNumero(
                    loja, numeroPDV, dataInic, numInic, dataFim, numFim,
                    qtdMaxTxPorInteracao );
            bancoTrans.commitTransaction();
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincrono : wrappedTransmiteTransacaoEntreNSUs: vou transmitir "
                            + col.size() + " transacoes");
        } catch ( Exception e ) {
            CSIDebug
                    .println("GerenciadorTransmissaoTransacaoAssincrono : wrappedTransmiteTransacaoEntreNSUs: erro de acesso ao banco de dados ");
            e.printStackTrace();
            try {
                bancoTrans.rollbackTransaction();
            } catch ( Exception e1 ) {
            }
            return false;
        }
        Iterator it = col.iterator();
        boolean retTrans = true;
        int count = 0;
        // the first entries of the list may already have been transmitted and are skipped
        while ( it.hasNext() && retTrans ) {
            count++;
            // Entry 1 is sent only when nothing was transmitted before, and entry 2 only when no
            // pending transaction was just resent; later entries are always sent. Example: with a
            // transmitted key and transmiteSegundaLista false, a list of five sends entries 3 to
            // 5.
            if ( ( count == 1 && nsuTx == null )
                    || ( count == 2 && transmiteSegundaLista )
                    || ( count > 2 ) ) {
              Transacao trans = ( Transacao ) it.next();
                retTrans = transmiteTransacao(trans, servico);
            } else {
                CSIDebug
                        .println("GerenciadorTransmissaoTransacaoAssincrono : wrappedTransmiteTransacaoEntreNSUs: desprezou tr "
                                + count + " da lista");
                it.next();
            }
        }
        // The gap uses the transmitted sequence from before this batch, or 0 when there is none.
        long nsuLnTx = 0l;
        if ( nsuTx == null )
            nsuLnTx = 0;
        else
            nsuLnTx = nsuTx.getSeqTx();
        // Example: limit 50, transmitted seq 10 and received seq 75 give a gap of 65. Even a fully
        // sent batch then returns false, and run rereads the keys to fetch another batch.
        boolean cond2 = qtdMaxTxPorInteracao >= ( nsuRx.getSeqTx() - nsuLnTx );
        CSIDebug.println(
                "GerenciadorTransmissaoTransacaoAssincrono : " +
                 "wrappedTransmiteTransacaoEntreNSUs: " +
                 "transacoes Tx: " + retTrans);
        CSIDebug.println(
                "GerenciadorTransmissaoTransacaoAssincrono : " +
                 "wrappedTransmiteTransacaoEntreNSUs: " +
                 "qtdMaxInteracoes >= dif nsus: "
                + cond2 );
        // Returns true only when every send in the batch was accepted and the batch could cover
        // the whole gap.
        if ( retTrans && cond2 ) {
            return true;
        } else
            return false;
    }
}
