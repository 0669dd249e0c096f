/*
 * Validates that the path names an existing directory and walks its whole tree once in the
 * constructor, collecting each non-directory file into a vector. hasMoreElements and nextElement
 * then step through that snapshot by index, so files created later are not seen. The file order
 * follows what File.list returns at each level. main totals the line and byte counts of each file
 * through FileUtil.
 */
package com.fensaro.scm.admin;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Percorre recursivamente os arquivos de um diretório.
 */
public class FileIterator {
	private Vector arquivos = new Vector();
	private int posicao = -1;
	private String diretorio;
public FileIterator(String diretorio) throws Exception{
	super();
	
	File f = new File(diretorio);
	this.diretorio = diretorio;

	if(!f.exists()) throw new Exception("Arquivo não existe!");
	if(!f.isDirectory()) throw new Exception("Não é um diretório!");
	
	insereArquivos(f);
	// posicao stays -1 until the tree has been collected, and iteration starts from 0.
	posicao = 0;
}
/**
 * @return boolean
 */
public boolean hasMoreElements(){
	if(posicao != arquivos.size()){
		return true;
	}
	else{
		return false;
	}
}
/**
 * Adiciona os arquivos do diretório e de seus subdiretórios.
 * @param f java.io.File
 */
private void insereArquivos(File f) throws IOException{
	String[] s = f.list();
	
	for(int i = 0; i < s.length; i++){
		File aux = new File(f, s[i]);
		// Subdirectories are descended depth-first, and their files are added before the remaining
		// entries of the parent.
		if(aux.isDirectory()){
			insereArquivos(aux);
		}
		else{
			arquivos.addElement(aux);
		}
	}
}
/**
 * @param args java.lang.String[]
 */
public static void main(String[] args) {
	try{
		FileIterator fi = new FileIterator("c:\\users\\Silveira\\export");
		int count = 0;
		long bytes = 0;
		long linhas = 0;
		while(fi.hasMoreElements()){
			File f = fi.nextElement();
			FileUtil fu = new FileUtil(f);
			count++;
			// Prints progress every 100 files.
			if(count % 100 == 0) System.out.println("Processadas " + count + " classes.");
			linhas += fu.numLinhas();
			bytes += fu.numBytes();
		}
		System.out.println("Classes: " + count);
		System.out.println("Linhas: " + linhas);
		System.out.println("Bytes: " + bytes);
	}
	catch(Exception e){
		System.out.println("Erro: " + e);
	}
}
/**
 * @return java.io.File
 */
public File nextElement(){
	// Call this only while hasMoreElements is true; past the end, elementAt throws.
	return (File) arquivos.elementAt(posicao++);
}
}
