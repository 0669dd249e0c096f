package com.fensaro.components.monitoramento.servidor;

import com.fensaro.components.monitoramento.interfaces.FactoryGravadorLogMonitoramento;
import com.fensaro.components.monitoramento.interfaces.IntGravacaoMonitoramento;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.monitoramento.LinhaExcecao;
import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.info.monitoramento.TipoOcorrencia;
import com.fensaro.info.monitoramento.uploadTransacao.LogMonitoramentoUpload;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioTipoOcorrencia;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;

import java.io.File;
import java.util.Hashtable;

/**
 * Monitoring server: each log is queued for database writing (one queue for corporate logs, one
 * per store) and for email, phone, POP and process-start dispatch. Every queue is file-backed and
 * drained by its own ThreadProcessadoraEvento.
 */
public class ServidorMonitoramento implements IntGravacaoMonitoramento 
{
	// quantidade de filas
	private int qtdFilasGravLog;
	/**
	 * Round-robin cursors: each points at the next queue of its kind and wraps to 0 after qtd-1.
	 * They are not synchronized, so concurrent callers can pick the same queue.
	 */
	private int indiceFilaAtualGravacao;
	private int qtdFilasEnviaEmail;
	private int indiceFilaAtualEnviaEmail;
	private int qtdFilasEnviaMsgFone;
	private int indiceFilaAtualEnviaMsgFone;
	private int qtdFilasEnviaMsgPop;
	private int indiceFilaAtualEnviaMsgPop;
	private int qtdFilasInicProcesso;
	private int indiceFilaAtualInicProcesso;
	/**
	 * Sequence number handed to each write thread; the corporate queue takes 1 and store queues
	 * take the following numbers in creation order.
	 */
	private int qtdFilasGravacaoAtual = 0;
	
	// repositorio de informacoes sobre o tipo de ocorrencia
	private IntRepositorioTipoOcorrencia repTpOcorr;
	
	// fila de gravacao de logs
	private FilaPersistenteArquivoSerial filaGravacaoCorporativo;
	/**
	 * Maps store code to its queue. A queue is added only after its thread has started, and
	 * lookups from gravaLogMonitoramento go through the synchronized getFilaGravLoja.
	 */
	private Hashtable filasGravacaoPorLoja;
	private FilaPersistenteArquivoSerial []filasEnvEmail;
	private FilaPersistenteArquivoSerial []filasEnvMsgCel;
	private FilaPersistenteArquivoSerial []filasEnvMsgPop;
	private FilaPersistenteArquivoSerial []filasInicProc;
	// executor que efetuara as gravacoes na base de dados
	private GravadorLogMonitoramento gravLogMon = null;
	
	//tempos de sleep das threads
	private long tempoSleepErroGravacao;
	private long tempoSleepErroEmail;
	private long tempoSleepErroMsgFone;
	private long tempoSleepErroMsgPop;
	private long tempoSleepErroInicProc;
	
