package com.fensaro.services.comm.interfacesSpComponentes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.gravadorTransacoes.GravadorTransacoes;
import com.fensaro.info.transacoes.sp.comunicacao.TransacaoEnvioMensagemComponente;
import com.fensaro.info.transacoes.sp.comunicacao.TransacaoErroCamadaComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoInicializacaoConexao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.comm.mensagens.ConjuntoMensagem;
import com.fensaro.services.comm.mensagens.Mensagem;
import com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes;
import com.fensaro.services.comm.sockets.CSIClientSocket;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADMsgPendentes;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.exceptions.manager.Jornal;
import com.fensaro.services.queue.CadastroMsgPendentesComponentes;
import com.fensaro.services.queue.FilaObjetosEnviadosComponentes;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The public methods that touch confsComp or the main data-access objects synchronize on this
 * instance, and the same monitor is the wait/notify channel between the ping routines, the helper
 * thread that builds the cadastros and enviaMsgsPendentesFilaWrapper.
 */
public final class ImpIntSPComponente implements IntSPComponente {
    // indicar se a interface deve ser publicada em RMI, TRUE significa
    //  que eh publidado o serviço
    private static final boolean RMI = false;
    //Armazena o handle de todos os componentes
    private Hashtable listaHandles;
    /**
     * Created as the last step of the constructor; enviaMensagem only queues into it, and delivery
     * happens later through enviaMensagemWrapper.
     */
    private ThreadEnvioMensagensAssincronas threadEnvioMensagens;
    /**
     * Main data-access objects, created by inicializaCadastros and used by the synchronized public
     * methods and by the constructor's loading steps.
     */
    private CadastroConfComponentes cadComponente;
    private CadastroMsgPendentesComponentes cadMsgPendComp;
    private CADBancoConfComponente bancoComponentes;
    private CADBancoComunicacao bancoComunicacao;
    /**
     * A second, lazily created set of data-access objects used by the ping and queue-drain paths
     * (pingAll, pingInativos, processaFilaPendentes), so their transactions run on separate
     * connection objects from the main set.
     */
    private CadastroConfComponentes cadComponenteThread;
    private CadastroMsgPendentesComponentes cadMsgPendCompThread;
    private CADBancoConfComponente bancoComponentesThread;
    private CADBancoComunicacao bancoComunicacaoThread;
    /**
     * Cache of component configurations that carregaCacheComponentes fills with active rows;
     * adicionaComponente, atualizaComponente and deletaComponente keep it in step, and
     * setStatusRedeComponenteCache flips the offline flag of its entries in place.
     */
    private ConjuntoConfComponente confsComp;
    //contem a lista de chaves dos componentes inativos sobre os
    // quais foi executado o ping com sucesso, parâmetro da thread de controle das filas
    private Vector chavesCompsOnLine;
    //atribuicao de chavesCompsOnLine depois que todos os componentes foram pingados
    private Vector chavesCompsOnLineAux;
    private ChaveString chaveCompsMsgPend;
    //indica a quantidade de tentativas de envio da mensagem para componente
    private int qtdMaxTentativas = 2;
    //indica a quantidade de minutos além dos quais os componentes devem ser
    //  pingados, tendo como referência o update time da tabela.
    private int minutosCompOffLine = 3;
    //valores default
    public static final int MINUTOS_COMP_OFF_LINE_DEFAULT = 3;
    /**
     * Besides the retry default, the shortest constructor also passes this value as the ping
     * attempt count.
     */
    public static final int QTD_MAX_TENTATIVAS_DEFAULT = 2;
    /**
     * Selectors understood by enviaMsgPorTipo; solicitaJornal, solicitaConfiguracaoComponente and
     * solicitaStatus each pass one of them to solicitaInfComponente.
     */
    private static final int JORNAL = 1;
    private static final int CONFIGURACAO = 2;
    private static final int STATUS = 3;
    //armazena estados relacionados ao thread de inicializacao dos cadastros
    private ExcecaoLocal exInicCads;
    /**
     * Written by the helper thread in inicializaCadastros and read in the wait loop of
     * instanciaCadastrosCamada, both under this object's monitor.
     */
    private boolean fimInicCads = false;
    /**
     * One socket object shared by every ping; setIp and setPorta retarget it to the component
     * being probed before each sendMsg.
     */
    private CSIClientSocket socketPing;
    //mensagem a ser enviado ao pingar um componente, exclusivo para parâmetro de objeto CSIClientSocket
    private static final String MSG_PING = "A";
    //valores default para o socket de ping
    private static final int PORTA_ORIGEM_PING = 3002;
    /**
     * Fallback used when the constructor receives a non-positive ping timeout.
     */
    private static final int TIMEOUT_DEFAULT_PING = 3000;
    /**
     * Remote handle obtained lazily by lookupServicoCtrlPrisma; sincronizaControlePrismaWrapper
     * sets it back to null after any failed lookup or send, so the next call looks it up again.
     */
    private AtuCacheComponentesLegados ctrlPrisma;
    /**
     * Stays null when the constructor receives null or an empty string.
     */
    private String iPctrlPrisma;
    // indica se o PRISMA deve ser tratado
    private boolean trataPrisma;
    /**
     * Key of the queue holding sync messages for ctrlPrisma that could not be delivered;
     * atualizaFilas keeps this queue even though no cached component has the key.
     */
    private static final ChaveString CHAVE_FILA_CTRL_PRISMA = new ChaveString("CTRLPRISMA");
    //indica ao construtor DO COMPONENTE LEGADO se a operação foi a adição de um novo componente
    private static final int IND_OP_INCLUSAO = 0;
    //indica ao construtor DO COMPONENTE LEGADO se a operação foi a alteração de um novo componente
    private static final int IND_OP_ALTERACAO = 1;
    //indica ao construtor DO COMPONENTE LEGADO se a operação foi a exclusão de um novo componente
    private static final int IND_OP_EXCLUSAO = 2;
    //usado em ambiente no qual o componente e o ctrl do PRISMA estão na mesma maquina
    private static final String IP_LOCAL = "127.0.0.1";
    /**
     * ERRO_GRAVE tags lookup failures and remote errors recorded by gravaErro; ERRO_ENVIO tags
     * each failed retry inside the send loop of enviaMensagemWrapper.
     */
    public static final String ERRO_GRAVE = "EX34";
    public static final String ERRO_ENVIO = "EX33";

    /**
     * Delegates with the default ping timeout, QTD_MAX_TENTATIVAS_DEFAULT (2) as ping attempts,
     * 60000 as pTimeSleepCompOff and the default ping port.
     */
    public ImpIntSPComponente(int pQtdMaxTentativas, int pMinutosCompOffLine) throws ExcecaoNaoLocal {
        this(pQtdMaxTentativas, pMinutosCompOffLine,
            TIMEOUT_DEFAULT_PING, QTD_MAX_TENTATIVAS_DEFAULT,
            60000, PORTA_ORIGEM_PING);
    }

    public ImpIntSPComponente(int pQtdMaxTentativas, int pMinutosCompOffLine, int pTimeoutPing, int pQtdTentativasPing, int pTimeSleepCompOff, int pPortaOrigemPing)
        throws ExcecaoNaoLocal {
        // Sync handling is switched on here, with the control service expected at IP_LOCAL, so
        // both shorter constructors enable it.
        this(pQtdMaxTentativas, pMinutosCompOffLine,
            pTimeoutPing, pQtdTentativasPing,
            pTimeSleepCompOff, pPortaOrigemPing,
            true, IP_LOCAL);
    }

