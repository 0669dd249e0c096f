package com.fensaro.util;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Daemon thread that loads memory thresholds from properties and starts a MemoryStatus monitor;
 * its own run only prints that the gc log service is disabled.
 */
public class GcMemoryControl extends Thread{


	/**
	 * Timeout entre duas verificacoes consecutivas do estado da memoria
	 */
	private long timeoutNormalSleep;
	/**
	 * Timeout maximo para chamadas ao servico de garbage collector
	 */
	private long timeoutGcSleep;
	/**
	 * Maximo valor possivel de uso de memoria antes de chamada ao
	 * servico de garbage collector
	 */
	private long mxMemoryUsage;
	/**
	 * Maximo valor percentual possivel de uso de memoria antes de chamada ao
	 * servico de garbage collector
	 */
	private long percMxMemoryUsage;
	
	private Runtime runtime;
	
	/**
	 * Thread responsavel pelo monitoramento de uso de memoria
	 */
	private MemoryStatus threadMemStatus;
	
	/**
	 * Grupo de threads principal
	 */
	private ThreadGroup mainThreadGroup;

	/**
	 * Nome do arquivo de properties com as constantes 
	 */
	static final String NOME_PROPERTIES_PARAMETROS = "GcMemoryControl";

	/**
	 * Chave de constante dos parametros de operacao
	 */
	private static final String TIMEOUT_NORMAL_SLEEP = "TIMEOUT_NORMAL_SLEEP";

	/**
	 * Chave de constante dos parametros de operacao
	 */
	private static final String TIMEOUT_GC_SLEEP = "TIMEOUT_GC_SLEEP";

	/**
	 * Chave de constante dos parametros de operacao
	 */
	private static final String MX_HEAP = "MX_HEAP";

	/**
	 * Chave de constante dos parametros de operacao
	 */
	private static final String PERC_USAGE_MX_HEAP = "PERC_USAGE_MX_HEAP";


	/**
	 * Chave de constante dos parametros de operacao
	 */
	private static final String TIMEOUT_MONITORING_MEM= "TIMEOUT_MONITORING_MEM";


	/**
	 * Valor padrao para TIMEOUT_NORMAL_SLEEP
	 */
	private static final long DEFAULT_TIMEOUT_NORMAL_SLEEP = 6000;

	/**
	 * Valor padrao para TIMEOUT_GC_SLEEP
	 */
	private static final long DEFAULT_TIMEOUT_GC_SLEEP = 12000;

	/**
	 * Valor padrao para MX_HEAP
	 */
	private static final long DEFAULT_MX_MEMORY_USAGE = 500000000;

	/**
	 * Valor padrao para PERC_USAGE_MX_HEAP
	 */
	private static final long DEFAULT_PERC_MX_MEMORY_USAGE = 75;

	/**
	 * Valor padrao para TIMEOUT_MONITORING_MEM
	 */
	private static final long DEFAULT_TIMEOUT_MONITORING_MEM = 10000;
	
	/**
	 * Prefixo do nome do arquivo de log do uso do gc
	 */
	private static final String NOME_ARQ_CTRL_MEM = "LGUSUGC";
	
	/**
	 * Prefixo de nome de arquivo de log de controle
	 */
	private static final String NOME_ARQ_CTRL_TH = "LGUSUTH";
	
