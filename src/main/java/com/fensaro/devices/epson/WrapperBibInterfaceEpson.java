/*
 * Loads the native InterfaceEpson library through JNA as a proxy of IntBibliotecaEpson and
 * forwards each interface call to it, logging the call, its elapsed time and its return value.
 * getInstancia creates one shared instance on first use. liberarRecursos drops the proxy, disposes
 * the native library and clears that instance, so the next getInstancia loads the library again.
 * Every forwarding method checks the proxy first and returns a fixed code without calling native
 * code when it is null. getBuffer hands out static pre-allocated native buffers that all callers
 * share.
 */
package com.fensaro.devices.epson;

import com.fensaro.util.CSIDebug;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;

final class WrapperBibInterfaceEpson implements IntBibliotecaEpson {

	/**
	 * Size in bytes of the single large buffer, which serves any request over TAM_BUF_P.
	 */
	private static final int TAM_BUF_G = 4096;
	private static final int TAM_BUF_P = 128;
	
	private static String logSrc = "WrapperBibInterfaceEpson";
	private static WrapperBibInterfaceEpson wrapper = null;	
	private static boolean isLinux =  (System.getProperty("os.name").toUpperCase().indexOf("LINUX") >=0);
	
	private static Memory bufG = new Memory(TAM_BUF_G);
	/**
	 * Six small buffers handed out in rotation. A buffer returned by getBuffer is handed out again
	 * after six more small requests, so a caller must finish with it before then.
	 */
	private static Memory[] bufP = {new Memory(TAM_BUF_P), new Memory(TAM_BUF_P), new Memory(TAM_BUF_P), new Memory(TAM_BUF_P), new Memory(TAM_BUF_P), new Memory(TAM_BUF_P)};
	private static int indBufP = 0;

	/**
	 * Null before loading and after liberarRecursos; every forwarding method tests it before
	 * delegating.
	 */
	private IntBibliotecaEpson bibInterfaceEpson = null;
	private boolean logHabilitado = false;
	
	/**
	 * Retorna um buffer de memoria pre-alocado, limpo. Buffers pequenos sao
	 * usados em rodizio; pedidos maiores usam o buffer grande compartilhado.
	 * 
	 * @param tamBf Tamanho do buffer em bytes
	 * @return Buffer
	 */
	public static synchronized Memory getBuffer(int tamBf){

		Memory ret;
		// A request of 129 bytes or more always returns the same large block and leaves the
		// rotation index unchanged, so two large requests share the same memory.
		if(tamBf > TAM_BUF_P)
			ret = bufG;
		else
			ret = bufP[indBufP++];
					
		// Wraps the index after the last slot. For example, with indBufP at 5 the call returns
		// bufP[5], the index becomes 6, which equals the length, and it resets to 0.
		if(indBufP==bufP.length)indBufP=0;
		// Zeroes the whole block so bytes left by an earlier use do not reach the next native
		// call.
		ret.clear();
		return ret;
	}
	
	public boolean isLogHabilitado(){
		return logHabilitado;
	}

	public void setLogHabilitado(final boolean logHab){
		logHabilitado = logHab;
	}

	private void alocarRecursos() throws UnsatisfiedLinkError {
		String logMsg = logSrc+"::alocarRecursos() -> ";
		CSIDebug.println(logMsg);
		
		// aloca recursos nativos
		String nomeLib = obterNomeLib();			
		CSIDebug.println(logMsg+"carregando '" + nomeLib + "'...");	
		// The interface Class is looked up by name once and cached in classeIntBibliotecaEpson. If
		// the library cannot be found, loadLibrary throws UnsatisfiedLinkError, which propagates
		// out of the constructor and getInstancia and leaves wrapper null.
		bibInterfaceEpson = (IntBibliotecaEpson) Native.loadLibrary(nomeLib, classeIntBibliotecaEpson==null?(classeIntBibliotecaEpson=carregarClasse("com.fensaro.devices.epson.IntBibliotecaEpson")):classeIntBibliotecaEpson);
		CSIDebug.println(logMsg+"'" + nomeLib + "' carregada com sucesso");
	}