    public ImpIntSPComponente(
        int pQtdMaxTentativas,
        int pMinutosCompOffLine,
        int pTimeoutPing,
        int pQtdTentativasPing,
        int pTimeSleepCompOff,
        int pPortaOrigemPing,
        boolean pTrataPrisma,
        String pIPCtrlPrisma) throws ExcecaoNaoLocal {
        super();
        trataPrisma = pTrataPrisma;
        // With null or "" the field stays null.
        if (pIPCtrlPrisma != null && !pIPCtrlPrisma.equals(""))
            iPctrlPrisma = pIPCtrlPrisma;
        CSIDebug.println("****************SAIDA SP: VAI SER INICIALIZADA**************");
        // Non-positive arguments keep the field defaults: for example pQtdMaxTentativas = 0 leaves
        // qtdMaxTentativas at 2, and pMinutosCompOffLine = -1 leaves minutosCompOffLine at 3.
        if (pQtdMaxTentativas > 0)
            qtdMaxTentativas = pQtdMaxTentativas;
        if (pMinutosCompOffLine > 0)
            minutosCompOffLine = pMinutosCompOffLine;
        // The returned recorder is discarded; only the side effect of the call matters here.
        GravadorTransacoes.getGravadorTransacoes();
        CSIDebug.println("\n\n\n\tSAIDA SP: Vai inicializar cadastros da camada...\n\n\n");
        // Blocks until the helper thread has built bancoComponentes, bancoComunicacao and both
        // cadastros; every later step uses them, so this must come first.
        instanciaCadastrosCamada();
        CSIDebug.println("SAIDA SP: Vai inicializar cadastros da camada...OK");
        listaHandles = new Hashtable();
        chavesCompsOnLine = new Vector();
        chavesCompsOnLineAux = new Vector();
        // A port or timeout of zero or less falls back to 3002 and 3000; the initial IP is
        // replaced before every ping anyway.
        socketPing =
            new CSIClientSocket(
                IP_LOCAL,
                (pPortaOrigemPing > 0 ? pPortaOrigemPing : PORTA_ORIGEM_PING),
                (pTimeoutPing > 0 ? pTimeoutPing : TIMEOUT_DEFAULT_PING));
        CSIDebug.println("SAIDA SP: Vai entrar em carrega caches");
        CSIDebug.println("SAIDA SP: CADComp: " + cadComponente);
        CSIDebug.println("SAIDA SP: BancoComp: " + bancoComponentes);
        // confsComp must be filled before atualizaFilas, because the reconciliation decides which
        // queues to keep or create from the cache contents.
        carregaCacheComponentes();
        atualizaFilas();
        inicializaThreadFilas();
        inicializaThreadComponentesOff(pTimeSleepCompOff);
        // Built last, so enviaMensagem can only hand messages over once the cache, the queues and
        // the queue controller exist.
        threadEnvioMensagens = new ThreadEnvioMensagensAssincronas(this);
        CSIDebug.println("****************SAIDA SP: INICIALIZADA COM SUCESSO**************");
    }

