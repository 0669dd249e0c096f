package com.fensaro.util;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.comm.sockets.CSIClientSocket;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Classe responsavel por realizar uma operacao nas bases do EP, sendo que o EP deve estar parado para 
 * que a operacao seja realizada. A classe se comunica com o robo para desabilita-lo, parar o EP, 
 * realizar a operacao nas bases (definida pelas classes filhas), reiniciar o EP e habilitar novamente 
 * o robo. O resultado de cada ciclo eh notificado aos status handlers registrados.
 */
public abstract class OperacaoEPParado extends Thread {
    
    /** Hora de execucao da operacao */
    private Hora horaExecucao;
    /** Quantidade de dias entre duas execucoes */
    private int qtdDiasEntreInicializacoes;
    /**Endereco do robo...*/
    private String ipRobo;
    /** Porta do robo...*/
    private int portaRobo;
    /** Timeout configurado para a desabilitacao/habilitacao do robo. Evita bloqueio em rotina*/
    private int timeoutComDesHabRobo;
    /** Timeout configurado para se parar o EP. Evita bloqueio em rotina*/
    private int timeoutComPararEP;
    /** Timeout configurado para se reiniciar o EP. Evita bloqueio em rotina*/
    private int timeoutComRestartEP;
    
    private int qtdTentativasComRobo;
    private int qtdTentativasComRoboEmAtividade;
    private long tempoDormidaErroComRobo;
    private long tempoDormidaRoboEmAtividade;
    private long tempoDormidaParadaInicializaBases;
    
    /** Lista com objetos TransResumoInitializerStatusHandler, que recebem os status da 
     * operacao (via metodo trataStatus).
     */
    private Vector listaStatusHandler;
    
    /**
     * Compared in run against each step's statusOperacao; operacaoRobo returns only these two
     * values, and realizaOperacaoEP must use them too.
     */
    private static final long UM_DIA_MILISSEGUNDOS = 1000l * 60l * 60l * 24l;
    private static final long DEF_TEMPO_DORMIDA_ERRO_COM_ROBO = 1000l * 60l;
    private static final long DEF_TEMPO_DORMIDA_ROBO_EM_OPERACAO = 1000l * 60l * 6l;
    private static final long DEF_TEMPO_DORMIDA_PARADA_INICIALIZA_BASES = 1000l * 60l * 2l;
    private static final int DEF_QTD_TENT_COM_ROBO = 20;
    private static final int DEF_QTD_TENT_COM_ROBO_EM_ATIVIDADE = 5;
    public static final int RESP_OP_OK = 0;
    public static final int RESP_OP_PROB = 1;
    
    /**
     * Timeouts are in milliseconds: 60000 to disable or enable the robot, 360000 (6 min) to stop
     * the EP, 900000 (15 min) to restart it.
     */
    private static final int DEF_TIMEOUT_COM_DES_HAB_ROBO = 1000 * 60;
    private static final int DEF_TIMEOUT_COM_PARAR_EP = 1000 * 60 * 6;
    private static final int DEF_TIMEOUT_COM_RESTART_EP = 1000 * 60 * 15;
    private static final String DEF_IP_ROBO = "127.0.0.1";
    private static final int DEF_PORTA_ROBO = 5050;
    private static Hora DEF_HORA_EXECUCAO;
    private static final int DEF_QTD_DIAS_ENTRE_INICIALIZACOES = 1;
    /** Endereco local utilizado na comunicacao com o robo */
    private static final String IP_LOCAL = "127.0.0.1";
    
    /** Porta local utilizada na comunicacao com o robo */
    private static final int PORTA_LOCAL = 9091;
    
    static {
        // If this constructor throws, DEF_HORA_EXECUCAO stays null, and so does horaExecucao
        // whenever the property is missing or unreadable.
        try {
            DEF_HORA_EXECUCAO = new Hora(5, 0, 0);
        } catch (Exception e) {}
    }
    private static final Vector LISTA_LOJAS_DEF = new Vector();
    static {
        LISTA_LOJAS_DEF.addElement("0002");
    }
    
    private static final String NOME_ARQ_PROPERTIES = "transResumoInitializer";
    
