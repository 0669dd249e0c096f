/*
 * Reads a file as a byte stream and splits it into lines for the screen-state readers.
 */
package com.fensaro.services.gui.screenManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Classe responsável pela leitura de uma tela em um arquivo.
 * 
 */
public class LeitorTela extends FileInputStream {
	
	
	/**
	 * Construtor
	 */
	public LeitorTela(File file)throws FileNotFoundException{
		super(file);
	}
	
	/**
	 * Constutor
	 */
	public LeitorTela(String name)throws FileNotFoundException{
		super(name);
	}
	
	/**
	 * Obtém a próxima linha lida do arquivo
	 */
	protected String getProximaLinha() throws ExcecaoDeLeitura{
		byte[] umByte = new byte[1];
		String linha = ""; 
		boolean fimDaLinha = false;
		int codCaracterLido;
		int retornoLeitura;

		try{	
			retornoLeitura = super.read(umByte);

			// A CR byte (13) ends the line, and the read that follows it consumes the LF, so
			// "abc\r\ndef" yields "abc" and then "def". At end of file the partial line is
			// returned, or "" once nothing remains.
			while(retornoLeitura!=-1 && fimDaLinha==false){
				codCaracterLido = (int)umByte[0];
				
				if(codCaracterLido == 13){
					fimDaLinha=true;
				}else{
					linha= linha+new String(umByte);
				}
				retornoLeitura = super.read(umByte);
			}
		}catch(IOException e){
			// I/O failures surface as ExcecaoDeLeitura without the original cause or message.
			throw new ExcecaoDeLeitura();
		}

		return linha;
		
	}
	
	
	
}
