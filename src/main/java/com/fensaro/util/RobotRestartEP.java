/*
 * Runs a watchdog that regularly probes the EP service and the Apache front end, and restarts them
 * by running operating-system commands when they stop answering. main builds the robot, loads
 * settings through loadParameters and opens a socket server whose text commands reach
 * interpretaMensagem. It then loops: sleep, reload settings when any of three properties files
 * changed, probe EP by upload and RMI, and restart EP or Apache on failure. Probes run through
 * syncEmul under per-operation timeouts and end in executeProcess. The loop and socket commands
 * exclude each other through the estaEmAtendimento and estaEmOperacao flags, and day-stamped log
 * files are purged after thirty days by a background thread.
 */
package com.fensaro.util;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.estoque.MensagemConsultaExternaEstoque;
import com.fensaro.info.mensagens.estoque.MensagemRespostaEstoque;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemRespostaTransacaoSincrona;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario;
import com.fensaro.services.comm.sockets.CSIServerSocket;
import com.fensaro.services.comm.sockets.InterpretadorMensagens;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.ftp.Ftp;
import com.fensaro.services.sendMail.CSIMail;
import com.fensaro.util.syncProcessEmulator.BusyThreadException;
import com.fensaro.util.syncProcessEmulator.InvalidExecutorException;
import com.fensaro.util.syncProcessEmulator.ProcessException;
import com.fensaro.util.syncProcessEmulator.Synchronizeable;
import com.fensaro.util.syncProcessEmulator.SynchronizerEmulator;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.rmi.Naming;
import java.util.StringTokenizer;
import java.util.Vector;


/**
 * Implements Synchronizeable so that syncEmul, which receives this object, can run the probes
 * through executeProcess. Implements InterpretadorMensagens so that the CSIServerSocket built in
 * main can pass text commands to interpretaMensagem.
 */
public class RobotRestartEP implements Synchronizeable, InterpretadorMensagens
{
    /**
     * Command lines passed as whole strings to Runtime.exec to start or stop the services.
     * setParameters stores them; loadParameters supplies the quoted NET START and NET STOP
     * defaults when a key is missing.
     */
    private String comandoRestartApache;
    private String comandoRestartEP;
    private String comandoStopEP;
    private String comandoStopApache;

    /**
     * Message controller used to send the upload and stock-query messages to servEP. setParameters
     * fetches it again through its static accessor on every reload.
     */
    private ControladorDeMensagens ctrlMens;

    /**
     * Target of the upload and stock-query probes, built from the EP IP and TCP port strings.
     */
    private Servico servEP;
    /**
     * Milliseconds to wait after starting EP and before starting Apache. restartEP also waits an
     * eighth of this value for each registry start command.
     */
    private long delayRestartServices;
    /**
     * Milliseconds waited between the stop commands and the start commands in restartEP and
     * restartApache.
     */
    private long delayStopServices;
    private String urlRMI;
    private String nomeMainServer;
    private int portaMainServer;
    /**
     * Per-probe limits in milliseconds, handed to syncEmul.executeSyncOperation. Exceeding one
     * shows up as a TimeoutException in epParado.
     */
    private long timeoutUpload;
    private long timeoutRMI;
    /**
     * Sender, SMTP host, subject and alert texts used by sendErrorMail. The alert body is built
     * from textEPHalted.
     */
    private String emailOri;
    /**
     * Mail recipients read one per entry from the EmailsToBeSent file. The list is null when that
     * file has no entries or can't be read, and sendErrorMail then sends no mail.
     */
    private Vector listaEmailsDest;
    /**
     * Phone numbers, each passed to an external java sms command by sendErrorMail. The list is
     * null when its file has no entries or can't be read.
     */
    private Vector listaCelsDest;
    private String ipMail;
    private String subjMail;
    private String textEPOk;
    private String textEPHalted;
    /**
     * When non-null, the Apache check fetches this URL. When strVerApache is also non-null, the
     * fetched text must contain it or the check fails.
     */
    private String urlApache;
    private String strVerApache;
    private boolean restartDiarioEP;

    /**
     * Runs the probe operations under a timeout. It is constructed with this object as the
     * Synchronizeable that executes them.
     */
    private SynchronizerEmulator syncEmul;

    /**
     * Rebuilt for each alert in sendErrorMail from the current settings.
     */
    private CSIMail cliMail;
    /**
     * Runnable that lets copiaLogs hand the FTP upload of a zipped log to its own thread, so the
     * restart sequence doesn't wait for the transfer.
     */
    private class TransLogs implements Runnable
    {
        private String dataAtual;
        private String nomeArq;
        private RobotRestartEP robot;

        public TransLogs(String pDataAtual, String pNomeArq, RobotRestartEP pRobot)
        {
            dataAtual= pDataAtual;
            nomeArq= pNomeArq;
            robot= pRobot;
        }

        public void run()
        {
            // Runs on the new thread. transLog records its own success or failure in the transfer
            // log, so nothing is reported back to the caller.
            robot.transLog(nomeArq, dataAtual);
        }


    }


    /**
     * When false, sendErrorMail sends neither mail nor SMS. loadParameters sets it to whether the
     * SINALIZA key exists.
     */
    private boolean sinaliza= true;

    /**
     * When false, restartEP and restartApache only log and run no commands. It is set to whether
     * the COLOCA_EP_AR key exists.
     */
    private boolean colocaEPNoAr= false;

    /**
     * Double-quote character added at both ends of the default command strings and of the SMS text
     * and subject arguments.
     */
    private static final char ASPAS= '"';

    /**
     * Default loop pause in ms, one minute. The retry pauses in epParado are derived from this
     * pause, a third of it between upload tries.
     */
    private static final long SLEEP_TIME_DEF= 60000;

    /**
     * Default wait after starting EP, three minutes.
     */
    private static final long DELAY_RESTART_SERVICES_DEF= 180000;

    private static final int PORTA_MAIN_SERVER_DEF= 5000;

    /**
     * Default wait after the stop commands, two minutes.
     */
    private static final long DELAY_STOP_SERVICES_DEF= 120000;

    private static final String MAIN_SERVER_NAME_DEF= "server1";

    private static final String IP_EP_DEF= "127.0.0.1";

    private static final String PORTA_TCP_DEF= "4000";

    /**
     * Default command lines used when the properties file lacks the matching key; each whole
     * string is wrapped in quotes.
     */
    private static final String COMM_RESTART_EP_DEF= ASPAS+"NET START P2K-EP"+ASPAS;

    private static final String COMM_RESTART_AP_DEF= ASPAS+"NET START Apache"+ASPAS;

    private static final String COMM_STOP_AP_DEF= ASPAS+"NET STOP Apache"+ASPAS;
    
    private static final String COMM_STOP_EP_DEF= ASPAS+"NET STOP P2K-EP"+ASPAS;
    
    /**
     * Default probe timeouts: three minutes for upload, two for RMI.
     */
    private static final long TIMEOUT_UPLOAD_DEF= 180000;

    private static final long TIMEOUT_RMI_DEF= 120000;

    /**
     * Default port for the command socket server, used when PORTA_SERVER_CR is missing or not
     * numeric.
     */
    private static final int PORTA_SERV_EP= 5005;

    /**
     * Timeout handed to CSIServerSocket together with the port in main.
     */
    private static final int TIMEOUT_SERV_EP= 20000;

    private static final String IP_EMAIL_DEF= "203.0.113.1";

    private static final String SUBJ_EMAIL_DEF= "RobotRestartEP mail report service: EP Status";

    private static final String TEXTO_EMAIL_EP_OK_DEF= "RobotRestartEP mail report service: EP is operating successfully.";

    private static final String TEXTO_EMAIL_EP_PARADO_DEF= "RobotRestartEP mail report service: DANGER, EP is halted at this date / time.";

    private static final String EMAIL_ORI_DEF= "robot-monitor@mail.example";

    /**
     * Operation codes handed to syncEmul and matched by executeProcess.
     */
    private static final String OP_UPLOAD= "OPUPL";

    private static final String OP_RMI= "OPRMI";

    /**
     * Identifier returned by getId.
     */
    private static final String IDF_ROBO= "ROBO_MON_EP";

    /**
     * Prefixes of the day-stamped log files. They are package-visible so the static limpaLogs can
     * be called with them, and LimpadorLogs deletes files with these prefixes once their date
     * suffix is older than thirty days.
     */
    static final String NOME_LOG_ROBO= "LGROBO";

    /**
     * Base names of the three properties files. The .properties extension is appended when their
     * modification times are checked.
     */
    private static final String NOME_ARQ_EMAILS= "EmailsToBeSent";

    private static final String NOME_ARQ_CELS= "CellsToBeSent";

    static final String NOME_LOG_TEMPO_INT= "LGTEMPOINT";

    private static final String NOME_PROPERTIES_ROBO= "RobotRestartEP";

    /**
     * Sample error transaction wrapped into msgTrUpl, the payload of the upload probe. Both are
     * static and are recreated on each setParameters call, so the last robot configured sets them.
     */
    private static TransacaoErro transErroSample;

    private static MensagemTransacaoSincrona msgTrUpl;

    /**
     * Keys looked up in the RobotRestartEP properties file by loadParameters. Flag keys such as
     * SINALIZA, COLOCA_EP_AR and HAB_COPIA_LOGS count as true when the key merely exists.
     */
    private static final String RESTART_EP= "RESTART_EP";
    private static final String RESTART_APACHE= "RESTART_APACHE";
    private static final String PARADA_APACHE= "PARADA_APACHE";
    private static final String PARADA_EP= "PARADA_EP"; 
    private static final String IP_EP= "IP_EP";;
    private static final String PORTA_TCP_EP= "PORTA_TCP_EP";
    private static final String NOME_MS= "NOME_MS";
    private static final String PORTA_MS_EP= "PORTA_MS_EP";
    private static final String TEMPO_SLEEP_ROBO= "TEMPO_SLEEP_ROBO";
    private static final String DELAY_RESTART_EP_AP= "DELAY_RESTART_EP_AP";
    private static final String DELAY_STOP_EP= "DELAY_STOP_EP";
    private static final String TIMEOUT_UPLOAD= "TIMEOUT_UPLOAD";
    private static final String TIMEOUT_RMI= "TIMEOUT_RMI";
    private static final String IP_EMAIL= "IP_EMAIL";
    private static final String SUBJ_EMAIL= "SUBJ_EMAIL";
    private static final String TEXTO_EMAIL_EP_OK= "TEXTO_EMAIL_EP_OK";
    private static final String TEXTO_EMAIL_EP_PARADO= "TEXTO_EMAIL_EP_PARADO";
    private static final String EMAIL_ORI= "EMAIL_ORI";
    private static final String SINALIZA= "SINALIZA";
    private static final String COLOCA_EP_AR= "COLOCA_EP_AR";
    private static final String URL_APACHE= "URL_APACHE";
    private static final String TIMEOUT_APACHE= "TIMEOUT_APACHE";
    private static final String PORTA_SERVER_CR= "PORTA_SERVER_CR";
    private static final String STR_VER_APACHE= "STR_VER_APACHE";
    private static final String RESTART_DIARIO_EP= "RESTART_DIARIO_EP";


    /**
     * Handshake flags. estaEmOperacao is true while main or loadParameters is working;
     * estaEmAtendimento is true while interpretaMensagem handles a socket command. Threads wait on
     * and are woken through this object's monitor.
     */
    private boolean estaEmOperacao;
    private boolean estaEmAtendimento;
    /**
     * Loop pause in ms and the base of the retry pauses in epParado.
     */
    private long sleepTime;

    /**
     * Last-seen modification times of the three properties files. parametrosModificados compares
     * them with the current times to trigger a reload.
     */
    private long dateTimeCel;
    private long dateTimeMail;
    private long dateTimeProp;

    private static final String VERSAO = "2.1";

    private static final String EXT_ARQ_PROP= ".properties";

