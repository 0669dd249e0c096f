package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PrivateKey;

/**
 * Exports fiscal memory files (MF and MFD) for this printer through the external geraMFDSJ6
 * command; each export gives up the serial port for as long as the command runs.
 */
public class ImpressoraFiscalIBMSJ6 extends ImpressoraFiscal implements ConstantesProtocoloIBMSJ6{
		
	/**
	 * Objeto que faz referencia ao protocolo da impressora para que possa-se
	 * acionar todos os métodos envolvidos com o envio de comandos
	 * para a impressora.
	 */
	protected ProtocoloIBMSJ6 proto;
	/**
	 * Passed as the first argument to geraMFDSJ6 in every export command.
	 */
	private final String serial;
	
	/**
	 * Gera o arquivo MFD.
	 * 
	 * @param dataInicio A data inicial da busca.
	 * @param dataFim A data final da busca.
	 * @param arquivo O arquivo a ser gerado.
	 * 
	 * @return Sempre false.
	 */
	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora{
		final String msgDbg = "ImpressoraFiscalIBMSJ6::gerarArquivoMFD(Data) -> ";
		
	    Runtime rt = Runtime.getRuntime();
	    Process pid;

	    CSIDebug.println(msgDbg + "Data inicial = '" + dataInicio + "'.");
		CSIDebug.println(msgDbg + "Data final   = '" + dataFim + "'.");

		// Formata a data inicial no padrao DDMMAAAA.
		String inicio = StringUtil.justificarTexto(dataInicio.getDia() + "", 2, false, '0') +
						 StringUtil.justificarTexto(dataInicio.getMes() + "", 2, false, '0') +
						 StringUtil.justificarTexto(dataInicio.getAno() + "", 4, false, '0');

		// Formata a data final no padrao DDMMAAAA.
		String fim = StringUtil.justificarTexto(dataFim.getDia() + "", 2, false, '0') +
					  StringUtil.justificarTexto(dataFim.getMes() + "", 2, false, '0') +
					  StringUtil.justificarTexto(dataFim.getAno() + "", 4, false, '0');
		
		
		try{
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			// The port is closed before the external tool runs, presumably so geraMFDSJ6 can open
			// the device itself; the finally block reopens it on every path, even when the OS
			// check skips the command.
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			String line;
		    pid = null;
		    String os = System.getProperty("os.name");
		    // Outside Linux nothing is run and no file is produced, yet the method still closes
		    // and reopens the port and returns false like any other run.
		    if(!os.equalsIgnoreCase("LINUX")){
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		    }	   
			else{
			    //execute command
				String comando = "geraMFDSJ6 " + this.serial + " -mfd_1704 -data " + inicio + " " + fim + " " + arquivo.getParent() + " " + arquivo.getName();
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
		    	try{    	  
		    		// The command is split on whitespace by Runtime.exec, so a serial, parent
		    		// directory or file name that contains a space becomes extra arguments to
		    		// geraMFDSJ6.
		    		pid = rt.exec(comando);
		    		line = "";
		    		BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
		    		// Reading stdout until end of stream is what makes the call wait for the tool
		    		// to finish; only stdout is drained, and the exit code is never checked.
		    		while((line = input.readLine()) != null){
		    			CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
		    		}
		    		input.close();
					
					File arqEntrada = new File(arquivo.getParentFile() + File.separator + arquivo.getName());
					// Runs once the tool's output has ended, and whether or not the tool
					// succeeded; it works on the same path that was given to geraMFDSJ6 as
					// directory and name.
					removeUltimaLinha(arqEntrada);
			    }
		    	catch(IOException e){
		    		CSIDebug.println(msgDbg + "Excecao: " + e);
		    		CSIDebug.println(e);
		    	}
	    	}
		}
		catch(Exception err){
			CSIDebug.println(err);
			CSIDebug.println(msgDbg + "Erro = '" + err+"'");
		}
		finally{
			try{
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch(ExcecaoLocal e){
				// Retries with no delay and no limit until abrirComunicacao succeeds, so a port
				// that never reopens keeps this thread in the loop for good and the method never
				// returns.
				while(true){
					try{
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal ex) {
						// Prints the first failure again, not the one from this retry.
						e.printStackTrace();
					}
				}
			}
		}
		return(false);
	}
    
	/**
	 * Gera o arquivo MFD.
	 * 
	 * @param cupomInicial O COO inicial da busca.
	 * @param cupomFinal O COO final da busca.
	 * @param arquivo O arquivo a ser gerado.
	 * 
	 * @return Sempre false.
	 */
	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora{
		final String msgDbg = "ImpressoraFiscalIBMSJ6::gerarArquivoMFD(COO) -> ";
		
	    Runtime rt = Runtime.getRuntime();
	    Process pid;

	    CSIDebug.println(msgDbg + "cupom inicial = '" + cupomInicial + "'.");
		CSIDebug.println(msgDbg + "cupom final   = '" + cupomFinal + "'.");

		try{
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			String line;
		    pid = null;
		    String os = System.getProperty("os.name");
		    if(!os.equalsIgnoreCase("LINUX")){
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		    }	   
			else{
			    //execute command
				String comando = "geraMFDSJ6 " + this.serial + " -mfd_1704 -coo " + cupomInicial + " " + cupomFinal + " " + arquivo.getParent() + " " + arquivo.getName();
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
		    	try{    	  
		    		pid = rt.exec(comando);
		    		line = "";
		    		BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
		    		while((line = input.readLine()) != null){
		    			CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
		    		}
		    		input.close();
					
					File arqEntrada = new File(arquivo.getParentFile() + File.separator + arquivo.getName());
					removeUltimaLinha(arqEntrada);
			    }
		    	catch(IOException e){
		    		CSIDebug.println(msgDbg + "Excecao: " + e);
		    		CSIDebug.println(e);
		    	}
	    	}
		}
		catch(Exception err){
			CSIDebug.println(err);
			CSIDebug.println(msgDbg + "Erro = '" + err+"'");
		}
		finally{
			try{
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch(ExcecaoLocal e){
				// Same retry loop with no limit as in the other exports, but here each failed
				// retry logs its own exception.
				while(true){
					try{
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal ex) {
						CSIDebug.println(ex);
					}
				}
			}
		}
		return(false);
	}
    
    /**
	 * Gera o arquivo MF.
	 * 
	 * @param dataInicio A data inicial da busca.
	 * @param dataFim A data final da busca.
	 * @param caminho O diretório onde o arquivo será gerado.
	 * @param chave A chave.
	 * 
	 * @return O retorno de gerarArquivoMF(Data, Data, File).
	 */
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception{
		// The name comes from formatarNomeArqSefaz, so caminho only sets the directory; the chave
		// argument is never used here.
		String nomeArquivo = this.formatarNomeArqSefaz("MF");

		File arquivo = new File(caminho + File.separator + nomeArquivo);

		// getPath already ends with the file name, so this log line shows the name twice.
		CSIDebug.println("Vou gerar o arquivo: " + arquivo.getPath() + File.separator + arquivo.getName());
		
		return(this.gerarArquivoMF(dataInicio, dataFim, arquivo));
	}
    
    /**
	 * Gera o arquivo MF.
	 * 
	 * @param cupomInicial O número do cupom inicial.
	 * @param cupomFinal O número do cupom final
	 * @param caminho O diretório onde o arquivo será gerado.
	 * @param chave A chave.
	 * 
	 * @return O retorno de gerarArquivoMF(int, int, File).
	 */
	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception{
		String nomeArquivo = this.formatarNomeArqSefaz("MF");

		File arquivo = new File(caminho + File.separator + nomeArquivo);

		CSIDebug.println("Vou gerar o arquivo: " + arquivo.getPath() + File.separator + arquivo.getName());
		// Uses the same generated name as the date variant; chave is not used.
		return(this.gerarArquivoMF(cupomInicial, cupomFinal, arquivo));
	}
    
    /**
	 * Gera o arquivo MF.
	 * 
	 * @param dataInicio A data inicial da busca.
	 * @param dataFim A data final da busca.
	 * @param arquivo O arquivo a ser gerado.
	 * 
	 * @return Sempre false.
	 */
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora{
		final String msgDbg = "ImpressoraFiscalIBMSJ6::gerarArquivoMF(Data) -> ";
		
	    Runtime rt = Runtime.getRuntime();
	    Process pid;

	    CSIDebug.println(msgDbg + "Data inicial = '" + dataInicio + "'.");
		CSIDebug.println(msgDbg + "Data final   = '" + dataFim + "'.");

		// Formata a data inicial no padrao DDMMAAAA.
		String inicio = StringUtil.justificarTexto(dataInicio.getDia() + "", 2, false, '0') +
						 StringUtil.justificarTexto(dataInicio.getMes() + "", 2, false, '0') +
						 StringUtil.justificarTexto(dataInicio.getAno() + "", 4, false, '0');

		// Formata a data final no padrao DDMMAAAA.
		String fim = StringUtil.justificarTexto(dataFim.getDia() + "", 2, false, '0') +
					  StringUtil.justificarTexto(dataFim.getMes() + "", 2, false, '0') +
					  StringUtil.justificarTexto(dataFim.getAno() + "", 4, false, '0');
		
		
		try{
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			String line;
		    pid = null;
		    String os = System.getProperty("os.name");
		    if(!os.equalsIgnoreCase("LINUX")){
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		    }	   
			else{
			    //execute command
				String comando = "geraMFDSJ6 " + this.serial + " -mf_1704 -data " + inicio + " " + fim + " " + arquivo.getParent() + " " + arquivo.getName();
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
		    	try{    	  
		    		pid = rt.exec(comando);
		    		line = "";
		    		BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
		    		while((line = input.readLine()) != null){
		    			CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
		    		}
		    		input.close();
					
					File arqEntrada = new File(arquivo.getParentFile() + File.separator + arquivo.getName());
					removeUltimaLinha(arqEntrada);
			    }
		    	catch(IOException e){
		    		CSIDebug.println(msgDbg + "Excecao: " + e);
		    		CSIDebug.println(e);
		    	}
	    	}
		}
		catch(Exception err){
			CSIDebug.println(err);
			CSIDebug.println(msgDbg + "Erro = '" + err+"'");
		}
		finally{
			try{
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch(ExcecaoLocal e){
				while(true){
					try{
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal ex) {
						e.printStackTrace();
					}
				}
			}
		}
		return(false);
	}
}