    private static final String MENS_PROB_DES_ROBO = "Robo nao pode ser desabilitado, todo o " +
        "processamento deve ser feito de forma manual. Consulte as instruções, procurando " +
        "a referência 001 para seguir os passos de inicializacao manual das bases";
    private static final String MENS_PROB_STOP_EP = "EP nao pode ser parado pelo robo, uma parte " +
        "do processamento deve ser feito de forma manual. Consulte as instruções, procurando a " +
        "referência 002 para seguir os passos de inicializacao manual das bases";
    private static final String MENS_PROB_START_EP = "O processamento foi realizado, mas o EP nao " +
        "pode ser reiniciado nem o robo habilitado. Consulte no manual a referencia 004 para reiniciar" +
        "o EP e habilitar o robo manualmente.";
    private static final String MENS_PROB_EN_ROBO = "O processamento foi realizado, mas o o robo " +
        "nao pode ser habilitado. Consulte no manual a referencia 005 para habilitar o robo manualmente.";
    /**
     * Status codes passed to the handlers, one per step of the cycle in run; 0 means the whole
     * sequence finished.
     */
    public static final short ST_PROB_DES_ROBO = 1;
    public static final short ST_PROB_STOP_EP = 2;
    private static final short ST_PROB_REN_BASES = 3;
    private static final short ST_PROB_START_EP = 4;
    private static final short ST_PROB_EN_ROBO = 5;
    private static final short ST_INIC_BASE_OK = 0;
    
    private static final String HORA_EXECUCAO = "HORA_EXECUCAO";
    private static final String QTD_DIAS_ENTRE_INICIALIZACOES = "QTD_DIAS_ENTRE_INICIALIZACOES";
    private static final String IP_ROBO = "IP_ROBO";
    private static final String PORTA_ROBO = "PORTA_ROBO";
    private static final String TIMEOUT_DES_HAB_ROBO = "TIMEOUT_DES_HAB_ROBO";
    private static final String TIMEOUT_STOP_EP = "TIMEOUT_STOP_EP";
    private static final String TIMEOUT_RESTART_EP = "TIMEOUT_RESTART_EP";
    private static final String QTD_TENT_COM = "QTD_TENT_COM";
    private static final String QTD_TENT_COM_ROBO_EM_OP = "QTD_TENT_COM_ROBO_EM_OP";
    private static final String TEMPO_DORMIDA_ERRO_COM_ROBO = "TEMPO_DORMIDA_ERRO_COM_ROBO";
    private static final String TEMPO_DORMIDA_ROBO_EM_OP = "TEMPO_DORMIDA_ROBO_EM_OP";
    private static final String TEMPO_DORMIDA_PARADA_INIC_BASES = "TEMPO_DORMIDA_PARADA_INIC_BASES";
    /** Diretorio dos logs de execucao */
    private static final String NOME_DIR_LOG_EXEC = "lgExecEPParado";
    /** Nome do arquivo que guarda a data de referencia da ultima execucao */
    private String nomeArqMemoria;
    
    /**
     * Same value as UM_DIA_MILISSEGUNDOS; used as the interval of the log cleanup thread.
     */
    private static final long UM_DIA_MILISSEG = 1000l * 60l * 60l * 24l;
    /**
     * Construtor padrao. Cria o diretorio de logs, carrega os parametros e inicia a thread 
     * de limpeza de logs.
     * @param nomePropTempoSleep nome da propriedade com a quantidade de dias entre execucoes
     * @param nomePropHoraInic nome da propriedade com a hora de execucao
     */
    public OperacaoEPParado(String nomePropTempoSleep, String nomePropHoraInic) {
        
        //cria diretorio de logs caso nao exista
        File dirLogs = new File(NOME_DIR_LOG_EXEC);
        // The log directory must exist before the first logExecucao call, or that call can only
        // print to the console.
        if (!dirLogs.exists()) {
            dirLogs.mkdir();
        }
        
        // The memory file is named after both property names, e.g. "A_B" for ("A", "B"), so
        // subclasses with different properties keep separate reference dates. It lives in the
        // working directory.
        nomeArqMemoria = new StringBuffer(String.valueOf(nomePropTempoSleep)).append("_").append(nomePropHoraInic).toString();
        
        // logExecucao calls the abstract getIdfOperacao, so the subclass method runs here, before
        // the subclass constructor body has run.
        logExecucao("Inicializacao do servico");     
        
        //carrega / inicializa parametros
        inicializaParametros(nomePropTempoSleep, nomePropHoraInic);    
        
        //inicializa lista de status handlers
        listaStatusHandler = new Vector();
        
        //inicializa thread para limpeza de logs
        new ThreadLimpeza(this).start();
        
    }
    
    /**
     * Adiciona status handler à lista
     * @param statusHandler
     */
    public void addStatusHandler(TransResumoInitializerStatusHandler statusHandler) {
        // Null handlers are ignored so notifyStatus never has to check for them.
        if (statusHandler != null) {
            listaStatusHandler.addElement(statusHandler);
        }
    }
    
