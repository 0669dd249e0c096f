/*
 * Polls a configured directory for query files and hands each accepted file to a thread pool for
 * sending to a configured server. The constructor reads settings from ConfiguracoesEntradaSDI into
 * static fields, which later instances reuse once they are set, and it loads the mapper classes.
 * iniciaEnvioConsultas then loops forever. It lists the files, checks each name, finds a mapper,
 * renames the file to a CONSPROC marker and starts a ProcessoClienteConsultasSDI. Files with a bad
 * name, with no mapper or that raise an unexpected error are logged to cliconsultas.log and
 * deleted.
 */
package com.fensaro.components.sdi.frameworkconsultas;

import com.fensaro.components.sdi.frameworkconsultas.mapeadores.IntMapArquivoConsulta;
import com.fensaro.components.sdi.util.LogAsciiSDI;
import com.fensaro.components.sdi.util.TimerSDI;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FiltroArquivo;
import com.fensaro.utilities.threadPool.PoolManager;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;

public class ClienteConsultasSDI 
{
	/**
	 * Mapper instances kept in configuration order. identificaMapeador returns the first one that
	 * accepts a file, so this order decides which mapper wins when several accept.
	 */
	private ArrayList listaMapeadores = new ArrayList();
	
	static final String ARQUIVO_CONFIGURACAO_SDI = "ConfiguracoesEntradaSDI";
	
	private static final String CONSTANTE_MAPEADOR_CONSULTA = "MAPEADOR_CONSULTA_";
	
	/**
	 * Pause in milliseconds used when the directory is empty or a rename fails. Zero means not
	 * read yet, so the constructor loads it.
	 */
	private static long tempoSleep;
	private static final String TEMPO_SLEEP_CLIENTE_CONSULTA = "TEMPO_SLEEP_CLIENTE_CONSULTA";
	private static final long TEMPO_SLEEP_CLIENTE_CONSULTA_DEFAULT = 5000;
	
	/**
	 * Directory scanned for query files. It is kept with a trailing separator because file names
	 * are appended to it directly.
	 */
	private static String dirBaseConsulta;
	private static final String DIR_BASE_CLIENTE_CONSULTA = "DIR_BASE_CLIENTE_CONSULTA";
	private static final String DIR_BASE_CLIENTE_CONSULTA_DEFAULT = File.separator 
																	+ "p2ksp" 
																	+ File.separator 
																	+ "binConsultas"
																	+ File.separator 
																	+ "mensagens";
	
	/**
	 * Server endpoint shared by every process started from any instance. It stays null if the
	 * address or port key is missing or rejected.
	 */
	private static Servico servico;
	private static final String IP_SERVIDOR_CONSULTA = "IP_SERVIDOR_CONSULTA";
	private static final String PORTA_SERVIDOR_CONSULTA = "PORTA_SERVIDOR_CONSULTA";
	
	private static final String PREFIXO_NOME_ARQ_CONS1 = "consulta";
	private static final String PREFIXO_NOME_ARQ_CONS2 = "CONSULTA";
	/**
	 * Start of the numeric suffix in a 12-character name. For CONSULTA.001, the text from this
	 * index is 001, which is also reused in the CONSPROC. marker name.
	 */
	private static final int POS_INIC_PDV_ARQ_CONS = 9;
	private static final int TAMANHO_NOME_ARQ_CONS = 12;
	
	private static final String QUANT_MAX_THREADS_CLI_CONS = "QUANT_MAX_THREADS_CLI_CONS";
	private static final int QUANT_MAX_THREADS_CLI_CONS_DEFAULT = 500;
	private static final String QUANT_MIN_THREADS_CLI_CONS = "QUANT_MIN_THREADS_CLI_CONS";
	private static final int QUANT_MIN_THREADS_CLI_CONS_DEFAULT = 10;
	
	/**
	 * Thread-pool bounds, where zero means not read yet. Settings that are non-positive or do not
	 * parse fall back to 10 for the minimum and 500 for the maximum.
	 */
	private static int quantMaxThreads;
	private static int quantMinThreads;
	
	
	private static final String TIMEOUT_CONSULTA = "TIMEOUT_CONSULTA";
	private static final long TIMEOUT_DEF_CONSULTA = 15000;
	/**
	 * An instance field, unlike the other settings, so every constructor reads TIMEOUT_CONSULTA
	 * again. It falls back to 15000 ms on any failure.
	 */
	private long timeoutConsulta;
	
