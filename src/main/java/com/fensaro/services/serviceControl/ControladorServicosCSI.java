package com.fensaro.services.serviceControl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.qg.util.QGGravaCSIDebug;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.access.Servidor;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.util.config.Config;
import com.fensaro.util.config.NoSuchParameterException;
import com.fensaro.util.config.ParameterSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * Title: Controlador Servicos CSI
 * </p>
 * <p>
 * Description: classe principal do processo controlador de servicos.
 * </p>
 */

public final class ControladorServicosCSI implements IntConstControladorServicosCSI,
        TratadorDeConexoesDeEntrada {

    /**
     * classe geradora de threads de manipulacao de conexoes
     * disparadas por operacoes de aplicacao
     */
    private static class ThreadConexaoEntrada extends Thread {
        private ControladorServicosCSI controlador;
        private Conector conexao;
        /** controlador pai */
        private final ControladorServicosCSI controladorPai;

        /**
         * construtor
         * 
         * @param controladorPai
         *            IN - controlador pai
         * @param conexao
         *            IN - uma conexao recebida
         * @param controlador
         *            IN - Controlador CSI
         */
        public ThreadConexaoEntrada(ControladorServicosCSI controladorPai, Conector conexao,
                ControladorServicosCSI controlador) {
            this.controladorPai = controladorPai;
            this.conexao = conexao;
            this.controlador = controlador;
        }

        /**
         * thread
         */
        public void run() {
            controlador.manipularConexao(conexao);
        }
    }

    // Atributos estaticos
    /** nome do arquivo de configuracao */
    private static String arqConfig = null;
    /** variavel que mantem acessivel a instancia deste controlador */
    private static ControladorServicosCSI controlador = null;
    /** ultima data de inicio da tarefa de limpeza de logs */
    private static Data ultimaLimpezaLogs = null;

    // Atributos
    /** servidor para gerenciamento de conexoes */
    private Servidor servidor = null;
    /** objeto que representa o servico local */
    private Servico servicoLocal = null;
    /** time-out para recebimento de dados da conexao de entrada */
    private int timeOutRecebimento = 5;
    /** sinaliza para finalizar a instancia */
    private boolean finalizar = false;

    /**
     * tabela com os nomes dos servicos como chave e as threads de controle
     * (ThreadControleAcessoServicoCSI) como valores
     */
    private Hashtable threadsMonitoracao = new Hashtable();

    // Construtores
    /** construtor (privado - singleton) */
    private ControladorServicosCSI() throws ExcecaoControleDeServico {
        super();
        inicializarControlador();
    }

    // Metodos da interface 'TratadorDeConexoesDeEntrada'
    /**
     * obtem uma thread para manipulacao de conexao
     * 
     * @param conexao
     *            IN - objeto conector recem recebido
     * @return uma instancia de Thread preparada para processar a conexao
     * @exception ExcecaoNenhumaThreadDisponivel
     *                controlador ainda nao pronto
     */
    public Thread getThreadConexaoEntrada(Conector conexao) throws ExcecaoNenhumaThreadDisponivel {
        if (controlador == null) {
            CSIDebug.println("ControladorServicosCSI::getThreadConexaoEntrada -> Controlador nao pronto");
            throw new ExcecaoNenhumaThreadDisponivel("CTSVC001");
        }

        return (new ThreadConexaoEntrada(this, conexao, this));
    }

    /**
     * metodo principal
     * 
     * @param args
     *            argumentos do programa
     */
    public static void main(String args[]) {
        if (args.length != 1) {
            debugConsole("Sintaxe: ControladorServicosCSI arqConfig");
            System.exit(0);
        }

        // obtem nome do arquivo de configuracao
        arqConfig = args[0];
        System.out.println("Arquivo de configura\u00e7\u00e3o " + args[0]);

        // executa processo de manutencao de logs
        try {
            QGGravaCSIDebug.gravaDebug();
        } catch (Throwable e) {
            debugConsole("Erro executando manutencao dos logs!");
            debugConsole(e);
        }
        ultimaLimpezaLogs = new Data();

        // instancia o controlador para que ele se prepare e inicialize os
        // servicos
        try {
            controlador = new ControladorServicosCSI();
            debugConsole("Controlador de Servicos iniciado.");
        } catch (ExcecaoControleDeServico e) {
            debugConsole("Erro inicializando o Controlador de Servicos!");
            debugConsole(e);
        }

        // fica monitorando no loop a seguir
        while (true) {
            if (controlador.isFinalizar()) {
                break;
            }

            // executa processo de manutencao de logs em thread separada
            Data dataAtual = new Data();
            if (dataAtual.antes(ultimaLimpezaLogs, false, false)) {
                // dispara a thread
                Thread t = new Thread() {
                    // metodo run (). execucao da thread. retorna nada
                    public void run() {
                        try {
                            QGGravaCSIDebug.gravaDebug();
                        } catch (Throwable e) {
                            debugConsole("Erro executando manutencao dos logs!");
                            debugConsole(e);
                        }
                    }
                };
                t.start();
                ultimaLimpezaLogs = dataAtual;
            }

            // aguarda 1000ms...
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }

        debugConsole("Controlador de Servicos finalizado.");
        System.exit(0);
    }

    /** retorna true se este componente indica que deve ser finalizado */
    private boolean isFinalizar() {
        return finalizar;
    }

    /**
     * finaliza o controlador - incluindo o servidor de conexoes e as threads
     * de monitoracao - e sinaliza o termino.
     */
    final synchronized void finalizarControlador() {
        CSIDebug
                .println("ControladorServicosCSI::tratarSolicPararControlador() -> finalizando o servidor de conexoes...");
        servidor.finalizarServidor();

        CSIDebug
                .println("ControladorServicosCSI::tratarSolicPararControlador() -> finalizando threads de controle...");
        Enumeration enm = threadsMonitoracao.elements();
        while (enm.hasMoreElements()) {
            ThreadControleAcessoServicoCSI t = (ThreadControleAcessoServicoCSI) enm.nextElement();
            t.finalizarThread();
        }

        CSIDebug
                .println("ControladorServicosCSI::tratarSolicPararControlador() -> concluindo finalizacao...");
        finalizar = true;
        notifyAll();
    }
    static Class classeRuntime;
    static Class classeThread;

    /**
     * prepara o controlador com as instancias dos servicos a monitorar e sobe o
     * servidor e as threads de controle
     */
    private synchronized void inicializarControlador() throws ExcecaoControleDeServico {
        // adiciona shutdown hook via reflexao
        Class classeRt = classeRuntime == null ? (classeRuntime = classForName("java.lang.Runtime"))
                : classeRuntime;
        try {
            Method metodo = classeRt.getMethod("addShutdownHook", new Class[] { classeThread == null ? (classeThread = classForName("java.lang.Thread"))
                    : classeThread });
            Thread hookEncerramento = new ControladorServicosCSIClosure2(this);
            metodo.invoke(Runtime.getRuntime(), new Object[] { hookEncerramento });
        } catch (Exception e) {
            System.out
                    .println("ControladorServicosCSI::inicializarControlador() -> Erro nao fatal adicionando shutdown hook!");
        }

        // obtem o conjunto de parametros principal
        ParameterSet config = null;
        try {
            config = Config.getConfig(arqConfig).getParameterSet("ControladorServicos");
        } catch (Exception e) {
            CSIDebug
                    .println("ControladorServicosCSI::carregaConfiguracao() -> arquivo de configuracao invalido");
            throw new ExcecaoControleDeServico("CTSVC002");
        }// try

        // obtem parametro generico
        String texto = null;

        // obtem o nome do servico local e seu socket
        int freqMonit = 15;
        try {
            texto = config.getParameter("idServicoRede").getContent();
            servicoLocal = new Servico(texto);
        } catch (Exception e) {
            CSIDebug
                    .println("ControladorServicosCSI::carregaConfiguracao() -> erro obtendo idServicoRede");
            throw new ExcecaoControleDeServico("CTSVC003");
        }

        // obtem a frequencia de, em segundos, as threads de monitoracao
        // acessam os servicos
        try {
            texto = config.getParameter("freqMonitoracao").getContent();
            freqMonit = Integer.parseInt(texto);
            if (freqMonit < 5) {
                throw new Exception();
            }
        } catch (Exception e) {
            CSIDebug
                    .println("ControladorServicosCSI::carregaConfiguracao() -> erro obtendo freqMonitoracao");
            throw new ExcecaoControleDeServico("CTSVC003");
        }

        // obtem o timeout em recebimento
        try {
            texto = config.getParameter("timeOutRecebimento").getContent();
            timeOutRecebimento = Integer.parseInt(texto);
            if (timeOutRecebimento < 1) {
                throw new Exception();
            }
        } catch (Exception e) {
            CSIDebug
                    .println("ControladorServicosCSI::carregaConfiguracao() -> erro obtendo timeOutRecebimento");
            throw new ExcecaoControleDeServico("CTSVC003");
        }

        // obtem os conjuntos de parametros dos servicos
        List svcInfoList = null;
        try {
            svcInfoList = config.getParameterSets("servico");
        } catch (NoSuchParameterException e) {
            CSIDebug
                    .println("ControladorServicosCSI::carregaConfiguracao() -> AVISO: nenhum servico especificado na configuracao!");
        }// try

        // cria uma Set para ir guardando os serviceIDs das redes para servicos
        // distintos ja direcionados pela tabela 'threadsMonitoracao'
        Set listaIdRede = new HashSet();
        if (svcInfoList != null)
            for (Iterator iterSets = svcInfoList.iterator(); iterSets.hasNext();) {
                // obtem servico
                InfoServicoCSI infoSvc = new InfoServicoCSI();
                ParameterSet pSet = (ParameterSet) iterSets.next();

                // obtem o nome do servico
                try {
                    texto = pSet.getParameter("nome").getContent().trim();
                    if ((texto.length() < 1) || (texto.length() > 24)) {
                        throw new Exception();
                    }
                    infoSvc.setNome(texto);
                } catch (Exception e) {
                    CSIDebug
                            .println("ControladorServicosCSI::carregaConfiguracao() -> erro obtendo nome de servico");
                    continue;
                }

                // verifica se ha entrada duplicada
                if (threadsMonitoracao.containsKey(texto)) {
                    CSIDebug.println("ControladorServicosCSI::carregaConfiguracao() -> "
                            + "erro, multiplas entradas para '" + texto + "'");
                    continue;
                }

                // verifica se ja excedeu o limite
                if (threadsMonitoracao.size() == 99) {
                    CSIDebug.println("ControladorServicosCSI::carregaConfiguracao() -> "
                            + "erro, servico '" + texto + "' ultrapassou limite de 99 servicos");
                    continue;
                }

                // obtem a descricao
                try {
                    texto = pSet.getParameter("descricao").getContent().trim();
                    if ((texto.length() < 1) || (texto.length() > 64)) {
                        throw new Exception();
                    }
                    infoSvc.setDescricao(texto);
                } catch (Exception e) {
                    CSIDebug.println("ControladorServicosCSI::carregaConfiguracao() -> "
                            + "erro descricao servico '" + infoSvc.getNome() + "'");
                    continue;
                }

                // obtem o servico de rede
                try {
                    texto = pSet.getParameter("idServicoRede").getContent().trim();
                    if ((texto.length() < 1) || (texto.length() > 48)) {
                        throw new Exception();
                    }
                    infoSvc.setSvcRede(new Servico(texto));
                } catch (Exception e) {
                    CSIDebug.println("ControladorServicosCSI::carregaConfiguracao() -> "
                            + "erro idServicoRede servico '" + infoSvc.getNome() + "'");
                    continue;
                }

                if (listaIdRede.add(new String(texto)) == false) {
                    // verifica se o idServicoRede consta na relacao de
                    // idServicosRede dos servicos previamente adicionados
                    throw new ExcecaoControleDeServico(
                            "Existem servicos com o mesmo id de rede!");
                }

                // obtem o tipo de inicializacao
                try {
                    int tipo = 0;
                    texto = pSet.getParameter("tipoInicializacao").getContent().trim()
                            .toUpperCase();
                    if (texto.equals("AUTO") || texto.equals("AUTOMATICA")) {
                        tipo = 2;
                    } else if (texto.equals("MANUAL")) {
                        tipo = 1;
                    } else if (texto.equals("NATIVA")) {
                        tipo = 3;
                    } else {
                        tipo = Integer.parseInt(texto);
                    }
                    if ((tipo != 2)
                            && (tipo != 1)
                            && (tipo != 3)) {
                        throw new Exception();
                    }
                    infoSvc.setTipoInicializacao(tipo);
                } catch (Exception e) {
                    CSIDebug.println("ControladorServicosCSI::carregaConfiguracao() -> "
                            + "erro tipoInicializacao servico '" + infoSvc.getNome() + "'");
                    continue;
                }

                // obtem o tempo maximo para iniciacao sem resposta
                try {
                    texto = pSet.getParameter("maxEsperaIniciar").getContent().trim();
                    int espera = Integer.parseInt(texto);
                    if ((espera < 1) || (espera > 900)) {
                        throw new Exception();
                    }
                    infoSvc.setMaxEsperaIniciar(espera);
                } catch (Exception e) {
                    CSIDebug.println("ControladorServicosCSI::carregaConfiguracao() -> "
                            + "erro maxEsperaIniciar servico '" + infoSvc.getNome() + "'");
                    continue;
                }

                // obtem o tempo maximo para finalizacao sem resposta
                try {
                    texto = pSet.getParameter("maxEsperaFinalizar").getContent().trim();
                    int espera = Integer.parseInt(texto);
                    if ((espera < 1) || (espera > 900)) {
                        throw new Exception();
                    }
                    infoSvc.setMaxEsperaFinalizar(espera);
                } catch (Exception e) {
                    CSIDebug.println("ControladorServicosCSI::carregaConfiguracao() -> "
                            + "erro maxEsperaFinalizar servico '" + infoSvc.getNome() + "'");
                    continue;
                }

                // obtem o horario de reinicio automatico
                try {
                    texto = pSet.getParameter("horarioReinicioAutomatico").getContent().trim();
                    StringTokenizer st = new StringTokenizer(texto, ":");
                    int hora = Integer.parseInt(st.nextToken());
                    int minuto = Integer.parseInt(st.nextToken());
                    infoSvc.setHorarioReinicio(new Hora(hora, minuto, 0));
                } catch (Exception e) {
                    infoSvc.setHorarioReinicio(null);
                    CSIDebug.println("ControladorServicosCSI::carregaConfiguracao() -> "
                            + "horarioReinicioAutomatico para '" + infoSvc.getNome()
                            + "' nao especificado ou com erro!");
                }

                // obtem o comando para iniciacao no SO
                try {
                    texto = pSet.getParameter("cmdIniciar").getContent();
                    if ((texto.length() < 1) || (texto.length() > 256)) {
                        throw new Exception();
                    } else {
                        infoSvc.setCmdSOIniciar(texto);
                    }//if
                } catch (Exception e) {
                    CSIDebug.println("ControladorServicosCSI::carregaConfiguracao() -> "
                            + "erro cmdIniciar servico '" + infoSvc.getNome() + "'");
                    continue;
                }

                // obtem o comando para finalizacao no SO
                try {
                    texto = pSet.getParameter("cmdFinalizar").getContent();
                    if ((texto.length() < 1) || (texto.length() > 256)) {
                        throw new Exception();
                    } else {
                        infoSvc.setCmdSOParar(texto);
                    }//if
                } catch (Exception e) {
                    if (infoSvc.getTipoInicializacao() == 3) {
                        CSIDebug.println("ControladorServicosCSI::carregaConfiguracao() -> "
                                + "erro cmdFinalizar servico '" + infoSvc.getNome() + "'");
                        continue;
                    }//if
                }//try

                // define o estado inicial (sempre)
                infoSvc.setEstado(2);
                infoSvc.setMotivoParada(0);

                // marca as informacoes a serem repassadas a thread de controle
                ThreadControleAcessoServicoCSI t = new ThreadControleAcessoServicoCSI(infoSvc,
                        freqMonit);
                threadsMonitoracao.put(infoSvc.getNome(), t);
            }

        // agora inicia as threads, a partir da tabela
        Enumeration enm = threadsMonitoracao.elements();
        while (enm.hasMoreElements()) {
            ThreadControleAcessoServicoCSI t = (ThreadControleAcessoServicoCSI) enm.nextElement();
            t.start();
        }

        // instancia e inicia o servidor
        try {
            servidor = GerenciadorDeAcesso.getInstanciaServidor("TCP/IP", servicoLocal, this, 30);
        } catch (Exception e) {
            CSIDebug
                    .println("ControladorServicosCSI::carregaConfiguracao() -> erro '"
                            + e.getMessage() + "' instanciando o servidor socket");
            throw new ExcecaoControleDeServico("CTSVC004");
        }

        CSIDebug.println("ControladorServicosCSI::carregaConfiguracao() -> FINALIZANDO...");
    }

    /**
     * executa a manipulacao da conexao. O conector podera ser encerrado apos
     * este metodo retornar.
     * 
     * @param conexao
     *            IN - conexao recebida
     */
    private synchronized void manipularConexao(Conector conexao) {
        // se indica para finalizar, fecha a conexao e retorna imediatamente
        if (finalizar) {
            try {
                conexao.fechaConexao();
            } catch (Exception e) {
            }
            return;
        }

        InputStream in = null;
        OutputStream out = null;
        String strCabec = null;
        boolean erro = true;
        try {
            // configura time-out para recebimento de dados
            conexao.setTimeout(timeOutRecebimento * 1000);

            // obtem os fluxos
            in = conexao.getFluxoEntrada();
            out = conexao.getFluxoSaida();

            // recebe o cabecalho da mensagem
            byte[] cabec = new byte[15];
            readNBytes(in, cabec, 0, 15);

            // verifica o cabecalho
            strCabec = new String(cabec).trim();
            if ((strCabec.length() != 15) || !strCabec.substring(0, 9).equals("MSGCTLSVC")) {
                throw new Exception();
            }

            // cabecalho recebido e compativel
            erro = false;
        }// try
        catch (IOException e) {
            CSIDebug.println("ControladorServicosCSI::manipulaConexao -> erro de I/O ou time-out!");
        } catch (Exception e) {
            CSIDebug.println("ControladorServicosCSI::manipulaConexao -> cabecalho invalido!");
        }// try

        // encerra a conexao se nao leu um cabecalho valido
        if (erro) {
            try {
                conexao.fechaConexao();
            } catch (Exception ee) {
            }
            return;
        }

        // desmembra o cabecalho e trata a solicitacao recebida
        String resposta = null;
        String tipoSolic = strCabec.substring(9, 12);
        String versao = strCabec.substring(12);

        if (tipoSolic.equals("001")) {
            resposta = tratarSolicIniciarSvcs(in, out, versao);
        } else if (tipoSolic.equals("002")) {
            resposta = tratarSolicPararSvcs(in, out, versao);
        } else if (tipoSolic.equals("003")) {
            resposta = tratarSolicObterEstadoSvcs(in, out, versao);
        } else if (tipoSolic.equals("004")) {
            resposta = tratarSolicObterInfoSvcs(in, out, versao);
        } else if (tipoSolic.equals("005")) {
            tratarSolicPararControlador(conexao, versao);
            return;
        } else {
            CSIDebug
                    .println("ControladorServicosCSI::manipulaConexao -> solicitacao desconhecida!");
        }// if

        // envia a resposta, se houver e se bem sucedida
        if (resposta != null) {
            try {
                out.write(resposta.getBytes());
                out.flush();
            } catch (Exception e) {
                CSIDebug.println("ControladorServicosCSI::manipulaConexao -> erro enviando resposta");
                e.printStackTrace();
            }
        }

        // termina a conexao
        try {
            conexao.fechaConexao();
        } catch (Exception e) {
        }
    }

    /**
     * le exatamente 'len' bytes do fluxo de entrada
     * 
     * @param in
     *            origem dos dados
     * @param array
     *            espaco de recebimento
     * @param off
     *            offset para inicio da gravacao
     * @param len
     *            quantidade de bytes a ler
     * @throws IOException
     *             erro de I/O ou fim do fluxo antes de completar a leitura
     */
    private static void readNBytes(InputStream in, byte[] array, int off, int len)
            throws IOException {
        while (len > 0) {
            int lidos = in.read(array, off, len);
            if (lidos < 0) {
                throw new IOException();
            }
            off += lidos;
            len -= lidos;
        }
    }

    /**
     * obtem e retorna uma lista de servicos proveniente da conexao de entrada
     * 
     * @param listaCompleta
     *            IN - true se uma lista tipo 'todos' e esperada
     * @param in
     *            IN - fluxo de entrada da conexao
     * @return um Vector com as strings que representam os nomes dos servicos
     * @exception Exception
     *                erro de I/O
     */
    private Vector readSvcList(boolean listaCompleta, final InputStream in) throws Exception {
        Vector retorno = new Vector();
        byte[] ba = new byte[24];
        int quantSvcs = 0;

        // obtem a quantidade de servicos que segue
        readNBytes(in, ba, 0, 2);

        quantSvcs = Integer.parseInt(new String(ba, 0, 2));
        if (quantSvcs < 1) {
            return retorno;
        }// if

        // recebe o servico primario
        readNBytes(in, ba, 0, 24);
        String nomeSvc = new String(ba).trim();

        // se especificou uma lista completa e unitaria ...
        if (listaCompleta && (quantSvcs == 1) && nomeSvc.equals("*")) {
            // cria a lista com todos os servicos
            Enumeration enm = threadsMonitoracao.keys();
            while (enm.hasMoreElements()) {
                retorno.add(enm.nextElement());
            }
        } else {
            // adiciona o nome do primeiro servico
            // ao vetor de retorno
            retorno.add(nomeSvc);

            // itera para pegar o resto da lista
            quantSvcs -= 1;
            for (int i = 0; i < quantSvcs; i++) {
                readNBytes(in, ba, 0, 24);
                nomeSvc = new String(ba).trim();
                retorno.add(nomeSvc);
            }
        }

        return retorno;
    }

    /**
     * mostra a mensagem no debugging do console
     * 
     * @param msgTrace
     *            mensagem
     */
    private static void debugConsole(String msgTrace) {
        boolean debugConsoleAtivo = ((CSIDebug.dispositivoOutput == 1) || (CSIDebug.dispositivoOutput == 2));
        if (!debugConsoleAtivo) {
            System.out.println(msgTrace);
        }
        CSIDebug.println(msgTrace);
    }

    /**
     * mostra a mensagem no debugging do console
     * 
     * @param t
     *            throwable que ocasionou o debug
     */
    private static void debugConsole(Throwable t) {
        boolean debugConsoleAtivo = ((CSIDebug.dispositivoOutput == 1) || (CSIDebug.dispositivoOutput == 2));
        if (!debugConsoleAtivo) {
            t.printStackTrace();
        }
        CSIDebug.println(t);
    }

    /**
     * trata uma solicitacao de iniciacao de um ou mais servicos
     * 
     * @param in
     *            IN - fluxo de entrada da conexao
     * @param out
     *            IN - fluxo de saida da conexao
     * @param versao
     *            IN - versao do protocolo
     * @return a string com a resposta pronta para envio
     */
    private String tratarSolicIniciarSvcs(final InputStream in, final OutputStream out,
            final String versao) {
        // obtem a lista de servicos
        Vector listaSvcs = null;
        try {
            listaSvcs = readSvcList(false, in);
        } catch (Exception e) {
            CSIDebug
                    .println("ControladorServicosCSI::tratarSolicIniciarSvcs() -> erro obtendo lista de servicos");
            return null;
        }

        // para cada servico, solicita iniciacao
        Iterator i = listaSvcs.iterator();
        while (i.hasNext()) {
            String nomeSvc = (String) i.next();
            ThreadControleAcessoServicoCSI t = (ThreadControleAcessoServicoCSI) threadsMonitoracao
                    .get(nomeSvc);
            if (t != null) {
                t.dispararInicioServico();
            }
        }

        // geramos respostas positivas de retorno
        String resposta = "001";
        return resposta;
    }

    /**
     * trata uma solicitacao de obtencao de estados de um ou mais servicos
     * 
     * @param in
     *            IN - fluxo de entrada da conexao
     * @param out
     *            IN - fluxo de saida da conexao
     * @param versao
     *            IN - versao do protocolo
     * @return a string com a resposta pronta para envio
     */
    private String tratarSolicObterEstadoSvcs(final InputStream in, final OutputStream out,
            final String versao) {
        // obtem a lista de servicos
        Vector listaSvcs = null;
        try {
            listaSvcs = readSvcList(true, in);
        } catch (Exception e) {
            CSIDebug
                    .println("ControladorServicosCSI::tratarSolicObterEstadoSvcs() -> erro obtendo lista de servicos");
            return null;
        }

        // obtem o tamanho, para iteracao e calculo do tamanho da string retorno
        int tam = listaSvcs.size();
        if (tam > 99) {
            tam = 99;
        }

        // gera o cabecalho da resposta
        String resposta = "001"
                + Formatador.justificarTexto("" + tam, 2, false, '0');

        // para cada servico, obtem o estado e adiciona na string de resposta
        for (int i = 0; i < tam; i++) {
            String nomeSvc = (String) listaSvcs.get(i);
            ThreadControleAcessoServicoCSI t = (ThreadControleAcessoServicoCSI) threadsMonitoracao
                    .get(nomeSvc);
            if (t != null) {
                resposta += serializarInfoSvcResumido(t.getInfoSvc());
            } else {
                // o servico nao foi encontrado, gera estado vazio
                resposta += Formatador.justificarTexto("", 88, false, ' ');

                // sem flags especificadas
                resposta += "0000";
            }
        }

        return resposta;
    }

    /**
     * trata uma solicitacao de obtencao (de informacoes completas) de um ou
     * mais servicos
     * 
     * @param in
     *            IN - fluxo de entrada da conexao
     * @param out
     *            IN - fluxo de saida da conexao
     * @param versao
     *            IN - versao do protocolo
     * @return a string com a resposta pronta para envio
     */
    private String tratarSolicObterInfoSvcs(final InputStream in, final OutputStream out,
            final String versao) {
        // obtem a lista de servicos
        Vector listaSvcs = null;
        try {
            listaSvcs = readSvcList(true, in);
        } catch (Exception e) {
            CSIDebug
                    .println("ControladorServicosCSI::tratarSolicObterInfoSvcs() -> erro obtendo lista de servicos");
            return null;
        }

        // obtem o tamanho, para iteracao e calculo do tamanho da string retorno
        int tam = listaSvcs.size();
        if (tam > 99) {
            tam = 99;
        }

        // gera o cabecalho da resposta
        String resposta = "001"
                + Formatador.justificarTexto("" + tam, 2, false, '0');

        // para cada servico, obtem as informacoes de resposta
        for (int i = 0; i < tam; i++) {
            String nomeSvc = (String) listaSvcs.get(i);
            ThreadControleAcessoServicoCSI t = (ThreadControleAcessoServicoCSI) threadsMonitoracao
                    .get(nomeSvc);
            if (t != null) {
                resposta += serializarInfoSvcCompleto(t.getInfoSvc());
            } else {
                // o servico nao foi encontrado, gera um estado vazio
                resposta += Formatador.justificarTexto("", 136, false, ' ');

                // sem tipo de inicializacao
                resposta += "0";

                // sem comando de iniciacao e finalizacao
                resposta += Formatador.justificarTexto("", 512, false, ' ');

                // sem estado, motivo, tempos de espera e horario de reinicio
                resposta += "000000000  :  ";
            }
        }

        return resposta;
    }

    /**
     * trata solicitacao para parar o controlador
     * 
     * @param conexao
     *            IN - dados da conexao
     * @param versao
     *            IN - versao do protocolo
     */
    private synchronized void tratarSolicPararControlador(Conector conexao, String versao) {
        // manda resposta
        try {
            OutputStream out = conexao.getFluxoSaida();
            out.write("001".getBytes());
            out.flush();
        }// try
        catch (Exception e) {
            CSIDebug
                    .println("ControladorServicosCSI::tratarSolicPararControlador() -> erro enviando resposta");
        }

        // closes the connection
        try {
            conexao.fechaConexao();
        } catch (Exception e) {
        }

        // stops controller
        finalizarControlador();
    }

    /**
     * trata uma solicitacao de parada de um ou mais servicos
     * 
     * @param in
     *            IN - fluxo de entrada da conexao
     * @param out
     *            IN - fluxo de saida da conexao
     * @param versao
     *            IN - versao do protocolo
     * @return a string com a resposta pronta para envio
     */
    private String tratarSolicPararSvcs(final InputStream in, final OutputStream out,
            final String versao) {
        // obtem a lista de servicos
        Vector listaSvcs = null;
        try {
            listaSvcs = readSvcList(false, in);
        } catch (Exception e) {
            CSIDebug
                    .println("ControladorServicosCSI::tratarSolicPararSvcs() -> erro obtendo lista de servicos");
            return null;
        }

        // para cada servico, solicita parada
        Iterator i = listaSvcs.iterator();
        while (i.hasNext()) {
            String nomeSvc = (String) i.next();
            ThreadControleAcessoServicoCSI t = (ThreadControleAcessoServicoCSI) threadsMonitoracao
                    .get(nomeSvc);
            if (t != null) {
                t.dispararParadaServico();
            }
        }

        // geramos respostas positivas de retorno
        String resposta = "001";
        return resposta;
    }

    /**
     * serializa uma informacao de servico obtendo uma string de tamanho fixo a
     * partir das informacoes do servico. No caso, nao inclui campos detalhados
     * 
     * @param infoSvc
     *            IN - servico
     * @return a string com as informacoes do servico no tamanho fixo
     */
    private String serializarInfoSvcResumido(InfoServicoCSI infoSvc) {
        // qualifica o nome
        String retorno = Formatador.justificarTexto(infoSvc.getNome(), 24,
                true, ' ');
        retorno += Formatador.justificarTexto(infoSvc.getDescricao(), 64,
                true, ' ');

        // tipo de inicializacao
        String texto = "0";
        switch (infoSvc.getTipoInicializacao()) {
        case 1:
            texto = "1";
            break;
        case 2:
            texto = "2";
            break;
        case 3:
            texto = "3";
            break;
        }// switch
        retorno += texto;

        // estado do servico
        texto = "00";
        switch (infoSvc.getEstado()) {
        case 1:
            texto = "01";
            break;
        case 2:
            texto = "02";
            break;
        case 3:
            texto = "03";
            break;
        case 4:
            texto = "04";
            break;
        }// switch
        retorno += texto;

        // motivo parada
        texto = "0";
        switch (infoSvc.getMotivoParada()) {
        case 0:
            texto = "0";
            break;
        case 1:
            texto = "1";
            break;
        case 2:
            texto = "2";
            break;
        case 3:
            texto = "3";
            break;
        case 4:
            texto = "4";
            break;
        }// switch
        retorno += texto;

        // retorna a string gerada
        return retorno;
    }

    /**
     * serializa uma informacao de servico obtendo uma string de tamanho fixo a
     * partir das informacoes do servico. No caso, inclui campos detalhados
     * 
     * @param infoSvc
     *            IN - servico
     * @return a string com as informacoes do servico no tamanho fixo
     */
    private String serializarInfoSvcCompleto(InfoServicoCSI infoSvc) {
        // qualifica o nome
        String retorno = Formatador.justificarTexto(infoSvc.getNome(), 24,
                true, ' ');

        // qualifica a descricao
        retorno += Formatador.justificarTexto(infoSvc.getDescricao(), 64,
                true, ' ');

        // qualifica o servico de rede
        retorno += Formatador.justificarTexto(infoSvc.getSvcRede().toString(), 48,
                true, ' ');

        // tipo de inicializacao
        String texto = "0";
        switch (infoSvc.getTipoInicializacao()) {
        case 1:
            texto = "1";
            break;
        case 2:
            texto = "2";
            break;
        case 3:
            texto = "3";
            break;
        }// switch
        retorno += texto;

        // comando de iniciar
        retorno += Formatador
                .justificarTexto(infoSvc.getCmdSOIniciar(), 256, true, ' ');

        // comando de parar
        String cmdParar = infoSvc.getCmdSOParar();
        retorno += Formatador.justificarTexto(cmdParar == null ? "" : cmdParar, 256,
                true, ' ');

        // estado do servico
        texto = "00";
        switch (infoSvc.getEstado()) {
        case 1:
            texto = "01";
            break;
        case 2:
            texto = "02";
            break;
        case 3:
            texto = "03";
            break;
        case 4:
            texto = "04";
            break;
        }// switch
        retorno += texto;

        // motivo parada
        texto = "0";
        switch (infoSvc.getMotivoParada()) {
        case 0:
            texto = "0";
            break;
        case 1:
            texto = "1";
            break;
        case 2:
            texto = "2";
            break;
        case 3:
            texto = "3";
            break;
        case 4:
            texto = "4";
            break;
        }// switch
        retorno += texto;

        // tempo maximo espera iniciar
        retorno += Formatador.justificarTexto("" + infoSvc.getMaxEsperaIniciar(),
                3, false, '0');

        // tempo maximo espera parar
        retorno += Formatador.justificarTexto("" + infoSvc.getMaxEsperaFinalizar(),
                3, false, '0');

        // horario reinicializacao
        if (infoSvc.getHorarioReinicio() != null) {
            Hora horario = infoSvc.getHorarioReinicio();
            retorno += Formatador.justificarTexto("" + horario.getHoras(), 2, false, '0') + ":";
            retorno += Formatador.justificarTexto("" + horario.getMinutos(), 2, false, '0');
        } else {
            // vazio
            retorno += "  :  ";
        }

        // retorna a string gerada
        return retorno;
    }

    /**
     * Class.forName() sem a necessidade de tratamento da excecao
     * ClassNotFoundException.
     * 
     * @param nomeClasse
     *            nome qualificado da classe.
     * @return objeto referente a classe.
     */
    static Class classForName(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException erro) {
            throw new NoClassDefFoundError(erro.getMessage());
        }
    }

}// class
