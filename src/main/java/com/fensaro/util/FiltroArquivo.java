package com.fensaro.util;

import java.io.File;
import java.io.FilenameFilter;

public class FiltroArquivo implements FilenameFilter {
	/**
	 * - Quando fimArquivo for false esta prop representara o inicio do nome
	 * de um arquivo
	 * - Quando fimArquivo for true esta prop representara o final do nome
	 * de um arquivo
	 */
	private String nomeComparacao = "";

	/**
	 * Construtor FiltroArquivo
	 */
	public FiltroArquivo() {
		
	}
	/**
	 * Construtor que recebe o nome a pesquisar. Se contiver FIM_ARQUIVO, o trecho
	 * anterior a ele sera comparado com o final do nome dos arquivos.
	 * @param nomePesquisa
	 */
	public FiltroArquivo(String nomePesquisa) {	
		int pos = -1;
		// Only the first "_EOF" counts; the text before it becomes the suffix and anything after
		// it is dropped, so "LOG_EOF.txt" compares by suffix "LOG". A null argument throws a
		// NullPointerException here.
		pos = nomePesquisa.indexOf(FIM_ARQUIVO);
		if ( pos != -1){
			setFimArquivo(true);
			setNomeComparacao(nomePesquisa.substring(0,pos));
		}else{
			setFimArquivo(false);
			setNomeComparacao(nomePesquisa);
		}
	}

	/** 
	 * Funcao para determinar se um dado arquivo dentro do diretorio deve ou nao ser
	 * considerado de acordo com o prefixo ou o sufixo passado no construtor, dependendo
	 * se fimArquivo for true ou false
	 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
	 */
	public boolean accept(File dir, String name) {
		if ( fimArquivo ) {
			return acceptEndOfFile (dir, name);
		}else {
			// Prefix match ignores case on both sides, so "sdi_a.txt" passes for "SDI_". With the
			// default constructor the prefix is "" and every name is accepted.
			return name.toUpperCase().startsWith(nomeComparacao.toUpperCase());	
		}
	}

	/**
	 * @param nomeComp
	 */
	private void setNomeComparacao(String nomeComp) {
		nomeComparacao = nomeComp;
	}

	public static final String FIM_ARQUIVO = "_EOF" ;
	private boolean fimArquivo = false;
	/**
	 * Retorna true se o nome ( nomeFinal ) do arquivo termina com a String procurada.
	 * @param dir
	 * @param nomeFinal
	 * @return
	 */
	public boolean acceptEndOfFile(File dir, String nomeFinal) {
		// Suffix match also ignores case; dir is not used, so the decision rests on the name
		// alone.
		return nomeFinal.toUpperCase().endsWith(this.nomeComparacao.toUpperCase());		
	}
	
	/**
	 * Metodo main para teste da classe
	 * @param args
	 */
	public static void main(String[] args) {
		try {
		 
			FiltroArquivo f = new FiltroArquivo("SDI_");
			File ff = new File(System.getProperty("user.dir"));
			System.out.println("Diretorio pesquisado = "+ff.getCanonicalPath());
			File [] fff = ff.listFiles(f);
			// listFiles returns null when the path is not a readable directory, so null and an
			// empty result both end as "ERRO" with exit code 0.
			if(fff == null || fff.length == 0){
				System.out.print("ERRO ");
				System.exit(0);
			}
			System.out.println(fff.length + " arquivos encontrados.");
			System.out.print("NAO ERRO");
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
			// Only an exception gives a nonzero exit code.
			System.exit(-1);
		}

	}
    /**
     * Funcao para setar o valor de fimArquivo de acordo com o nome do arquivo
     * 
     * @param valor
     */
    private void setFimArquivo(boolean valor) {
    
       fimArquivo = valor;
    }

}
