package com.fensaro.components.sdi.importacaoImediata;

import com.fensaro.services.comm.sockets.CSIServerSocket;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;

/**
 * Starts the immediate import service: a socket server that puts requests on a persistent file
 * queue, and one worker thread that consumes that queue.
 */
public class ServicoImportacaoImediata
{
    /**
     * Static entry points only; the class is never instantiated.
     */
    private ServicoImportacaoImediata()
    {
    }

    /**
     * Inicializa o servico de importacao com os parametros informados
     * 
     * @param porta -
     *            porta que a interface de integracao ira escutar
     * @param diretorio -
     *            diretorio onde sera/esta gerenciada a fila de importacoes
     * @param spRotinas -
     *            servicos remotos para execucao de rotinas
     * @param spImpExp -
     *            servicos remotos de importacao
     * @param sessao -
     *            sessao do componente
     */
    public static void inicializaServico(int porta, String diretorio,
            com.fensaro.components.sp.SpRotinasOperacionais spRotinas, com.fensaro.components.sp.SpImportExport spImpExp,
            com.fensaro.services.accessControl.SessaoComponente sessao) throws ExcecaoLocal
    {
        CSIDebug.println("ServicoImportacaoImediata::inicializaServico - INICIO");

        CSIDebug.println("ServicoImportacaoImediata::inicializaServico - porta = " + porta);
        CSIDebug.println("ServicoImportacaoImediata::inicializaServico - dirFila = " + diretorio);
        CSIDebug.println("ServicoImportacaoImediata::inicializaServico - spRotinas = " + spRotinas);
        CSIDebug.println("ServicoImportacaoImediata::inicializaServico - spImpExp = " + spImpExp);
        CSIDebug.println("ServicoImportacaoImediata::inicializaServico - sessao = " + sessao);

        // Cria a fila de operacoes.
        FilaPersistenteArquivoSerial fila = new FilaPersistenteArquivoSerial(diretorio, 120000);

        // The GESCOM socket mode is the default. A value other than "1" or "2", a missing key or a
        // failed read all leave it on.
        boolean modEhGescom = true;
        try
        {
            String indMod = com.fensaro.info.constantes.ConfiguracoesEntradaSDI
                    .getDescricao(IND_MOD_SERVER_SOCKET_IMPORTACAO);
            // Comparison is exact, so "1 " or " 2" count as unknown values and keep GESCOM mode.
            if (indMod.equals(MOD_SERVER_SOCKET_GESCOM))
            {
                modEhGescom = true;
            } else if (indMod.equals(MOD_SERVER_SOCKET_PADRAO))
            {
                modEhGescom = false;
            }
        } catch (Exception ePrm)
        {
            modEhGescom = true;
        }

        // Inicia o servidor
        CSIServerSocket server = new CSIServerSocket(porta, new InterpretadorMensagemImediata(fila, spRotinas,
                spImpExp), 0, true, modEhGescom);
        // The server starts before the consumer thread, so messages received in between wait on
        // the persistent queue until the thread reads them.
        server.inicializaServidor();

        // Cria e inicializa a thread de importacao imediata
        ThreadImportacaoImediata threadImp = new ThreadImportacaoImediata(fila, spImpExp, sessao);
        // The queue, the interpreter and the worker are wired to the same
        // FilaPersistenteArquivoSerial instance, which is what joins receiving to processing.
        Thread t = new Thread(threadImp);
        t.start();
        CSIDebug.println("ServicoImportacaoImediata::inicializaServico - FIM (servico inicializado)");
    }

    private static String PORTA_INTEG_IMEDIATA = "PORTA_INTEG_IMEDIATA";
    private static String DIR_FILA_INTEG_IMEDIATA = "DIR_FILA_INTEG_IMEDIATA";

    private static final String IND_MOD_SERVER_SOCKET_IMPORTACAO = "IND_MOD_SERVER_SOCKET_IMPORTACAO";
    private static final String MOD_SERVER_SOCKET_GESCOM = "1";
    private static final String MOD_SERVER_SOCKET_PADRAO = "2";
    private static final String DEFAULT_MOD_SERVER_SOCKET = MOD_SERVER_SOCKET_GESCOM;

    /**
     * Message key reported when the configured port is not a valid integer.
     */
    private static String ERRO_PORTA_INVALIDA = "SDIPIE36";

    /**
     * Inicializa o servico de importacao com os parametros do arquivo de configuracao
     * 
     * @param spRotinas -
     *            servicos remotos para execucao de rotinas
     * @param spImpExp -
     *            servicos remotos de importacao
     * @param sessao -
     *            sessao do componente
     */
    public static void inicializaServico(com.fensaro.components.sp.SpRotinasOperacionais spRotinas,
            com.fensaro.components.sp.SpImportExport spImpExp, com.fensaro.services.accessControl.SessaoComponente sessao)
            throws ExcecaoLocal
    {
        // Only a non-numeric port becomes ExcecaoParametroInvalido; other failures pass through as
        // ExcecaoLocal or unchecked exceptions.
        try
        {
            // carrega a configuracao (porta, dir fila)
            String porta = com.fensaro.info.constantes.ConfiguracoesEntradaSDI.getDescricao(PORTA_INTEG_IMEDIATA);
            String dir = com.fensaro.info.constantes.ConfiguracoesEntradaSDI.getDescricao(DIR_FILA_INTEG_IMEDIATA);

            // inicializa o servidor
            inicializaServico(Integer.parseInt(porta), dir, spRotinas, spImpExp, sessao);
        } catch (NumberFormatException nfe)
        {
            throw new ExcecaoParametroInvalido(ERRO_PORTA_INVALIDA);
        }
    }

    public static void main(String args[])
    {
    }
}