    //Adiciona o componente na cache e cria sua fila de mensagens pendentes
    public synchronized void adicionaComponente(ConfComponente c)
        throws ExcecaoConfiguracaoInvalida, ExcecaoObjetoJaExistente, ExcecaoNaoLocal
      {
        // A null configuration is rejected before the cache or the database is touched.
        if (c == null)
            throw new ExcecaoConfiguracaoInvalida("ICCRN01");
        CSIDebug.println("SAIDA SP: adicionaComponente: Vai adicionar componente na cache: " + c.getChaveString());
        // The cache is changed first; if the key already exists, inclui throws
        // ExcecaoObjetoJaExistente, which propagates and no queue is created.
        confsComp.inclui(c);
        CSIDebug.println(
            "SAIDA SP: adicionaComponente: Componente adicionado, vai incluir nova fila");
        try {
            // The new component's empty queue is created in its own transaction on the main
            // communication database.
            bancoComunicacao.beginTransaction(7);
            cadMsgPendComp.inclui(new FilaObjetosEnviadosComponentes(c.getChaveString()));
            bancoComunicacao.commitTransaction();
            CSIDebug.println("SAIDA SP: adicionaComponente: Fila incluida com sucesso");
        } catch (ExcecaoObjetoJaExistente e) {
            // A queue already present under this key is kept: the transaction is rolled back and
            // the addition still succeeds, reusing that queue and any messages in it.
            CSIDebug.println(
                "SAIDA SP: adicionaComponente: Erro na inclus\u00e3o da fila (FILA EXISTENTE): "
                    + e);
            rollbackComunicacao();
        } catch (ExcecaoLocal e) {
            // Any other database error is rethrown as ExcecaoNaoLocal, while confsComp keeps the
            // entry added above.
            CSIDebug.println("SAIDA SP: adicionaComponente: Erro na inclus\u00e3o da fila: " + e);
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e);
        }
        // Only components flagged by isComponentePrisma are mirrored, and only when trataPrisma is
        // on.
        if (trataPrisma && c.isComponentePrisma()) {
            try {
                MsgSincronizacaoPrisma msg =
                    new MsgSincronizacaoPrisma(IND_OP_INCLUSAO, c);
                // With incluiFila true a message that cannot be delivered is appended to the
                // control queue instead of failing the addition.
                sincronizaControlePrismaWrapper(msg, true);
            } catch (ExcecaoLocal e) {
                throw new ExcecaoNaoLocal(e);
            } catch (RemoteException e) {
                // A remote failure is only recorded; the caller still sees a successful addition.
                gravaErro(new ExcecaoLocal(ERRO_GRAVE, e));
            }
        }
    }

    public synchronized void atualizaComponente(ConfComponente c)
        throws ExcecaoConfiguracaoInvalida, ExcecaoObjetoInexistente
      {
        // Same null guard as adicionaComponente; the method never touches the database, since the
        // queue key stays the same.
        if (c == null)
            throw new ExcecaoConfiguracaoInvalida("ICCRN01");
        try {
            CSIDebug.println(
                "SAIDA SP: atualizaComponente: Vai atualizar componente: " + c.getChaveString());
            // The replacement is a delete followed by an insert under the same key, so inclui does
            // not see the old entry.
            confsComp.deleta((ChaveString) c.getChave());
            confsComp.inclui(c);
            CSIDebug.println(
                "SAIDA SP: atualizaComponente: Componente atualizado com sucesso");
        } catch (ExcecaoObjetoJaExistente e) {
            // A duplicate reported right after the same key was deleted is treated as an
            // inconsistency and surfaced as an invalid configuration; by then the old entry is
            // already gone from the cache.
            CSIDebug.println(
                "SAIDA SP: atualizaComponente: Erro na atualizacao do componente (INCOSISTENCIA): "
                    + e);
            throw new ExcecaoConfiguracaoInvalida("ICCRN01");
        }
        if (trataPrisma && c.isComponentePrisma()) {
            try {
                MsgSincronizacaoPrisma msg =
                    new MsgSincronizacaoPrisma(IND_OP_ALTERACAO, c);
                sincronizaControlePrismaWrapper(msg, true);
            } catch (ExcecaoComponenteInvalido e) {
                // não faz nada. Qq outra NAO LOCAL deve ir para o log
            } catch (ExcecaoNaoLocal e) {
                gravaErro(e);
            } catch (RemoteException e) {
                gravaErro(new ExcecaoLocal(ERRO_GRAVE, e));
            }
        }
    }

    /**
     * Reconciles the persistent queues with the cache at startup: ensures the control queue
     * exists, deletes queues whose key is no longer cached and creates queues for cached
     * components that lack one.
     */
    private void atualizaFilas() throws ExcecaoNaoLocal {
        com.fensaro.info.tiposGerais.ChaveString chave = null;
        if (trataPrisma) {
            //verifica a existencia da fila do PRISMA e inicializa sua fila
            CSIDebug.println(
                "SAIDA SP : atualizaFilas : vai checar se SP controla PRISMA e se existe fila do PRISMA");
            try {
                bancoComunicacao.beginTransaction(7);
                // The control queue is created only when it does not already exist, so restarts
                // keep its pending messages.
                if (!cadMsgPendComp.consulta(CHAVE_FILA_CTRL_PRISMA)) {
                    CSIDebug.println(
                        "SAIDA SP : atualizaFilas : vai criar fila de controle do PRISMA, chave = "
                            + CHAVE_FILA_CTRL_PRISMA.toString());
                    cadMsgPendComp.inclui(
                        new FilaObjetosEnviadosComponentes(CHAVE_FILA_CTRL_PRISMA.toString()));
                    CSIDebug.println(
                        "SAIDA SP : atualizaFilas : fila de controle do PRISMA criada com sucesso");
                }
                bancoComunicacao.commitTransaction();
            } catch (ExcecaoLocal e) {
                CSIDebug.println(
                    "SAIDA SP : atualizaFilas : erro de acesso ao banco de dados de filas PRISMA"
                        + e);
                rollbackComunicacao();
                throw new ExcecaoNaoLocal(e);
            } catch (ExcecaoNaoLocal e) {
                CSIDebug.println(
                    "SAIDA SP : atualizaFilas : erro de acesso ao banco de dados de filas PRISMA"
                        + e);
                rollbackComunicacao();
                throw e;
            }
        }
        //verifica a consistencia das filas e componentes cadastrados
        if (!confsComp.vazio()) {
            java.util.Enumeration enumeration = confsComp.elementos();
            ConfComponente aux = null;
            try {
                // Deletions and creations share one transaction, so an error in either half rolls
                // back both.
                bancoComunicacao.beginTransaction(7);
                CSIDebug.println("SAIDA SP : atualizaFilas : vai checar filas deprecated");
                try {
                    for (java.util.Iterator it = cadMsgPendComp.busca().iterator();
                        it.hasNext();
                        ) {
                        FilaObjetosEnviadosComponentes fila =
                            (FilaObjetosEnviadosComponentes) it.next();
                        chave = (ChaveString) fila.getChave();
                        // Example: cache {A, B} and stored queues {A, C, CTRLPRISMA} leave C
                        // deleted and CTRLPRISMA kept; the loop below then creates B.
                        if (!chave.equals(CHAVE_FILA_CTRL_PRISMA)
                            && !confsComp.consulta(chave)) {
                            cadMsgPendComp.exclui(chave);
                        }
                    }
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println("SAIDA SP : atualizaFilas : banco de filas vazio");
                }
                CSIDebug.println("SAIDA SP : atualizaFilas : vai incluir novas filas, se necessário");
                // The enumeration over confsComp was taken before the transaction began and is
                // walked once here.
                while (enumeration.hasMoreElements()) {
                    aux = (ConfComponente) enumeration.nextElement();
                    if (!cadMsgPendComp.consulta((ChaveString) aux.getChave())){
                        cadMsgPendComp.inclui(
                        new FilaObjetosEnviadosComponentes(aux.getChaveString()));
                    }
                }
                bancoComunicacao.commitTransaction();
                CSIDebug.println("SAIDA SP : atualizaFilas : fim da inicializacao das filas de saida");
            } catch (ExcecaoLocal e) {
                CSIDebug.println(
                    "SAIDA SP : atualizaFilas : erro de acesso ao banco de dados de filas " + e);
                rollbackComunicacao();
                throw new ExcecaoNaoLocal(e);
            } catch (ExcecaoNaoLocal e) {
                CSIDebug.println(
                    "SAIDA SP : atualizaFilas : erro de acesso ao banco de dados de filas " + e);
                rollbackComunicacao();
                throw e;
            }
        }
    }

    public synchronized ConfComponente buscaDadosComponente(ChaveString chave)
        throws ExcecaoObjetoInexistente
      {
        // Served from the cache only, without a database read; an unknown key ends in
        // ExcecaoObjetoInexistente.
        return confsComp.busca(chave);
    }

    //Carrega as configuracoes das lojas da base de dados
    private void carregaCacheComponentes() throws ExcecaoNaoLocal {
        try {
            // A new set replaces any previous cache, so the cache holds only what this load reads.
            confsComp = new ConjuntoConfComponente();
            bancoComponentes.beginTransaction(6);
            // All rows are read in one transaction, committed before the filtering loop.
            java.util.Collection confComp = cadComponente.busca();
            bancoComponentes.commitTransaction();
            ConfComponente conf = null;
            for (java.util.Iterator it = confComp.iterator(); it.hasNext();) {
                conf = (ConfComponente) it.next();
                // o componente esta cadastrado(selecionado) e não foi excluído
                if (conf != null && conf.getAtivo())
                    confsComp.inclui(conf);
            }
        } catch (ExcecaoObjetoInexistente e) {
            rollbackComponentes();
            CSIDebug.println("SAIDA SP: EXCECAO OBJ INEXISTENTE NO carregaCache");
        } catch (ExcecaoObjetoJaExistente e) {
            rollbackComponentes();
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoLocal e) {
            rollbackComponentes();
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNaoLocal e) {
            rollbackComponentes();
            throw e;
        }
    }

    //Exclui o componente da cache e sua fila de mensagens pendentes
    public synchronized void deletaComponente(ChaveString s)
        throws ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal {
        ConfComponente c = null;
        // A null key is rejected before any lookup.
        if (s == null) {
            throw new ExcecaoDadoInvalido();
        } else {
            CSIDebug.println(
                "SAIDA SP: deletaComponente:  Exclus\u00e3o de componente da lista: " + s.toString());
            // An unknown key throws ExcecaoObjetoInexistente here, before the database is touched;
            // the configuration found is needed later for the sync message.
            c = confsComp.busca(s);
            CSIDebug.println(
                "SAIDA SP: deletaComponente: Exclus\u00e3o de componente da lista. Vai excluir fila: ");
            try {
                // Deleting the queue drops every message still pending for this component.
                bancoComunicacao.beginTransaction(7);
                cadMsgPendComp.exclui(s);
                bancoComunicacao.commitTransaction();
                CSIDebug.println("SAIDA SP: deletaComponente: Fila excluida com sucesso: ");
            } catch (ExcecaoObjetoInexistente e) {
                // A queue that is already missing is tolerated; deletion goes on.
                CSIDebug.println(
                    "SAIDA SP: deletaComponente: Erro na exclus\u00e3o da fila (FILA INEXISTENTE): "
                        + e);
                rollbackComunicacao();

            } catch (ExcecaoLocal e) {
                // Any other database error aborts the deletion, so the component stays in the
                // cache.
                CSIDebug.println("SAIDA SP: deletaComponente: Erro na exclus\u00e3o da fila: " + e);
                rollbackComunicacao();
                throw new ExcecaoNaoLocal(e);
            }
            if (trataPrisma && c.isComponentePrisma()) {
                try {
                    MsgSincronizacaoPrisma msg =
                        new MsgSincronizacaoPrisma(IND_OP_EXCLUSAO, c);
                    sincronizaControlePrismaWrapper(msg, true);
                } catch (ExcecaoComponenteInvalido e) {
                    // An invalid-component error from the sync path aborts as well, again before
                    // the cache entry is removed.
                    throw new ExcecaoNaoLocal(e);
                } catch (RemoteException e) {
                    gravaErro(new ExcecaoLocal(ERRO_GRAVE, e));
                }
            }
            // Removed from the cache last, so every failure above leaves the component cached.
            confsComp.deleta(s);
        }
    }
    //envia a mensagem ao componente de forma assincrona
    public void enviaMensagem(String codigo, Mensagem msg)
        throws ExcecaoComponenteInvalido, ExcecaoDadoInvalido, ExcecaoNaoLocal
      {
        // Not synchronized and returns as soon as the message is handed to the send thread; the
        // delivery outcome never reaches this caller and is only visible through recorded
        // transactions and errors.
        CSIDebug.println("ImpIntSPComponente::enviaMensagem->" + msg);
        //insere a mensagem na fila assincrona de mensagens,
        // para posterior tratamento
        threadEnvioMensagens.insereMensagem(new MensagemComponente(codigo, msg));
        CSIDebug.println(
            "ImpIntSPComponente::enviaMensagem-> inseriu a mensagem na thread para envio");
    }
    //wrapper para ser usado pelo componente e pela thread de envio das mensagens chegadas da camada SO
    synchronized void enviaMensagemWrapper(String codigo, Mensagem msg, boolean controleFila)
        throws ExcecaoComponenteInvalido, ExcecaoDadoInvalido, ExcecaoNaoLocal
      {
        // A null message or a null or empty code is rejected before any lookup.
        if (msg == null || codigo == null || codigo.equals("")) {
            throw new ExcecaoDadoInvalido("ICCRN01");
        } else {
            IntServicosComponentes servCom;
            ChaveString chave = new ChaveString(codigo);
            ConfComponente conf = null;
            try {
                // The configuration is needed below for the shop code and the component name in
                // error records.
                conf = confsComp.busca(chave);
            } catch (ExcecaoObjetoInexistente e) {
                throw new ExcecaoComponenteInvalido("ICCCRN01");
            }
            //se ja existirem mensagens na fila do componente, a nova mensagem
            // vai para o fim da fila
            if (controleFila) {
                if (!filaVazia((ChaveString) chave)) {
                    incluiObjetoFila(chave, msg);
                    return;
                }
            }
            // Handles are keyed by the plain String code, not by ChaveString.
            servCom = (IntServicosComponentes) listaHandles.get(codigo);
            if (servCom != null) {
                boolean enviou = false;
                // This local count of 3 bounds the retry loop; qtdMaxTentativas is not used here.
                int qtdTentativas = 3;
                int qtdInteracoes = 0;
                while (!enviou && qtdInteracoes < qtdTentativas) {
                    try {
                        if (servCom != null) {
                            CSIDebug.println("MSG A SER ENVIADA PARA O COMPONENTE: " + msg);
                            servCom.recebeObjetoTransmissivel(msg);
                            // Each successful send is recorded as a transaction; the last argument
                            // is true when the message came from the queue (controleFila false).
                            try {
                                TransacaoEnvioMensagemComponente tr =
                                    new TransacaoEnvioMensagemComponente(
                                        0,
                                        new Data(),
                                        conf.getCodigoLoja(),
                                        codigo,
                                        msg,
                                        (controleFila == false));
                                GravadorTransacoes.getGravadorTransacoes().gravaTransacao(tr, true);
                            } catch (ExcecaoStringInvalido local) {
                            } catch (ExcecaoDataInvalida local) {
                            }
                            enviou = true;
                            CSIDebug.println("MSG A SER ENVIADA PARA O COMPONENTE OK: " + msg);
                        }
                    } catch (RemoteException e) {
                        // Each RemoteException is recorded with ERRO_ENVIO and the handle is
                        // rebuilt through lookUpServerComponente before the next attempt. Example:
                        // three RemoteExceptions in a row give three error records, end the loop
                        // and drop the handle below.
                        gravaErro(
                            new ExcecaoLocal(
                                ERRO_ENVIO,
                                codigo,
                                conf.getConfComunicacao().getNomeComponente(),
                                e));
                        qtdInteracoes++;
                        try {
                            servCom = lookUpServerComponente(codigo);
                        } catch (Exception exs1) {
                            servCom = null;
                        }
                    }
                }
                // After failed attempts the cached handle is dropped, so the next send starts with
                // a fresh lookup.
                if (!enviou) {
                    listaHandles.remove(codigo);
                    servCom = null;
                }
            } else {
                //logica para fazer lookup ao servidor (primeira vez que vai ser usado o componente
                //  ou após um problema com ele)
                try {
                    // With no cached handle a new one is built and used once; it is cached only
                    // after that send succeeds, and an invalid component here propagates as
                    // ExcecaoComponenteInvalido.
                    servCom = lookUpServerComponente(codigo);
                    servCom.recebeObjetoTransmissivel(msg);
                    listaHandles.put(codigo, servCom);
                } catch (RemoteException e) {
                    gravaErro(
                        new ExcecaoLocal(
                            ERRO_GRAVE,
                            codigo,
                            conf.getConfComunicacao().getNomeComponente(),
                            e));
                    servCom = null;
                    listaHandles.remove(codigo);
                }
            }
            // An undelivered message marks the component offline in the cache only (not in the
            // database); it is queued only when controleFila is true.
            if (servCom == null) {
                setStatusRedeComponenteCache((ChaveString) conf.getChave(), true);
                if (controleFila) {
                    //se a mensagem for enviada pela thread de msgs do central, não colocar na fila,
                    //  por ela já está na fila e está sendo controlada nesse momento
                    incluiObjetoFila(chave, msg);
                }
            }
        }
    }
    //rotina usada pelos thread para enviar as mensagens de inclusão, alteração e exclusão ao PRISMA
    // para manter suas caches consistentes
    private void enviaMsgCtrlPrisma(MsgSincronizacaoPrisma msg) throws RemoteException {
        // Maps the operation code to the matching remote call; any value other than inclusion or
        // alteration is treated as a deletion.
        CSIDebug.println("SAIDA PRISMA : enviaMsgCtrlPrisma : vai enviar mensagem");
        try {
            if (msg.getOperacao() == IND_OP_INCLUSAO) {
                CSIDebug.println(
                    "SAIDA PRISMA : enviaMsgCtrlPrisma : vai enviar mensagem inclusao");
                ctrlPrisma.adicionaComponente(msg.getConfComp());
                CSIDebug.println(
                    "SAIDA PRISMA : enviaMsgCtrlPrisma : vai enviar mensagem inclusao ---- OK");
            } else if (msg.getOperacao() == IND_OP_ALTERACAO) {
                CSIDebug.println(
                    "SAIDA PRISMA : enviaMsgCtrlPrisma : vai enviar mensagem alteracao");
                ctrlPrisma.atualizaComponente(msg.getConfComp());
                CSIDebug.println(
                    "SAIDA PRISMA : enviaMsgCtrlPrisma : vai enviar mensagem alteracao ---- OK");
            } else {
                CSIDebug.println(
                    "SAIDA PRISMA : enviaMsgCtrlPrisma : vai enviar mensagem exclusao");
                ctrlPrisma.deletaComponente((ChaveString) msg.getConfComp().getChave());
                CSIDebug.println(
                    "SAIDA PRISMA : enviaMsgCtrlPrisma : vai enviar mensagem exclusao ---- OK");
            }
        } catch (Exception e) {
            CSIDebug.println(
                "SAIDA PRISMA : enviaMsgCtrlPrisma : vai enviar mensagem exclusao --- ERRO : " + e);
            throw new RemoteException();
        }
    }

    private Object enviaMsgPorTipo(IntServicosComponentes servCom, int tipoSolicitacao)
        throws RemoteException, ExcecaoDadoInvalido
      {
        // 1 asks for the jornal, 2 for the configuration and 3 for the status; any other value
        // raises ExcecaoDadoInvalido.
        if (tipoSolicitacao == JORNAL)
            return servCom.enviaJornal();
        else if (tipoSolicitacao == CONFIGURACAO)
            return servCom.enviaConfiguracao();
        else if (tipoSolicitacao == STATUS)
            return servCom.enviaStatus();
        else
            throw new ExcecaoDadoInvalido();
    }

    /**
     * Holds the monitor for the whole call: wait releases it until a notifyAll from pingAll,
     * pingInativos or inicializaCadastros, and after waking, all other synchronized methods block
     * until the drain finishes.
     */
    synchronized void enviaMsgsPendentesFilaWrapper() {
        int i, tamChavesComps = 0;
        ChaveString[] chaves = null;
        try {
            // A single wait with no condition loop; interruptions are ignored, and whatever
            // chavesCompsOnLine holds after waking is processed.
            wait();
        } catch (InterruptedException e) {
            ;
        }
        // The keys are copied into an array first, so the drain works on a snapshot of the list.
        tamChavesComps = chavesCompsOnLine.size();
        if (tamChavesComps > 0) {
            chaves = new ChaveString[tamChavesComps];
            for (int k = 0; k < tamChavesComps; k++)
                chaves[k] = (ChaveString) chavesCompsOnLine.elementAt(k);
            CSIDebug.println(
                "enviaMsgsPendentesFilaWrapper: Notify por pings em componentes antes inativos");
            CSIDebug.println("enviaMsgsPendentesFilaWrapper: qtd de chaves :" + chaves.length);
            for (i = 0; i < tamChavesComps; i++) {
                try {
                    CSIDebug.println(
                        "enviaMsgsPendentesFilaWrapper: vai processar fila :" + chaves[i]);
                    // Component queues are drained with filaComponentes true, which sends each
                    // message through enviaMensagemWrapper.
                    processaFilaPendentes(chaves[i], true);
                    CSIDebug.println(
                        "enviaMsgsPendentesFilaWrapper: vai processar fila :"
                            + chaves[i]
                            + " OK");
                } catch (ExcecaoNaoLocal e) {
                    // The first failing queue is recorded and the remaining keys are skipped until
                    // the next wake-up.
                    gravaErro(e);
                    CSIDebug.println(
                        "enviaMsgsPendentesFilaWrapper: vara no processamento da fila : "
                            + chaves[i]);
                    break;
                }
            }
        }
    }

    /**
     * Not synchronized and uses the main communication objects; returns true only when the stored
     * queue has size 0.
     */
    public boolean filaVazia(ChaveString codigoComp)
        throws ExcecaoComponenteInvalido, ExcecaoNaoLocal
      {
        FilaObjetosEnviadosComponentes fila = null;
        try {
            CSIDebug.println(
                "filaVazia: Busca fila do componente: " + codigoComp.toString());
            bancoComunicacao.beginTransaction(6);
            CSIDebug.println("ImpIntSPComponente->filaVazia->begin ok");
            fila = cadMsgPendComp.busca(codigoComp);
            CSIDebug.println(
                "filaVazia: Busca fila do componente OK: " + codigoComp.toString());
            bancoComunicacao.commitTransaction();
            if (fila.getSize() == 0)
                return true;
            return false;
        } catch (ExcecaoObjetoInexistente eoi) {
            CSIDebug.println("filaVazia: Busca fila do componente COM ERRO: " + eoi);
            rollbackComunicacao();
            throw new ExcecaoComponenteInvalido("ICCRN001");
        } catch (ExcecaoLocal e) {
            CSIDebug.println("filaVazia: Busca fila do componente COM ERRO: " + e);
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNaoLocal enl) {
            CSIDebug.println(
                "filaVazia: Busca fila do componente COM ERRO, DAL NAO LOCAL: " + enl);
            CSIDebug.println(enl);
            CSIDebug.println("filaVazia:VAI IMPRIMIR EXCECAO ORIGINAL DO DAL");
            CSIDebug.println(enl.getExcecaoOriginal());
            rollbackComunicacao();
            throw enl;
        }
    }

    /**
     * Created on first use and reused afterwards; these getters are not synchronized.
     */
    private CADBancoConfComponente getBancoComponentesThread() throws ExcecaoCADFatal {
        if (bancoComponentesThread == null) {
            bancoComponentesThread = new CADBancoConfComponente();
        }
        return bancoComponentesThread;
    }

    private CADBancoComunicacao getBancoComunicacaoThread() throws ExcecaoCADFatal {
        if (bancoComunicacaoThread == null) {
            bancoComunicacaoThread = new CADBancoComunicacao();
        }
        return bancoComunicacaoThread;
    }

    /**
     * Built on getBancoComponentesThread, so this cadastro and the transactions begun on that
     * object share one connection object.
     */
    private CadastroConfComponentes getCadComponenteThread() throws ExcecaoCADFatal {
        if (cadComponenteThread == null) {
            cadComponenteThread = new CadastroConfComponentes(new CADComponentes(getBancoComponentesThread()));
        }
        return cadComponenteThread;
    }

    /**
     * Same pattern for the queue cadastro, tied to getBancoComunicacaoThread.
     */
    private CadastroMsgPendentesComponentes getCadMsgPendCompThread() throws ExcecaoCADFatal {
        if (cadMsgPendCompThread == null) {
            cadMsgPendCompThread = new CadastroMsgPendentesComponentes(new CADMsgPendentes(getBancoComunicacaoThread()));
        }
        return cadMsgPendCompThread;
    }

    public synchronized ConjuntoConfComponente getListaComponentes() {
        return null;
    }

    /**
     * Builds a communication-layer error transaction with origin "SP" holding one report (class
     * name, code, details, current time, complement) and records it; the three checked exceptions
     * listed are swallowed, so recording never interrupts the caller.
     */
    void gravaErro(ExcecaoLocal excecao) {
        try {
            TransacaoErroCamadaComunicacao trErro =
                new TransacaoErroCamadaComunicacao(0, new Data(), "SP");
            InformeExcecao informe =
                new InformeExcecao(
                    excecao.getClass().getName(),
                    excecao.getCodigo(),
                    excecao.getInformacoesDetalhe(),
                    new Hora(),
                    excecao.getComplemento());
            trErro.incluiInformeExcecoes(informe);
            GravadorTransacoes.getGravadorTransacoes().gravaTransacao(trErro, true);
        } catch (ExcecaoDataInvalida e) {
        } catch (ExcecaoStringInvalido e) {
        } catch (ExcecaoObjetoJaExistente e) {
        }
    }

    /**
     * Same record as the ExcecaoLocal overload, built from an ExcecaoNaoLocal.
     */
    void gravaErro(ExcecaoNaoLocal excecao) {
        try {
            TransacaoErroCamadaComunicacao trErro =
                new TransacaoErroCamadaComunicacao(0, new Data(), "SP");
            InformeExcecao informe =
                new InformeExcecao(
                    excecao.getClass().getName(),
                    excecao.getCodigo(),
                    excecao.getInformacoesDetalhe(),
                    new Hora(),
                    excecao.getComplemento());
            trErro.incluiInformeExcecoes(informe);
            GravadorTransacoes.getGravadorTransacoes().gravaTransacao(trErro, true);
        } catch (ExcecaoDataInvalida e) {
        } catch (ExcecaoStringInvalido e) {
        } catch (ExcecaoObjetoJaExistente e) {
        }
    }

    /**
     * Appends one object at the tail of the stored queue inside a transaction on the main
     * communication objects; a missing queue becomes ExcecaoComponenteInvalido.
     */
    private void incluiObjetoFila(ChaveString s, Serializable obj)
        throws ExcecaoComponenteInvalido, ExcecaoNaoLocal
      {
        try {
            bancoComunicacao.beginTransaction(7);
            FilaObjetosEnviadosComponentes fila = cadMsgPendComp.busca(s);
            fila.insert(obj);
            bancoComunicacao.commitTransaction();
        } catch (ExcecaoObjetoInexistente e) {
            rollbackComunicacao();
            throw new ExcecaoComponenteInvalido("ICCNR01");
        } catch (ExcecaoLocal e) {
            rollbackComunicacao();
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNaoLocal e) {
            rollbackComunicacao();
            CSIDebug.println(e);
            CSIDebug.println(e.getExcecaoOriginal());
            throw e;
        }
    }

    /**
     * Runs on the helper thread; being synchronized, it can only start once the constructor's wait
     * has released the monitor.
     */
    private synchronized void inicializaCadastros() {
        try {
            bancoComponentes = new CADBancoConfComponente();
            bancoComunicacao = new CADBancoComunicacao();
            cadComponente = new CadastroConfComponentes(new CADComponentes(bancoComponentes));
            cadMsgPendComp =
                new CadastroMsgPendentesComponentes(new CADMsgPendentes(bancoComunicacao));
        } catch (ExcecaoLocal e) {
            // On failure the exception is recorded and kept in exInicCads for the constructor to
            // rethrow.
            gravaErro(e);
            CSIDebug.println("SAIDA SP: ERRO NA INICIALIZACAO DOS CADASTROS " + e);
            exInicCads = e;
        }
        // Set in both the success and failure cases, so the waiting constructor always wakes and
        // never blocks forever on a failed start.
        fimInicCads = true;
        notifyAll();
    }

    private void inicializaThreadComponentesOff(int tSleep) {
    }

    private void inicializaThreadFilas() {
        // The queue controller receives this instance; no reference to it is kept here.
        new ControleFilasMsgPendentes(this);
    }

    //Instancia os objetos de acesso à base de dados em outra thread
    // e aguarda o fim da inicializacao
    private synchronized void instanciaCadastrosCamada() throws ExcecaoNaoLocal {
        //cria uma Thread Anonima para inicializar os cadastros
        Runnable r = new Runnable() {
            public void run() {
                inicializaCadastros();
            }
        };
        // Started while the constructor holds the monitor, so the helper thread blocks on
        // inicializaCadastros until wait below releases it.
        new Thread(r).start();
        //aguarda o fim da inicializacao dos cadastros
        while (!fimInicCads) {
            try {
                wait();
            } catch (InterruptedException e) {
                ;
            }
        }
        // A failure captured on the helper thread is rethrown on the constructing thread.
        if (exInicCads != null) {
            throw new ExcecaoNaoLocal(exInicCads);
        }
    }

    public synchronized void limpaFila(ChaveString s)
        throws ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal {
        FilaObjetosEnviadosComponentes fila = null;
        // A null key is rejected up front.
        if (s == null) {
            throw new ExcecaoDadoInvalido();
        } else {
            // Only cached components can be cleared; any other key ends in
            // ExcecaoObjetoInexistente.
            if (confsComp.consulta(s)) {
                try {
                    bancoComunicacao.beginTransaction(7);
                    fila = cadMsgPendComp.busca(s);
                    // All pending messages are removed in one transaction; the queue itself and
                    // the cached component remain.
                    fila.removeAll();
                    bancoComunicacao.commitTransaction();
                } catch (ExcecaoObjetoInexistente e) {
                    rollbackComunicacao();
                    throw e;
                } catch (ExcecaoLocal e) {
                    rollbackComunicacao();
                    throw new ExcecaoNaoLocal(e);
                }
            } else {
                throw new ExcecaoObjetoInexistente();
            }
        }
    }

    private IntServicosComponentes lookUpServerComponente(String chaveComponente)
        throws RemoteException, ExcecaoComponenteInvalido {
        // Builds a socket-based handle from the cached configuration's host, port and timeout
        // rather than looking anything up remotely.
        IntServicosComponentes isc = null;
        ConfComponente cc = null;
        ConfComunicacao c = null;
        try {
            cc = confsComp.busca(new ChaveString((String) chaveComponente));
            cc.getChaveString();
            c = cc.getConfComunicacao();
            //inicializa a conexao Socket com o componente
            isc =
                new ServicosSocketSpComponente(
                    c.getNomeComponente(),
                    c.getPortaComponente(),
                    c.getTimeout());
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoComponenteInvalido("ICCRN01");
        } catch (Exception e) {
            CSIDebug.println("SAIDA SP: ERRO NO LOOKUP: " + e);
            throw new RemoteException(e.toString(), e);
        }
        return isc;
    }

    private AtuCacheComponentesLegados lookupServicoCtrlPrisma() throws RemoteException {
        AtuCacheComponentesLegados ctrl = null;
        try {
            CSIDebug.println(
                "SAIDA SP : lookupServicoCtrlPrisma(): vai dar lookup no server entrada PRISMA");
            CSIDebug.println(
                "SAIDA SP : lookupServicoCtrlPrisma(): ip/porta/servico: rmi://"
                    + iPctrlPrisma
                    + ":"
                    + 1099
                    + "/"
                    + "servicoAtuCache");
            ctrl =
                (AtuCacheComponentesLegados) Naming.lookup(
                    "rmi://"
                        + iPctrlPrisma
                        + ":"
                        + 1099
                        + "/"
                        + "servicoAtuCache");
        } catch (Exception e) {
            CSIDebug.println(
                "SAIDA SP : lookupServicoCtrlPrisma(): erro no lookup no server entrada PRISMA: "
                    + e);
            throw new RemoteException(e.toString(), e);
        }
        return ctrl;
    }

    public static void main(String[] args) {
    }

    //Faz um PING em todos os componentes de lojas cadastrados no sistema.
    void pingAll() {
        // Pings every component row in the database, including rows that carregaCacheComponentes
        // left out of the cache because they are inactive.
        boolean statusOffLine;
        Collection comps;
        Iterator it;
        try {
            // Cleared without holding the monitor, unlike pingInativos.
            chavesCompsOnLine.removeAllElements();
            CSIDebug.println("Ping em todos os componentes");
            getCadComponenteThread();
            // The full list is read in one short transaction, committed before the network pings
            // start.
            getBancoComponentesThread().beginTransaction(6);
            comps = getCadComponenteThread().busca();
            it = comps.iterator();
            getBancoComponentesThread().commitTransaction();
            statusOffLine = false;
            while (it.hasNext()) {
                ConfComponente conf = (ConfComponente) it.next();
                try {
                    socketPing.setIp(conf.getConfComunicacao().getNomeComponente());
                    socketPing.setPorta(conf.getConfComunicacao().getPortaPing());
                    CSIDebug.println(
                        "PingAll: Vai dar ping no componente "
                            + conf.getChaveString()
                            + "@"
                            + conf.getConfComunicacao().getNomeComponente()
                            + ":"
                            + conf.getConfComunicacao().getPortaPing());
                    // A timeout or connection failure marks the component offline; any other
                    // exception jumps to the outer catch and ends the whole pass.
                    socketPing.sendMsg("R");
                    CSIDebug.println(
                        "PingAll: Ping OK no componente " + conf.getChaveString());
                    statusOffLine = false;
                } catch (ExcecaoTimeout et) {
                    CSIDebug.println(
                        "PingAll: Ping com erro no componente " + conf.getChaveString());
                    statusOffLine = true;
                } catch (ExcecaoInicializacaoConexao eic) {
                    CSIDebug.println(
                        "PingAll: Ping com erro no componente " + conf.getChaveString());
                    statusOffLine = true;
                }
                // The table is written only when the measured state differs from the stored one.
                if (conf.getStatus().isOffline() != statusOffLine) {
                    getBancoComponentesThread().beginTransaction(7);
                    getCadComponenteThread().atualizaStatus(
                        (ChaveString) conf.getChave(),
                        statusOffLine);
                    getBancoComponentesThread().commitTransaction(5);
                }
                // Every component reached by the loop is added, whether it answered or not, so the
                // drain woken below tries all of their queues.
                chavesCompsOnLine.addElement(conf.getChave());
                setStatusRedeComponenteCache(
                    (ChaveString) conf.getChave(),
                    statusOffLine);
            }
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(
                "PingAll: Não existem componentes no banco de dados " + e);
            rollbackComponentesThread();
        } catch (Exception ee) {
            CSIDebug.println(
                "PingAll: Erro de acesso ao banco de componentes " + ee);
            rollbackComponentesThread();
        }
        if (trataPrisma) {
            try {
                // The control queue is drained on each pass; with filaComponentes false each
                // message goes to sincronizaControlePrismaWrapper.
                processaFilaPendentes(CHAVE_FILA_CTRL_PRISMA, false);
            } catch (Exception e) {
                CSIDebug.println(
                    "PingAll: Erro de processamento do banco de filas para controle PRISMA " + e);
            }
        }
        // notifyAll needs the monitor, hence the synchronized block around it.
        synchronized (this) {
            notifyAll();
        }
    }

    //Faz um PING nos componentes que não tiveram o status atualizado
    // há mais de minutosCompOffLine minutos na tabela de componentes.
    // O status é atualizado no ObjetoConf e na tabela de componentes. Os componentes
    // que responderem são passados à thread de controle das filas em chavesCompsOnLine
    void pingInativos() {
        // Pings only components whose status row was not updated in the last minutosCompOffLine
        // minutes, as returned by buscaPorUltimaAtualizacao.
        boolean componenteOff;
        boolean statusOffLine;
        Collection comps;
        Iterator it;
        try {
            CSIDebug.println("Ping em componentes inativos");
            // Cleared under the monitor because enviaMsgsPendentesFilaWrapper reads the list while
            // holding it.
            synchronized (this) {
                chavesCompsOnLine.removeAllElements();
            }
            // A new vector each pass: at the end of the previous pass the old one may have become
            // chavesCompsOnLine, and reusing it would mix the two passes.
            chavesCompsOnLineAux = new Vector();
            getCadComponenteThread();
            getBancoComponentesThread().beginTransaction(6);
            comps = //obtem a lista dos componentes que não tiveram seus status atualizados a mais de minutosCompOffLine minutos
                getCadComponenteThread().buscaPorUltimaAtualizacao(
                    new Data(),
                    minutosCompOffLine);
            getBancoComponentesThread().commitTransaction();
            it = comps.iterator();
            while (it.hasNext()) {
                ConfComponente conf = (ConfComponente) it.next();
                componenteOff = false;
                statusOffLine = false;
                try {
                    socketPing.setIp(conf.getConfComunicacao().getNomeComponente());
                    socketPing.setPorta(conf.getConfComunicacao().getPortaPing());
                    CSIDebug.println(
                        "PingInativos: Vai dar ping no componente "
                            + conf.getChaveString()
                            + "@"
                            + conf.getConfComunicacao().getNomeComponente()
                            + ":"
                            + conf.getConfComunicacao().getPortaPing());
                    // The component row's stored status selects the message: "R" when it is
                    // offline, "O" otherwise.
                    String msgPing = "O";
                    if (conf.getStatus().isOffline()) {//para forçar um ping na camada de aplicação
                        msgPing = "R";
                    }
                    socketPing.sendMsg(msgPing);
                    CSIDebug.println(
                        "PingInativos: Ping OK no componente " + conf.getChaveString());
                    statusOffLine = false;
                } catch (ExcecaoTimeout et) {
                    CSIDebug.println(
                        "PingInativos: Ping com erro no componente " + conf.getChaveString());
                    componenteOff = true;
                    statusOffLine = true;
                } catch (ExcecaoInicializacaoConexao eic) {
                    CSIDebug.println(
                        "PingInativos: Ping com erro no componente " + conf.getChaveString());
                    componenteOff = true;
                    statusOffLine = true;
                }
                // Unlike pingAll, the row's Status object is updated too before the table write.
                if (conf.getStatus().isOffline() != statusOffLine) {
                    conf.getStatus().setOffline(statusOffLine);
                    getBancoComponentesThread().beginTransaction(7);
                    getCadComponenteThread().atualizaStatus(
                        (ChaveString) conf.getChave(),
                        statusOffLine);
                    getBancoComponentesThread().commitTransaction(5);
                }
                // Every component that answered in this pass is listed, whether or not it was
                // offline before.
                if (componenteOff == false) {
                    CSIDebug.println(
                        "PingInativos: Componente "
                            + conf.getChaveString()
                            + " estava off e passou para on");
                    chavesCompsOnLineAux.addElement(conf.getChave());
                }
                // The cache flag is set after every ping, answered or not.
                setStatusRedeComponenteCache(
                    (ChaveString) conf.getChave(),
                    statusOffLine);
            }
        } catch (ExcecaoObjetoInexistente e) {
            rollbackComponentesThread();
        } catch (ExcecaoNaoLocal e) {
            gravaErro(e);
            rollbackComponentesThread();
        } catch (ExcecaoLocal e) {
            gravaErro(e);
            rollbackComponentesThread();
        } catch (Throwable t) {
            gravaErro(new ExcecaoLocal(ERRO_GRAVE, t));
            rollbackComponentesThread();
        }
        if (trataPrisma) {
            try {
                processaFilaPendentes(CHAVE_FILA_CTRL_PRISMA, false);
            } catch (ExcecaoNaoLocal enl) {
                gravaErro(enl);
            }
        }
        // The drain thread is woken only when some component answered. Example: three stale
        // components, two answer, so the list of two keys replaces chavesCompsOnLine and both
        // queues are drained.
        if (chavesCompsOnLineAux.size() > 0) {
            CSIDebug.println(
                "PingInativos: existem componentes com possíveis mensagens pendenetes de envio. Acorda thread de controle das filas ");
            synchronized (this) {
                //coloca todos os componentes inativos que agora estão ativos
                chavesCompsOnLine = chavesCompsOnLineAux;
                notifyAll();
            }
        }
    }

    /**
     * Reads the queue with the thread-side objects, then handles tamFila messages head first: each
     * is sent, and removed from the in-memory queue only after that call returns normally.
     */
    private void processaFilaPendentes(ChaveString chave, boolean filaComponentes)
        throws ExcecaoNaoLocal
      {
        int tamFila, j;
        Mensagem msg;
        FilaObjetosEnviadosComponentes fila = null;
        try {
            getCadMsgPendCompThread();
            getBancoComunicacaoThread().beginTransaction(6);
            fila = getCadMsgPendCompThread().busca(chave);
            getBancoComunicacaoThread().commitTransaction();
            tamFila = fila.getSize();
            if (tamFila != 0) {
                for (j = 0; j < tamFila; j++) {
                    msg = (Mensagem) fila.firstElement();
                    try {
                        // Component messages go out with controleFila false so they are not queued
                        // again; control messages use incluiFila false so a failure raises
                        // RemoteException instead of requeueing.
                        if (filaComponentes) {
                            //envia sem controle de fila, pois a mensagem ja esta na fila
                            enviaMensagemWrapper(chave.toString(), msg, false);
                        } else {
                            sincronizaControlePrismaWrapper(
                                (MsgSincronizacaoPrisma) msg,
                                false);
                        }
                        fila.remove();
                    } catch (ExcecaoLocal e) {
                        gravaErro(e);
                        break;
                    } catch (RemoteException e) {
                        gravaErro(new ExcecaoLocal(ERRO_GRAVE, e));
                    }
                }
                // The queue with its removals is written back in one transaction; failures are
                // recorded and rolled back here, never propagated.
                try {
                    getBancoComunicacaoThread().beginTransaction(7);
                    getCadMsgPendCompThread().atualiza(fila);
                    getBancoComunicacaoThread().commitTransaction();
                } catch (ExcecaoObjetoInexistente e) {
                    rollbackComunicacaoThread();
                } catch (ExcecaoLocal e) {
                    gravaErro(e);
                    rollbackComunicacaoThread();
                } catch (ExcecaoNaoLocal e) {
                    gravaErro(e);
                    rollbackComunicacaoThread();
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            rollbackComunicacaoThread();
        } catch (ExcecaoLocal e) {
            rollbackComunicacaoThread();
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNaoLocal e) {
            rollbackComunicacaoThread();
            throw e;
        }
    }

    /**
     * Rollback helpers swallow every exception, so they can be called from catch blocks without
     * replacing the exception being handled.
     */
    private void rollbackComponentes() {
        try {
            bancoComponentes.rollbackTransaction();
        } catch (Exception e) {
        }
    }

    private void rollbackComponentesThread() {
        try {
            // The getter creates the thread-side connection object if it does not exist yet.
            getBancoComponentesThread().rollbackTransaction();
        } catch (Exception e) {
        }
    }

    private void rollbackComunicacao() {
        try {
            bancoComunicacao.rollbackTransaction();
        } catch (Exception e) {
        }
    }

    private void rollbackComunicacaoThread() {
        try {
            getBancoComunicacaoThread().rollbackTransaction();
        } catch (Exception e) {
        }
    }

    /**
     * Changes only the cached flag, never the table; an unknown key or any other error is ignored.
     */
    private synchronized void setStatusRedeComponenteCache(ChaveString chave, boolean value) {
        try {
            confsComp.busca(chave).getStatus().setOffline(value);
        } catch (Exception e) {
        }
    }
    //Wrapper par envio das mensagens do PRISMA.
    //Se não for um lookup válido:
    // incluiFila = true --> tenta incluir na fila e,se conseguir, retorna normalmente
    // incluiFila = false --> gera remote exception, sem tentar incluir na fila de pendentes
    private void sincronizaControlePrismaWrapper(MsgSincronizacaoPrisma msg, boolean incluiFila)
        throws RemoteException, ExcecaoNaoLocal, ExcecaoComponenteInvalido
      {
        // When queueing is allowed and older sync messages are still waiting, the new one joins
        // the end of the control queue without a send attempt, preserving their order.
        if (incluiFila) {
            if (!filaVazia(CHAVE_FILA_CTRL_PRISMA)) {
                // não tenta o envio, a mensagem vai para o fim da fila
                incluiObjetoFila(CHAVE_FILA_CTRL_PRISMA, msg);
                return;
            }
        }
        // na primeira vez, tenta o lookup do ctrl de envio
        if (ctrlPrisma == null) {
            try {
                CSIDebug.println("SAIDA SP : sincPrisma : vai dar lookup no ctrl PRISMA");
                ctrlPrisma = lookupServicoCtrlPrisma();
                CSIDebug.println("SAIDA SP : sincPrisma : vai enviar msg para o ctrl PRISMA");
                enviaMsgCtrlPrisma(msg);
            } catch (RemoteException e) {
                ctrlPrisma = null;
                CSIDebug.println("SAIDA SP : sincPrisma : ERRO DE LOOKUP OU DE ENVIO: " + e);
            }
        } else {
            try {
                enviaMsgCtrlPrisma(msg);
            } catch (RemoteException re) {
                // A failed send with an existing handle is recorded and the handle cleared, so the
                // next call looks it up again.
                gravaErro(new ExcecaoLocal(ERRO_GRAVE, re));
                ctrlPrisma = null;
                CSIDebug.println("SAIDA SP : sincPrisma : ERRO DE ENVIO: " + re);
            }
        }
        // A null handle here means the message was not delivered, whichever path was taken.
        if (ctrlPrisma == null) {
            if (incluiFila == false) {
                CSIDebug.println(
                    "SAIDA SP : sincPrisma : mensagem não enviada, vai levantar remote exception");
                throw new RemoteException();
            }
            CSIDebug.println(
                "SAIDA SP : sincPrisma : mensagem não enviada, vai incluir na fila de pendentes");
            incluiObjetoFila(CHAVE_FILA_CTRL_PRISMA, msg);
        } else {
            CSIDebug.println("SAIDA SP : sincPrisma : mensagem enviada com sucesso");
        }
    }

    public ConfComponente solicitaConfiguracaoComponente(String codigo)
        throws RemoteException, ExcecaoDadoInvalido, ExcecaoComponenteInvalido
      {
        // The returned object is whatever enviaConfiguracao produced, cast to ConfComponente.
        return (ConfComponente) solicitaInfComponente(codigo, CONFIGURACAO);

    }

    private Object solicitaInfComponente(String codigo, int tipoSolicitacao)
        throws RemoteException, ExcecaoDadoInvalido, ExcecaoComponenteInvalido
      {
        // A null or empty code is rejected before any lookup.
        if (codigo == null || codigo.equals("")) {
            throw new ExcecaoDadoInvalido("ICCRN01");
        } else {
            ConfComponente conf = null;
            IntServicosComponentes servCom;
            ChaveString chave = new ChaveString(codigo);
            // Only the cache lookup holds the monitor; the probe and the remote call below run
            // without it.
            synchronized (this) {
                try {
                    conf = confsComp.busca(chave);
                } catch (ExcecaoObjetoInexistente e) {
                    throw new ExcecaoComponenteInvalido("ICCCRN01");
                }
            }
            //iniciando o teste de conectividade ao componente
            try {
                // Before the remote call the shared ping socket is retargeted to the component's
                // ping port and sent MSG_PING; a failure records the error, marks the component
                // offline in the cache and raises RemoteException.
                socketPing.setIp(conf.getConfComunicacao().getNomeComponente());
                socketPing.setPorta(conf.getConfComunicacao().getPortaPing());
                socketPing.sendMsg(MSG_PING);
            } catch (ExcecaoLocal e) {
                gravaErro(e);
                setStatusRedeComponenteCache((ChaveString) chave, true);
                throw new RemoteException(e.toString(), e);
            }
            //término da verificação de conectividade ao componente
            servCom = (IntServicosComponentes) listaHandles.get(codigo);
            // A cached handle is tried once; if it fails, the code falls through to a fresh
            // handle.
            if (servCom != null) {
                try {
                    return enviaMsgPorTipo(servCom, tipoSolicitacao);
                } catch (RemoteException e) {
                    servCom = null;
                }
            }
            //logica para fazer lookup ao servidor (primeira vez que vai ser usado o componente
            //  ou após um problema com ele)
            servCom = lookUpServerComponente(codigo);
            try {
                Object o = enviaMsgPorTipo(servCom, tipoSolicitacao);
                // The new handle is cached only after it has answered.
                listaHandles.put(codigo, servCom);
                return o;
            } catch (RemoteException e) {
                // A second failure records the error, marks the component offline, drops the
                // handle and rethrows to the caller.
                gravaErro(new ExcecaoLocal(ERRO_GRAVE, e));
                setStatusRedeComponenteCache((ChaveString) chave, true);
                listaHandles.remove(codigo);
                throw e;
            }
        }
    }
    //recebe o código do componente e devolve jornal
    public Jornal solicitaJornal(String codigo)
        throws RemoteException, ExcecaoDadoInvalido, ExcecaoComponenteInvalido
      {
        // Same path as solicitaStatus, selecting the jornal.
        return (Jornal) solicitaInfComponente(codigo, JORNAL);
    }

    public synchronized ConjuntoMensagem solicitaMensagensPendentes(String codigo)
        throws ExcecaoNaoLocal, ExcecaoDadoInvalido, ExcecaoComponenteInvalido
      {
        FilaObjetosEnviadosComponentes fila = null;
        Enumeration enumeration = null;
        // Validates the code and requires the component to be cached before reading its queue.
        if (codigo == null || codigo.equals("")) {
            throw new ExcecaoDadoInvalido();
        } else {
            ChaveString chave = new ChaveString(codigo);
            if (!confsComp.consulta(chave)) {
                throw new ExcecaoComponenteInvalido("ICCCRN01");
            }
            try {
                // A read-only transaction; the messages are copied into a ConjuntoMensagem in
                // queue order and the stored queue is left unchanged.
                bancoComunicacao.beginTransaction(6);
                fila = cadMsgPendComp.busca(chave);
                bancoComunicacao.commitTransaction();
                enumeration = fila.elements();
                ConjuntoMensagem cm = new ConjuntoMensagem();
                while (enumeration.hasMoreElements()) {
                    cm.inclui((Mensagem) enumeration.nextElement());
                }
                return cm;
            } catch (ExcecaoObjetoInexistente e) {
                rollbackComunicacao();
                throw new ExcecaoNaoLocal(e);
            } catch (ExcecaoLocal e) {
                rollbackComunicacao();
                throw new ExcecaoNaoLocal(e);
            }
        }
    }
    //recebe o código do componente e devolve status
    public Status solicitaStatus(String codigo)
        throws RemoteException, ExcecaoDadoInvalido, ExcecaoComponenteInvalido
      {
        // Same path as solicitaJornal, selecting the status.
        return (Status) solicitaInfComponente(codigo, STATUS);
    }
}
