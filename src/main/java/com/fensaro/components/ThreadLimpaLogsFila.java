package com.fensaro.components;

import com.fensaro.info.datas.Data;

import java.io.File;
import java.io.FileFilter;
import java.util.StringTokenizer;

class ThreadLimpaLogsFila extends Thread {
	
	/**
	 * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400000 ms.
	 */
	private static final long UM_DIA_MILISSEGUNDOS = 86400000;
	
	private String dirArqCorr;
	private String dirLog;
	
	ThreadLimpaLogsFila(String pDirArqCorr, String pDirLog){
		dirArqCorr = pDirArqCorr;
		dirLog = pDirLog;
	}
	
	/**
	 * Deletes files whose last token, split on any character in token, starts with a yyyyMMdd date
	 * earlier than dataMenor.
	 */
	static void limpaLogs(String dirArq, final long dataMenor, final String token) {
		System.out.println("LIMPANDO LOGS FILA");
		System.out.println("DATA LIMITE = "+dataMenor);
		File file = new File(dirArq);
		
		FileFilter ff = new FileFilter() {
			/**
			 * Recebe o Arquivo e verifica se o ultimo token do nome do arquivo
			 * e anterior a data limite para logs antigos
			 * @param file
			 * @return
			 */
			public boolean accept(File file) {
				String name = file.getName();
				if ((name != null) && !name.trim().equals("")) {
					StringTokenizer st = new StringTokenizer(name, token);
					// Names with no separator are never deleted.
					if (st.countTokens() > 1) {
						String dataDat = null;
						while (st.hasMoreTokens()) {
							dataDat = st.nextToken();
						}
						try {
							//Pega somente a data do nome do Arquivo
							String data = dataDat.substring(0, 8);
							long dataLong = Long.parseLong(data);
							// Compares yyyyMMdd values as numbers, which keeps date order.
							if (dataLong < dataMenor){
								return true;
							}
							else{
								return false;
							}	
						} catch (Exception e) {
							// A short or non-numeric last token keeps the file.
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		};

		//Verifica todos os arquivos da pasta passada como parametro
		//seleciona somente aqueles que são menores que o filtro
		File[] logsAntigos = file.listFiles(ff);
		if ((logsAntigos != null) && (logsAntigos.length > 0)) {
			for (int i = 0; i < logsAntigos.length; i++) {
				System.out.println("OP DELETE "+logsAntigos[i]+" = "+logsAntigos[i].delete());
			}
		} else {
			System.out.println("NAO HA ARQUIVOS A SEREM DELETADOS");
		}
	}

	/**
	 * Inicia a limpeza dos logs da fila nos diretorios padrao.
	 * @param args
	 */
	public static void main(String[] args) {
		new ThreadLimpaLogsFila(".\\filaTr1", ".").start();
	}
	
	public void run(){
		while(true){
			try{
				// Assumes dataToString() yields yyyyMMdd so it compares with file names; a parse
				// failure skips this day's cleanup.
				long dataMenor = Long.parseLong(new Data().subtraiDias(30).dataToString());
				// The queue directory uses "-" as separator and the log directory uses "_".
				limpaLogs(dirArqCorr, dataMenor, "-");
				limpaLogs(dirLog, dataMenor, "_");
			}catch(Exception e){}
			
			System.out.println("Vou dormir para limpar os logs no dia seguinte");
			try{
				Thread.sleep(UM_DIA_MILISSEGUNDOS);
			}catch(Exception e){}
		}
	}

}
