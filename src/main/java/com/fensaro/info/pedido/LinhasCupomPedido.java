package com.fensaro.info.pedido;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * Lines of one printed receipt with its type, value and flags; plain Serializable with no store
 * hooks.
 */
public class LinhasCupomPedido
	implements Serializable {
	/**
	 * Este Objeto define as formas de internacao de um cupom.
	 */
	/*
	 * =============================================================================
	 * Atributos
	 * =============================================================================
	 */
	public static int CUPOM_CARNE = 1;
	public static int CUPOM_FISCAL = 2;
	public static int CUPOM_OUTROTIPO = 0;
	private static final long serialVersionUID = 4146599869480567483L;
	/**
	 * Defaults to "COMPROVANTES" until setAnf is called.
	 */
	private String anf = "COMPROVANTES";
	private String[] cupom;
	//se o cupom eh relativo ou nao
	private boolean relativoAVendaAnterior = false;

	//tipo do cupom: outro tipo (0), carne (1) ou fiscal (2)
	private int tipoCupom;
	/**
	 * New receipts count as the last receipt unless the flag is cleared.
	 */
	private boolean ultimoComprovante = true;
	//valor do cupom
	private CSIBigDecimal valor = CSIBigDecimal.getZero();
	private boolean vinculado = false;
	/** Construtor default */
	public LinhasCupomPedido() {
	}
	/** 
	 * Construtor que inicia as linhas do cupom  
	 *  
	 */
	public LinhasCupomPedido(String[] linhas) {
		// The array is kept, not copied, so later changes by the caller show up here.
		setCupom(linhas);
	}
	/**
	 * @return Retorna o valor do atributo anf
	 */
	public String getAnf() {
		return anf;
	}
	/**
	 * Este metodo retora as linhas de um cupom.
	 * @return String[]  
	 */
	public String[] getCupom() {
		// Returns the stored array itself, so callers can change its lines.
		return cupom;
	}
	/**
	 * @return Retorna o valor do atributo tipoCupom
	 */
	public int getTipoCupom() {
		return tipoCupom;
	}
	/**
	 * @return Retorna o valor do atributo valor
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}
	/**
	 * @return Retorna o valor do atributo relativoAVendaAnterior
	 */
	public boolean isRelativoAVendaAnterior() {
		return relativoAVendaAnterior;
	}
	/**
	 * @return Retorna o valor do atributo ultimoComprovante
	 */
	public boolean isUltimoComprovante() {
		return ultimoComprovante;
	}
	/**
	 * @return Retorna o valor do atributo vinculado
	 */
	public boolean isVinculado() {
		return vinculado;
	}
	/**
	 * @param  anf 
	 */
	public void setAnf(String anf) {
		this.anf = anf; //açao: setar anf
	}
	/**
	 *  
	 * Este metodo altera as linhas de um cupom.
	 * 
	 * @param newCupom - Novas linhas que passarão a ser a do cupom
	 */
	public void setCupom(String[] newCupom) {
		cupom = newCupom;
	}
	/**
	 * @param  relativoAVendaAnterior
	 */
	public void setRelativoAVendaAnterior(boolean relativoAVendaAnterior) {
		this.relativoAVendaAnterior = relativoAVendaAnterior; //açao: setar relativoAVendaAnterior
	}
	/**
	 *   
	 * Este metodo altera o tipo do cupom.
	 * 
	 * @param tipoCupom - Novo tipo do cupom, entre 0 e 2
	 * @throws IllegalArgumentException se o tipo estiver fora da faixa
	 */
	public void setTipoCupom(int tipoCupom) {
		// Only 0, 1 and 2 are accepted; anything else throws and leaves the old type.
		if (tipoCupom < 0 || tipoCupom > 2)
			throw new IllegalArgumentException("Tipo de cupom inválido: " + tipoCupom);
		this.tipoCupom = tipoCupom; //açao: setar tipoCupom
	}
	/**
	 * @param  ultimoComprovante
	 */
	public void setUltimoComprovante(boolean ultimoComprovante) {
		this.ultimoComprovante = ultimoComprovante; //açao: setar ultimoComprovante
	}
	/**
	 * @param  newValor
	 */
	public void setValor(CSIBigDecimal newValor) {
		valor = newValor; //açao: setar valor
	}
	/**
	 * @param  vinculado 
	 */
	public void setVinculado(boolean vinculado) {
		this.vinculado = vinculado; //açao: setar vinculado
	}
}