    /**
     * Calcula tempo ate a hora de inicializacao determinada pelo parametro
     * @return tempo de sleep em milissegundos
     */
    private long calculaTempoSleepHoraInicializacao() {
	    
	    Data dataAtual = null;
	    
		// Current date and time, used both as the default reference date and as the base for the
		// sleep.
		Data dataAtu = new Data(); 
	    try {dataAtu.setHora(new Hora());} catch (Exception e) {}
        
	    //le do arquivo a data de referencia da ultima execucao
	    //caso o arquivo nao exista, utiliza a data / hora atual; em caso de erro na leitura, uma nova data
    	File memoria = new File(nomeArqMemoria);
    	// The memory file holds the reference date of the last run. If it is missing, today is the
    	// reference. If it cannot be read, a new Data is used instead.
    	if (memoria.exists()) {
    		//le o arquivo
    		FileInputStream fis = null;
    		ObjectInputStream ois = null;
    		try {
	            fis = new FileInputStream(memoria);
	            ois = new ObjectInputStream(fis);
	            dataAtual = (Data) ois.readObject();
	        } catch (Exception e) {
	            logExecucao(new StringBuffer("OperacaoEPParado::calculaTempoSleepHoraInicializacao()" +
	            		"::ERRO NA LEITURA DO ARQUIVO DE MEMORIA ").
	                append(memoria.getName()).append(": ").append(e).toString());
	            dataAtual = new Data();
	        
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (Exception e) {}
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {}
                }
            }
    		
    	} else {
            dataAtual = dataAtu;
        }
	    
	    //define a data da 1a execucao a partir da data de referencia somada ao periodo:
        //se cair depois de hoje, usa a propria data de referencia; se cair hoje, usa a data atual
	    Data proxData = dataAtual.somaDias(qtdDiasEntreInicializacoes);
	    // Example with a 1-day period. If the reference is yesterday, reference+1 is today, so the
	    // run is today at horaExecucao. If the reference is today, reference+1 falls after today,
	    // so the run is still today. The time of day alone then decides whether the run happens
	    // now or later.
	    if (proxData.depoisSemHora(dataAtu)) {	    
	        proxData = new Data(dataAtual);
	    } else if (proxData.equalsSemHora(dataAtu)) {
            proxData = new Data(dataAtu);
        } else {    //situacao em que a data ainda esta no passado
            proxData = dataAtual.somaDias(qtdDiasEntreInicializacoes);
        }

        try {
	        proxData.setHora(horaExecucao);
	    } catch (Exception e) {}
	    
	    try {
	        logExecucao(new StringBuffer("Data / hora 1a execucao: ").
                append(FormatadorDataHora.formataData(proxData, "dd/mm/aaaa hh:mm:ss")).
                toString());
        } catch (Exception e) {}
    	long tAtual = dataAtu.valorMilissegundos();
    	long tProx = proxData.valorMilissegundos();
    	long tSleep = tProx - tAtual;
    	// The scheduled time may already have passed today. Thread.sleep rejects negative values,
    	// so the minimum is 1 ms.
    	if (tSleep <= 0) {
    		tSleep = 1;
    	}
    	
