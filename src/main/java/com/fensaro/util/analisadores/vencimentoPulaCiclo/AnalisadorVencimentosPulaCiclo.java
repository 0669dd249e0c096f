/*
 * Reads and writes the skip-cycle due-date properties file, one entry per line, through a lazily
 * created shared instance that holds no state. The reader locates the file through
 * ConcentradorNomesArquivosP2K and parses the value after '=' on each line. The writer builds a
 * fixed relative file name, emits lines in the form the reader expects, and deletes the file if
 * writing fails.
 */
package com.fensaro.util.analisadores.vencimentoPulaCiclo;

import com.fensaro.info.concentradoresServicos.ConcentradorNomesArquivosP2K;
import com.fensaro.info.tiposGerais.VencimentoPulaCiclo;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AnalisadorVencimentosPulaCiclo {

	private static AnalisadorVencimentosPulaCiclo myInstance;

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized AnalisadorVencimentosPulaCiclo getMyInstance(){
		
		if(myInstance == null)
			myInstance = new AnalisadorVencimentosPulaCiclo();
		
		return myInstance;
	}
	
	/**
	 * Le o arquivo vencimentoPulaCiclo.properties
	 * 
	 */
	public VencimentoPulaCiclo[] leArquivo() throws ParseException, ExcecaoLocal, IOException {
		
		String nomeArquivo = ConcentradorNomesArquivosP2K.getNomeArquivo("vencimentoPulaCiclo",".properties");
		File arquivo = new File(nomeArquivo);
	    FileReader fileReader = new FileReader(arquivo);
	    BufferedReader bReader = new BufferedReader(fileReader);

	    List listVencimentos = new ArrayList();
	    
	    for(String line; (line = bReader.readLine()) != null;) {
	    	
	    	// Takes the text between the first and second '=' and trims it, so "DIA_VCTO_CARTAO_10
	    	// = 10,3,1" yields "10,3,1". Any line without '=', blank lines included, makes this
	    	// throw ArrayIndexOutOfBoundsException.
	    	String stringVencimento = line.split("=")[1].trim();
	    	
	    	VencimentoPulaCiclo vencimentoPulaCiclo = VencimentoPulaCiclo.parse(stringVencimento);
	    	
	    	listVencimentos.add(vencimentoPulaCiclo);
	    }
	    
		return (VencimentoPulaCiclo[])listVencimentos.toArray(new VencimentoPulaCiclo[listVencimentos.size()]);
	}
	
	
	/**
	 * Grava o arquivo de vencimentoPulaCiclo
	 * 
	 * @param arr
	 * @throws ExcecaoLocal
	 * @throws IOException
	 */
	public void gravaArquivoVencimentoPulaCiclo(VencimentoPulaCiclo[] arr) throws ExcecaoLocal, IOException{
		
		CSIDebug.println("AnalisadorVencimentosPulaCiclo:gravaArquivoVencimentoPulaCiclo");
		
		// The name is relative, so it resolves against the process working directory; unlike
		// leArquivo, it is not obtained from ConcentradorNomesArquivosP2K.
		String nomeArquivo = "vencimentoPulaCiclo" + ".properties";
		
		CSIDebug.println("AnalisadorVencimentosPulaCiclo:gravaArquivoVencimentoPulaCiclo:: nomeArquivo--> " + nomeArquivo);

		File arquivo = new File(nomeArquivo);
		
		FileWriter fileWriter = null;
		
		try{
			// Null or empty input is thrown here but caught below, so the call returns normally
			// after deleting any existing file.
			if(arr == null || arr.length == 0){
				CSIDebug.println("AnalisadorVencimentosPulaCiclo:gravaArquivoVencimentoPulaCiclo:: --> arr == null || vazio");
				throw new IllegalArgumentException();
			}
			
			// The copy is written in the caller's order; nothing here sorts it.
			VencimentoPulaCiclo[] arrOrdenado = (VencimentoPulaCiclo[]) arr.clone();

			// false truncates any previous contents instead of appending.
			fileWriter = new FileWriter(arquivo,false);

			String prefixo = "DIA_VCTO_CARTAO_";
			for(int i = 0;i < arrOrdenado.length;i++){
				
				CSIDebug.println("AnalisadorVencimentosPulaCiclo:gravaArquivoVencimentoPulaCiclo:: arrOrdenado[i]--> " + arrOrdenado[i]);
				
				VencimentoPulaCiclo obj = arrOrdenado[i];

				fileWriter.write( prefixo + obj.getDiaVencimento() );
				// Each entry takes two writes that form one line: day 10, best day 3 and cut day 1
				// give "DIA_VCTO_CARTAO_10 = 10,3,1".
				fileWriter.write( " = " + obj.getDiaVencimento() + "," + obj.getMelhorDia() + "," + obj.getDiaCorte() + "\n" );
			}

			fileWriter.flush();
		}catch(Exception e){
		    // Any failure, including the empty-input case, is logged and swallowed; only an
		    // IOException from close can reach the caller.
		    CSIDebug.println("AnalisadorVencimentosPulaCiclo:gravaArquivoVencimentoPulaCiclo:: --> ERRO AO GRAVAR ARQUIVO VencimentoPulaCiclo --> " + e);
		    e.printStackTrace();
			if(fileWriter != null){
				fileWriter.close();
				// Cleared so the finally block does not close the writer a second time.
				fileWriter=null;
			}
			// Removes a partially written file so that an incomplete list is not left behind.
			if(arquivo.exists()){
				arquivo.delete();
			}
		}finally{
			if(fileWriter != null)
				fileWriter.close();
		}
	}

}
