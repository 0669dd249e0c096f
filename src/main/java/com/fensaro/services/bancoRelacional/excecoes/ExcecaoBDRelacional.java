/*
 * Checked exception that keeps a string error code and an optional inner Throwable in its own
 * fields; either may be null, depending on the constructor used.
 */
package com.fensaro.services.bancoRelacional.excecoes;

public class ExcecaoBDRelacional extends Exception{
    private String codigo;
	private Throwable e;
	
	public ExcecaoBDRelacional(String codigo) {
		this.codigo = codigo;
	}

	public ExcecaoBDRelacional(String codigo, Throwable e)	{
		this.codigo = codigo;
		this.e = e;
	}

	public ExcecaoBDRelacional(Throwable e) {
		this.e = e;
	}
		
	public String getCodigoExcecao() {
		return codigo;
	}

	public Throwable getExcecaoInterna(){
		return e;
	}
}