	/**
	 * Each call of this public constructor loads the library again; getInstancia is the path that
	 * keeps a single shared instance.
	 */
	public WrapperBibInterfaceEpson() throws UnsatisfiedLinkError {
		super();
		String logMsg = logSrc+" -> ";
		CSIDebug.println(logMsg + "alocando recursos...");		
		alocarRecursos();
	}
	
	/**
	 * Retorna a unica instancia desta classe
	 */
	public static synchronized WrapperBibInterfaceEpson getInstancia() throws UnsatisfiedLinkError {
		// Runs under the class lock, so concurrent first calls create only one instance.
		if (wrapper == null) 
			wrapper = new WrapperBibInterfaceEpson();
		return wrapper;
	}

	private static String obterNomeLib() {
		String logMsg = logSrc+"::obterNomeLib() -> ";
		String nomeLib = "InterfaceEpson";		
		// Both branches produce the same base name, and JNA maps it to the platform file name
		// (libInterfaceEpson.so on Linux, InterfaceEpson.dll on Windows). Only the non-Linux path
		// logs it.
		if(isLinux) {
			nomeLib = "InterfaceEpson";
		}
		else {
			CSIDebug.println(logMsg + nomeLib);		
		}
		
		return nomeLib;
	}
	
	public synchronized void liberarRecursos() {
		String logMsg = logSrc+"::liberarRecursos() -> ";
		CSIDebug.println(logMsg);
		// Validacao se recurso já foi liberado
		if (bibInterfaceEpson == null) {
			CSIDebug.println(logMsg + "recursos ja' liberados...");
			return;
		}
		// The same name is needed so that NativeLibrary.getInstance finds the library instance
		// that loadLibrary opened.
		String nomeLib = obterNomeLib();			
		CSIDebug.println(logMsg + "descarregando '" + nomeLib + "'...");
		// libera dados nativos
		bibInterfaceEpson = null;
		// The proxy is cleared before the library is disposed, so calls made through this wrapper
		// afterwards take the null branch instead of reaching released native code.
		NativeLibrary.getInstance(nomeLib).dispose();
		Runtime.getRuntime().gc();		// solicita coleta de lixo
		// Clearing the shared instance makes the next getInstancia build a new wrapper and reload
		// the library.
		wrapper = null;
		CSIDebug.println(logMsg + "'" + nomeLib + "' descarregada com sucesso");
	}
	
	//------- Metodos definidos para a biblioteca Epson  
	
