/*
 * Pairs a complete path with a count of extracted files. The no-argument form leaves the path null
 * and the count zero.
 */
package com.fensaro.scm.tools.extracaoArquivos;

public class DadoRetorno
{
	private String completePath = null;
	private int numeroArquivosExtraidos = 0;
	
	public DadoRetorno()
	{
	}
	
	public DadoRetorno(String complethPath, int numeroArquivosExtraidos)
	{
		this.completePath = complethPath;
		this.numeroArquivosExtraidos = numeroArquivosExtraidos;
	}

	public String getCompletePath() {
		return completePath;
	}
	public int getNumeroArquivosExtraidos() {
		return numeroArquivosExtraidos;
	}
	
}
