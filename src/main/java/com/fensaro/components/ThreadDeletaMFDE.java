/*
 * Once an hour, sorts and then purges the directory named by CAMINHO_LOCAL_SP_MFDE. The first pass
 * moves each loose entry with a long enough name into a subdirectory named after part of that
 * name. The second pass removes entries whose first eight characters, read as yyyyMMdd, pass
 * depoisSemHora against today minus DIAS_DELETAR_MFDE days. Both passes read their settings from
 * ParametrosGeraisPDV on every call. Because the move runs first, folders created in a pass are
 * judged by the purge in that same pass.
 */
package com.fensaro.components;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Thread que deleta o arquivos MFD passadas pela loja.
 * 
 */
public class ThreadDeletaMFDE  extends Thread {

	/**
	 * One hour in milliseconds (60 × 60 × 1000), the pause between passes.
	 */
	private static final long HORA_MILISSEGUNDOS = 3600000;
	
	public void run() {
		// Only IOException from the two passes is caught here, and the sleep follows whether or
		// not they succeeded.
		while (true) {

			try {
				moverArquivosMFDE();
				CSIDebug.println("ThreadDeletaMFDE:: moverArquivosMFDE -> Sucesso");
				deletaArquivoMFDE();
				CSIDebug.println("ThreadDeletaMFDE:: deletaArquivoMFDE -> Sucesso");
			} catch (IOException e) {
				CSIDebug.println("IOException  : "+e);
			} 
			
			CSIDebug.println("ThreadDeletaMFDE:: Dormir para limpar os arquivos após 1h");
			try {
				Thread.sleep(HORA_MILISSEGUNDOS);
			} catch (Exception e) {
				CSIDebug.println("Exception:: e");
			}
		}
	}
	
	
	
	/**Cria, dentro do diretório parâmetro "CAMINHO_LOCAL_SP_MFDE", um subdiretório
	 * com o nome do dia atual (yyyyMMdd).*/

	private static void criaDiretorioDiaAtualMFDE() {

		String dirMFDE = "";
		if (ParametrosGeraisPDV.existeConstante("CAMINHO_LOCAL_SP_MFDE")){
			dirMFDE = ParametrosGeraisPDV.getDescricao("CAMINHO_LOCAL_SP_MFDE");
		}

		//
		// Criar um subdiretorio <yyyyMMDD> dentro do dirMFDE para este dia
		// se já não foi criado:
		//

		try {
			CSIDebug.println("ScStartUp::criaDiretorioMFDE + dia atual: Tenta criar subdiretorio!");

			// Obtem dia de hoje a partir do sistema
			Date data = new Date();
			
			SimpleDateFormat formatador = new SimpleDateFormat("yyyyMMdd");
			String dataFormatada = formatador.format(data);

			// Cria File para este subdiretorio MFD
			File dirMFDEData = new File(dirMFDE + dataFormatada);

			// mkdir creates only the last path level, so the configured directory must already
			// exist.
			if (!dirMFDEData.exists()) {
				dirMFDEData.mkdir();
				CSIDebug.println("ScStartUp::criaDiretorioMFDE: Criado o subdiretorio!");
			}
		} catch (Exception e) {
			CSIDebug.println("ScStartUp::criaDiretorioMFDE: nao foi possível criar subdiretorio MFDE!");
			CSIDebug.println(e);
		}
	}

