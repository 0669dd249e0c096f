package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta excecao indica que houve um problema no acesso a um componente de RTCL.
 */
 
public class ExcecaoAcessoRtcl extends ExcecaoLocal {
	
	/**
	 * Optional. It stays null when the code-only constructor is used.
	 */
	private String numeroComponente;
	/**
	 * Kept apart from the superclass cause. Callers must read it through getErroAssociado, because
	 * it is not passed to super.
	 */
	private Exception erroAssociado;
	
	/**
	 * Contrutor basico. Instancia uma excecao a partir de um codigo 
	 * @param codigo
	 */
	public ExcecaoAcessoRtcl(String codigo) {
		super(codigo);
	}
	
	/**
	 * Construtor que instancia uma excecao a partir de um codigo e do numero
	 * do componente a ser associado a ela.
	 * 
	 * @param codigo  codigo da excecao
	 * @param numero  numero do componente da excecao 
	 */
	public ExcecaoAcessoRtcl(String codigo, String numero) {
		super(codigo);
		setNumeroComponente(numero);
	}
	
	/**
	 * Construtor que instancia uma excecao a partir de um codigo, do numero
	 * do componente e de uma condicao de erro associada ao componente.
	 * 
	 * @param codigo  codigo da excecao
	 * @param numero  numero do componente da excecao
	 * @param erro  condicao de erro associada ao componente 
	 */
	public ExcecaoAcessoRtcl(String codigo, String numero, Exception erro) {
		// The error is stored only in this class's own field, not passed to the superclass
		// constructor as a cause.
		super(codigo);
		setNumeroComponente(numero);
		setErroAssociado(erro);
	}
	
	/**
	 * Retorna a condicao de erro associada ao componente.
	 * @return  a condicao de erro associada.
	 */
	public Exception getErroAssociado() {
		return erroAssociado;
	}
	
	/**
	 * Retorna o numero do componente da RTCL. 
	 * @return  a valor correspondente ao numero do componente.
	 */
	public String getNumeroComponente() {
		return numeroComponente;
	}
	
	/**
	 * Associa a condicao de erro ocorrida no acesso ao componente. 
	 * @param value  a condicao de erro associada
	 */ 
	public void setErroAssociado(Exception value) {
		this.erroAssociado = value;
	}
	
	/**
	 * Associa um numero de componente a excecao.
	 * @param  value
	 */ 
	public void setNumeroComponente(String value) {
		this.numeroComponente = value;
	}
	
	
}