    /**
     * Switched by the OP_DES_ROBO and OP_EN_ROBO socket commands. When false, main only sleeps,
     * and the manual start, stop and restart commands are accepted.
     */
    private boolean isEnabled= true;

    /**
     * Last known EP state. It is set false when a probe cycle finds EP halted or after stopEP, and
     * true after a passing probe or a launched restart or start.
     */
    private boolean epOn= true;

    /**
     * Operation code of the Apache check. executeProcess reaches its final branch for it, as for
     * any code that isn't upload, RMI or stock query.
     */
    private static final String COD_OP_CHECK_APACHE= "COD_OP_CHECK_APACHE";

    private int portaServerCR;

    private long timeoutCheckApache;

    private static final long TIMEOUT_CHECK_APACHE_DEF= 60000;
    
    /**
     * Sentences appended to the alert text, chosen by colocaEPNoAr.
     */
    private static final String RESTART_ACT= "EP ser\u00e1 reiniciado automaticamente.";

    private static final String MANUAL_ACT= "ATENCAO: EP DEVE ser reiniciado manualmente.";

    private static final String PATH_ABS_DEBUG_EP= "PATH_ABS_DEBUG_EP";
    
    private static final String NOME_DEBUG_EP= "NOME_DEBUG_EP";

    private static final String PATH_FTP_COPIA= "PATH_FTP_COPIA";

    private static final String IP_FTP_COPIA= "IP_FTP_COPIA";
    
    private static final String PORTA_FTP_COPIA= "PORTA_FTP_COPIA";

    /**
     * Settings for zipping the EP debug log and sending it to an FTP area. Each keeps null or zero
     * when its key is absent, and copiaLogs and transLog then skip their work.
     */
    private String pathAbsDebugEP;
    
    private String nomeDebugEP;
    
    private String pathFTPCopia;

    private String ipFTPCopia;
    
    private int portaFTPCopia;

    private static final String HAB_COPIA_LOGS= "HAB_COPIA_LOGS";

    private boolean copiaLogs;

    /**
     * Platform path separator. It is used both to build the local debug file path and to split
     * pathFTPCopia into directory names.
     */
    private static String fileSep;

    private String loginFTP;

    private String senhaFTP;
    
    private static final String LOGIN_FTP_COPIA= "LOGIN_FTP_COPIA";
    
    private static final String SENHA_FTP_COPIA= "SENHA_FTP_COPIA";
    
    
    /**
     * Prefix of the day-stamped file that records FTP transfer results.
     */
    static final String NOME_LOG_TRANS= "LGTXTRACE";
    
    /**
     * Extension appended to the archive name when it is uploaded.
     */
    private static final String ZIP_EXT = ".ZIP";
    
    /**
     * Extra command lines run by restartEP. The stop list runs right after EP and Apache are
     * stopped, the start list before EP is started. Both vectors are created empty and are
     * reachable through their getters.
     */
    private Vector comandoRestartRegs;

    private Vector comandoStopRegs;
    
    private static final String ENTRA_EM_WAIT_AUTOMATICO= "ENTRA_EM_WAIT_AUTOMATICO";
    
    /**
     * Enables the daily wait window. When set, emWaitAuto can make main skip its checks.
     */
    private boolean entraEmWaitAuto;
    
    private static final String HORA_FIM_EST_WAIT= "HORA_FIM_EST_WAIT";

    private static final String HORA_INIC_EST_WAIT= "HORA_INIC_EST_WAIT";
    
    /**
     * Wait-window bounds parsed from HH:MM:SS strings. loadParameters defaults them when either
     * key is missing or malformed.
     */
    private Hora horaFimEstWait;
    
    private Hora horaInicEstWait;

    private static final String OP_CONSULTAS= "OPCONS";

    private static final String PARADA_REGS= "PARADA_REGS_";
    
    private static final String RESTART_REGS= "RESTART_REGS_";
    
    /**
     * Records the current modification times of the three properties files (0 for an absent file,
     * as File.lastModified returns), builds the probe synchronizer and the empty registry command
     * lists, and starts a log-cleaner thread. Every construction, including through the full
     * constructor, starts another cleaner.
     */
    public RobotRestartEP() throws Exception
    {
        dateTimeCel= new File(NOME_ARQ_CELS + EXT_ARQ_PROP).lastModified();
        dateTimeMail= new File(NOME_ARQ_EMAILS + EXT_ARQ_PROP).lastModified();
        dateTimeProp= new File(NOME_PROPERTIES_ROBO + EXT_ARQ_PROP).lastModified();
        syncEmul= new SynchronizerEmulator(this, 60000, 60);
        fileSep= System.getProperty("file.separator");
        comandoRestartRegs= new Vector();
        comandoStopRegs= new Vector();
        new Thread(new LimpadorLogs()).start();
    }

    /**
     * Builds the robot with explicit settings. It does the same assignments as setParameters after
     * running the no-argument constructor first.
     */
    public RobotRestartEP(String pComandoRestartApache
    					, String pComandoRestartEP
    					, String pComandoStopApache
    					, String pComandoStopEP
    					, long pDelayRestartServices
    					, long pDelayStopServices				
    					, String pIpEP
    					, String pPortaEP
    					, String pNomeMainServer
    					, int pPortaMainServer
    					, long pTimeoutUpload
    					, long pTimeoutRMI
    					, String pIpEmail
    					, String pSubjEmail
    					, String pTextEPOK
    					, String pTextEPHalted
    					, String pEmailOri
    					, Vector pListaEmailsDest
    					, String pUrlApache
    					, String pStrVerApache
    					, boolean pRestartDiarioEP
    					, Vector pListaCelsDest
    					) throws Exception
    {
        this();
        comandoRestartApache= pComandoRestartApache;
        comandoRestartEP= pComandoRestartEP;
        comandoStopApache= pComandoStopApache;
        comandoStopEP= pComandoStopEP;
        delayRestartServices= pDelayRestartServices;
        delayStopServices= pDelayStopServices;
        nomeMainServer= pNomeMainServer;
        portaMainServer= pPortaMainServer;
        timeoutUpload= pTimeoutUpload;
        timeoutRMI= pTimeoutRMI;
        ipMail= pIpEmail; 
        subjMail= pSubjEmail;
        textEPOk= pTextEPOK;
        textEPHalted= pTextEPHalted;
        emailOri= pEmailOri;
        listaEmailsDest= pListaEmailsDest;
        listaCelsDest= pListaCelsDest;
        urlRMI= new StringBuffer("rmi://")
        				.append(pIpEP)
        				.append(":")
        				.append(portaMainServer)
        				.append("/").append(nomeMainServer).toString();
        urlApache= pUrlApache;
        strVerApache= pStrVerApache;
        restartDiarioEP= pRestartDiarioEP;
        // The sample error transaction becomes the upload probe's payload.
        transErroSample= new TransacaoErro(1, "1", new Data(), "9999", new Exception());
        msgTrUpl= new MensagemTransacaoSincrona(transErroSample);
        servEP= new Servico(new Host(pIpEP), pPortaEP);
        ctrlMens= ControladorDeMensagens.getInstanciaControladorDeMensagens();
    }

    
    /**
     * Runs the Apache check through syncEmul, bounded by timeoutCheckApache, and reports whether
     * Apache counts as up. Only a ProcessException, which also covers a missing verification
     * string, or a TimeoutException yields false. Busy-emulator and invalid-executor outcomes are
     * logged and reported as up, so they never lead main to restart Apache.
     */
    private boolean apacheJservRun(String dataHora,  String data)
    {
		CSIDebug.println(new StringBuffer("apacheJservRun : urlApache : ").append(urlApache).toString());
        try
        {
            logRobot(new StringBuffer("RobotRestartEP : apacheJServRun() : AT ")
            							.append(dataHora)
            							.append(": executing Apache test")
            							.toString(), data);
            // Blocks for up to timeoutCheckApache ms. The returned status is the text
            // executeProcess produced, "0" for a passing check.
            String ret= (String) syncEmul.executeSyncOperation(COD_OP_CHECK_APACHE, timeoutCheckApache);
            logRobot(new StringBuffer("RobotRestartEP : apacheJServRun() : AT ")
						.append(dataHora)
						.append(": Apache executed ok, status = ")
						.append(ret)
						.toString(), data);
			return true;
        }
        catch(BusyThreadException e)
        {
            logRobot(new StringBuffer("RobotRestartEP : apacheJServRun(): AT ")
							.append(dataHora)
							.append(": op emulator is busy - PROGRAMMING ERROR")
							.toString(), data);
        }
        catch(ProcessException e)
        {
            logRobot(new StringBuffer("RobotRestartEP : apacheJServRun() : AT ")
						.append(dataHora)
						.append(": Apache checking error = ")
						.append(e.getNestedException())
						.toString(), data);
			return false;
        }
        catch(InvalidExecutorException e)
        {
            logRobot(new StringBuffer("RobotRestartEP : apacheJServRun() : AT ")
						.append(dataHora)
						.append(": invalid executor for emulator - PROGRAMMING ERROR")
						.toString(), data);
        }
        catch(TimeoutException e)
        {
            logRobot(new StringBuffer("RobotRestartEP : apacheJServRun() : AT ")
						.append(dataHora)
						.append(": timeout at Apache checking process")
						.toString(), data);
			return false;
        }
        return true;
    }
    
    
    /**
     * Runs only when copying is enabled and both the debug path and name are set. It zips the EP
     * debug file into a time-stamped archive next to it and starts a TransLogs thread to upload
     * it. restartEP calls it after stopping EP and before starting it. A compression error is
     * logged and ends the method, so no upload starts.
     */
    private void copiaLogs()
    {
    	if(copiaLogs && (pathAbsDebugEP != null) && (nomeDebugEP != null))
    	{
			FormatoCompressao fzf;
			String dataAtual= getDataAtual();
			String dataHora= new StringBuffer(dataAtual)
									.append(" ")
									.append(getHoraAtual())
									.toString();
    		String nomeOri= new StringBuffer(pathAbsDebugEP)
									.append(fileSep)
    								.append(nomeDebugEP)
    								.toString();
    		// Example: debug name dbg in directory d gives d, separator, dbg_ followed by the
    		// yyyyMMdd date, an underscore and the horaToString time. transLog later appends .ZIP
    		// to this name for the upload.
    		String nomeDest= new StringBuffer(nomeOri)
									.append("_")
									.append(getDataAtual())
									.append("_")
									.append(new Hora().horaToString())
									.toString();
    		String nomeRen= new StringBuffer(nomeDebugEP)
									.append("_")
									.append(getDataAtual())
									.append("_")
									.append(new Hora().horaToString())
									.toString();
    		CSIDebug.println(new StringBuffer("RobotRestartEP : copiaLogs() : nomeOri: ")
						.append(nomeOri)
						.toString());

    		CSIDebug.println(new StringBuffer("RobotRestartEP : copiaLogs() : nomeDest: ")
						.append(nomeDest)
						.toString());

    		CSIDebug.println(new StringBuffer("RobotRestartEP : copiaLogs() : nomeRen: ")
						.append(nomeRen)
						.toString());

    		CSIDebug.println(new StringBuffer("RobotRestartEP : copiaLogs() : existeOri: ")
						.append(new File(nomeOri).exists())
						.toString());

       		logRobot(new StringBuffer("RobotRestartEP : copiaLogs() : AT ")
						.append(dataHora)
						.append(": EP log file will be zipped.")
						.toString(), dataAtual);
			try
			{
				fzf= FachadaCompressao.getFormatoCompressao();
				String[] arqs= new String[1];
				arqs[0]= nomeOri;
				fzf.compacta(arqs, nomeDest);
				logRobot(new StringBuffer("RobotRestartEP : copiaLogs() : AT ")
							.append(dataHora)
							.append(": EP log file was zipped successfully.")
							.toString(), dataAtual);
				// The upload runs on its own thread, so the restart sequence continues without
				// waiting for FTP.
				new Thread(new TransLogs(dataAtual, nomeDest, this)).start();
			}
			catch(Exception e)
			{
				logRobot(new StringBuffer("RobotRestartEP : copiaLogs() : AT ")
							.append(dataHora)
							.append(": EP log file was not zipped successfully, so file will not be transmitted to FTP area. Exception = ")
							.append(e)
							.toString(), dataAtual);
				return;
			}
    	}
    }

