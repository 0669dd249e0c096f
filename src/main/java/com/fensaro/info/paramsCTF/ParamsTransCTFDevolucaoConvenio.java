package com.fensaro.info.paramsCTF;

/**
 * Móduo Info do CSI.
 * Descrição: Dados necessários para devolução (estorno) de uma transação de convênio no Gateway da CTF.
 */
public class ParamsTransCTFDevolucaoConvenio extends ParamsTransCartao {

	/**
	 * Serial da Classe.
	 */
	private static final long serialVersionUID = 7787926050553669070L;

	/**
	 * Nome: NSU que originou a transação a ser estornada. 
	 * Tipo: long
	 */
	private long nsuCtf;

	/**
	 * Nome: Tamanho do campo BIT62.
	 * Tipo: long
	 * Dominio: "*";
	 * Formato: "*";
	 * Tamanho: "*";
	 */
	private long tamBit62;

	/**
	 * Retorna Tamanho do campo BIT62.
	 * @return tamBit62.
	 */
	public long getTamBit62() {
		// Returns 0 when the size has never been set.
		return tamBit62;
	}

	/**
	 * Edita o valor de Tamanho do campo BIT62.
	 * @param tamBit62 O novo valor para tamBit62.
	 */
	public void setTamBit62(long tamBit62) {
		// Stored as given. It is not derived from any field of this class.
		this.tamBit62 = tamBit62;
	}

	/**
	 * Retorna nsuCtf.
	 * @return nsuCtf.
	 */
	public long getNsuCtf() {
		// NSU of the transaction to be reversed. Returns 0 when it has never been set.
		return nsuCtf;
	}

	/**
	 * Edita o valor de nsuCtf.
	 * @param nsuCtf O novo valor para nsuCtf.
	 */
	public void setNsuCtf(long nsuCtf) {
		this.nsuCtf = nsuCtf;
	}

}
