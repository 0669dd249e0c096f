/*
 * Deletes, from the directory named by the DIR_SALDOS_CLIENTES_CONTINGENCIA general parameter,
 * every regular file whose name ends in the balance-file extension, but only when the constructor
 * received a true automatic-processing flag. The constructor parses that flag once, and
 * executeTempProcess reads it on each run. Every step appends a line to a shared buffer through
 * addLog. That buffer is never cleared, so getResultadoProcessamento returns every line collected
 * since construction, across repeated runs on the same instance.
 */
package com.fensaro.components.sp.processamentoAutomatico.clientes;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.File;

public class ProcessoRemocaoSaldosClientesContingencia implements AutoOpereable{

	private StringBuffer log = null;
	
	private String ID_PROGRAMA = "REMOCAO_SALDOS_CLIENTES";
	private String ID_PROCESSO = "REMOCAO_SALDOS_CLIENTES";
	private static String DESC_PROCESSO = "Processo de remocao dos arquivos de saldos dos clientes.";
	private int ORDEM_PROCESSO = 0;	
	private static String ENTER = System.getProperty("line.separator");	
	private String EXTENSAO_ARQUIVO = "sld";
	
	// define se o processsamento automatico do processo esta habilitado
	private boolean indProcAutomatico = false;
	
	public ProcessoRemocaoSaldosClientesContingencia(String id_programa, String id_process, String processoAutomatico ){
		
		log = new StringBuffer();
		
		ID_PROGRAMA			= id_programa;
		ID_PROCESSO 		= id_process;
		
		indProcAutomatico = false;
		if (processoAutomatico!=null) {
			try {				
				// Boolean.valueOf gives true only for the text true in any letter case, so " TRUE
				// " becomes true after trimming, while "yes" or "1" become false. A null argument
				// skips this block and keeps false.
				indProcAutomatico = Boolean.valueOf(processoAutomatico.trim()).booleanValue();
				addLog("indProcAutomatico = " + indProcAutomatico);
				CSIDebug.println(new StringBuffer("indProcAutomatico = ").append(indProcAutomatico).toString());
			} catch (Throwable e) {
				addLog("Parametro processoAutomatico invalido, considerado false.");
				CSIDebug.println("Parametro processoAutomatico invalido, considerado false.");
			}
		}			
		
		
	}

	
	/**
	 * Each call adds one line ending in the platform line separator held in ENTER.
	 */
	public void addLog(String linha){
		log.append(linha);
		log.append(ENTER);
	}	
	
	public void executeTempProcess(Object parametros) throws Exception {
		
		if (indProcAutomatico) {
			
			String dir = null;
			if (!ParametrosGerais.existeConstante("DIR_SALDOS_CLIENTES_CONTINGENCIA")) {
				addLog("Diretorio com arquivos de saldos dos clientes nao configurado.");
			}			
			dir = ParametrosGerais.getDescricao("DIR_SALDOS_CLIENTES_CONTINGENCIA");
	
			addLog("Iniciando processo de remoção dos arquivos.");

			File diretorio = new File(dir); 
			// listFiles returns null when the path is not a readable directory, and the check
			// below treats that the same as an empty directory.
			File[] arquivos = diretorio.listFiles();
			addLog("Caminho dos arquivos = "+ dir);
			
			if (arquivos!=null && arquivos.length>0) {
								
				for (int i = 0; i < arquivos.length; i++) {
					if (arquivos[i].isFile()) {
						String nomeArq = arquivos[i].getName();
						
						// Case-sensitive suffix test with no dot, so both a.sld and asld match
						// while a.SLD does not.
						if (nomeArq.endsWith(EXTENSAO_ARQUIVO)) {

							addLog("Vai remover arquivo " + nomeArq);
							CSIDebug.println("ProcessoBackupPedidos:: executeTempProcess" + " - vai remover arquivo " + nomeArq);

							long t1 = System.currentTimeMillis();
							
							arquivos[i].delete();

							long t2 = System.currentTimeMillis();

							addLog("Tempo da copia = "+ ( (t2-t1)/1000.0 ) );
						}
					} 
				} // fim do for					
			} else {
				addLog(" Não existem arquivos a serem removidos.");
			}
			
		} else {
			addLog("Nao executou o processo automatico.");
		}
		
		addLog("Fim do processo.");
		
		// The whole accumulated log goes to standard output twice, once directly and once through
		// getResultadoProcessamento.
		System.out.println("log->" + log);
		System.out.println("getResultadoProcessamento->" + this.getResultadoProcessamento());		
			
	}

	public String getCodigoProgramaAssociado() {
		return ID_PROGRAMA;
	}

	public boolean getContinuaProgramaAposExcecao() {
		return false;
	}

	public String getDescProcesso() {
		return DESC_PROCESSO;
	}

	public String getId() {
		return ID_PROCESSO;
	}

	public IntParametrosProcesso getIntParametroProcesso() {
		return null;
	}

	public int getOrdem() {
		return 0;
	}

	public String getResultadoProcessamento() {
		return log.toString();
	}

}