    /**
     * Decides whether EP is halted. It runs the upload probe and then the RMI probe through
     * syncEmul, each at most twice, and returns true, after alerting through sendErrorMail, when
     * either probe still fails. If upload fails both tries, the RMI probe is skipped and its error
     * flag keeps its initial true. Busy and invalid-executor outcomes are logged and counted as
     * success.
     */
    public boolean epParado(String dataHora,  String data)
    {
        boolean opUploadError= true;
        boolean opRMIError= true;
        int qtdTent= 0;
        // Retry pauses are derived from the loop pause. With sleepTime 60000 the pause between
        // upload tries is 20000 ms and the pause between RMI tries is 40000 / 3 = 13333 ms. Both
        // divisions are integer, so Math.round only receives an already truncated quotient.
        long tempoSleepInt= Math.round(getSleepTime() / 3);
        long tempoSleepIntRMI= Math.round((2 * tempoSleepInt) / 3);
        while(opUploadError)
        {
            try
            {
                logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                            .append(dataHora)
                            .append(": executing upload test")
                            .toString(), data);
                // Blocks for up to timeoutUpload ms. The catches below sort the outcome: process
                // errors and timeouts mark a failure to retry, while emulator misuse ends the loop
                // as if the probe had passed.
                String ret= (String) syncEmul.executeSyncOperation(OP_UPLOAD, timeoutUpload);
                logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                            .append(dataHora)
                            .append(": upload executed ok, status = ")
                            .append(ret)
                            .toString(), data);
                opUploadError= false;
            }
            catch(BusyThreadException e)
            {
                logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                            .append(dataHora)
                            .append(": op emulator is busy - PROGRAMMING ERROR")
                            .toString(), data);
                opUploadError= false;
            }
            catch(ProcessException e)
            {
                logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                            .append(dataHora)
                            .append(": upload error = ")
                            .append(e.getNestedException())
                            .toString(), data);
                opUploadError= true;
            }
            catch(InvalidExecutorException e)
            {
                logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                            .append(dataHora)
                            .append(": invalid executor for emulator - PROGRAMMING ERROR")
                            .toString(), data);
                opUploadError= false;
            }
            catch(TimeoutException e)
            {
                logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                            .append(dataHora)
                            .append(": timeout at upload process")
                            .toString(), data);
                opUploadError= true;
            }
            // Counts tries. On the second failure the loop breaks instead of sleeping, so there
            // are at most two attempts and one pause.
            qtdTent++;
            if (opUploadError)
            {
                if (qtdTent >= 2)
                {
                    break;
                }
                try
                {
                    Thread.sleep(tempoSleepInt);
                } 
                catch (Exception e)
                {
                } 
            }
        }
        if (!opUploadError)
        {
            try
            {
                // Fixed 15-second pause between a passing upload and the first RMI attempt.
                Thread.sleep(15000);
            } 
            catch (Exception e)
            {
            } 
            qtdTent= 0;
            while(opRMIError)
            {
                try
                {
                    logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                                .append(dataHora)
                                .append(": executing RMI - user search - test")
                                .toString(), data);
                    // Blocks for up to timeoutRMI ms, with the same sorting of outcomes as the
                    // upload loop.
                    String ret= (String) syncEmul.executeSyncOperation(OP_RMI, timeoutRMI);
                    logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                                    .append(dataHora)
                                    .append(": RMI - user search - executed ok, status = ")
                                    .append(ret)
                                    .toString(), data);
                    opRMIError= false;
                }
                catch(BusyThreadException e)
                {
                    logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                                .append(dataHora)
                                .append(": op emulator is busy - PROGRAMMING ERROR")
                                .toString(), data);
                    opRMIError= false;
                }
                catch(ProcessException e)
                {
                    logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                                .append(dataHora)
                                .append(": RMI error = ")
                                .append(e.getNestedException())
                                .toString(), data);
                    opRMIError= true;
                }
                catch(InvalidExecutorException e)
                {
                    logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                                .append(dataHora)
                                .append(": invalid executor for emulator - PROGRAMMING ERROR")
                                .toString(), data);
                    opRMIError= false;
                }
                catch(TimeoutException e)
                {
                    logRobot(new StringBuffer("RobotRestartEP : epParado() : AT ")
                                .append(dataHora)
                                .append(": timeout at RMI process")
                                .toString(), data);
                    opRMIError= true;
                }
                qtdTent++;
                if (opRMIError)
                {
                    if (qtdTent >= 2)
                    {
                        break;
                    }
                    try
                    {
                        Thread.sleep(tempoSleepIntRMI);
                    } 
                    catch (Exception e)
                    {
                    } 
                }
            }
        }
        // True when either probe ended in error.
        boolean res= opRMIError || opUploadError;
        if (res) 
        {
            sendErrorMail();
        }
        return res;
    }

    
    /**
     * Performs one probe for the given code. OP_UPLOAD sends msgTrUpl to servEP; OP_RMI looks up
     * urlRMI and calls consultaUsuario; OP_CONSULTAS sends a stock query; any other code,
     * including COD_OP_CHECK_APACHE, fetches urlApache. Success returns a status string and
     * failure rethrows the original Throwable. The upload, RMI and stock branches append the
     * elapsed milliseconds to the LGTEMPOINT log in both cases.
     */
    public Object executeProcess(Object tipoOp) throws Throwable
    {
        CSIDebug.println(new StringBuffer("RobotRestartEP : executeProcess() : chegou no execute process com operacao = ")
                        .append(tipoOp)
                        .toString());
        if (tipoOp.equals(OP_UPLOAD))
        {
            CSIDebug.println("RobotRestartEP : executeProcess() : vou executar teste de upload...");
            MensagemRespostaTransacaoSincrona resp = null;
			Throwable ex= null;
			// Timing covers only the remote call, from here to just after the catch.
			long t1= System.currentTimeMillis();
            try
            {
                resp= (MensagemRespostaTransacaoSincrona) ctrlMens.enviaMensagemImediata(msgTrUpl, servEP);
                CSIDebug.println("RobotRestartEP : executeProcess() : teste de upload executado com sucesso");
            }
            catch(Throwable e)
            {
                CSIDebug.println(new StringBuffer("RobotRestartEP : executeProcess() : erro no teste de upload ")
                					.append(e).toString());
				ex= e;                					
            }
			long t2= System.currentTimeMillis() - t1;
			if(ex == null)
			{
				logTempos(new StringBuffer("RobotRestartEP : executeProcess() : AT ")
									.append(getDataAtual())
									.append(" ")
									.append(getHoraAtual())
									.append(" : UPLOAD OK TIME = ")
									.append(t2)
									.toString(), getDataAtual());
				// Returns the response status as text; appending it to an empty buffer turns any
				// status type into a string.
				return new StringBuffer("").append(resp.getStatus()).toString();
			}
			else
			{
				logTempos(new StringBuffer("RobotRestartEP : executeProcess() : AT ")
									.append(getDataAtual())
									.append(" ")
									.append(getHoraAtual())
									.append(" : UPLOAD ERROR TIME = ")
									.append(t2)
									.toString(), getDataAtual());
				// Rethrown after the timing is logged, so syncEmul sees the original failure.
				throw ex;							
			}
        }
        else
        {
            if (tipoOp.equals(OP_RMI))
            {
                CSIDebug.println("RobotRestartEP : executeProcess() : vou executar teste de rmi...");
                Throwable ex= null;
				long t1= System.currentTimeMillis();
                boolean status= false;
                try
                {
                    CSIDebug.println(new StringBuffer("RobotRestartEP : executeProcess() : vou fazer lookup em ")
                                    .append(urlRMI).toString());
                    IntCadastroUsuario cadUsu= (IntCadastroUsuario) Naming.lookup(urlRMI);
                    CSIDebug.println("RobotRestartEP : executeProcess() : vou invocar metodo remoto...");
                    // Any completed remote call counts as a pass. Its boolean result is only
                    // returned as the text true or false and is not judged.
                    status= cadUsu.consultaUsuario("123");
                    CSIDebug.println("RobotRestartEP : executeProcess() : teste de rmi executado com sucesso");
                }
                catch(Throwable e)
                {
                    CSIDebug.println(new StringBuffer("RobotRestartEP : executeProcess() : erro de teste de upload ")
                            				.append(e)
                            				.toString());
					ex= e;                            				
                }
				long t2= System.currentTimeMillis() - t1;
				if(ex == null)
				{
					logTempos(new StringBuffer("RobotRestartEP : executeProcess() : AT ")
										.append(getDataAtual())
										.append(" ")
										.append(getHoraAtual())
										.append(" : RMI OK TIME = ")
										.append(t2)
										.toString(), getDataAtual());
					return new StringBuffer("").append(status).toString();
				}
				else
				{
					logTempos(new StringBuffer("RobotRestartEP : executeProcess() : AT ")
										.append(getDataAtual())
										.append(" ")
										.append(getHoraAtual())
										.append(" : RMI ERROR TIME = ")
										.append(t2)
										.toString(), getDataAtual());
					throw ex;							
				}
            }
            else
            {
                if (tipoOp.equals(OP_CONSULTAS))
                {
                    CSIDebug.println("RobotRestartEP : executeProcess() : vou executar teste de consultas on line externas...");
                    MensagemRespostaEstoque respEst = null;
                    MensagemConsultaExternaEstoque mens= 
						new MensagemConsultaExternaEstoque("0033",
															"D001CP01T",
															CSIBigDecimal.UM,
															"CONSULTA");
    				// Same timing and rethrow pattern as the other probe branches.
    				Throwable ex= null;
					long t1= System.currentTimeMillis();
                    try
                    {
                        CSIDebug.println("RobotRestartEP : executeProcess() : vou executar consulta de estoque...");
                        respEst= (MensagemRespostaEstoque) 
																ctrlMens.enviaMensagemImediata(mens, servEP);
                        CSIDebug.println("RobotRestartEP : executeProcess() : teste de consulta de estoque executado com sucesso");
                    }
                    catch(Throwable e)
                    {
                        CSIDebug.println(new StringBuffer("RobotRestartEP : executeProcess() : erro no teste de consulta de estoque ")
                        									.append(e).toString());
            			ex= e;                        									
                    }
    				long t2= System.currentTimeMillis() - t1;
    				if(ex == null)
    				{
    					logTempos(new StringBuffer("RobotRestartEP : executeProcess() : AT ")
    										.append(getDataAtual())
    										.append(" ")
    										.append(getHoraAtual())
    										.append(" : CONSULTAS ESTOQUE OK TIME = ")
    										.append(t2)
    										.toString(), getDataAtual());
    					String resposta= "";
    					// A response flagged with an error still passes this probe: the error is
    					// turned into descriptive text and returned, not thrown.
    					if(respEst.isOcorreuErro())
    					{
    						if(respEst.getExcecaoOcorrida() != null)
    						{
    							resposta= new StringBuffer("OCORREU ERRO DE INTERACAO COM O SAP: ")
											.append(respEst.getExcecaoOcorrida().getNomeExcecao())
											.append(", DETALHES: ")
											.append(respEst.getExcecaoOcorrida().getComplemento())
											.toString();
    						}
    						else
    						{
    							resposta= "OCORREU ERRO DE INTERACAO COM O SAP, MAS INFORME EXCECAO VEIO NULL";
    						}
    					}
    					else
    					{
    						resposta= new StringBuffer("STATUS DO ESTOQUE SOLICITADO = ")
									.append(respEst.getStatusEstoque())
									.toString();
    					}
    					return resposta;
    				}
    				else
    				{
    					logTempos(new StringBuffer("RobotRestartEP : executeProcess() : AT ")
    										.append(getDataAtual())
    										.append(" ")
    										.append(getHoraAtual())
    										.append(" : CONSULTAS ESTOQUE ERROR TIME = ")
    										.append(t2)
    										.toString(), getDataAtual());
    					throw ex;							
    				}
                }
                else
                {
                	// Apache check: it passes without any request when urlApache is null.
                	if(urlApache != null)
                	{
						URL urlApacheJserv= new URL(urlApache);
						BufferedInputStream buf= new BufferedInputStream(urlApacheJserv.openStream());
						byte[] bytes= new byte[buf.available()];
						buf.read(bytes);
						// The fetched bytes are decoded with the platform default charset before
						// the search.
						String str= new String(bytes);
      
						if(strVerApache != null)
						{
							if(str.indexOf(strVerApache) == -1)
							{
								// A missing verification string is signalled by throwing, which
								// makes the check fail for apacheJservRun.
								throw new Exception();
							}
							else
							{
								return "0";
							}
						}
						else
						{
							return "0";
						}
                	}
                	else
                	{
                		return "0";
                	}
                }
            }
        }
    }

    /**
     * Returns today as yyyyMMdd digits. Day and month are zero-padded, so day 5 becomes "05", and
     * the year is padded to four characters. This string is the suffix of every log file name, so
     * it must stay numeric for limpaLogs to parse it.
     */
    private String getDataAtual()
    {
        Data data= new Data();
        data.getHora();
        int dia= data.getDia();
        String diaS= (dia < 10) ? (new StringBuffer("0").append(dia)).toString()
                                : (new StringBuffer("").append(dia)).toString();
        int mes= data.getMes();
        String mesS= (mes < 10) ? (new StringBuffer("0").append(mes)).toString()
                                : (new StringBuffer("").append(mes)).toString();
        String anoS= StringUtil.completaString((new StringBuffer("").append(data.getAno())).toString(), 4, '0', true);
        String dataS= (new StringBuffer(anoS).append(mesS).append(diaS)).toString();
        return dataS;
    }

    
    /**
     * Same date as getDataAtual but with slashes, yyyy/MM/dd. It is used only in the alert text.
     */
    private String getDataAtualFormatada()
    {
        Data data= new Data();
        data.getHora();
        int dia= data.getDia();
        String diaS= (dia < 10) ? (new StringBuffer("0").append(dia)).toString()
                                : (new StringBuffer("").append(dia)).toString();
        int mes= data.getMes();
        String mesS= (mes < 10) ? (new StringBuffer("0").append(mes)).toString()
                                : (new StringBuffer("").append(mes)).toString();
        String anoS= StringUtil.completaString((new StringBuffer("").append(data.getAno())).toString(), 4, '0', true);
        String dataS= (new StringBuffer(anoS).append("/").append(mesS).append("/").append(diaS)).toString();
        return dataS;
    }
    
    /**
     * Returns the current time as HH:mm:ss with each field zero-padded; for example hour 9, minute
     * 5 and second 7 give "09:05:07".
     */
    private String getHoraAtual()
    {
        Hora horas= new Hora();
        int hora= horas.getHoras();
        String horaS= (hora < 10) ? ((new StringBuffer("0").append(hora)).toString())
                                    : (new StringBuffer("").append(hora)).toString();
        int minuto= horas.getMinutos();
        String minutoS= (minuto < 10) ? ((new StringBuffer("0").append(minuto)).toString())
                                    : (new StringBuffer("").append(minuto)).toString();
        
        int seg= horas.getSegundos();
        String segS= (seg < 10) ? ((new StringBuffer("0").append(seg)).toString())
                                    : (new StringBuffer("").append(seg)).toString();
        String horasS= (new StringBuffer(horaS).append(":").append(minutoS).append(":").append(segS)).toString();
        return horasS;
    }

    public String getId()
    {
        return IDF_ROBO;
    }

    public int getOrdem()
    {
        return 0;
    }

    public int getPortaServerCR()
    {
        return portaServerCR;
    }

    public long getSleepTime()
    {
        return sleepTime;
    }

    public long getTimeoutCheckApache()
    {
        return timeoutCheckApache;
    }

    
    /**
     * Answers one text command from the socket server. It refuses with RS_ROBO_EM_OP while a check
     * cycle runs. Otherwise it marks the robot in service for the duration, so the main loop's
     * isEstaEmAtendimento waits until the reply is built. Start, stop and restart are carried out
     * only while the robot is disabled, with RS_ROBOT_ON_OP_PROB otherwise, and unknown commands
     * get an empty reply.
     */
    public String interpretaMensagem(String msg)
    {
    	if(isEstaEmOperacao())
    	{
    		return "RS_ROBO_EM_OP";
    	}
    	// Entering service also clears estaEmOperacao and wakes waiters. The matching release is
    	// the setEstaEmAtendimento(false) just before the return.
    	setEstaEmAtendimento(true);
        String ret= null;
        String dataInic= getDataAtual();
        String dataHora= new StringBuffer(dataInic).append(" ").append(getHoraAtual()).toString();
        if (msg.equals("OP_DES_ROBO"))
        {
            if (isEnabled())
            {
                setIsEnabled(false);
                ret= "RS_DES_ROBO_OK";
            }
            else
            {
                ret= "RS_DES_ROBO_JA_DES";
            }
        }
        else if (msg.equals("OP_EN_ROBO"))
        {
            if (!isEnabled())
            {
                setIsEnabled(true);
                ret= "RS_EN_ROBO_OK";
            }
            else
            {
                ret= "RS_HAB_ROBO_JA_HAB";
            }
        }
        else if (msg.equals("OP_RESTART_EP"))
        {
            // A manual restart goes through restartEP, which runs commands only when colocaEPNoAr
            // is set and reports success in either case.
            if (isEnabled())
            {
                ret= "RS_ROBOT_ON_OP_PROB";
            }
            else
            {
                ret= ((restartEP(dataHora, dataInic)) 
						? "RS_RESTART_EP_OK"
						: "RS_RESTART_EP_ERRO");
            }
        }
        else if (msg.equals("OP_START_EP"))
        {
            // Start is refused when EP is already believed on. The decision uses the epOn flag,
            // not a fresh probe.
            if (isEpOn())
            {
                ret= "RS_START_EP_ATIVO";    
            }
            else
            {
                if (isEnabled())
                {
                    ret= "RS_ROBOT_ON_OP_PROB";
                }
                else
                {
                    ret= ((startEP(dataHora, dataInic))
                            ? "RS_START_EP_OK"
                            : "RS_START_EP_ERRO");
                }
            }
        }
        else if (msg.equals("OP_STOP_EP"))
        {
            // Stop is refused when epOn already says EP is down.
            if (!isEpOn())
            {
                ret= "RS_STOP_EP_PARADO";    
            }
            else
            {
                if (isEnabled())
                {
                    ret= "RS_ROBOT_ON_OP_PROB";
                }
                else
                {
                    ret= ((stopEP(dataHora, dataInic))
                            ? "RS_STOP_EP_OK"
                            : "RS_STOP_EP_ERRO");
                }
            }
        }
        else if (msg.equals("OP_STATUS_EP"))
        {
            if (isEpOn())
            {
                ret= isEnabled() 
                        ? "RS_EP_ON_LINE_ROBO_ON"
                        : "RS_EP_ON_LINE_ROBO_OFF";
            }
            else
            {
                ret= isEnabled()
                        ? "RS_EP_OFF_LINE_ROBO_ON"
                        : "RS_EP_OFF_LINE_ROBO_OFF";
            }
        }
        else
        {
            ret= "";
        }
		setEstaEmAtendimento(false);
        return ret;
    }


    /**
     * Synchronized, like setIsEnabled, so a change made through interpretaMensagem is seen by the
     * main loop.
     */
    public synchronized boolean isEnabled()
    {
        return isEnabled;
    }


    public boolean isEpOn()
    {
        return epOn;
    }


    /**
     * Acquire step of the handshake, despite the getter name. It waits on this monitor until no
     * socket command is in service, then sets estaEmOperacao so new commands are refused. It
     * returns false, the value the loop ended on. Callers release with setEstaEmOperacao(false).
     */
    public synchronized boolean isEstaEmAtendimento()
    {
        while(estaEmAtendimento)
        {
            try
            {
                // Woken by notifyAll in setEstaEmAtendimento. Interruptions are swallowed and the
                // condition is checked again.
                wait();
            }
            catch(Exception e)
            {}
        }
        setEstaEmOperacao(true);
        return estaEmAtendimento;
    }

    public synchronized boolean isEstaEmOperacao()
    {
        return estaEmOperacao;
    }


    /**
     * Reads every setting from the three properties files into locals, falling back to defaults
     * for missing or unparsable values, then applies them to rrEP and logs the resulting
     * configuration. It runs inside the operation handshake, so no socket command is handled
     * meanwhile. A failure in setParameters ends the process through System.exit(0).
     */
    public static void loadParameters(RobotRestartEP rrEP)
    {
        rrEP.isEstaEmAtendimento();
        System.out.println("RobotRestartEP : loadParameters() : getting parameters form .properties file");
        long sleepTime= 0;
        long delayRestartServices= 0;
        int portaMainServer= 0;
        long delayStopServices= 0;
        long timeoutUpload= 0;
        long timeoutRMI= 0;
        String comandoRestartApache= "";
        String comandoStopApache= "";
        String comandoStopEP= "";
        String comandoRestartEP= "";
        String ipEP= "";
        String portaTCPEP= "";
        String nomeServMS= "";
        String ipMail= "";
        String subjMail= "";
        String textoMailEPOK= "";
        String textoMailEPParado= "";
        String emailOri= "";
        String urlApache= null;
        String strVerApache= null;
        Hora horaInicWait= null;
        Hora horaFimWait= null;
        String pathAbsDebugEP= null;
        String nomeDebugEP= null;
        String pathFTPCopia= null;
        String ipFTPCopia= null;
        int portaFTPCopia= 0;
        boolean copiaLogs= false;
        String loginFTP= null;
        String senhaFTP= null;
        int portaServerCR= 0;
        long timeoutCheckApache= 0;
        boolean restartDiarioEP= false;
        Vector listaEmailsDest= null;
        Vector listaCelsDest= null;
        MensagensPorArquivo mensArq= new MensagensPorArquivo(NOME_PROPERTIES_ROBO);
        MensagensPorArquivo mensEmails= new MensagensPorArquivo(NOME_ARQ_EMAILS);
        MensagensPorArquivo mensCels= new MensagensPorArquivo(NOME_ARQ_CELS);
        try
        {
            // The description of every entry in the e-mail file becomes a recipient. An empty or
            // unreadable file leaves the list null, which turns off mail alerts.
            Constante[] consts= mensEmails.getConstantes();
            if (consts != null && consts.length > 0)
            {
                listaEmailsDest= new Vector();
                for(int i= 0; i < consts.length; i++)
                {
                    listaEmailsDest.addElement(consts[i].getDescricao());
                    CSIDebug.println(new StringBuffer("listaEmails: ")
                                			.append(i)
                                			.append(" = ")
                                			.append(listaEmailsDest.elementAt(i)).toString());
                }
            }
            else
            {
                listaEmailsDest= null;
            }
        }
        catch(Throwable e)
        {
            listaEmailsDest= null;
        }
        try
        {
            // Same for the phone list; a null list turns off SMS alerts.
            Constante[] consts= mensCels.getConstantes();
            if (consts != null && consts.length > 0)
            {
                listaCelsDest= new Vector();
                for(int i= 0; i < consts.length; i++)
                {
                    listaCelsDest.addElement(consts[i].getDescricao());
                    CSIDebug.println(new StringBuffer("listaCels: ")
                                			.append(i)
                                			.append(" = ")
                                			.append(listaCelsDest.elementAt(i)).toString());
                }
            }
            else
            {
                listaCelsDest= null;
            }
        }
        catch(Throwable e)
        {
            listaCelsDest= null;
        }

        try
        {
            // Any error here, including a missing key whose lookup result is dereferenced, falls
            // back to the default sender.
            emailOri= mensArq.getConstante(EMAIL_ORI).getDescricao();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING FROM MAIL");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT FROM MAIL = " + EMAIL_ORI_DEF);
            emailOri= EMAIL_ORI_DEF;
        }
        try
        {
            ipMail= mensArq.getConstante(IP_EMAIL).getDescricao();
        }
        catch (Exception e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING IP MAIL");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT IP MAIL = " + IP_EMAIL_DEF);
            ipMail= IP_EMAIL_DEF;
        }
        try
        {
            subjMail= mensArq.getConstante(SUBJ_EMAIL).getDescricao();
        }
        catch (Exception e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING SUBJECT MAIL");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT SUBJECT MAIL = " + SUBJ_EMAIL_DEF);
            subjMail= SUBJ_EMAIL_DEF;
        }
        try
        {
            textoMailEPOK= mensArq.getConstante(TEXTO_EMAIL_EP_OK).getDescricao();
        }
        catch (Exception e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING EP OK TEXT MAIL");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT EP OK TEXT MAIL = " 
            						+ TEXTO_EMAIL_EP_OK_DEF);
            textoMailEPOK= TEXTO_EMAIL_EP_OK_DEF;
        }
        try
        {
            textoMailEPParado= mensArq.getConstante(TEXTO_EMAIL_EP_PARADO).getDescricao();
        }
        catch (Exception e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING EP HALTED TEXT MAIL");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT EP HALTED TEXT MAIL = " 
            					+ TEXTO_EMAIL_EP_PARADO_DEF);
            textoMailEPParado= TEXTO_EMAIL_EP_PARADO_DEF;
        }
        try
        {
            nomeServMS= mensArq.getConstante(NOME_MS).getDescricao();
        }
        catch (Exception e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING DELAY STOP SERVICES");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT DELAY STOP SERVICES = " + DELAY_STOP_SERVICES_DEF);
            nomeServMS= MAIN_SERVER_NAME_DEF;
        }
        try
        {
            // Numeric settings fall back to their defaults on a parse error as well as on a
            // missing key.
            delayStopServices= Long.parseLong(mensArq.getConstante(DELAY_STOP_EP).getDescricao());
        }
        catch (Exception e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING DELAY STOP SERVICES");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT DELAY STOP SERVICES = " + DELAY_STOP_SERVICES_DEF);
            delayStopServices= DELAY_STOP_SERVICES_DEF;
        }
        try
        {
            sleepTime= Long.parseLong(mensArq.getConstante(TEMPO_SLEEP_ROBO).getDescricao());
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING SLEEP TIME");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT SLEEP TIME = " + SLEEP_TIME_DEF);
            sleepTime= SLEEP_TIME_DEF;
        }
        try
        {
            delayRestartServices= Long.parseLong(mensArq.getConstante(DELAY_RESTART_EP_AP).getDescricao());
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING DELAY RESTART SERVICES");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT DELAY RESTART SERVICES = " + DELAY_RESTART_SERVICES_DEF);
            delayRestartServices= DELAY_RESTART_SERVICES_DEF;
        }
        try
        {
            portaMainServer= Integer.parseInt(mensArq.getConstante(PORTA_MS_EP).getDescricao());
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING MAIN SERVER PORT");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT MAIN SERVER PORT = " + PORTA_MAIN_SERVER_DEF);
            portaMainServer= PORTA_MAIN_SERVER_DEF;
        }
        try
        {
            comandoRestartApache= mensArq.getConstante(RESTART_APACHE).getDescricao();
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING COMMAND RESTART APACHE");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT COMMAND RESTART APACHE = " + comandoRestartApache);
            comandoRestartApache= COMM_RESTART_AP_DEF;
        }
        try
        {
            comandoRestartEP= mensArq.getConstante(RESTART_EP).getDescricao();
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING COMMAND RESTART EP");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT COMMAND RESTART EP = " + comandoRestartEP);
            comandoRestartEP= COMM_RESTART_EP_DEF;
        }
        try
        {
            comandoStopEP= mensArq.getConstante(PARADA_EP).getDescricao();
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING COMMAND STOP EP");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT COMMAND STOP EP = " + comandoStopEP);
            comandoStopEP= COMM_STOP_EP_DEF;
        }
        try
        {
            comandoStopApache= mensArq.getConstante(PARADA_APACHE).getDescricao();
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING COMMAND STOP APACHE");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT COMMAND STOP APACHE = " + comandoStopApache);
            comandoStopApache= COMM_STOP_AP_DEF;
        }
        try
        {
            ipEP= mensArq.getConstante(IP_EP).getDescricao();
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING EP IP");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT EP IP = " + IP_EP_DEF);
            ipEP= IP_EP_DEF;
        }
        try
        {
            portaTCPEP= mensArq.getConstante(PORTA_TCP_EP).getDescricao();
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING TCP PORT");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT TCP PORT = " + PORTA_TCP_DEF);
            portaTCPEP= PORTA_TCP_DEF;
        }
        try
        {
            timeoutUpload= Long.parseLong(mensArq.getConstante(TIMEOUT_UPLOAD).getDescricao());
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING TIMEOUT UPLOAD");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT TIMEOUT UPLOAD = " + TIMEOUT_UPLOAD_DEF);
            timeoutUpload= TIMEOUT_UPLOAD_DEF;
        }
        try
        {
            timeoutRMI= Long.parseLong(mensArq.getConstante(TIMEOUT_RMI).getDescricao());
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING TIMEOUT RMI");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT TIMEOUT RMI = " + TIMEOUT_RMI_DEF);
            timeoutRMI= TIMEOUT_RMI_DEF;;
        }
        try
        {
            // There is no default here: a missing key leaves urlApache null, which makes the
            // Apache check pass without a request.
            urlApache= mensArq.getConstante(URL_APACHE).getDescricao();
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING APACHE URL");
            System.out.println("RobotRestartEP : loadParameters() : SETTING APACHE URL TO null");
        }
        try
        {
            strVerApache= mensArq.getConstante(STR_VER_APACHE).getDescricao();
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING APACHE STRING VERIFICATION");
            System.out.println("RobotRestartEP : loadParameters() : SETTING APACHE STRING VERIFICATION TO null");
        }
        try
        {
            // Flag settings are true when the key exists at all, whatever its value.
            restartDiarioEP= mensArq.existeConstante(RESTART_DIARIO_EP);
        }
        catch (Throwable e)
        {
            restartDiarioEP= false;
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING DAILY EP RESTART");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DAILY EP RESTART TO false");
        }
        try
        {
            timeoutCheckApache= Long.parseLong(mensArq.getConstante(TIMEOUT_APACHE).getDescricao());
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING TIMEOUT CHECK APACHE");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT TIMEOUT CHECK APACHE = " + TIMEOUT_CHECK_APACHE_DEF);
            timeoutCheckApache= TIMEOUT_CHECK_APACHE_DEF;
        }
        try
        {
            portaServerCR= Integer.parseInt(mensArq.getConstante(PORTA_SERVER_CR).getDescricao());
        }
        catch (Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR READING / CONVERTING RC SERVER PORT");
            System.out.println("RobotRestartEP : loadParameters() : SETTING DEFAULT RC SERVER PORT = " + PORTA_SERV_EP);
            portaServerCR= PORTA_SERV_EP;
        }
        try
        {
            // The FTP copy settings have no defaults and fail silently. A missing one keeps null
            // or 0 and turns off the copy or the transfer.
            pathAbsDebugEP= mensArq.getConstante(PATH_ABS_DEBUG_EP).getDescricao();
        }
        catch (Throwable e)
        {
        }
        try
        {
            nomeDebugEP= mensArq.getConstante(NOME_DEBUG_EP).getDescricao();
        }
        catch (Throwable e)
        {
        }
        try
        {
            pathFTPCopia= mensArq.getConstante(PATH_FTP_COPIA).getDescricao();
        }
        catch (Throwable e)
        {
        }
        try
        {
            ipFTPCopia= mensArq.getConstante(IP_FTP_COPIA).getDescricao();
        }
        catch (Throwable e)
        {
        }
        try
        {
            // A port left at 0 makes transLog skip the transfer.
            portaFTPCopia= Integer.parseInt(mensArq.getConstante(PORTA_FTP_COPIA).getDescricao());
        }
        catch (Throwable e)
        {
        }
        try
        {
            copiaLogs= mensArq.existeConstante(HAB_COPIA_LOGS);
        }
        catch (Throwable e)
        {
        }
        try
        {
			loginFTP = mensArq.getConstante(LOGIN_FTP_COPIA).getDescricao();
        }
        catch (Throwable e)
        {
        }
        try
        {
			senhaFTP = mensArq.getConstante(SENHA_FTP_COPIA).getDescricao();
        }
        catch (Throwable e)
        {
        }
        try
        {
            // Replaces commands, timings, alert settings, the probe target and the RMI URL
            // together under rrEP's lock.
            rrEP.setParameters(comandoRestartApache
        					, comandoRestartEP
        					, comandoStopApache
        					, comandoStopEP
        					, delayRestartServices
        					, delayStopServices
        					, ipEP
        					, portaTCPEP
        					, nomeServMS
        					, portaMainServer
        					, timeoutUpload
        					, timeoutRMI
        					, ipMail
        					, subjMail
        					, textoMailEPOK
        					, textoMailEPParado
							, emailOri
							, listaEmailsDest
							, urlApache
							, strVerApache
							, restartDiarioEP
							, listaCelsDest);
        }
        catch(Throwable e)
        {
            System.out.println("RobotRestartEP : loadParameters() : ERROR INITIALIZING ROBOT, SEE TRACE BELOW");
            e.printStackTrace();
            // Ends the whole process, also when the failure happens during a reload from main's
            // loop.
            System.exit(0);
        }
        try
        {
            rrEP.setSinaliza(mensArq.existeConstante(SINALIZA));
        }
        catch(Throwable e)
        {}
        try
        {
            rrEP.setColocaEPNoAr(mensArq.existeConstante(COLOCA_EP_AR));
        }
        catch(Throwable e)
        {}

        try
        {
            // Must run before the isEntraEmWaitAuto check below, which reads this value.
            rrEP.setEntraEmWaitAuto(mensArq.existeConstante(ENTRA_EM_WAIT_AUTOMATICO));
        }
        catch(Throwable e)
        {}
        if(rrEP.isEntraEmWaitAuto())
        {
	        try
	        {
	        	// If either time is missing or malformed, both fall back together, with the window
	        	// end at 1:00:00 and the start at 7:30:00.
	        	horaInicWait= parseHora(mensArq.getConstante(HORA_INIC_EST_WAIT).getDescricao());
	        	horaFimWait= parseHora(mensArq.getConstante(HORA_FIM_EST_WAIT).getDescricao());
	        }
	        catch(Throwable e)
	        {
	        	try
	        	{
	        		horaFimWait= new Hora(1, 0, 0);
	        		horaInicWait= new Hora(7, 30, 0);
	        	}
	        	catch(Exception e1)
	        	{}
	        }
        }
        // These setters run after setParameters and outside its lock.
        rrEP.setSleepTime(sleepTime);
        rrEP.setPortaServerCR(portaServerCR);
        rrEP.setTimeoutCheckApache(timeoutCheckApache);
        rrEP.setIpFTPCopia(ipFTPCopia);
        rrEP.setLoginFTP(loginFTP);
        rrEP.setNomeDebugEP(nomeDebugEP);
        rrEP.setPathAbsDebugEP(pathAbsDebugEP);
        rrEP.setPathFTPCopia(pathFTPCopia);
        rrEP.setPortaFTPCopia(portaFTPCopia);
        rrEP.setSenhaFTP(senhaFTP);
        rrEP.setCopiaLogs(copiaLogs);
        // The bounds stay null when the wait feature is off; emWaitAuto returns before reading
        // them in that case.
        rrEP.setHoraInicEstWait(horaInicWait);
        rrEP.setHoraFimEstWait(horaFimWait);
        String dataInic= rrEP.getDataAtual();
        String dataHoraStart= new StringBuffer(dataInic).append(" ").append(rrEP.getHoraAtual()).toString();
        rrEP.logRobot("***************************************** ROBOT V " 
									+ VERSAO + " PARAMETERS WERE LOADED ****************************", dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Starting robot")
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Command start Apache   : ")
            						.append(comandoRestartApache)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Command start EP       : ")
            						.append(comandoRestartEP)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Command stop apache    : ")
            						.append(comandoStopApache)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Command stop EP        : ")
            						.append(comandoStopEP)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": EP IP                  : ")
            						.append(ipEP)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": EP port                : ")
            						.append(portaTCPEP)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Main server name       : ")
            						.append(nomeServMS)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Main server port       : ")
            						.append(portaMainServer)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Sleep time             : ")
            						.append(sleepTime)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Delay restart          : ")
            						.append(delayRestartServices)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Delay stop             : ")
            						.append(delayStopServices)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Timeout upload         : ")
            						.append(timeoutUpload)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Timeout RMI            : ")
            						.append(timeoutRMI)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": IP email server        : ")
            						.append(ipMail)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Send email status      : ")
            						.append(rrEP.sinaliza)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Restart EP on fail     : ")
            						.append(rrEP.colocaEPNoAr)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Apache URL             : ")
            						.append(rrEP.urlApache)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Apache String check    : ")
            						.append(rrEP.strVerApache)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Daily EP restart       : ")
            						.append(rrEP.restartDiarioEP)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Apache check timeout   : ")
            						.append(timeoutCheckApache)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": RC server port         : ")
            						.append(portaServerCR)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": Enable log copies      : ")
            						.append(copiaLogs)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": EP debug file name     : ")
            						.append(nomeDebugEP)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": FTP server IP          : ")
            						.append(ipFTPCopia)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": FTP server port        : ")
            						.append(portaFTPCopia)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": EP debug file path     : ")
            						.append(pathAbsDebugEP)
            						.toString(), dataInic);
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": FTP path               : ")
            						.append(pathFTPCopia)
            						.toString(), dataInic);
        // Only the login is written to this log; the FTP password is not.
        rrEP.logRobot(new StringBuffer("RobotRestartEP : loadParameters() : AT ")
            						.append(dataHoraStart)
            						.append(": FTP login              : ")
            						.append(loginFTP)
            						.toString(), dataInic);
        rrEP.logRobot("***************************************************************************************************************", dataInic);
        // Releases the handshake taken by isEstaEmAtendimento at the start of this method.
        rrEP.setEstaEmOperacao(false);
    }


    /**
     * Echoes the line to standard output and appends it to the file named LGROBO followed by the
     * given date string, giving one robot log per day.
     */
    private void logRobot(String logString, String dataAtual)
    {
            System.out.println(logString);
        logRobotWrappper(NOME_LOG_ROBO, logString, dataAtual);        
    }


    /**
     * Opens the file named prefix plus date, relative to the working directory, in append mode; it
     * writes one line and closes the file on every call. Any failure is printed and swallowed, so
     * logging never interrupts the robot.
     */
    private void logRobotWrappper(String nomeArq, String logString, String dataAtual)
    {
        try
        {
            PrintWriter out= null;
            String fileLabel= new StringBuffer(nomeArq).append(dataAtual).toString();
        	out= new PrintWriter(
                       new FileWriter(fileLabel, true));
            out.println(logString);
            out.flush();
            out.close();
        }
        catch(Throwable e)
        {
            System.out.println("RobotRestartEP : logRobot() : ERROR LOGGING ROBOT RESULTS, SEE TRACE BELOW");
            e.printStackTrace();
        }
    }


    /**
     * Serializes writes to the timing log through this object's monitor.
     */
    private synchronized void logTempos(String logString, String dataAtual)
    {
        logRobotWrappper(NOME_LOG_TEMPO_INT, logString, dataAtual);
    }

    
    /**
     * Called from the TransLogs thread. It echoes to standard output and appends to the file named
     * LGTXTRACE plus the date.
     */
    private synchronized void logTrans(String logString, String dataAtual)
    {
            System.out.println(logString);
        logRobotWrappper(NOME_LOG_TRANS, logString, dataAtual);
    }


    /**
     * Constructs the robot, loads its parameters, opens the command socket on the configured port,
     * then loops forever. Each pass sleeps sleepTime and reloads settings if a properties file
     * changed. When the robot is enabled and outside the wait window, it probes EP: a halted EP is
     * restarted, otherwise Apache is checked and restarted if down. Startup errors end the
     * process.
     */
    public static void main(String[] args)
    {
        RobotRestartEP rrEP= null;
		String dataInic= null;
        CSIServerSocket css= null;
        System.out.println("STARTING USE OF ROBOT RESTART EP V " + VERSAO);
        try
        {
            rrEP= new RobotRestartEP();
            loadParameters(rrEP);
			// The socket server hands incoming commands to rrEP. It must start after
			// loadParameters so that the port is known.
			css= new CSIServerSocket(rrEP.getPortaServerCR(), rrEP, TIMEOUT_SERV_EP, true);
			css.inicializaServidor();
			dataInic= rrEP.getDataAtual();
			String dataHora= new StringBuffer(dataInic).append(" ").append(rrEP.getHoraAtual()).toString();
            rrEP.logRobot(new StringBuffer("############################################### AT ")
								.append(dataHora)
								.append(": ROBOT RESTART EP V ")
								.append(VERSAO)
								.append(" WAS STARTED AND IS WORKING ###############################################").toString(), dataInic);
        }
        catch(Exception e)
        {
            System.out.println("ERROR STARTING USE OF ROBOT RESTART EP V " + VERSAO);
            e.printStackTrace();
            System.exit(0);
        }
        while(true)
        {
            try
            {
                // The sleep comes first, so the first check happens one full interval after
                // startup.
                Thread.sleep(rrEP.getSleepTime());
            }
            catch(Exception e)
            {}
            // The reload runs before the enabled check, so settings are refreshed even while the
            // robot is disabled.
            if(rrEP.parametrosModificados())
            {
                loadParameters(rrEP);
            }
            if(rrEP.isEnabled() && !rrEP.emWaitAuto())
            {
				// Acquires the handshake: waits for any socket command in service, then blocks new
				// ones until setEstaEmOperacao(false) at the end of the cycle.
				rrEP.isEstaEmAtendimento();
                CSIDebug.println("RobotRestartEP : main() : robo esta ativo, vou realizar checagens e depois dormir");
				dataInic= rrEP.getDataAtual();
				String dataHora= new StringBuffer(dataInic).append(" ").append(rrEP.getHoraAtual()).toString();
                rrEP.logRobot(new StringBuffer("RobotRestartEP : main() : AT ")
									.append(dataHora)
									.append(": Checking EP status...").toString(), dataInic);
                // When epParado returns true it has already sent the alert.
                if (rrEP.epParado(dataHora, dataInic))
                {
                    rrEP.setEpOn(false);
                    dataInic= rrEP.getDataAtual();
                    dataHora= new StringBuffer(dataInic).append(" ").append(rrEP.getHoraAtual()).toString();
                    rrEP.logRobot(new StringBuffer("RobotRestartEP : main() : AT ")
										.append(dataHora)
										.append(": EP is not responding").toString(), dataInic);
                    // The restart result is ignored; the next pass probes again.
                    rrEP.restartEP(dataHora, dataInic);
                    dataInic= rrEP.getDataAtual();
                    dataHora= new StringBuffer(dataInic).append(" ").append(rrEP.getHoraAtual()).toString();
                }
                else
                {
                    rrEP.setEpOn(true);
                    try
                    {
                        // Five-second pause between the passing EP probes and the Apache check.
                        Thread.sleep(5000);
                    }
                    catch(Exception e)
                    {}
                    if(rrEP.apacheJservRun(dataHora, dataInic))
                    {
                        dataInic= rrEP.getDataAtual();
                        dataHora= new StringBuffer(dataInic).append(" ").append(rrEP.getHoraAtual()).toString();
                        rrEP.logRobot(new StringBuffer("RobotRestartEP : main() : AT ")
											.append(dataHora)
											.append(": EP and Apache are responding").toString(), dataInic);
                    }
                    else
                    {
                        rrEP.logRobot(new StringBuffer("RobotRestartEP : main() : AT ")
											.append(dataHora)
											.append(": EP is responding and Apache is not responding, so Apache will be restarted").toString(), dataInic);
                        dataInic= rrEP.getDataAtual();
                        dataHora= new StringBuffer(dataInic).append(" ").append(rrEP.getHoraAtual()).toString();
                        rrEP.restartApache(dataHora, dataInic);
                    }
                }
				rrEP.setEstaEmOperacao(false);
            }
            else
            {
                CSIDebug.println("RobotRestartEP : main() : robo esta desabilitado, vou dormir");
            }
        }
    }



    /**
     * Compares the current modification times of the three properties files with the last seen
     * ones, and updates all three when any differ. File.lastModified returns 0 for a missing file,
     * so creating or deleting one also counts as a change. Each change is reported once.
     */
    private boolean parametrosModificados()
    {
        long dateTimeCelAtu= new File(NOME_ARQ_CELS + EXT_ARQ_PROP).lastModified();
        long dateTimeMailAtu= new File(NOME_ARQ_EMAILS + EXT_ARQ_PROP).lastModified();
        long dateTimePropAtu= new File(NOME_PROPERTIES_ROBO + EXT_ARQ_PROP).lastModified();
        CSIDebug.println(new StringBuffer("RobotRestartEP:parametrosModificados: dateTimeCel = ")
                    .append(dateTimeCel)
                    .toString());
        CSIDebug.println(new StringBuffer("RobotRestartEP:parametrosModificados: dateTimeCelAtu = ")
                    .append(dateTimeCelAtu)
                    .toString());
        CSIDebug.println(new StringBuffer("RobotRestartEP:parametrosModificados: dateTimeMail = ")
                    .append(dateTimeMail)
                    .toString());
        CSIDebug.println(new StringBuffer("RobotRestartEP:parametrosModificados: dateTimeMailAtu = ")
                    .append(dateTimeMailAtu)
                    .toString());
        CSIDebug.println(new StringBuffer("RobotRestartEP:parametrosModificados: dateTimeProp = ")
                    .append(dateTimeProp)
                    .toString());
        CSIDebug.println(new StringBuffer("RobotRestartEP:parametrosModificados: dateTimePropAtu = ")
                    .append(dateTimePropAtu)
                    .toString());
        if (dateTimeCel != dateTimeCelAtu || dateTimeMail != dateTimeMailAtu || dateTimeProp != dateTimePropAtu)
        {
            dateTimeProp= dateTimePropAtu;
            dateTimeMail= dateTimeMailAtu;
            dateTimeCel= dateTimeCelAtu;
            CSIDebug.println("RobotRestartEP:parametrosModificados: return = true");
            return true;
        }
        CSIDebug.println("RobotRestartEP:parametrosModificados: return = 'false");
        return false;
    }


    /**
     * When restarts are enabled, runs the stop command, waits delayStopServices, then runs the
     * start command. Runtime.exec returns once the process is launched, so the success log means
     * the commands started, not that Apache came up. Only a launch failure is logged as an error.
     */
    private void restartApache(String dataHora, String dataInic)
    {
        if (colocaEPNoAr)
        {
            logRobot(new StringBuffer("RobotRestartEP : restartApache() : AT ")
								.append(dataHora)
								.append(": Apache will be restarted").toString(), dataInic);
            try
            {
                Runtime.getRuntime().exec(this.comandoStopApache);
                try
                {
                    Thread.sleep(this.delayStopServices);
                }
                catch(Exception e)
                {}
                Runtime.getRuntime().exec(this.comandoRestartApache);
                logRobot(new StringBuffer("RobotRestartEP : restartApache() : AT ")
								.append(dataHora)
								.append(": Apache was restarted successfully").toString(), dataInic);
            }
            catch(Exception e)
            {
                logRobot(new StringBuffer("RobotRestartEP : restartApache() : AT ")
								.append(dataHora)
								.append(": Error restarting Apache = ")
								.append(e).toString(), dataInic);
            }
        }
        else
        {
            logRobot(new StringBuffer("RobotRestartEP : restartApache() : AT ")
								.append(dataHora)
								.append(": Robot is not configured to restart Apache ").toString(), dataInic);
        }
    }

    
    /**
     * Stops EP and Apache, runs each registry stop command and waits delayStopServices. It then
     * zips and ships the debug log, runs each registry start command and waits an eighth of
     * delayRestartServices per command. Finally it starts EP, waits delayRestartServices and
     * starts Apache. Returns true when the EP and Apache commands launched, and also when restarts
     * are disabled; a failing registry command is logged and skipped.
     */
    private boolean restartEP(String dataHora, String dataInic)
    {
        if (colocaEPNoAr)
        {
            logRobot(new StringBuffer("RobotRestartEP : restartEP() : AT ")
								.append(dataHora)
								.append(": EP will be restarted").toString(), dataInic);
            try
            {
                Runtime.getRuntime().exec(comandoStopEP);
                // Apache is stopped together with EP, so it is started again only after EP has had
                // its delay.
                Runtime.getRuntime().exec(comandoStopApache);
                
                String commandLineStop= "";
                for(int i= 0; i < comandoStopRegs.size(); i++)
                {
                    try
                    {
                        commandLineStop= (String) comandoStopRegs.elementAt(i);
                        logRobot(new StringBuffer("RobotRestartEP : restartEP() : AT ")
        								.append(dataHora)
        								.append(": Registry will be stopped, command line is ")
        								.append(commandLineStop).toString(), dataInic);
                        Runtime.getRuntime().exec(commandLineStop);
                    }
                    catch(Throwable e)
                    {
                        logRobot(new StringBuffer("RobotRestartEP : restartEP() : AT ")
        								.append(dataHora)
        								.append(": Error stopping registry with command line ")
        								.append(commandLineStop).toString(), dataInic);
                    }
                }
                
                try
                {
                    Thread.sleep(this.delayStopServices);
                }
                catch(Exception e)
                {}

                // The debug log is zipped after the stop delay and before anything is started
                // again.
                copiaLogs();

                String commandLineStart= "";
                int qtdRegs= comandoRestartRegs.size();
                for(int i= 0; i < comandoRestartRegs.size(); i++)
                {
                    try
                    {
                        commandLineStart= (String) comandoRestartRegs.elementAt(i);
                        logRobot(new StringBuffer("RobotRestartEP : restartEP() : AT ")
        								.append(dataHora)
        								.append(": Registry will be started, command line is ")
        								.append(commandLineStart).toString(), dataInic);
                        Runtime.getRuntime().exec(commandLineStart);
                    }
                    catch(Throwable e)
                    {
                        logRobot(new StringBuffer("RobotRestartEP : restartEP() : AT ")
        								.append(dataHora)
        								.append(": Error starting registry with command line ")
        								.append(commandLineStart).toString(), dataInic);
                    }
                }
                
                if(qtdRegs > 0)
                {
                    try
                    {
                        // Example: delayRestartServices 180000 with two registry commands waits
                        // 22500 * 2 = 45000 ms. The division is integer, so Math.round only
                        // converts the result.
                        Thread.sleep(Math.round(delayRestartServices / 8) * qtdRegs);
                    }
                    catch(Exception e)
                    {}
                }
                
                Runtime.getRuntime().exec(comandoRestartEP);
                try
                {
                    Thread.sleep(delayRestartServices);
                }
                catch(Exception e)
                {}
                Runtime.getRuntime().exec(comandoRestartApache);
                logRobot(new StringBuffer("RobotRestartEP : restartEP() : AT ")
								.append(dataHora)
								.append(": EP was restarted successfully").toString(), dataInic);
                // epOn becomes true once the commands launch, without a probe; the next cycle
                // checks again.
                setEpOn(true);
                return true;
            }
            catch(Exception e)
            {
                logRobot(new StringBuffer("RobotRestartEP : restartEP() : AT ")
								.append(dataHora)
								.append(": Error restarting EP = ")
								.append(e).toString(), dataInic);
                return false;
            }
        }
        else
        {
            logRobot(new StringBuffer("RobotRestartEP : restartEP() : AT ")
								.append(dataHora)
								.append(": Robot is not configured to restart EP ").toString(), dataInic);
            return true;
        }
    }


    /**
     * When sinaliza is set, builds one alert text stamped with yyyy/MM/dd and HH:mm:ss and adds
     * the automatic-restart or manual-restart sentence according to colocaEPNoAr. The text is
     * mailed to every listed address, and one external SMS command is run per listed phone. Mail
     * and SMS failures are printed or logged and never reach epParado.
     */
    private void sendErrorMail()
    {
        if (this.sinaliza)
        {
            String textoFinal= new StringBuffer("AT ")
									.append(getDataAtualFormatada())
									.append(" ")
									.append(getHoraAtual())
									.append(" : ")
									.append(textEPHalted)
									.toString();
            if (colocaEPNoAr)
            {
                textoFinal= new StringBuffer(textoFinal)
                                .append(". ")
                                .append(RESTART_ACT)
                                .toString();
            }
            else
            {
                textoFinal= new StringBuffer(textoFinal)
                                .append(". ")
                                .append(MANUAL_ACT)
                                .toString();
            }
            if ((this.listaEmailsDest != null) && (listaEmailsDest.size() > 0))
            {
                String data= null;
                try
                {
                    // If the mail client can't be built, the method returns here and the SMS step
                    // is skipped as well.
                    cliMail= new CSIMail(emailOri, listaEmailsDest, ipMail, subjMail, textoFinal, false);
                }
                catch(Exception e)
                {
                    System.out.println("RobotRestartEP : RobotRestartEP() : Automatic EP fail alert by email was not enabled, client email error");
                    e.printStackTrace();
                    return;
                }
                try
                {
                    data= new Data().dataToString();
                    if(cliMail != null)
                    {
                        if (listaEmailsDest != null && listaEmailsDest.size() > 0)
                        {
                            cliMail.send();
                        }
                    }
                }
                catch (Exception e)
                {
                    logRobot(new StringBuffer("RobotRestartEP : sendErrorMail() : AT ")
                            						.append(data)
                            						.append(" ")
                            						.append(getHoraAtual())
                            						.append(" : Error sending EEROR log file and ERROR status =")
                            						.append(e).toString(), data);
                }
            }
            if ((this.listaCelsDest != null) && (listaCelsDest.size() > 0))
            {
                try
                {
                    String comLine= null;
                    for (int i= 0; i < listaCelsDest.size(); i++)
                    {
                        String telefone= (String) listaCelsDest.elementAt(i);
                        // Builds the command java sms, then the phone, then the quoted alert text
                        // and the quoted subject.
                        comLine= new StringBuffer("java sms ")
                                    .append(telefone)
                                    .append(" ")
                                    .append(ASPAS)
                                    .append(textoFinal)
                                    .append(ASPAS)
                                    .append(" ")
                                    .append(ASPAS)
                                    .append(subjMail)
                                    .append(ASPAS)
                                    .toString();
                        // An exec failure stops the remaining phones, because the try surrounds
                        // the whole loop.
                        Runtime.getRuntime().exec(comLine);
                    }

                }
                catch (Exception e)
                {
                    CSIDebug.println("ERROR SENDING SMS TO SEVERAL NUMBERS");
                    e.printStackTrace();
                }
            }
        }
    }


    public void setColocaEPNoAr(boolean newValue)
    {
        colocaEPNoAr= newValue;
    }


    public void setCopiaLogs(boolean valor)
    {
        copiaLogs= valor;
    }


    public void setEpOn(boolean newValue)
    {
        epOn= newValue;
    }


    /**
     * Sets the in-service flag and wakes every thread waiting in isEstaEmAtendimento. Turning the
     * flag on also clears estaEmOperacao; turning it off leaves that flag unchanged.
     */
    public synchronized void setEstaEmAtendimento(boolean newEstaEmAtendimento)
    {
        estaEmAtendimento= newEstaEmAtendimento;
        if(newEstaEmAtendimento)
        {
            estaEmOperacao= !newEstaEmAtendimento;
        }
        notifyAll();
    }

    /**
     * Release step of the handshake; isEstaEmAtendimento sets the same flag to true.
     */
    public void setEstaEmOperacao(boolean newEstaEmOperacao)
    {
        estaEmOperacao= newEstaEmOperacao;
    }


    public void setIpFTPCopia(String valor)
    {
        ipFTPCopia= valor;
    }


    public synchronized void setIsEnabled(boolean newValue)
    {
        isEnabled= newValue;
    }


    public void setLoginFTP(String valor)
    {
        loginFTP= valor;
    }


    public void setNomeDebugEP(String valor)
    {
        nomeDebugEP= valor;
    }


    /**
     * Applies a full configuration under this object's lock. It stores commands, delays, timeouts
     * and alert settings, rebuilds the RMI URL from the EP IP and the main-server port and name,
     * and recreates the static upload message and the probe target. loadParameters calls it at
     * startup and on each reload.
     */
    public synchronized void setParameters(String pComandoRestartApache
                                        , String pComandoRestartEP
                                        , String pComandoStopApache
                                        , String pComandoStopEP
                                        , long pDelayRestartServices
                                        , long pDelayStopServices				
                                        , String pIpEP
                                        , String pPortaEP
                                        , String pNomeMainServer
                                        , int pPortaMainServer
                                        , long pTimeoutUpload
                                        , long pTimeoutRMI
                                        , String pIpEmail
                                        , String pSubjEmail
                                        , String pTextEPOK
                                        , String pTextEPHalted
										, String pEmailOri
										, Vector pListaEmailsDest
										, String pUrlApache
										, String pStrVerApache
										, boolean pRestartDiarioEP
										, Vector pListaCelsDest) throws Exception

    {
        comandoRestartApache= pComandoRestartApache;
        comandoRestartEP= pComandoRestartEP;
        comandoStopApache= pComandoStopApache;
        comandoStopEP= pComandoStopEP;
        delayRestartServices= pDelayRestartServices;
        delayStopServices= pDelayStopServices;
        nomeMainServer= pNomeMainServer;
        portaMainServer= pPortaMainServer;
        timeoutUpload= pTimeoutUpload;
        timeoutRMI= pTimeoutRMI;
        this.ipMail= pIpEmail; 
        this.subjMail= pSubjEmail;
        this.textEPOk= pTextEPOK;
        this.textEPHalted= pTextEPHalted;
        this.emailOri= pEmailOri;
        this.listaEmailsDest= pListaEmailsDest;
        this.listaCelsDest= pListaCelsDest;
        urlRMI= new StringBuffer("rmi://").append(pIpEP).append(":").append(portaMainServer).append("/").append(nomeMainServer).toString();
        this.urlApache= pUrlApache;
        this.strVerApache= pStrVerApache;
        this.restartDiarioEP= pRestartDiarioEP;
        transErroSample= new TransacaoErro(1, "1", new Data(), "9999", new Exception());
        msgTrUpl= new MensagemTransacaoSincrona(transErroSample);
        servEP= new Servico(new Host(pIpEP), pPortaEP);
        ctrlMens= ControladorDeMensagens.getInstanciaControladorDeMensagens();
    }

    public void setPathAbsDebugEP(String valor)
    {
        pathAbsDebugEP= valor;
    }


    public void setPathFTPCopia(String valor)
    {
        pathFTPCopia= valor;
    }


    public void setPortaFTPCopia(int valor)
    {
        portaFTPCopia= valor;
    }


    public void setPortaServerCR(int newValue)
    {
        portaServerCR= newValue;
    }




    public void setSenhaFTP(String valor)
    {
        senhaFTP= valor;
    }

    
    public void setSinaliza(boolean newValue)
    {
        sinaliza= newValue;
    }

    
    public void setSleepTime(long newSleepTime)
    {
        sleepTime= newSleepTime;
    }


    public void setTimeoutCheckApache(long newValue)
    {
        timeoutCheckApache= newValue;
    }


    /**
     * Runs the EP start command, waits delayRestartServices, then runs the Apache start command
     * and marks EP on. Unlike restartEP it doesn't check colocaEPNoAr. Only an exec launch failure
     * makes it return false.
     */
    private boolean startEP(String dataHora, String dataInic)
    {
        logRobot(new StringBuffer("RobotRestartEP : startEP() : AT ")
							.append(dataHora)
							.append(": EP will be started").toString(), dataInic);
        try
        {
            Runtime.getRuntime().exec(comandoRestartEP);
            try
            {
                Thread.sleep(delayRestartServices);
            }
            catch(Exception e)
            {}
             
            Runtime.getRuntime().exec(comandoRestartApache);
            logRobot(new StringBuffer("RobotRestartEP : startEP() : AT ")
							.append(dataHora).append(": EP was started successfully").toString(), dataInic);
            setEpOn(true);
            return true;
        }
        catch(Exception e)
        {
            logRobot(new StringBuffer("RobotRestartEP : startEP() : AT ")
							.append(dataHora).append(": Error starting EP = ").append(e).toString(), dataInic);
            return false;
        }
    }


    /**
     * Launches the EP and Apache stop commands back to back without waiting, then marks EP off.
     * Returns false only if a command can't be launched.
     */
    private boolean stopEP(String dataHora, String dataInic)
    {
        logRobot(new StringBuffer("RobotRestartEP : stopEP() : AT ")
							.append(dataHora)
							.append(": EP will be stopped").toString(), dataInic);
        try
        {
            Runtime.getRuntime().exec(comandoStopEP);
            Runtime.getRuntime().exec(comandoStopApache);
            logRobot(new StringBuffer("RobotRestartEP : stopEP() : AT ")
							.append(dataHora)
							.append(": EP and Apache were sttoped successfully").toString(), dataInic);
            setEpOn(false);
            return true;
        }
        catch(Exception e)
        {
            logRobot(new StringBuffer("RobotRestartEP : stopEP() : AT ")
							.append(dataHora)
							.append(": Error stopping EP = ").append(e).toString(), dataInic);
            return false;
        }
    }


    /**
     * Uploads the zipped debug log to the FTP area, but only when the name and every FTP setting
     * are present and the port is nonzero; otherwise it logs that the transfer was skipped. It
     * enters pathFTPCopia one directory at a time, then puts the file named nomeDest plus .ZIP.
     * Results go to the LGTXTRACE log.
     */
    private void transLog(String nomeDest, String dataAtual)
    {
		String dataHora= new StringBuffer(getDataAtual()).append(" ").append(getHoraAtual()).toString();
		CSIDebug.println(new StringBuffer("RobotRestartEP : transLog() : nomeDest ")
						.append(nomeDest)
						.toString());
		CSIDebug.println(new StringBuffer("RobotRestartEP : transLog() : ipFTPCopia ")
						.append(ipFTPCopia)
						.toString());
		CSIDebug.println(new StringBuffer("RobotRestartEP : transLog() : portaFTPCopia ")
						.append(portaFTPCopia)
						.toString());
		CSIDebug.println(new StringBuffer("RobotRestartEP : transLog() : loginFTP ")
						.append(loginFTP)
						.toString());
		// The password is masked in the debug output.
		CSIDebug.println(new StringBuffer("RobotRestartEP : transLog() : senhaFTP ")
						.append(senhaFTP == null ? "null" : "********")
						.toString());
		CSIDebug.println(new StringBuffer("RobotRestartEP : transLog() : pathFTPCopia ")
						.append(pathFTPCopia)
						.toString());
    	if((nomeDest != null) && (ipFTPCopia != null) && (portaFTPCopia != 0) 
    					&& (loginFTP != null) && (senhaFTP != null) && (pathFTPCopia != null))
    	{
    		logTrans(new StringBuffer("RobotRestartEP : transLog() : AT ")
							.append(dataHora)
							.append(": EP log file will be transmitted.").toString(), dataAtual);
    		Ftp ftpClient= null;
    		try
    		{
    			ftpClient= new Ftp(ipFTPCopia, portaFTPCopia);
    			ftpClient.login(loginFTP, senhaFTP);
    			// Example: with separator / the path a/b/c gives cwd a, cwd b and cwd c, in that
    			// order. The split uses the local platform separator.
    			StringTokenizer st1= new StringTokenizer(pathFTPCopia, fileSep);
    			String[] arquivosLocais= new String[st1.countTokens()];
    			arquivosLocais[0]= st1.nextToken();
    			int i= 1;
    			while(st1.hasMoreTokens())
    			{
    				arquivosLocais[i]= st1.nextToken();
    				i++;
    			}
    			for(int k= 0; k < arquivosLocais.length; k++)
    			{
    				ftpClient.cwd(arquivosLocais[k]);
    			}
    			ftpClient.put(new StringBuffer(nomeDest).append(ZIP_EXT).toString());
        		logTrans(new StringBuffer("RobotRestartEP : transLog() : AT ")
    							.append(dataHora)
    							.append(": EP log file was transmitted successfully.").toString(), dataAtual);
    			
    		}
    		catch(Exception e)
    		{
        		logTrans(new StringBuffer("RobotRestartEP : transLog() : AT ")
    							.append(dataHora)
    							.append(": EP log file was not transmitted successfully. Exception = ")
    							.append(e).toString(), dataAtual);
    			return;
    		}
    		try
	    	{
    			// Quit failures are ignored; by this point the transfer has succeeded.
    			ftpClient.quit();
	    	}
    		catch(Exception e)
    		{}
    	}
    	else
    	{
    		logTrans(new StringBuffer("RobotRestartEP : transLog() : AT ")
							.append(dataHora)
							.append(": EP was not transmitted because some tx parameters are invalid.")
							.toString(), dataAtual);
    	}
    }


	/**
	 * Background loop started by the constructor. Once a day it deletes the robot, timing and
	 * transfer logs whose date suffix is older than thirty days before now.
	 */
	private class LimpadorLogs implements Runnable
	{
		/**
		 * 86,400,000 ms. The product is computed in int arithmetic and fits before widening to
		 * long.
		 */
		private static final long UM_DIA_MILISSEGUNDOS= 24 * 3600 * 1000;
		
		LimpadorLogs()
		{
		}
		
		public void run()
		{
			while(true)
			{
				System.out.println(new StringBuffer("Realizando operacoes de limpeza dos logs do robo em ")
									.append(new Data()).append(" - ").append(new Hora()).toString());
				// Threshold is the date thirty days back, read as a number. limpaLogs compares it
				// numerically with each log file's suffix, which getDataAtual writes as yyyyMMdd.
				long dataRef= Long.parseLong(new Data().subtraiDias(30).dataToString());
				limpaLogs(NOME_LOG_ROBO, dataRef);
				limpaLogs(NOME_LOG_TEMPO_INT, dataRef);
				limpaLogs(NOME_LOG_TRANS, dataRef);
				System.out.println("Operacoes de limpeza dos logs do robo realizadas");
				try
				{
					Thread.sleep(UM_DIA_MILISSEGUNDOS);
				}
				catch(Exception e)
				{}
			}
		}
	}

    /**
     * Returns true when the wait feature is on and the current time lies in the window, as judged
     * by Hora.depois on horaInicEstWait and Hora.antes on horaFimEstWait. main then skips the
     * probe cycle. Each true result also writes a line to the robot log.
     */
    public boolean emWaitAuto()
    {
        if(!isEntraEmWaitAuto())
        {
            return false;
        }
        Hora hora= new Hora();
        if(getHoraInicEstWait().depois(hora) && getHoraFimEstWait().antes(hora))
        {
            logRobot("RobotRestartEP : emWaitAuto() : EP is in auto-wait state", getDataAtual());
            return true;
        }
        return false;
    }

    /**
     * Returns the live vector, not a copy. Strings added through it change what restartEP runs.
     */
    public Vector getComandoRestartRegs()
    {
        return comandoRestartRegs;
    }

    public Vector getComandoStopRegs()
    {
        return comandoStopRegs;
    }

    public Hora getHoraFimEstWait()
    {
        return horaFimEstWait;
    }

    public Hora getHoraInicEstWait()
    {
        return horaInicEstWait;
    }

    public boolean isEntraEmWaitAuto()
    {
        return entraEmWaitAuto;
    }

    /**
     * Deletes files in the working directory whose name is the prefix followed by a number smaller
     * than dataMenor. Names equal to the prefix or with a non-numeric suffix are kept. Example:
     * prefix LGROBO and limit L delete LGROBO followed by n for any numeric n below L. Each
     * deletion result is printed.
     */
    static void limpaLogs(String prefixo, long dataMenor)
    {
        System.out.println(new StringBuffer("LIMPANDO LOGS ROBO COM PREFIXO = ").append(prefixo).toString());
        System.out.println(new StringBuffer("DATA LIMITE = ").append(dataMenor).toString());
        File file= new File(".");
        FileFilter ff= new FileFilter()
        {
            public boolean accept(File file)
            {
                String name= file.getName();
                int tamPref= prefixo.length();
                if((name == null) || (name.trim().equals("")))
                {
                    return false;
                }
                if(name.length() > tamPref)
                {
                    if(name.substring(0, tamPref).equals(prefixo))
                    {
                        // The suffix is everything after the prefix. LGROBO followed by eight
                        // digits parses, while any added extension makes parseLong fail and keeps
                        // the file.
                        String dataArq= name.substring(tamPref, name.length());
                        try
                        {
                            long dataFile= Long.parseLong(dataArq);
                            if(dataFile < dataMenor)
                            {
                                return true;
                            }
                            return false;
                        }
                        catch(Exception e)
                        {
                            return false;
                        }
                    }
                    return false;
                }
                return false;
            }
        };
        // listFiles returns null on an I/O error; that case is handled the same as finding no
        // matches.
        File[] logsAntigos= file.listFiles(ff);
        if((logsAntigos == null) || (logsAntigos.length <= 0))
        {
            System.out.println("NAO HA ARQUIVOS A SEREM DELETADOS");
            return;
        }
        for(int i= 0; i < logsAntigos.length; i++)
        {
            System.out.println(new StringBuffer("OP DELETE ").append(logsAntigos[i]).append(" = ").append(logsAntigos[i].delete()).toString());
        }
    }


	// expects the time as "HH:MM:SS"
	public static Hora parseHora(String hrStr) throws Exception
	{
		// Reads fixed positions: "07:30:00" gives hours 7, minutes 30 and seconds 0. Shorter
		// strings throw StringIndexOutOfBoundsException and non-digits throw
		// NumberFormatException, both caught in loadParameters.
		int horas= Integer.parseInt(hrStr.substring(0, 2));
		int minutos= Integer.parseInt(hrStr.substring(3, 5));
		int segundos= Integer.parseInt(hrStr.substring(6, 8));
		return new Hora(horas, minutos, segundos);
	}

    public void setEntraEmWaitAuto(boolean newEntraEmWaitAuto)
    {
        entraEmWaitAuto= newEntraEmWaitAuto;
    }

    public void setHoraFimEstWait(Hora newHoraFimEstWait)
    {
        horaFimEstWait= newHoraFimEstWait;
    }

    public void setHoraInicEstWait(Hora newHoraInicEstWait)
    {
        horaInicEstWait= newHoraInicEstWait;
    }
}
