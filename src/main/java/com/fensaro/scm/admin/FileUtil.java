package com.fensaro.scm.admin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Informações sobre o tamanho de um arquivo.
 */
public class FileUtil {
	private File arquivo;
public FileUtil(File arquivo) {
	super();
	
	this.arquivo = arquivo;
}
/**
 * @param args java.lang.String[]
 */
public static void main(String[] args) {
	FileUtil f = new FileUtil(new File("c:\\Silveira\\ConjuntoPadrao.java"));
	System.out.println("Arquivo: "+f.arquivo.getAbsolutePath());
	System.out.println("Linhas : "+f.numLinhas());
	System.out.println("Bytes  : "+f.numBytes());
}
/**
 * @return long
 */
public long numBytes() {
	// A missing file gives 0.
	return arquivo.length();
}
/**
 * Conta as linhas do arquivo; retorna 0 em caso de erro.
 * @return long
 */
public long numLinhas() {
	try{
		FileReader fr = new FileReader(arquivo);
		BufferedReader br = new BufferedReader(fr);
		long count = 0;
		// A last line without a terminator still counts. An empty file gives 0.
		while(br.readLine() != null){
			count++;
		}
		return count;
	}
	catch(Exception e){
		// An unreadable file also gives 0, the same as an empty one.
		return 0;
	}
}
}