	public int EPSON_Serial_Abrir_Porta(int dwVelocidade,int wPorta){
		String logMsg = logSrc+"::EPSON_Serial_Abrir_Porta() -> ";
		CSIDebug.println(logMsg + " "+dwVelocidade+", "+wPorta);
		// When the library is not loaded this method returns 0, where most other forwarding
		// methods return 1.
		if(bibInterfaceEpson==null){
			CSIDebug.println(logMsg + "Erro! bibInterfaceEpson == null");
			return 0;
		}
		
		// Elapsed wall-clock time in milliseconds around the native call only, written to the log
		// with the return code.
		long tmp = System.currentTimeMillis();
		int ret = bibInterfaceEpson.EPSON_Serial_Abrir_Porta(dwVelocidade,wPorta);
		tmp = System.currentTimeMillis() - tmp;
		CSIDebug.println(logMsg + "tempo de execucao = " + tmp+"ms" + "  /  retorno = " + ret);
		return ret;
	}
	public int EPSON_Config_Habilita_EAD(boolean bStatusHabilitaEAD){
		String logMsg = logSrc+"::EPSON_Serial_Abrir_Porta() -> ";
		if(bibInterfaceEpson==null){
			CSIDebug.println(logMsg + "Erro! bibInterfaceEpson == null");
			return 0;
		}
		long tmp = System.currentTimeMillis();
		int ret = bibInterfaceEpson.EPSON_Config_Habilita_EAD(bStatusHabilitaEAD);
		tmp = System.currentTimeMillis() - tmp;
		CSIDebug.println(logMsg + "tempo de execucao = " + tmp+"ms" + "  /  retorno = " + ret);
		return ret;
	}
	/**
	 * Passes the date range, the report flags and the output, MF and MFD file paths to the native
	 * function unchanged. Returns 1 when the library is not loaded.
	 */
	public int EPSON_Obter_Dados_Arquivos_MF_MFD(String pszInicio,String pszFim,int dwTipoEntrada,int dwEspelhos,int dwAtoCotepe,int dwSintegraSPED,String pszArquivoSaida,String pszArquivoMF,String pszArquivoMFD){
		String logMsg = logSrc+"::EPSON_Obter_Dados_MF_MFD() -> ";
		CSIDebug.println(logMsg);
		if(bibInterfaceEpson==null){
			CSIDebug.println(logMsg + "Erro! bibInterfaceEpson == null");
			return 1;
		}
	
		long tmp = System.currentTimeMillis();
		
		int ret = bibInterfaceEpson.EPSON_Obter_Dados_Arquivos_MF_MFD(pszInicio, pszFim, dwTipoEntrada, dwEspelhos, dwAtoCotepe, dwSintegraSPED, pszArquivoSaida, pszArquivoMF, pszArquivoMFD);
		tmp = System.currentTimeMillis() - tmp;
		CSIDebug.println(logMsg + "tempo de execucao = " + tmp+"ms" + "  /  retorno = " + ret);
		return ret;
	}
	
	
	public int EPSON_Obter_Arquivos_Binarios(String pszInicio, String pszFim, int dwTipoEntrada, String pszArquivoMF, String pszArquivoMFD) {
		String logMsg = logSrc+"::EPSON_Obter_Arquivos_Binarios() -> ";
		CSIDebug.println(logMsg);
		if(bibInterfaceEpson==null){
			CSIDebug.println(logMsg + "Erro! bibInterfaceEpson == null");
			return 1;
		}
	
		long tmp = System.currentTimeMillis();
		
		int ret = bibInterfaceEpson.EPSON_Obter_Arquivos_Binarios(pszInicio, pszFim, dwTipoEntrada, pszArquivoMF, pszArquivoMFD);
		tmp = System.currentTimeMillis() - tmp;
		CSIDebug.println(logMsg + "tempo de execucao = " + tmp+"ms" + "  /  retorno = " + ret);
		return ret;
	}
	
	public int EPSON_Obter_Arquivo_Binario_MF(String pszArquivoMF) {
		String logMsg = logSrc+"::EPSON_Obter_Arquivo_Binario_MF() -> ";
		CSIDebug.println(logMsg);
		if(bibInterfaceEpson==null){
			CSIDebug.println(logMsg + "Erro! bibInterfaceEpson == null");
			return 1;
		}
	
		long tmp = System.currentTimeMillis();		
		int ret = bibInterfaceEpson.EPSON_Obter_Arquivo_Binario_MF(pszArquivoMF);
		tmp = System.currentTimeMillis() - tmp;
		CSIDebug.println(logMsg + "tempo de execucao = " + tmp+"ms" + "  /  retorno = " + ret);
		return ret;
	}
	
	public int EPSON_Obter_Arquivo_Binario_MFD(String pszArquivoMFD) {
		String logMsg = logSrc+"::EPSON_Obter_Arquivo_Binario_MFD() -> ";
		CSIDebug.println(logMsg);
		if(bibInterfaceEpson==null){
			CSIDebug.println(logMsg + "Erro! bibInterfaceEpson == null");
			return 1;
		}
	
		long tmp = System.currentTimeMillis();		
		int ret = bibInterfaceEpson.EPSON_Obter_Arquivo_Binario_MFD(pszArquivoMFD);
		tmp = System.currentTimeMillis() - tmp;
		CSIDebug.println(logMsg + "tempo de execucao = " + tmp+"ms" + "  /  retorno = " + ret);
		return ret;
	}