    	//escreve a data de referencia no arquivo memoria
    	memoria.delete();
    	FileOutputStream fos = null;
    	ObjectOutputStream oos = null;
    	try {
            fos = new FileOutputStream(memoria);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(dataAtual);
        } catch (Exception e) {
            logExecucao(new StringBuffer("OperacaoEPParado::calculaTempoSleepHoraInicializacao()" +
            		"::ERRO NA ESCRITA DO ARQUIVO DE MEMORIA ").
                append(memoria.getName()).append(": ").append(e).toString());
        
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {}
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {}
            }
        }
    	
	    return tSleep;
	}
    
    /**
     * Calcula tempo ate a proxima execucao, com base na periodicidade configurada
     * e no tempo decorrido desde o inicio da execucao
     * @param dataHoraInicioExecucao
     * @return tempo de sleep em milissegundos
     */
	private long calculaTempoSleepProximaExecucao(Data dataHoraInicioExecucao) {
        
        // This date becomes the new reference in the memory file, so a restart schedules relative
        // to this run.
        Data dataAtual = new Data(); 
        
        //calcula tempo decorrido desde o inicio da execucao
        long difDatas = dataAtual.valorMilissegundos() - dataHoraInicioExecucao.valorMilissegundos();
        try {
            Data proxData = dataAtual.somaDias(qtdDiasEntreInicializacoes);
            proxData.setHora(horaExecucao);
            logExecucao(new StringBuffer(":Data / hora proxima execucao: ").append(
                FormatadorDataHora.formataData(proxData, "dd/mm/aaaa hh:mm:ss")).toString());
        } catch (Exception e) {}
        
        //calcula tempo ate a proxima execucao
        long ret = qtdDiasEntreInicializacoes * UM_DIA_MILISSEGUNDOS - difDatas;
        
        //grava data atual no arquivo memoria, pois será a referencia para a data / hora de proxima execucao
        File memoria = new File(nomeArqMemoria);
        memoria.delete();
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = new FileOutputStream(memoria);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(dataAtual);
        } catch (Exception e) {
            logExecucao(new StringBuffer("OperacaoEPParado::calculaTempoSleepProximaExecucao()" +
                    "::ERRO NA ESCRITA DO ARQUIVO DE MEMORIA ").
                append(memoria.getName()).append(": ").append(e).toString());
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception e) {}
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {}
            }
        }
        
        logExecucao(new StringBuffer("Tempo sleep para proxima execucao: ").append(ret).toString());
        
        return ret;
    }

	/**
	 * Realiza operacao de desabilitar robo
	 * @return retorna se houve problemas ou nao
	 */
	private StatusExcecaoOperacao desabilitaRobo() {
	    // An "already disabled" reply counts as success, like a normal disable.
	    return operacaoRobo(
	        "OP_DES_ROBO", 
	        "RS_DES_ROBO_OK",
	        "RS_DES_ROBO_JA_DES",
	        "RS_DES_ROBO_ERRO",
	        "RS_ROBO_EM_OP",
	        timeoutComDesHabRobo
	    );
    }
    
	
	/**
	 * Retorna identificador da operacao realizada. Esse identificador é utilizado como prefixo 
	 * das mensagens e dos arquivos de log.
	 * @return identificador operacao
	 */
    public abstract String getIdfOperacao();
    
    /**
     * Retorna mensagem notificada aos handlers quando a operacao nas bases falha
     * @return mensagem a ser enviada no caso de problema
     */
    public abstract String getMsgOperacaoNaoOK();
    
    /**
     * Retorna mensagem notificada aos handlers quando todo o processo termina com sucesso
     * @return mensagem de sucesso
     */
    public abstract String getMsgOperacaoOK();
    
    /**
     * Envia comando para habilitar o robo, de forma que o processamento automatico possa continuar. 
     * Esse método trabalha de forma similar ao desabilitaRobo().
     * @return retorna se houve problemas ou nao
     */
    private StatusExcecaoOperacao habilitaRobo() {
        // An "already enabled" reply counts as success.
        return operacaoRobo(
            "OP_EN_ROBO", 
            "RS_EN_ROBO_OK",
            "RS_HAB_ROBO_JA_HAB",
            "RS_EN_ROBO_ERRO",
            "RS_ROBO_EM_OP",
            timeoutComDesHabRobo
        );
    }
    
    /**
     * Carrega parametros
     * @param nomePropTempoSleep
     * @param nomePropHoraInic
     */
    private void inicializaParametros(String nomePropTempoSleep, String nomePropHoraInic) {
        
        MensagensPorArquivo mensArq = new  MensagensPorArquivo(NOME_ARQ_PROPERTIES);
        
        logExecucao("Carregando / inicializando parametros");
        
        //hora de execucao
        try {
	        // Expects "HH:MM:SS", e.g. "05:30:00", read by fixed positions 0-2, 3-5 and 6-8. Any
	        // other layout, or a missing property, falls back to the default.
	        String horaStr = mensArq.getConstante(nomePropHoraInic).getDescricao();
	        int horas = Integer.parseInt(horaStr.substring(0,2));
	        int minutos = Integer.parseInt(horaStr.substring(3,5));
	        int segundos = Integer.parseInt(horaStr.substring(6,8));
	        horaExecucao = new Hora(horas, minutos, segundos);
	    } catch(Throwable e) {
	        horaExecucao = DEF_HORA_EXECUCAO;
	    }
        try {
        logExecucao(
            new StringBuffer("Hora inicializacao bases: ").
                append(FormatadorDataHora.formataHora(horaExecucao, "hh:mm:ss")).
                toString()
        );
        } catch (Exception e) {}
        
        //qtd dias entre inicializacoes
        try {
            // Each parameter below falls back to its default on any Throwable, including a missing
            // property or a non-numeric value.
            qtdDiasEntreInicializacoes = Integer.parseInt(mensArq.getConstante(nomePropTempoSleep).getDescricao());
        } catch(Throwable e) {
            qtdDiasEntreInicializacoes = DEF_QTD_DIAS_ENTRE_INICIALIZACOES;
        }
        logExecucao(new StringBuffer("Periodicidade inicializacao: ").append(qtdDiasEntreInicializacoes).toString());
        
        //ip robo
        try {
            ipRobo = mensArq.getConstante(IP_ROBO).getDescricao();
        } catch(Throwable e) {
            ipRobo = DEF_IP_ROBO;
        }
        logExecucao(new StringBuffer("IP robo: ").append(ipRobo).toString() );
        
        //porta robo
        try {
            portaRobo = Integer.parseInt(mensArq.getConstante(PORTA_ROBO).getDescricao());
        } catch(Throwable e) {
            portaRobo = DEF_PORTA_ROBO;
        }
        logExecucao(new StringBuffer("Porta robo: ").append(portaRobo).toString());
        
        //timeout p/desabilitar robo
        try {
            timeoutComDesHabRobo = Integer.parseInt(mensArq.getConstante(TIMEOUT_DES_HAB_ROBO).getDescricao());
        } catch(Throwable e) {
            timeoutComDesHabRobo = DEF_TIMEOUT_COM_DES_HAB_ROBO;
        }
        logExecucao(new StringBuffer("Timeout p/desabilitar robo: ").append(timeoutComDesHabRobo).toString());
        
        //timeout p/parar EP
        try {
            timeoutComPararEP = Integer.parseInt(mensArq.getConstante(TIMEOUT_STOP_EP).getDescricao());
        } catch(Throwable e) {
            timeoutComPararEP = DEF_TIMEOUT_COM_PARAR_EP;
        }
        logExecucao(new StringBuffer("Timeout p/parar EP: ").append(timeoutComPararEP).toString());
        
        //timeout p/reiniciar EP
        try {
            timeoutComRestartEP = Integer.parseInt(mensArq.getConstante(TIMEOUT_RESTART_EP).getDescricao());
        } catch(Throwable e) {
            timeoutComRestartEP = DEF_TIMEOUT_COM_RESTART_EP;
        }
        logExecucao(new StringBuffer("Timeout p/reiniciar EP: ").append(timeoutComRestartEP).toString());
        
        //tentativas com o robo
        try {
            qtdTentativasComRobo = Integer.parseInt(mensArq.getConstante(QTD_TENT_COM).getDescricao());
        } catch(Throwable e) {
            qtdTentativasComRobo = DEF_QTD_TENT_COM_ROBO;
        }
        logExecucao(new StringBuffer("Qtd tentativas de comunicacao com o robo: ").
            append(qtdTentativasComRobo).toString());
        
        //tentativas com qdo o robo retorna que está em atividade
        try {
            qtdTentativasComRoboEmAtividade = Integer.parseInt(mensArq.
                getConstante(QTD_TENT_COM_ROBO_EM_OP).getDescricao());
        } catch(Throwable e) {
            qtdTentativasComRoboEmAtividade = DEF_QTD_TENT_COM_ROBO_EM_ATIVIDADE;
        }
        logExecucao(new StringBuffer("Qtd tentativas qdo o robo esta em atividade: ").
            append(qtdTentativasComRoboEmAtividade).toString());
        
        //tempo de dormida qdo ocorre erro na comunicacao com o robo
        try {
            // Read as int and widened to long, so configured sleeps are limited to the int range
            // in milliseconds.
            tempoDormidaErroComRobo = Integer.parseInt(mensArq.
                getConstante(TEMPO_DORMIDA_ERRO_COM_ROBO).getDescricao());
        } catch(Throwable e) {
            tempoDormidaErroComRobo = DEF_TEMPO_DORMIDA_ERRO_COM_ROBO;
        }
        logExecucao(new StringBuffer("Tempo dormida qdo ocorre erro de comunicacao com o robo: ").
            append(tempoDormidaErroComRobo).toString());
        
        //tempo de dormida qdo o robo esta em atividade
        try {
            tempoDormidaRoboEmAtividade = Integer.parseInt(mensArq.
                getConstante(TEMPO_DORMIDA_ROBO_EM_OP).getDescricao());
        } catch(Throwable e) {
            tempoDormidaRoboEmAtividade = DEF_TEMPO_DORMIDA_ROBO_EM_OPERACAO;
        }
        logExecucao(new StringBuffer("Tempo dormida qdo o robo esta em atividade: ").
            append(tempoDormidaRoboEmAtividade).toString());
        
        //tempo de dormida entre a parada do EP e a inicializacao das bases
        try {
            tempoDormidaParadaInicializaBases = Integer.parseInt(mensArq.
                getConstante(TEMPO_DORMIDA_PARADA_INIC_BASES).getDescricao());
        } catch(Throwable e) {
            tempoDormidaParadaInicializaBases = DEF_TEMPO_DORMIDA_PARADA_INICIALIZA_BASES;
        }
        logExecucao(new StringBuffer("Tempo dormida entre a parada do EP e a inicializacao das " +
            "bases: ").append(tempoDormidaParadaInicializaBases).toString());
    }

    /**
     * Notifica handlers sobre problema ou nao.
     * @param status status da inicializacao das bases
     * @param mensagem mensagem destinada ao operador para tomar providencias caso haja problema ao 
     * inicializar as bases
     * @param excecaoOcorrida eventual excecao recebida como parametro
     */
    private void notifyStatus(short status, String mensagem, Exception excecaoOcorrida) {
        TransResumoInitializerStatusHandler tratador;
        // Every handler gets the same status and message, each with its own timestamp.
        for (int i = 0; i < listaStatusHandler.size(); i++) {
            tratador = (TransResumoInitializerStatusHandler) listaStatusHandler.elementAt(i);
            tratador.trataStatus(status, mensagem, new Data(), excecaoOcorrida);
        }
    }
    
    /**
     * Para o EP, enviando o comando OP_STOP_EP ao robo.
     * @return retorna se houve problemas ou nao
     */
    private StatusExcecaoOperacao paraEP() {
        // A reply that the EP is already stopped counts as success.
        return operacaoRobo(
            "OP_STOP_EP", 
            "RS_STOP_EP_OK",
            "RS_STOP_EP_PARADO",
            "RS_STOP_EP_ERRO",
            "RS_ROBO_EM_OP",
            timeoutComPararEP
        );
        
    }
    
    /**
     * Realiza operacao no EP, que pode ser a inicializacao da base de dados do usuario.
     * @return retorna se houve problemas ou nao
     */
    public abstract StatusExcecaoOperacao realizaOperacaoEP();

    /**
     * Reinicia o EP, enviando o comando OP_START_EP ao robo.
     * @return retorna se houve problemas ou nao
     */
    private StatusExcecaoOperacao reiniciaEP() {
        // A reply that the EP is already active counts as success.
        return operacaoRobo(
            "OP_START_EP", 
            "RS_START_EP_OK",
            "RS_START_EP_ATIVO",
            "RS_START_EP_ERRO",
            "RS_ROBO_EM_OP",
            timeoutComRestartEP
        );
        
    }
    
    /**
     * Realiza a operacao periodicamente, na hora e periodicidade configuradas, dormindo 
     * entre uma execucao e outra.
     */
    public void run() {
        long tSleep;
        
        logExecucao("Aguardando hora da 1a execucao");
        long primExecucao = calculaTempoSleepHoraInicializacao();
        logExecucao(new StringBuffer("1o Tempo de sleep = ").append(primExecucao / 1000).toString());
        // The first run waits for the configured time. Later cycles use
        // calculaTempoSleepProximaExecucao.
        try {Thread.sleep(primExecucao);} catch (Exception e) {}
        
        //início de ciclo de execucao
        while (true) {
            
            //realiza operacao
            logExecucao("Executando operacao");
            
            //marca hora de inicio da execucao (sera util para calcular o proximo tempo sleep)
            Data dataHoraInicioExecucao = new Data();
            // Holds today's date at the configured hour, not the real start time, so the next
            // sleep aligns to horaExecucao.
            try {dataHoraInicioExecucao.setHora(horaExecucao);} catch (Exception e) {}
            
            //desabilita robo
            StatusExcecaoOperacao statusOp;
            logExecucao("Desabilitando robo");
            statusOp = desabilitaRobo();
            // The steps are strictly ordered. A failure notifies the status of the failed step and
            // skips every later step, so the EP is left stopped or the robot left disabled for
            // manual handling, as the messages say.
            if (statusOp.statusOperacao == RESP_OP_OK) {
                
                //para o EP
                logExecucao("Parando EP");
                statusOp = paraEP();
                if (statusOp.statusOperacao == RESP_OP_OK) {
                    
                     //dorme o tempo configurado, necessario para garantir a liberacao das bases
                    logExecucao("Aguardando release das bases");
                    // Pause between stopping the EP and touching the bases, so the bases are
                    // released before realizaOperacaoEP runs.
                    try {Thread.sleep(tempoDormidaParadaInicializaBases);} catch (Exception e) {}
                    
                    //realiza operacao
                    logExecucao("Realizando operacao");
                    statusOp = realizaOperacaoEP();
                    if (statusOp.statusOperacao == RESP_OP_OK) {
                        
                        //reinicia o EP
                        logExecucao("Reiniciando EP");
                        statusOp = reiniciaEP();
                        if (statusOp.statusOperacao == RESP_OP_OK) {
                            
                            //habilita robo
                            logExecucao("Habilitando robo");
                            statusOp = habilitaRobo();
                            if (statusOp.statusOperacao == RESP_OP_OK) {
                                
                                //terminou com sucesso toda a sequencia
                                logExecucao("Operacao realizada com sucesso!!!");
                                notifyStatus(ST_INIC_BASE_OK, getMsgOperacaoOK(), null);
                                
                            } else {
                            
                                //problema ao habilitar o robo
                                logExecucao("Problema ao habilitar robo");
                                notifyStatus(ST_PROB_EN_ROBO, MENS_PROB_EN_ROBO, statusOp.excecaoOperacao);
                            }
                            
                        } else {
                        
                            //problema ao reiniciar o EP
                            logExecucao("Problema ao reiniciar EP");
                            notifyStatus(ST_PROB_START_EP, MENS_PROB_START_EP, statusOp.excecaoOperacao);
                        }
                        
                    } else {
                    
                        //problema ao realizar a operacao nas bases
                        logExecucao("Problema ao realizar operacao");
                        notifyStatus(ST_PROB_REN_BASES, getMsgOperacaoNaoOK(), statusOp.excecaoOperacao);
                    }
                } else {
                
                    //problema ao parar o EP
                    logExecucao("Problema ao parar EP");
                    notifyStatus(ST_PROB_STOP_EP, MENS_PROB_STOP_EP, statusOp.excecaoOperacao);
                }
            } else {
            
                //problema ao desabilitar robo
                logExecucao("Problema ao desabilitar robo");
                notifyStatus(ST_PROB_DES_ROBO, MENS_PROB_DES_ROBO, statusOp.excecaoOperacao);
            }
            
            //aguarda tempo até a proxima execucao da operacao
            logExecucao("Aguardando hora proxima execucao");
            tSleep = calculaTempoSleepProximaExecucao(dataHoraInicioExecucao);
            logExecucao(new StringBuffer("Tempo de sleep = ").append(tSleep / 1000).toString());
            try {Thread.sleep(tSleep);} catch (Exception e) {}
            
        }
         
    }
    
    /**
     * Thread para limpar, uma vez por dia, arquivos de log mais antigos do que 30 dias
     */
    public static class ThreadLimpeza extends Thread {
        OperacaoEPParado parado;
        public void run() {
            while (true) {
	            // The log file name ends with dataToString, and the filter compares against this
	            // number. Files with the operation prefix and a date before today minus 30 days
	            // are deleted once a day.
	            long dataRef = Long.parseLong(new Data().subtraiDias(30).dataToString());
	            parado.limpaLogs(new StringBuffer(String.valueOf(parado.getIdfOperacao())).
	                append("_").toString(), dataRef);
	            try {Thread.sleep(UM_DIA_MILISSEG);} catch (Exception e) {}
	        
            }
        }
        public ThreadLimpeza(OperacaoEPParado parado) {
            super();
            this.parado = parado;
        }
    }
    
    /**
	 * Realiza limpeza de logs, de arquivos com determinado prefixo e anteriores a uma 
	 * certa data
     * @param prefixo
     * @param dataMenor
     */
    private void limpaLogs(String prefixo, long dataMenor) {
        logExecucao(new StringBuffer("LIMPANDO LOGS COM PREFIXO = ").append(prefixo).toString());
        logExecucao(new StringBuffer("DATA LIMITE = ").append(dataMenor).toString());
        File file = new File(new StringBuffer(".").append(File.separator).
            append(NOME_DIR_LOG_EXEC).toString());
        FileFilter ff = new OperacaoEPParadoClosure(prefixo, dataMenor);
        File[] logsAntigos = file.listFiles(ff);
        // listFiles returns null when the directory is missing or cannot be read; that case is
        // treated like no files.
        if (logsAntigos != null && logsAntigos.length > 0) {
            for (int i = 0; i < logsAntigos.length; i++) {
                logExecucao(new StringBuffer("OP DELETE ").append(logsAntigos[i]).
                    append(" = ").append(logsAntigos[i].delete()).toString());
            }
        } else {
            logExecucao("NAO HA ARQUIVOS A SEREM DELETADOS");
        }
    }
    
    /**
     * Loga mensagem de ocorrencia
     * @param msg
     */
    protected synchronized void logExecucao(String msg) {
        
        //obtem dados sobre local, data / hora
        FileOutputStream fos = null;
        String dataAtu = new Data().dataToString();
        String horaForm = "";
        try {
            horaForm = FormatadorDataHora.formataHora(new Hora(), "hh:mm:ss");
        } catch (Exception e) {}
        String mens = new StringBuffer("EM ").append(horaForm).append(": ").append(msg).toString();
        System.out.println(
            new StringBuffer(String.valueOf(getIdfOperacao())).
                append(":").append(mens).
            toString()
        );
        
        //insere dados somente se for possivel
        try {
            
            // One file per operation per day, opened in append mode, so messages from every cycle
            // on a day accumulate there.
            fos = new FileOutputStream(new StringBuffer(".").
                    append(File.separator).
                    append(NOME_DIR_LOG_EXEC).
                    append(File.separator).
                    append(getIdfOperacao()).
                    append("_").
                    append(dataAtu).
                    toString(), true);
            
            // getBytes uses the platform default charset.
            fos.write(new StringBuffer(String.valueOf(mens)).
                    append(System.getProperty("line.separator")).
                    toString().
                    getBytes()
            );
            
        } catch (Exception e) {
            System.out.println("OperacaoEPParado::logExecucao()::ERRO AO LOGAR OCORRENCIA: " + e);
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {}
            }
        }
    }
    
    /**
     * Envia mensagem ao Robo e analisa retorno, se for um dos retornos 
     * esperados ou nao, bem como trata timeouts de retorno (erro de comunicação)
     * @param operacao
     * @param respOk1
     * @param respOk2
     * @param respErro1
     * @param respErro2
     * @param timeout
     * @return Retorna se houve problemas ou nao, e eventuais excecoes que possam ter 
     * ocorrido.
     */
    private StatusExcecaoOperacao operacaoRobo(String operacao, String respOk1, String
        respOk2, String respErro1, String respErro2, int timeout) {
        // Two separate retry budgets. Unexpected replies and communication exceptions count
        // against qtdTentativasComRobo and wait tempoDormidaErroComRobo. Error or robot-busy
        // replies count against qtdTentativasComRoboEmAtividade and wait
        // tempoDormidaRoboEmAtividade. The loop stops as soon as either budget is exhausted.
        int qtdTentCom = 1;
        int qtdTentComRoboEmAtividade = 1;
        Exception ex = null;

        // One socket object is reused for every attempt of this operation. The timeout passed
        // depends on the step.
        CSIClientSocket clientSocket = new CSIClientSocket(IP_LOCAL, PORTA_LOCAL, ipRobo,
            portaRobo, false, timeout);
        while (qtdTentCom <= qtdTentativasComRobo
            && qtdTentComRoboEmAtividade <= qtdTentativasComRoboEmAtividade) {

            //envia comando ao robo
            try {
                logExecucao(new StringBuffer("Enviando mensagem ao robo = ").
                    append(operacao).toString());
                String resp = clientSocket.sendMsg(operacao);
                logExecucao(new StringBuffer("Resposta do robo = ").append(resp).toString());
                // A null reply throws NullPointerException here, which the catch below counts as a
                // communication error.
                if (resp.equals(respOk1) || resp.equals(respOk2)) {

                    //deu sucesso na operacao
                    return new StatusExcecaoOperacao(RESP_OP_OK);

                } else if (resp.equals(respErro1) || resp.equals(respErro2)) {

                    //erro na operacao ou robo em operacao
                    qtdTentComRoboEmAtividade++;
                    try {
                        Thread.sleep(tempoDormidaRoboEmAtividade);
                    } catch (Exception e) {
                    }

                } else { //resposta nao esperada
                    qtdTentCom++;
                    try {
                        Thread.sleep(tempoDormidaErroComRobo);
                    } catch (Exception e) {
                    }

                }

            } catch (Exception e) {
                logExecucao(new StringBuffer("Erro de comunicacao com o robo ").append(e).toString());
                // Only the last communication exception is kept. If the attempts failed only
                // because of replies, the result carries no exception.
                ex = e;
                qtdTentCom++;
                try {
                    Thread.sleep(tempoDormidaErroComRobo);
                } catch (Exception e1) {
                }
            }
        }

        // Reached only after a budget is exhausted, e.g. the defaults give up after 5 busy or
        // error replies or 20 communication failures, whichever comes first.
        return new StatusExcecaoOperacao(RESP_OP_PROB, ex);
    }
    
    /**
     * Status de uma operacao realizada e eventual excecao ocorrida durante ela
     */
    public static class StatusExcecaoOperacao {
        int statusOperacao;
        Exception excecaoOperacao;
        public StatusExcecaoOperacao(int statusOperacao, Exception excecaoOperacao) {
            this.statusOperacao = statusOperacao;
            this.excecaoOperacao = excecaoOperacao;
        }
        public StatusExcecaoOperacao(int statusOperacao) {
            this(statusOperacao, null);
        }
    }
    
    public static void main(String[] args) {
    }
}
