package com.fensaro.services.prismaControl;

import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FilenameFilter;

/** 
  * Classe com a finalidade de criar um filtro para os arquivos que estão ou chegarão 
  * ao diretorio base da aplicação.
  */
class FiltroArquivo implements FilenameFilter 
{

	String nomeComparacao = "";

	/**
	 * Construtor de um filtro de arquivos.
	 */
	public FiltroArquivo() 
	{
	}

	/**
	 * Contrutor de um filtro de arquivos, estabelecendo o nome para filtrar o arquivo.
	 *
	 * @param nome - nome sendo setado no filtro para comparacao
	 */
	public FiltroArquivo(String nome) 
	{
		setNomeComparacao(nome);
		CSIDebug.println("\t\t==> nome de comparacao --> " + nome,Integer.MAX_VALUE);
	}

	/**
	 * Metodo que verificará se o arquivo do diretório está de acordo com o esperado.
	 *
	 * @param dir - diretorio BOX sendo verificado.
	 * @param nome - nome do arquivo do diretório sendo verificado.
	 */
	public boolean accept(File dir, String nome) 
	{
		String arquivo = nome;

		CSIDebug.println("** FiltroArquivo: accept: inicio",Integer.MAX_VALUE);
		CSIDebug.println("\t\t==> diretorio corrente      --> " + dir.getName(),Integer.MAX_VALUE);
		CSIDebug.println("\t\t==> nome p/ comparacao --> " + arquivo,Integer.MAX_VALUE);

		// Case-insensitive prefix match: with the no-argument constructor the compared name stays
		// empty, so every file is accepted.
		return	(arquivo.toUpperCase().
				startsWith(nomeComparacao.toUpperCase()));
	}

	/**
	 * Estabelecer o nome que deve ser comparado com um arquivo sendo analizado.
	 *
	 * @param nome - nome que será utilizado na comparação de um arquivo do diretório.
	 */
	private void setNomeComparacao(String nome) 
	{
			nomeComparacao = nome;
	}
}