	public void moverArquivosMFDE(){
		String caminhoArquivo = "";
		if (ParametrosGeraisPDV.existeConstante("CAMINHO_LOCAL_SP_MFDE")){
			caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_LOCAL_SP_MFDE");
		}
		
		File diretorio = new File(caminhoArquivo);
		File[] fList = diretorio.listFiles();
		if (fList == null) {
			return;
		}

		CSIDebug.println("Numero de arquivos no diretorio : "+fList.length);

		for (int i=0; i<fList.length; i++){
			File arquivo = fList[i];
			
			// Names shorter than 19 characters stay in place, including the eight-character dated
			// folders made here, so later passes do not move them again.
			if(arquivo.getName().length() >= 19){
				// Characters at indexes 11 to 18 become the folder name; for a 25-character name
				// these are its 12th through 19th characters.
				String dataCaminhoArquivo = arquivo.getName().substring(11,19);
				
				// Plain concatenation puts the folder inside the configured directory only when
				// the configured value ends with a separator; this method neither appends one nor
				// falls back to a default path.
				File diretorioDestino = new File(caminhoArquivo+dataCaminhoArquivo);
				
				if(!(diretorioDestino.exists())){
					diretorioDestino.mkdir();
				}
				
				// When the rename fails the source is deleted rather than kept for a later pass.
				boolean ok = arquivo.renameTo(new File(diretorioDestino,arquivo.getName()));
				
				if (ok) {
					CSIDebug.println(arquivo.getName()+"  - arquivo foi movido com sucesso");
				}else{
					arquivo.delete();
					CSIDebug.println(arquivo.getName()+" - arquivo foi removido com sucesso");
				}
			}
		}
	}
	/**Método que apaga os diretórios de data anteriores
	 * @throws IOException */
	public void deletaArquivoMFDE() throws IOException 
	{
		String caminhoArquivo="";
		int diasDeleteArquivo =0;

		// Retention in days, defaulting to 30; parsed with Integer.parseInt, so the value must be
		// a plain integer.
		if(ParametrosGeraisPDV.existeConstante("DIAS_DELETAR_MFDE"))
			diasDeleteArquivo = Integer.parseInt(ParametrosGeraisPDV.getDescricao("DIAS_DELETAR_MFDE"));
		else
			diasDeleteArquivo = 30;

		if (ParametrosGeraisPDV.existeConstante("CAMINHO_LOCAL_SP_MFDE")){
			caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_LOCAL_SP_MFDE");
			if(!caminhoArquivo.endsWith(File.separator))
				caminhoArquivo = caminhoArquivo + File.separator;
		}
		else
		{
			caminhoArquivo = "/p2ksp/MFDE/";
		}

		File diretorio = new File(caminhoArquivo);
		File[] fList = diretorio.listFiles();
		if (fList == null) {
			return;
		}

		// The limit is computed once per pass, as today minus the retention days.
		Data dataLimite = new Data().subtraiDias(diasDeleteArquivo);
		for (int i=0; i<fList.length; i++){
			File arquivo = fList[i];
			try{
				// The yyyyMMdd prefix is reordered into the day-month-year form that
				// Data.recuperaData reads with the ddmmyyyy pattern; digits it rejects raise
				// ExcecaoDataInvalida and the entry is only logged.
				String ano = arquivo.getName().substring(0,4);
				String mes = arquivo.getName().substring(4,6);
				String dia = arquivo.getName().substring(6,8);
				Data ultimaModificacao =Data.recuperaData(dia+mes+ano, "ddmmyyyy"); 
				CSIDebug.println("Data Arquivo - "+ ultimaModificacao);
				CSIDebug.println("Data Limite - "+dataLimite);
				if(ultimaModificacao.depoisSemHora(dataLimite)){
					deleteDir(arquivo);
					// deleteDir stops at the first child it cannot remove, so a direct delete is
					// tried again when the entry still exists.
					if (arquivo.exists()) { 
						CSIDebug.println("Deletando o arquivo: "+arquivo.getPath());
						arquivo.delete();
					}
				}	
			}
			catch (ExcecaoDataInvalida e) {
				CSIDebug.println("ExcecaoDataInvalida"+e);
			}
		}

	}

	/**
	 * Removes a file, or a directory depth first with its children before itself, because
	 * File.delete only removes empty directories; returns false at the first failure and leaves
	 * the remaining children untouched.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i=0; i<children.length; i++) 
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
}
