/*
 * Runs as a worker thread that takes messages delivered to the server component and handles them
 * against this component's pending-message queue, which is kept in the communication database.
 * run() first builds the database access object and the pending-message registry on top of it.
 * Each loop pass gets a received message, loads the queue in one transaction (buscaFila),
 * processes messages with processaMensagem and then deletes each handled one with
 * removeElementoFila. Only "CARREGA_BASE_AUTO" events lead to work, a base load for bank 100
 * handed to the base generator. Every failure is logged through erroListener and clears the loop
 * flag, so the thread ends after that pass.
 */
package com.fensaro.services.prismaControl;

import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosCargaBase;
import com.fensaro.info.tiposGerais.DadosEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.comm.mensagens.Mensagem;
import com.fensaro.services.comm.mensagens.MensagemProcessamentoComponente;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADMsgPendentes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.fileReader.LeitorArquivo;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoCargaBase;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoMensagem;
import com.fensaro.services.queue.CadastroMsgPendentesComponentes;
import com.fensaro.services.queue.FilaObjetosEnviadosComponentes;
import com.fensaro.util.CSIDebug;

class ThreadMsgGP extends Thread implements GeradorEventoTransicaoEstado {

    private boolean loteAmanha = false;

    /**
     * Created at the start of run() and shared by buscaFila, removeElementoFila and
     * rollbackComunicacao; it is null until run() has started.
     */
    private CADBancoComunicacao bancoComunicacao;

    /**
     * Registry of persisted pending-message queues, built in run() on top of bancoComunicacao, so
     * both stay bound to the same transactions.
     */
    private CadastroMsgPendentesComponentes cadMsgPendComp;

    private LeitorArquivo arqReader;

    private GeradorBasesPrisma gerBasesPrisma;

    /**
     * Receives every error this thread reports; it must be set through setErroListener before the
     * thread starts.
     */
    private IntLogErroGPListener erroListener;

    private ParametrosGP parametrosGP;

    private ServerComponenteGP serverComponenteGP;

    /**
     * Holds the tag of the processing in progress; processaMensagem sets it to NOME_ARQ_BASE
     * before a base load starts, and it stays set if that load fails.
     */
    private String indProcessamento = "";

    /**
     * Tags for kinds of processing; of these, only NOME_ARQ_BASE is stored in indProcessamento by
     * the code here.
     */
    public static final String NOME_ARQ_ULG = "ULG";
    public static final String NOME_ARQ_LOTE = "LOT";
    public static final String NOME_ARQ_BASE = "BMP";

    /**
     * Stores only the server and its parameters; the database objects are created later, at the
     * start of run(), on the thread itself.
     */
    public ThreadMsgGP(ServerComponenteGP server) throws ExcecaoInicializacaoServico {
        setServerComponenteGP(server);
        setParametroGP(server.getParametrosGP());
    }