	public int EPSON_Serial_Fechar_Porta() {
		String logMsg = logSrc+"::EPSON_Serial_Fechar_Porta() -> ";
		CSIDebug.println(logMsg);
		if(bibInterfaceEpson==null){
			CSIDebug.println(logMsg + "Erro! bibInterfaceEpson == null");
			return 1;
		}
		
		long tmp = System.currentTimeMillis();		
		int ret = bibInterfaceEpson.EPSON_Serial_Fechar_Porta();
		tmp = System.currentTimeMillis() - tmp;
		CSIDebug.println(logMsg + "tempo de execucao = " + tmp+"ms" + "  /  retorno = " + ret);
		return ret;
	}

	/**
	 * Logs every argument before delegating, so a failed export can be traced from the log alone.
	 */
	public int EPSON_Obter_Dados_MF_MFD(String pszInicio, String pszFinal, int dwTipoEntrada, int dwEspelhos, int dwAtoCotepe, int dwSintegra,	String pszArquivoSaida) {

		String logMsg = logSrc+"::EPSON_Obter_Dados_MF_MFD() -> ";
		CSIDebug.println(logMsg + "(" + pszInicio + ", " + pszFinal + ", " + dwTipoEntrada + ", " + dwEspelhos + ", " + dwAtoCotepe + ", " + dwSintegra + ", " + pszArquivoSaida + ")");
		if(bibInterfaceEpson==null){
			CSIDebug.println(logMsg + "Erro! bibInterfaceEpson == null");
			return 1;
		}
		
		long tmp = System.currentTimeMillis();
		int ret = bibInterfaceEpson.EPSON_Obter_Dados_MF_MFD(pszInicio, pszFinal, dwTipoEntrada, dwEspelhos, dwAtoCotepe, dwSintegra,	pszArquivoSaida);
		tmp = System.currentTimeMillis() - tmp;
		CSIDebug.println(logMsg + "tempo de execucao = " + tmp+"ms" + "  /  retorno = " + ret);
		return ret;
	}
	
	
	/**
	 * Forwards the speed and port numbers unchanged and returns the native code, or 1 when the
	 * library is not loaded.
	 */
	public int EPSON_Serial_Abrir_Fechar_Porta_CMD(int dwVelocidade,int wPorta) {
		String logMsg = logSrc+"::EPSON_Serial_Abrir_Fechar_Porta_CMD() -> ";
		CSIDebug.println(logMsg);
		if(bibInterfaceEpson==null){
			CSIDebug.println(logMsg + "Erro! bibInterfaceEpson == null");
			return 1;
		}
		
		long tmp = System.currentTimeMillis();
		
		int ret = bibInterfaceEpson.EPSON_Serial_Abrir_Fechar_Porta_CMD(dwVelocidade,wPorta);
		tmp = System.currentTimeMillis() - tmp;
		CSIDebug.println(logMsg + "tempo de execucao = " + tmp+"ms" + "  /  retorno = " + ret);
		return ret;
	}

	
	/**
	 * The entry line goes through CSIDebug, but the error line and the timing line go to
	 * System.out.
	 */
	public int EPSON_RelatorioFiscal_LeituraX() {
		String logMsg = logSrc+"::EPSON_RelatorioFiscal_LeituraX() -> ";
		CSIDebug.println(logMsg);
		if(bibInterfaceEpson==null){
			System.out.println(logMsg + "Erro! bibInterfaceEpson == null");
			return 1;
		}
	
		long tmp = System.currentTimeMillis();		
		int ret = bibInterfaceEpson.EPSON_RelatorioFiscal_LeituraX();
		tmp = System.currentTimeMillis() - tmp;
		System.out.println(logMsg + "tempo de execucao = " + tmp+"ms" + "  /  retorno = " + ret);
		return ret;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so
	 * alocarRecursos can call this inline without declaring a checked exception.
	 */
	static Class carregarClasse(String nomeClasse){
		try {
			return Class.forName(nomeClasse);
		} 
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Cache for the interface Class, filled on the first load at the loadLibrary call and reused
	 * by later loads.
	 */
	static Class classeIntBibliotecaEpson;
}