	/**
	 * Each directory name ends with the platform separator, so a store code or "_n" suffix can be
	 * appended directly.
	 */
	private static final String DIR_FILAS_GRAVACAO_LOJAS = new StringBuffer("gravLogsMonLojas").append(File.separator).toString();
	private static final String DIR_FILAS_GRAVACAO_CORP = new StringBuffer("gravLogsMonCorp").append(File.separator).toString();
	private static final String DIR_FILAS_ENV_MAIL = new StringBuffer("envMailMonitoramento").append(File.separator).toString();
	private static final String DIR_FILAS_ENV_MSG_FONE = new StringBuffer("envMsgFoneMonitoramento").append(File.separator).toString();
	private static final String DIR_FILAS_ENV_MSG_POP = new StringBuffer("envMsgPopMonitoramento").append(File.separator).toString();
	private static final String DIR_FILAS_INIC_PROC = new StringBuffer("inicProcMonitoramento").append(File.separator).toString();

	
	/**
	 * Construtor
	 */
	public ServidorMonitoramento() 
	{
		indiceFilaAtualGravacao = 0;
		indiceFilaAtualEnviaEmail = 0;
		indiceFilaAtualEnviaMsgFone = 0;
		indiceFilaAtualEnviaMsgPop = 0;
		indiceFilaAtualInicProcesso = 0;
		//
		inicializaParametros();
		//
		filasGravacaoPorLoja = new Hashtable();
		// The arrays must be sized after inicializaParametros has set the counts; a count of zero
		// would make the first insert fail, which is why the counts are forced to at least 1.
		filasEnvEmail = new FilaPersistenteArquivoSerial[qtdFilasEnviaEmail];
		filasEnvMsgCel = new FilaPersistenteArquivoSerial[qtdFilasEnviaMsgFone];
		filasEnvMsgPop = new FilaPersistenteArquivoSerial[qtdFilasEnviaMsgPop];
		filasInicProc = new FilaPersistenteArquivoSerial[qtdFilasInicProcesso];
		gravLogMon = new GravadorLogMonitoramento();
		// Store queues left on disk by an earlier run are reopened here before any new log
		// arrives, so pending entries are still processed.
		inicializaFilasGravacao(gravLogMon, tempoSleepErroGravacao);
		inicializaFilas(new TransmissorEmail(), tempoSleepErroEmail, qtdFilasEnviaEmail, DIR_FILAS_ENV_MAIL, filasEnvEmail);
		inicializaFilas(new TransmissorMsgFone(), tempoSleepErroMsgFone, qtdFilasEnviaMsgFone, DIR_FILAS_ENV_MSG_FONE, filasEnvMsgCel);
		inicializaFilas(new TransmissorMsgPop(), tempoSleepErroMsgPop, qtdFilasEnviaMsgPop, DIR_FILAS_ENV_MSG_POP, filasEnvMsgPop);
		inicializaFilas(new InicializadorProcessosMonitoramento(), tempoSleepErroInicProc, qtdFilasInicProcesso, DIR_FILAS_INIC_PROC, filasInicProc);
		// pegando referencia do repositorio
		try
		{
			// If the repository cannot be obtained, repTpOcorr stays null and every log is treated
			// as having no occurrence type: it is written and sent to every channel.
			repTpOcorr = FabricaDALGeral.getCadastroTipoOcorrencia();
		}
		catch (Throwable e) {}
	}
	
	/**
	 * Devolve uma fila persistente para armazenar logs de uma loja
	 * @param codLoja Codigo da Loja
	 * @return Referencia para a fila.
	 */
	private synchronized FilaPersistenteArquivoSerial getFilaGravLoja(String codLoja)
	{
		// Synchronized so that two logs from a new store cannot create two queues and two threads
		// on the same directory.
		FilaPersistenteArquivoSerial fila = (FilaPersistenteArquivoSerial)filasGravacaoPorLoja.get(codLoja); 
		if(fila == null)
		{
			// The 10000L is passed to every queue in this class; its meaning belongs to
			// FilaPersistenteArquivoSerial.
			fila = new FilaPersistenteArquivoSerial(new StringBuffer(DIR_FILAS_GRAVACAO_LOJAS).append(codLoja).append(File.separator).toString(), 10000L);
			new ThreadProcessadoraEvento(fila, ++qtdFilasGravacaoAtual, gravLogMon,  tempoSleepErroGravacao).start();
			filasGravacaoPorLoja.put(codLoja, fila);
		}
		return fila;
	}

	/**
	 * Grava uma ocorrencia no buffer de emails
	 * @param tpOcorr Tipo de ocorrencia
	 * @param logMon Log de Monitoramento
	 * @throws Exception Erro grave na fila persistente
	 */
	private void gravaBufferEmail(TipoOcorrencia tpOcorr, LogMonitoramento logMon) throws Exception
	{
		System.out.println("ServidorMonitoramento::gravaLogMonitoramento()::checando necessidade de enviar email...");
		System.out.println(new StringBuffer("ServidorMonitoramento::gravaLogMonitoramento()::tpOcorr = ").append(tpOcorr).toString());	
		// Diagnostic trace only; it calls existeSinalizacao once more just to print the result.
		System.out.println(new StringBuffer("ServidorMonitoramento::gravaLogMonitoramento()::existe sinalizacao email = ").append(tpOcorr != null ? new StringBuffer("").append(tpOcorr.existeSinalizacao("SINAL_EMAIL_MON", tpOcorr.getSeveridade())).toString() : "tpOcorr == null").toString());	
		// A null type means the type was not found or could not be looked up. The log is then
		// always emailed, and the other gravaBuffer methods follow the same rule for their
		// channels.
		if(tpOcorr == null)
		{
			System.out.println("ServidorMonitoramento::gravaLogMonitoramento()::tpOcorr == null, vou incluir na fila de envio...");			
			filasEnvEmail[indiceFilaAtualEnviaEmail].insert(logMon);
			// With 3 queues the index goes 0, 1, 2, 0 and so on.
			if(indiceFilaAtualEnviaEmail == qtdFilasEnviaEmail-1)
				indiceFilaAtualEnviaEmail = 0;
			else
				indiceFilaAtualEnviaEmail++;
		}
		else if((tpOcorr != null) && (tpOcorr.existeSinalizacao("SINAL_EMAIL_MON", tpOcorr.getSeveridade())))
		{
			System.out.println("ServidorMonitoramento::gravaLogMonitoramento()::vou incluir na fila de envio...");			
			CSIDebug.println("ServidorMonitoramento::gravaLogMonitoramento()::vou incluir na fila de envio...");
			filasEnvEmail[indiceFilaAtualEnviaEmail].insert(logMon);
			if(indiceFilaAtualEnviaEmail == qtdFilasEnviaEmail-1)
				indiceFilaAtualEnviaEmail = 0;
			else
				indiceFilaAtualEnviaEmail++;
		}
	}
	