    /**
     * Reads this component's queue by the server's component key inside a transaction and commits
     * before returning it. Each known data-layer exception is rolled back and rewrapped as
     * ExcecaoNaoLocal with its own code, and ExcecaoErroCAD is rethrown unchanged after the
     * rollback. If the rollback itself fails, its GWPR0049 exception propagates in place of the
     * mapped one.
     */
    private FilaObjetosEnviadosComponentes buscaFila() throws ExcecaoNaoLocal {
        FilaObjetosEnviadosComponentes fila = null;
        try {
            CSIDebug.println("** ThreadMsgRecebidasGP: run: vai ler fila de objetos recebidos", Integer.MAX_VALUE);

            // Opens the transaction that the commit below closes; every catch branch rolls it
            // back, so no transaction stays open when an exception leaves the method.
            bancoComunicacao.beginTransaction(6);

            CSIDebug.println("** ThreadMsgRecebidasGP: run: vai buscar fila do componente PRISMA " +
                        serverComponenteGP.getChaveComp(), Integer.MAX_VALUE);
            fila = cadMsgPendComp.busca(serverComponenteGP.getChaveComp());
            CSIDebug.println("** ThreadMsgRecebidasGP: run: fila do componente PRISMA recuperada com sucesso", Integer.MAX_VALUE);

            bancoComunicacao.commitTransaction();

            return (fila);
        }
        catch (ExcecaoCADOpcaoInvalida e) {
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e, "GWPR0042");
        }
        catch (ExcecaoCADTransacaoEmAndamento e) {
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e, "GWPR0041");
        }
        catch (ExcecaoCADFatal e) {
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e, "GWPR0025");
        }
        catch (ExcecaoObjetoInexistente e) {
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e, "GWPR0040");
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e, "GWPR0044");
        }
        catch (ExcecaoErroCAD e) {
            rollbackComunicacao();
            throw e;
        }
    }

    private void excluiLoteDaBase(InfoLote infoLote) {
    }

    protected String getIndProcessamento() {
        return (indProcessamento);
    }

    protected ParametrosGP getParametrosGP() {
        return (parametrosGP);
    }

    private ServerComponenteGP getServerComponenteGP() {
        return (serverComponenteGP);
    }

    /**
     * Takes the event parameter as DadosCargaBase; the cast fails with ClassCastException if the
     * event carries another type. Only bank 100 is loaded: for example, banco 100 calls
     * cargaDeBase(100, dcb), while banco 200 only writes a debug line and returns normally, so the
     * caller still deletes that message from the queue.
     */
    private void processaCargaBase(MensagemProcessamentoComponente msgBase) throws ExcecaoProcessamentoCargaBase {
        DadosCargaBase dcb = (DadosCargaBase) msgBase.getEvento().getParam();

        int banco = dcb.getBanco();

        if (banco == 100) {
            try {
                gerBasesPrisma.cargaDeBase(100, dcb);
            }
            catch (ExcecaoNaoLocal e) {
                throw new ExcecaoProcessamentoCargaBase("GWPR0089", e);
            }
        }
        else {
            CSIDebug.println("** ThreadMsgRecebidasGP: processaCargaBase: BANCO NAO PERTINENTE AO PRISMA", Integer.MAX_VALUE);
        }
    }

    /**
     * Handles only MensagemProcessamentoComponente instances; any other message type, and any
     * event id other than "CARREGA_BASE_AUTO", returns without error, so the caller removes such
     * messages as if they had been handled.
     */
    private void processaMensagem(Mensagem msg) throws ExcecaoProcessamentoMensagem {
        if (msg instanceof MensagemProcessamentoComponente) {
            MensagemProcessamentoComponente mensagem = (MensagemProcessamentoComponente) msg;
            DadosEventoTransicaoEstado dado = mensagem.getEvento();

            CSIDebug.println("** ThreadMsgRecebidasGP: processa Mensagem: Mensagem Recebida...: " +
                                    msg, Integer.MAX_VALUE);
            CSIDebug.println("** ThreadMsgRecebidasGP: processa Mensagem: Evento..............: " +
                                    mensagem.getEvento(), Integer.MAX_VALUE);
            CSIDebug.println("** ThreadMsgRecebidasGP: processa Mensagem: IdEvento............: " +
                                    dado.getIdEvento().getValor(), Integer.MAX_VALUE);
            CSIDebug.println("** ThreadMsgRecebidasGP: processa Mensagem: Parametros..........: " +
                                    dado.getParam(), Integer.MAX_VALUE);
            CSIDebug.println("** ThreadMsgRecebidasGP: processa Mensagem: Data/hora...........: " +
                                    mensagem.getData(), Integer.MAX_VALUE);

            String idEvento = dado.getIdEvento().getValor();

            if (idEvento.equals("CARREGA_BASE_AUTO")) {
                CSIDebug.println("** ThreadMsgRecebidasGP: processa Mensagem: Iniciando processamento de carga de base", Integer.MAX_VALUE);
                // Set before the load starts, so the tag reports a base load both while it runs
                // and after it fails.
                indProcessamento = NOME_ARQ_BASE;
                try {
                    processaCargaBase(mensagem);
                }
                catch (ExcecaoProcessamentoCargaBase e) {
                    throw new ExcecaoProcessamentoMensagem("GWPR0098", e);
                }
                CSIDebug.println("** ThreadMsgRecebidasGP: processa Mensagem: Processamento de carga de base ocorrido com sucesso", Integer.MAX_VALUE);
            }
            else {
                CSIDebug.println("** ThreadMsgRecebidasGP: processa Mensagem: TIPO DE MENSAGEM DESCONHECIDO", Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Deletes the persisted entry first, in its own transaction, and removes the head of the
     * in-memory queue only after the commit succeeds. If the database step fails, the in-memory
     * queue still holds the message. The exception mapping matches buscaFila's.
     */
    private void removeElementoFila(FilaObjetosEnviadosComponentes fila) throws ExcecaoNaoLocal {
        CSIDebug.println("** ThreadMsgRecebidasGP: removeElementosFila: Vai retirar elemento da fila", Integer.MAX_VALUE);
        try {
            bancoComunicacao.beginTransaction(7);

        // Looks up the stored queue by this queue's key and calls remove on it, so the change is
        // written through the registry inside the open transaction.
        cadMsgPendComp.busca((ChaveString) fila.getChave()).remove();

            bancoComunicacao.commitTransaction();

            // Runs only after a successful commit, which keeps the in-memory queue from dropping a
            // message that is still stored.
            fila.remove();

        CSIDebug.println("** ThreadMsgRecebidasGP: removeElementosFila: Elemento retirado da fila com sucesso",
                            Integer.MAX_VALUE);
        }
        catch (ExcecaoCADOpcaoInvalida e) {
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e, "GWPR0042");
        }
        catch (ExcecaoCADTransacaoEmAndamento e) {
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e, "GWPR0041");
        }
        catch (ExcecaoCADFatal e) {
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e, "GWPR0025");
        }
        catch (ExcecaoObjetoInexistente e) {
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e, "GWPR0040");
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e, "GWPR0044");
        }
        catch (ExcecaoErroCAD e) {
            rollbackComunicacao();
            throw e;
        }
    }

    /**
     * Rolls back the current communication transaction and turns any local failure into
     * ExcecaoNaoLocal GWPR0049. Callers use this inside their catch blocks, so a failed rollback
     * replaces the original error.
     */
    private void rollbackComunicacao() throws ExcecaoNaoLocal {
        try {
            bancoComunicacao.rollbackTransaction();
        }
        catch (ExcecaoLocal e) {
            throw new ExcecaoNaoLocal(e, "GWPR0049");
        }
    }

    /**
     * Initializes the database objects once, then loops until any step fails. Each pass fetches a
     * message, reloads the queue and either drains it or handles the single message. Errors are
     * not rethrown: each is printed, logged through erroListener with its own code, and clears
     * inicOk.
     */
    public void run() {
        // Loop flag. It becomes false when initialization fails, so the loop below never runs, and
        // after any error logged inside the loop.
        boolean inicOk = true;
        try {
            bancoComunicacao = new CADBancoComunicacao();

            // Both objects share bancoComunicacao; if its creation throws ExcecaoCADFatal,
            // cadMsgPendComp stays null and the thread only logs and ends.
            cadMsgPendComp = new CadastroMsgPendentesComponentes(new CADMsgPendentes(bancoComunicacao));
        }

        catch (ExcecaoCADFatal e) {
            CSIDebug.println("** ThreadMsgRecebidasGP: run: Erro de inicialização dos cadastros, thread vai MORRER: " +
                             e, Integer.MAX_VALUE);
            inicOk = false;

            System.out.println("__________________________________________________");
            System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
            System.out.println("__________________________________________________");
            erroListener.gravaErro(String.valueOf(serverComponenteGP.getNumeroComponente()),
                                    "CadastroMsgPendentesComponentes(new CADMsgPendentes(bancoComunicacao))",
                                    "run()",
                                    getClass().getName(),
                                    "GWPR0099",
                                    "",
                                    e);
        }

        while (inicOk) {
            CSIDebug.println("** ThreadMsgRecebidasGP: run: Aguardando chegada de mensagem", Integer.MAX_VALUE);
            // The received message is used directly only when the queue holds at most one entry.
            Mensagem msg = serverComponenteGP.getMsgRecebida();

            CSIDebug.println("** ThreadMsgRecebidasGP: run: verificando se ha troca de mensagens...", Integer.MAX_VALUE);
            CSIDebug.println("** ThreadMsgRecebidasGP: run: nao ha troca de mensagens", Integer.MAX_VALUE);
            CSIDebug.println("** ThreadMsgRecebidasGP: run: msg recebida: " + msg, Integer.MAX_VALUE);

            FilaObjetosEnviadosComponentes fila = null;
            try {
                // The queue is read from the database on every pass rather than kept between
                // passes, so entries persisted by others are picked up.
                fila = buscaFila();
            }
            catch (ExcecaoNaoLocal e) {
                System.out.println("__________________________________________________");
                System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
                System.out.println("__________________________________________________");
                erroListener.gravaErro(String.valueOf(serverComponenteGP.getNumeroComponente()),
                                        "buscaFila()",
                                        "run()",
                                        getClass().getName(),
                                        "GWPR0099",
                                        "",
                                        e);
                // Without a queue there is nothing to process or delete, so the loop is left at
                // once instead of only clearing the flag.
                inicOk = false;
                break;
            }

            CSIDebug.println("** ThreadMsgRecebidasGP: run: vai pegar tamanho da fila", Integer.MAX_VALUE);
            int size = fila.getSize();
            // With more than one queued entry, the received msg is not used. Each pass processes
            // the current head and then removes it, and the count read beforehand fixes the number
            // of passes: with size 3, three passes each take firstElement(). An error in one pass
            // clears inicOk but does not stop the remaining passes. A message whose processing
            // failed is not removed, so the next pass meets the same head again.
            if (size > 1) {
                CSIDebug.println("** ThreadMsgRecebidasGP: run: fila está com mais mensagens, vai processar a mesma",
                                    Integer.MAX_VALUE);
                for (int i = 0; i < size; i++) {
                    try {
                        CSIDebug.println("** ThreadMsgRecebidasGP: run: Vai processar mensagem ", Integer.MAX_VALUE);
                        // firstElement() can throw ExcecaoObjetoInexistente, which is logged as
                        // GWPR0100.
                        processaMensagem((Mensagem) fila.firstElement());
                        CSIDebug.println("** ThreadMsgRecebidasGP: run: Mensagem processada com sucesso", Integer.MAX_VALUE);

                        // Removal happens only after processing returns normally, so a message is
                        // deleted only once its handling has completed without an exception.
                        removeElementoFila(fila);
                    }
                    catch (ExcecaoObjetoInexistente e) {
                        System.out.println("__________________________________________________");
                        System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
                        System.out.println("__________________________________________________");
                        erroListener.gravaErro(String.valueOf(serverComponenteGP.getNumeroComponente()),
                                                "fila.firstElement()",
                                                "run()",
                                                getClass().getName(),
                                                "GWPR0100",
                                                "",
                                                e);
                        inicOk = false;
                    }
                    catch (ExcecaoProcessamentoMensagem e) {
                        System.out.println("__________________________________________________");
                        System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
                        System.out.println("__________________________________________________");
                        erroListener.gravaErro(String.valueOf(serverComponenteGP.getNumeroComponente()),
                                                "processaMensagem()",
                                                "run()",
                                                getClass().getName(),
                                                "GWPR0101",
                                                "",
                                                e);
                        inicOk = false;
                    }
                    catch (ExcecaoNaoLocal e) {
                        System.out.println("__________________________________________________");
                        System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
                        System.out.println("__________________________________________________");
                        erroListener.gravaErro(String.valueOf(serverComponenteGP.getNumeroComponente()),
                                                "removeElementoFila(fila)",
                                                "run()",
                                                getClass().getName(),
                                                "GWPR0102",
                                                "",
                                                e);
                        inicOk = false;
                    }
                }
            }
            else {
                CSIDebug.println("** ThreadMsgRecebidasGP: run: Vai processar mensagem", Integer.MAX_VALUE);
                try {
                    processaMensagem(msg);

                    CSIDebug.println("** ThreadMsgRecebidasGP: run: Mensagem processada com sucesso", Integer.MAX_VALUE);
                    removeElementoFila(fila);
                }
                catch (ExcecaoProcessamentoMensagem e) {
                    System.out.println("__________________________________________________");
                    System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
                    System.out.println("__________________________________________________");
                    erroListener.gravaErro(String.valueOf(serverComponenteGP.getNumeroComponente()),
                                            "processaMensagem()",
                                            "run()",
                                            getClass().getName(),
                                            "GWPR0101",
                                            "",
                                            e);
                    inicOk = false;
                }
                catch (ExcecaoNaoLocal e) {
                    System.out.println("__________________________________________________");
                    System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
                    System.out.println("__________________________________________________");
                    erroListener.gravaErro(String.valueOf(serverComponenteGP.getNumeroComponente()),
                                            "removeElementoFila(fila)",
                                            "run()",
                                            getClass().getName(),
                                            "GWPR0102",
                                            "",
                                            e);
                    inicOk = false;
                }

            }
        }

        // Reached only after the loop has ended, because of a failed initialization or a logged
        // error, and the thread then finishes.
        System.out.println("****************** Setando variavel de processaLote: ");
    }

    /**
     * Must be called before the thread starts: initialization and every error branch in run() call
     * the listener without checking for null.
     */
    public void setErroListener(IntLogErroGPListener value) {
        this.erroListener = value;
    }

    private void setParametroGP(ParametrosGP paramGP) {
        this.parametrosGP = paramGP;
    }

    private void setServerComponenteGP(ServerComponenteGP server) {
        this.serverComponenteGP = server;
    }
}
