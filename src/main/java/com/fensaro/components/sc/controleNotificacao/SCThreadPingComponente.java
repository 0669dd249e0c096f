/*
 * Runs as an endless background task that checks whether each configured component is reachable
 * and keeps its network and operating status current. The run loop pulls all components from
 * ScSuporteComponente, passes each to ping, sleeps, and repeats with a fresh list. ping sends a
 * synchronous ping only when a component is offline or its last update is too old. It then marks
 * the network state online or offline from the result, records a returned status and starts a
 * separate synchronization thread. Errors are logged through SCErrorLogger and never stop the
 * loop.
 */
package com.fensaro.components.sc.controleNotificacao;

import com.fensaro.components.sc.ScSuporteComponente;
import com.fensaro.components.sc.basicServices.SCErrorLogger;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.ping.MensagemPingComponente;
import com.fensaro.info.mensagens.status.MensagemStatusComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.transactionServices.exceptions.ExcecaoLogTransErro;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class SCThreadPingComponente implements Runnable {

    private ScSuporteComponente scSuporteComp;

    private SCErrorLogger scErrorLogger;

    /**
     * A single ping message instance; it is static, so every instance of this class and every
     * component receives the same object.
     */
    private static final MensagemPingComponente mensagemPing = new MensagemPingComponente();

    /**
     * Pause between passes of run, in milliseconds as Thread.sleep takes it: 60000 gives one pass
     * per minute plus the time the pings take.
     */
    private long temporizador = 60000;

    /**
     * Passed with the current Data to comparaUltimaAtualizacao; when that comparison returns
     * false, the component is pinged even if it is not offline.
     */
    private int tempoMaximoSemComunicacao = 2;


    public SCThreadPingComponente(ScSuporteComponente scSuporte,
            SCErrorLogger scErroLogger) {
        scSuporteComp = scSuporte;
        scErrorLogger = scErroLogger;
    }


    /**
     * Sends the shared ping message synchronously and returns the component's reply. A null
     * configuration fails fast with ExcecaoParametroInvalido code "CN001" and detail "null". Send
     * failures arrive as ExcecaoErroEnvioMensagem, which ping uses to mark the component offline.
     */
    private Mensagem enviaMensagemPing(ConfComponente confComponente)
            throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {

        if (confComponente == null) {
            throw new ExcecaoParametroInvalido("CN001",
                    (confComponente == null ? "null" : confComponente
                            .toString()));
        }

        return getScSuporteComponente().enviaMensagemSincronaComponente(mensagemPing
                , confComponente);

    }


    private SCErrorLogger getScErrorLogger() {
        return scErrorLogger;
    }

    private ScSuporteComponente getScSuporteComponente() {
        return scSuporteComp;
    }

    private int getTempoMaximoSemComunicacao() {
        return tempoMaximoSemComunicacao;
    }

    private long getTemporizador() {
        return temporizador;
    }


    /**
     * Delegates to ScSuporteComponente; ping uses it to change the network status only when it
     * differs, so repeated successes or failures do not rewrite it.
     */
    public boolean isOnline(ChaveString chaveComponente)
            throws ExcecaoObjetoInexistente {
        return getScSuporteComponente().isOnline(chaveComponente);
    }


    /**
     * Components that are online and recently updated are skipped without any message. A null
     * comp, a failed log write in an inner catch, or any other unexpected exception falls to the
     * outer catch. That catch wraps the exception in ExcecaoLocal for the log and ignores a
     * failing log write, so the caller's loop keeps going.
     */
    void ping(ConfComponente comp) {
        try {
            if ((comp.getStatus().isOffline())
                    || (!comp.comparaUltimaAtualizacao(new Data(),
                            getTempoMaximoSemComunicacao()))) {

                try {
                    Mensagem mensagem = enviaMensagemPing(comp);
                    try {
                        // Any reply proves reachability, so the network flag is set to true before
                        // the reply type is inspected.
                        if (!isOnline((ChaveString) comp.getChave())) {
                            getScSuporteComponente().atualizaStatusDeRede(
                                    (ChaveString) comp.getChave(), true);

                        }
                        // Only a MensagemStatusComponente reply carries a status and PDV flag;
                        // other reply types leave the stored status alone and trigger no
                        // synchronization.
                        if (mensagem instanceof MensagemStatusComponente) {
                            MensagemStatusComponente mensagemStatus = (MensagemStatusComponente) mensagem;
                            getScSuporteComponente()
                                    .atualizaStatusDoComponente(
                                            (ChaveString) comp.getChave(),
                                            mensagemStatus.getStatus(),
                                            mensagemStatus.getIsPDV());
                            realizaSincronizacao((ChaveString) comp.getChave());
                        }

                    } catch (ExcecaoErroCAD e) {
                        e.printStackTrace();
                        scErrorLogger.geraLogTransacaoErro(e);
                    }
                } catch (ExcecaoErroEnvioMensagem emre) {
                    // The send failed, so an online component is marked offline; one already
                    // offline is left as it is.
                    try {
                        if (isOnline((ChaveString) comp.getChave())) {
                            getScSuporteComponente().atualizaStatusDeRede(
                                    (ChaveString) comp.getChave(), false);
                        }
                    } catch (ExcecaoErroCAD e) {
                        e.printStackTrace();
                        scErrorLogger.geraLogTransacaoErro(e);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                scErrorLogger.geraLogTransacaoErro(new ExcecaoLocal("", e));
            } catch (ExcecaoLogTransErro e2) {

            }
        }

    }

    /**
     * Runs sincronizaComponentes for the component on a new thread so the ping loop is not held
     * up; each status reply starts its own thread, and the method returns right after start.
     * chaveComponente is final so the anonymous Runnable can capture it. ExcecaoErroCAD,
     * ExcecaoNaoLocal and ExcecaoObjetoInexistente are printed and logged inside the thread, and
     * logging failures are ignored.
     */
    void realizaSincronizacao(final ChaveString chaveComponente) {

        CSIDebug
                .println("SCThreadPingComponente -> realizaSincronizacao -> realiza sincronizacao inicio",
                        3);
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    CSIDebug
                            .println(
                                    new StringBuffer()
                                            .append(
                                                    "SCThreadPingComponente -> realizaSincronizacao -> realiza sincronizacao do compo(")
                                            .append(chaveComponente).append(")")
                                            .toString(), 3);
                    getScSuporteComponente().sincronizaComponentes(
                            chaveComponente);
                    CSIDebug
                            .println(
                                    new StringBuffer()
                                            .append(
                                                    "SCThreadPingComponente -> realizaSincronizacao -> realiza sincronizacao do compo(")
                                            .append(chaveComponente).append(
                                                    ") OK").toString(),
                                    3);
                } catch (ExcecaoErroCAD e) {
                    CSIDebug
                            .println(
                                    "SCThreadPingComponente -> realizaSincronizacao -> excecao erro cad",
                                    3);
                    e.printStackTrace();
                    try {
                        getScErrorLogger().geraLogTransacaoErro(e);
                    } catch (Exception ex) {
                    }
                } catch (ExcecaoNaoLocal e) {
                    CSIDebug
                            .println(
                                    "SCThreadPingComponente -> realizaSincronizacao -> excecao mapeamento bancos",
                                    3);
                    e.printStackTrace();
                    try {
                        getScErrorLogger().geraLogTransacaoErro(e);
                    } catch (Exception ex) {
                    }
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug
                            .println(
                                    "SCThreadPingComponente -> realizaSincronizacao -> excecao objeto inexistente",
                                    3);
                    e.printStackTrace();
                    try {
                        getScErrorLogger().geraLogTransacaoErro(e);
                    } catch (Exception ex) {
                    }
                }
            }
        });
        thread.start();
        CSIDebug
                .println(
                        "SCThreadPingComponente -> realizaSincronizacao -> realiza sincronizacao fim do metodo",
                        3);

    }


    /**
     * The first pass runs at once, before any sleep, so component states are checked at startup.
     * An interrupt during the sleep is ignored and the loop continues, so nothing in this method
     * ends it.
     */
    public void run() {

        CSIDebug.println("ControleNotificacao:run-thread de ping inicio ");

        Enumeration componentes = getScSuporteComponente()
                .buscaTodosComponentes();
        while (componentes.hasMoreElements()) {
            ConfComponente comp = (ConfComponente) componentes.nextElement();
            ping(comp);
        }

        while (true) {
            try {
                Thread.sleep(getTemporizador());
            } catch (InterruptedException e) {
            }

            // The list is fetched again on each pass, so components added or removed since the
            // last pass are picked up.
            componentes = getScSuporteComponente().buscaTodosComponentes();
            while (componentes.hasMoreElements()) {
                ConfComponente comp = (ConfComponente) componentes
                        .nextElement();
                ping(comp);
            }
        }

    }

}