	/**
	 * Inicializa os parametros e o thread de monitoramento de
	 * uso de memoria
	 * @param pMainThreadGroup
	 */
	public GcMemoryControl(ThreadGroup pMainThreadGroup)
	{
		// Must be set before start(); as a daemon it never keeps the JVM alive.
		this.setDaemon(true);
		mainThreadGroup = pMainThreadGroup;
		this.setName("MemoryStatus-Controller");
		
		System.out.println("GcMemoryControl : GcMemoryControl() : getting operational parameters...");
		// All five parameters are read in one try, so one missing or non-numeric key makes every
		// parameter fall back to its default, including the ones that parsed.
		MensagensPorArquivo mensArq = new MensagensPorArquivo(NOME_PROPERTIES_PARAMETROS);
		long timeoutMemoryStatus = 0;
		try{
			this.timeoutNormalSleep = Long.parseLong(mensArq.getConstante(TIMEOUT_NORMAL_SLEEP).getDescricao());
			this.timeoutGcSleep = Long.parseLong(mensArq.getConstante(TIMEOUT_GC_SLEEP).getDescricao());
			this.mxMemoryUsage = Long.parseLong(mensArq.getConstante(MX_HEAP).getDescricao());
			this.percMxMemoryUsage = Long.parseLong(mensArq.getConstante(PERC_USAGE_MX_HEAP).getDescricao());
			timeoutMemoryStatus = Long.parseLong(mensArq.getConstante(TIMEOUT_MONITORING_MEM).getDescricao());
		}catch(Throwable e){
			System.out.println("GcMemoryControl : GcMemoryControl() : error getting operational parameters " + e + ", setting default parameters...");
			this.timeoutNormalSleep = DEFAULT_TIMEOUT_NORMAL_SLEEP;
			this.timeoutGcSleep = DEFAULT_TIMEOUT_GC_SLEEP;
			this.mxMemoryUsage = DEFAULT_MX_MEMORY_USAGE;
			this.percMxMemoryUsage = DEFAULT_PERC_MX_MEMORY_USAGE;
			timeoutMemoryStatus = DEFAULT_TIMEOUT_MONITORING_MEM;
		}
		System.out.println("GcMemoryControl : GcMemoryControl() : timeoutNormalSleep: " + this.timeoutNormalSleep);
		System.out.println("GcMemoryControl : GcMemoryControl() : timeoutGcSleep: " + this.timeoutGcSleep);
		System.out.println("GcMemoryControl : GcMemoryControl() : mxMemoryUsage: " + this.mxMemoryUsage);
		System.out.println("GcMemoryControl : GcMemoryControl() : percMxMemoryUsage: " + this.percMxMemoryUsage);
		System.out.println("GcMemoryControl : GcMemoryControl() : timeoutMemoryStatus: " + timeoutMemoryStatus);
		this.runtime = Runtime.getRuntime();
		System.out.println("GcMemoryControl : GcMemoryControl() : starting monitoring memory thread...");
		// The monitor thread is started from the constructor, so it runs as soon as the object is
		// built.
		this.threadMemStatus = new MemoryStatus(timeoutMemoryStatus,mainThreadGroup);
		this.threadMemStatus.start();
		System.out.println("GcMemoryControl : GcMemoryControl() : starting control thread...");
		// Starting here means the caller must not call start() again, which would throw
		// IllegalThreadStateException.
		this.start();
	}

	/**
	 * Loga o uso do gc conforme os parametros
	 * @param memUtilizada
	 * @param memLivre
	 */
	public void gravaUsoGc(long memUtilizada, long memLivre)
	{
    	// Appends one tab-separated line to a daily file named by prefix plus yyyymmdd, for
    	// example LGUSUGC20110428.
    	PrintWriter out = null;
    	Data data = new Data();
    	Hora horas = data.getHora();
    	int dia = data.getDia();
    	String diaS;
    	if(dia < 10) 
    		diaS = "0" + dia;
    	else
    		diaS = dia + "";
    	int mes = data.getMes();
    	String mesS;
    	if(mes < 10) 
    		mesS = "0" + mes;
    	else
    		mesS = mes + "";
    	String anoS = data.getAno() + "";
    	// Pads the year to four digits so file names sort by date.
    	anoS = StringUtil.completaString(anoS, 4, '0', true);
    	String fileLabel = "LGUSUGC" + anoS + mesS + diaS;
    	try {
    		// The header is written only when the file does not yet exist; two concurrent first
    		// writes could both see it missing.
    		if (!new File(fileLabel).exists()) 
    		{
    			out = new PrintWriter(new FileWriter(fileLabel, true));
    			out.println("#HEADER_FORMAT");
    			out.println("#LOCAL_TIME\tHIT_TIME\tTOTAL_MEMORY\tFREE_MEMORY");
    		} 
    		else 
    		{
    			out = new PrintWriter(new FileWriter(fileLabel, true));
    		}
			int hora = horas.getHoras();
			String horaS;
			if(hora < 10)
				horaS = "0" + hora;
			else
				horaS = hora + "";
			
			int minuto = horas.getMinutos();
			String minutoS;
			if(minuto < 10)
				minutoS = "0" + minuto;
			else
				minutoS = minuto + "";
			
			int seg = horas.getSegundos();
			String segS;
			if(seg < 10)
				segS = "0" + seg;
			else
				segS = seg + "";
			
			String horasS = horaS +":"+ minutoS +":"+ segS; 
    		// Line format matches the header: local hh:mm:ss, epoch millis, then the two memory
    		// values as given by the caller.
    		out.print(horasS);
    		out.print('\t');
    		out.print(System.currentTimeMillis());
    		out.print('\t');
    		out.print(memUtilizada);
    		out.print('\t');
    		out.print(memLivre);
    		out.println();
    		out.flush();
    		out.close();	
    	} catch (Exception e) {
    		// Errors are only printed, and out is not closed on this path.
    		System.out.println("GcMemoryControl : gravaUsoGc() : error logging gc usage " + e);
    	}			
	}
	
	
	public static void main(String[] args){

	}
	
	/**
	 * Servico de log do uso do garbage collector desabilitado:
	 * apenas informa no console que nao esta em execucao.
	 */
	public void run(){
            // Runs once and returns, so the controller thread ends right after start.
            System.out.println("SERVICO DE LOG DO USO DE GARBAGE COLLECTOR ESTA DESABILITADO !!!");
	}
	
}