	/**
	 * Each static setting is read only while its field is still unset, so later instances reuse
	 * the first values. A missing key arrives as ExcecaoObjetoInexistente and selects the default.
	 */
	public ClienteConsultasSDI()
	{
		try
		{
			if(dirBaseConsulta == null)
			{
				dirBaseConsulta = ConfiguracoesEntradaSDI.getDescricao(DIR_BASE_CLIENTE_CONSULTA);
			}
		}
		catch(ExcecaoObjetoInexistente e)
		{
			dirBaseConsulta = DIR_BASE_CLIENTE_CONSULTA_DEFAULT;
		}
		
		// Guarantees the trailing separator. For example, the default ending in mensagens gains
		// one, so dirBaseConsulta + name forms a valid path.
		if(!dirBaseConsulta.endsWith(File.separator))
			dirBaseConsulta += File.separator;
		
		File dirBase = new File(dirBaseConsulta);
		// Creates the whole directory tree if it is absent. The result of mkdirs is not checked.
		if(!dirBase.exists())
			dirBase.mkdirs();
		
		try
		{
			if(tempoSleep == 0)
			{
				// A value of 0 or below, for example -1, falls back to 5000 ms. Text that does not
				// parse takes the same default through the NumberFormatException handler.
				long t = Long.parseLong(ConfiguracoesEntradaSDI.getDescricao(TEMPO_SLEEP_CLIENTE_CONSULTA));
				if(t > 0)
					tempoSleep = t;
				else
					tempoSleep = TEMPO_SLEEP_CLIENTE_CONSULTA_DEFAULT;
			}
		}
		catch(ExcecaoObjetoInexistente e)
		{
			tempoSleep = TEMPO_SLEEP_CLIENTE_CONSULTA_DEFAULT;
		}
		catch(NumberFormatException e)
		{
			tempoSleep = TEMPO_SLEEP_CLIENTE_CONSULTA_DEFAULT;
		}
		
		
		// If the address or port is missing or invalid, the stack trace is printed and servico
		// stays null, so the next instance will try again.
		if(servico == null)
		{
			try
			{
				String ipServCons = ConfiguracoesEntradaSDI.getDescricao(IP_SERVIDOR_CONSULTA);
				String portaServCons = ConfiguracoesEntradaSDI.getDescricao(PORTA_SERVIDOR_CONSULTA);
				servico = new Servico(new Host(ipServCons),portaServCons);
			}
			catch(ExcecaoObjetoInexistente e)
			{
				e.printStackTrace();
			}
			catch(ExcecaoParametroInvalido e)
			{
				e.printStackTrace();
			}
		}
		
		
		try
		{
			if(quantMinThreads == 0)
			{
				int quantMin = Integer.parseInt(ConfiguracoesEntradaSDI.getDescricao(QUANT_MIN_THREADS_CLI_CONS));
				
				if(quantMin > 0)
				{
					quantMinThreads = quantMin;
				}
				else
				{
					quantMinThreads = QUANT_MIN_THREADS_CLI_CONS_DEFAULT;
				}
			}
			
		}
		catch(ExcecaoObjetoInexistente e)
		{
			quantMinThreads = QUANT_MIN_THREADS_CLI_CONS_DEFAULT;
		}
		catch(NumberFormatException e)
		{
			quantMinThreads = QUANT_MIN_THREADS_CLI_CONS_DEFAULT;
		}
		
		
		try
		{
			// Same pattern as the minimum: a setting of 0 or abc yields 500.
			if(quantMaxThreads == 0)
			{
				int quantMax = Integer.parseInt(ConfiguracoesEntradaSDI.getDescricao(QUANT_MAX_THREADS_CLI_CONS));
				
				if(quantMax > 0)
				{
					quantMaxThreads = quantMax;
				}
				else
				{
					quantMaxThreads = QUANT_MAX_THREADS_CLI_CONS_DEFAULT;
				}
			}
			
		}
		catch(ExcecaoObjetoInexistente e)
		{
			quantMaxThreads = QUANT_MAX_THREADS_CLI_CONS_DEFAULT;
		}
		catch(NumberFormatException e)
		{
			quantMaxThreads = QUANT_MAX_THREADS_CLI_CONS_DEFAULT;
		}
		
		try
		{
			if(timeoutConsulta == 0)
			{
				long timeoutConsultaRes = Long.parseLong(ConfiguracoesEntradaSDI.getDescricao(TIMEOUT_CONSULTA));
				
				if(timeoutConsultaRes > 0)
				{
					timeoutConsulta = timeoutConsultaRes;
				}
				else
				{
					timeoutConsulta = TIMEOUT_DEF_CONSULTA;
				}
			}
			
		}
		catch(Throwable e)
		{
			timeoutConsulta = TIMEOUT_DEF_CONSULTA;
		}
		
		
		inicializaMapeadores();
	}
	
	
	/**
	 * Asks MensagensPorArquivo for the MAPEADOR_CONSULTA_ entries of the configuration file. It
	 * takes element 0 of each String[] as a class name and builds it with its no-argument
	 * constructor. A failure for one entry is logged and skips only that entry.
	 */
	private void inicializaMapeadores()
	{
		MensagensPorArquivo gerMens = new MensagensPorArquivo(ARQUIVO_CONFIGURACAO_SDI);
		
		ArrayList mapUpload = null;
		
		try
		{
			mapUpload = gerMens.getDescricoes(CONSTANTE_MAPEADOR_CONSULTA, "");
		}
		catch(ExcecaoArquivoInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
		}
		catch(ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
		}
		
		// If the file can't be read or holds no such entries, mapUpload stays null and no mappers
		// are loaded. Every valid query file is then deleted later as unmapped.
		if(mapUpload != null)
		{
			int quantMap = mapUpload.size();
			for(int i=0; i<quantMap; i++)
			{
				Object objetoMapeador = null;
				try
				{
					String nomeClasse = ((String[])mapUpload.get(i))[0];
					Class classeMapeador = Class.forName(nomeClasse);
					// getDeclaredConstructor(null) selects the no-argument constructor. A class
					// without one raises NoSuchMethodException and is skipped.
					Constructor construtor = classeMapeador.getDeclaredConstructor(null);
					objetoMapeador = construtor.newInstance(null);
					CSIDebug.println("=====> ClienteUpload.inicializaMapeadores() =====> objeto instanciado: " 
										+ objetoMapeador);
				}
				catch(ClassNotFoundException e)
				{
					CSIDebug.println(e);
					e.printStackTrace();
				}
				catch(InstantiationException e)
				{
					CSIDebug.println(e);
					e.printStackTrace();
				}
				catch(IllegalAccessException e)
				{
					CSIDebug.println(e);
					e.printStackTrace();
				}
				catch(NoSuchMethodException e)
				{
					CSIDebug.println(e);
					e.printStackTrace();
				}
				catch(InvocationTargetException e)
				{
					CSIDebug.println(e);
					e.printStackTrace();
				}
				catch(IndexOutOfBoundsException e)
				{
					CSIDebug.println(e);
					e.printStackTrace();
				}
				
				// Only objects that were built are kept. They are not checked against
				// IntMapArquivoConsulta here; that cast happens in identificaMapeador.
				if(objetoMapeador != null)
					this.listaMapeadores.add(objetoMapeador);
			}
		}
		
	}
	
	
	/**
	 * Building the client reads the settings and loads the mappers; it then enters the endless
	 * polling loop, so main does not return normally.
	 */
	public static void main(String[] args)
	{
		ClienteConsultasSDI cliCons = new ClienteConsultasSDI();
		
		CSIDebug.println("**************************************************");
		CSIDebug.println("Cliente de consultas SDI inicializado com sucesso.");
		CSIDebug.println("**************************************************");
		
		cliCons.iniciaEnvioConsultas();
		
	}
	
	
	/**
	 * Accepts only 12-character names that start with consulta or CONSULTA and whose text from
	 * index 9 parses as an int. CONSULTA.001 passes, while CONSULTA.ABC and CONSULTA.0001 fail.
	 * The character at index 8 is never examined.
	 */
	private boolean validaNomeArquivo(String nomeArquivo)
	{
		boolean retorno = false;
		if(nomeArquivo != null && nomeArquivo.length() == TAMANHO_NOME_ARQ_CONS)
		{
			if(nomeArquivo.startsWith(PREFIXO_NOME_ARQ_CONS1) || nomeArquivo.startsWith(PREFIXO_NOME_ARQ_CONS2))
			{
				try
				{
					Integer.parseInt(nomeArquivo.substring(POS_INIC_PDV_ARQ_CONS));
					retorno = true;
				}
				catch(NumberFormatException e)
				{
				}
			}
		}
		
		return retorno;
	}
	
	
	/**
	 * Returns the first mapper whose identificaMapeador accepts the full path. It returns null
	 * when none does or when no mappers were loaded.
	 */
	private IntMapArquivoConsulta identificaMapeador(String nomeArquivo)
	{
		IntMapArquivoConsulta mapArqCons = null;
		int quantMapeadores = listaMapeadores.size();
		
		for(int i=0; i<quantMapeadores; i++)
		{
			IntMapArquivoConsulta mapArqConsAtual = (IntMapArquivoConsulta)listaMapeadores.get(i);
			if(mapArqConsAtual.identificaMapeador(nomeArquivo))
			{
				mapArqCons = mapArqConsAtual;
				break;
			}
		}
		
		return mapArqCons;
	}
	
	
	/**
	 * Never returns. Each pass lists the directory and handles every listed file, or sleeps
	 * tempoSleep when nothing is listed, then prints the time the pass took.
	 */
	public void iniciaEnvioConsultas()
	{
		CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - INICIO");
		long tempoInicial = System.currentTimeMillis();
		
		// Pool sized from the configured minimum and maximum thread counts. Each accepted file
		// becomes one process in it.
		PoolManager poolThreads = new PoolManager(this.quantMinThreads, this.quantMaxThreads, true);
		
		File diretorio = new File(dirBaseConsulta);
		FilenameFilter filtroArq = new FiltroArquivo(PREFIXO_NOME_ARQ_CONS2);
		
		// Deletes every CONSPROC. marker in the directory once, before the first scan.
		limpaArquivosTemporarios();
		
		while(true)
		{
                    TimerSDI t = new TimerSDI();
                    
                    CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - Vai listar arquivos...");
                    
                    // list returns null when the directory can't be read, and that case is treated
                    // like an empty listing.
                    String[] arquivos = diretorio.list(filtroArq);
                    
                    if(arquivos != null && arquivos.length > 0)
                    {
                        int quantArquivos = arquivos.length;
                        CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - quantidade de arquivos: " + quantArquivos);
                        for(int i=0; i<quantArquivos; i++)
                        {
                            String nomeArqOriginal = "";
                            
                            try
                            {
                                // Sorting before index 0 is read makes each pass handle files in
                                // name order. Later iterations sort an array that is already
                                // sorted.
                                Arrays.sort(arquivos);
                                nomeArqOriginal = dirBaseConsulta + arquivos[i];
                                CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - arquivo: " + nomeArqOriginal);
                                
                                if(validaNomeArquivo(arquivos[i]))
                                {
                                    IntMapArquivoConsulta mapArqCons = identificaMapeador(nomeArqOriginal);
                                    
                                    CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - mapeador: " + mapArqCons);
                                    
                                    if(mapArqCons != null)
                                    {
                                        File arqOriginal = new File(nomeArqOriginal);
                                        
                                        // The marker name keeps the numeric suffix, so
                                        // CONSULTA.001 becomes CONSPROC.001 in the same directory.
                                        String nomeArqEmProcessamento = dirBaseConsulta 
                                        							    + "CONSPROC." 
                                        							    + arquivos[i].substring(POS_INIC_PDV_ARQ_CONS);
                                        
                                        File arqEmProcessamento = new File(nomeArqEmProcessamento);
                                        
                                        // A leftover marker with the same name is deleted first,
                                        // since File.renameTo may fail when the target already
                                        // exists.
                                        if(arqEmProcessamento.exists())
                                        {
                                            removeArquivo(nomeArqEmProcessamento);
                                            CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - arquivo existe e foi deletado:" + 
                                            				 ": " + nomeArqEmProcessamento);
                                        }
                                        else
                                            CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - arquivo nao existe: " + 
                                            				 nomeArqEmProcessamento);
                                        
                                        // o arquivo renomeado marca a consulta como em processamento
                                        if(arqOriginal.renameTo(arqEmProcessamento))
                                        {
                                            CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - renomeou arquivo para: " + 
                                            				 nomeArqEmProcessamento);
                                        	
                                            // The process receives the directory, both paths, the
                                            // mapper, the shared servico and the timeout, and
                                            // startProcess hands it to the pool.
                                            ProcessoClienteConsultasSDI procCliCons = new ProcessoClienteConsultasSDI(dirBaseConsulta,
                                                                                                                      nomeArqOriginal,
                                                                                                                      nomeArqEmProcessamento,
                                                                                                                      mapArqCons,
                                                                                                                      servico,
                                                                                                                      timeoutConsulta);
                                            poolThreads.startProcess(procCliCons, null);
                                            
                                            
                                        }
                                        else
                                        {
                                            // After a failed rename the original file stays in
                                            // place and is listed again on a later pass. The sleep
                                            // pauses the whole loop, not just this file.
                                            CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - nao renomeou arquivo para: " + 
                                            				 nomeArqEmProcessamento + ", vai dormir por um tempo e tentar novamente");
                                            Thread.sleep(tempoSleep);
                                        }
                                    }
                                    else
                                    {
                                        // With no accepting mapper, the file is logged and deleted
                                        // instead of being retried.
                                        String logErro = ConsultasSDIUtil.geraLog("ERRO: Não existe mapeador para o arquivo [" 
										        								  	+ nomeArqOriginal + "].", null);
                                        LogAsciiSDI.log(logErro, "cliconsultas.log");
                                        
                                        CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - Nao existe mapeador para o arquivo ["
                                                         + nomeArqOriginal + "]");
                                        removeArquivo(nomeArqOriginal);
                                    }
                                }
                                else
                                {
                                    String logErro = ConsultasSDIUtil.geraLog("ERRO: Nome do arquivo de consulta inválido ["
                                                                                  + nomeArqOriginal + "].", null);
                                    LogAsciiSDI.log(logErro, "cliconsultas.log");
                                    
                                    CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - Nome do arquivo invalido ["
                                                     + nomeArqOriginal + "]");
                                    
                                    removeArquivo(nomeArqOriginal);
                                }
                            }
                            catch(Throwable e)
                            {
                                e.printStackTrace();
                                CSIDebug.println(e);
                                String logErro = ConsultasSDIUtil.geraLog("ERRO: Erro não tratado ["
                                        									+ nomeArqOriginal + "].", null);
                                LogAsciiSDI.log(logErro, "cliconsultas.log");
                                
                                CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - erro nao tratado ["
                                                 + nomeArqOriginal + "]");
                                removeArquivo(nomeArqOriginal);
                            }
                        }
                    }
                    else
                    {
                        try
                        {
                            CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - Vai dormir por " + 
                            				 (tempoSleep/1000) + " segundos.");
                            Thread.sleep(tempoSleep);
                            CSIDebug.println("ClienteConsultasSDI.iniciaEnvioConsultas() - Acordou!");
                            
                        }
                        catch(InterruptedException e)
                        {
                            CSIDebug.println(e);
                            e.printStackTrace();
                        }
                    }
                    
                    t.print("O tempo decorrido foi");
		}
		
	}
	
	
	/**
	 * Removes every file matched by the CONSPROC. filter from the scan directory. It is called
	 * once, before polling starts.
	 */
	private void limpaArquivosTemporarios()
	{
		File diretorio = new File(dirBaseConsulta);
		
		FilenameFilter filtroArqTmp = new FiltroArquivo("CONSPROC.");
		
		String[] arquivosTemp = diretorio.list(filtroArqTmp);
		
		if(arquivosTemp != null && arquivosTemp.length > 0)
		{
			int quantArquivosTemp = arquivosTemp.length;
			for(int i=0; i<quantArquivosTemp; i++)
			{
				removeArquivo(dirBaseConsulta + arquivosTemp[i]);
			}
		}
		
	}
	
	
	/**
	 * The boolean returned by delete is ignored, so a file that can't be removed stays and can be
	 * listed again on a later pass.
	 */
	private void removeArquivo(String caminhoArquivo)
	{
		File arquivo = new File(caminhoArquivo);
		arquivo.delete();
	}
	
}
