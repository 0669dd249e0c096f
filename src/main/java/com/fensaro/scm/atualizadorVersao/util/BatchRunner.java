package com.fensaro.scm.atualizadorVersao.util;

import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;

public class BatchRunner{

	private String nomeArquivoLogSaidaPadrao;
	private String nomeArquivoLogErros;
	private String infoLog;

	public BatchRunner(String arqLogSaidaPadrao, String arqLogErros, String info) throws IOException{
		CSIDebug.println("** BatchRunner: construtor(): inicio");

		// verifica se o nome do arquivo de log da saida padrao foi enviado,
		// caso nao tenha sido gera excecao
		if ( (arqLogSaidaPadrao == null) || (arqLogSaidaPadrao.trim().equals(""))){
			// A blank name is rejected as well as null; stored names are trimmed.
			throw new IOException("EXC084");
		}

		// verifica se o nome do arquivo de log da saida de erros foi enviado,
		// caso nao tenha sido gera excecao
		if ( (arqLogErros == null) || (arqLogErros.trim().equals("")) ){
			throw new IOException("EXC085");
		}

		// verifica se a variavel que possui informacoes para serem colocadas
		// no inicio dos arquivos de log foi informada, caso negativo, atribui
		// uma String vazia para esta
		if (info == null){
			// A null header becomes an empty string so the gobblers never receive null.
			info = "";
		}

		// inicializa as variaveis da classe
		nomeArquivoLogSaidaPadrao	= arqLogSaidaPadrao.trim();
		nomeArquivoLogErros = arqLogErros.trim();
		infoLog = info.trim();

		CSIDebug.println("** BatchRunner: construtor(): fim");
	}

	public boolean rodarBatch(String[] comandoBatch) throws IOException{
		CSIDebug.println("** BatchRunner: rodarBatch(1): inicio");
		
		// variavel de retorno do metodo
		boolean retorno = true;

		// verifica se o comando a ser executado foi enviado
		// caso negativo gera excecao
		if ((comandoBatch == null) || (comandoBatch.length == 0)){
			throw new IOException("EXC086");
		}
		else{
			// so executa se o arquivo batch existir e nao estiver vazio
			if (new File(comandoBatch[0]).length() > 0){

				// Runs the array directly, without a shell, so element 0 must name an executable
				// file; the file-length check just above skips empty or missing files and then
				// returns true.
				Process pro = Runtime.getRuntime().exec(comandoBatch);

				// Both streams are drained on separate threads while waitFor blocks, so a full
				// pipe buffer cannot stall the child process.
				StreamGobbler errorGobbler = new StreamGobbler(pro.getErrorStream(), nomeArquivoLogErros, infoLog);
				StreamGobbler outputGobbler = new StreamGobbler(pro.getInputStream(), nomeArquivoLogSaidaPadrao, infoLog);

				errorGobbler.start();
				outputGobbler.start();

				try{
					pro.waitFor();
				}
				catch (InterruptedException ie){
					// Interruption surfaces as IOException carrying only the message; the thread's
					// interrupt flag is not restored.
					throw new IOException(ie.getMessage());
				}

				// verifica se houve erros
				// caso tenha havido devolve "false"
				retorno = !( errorGobbler.wroteContent() );

				// caso tenha havido erros armazena o nome do arquivo
				if (!retorno){
					StreamGobbler.addRecentError(nomeArquivoLogErros);
				}

				// The gobblers are only flagged here, not joined, so they may still be writing
				// when this method returns.
				errorGobbler.setDeath(true);
				outputGobbler.setDeath(true);
			}
			
			CSIDebug.println("** BatchRunner: rodarBatch(1): fim");
			return retorno;
		}
	}

	public boolean rodarBatch(String arquivoBatch, String[] argumentosBatch) throws IOException{
		CSIDebug.println("** BatchRunner: rodarBatch(2): inicio");
		
		String comando = arquivoBatch;
		// variavel de retorno do metodo
		boolean retorno = true;

		// verifica se o nome do arquivo batch a ser executado foi enviado
		// caso negativo gera excecao
		if ((arquivoBatch == null) || (arquivoBatch.trim().length() <= 0) ){
			throw new IOException("EXC086");
		}
		else{
			String[] comandoComArgumentos;

			// verifica se existem argumentos a serem enviados ao arquivo batch
			if (argumentosBatch != null){
				// constroi o array comandoComArgumentos com todos os elementos a serem
				// enviados ao arquivo batch
				comandoComArgumentos = new String[argumentosBatch.length + 1];
				comandoComArgumentos[0] = comando;

				// Arguments shift one slot right, after the untrimmed batch name in slot 0.
				for (int i = 0, max = argumentosBatch.length; i < max; i++){
					comandoComArgumentos[i+1] = argumentosBatch[i];
				}

			}
			else{
				comandoComArgumentos = new String[1];
				comandoComArgumentos[0] = arquivoBatch;
			}

			retorno = rodarBatch(comandoComArgumentos);
			
			CSIDebug.println("** BatchRunner: rodarBatch(2): fim");
			return retorno;
		}
	  }

} // class