	/**
	 * Grava uma ocorrencia no buffer de inicializacao de processos
	 * @param tpOcorr Tipo de ocorrencia
	 * @param logMon Log de Monitoramento
	 * @throws Exception Erro grave na fila persistente
	 */
	private void gravaBufferInicProc(TipoOcorrencia tpOcorr, LogMonitoramento logMon) throws Exception
	{
		// A missing type also fires process start, unless the INIC_PROC_MON signal is checked for
		// the severity.
		if(tpOcorr == null)
		{
			filasInicProc[indiceFilaAtualInicProcesso].insert(logMon);
			if(indiceFilaAtualInicProcesso == qtdFilasInicProcesso-1)
				indiceFilaAtualInicProcesso = 0;
			else
				indiceFilaAtualInicProcesso++;
		}
		else if((tpOcorr != null) && (tpOcorr.existeSinalizacao("INIC_PROC_MON", tpOcorr.getSeveridade())))
		{
			filasInicProc[indiceFilaAtualInicProcesso].insert(logMon);
			if(indiceFilaAtualInicProcesso == qtdFilasInicProcesso-1)
				indiceFilaAtualInicProcesso = 0;
			else
				indiceFilaAtualInicProcesso++;
		}
	}
	
	/**
	 * Grava uma ocorrencia no buffer de mensagens celular
	 * @param tpOcorr Tipo de ocorrencia
	 * @param logMon Log de Monitoramento
	 * @throws Exception Erro grave na fila persistente
	 */
	private void gravaBufferMsgFone(TipoOcorrencia tpOcorr, LogMonitoramento logMon) throws Exception
	{
		// The SINAL_MSG_FONE_MON signal is checked against the occurrence's own severity.
		if(tpOcorr == null)
		{
			filasEnvMsgCel[indiceFilaAtualEnviaMsgFone].insert(logMon);
			if(indiceFilaAtualEnviaMsgFone == qtdFilasEnviaMsgFone-1)
				indiceFilaAtualEnviaMsgFone = 0;
			else
				indiceFilaAtualEnviaMsgFone++;
		}
		else if((tpOcorr != null) && (tpOcorr.existeSinalizacao("SINAL_MSG_FONE_MON", tpOcorr.getSeveridade())))
		{
			filasEnvMsgCel[indiceFilaAtualEnviaMsgFone].insert(logMon);
			if(indiceFilaAtualEnviaMsgFone == qtdFilasEnviaMsgFone-1)
				indiceFilaAtualEnviaMsgFone = 0;
			else
				indiceFilaAtualEnviaMsgFone++;
		}
	}
	
	/**
	 * Grava uma ocorrencia no buffer de mensagens POP
	 * @param tpOcorr Tipo de ocorrencia
	 * @param logMon Log de Monitoramento
	 * @throws Exception Erro grave na fila persistente
	 */
	private void gravaBufferMsgPOP(TipoOcorrencia tpOcorr, LogMonitoramento logMon) throws Exception
	{
		// The SINAL_MSG_POP_MON signal is checked against the occurrence's own severity.
		if(tpOcorr == null)
		{
			filasEnvMsgPop[indiceFilaAtualEnviaMsgPop].insert(logMon);
			if(indiceFilaAtualEnviaMsgPop == qtdFilasEnviaMsgPop-1)
				indiceFilaAtualEnviaMsgPop = 0;
			else
				indiceFilaAtualEnviaMsgPop++;
		}
		else if((tpOcorr != null) && (tpOcorr.existeSinalizacao("SINAL_MSG_POP_MON", tpOcorr.getSeveridade())))
		{
			filasEnvMsgPop[indiceFilaAtualEnviaMsgPop].insert(logMon);
			if(indiceFilaAtualEnviaMsgPop == qtdFilasEnviaMsgPop-1)
				indiceFilaAtualEnviaMsgPop = 0;
			else
				indiceFilaAtualEnviaMsgPop++;
		}
	}
	
