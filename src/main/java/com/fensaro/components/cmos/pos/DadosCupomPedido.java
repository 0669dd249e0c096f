package com.fensaro.components.cmos.pos;

import com.fensaro.util.CSIBigDecimal;

/**
 * Esta classe armazena o DTO do elemento dados do cupom.
 * 
 */

public class DadosCupomPedido implements java.io.Serializable{

	private String[] cupom;
	
	/**
	 * Starts at zero so a coupon with no value set can take part in calculations without a null
	 * check; setValor still accepts null.
	 */
	private CSIBigDecimal valor = CSIBigDecimal.getZero();
	
	private boolean relativoAVendaAnterior = false ;
	
	private boolean ultimoComprovante = false;
	
	private boolean vinculado  = false;

	/**
	 * Starts as an empty string rather than null.
	 */
	private String anf = "";
	
	private static final long serialVersionUID = 4146599869480567483L;
	/**
	 * Obtém o ANF.
	 * @return Retorna o ANF.
	 */
	public String getAnf() {
		return anf;
	}

	/**
	 * Obtém o cupom.
	 * @return Retorna o cupom.
	 */
	public String[] getCupom() {
		// Null until setCupom is called; the array is returned as stored, not a copied one.
		return cupom;
	}
	
	/**
	 * Obtém o valor.
	 * @return Retorna o valor.
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}
	
	/**
	 * Obtém o relativoAVendaAnterior.
	 * @return Retorna o relativoAVendaAnterior.
	 */
	public boolean isRelativoAVendaAnterior() {
		return relativoAVendaAnterior;
	}
	
	/**
	 * Obtém o ultimoComprovante.
	 * @return Retorna o ultimoComprovante.
	 */
	public boolean isUltimoComprovante() {
		return ultimoComprovante;
	}

	/**
	 * Obtém o vinculado.
	 * @return Retorna o vinculado.
	 */
	public boolean isVinculado() {
		return vinculado;
	}

	/**
	 * Define o anf.
	 * @param newAnf.
	 */
	public void setAnf(String newAnf) {
		this.anf = newAnf;
	}
	

	/**
	 * Define o cupom.
	 * @param newCupom.
	 */
	public void setCupom(String[] newCupom) {
		this.cupom = newCupom;
	}
	/**
	 * Define o relativoAVendaAnterior.
	 * @param newRelativoAVendaAnterior.
	 */
	public void setRelativoAVendaAnterior(boolean newRelativoAVendaAnterior) {
		this.relativoAVendaAnterior = newRelativoAVendaAnterior;
	}
	/**
	 * Define o ultimoComprovante.	
	 * @param newUltimoComprovante.
	 */
	public void setUltimoComprovante(boolean newUltimoComprovante) {
		this.ultimoComprovante = newUltimoComprovante;
	}
	/**
	 * Define o valor.
	 * @param newValor.
	 */
	public void setValor(CSIBigDecimal newValor) {
		this.valor = newValor;
	}
	/**
	 * Define o vinculado.
	 * @param newVinculado.
	 */
	public void setVinculado(boolean newVinculado) {
		this.vinculado = newVinculado;
	}
}