	/**
	 * Enfileira um log de monitoramento para gravacao e para os envios
	 * configurados no tipo de ocorrencia.
	 * @param logMon Referencia para um objeto com o log de monitoramento que devera
	 * ser gravado.
	 * @exception Exception Se houver um erro grave nas filas persistentes.
	 */
	public void gravaLogMonitoramento(LogMonitoramento logMon) throws Exception
	{
		// A null log is silently ignored.
		if(logMon != null)
		{
			TipoOcorrencia tpOcorr = null;
			if(repTpOcorr != null)
			{
				try 
				{
					// A lookup failure is only printed; processing continues with tpOcorr null, so
					// the log goes to every channel.
					tpOcorr = repTpOcorr.busca(logMon.getCodTipoOcorrencia());
				}
				catch (ExcecaoObjetoInexistente e)
				{
					e.printStackTrace();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			// populando o tempo de chegada da transacao
			logMon.setDataHoraChegada(System.currentTimeMillis());
			// verificando se deve gravar o log
			if(verificaGravacao(tpOcorr, logMon))
			{
				// Store logs go to a queue for that store code, which is created on first use.
				// Everything else goes to the single corporate queue.
				if(logMon.isOrigemLoja())
				{
					FilaPersistenteArquivoSerial fila = getFilaGravLoja(logMon.getCodigoLojaSistema());
					fila.insert(logMon);
				}
				else
					filaGravacaoCorporativo.insert(logMon);
			}
			// Dispatch does not depend on verificaGravacao: a log that is not written to the
			// database can still be emailed. If one insert throws, the later channels are skipped.
			System.out.println("ServidorMonitoramento::gravaLogMonitoramento()::populano buffers emails...");
			// populando os buffers do processo servidor de monitoramento
			gravaBufferEmail(tpOcorr, logMon);
			gravaBufferMsgFone(tpOcorr, logMon);
			gravaBufferMsgPOP(tpOcorr, logMon);
			gravaBufferInicProc(tpOcorr, logMon);
		}
	}

	/**
	 * Inicializa as filas de um tipo de envio de eventos
	 * @param execEv Referencia para o executor de cada evento.
	 * @param tempoSleepErro Tempo de sleep apos erros de uma thread de envio
	 * @param qtdFilas Quantidade de filas a ser usada em uma classe de envio de dados
	 * @param dirFila Diretorio para uma classe de envio de dados
	 * @param filas Vetor para colocar todas as filas de uma classe de envio de dados
	 */
	private void inicializaFilas(IntExecutorEventoMonitoramento execEv, long tempoSleepErro, int qtdFilas, String dirFila, FilaPersistenteArquivoSerial[] filas)
	{
		// The loop uses filas.length, so qtdFilas is not used. Directories are numbered from 1:
		// with 2 email queues they are envMailMonitoramento_1 and envMailMonitoramento_2.
		for(int i = 0; i < filas.length; i++)
		{
			filas[i] = new FilaPersistenteArquivoSerial(new StringBuffer(dirFila).append("_").append(i+1).append(File.separator).toString(), 10000L);
			new ThreadProcessadoraEvento(filas[i], i+1, execEv, tempoSleepErro).start();
		}
	}
	
	/**
	 * Inicializa filas de gravacao de logs
	 * @param execEv Executor de eventos de monitoramento
	 * @param tempoSleepErro Tempo de sleep apos erros das threads de gravacao de logs
	 */
	private void inicializaFilasGravacao(IntExecutorEventoMonitoramento execEv, long tempoSleepErro)
	{
		filaGravacaoCorporativo = new FilaPersistenteArquivoSerial(DIR_FILAS_GRAVACAO_CORP, 10000L);
		// The corporate queue is created first and always takes thread number 1.
		new ThreadProcessadoraEvento(filaGravacaoCorporativo, ++qtdFilasGravacaoAtual, execEv, tempoSleepErro).start();
		// listando diretorios de lojas
		File dirFilas = new File(DIR_FILAS_GRAVACAO_LOJAS);
		if(dirFilas.isDirectory())
		{
			File []lojas = dirFilas.listFiles();
			if(lojas != null)
			{
				for(int i = 0; i < lojas.length; i++)
				{
					File loja = lojas[i];
					if(loja.isDirectory())
					{
						File []comps = loja.listFiles();
						// Only store directories that contain entries are reopened. An empty one
						// is picked up again later by getFilaGravLoja if that store logs.
						if((comps != null) && (comps.length > 0))
						{
							FilaPersistenteArquivoSerial fila = new FilaPersistenteArquivoSerial(new StringBuffer(DIR_FILAS_GRAVACAO_LOJAS).append(loja.getName()).append(File.separator).toString(), 10000L);
							new ThreadProcessadoraEvento(fila, ++qtdFilasGravacaoAtual, execEv, tempoSleepErro).start();
							// The directory name is used as the map key, so it must match
							// getCodigoLojaSistema for that store to reuse its queue.
							filasGravacaoPorLoja.put(loja.getName(), fila);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Inicializa parametros de execucao.
	 */
	private void inicializaParametros()
	{
		// Every parameter falls back to a default if it is missing or cannot be parsed. Counts
		// that are zero or negative are also replaced; sleep times are taken as they are.
		MensagensPorArquivo mensArq = new MensagensPorArquivo("ParametrosMonitoramento");
		// inicializando quantidade de filas para verificar erro
		try
		{
			// This value is read but not used by the queues created in this class.
			this.qtdFilasGravLog = Integer.parseInt(mensArq.getConstante("QTD_FILAS_GRAV_LOG").getDescricao());
			if(this.qtdFilasGravLog <= 0)
				this.qtdFilasGravLog = 3;
		}
		catch(Throwable e)
		{
			qtdFilasGravLog = 3;
		}
		// inicializando quantidade de filas para envio de email
		try
		{
			this.qtdFilasEnviaEmail = Integer.parseInt(mensArq.getConstante("QTD_FILAS_ENV_MAIL").getDescricao());
			if(this.qtdFilasEnviaEmail <= 0)
				this.qtdFilasEnviaEmail = 1;
		}
		catch(Throwable e)
		{
			qtdFilasEnviaEmail = 1;
		}
		// inicializando quantidade de filas para envio de mensagens celular
		try
		{
			this.qtdFilasEnviaMsgFone = Integer.parseInt(mensArq.getConstante("QTD_FILAS_ENV_MSG_CEL").getDescricao());
			if(this.qtdFilasEnviaMsgFone <= 0)
				this.qtdFilasEnviaMsgFone = 1;
		}
		catch(Throwable e)
		{
			qtdFilasEnviaMsgFone = 1;
		}
		// inicializando quantidade de filas para envio de mensagens display POP
		try
		{
			this.qtdFilasEnviaMsgPop = Integer.parseInt(mensArq.getConstante("QTD_FILAS_ENV_MSG_POP").getDescricao());
			if(this.qtdFilasEnviaMsgPop <= 0)
				this.qtdFilasEnviaMsgPop = 1;
		}
		catch(Throwable e)
		{
			qtdFilasEnviaMsgPop = 1;
		}
		// inicializando quantidade de filas para disparo de processos
		try
		{
			this.qtdFilasInicProcesso = Integer.parseInt(mensArq.getConstante("QTD_FILAS_DISP_PROCESSO").getDescricao());
			if(this.qtdFilasInicProcesso <= 0)
				this.qtdFilasInicProcesso = 1;
		}
		catch(Throwable e)
		{
			qtdFilasInicProcesso = 1;
		}
		//tempo de sleep erro gravacao
		try
		{
			this.tempoSleepErroGravacao = Long.parseLong(mensArq.getConstante("TEMPO_SLEEP_ERRO_GRAV").getDescricao());
		}
		catch(Throwable e)
		{
			// The defaults are in milliseconds: 120000 ms is 2 minutes, 180000 ms is 3 minutes and
			// 600000 ms is 10 minutes.
			this.tempoSleepErroGravacao = 120000L;
		}
		//tempo de sleep erro email
		try
		{
			this.tempoSleepErroEmail = Long.parseLong(mensArq.getConstante("TEMPO_SLEEP_ERRO_EMAIL").getDescricao());
		}
		catch(Throwable e)
		{
			this.tempoSleepErroEmail = 180000L;
		}
		//tempo de sleep erro msg fone
		try
		{
			this.tempoSleepErroMsgFone = Long.parseLong(mensArq.getConstante("TEMPO_SLEEP_ERRO_FONE").getDescricao());
		}
		catch(Throwable e)
		{
			this.tempoSleepErroMsgFone = 180000L;
		}
		//tempo de sleep erro msg pop
		try
		{
			this.tempoSleepErroMsgPop = Long.parseLong(mensArq.getConstante("TEMPO_SLEEP_ERRO_POP").getDescricao());
		}
		catch(Throwable e)
		{
			this.tempoSleepErroMsgPop = 180000L;
		}
		//tempo de sleep erro inicializacao de processos
		try
		{
			this.tempoSleepErroInicProc = Long.parseLong(mensArq.getConstante("TEMPO_SLEEP_ERRO_INIC_PROC").getDescricao());
		}
		catch(Throwable e)
		{
			this.tempoSleepErroInicProc = 600000L;
		}
	}
	
	/**
	 * Rotina de teste da classe
	 * @param args Parametros da linha de comando
	 */
	public static void main(String[] args) 
	{
		long t1 = 0;
		try
		{
			System.out.println("INICIANDO GRAVACAO DE LOGS....");
			System.out.println("INICIANDO MONITORAMENTO");
			// The handler takes the server from the factory, and so do the logs below: one server.
			ControladorDeMensagens.getInstanciaControladorDeMensagens(new TratadorDeMensagens[] {new TratadorGravacaoMonitoramento()}, null);
			IntGravacaoMonitoramento epMon = FactoryGravadorLogMonitoramento.getGravadorLogMonitoramento();
			System.out.println("MONITORAMENTO INICIADO");
			System.out.println("PROCESSANDO GRAVACAO DE LOGS....");
			t1 = System.currentTimeMillis();
			for(int i = 0; i < 5; i++)
			{
				System.out.println("CRIANDO DATAS E HORAS");
 				// With i from 0 to 4, both day and month run 1, 1, 2, 3, 4, because 0 is replaced
 				// by 1.
 				int dia = ((i % 28) == 0 ? 1 : (i % 28));
 				int mes = ((i % 12) == 0 ? 1 : (i % 12));
				Data data = new Data(dia, mes, 2003);
				Data dataInicio = new Data(dia, mes, 2003);
				Data dataFim = new Data(dia, mes, 2003);
				Hora hora = new Hora();
				Hora horaInicio = new Hora(12,22,12);
				Hora horaFim = new Hora(13,22,12);
				data.setHora(hora);
				dataInicio.setHora(horaInicio);
				dataFim.setHora(horaFim);
				data.setHora(new Hora());
				System.out.println("CRIANDO LOG MONITORAMENTO");
				LogMonitoramentoUpload regLog = new LogMonitoramentoUpload("UPLD001", data, "OK", "192.168.1.79", "Mensagem de Status da Loja 0001", "0001", true, "PROCESSADOR DE TRANSACOES", new ChaveTransacao(new Data(), "001", 3, "0022"), "STATUS", "00001", "0001", "001",0);
				regLog.setTamFila(i);
				System.out.println("CRIANDO LINHAS DE ERRO");
				for(int k = 0; k < 3; k++)
					regLog.addLinhaExcecao(new LinhaExcecao("IMP0001",1,1,new StringBuffer("Erro na transmissao de dados ").append(k).toString()));
				System.out.println("GRAVANDO LOG");
				epMon.gravaLogMonitoramento(regLog);
				// The pause spaces out the arrival timestamps. The worker threads keep running
				// after main ends.
				Thread.sleep(100);
			}
		}
		catch(Throwable e)
		{
			System.out.println("ERRO GRAVANDO LOG");
			e.printStackTrace();
		}
		long t2 = System.currentTimeMillis();
		System.out.println(new StringBuffer("FIM DA GRAVACAO DE LOGS EM ").append((t2-t1)/1000.0).toString());
	}
	
	/**
	 * Verifica se dever gravar um log de monitoramento no bd
	 * @param tpOcorr Tipo de ocorrencia
	 * @param logMon Log de Monitoramento
	 * @return boolean Indica se deve gravar
	 */
	private boolean verificaGravacao(TipoOcorrencia tpOcorr, LogMonitoramento logMon)
	{
		if(tpOcorr == null)
			return true;
		else
			return tpOcorr.gravaLog();
	}

}
