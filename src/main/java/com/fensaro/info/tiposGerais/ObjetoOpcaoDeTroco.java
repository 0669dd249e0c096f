package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * Classe gerenciadora de opções de troco. Serve para armazenar os valores de troco da 
 * opcao de troco e depois apresentar em tela e ao final no recibo. Armazena todos os 
 * dados necessarios
 * 
 */
public class ObjetoOpcaoDeTroco implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Construtor em um passo so.
	 * 
	 * @param valorTrocoDevolvido - valor do troco devolvido a pessoa
	 * @param valorTrocoNaoDevolvido - valor que a pessoa nao devolveu
	 * @param codigoForma - codigo forma do recebimento.
	 * @param valorLiquidoRecebimento - valor liquido do recebimento.
	 * @param valorTroco - valor do troco
	 * @param descricaoForma - descricao da forma
	 */
	public ObjetoOpcaoDeTroco(final CSIBigDecimal valorTrocoDevolvido, final CSIBigDecimal valorTrocoNaoDevolvido,
			int codigoForma, CSIBigDecimal valorLiquidoRecebimento, CSIBigDecimal valorTroco, final String descricaoForma) {
		// Each argument replaces its field default, so passing null leaves that field null rather
		// than ZERO or an empty string.
		this.valorTrocoDevolvido = valorTrocoDevolvido;
		this.valorTrocoNaoDevolvido = valorTrocoNaoDevolvido;
		this.codigoForma = codigoForma;
		this.valorLiquidoRecebimento = valorLiquidoRecebimento;
		this.valorTroco = valorTroco;
		this.descricaoForma = descricaoForma;
	}
	
	/**
	 * A descricao da forma.
	 */
	private String descricaoForma = "";
	
	/**
	 * O valor do troco
	 */
	private CSIBigDecimal valorTroco = CSIBigDecimal.ZERO;
	
	/**
	 * O valor do troco devolvido
	 */
	private CSIBigDecimal valorTrocoDevolvido = CSIBigDecimal.ZERO;
	
	/**
	 * O valor do troco nao devolvido
	 */
	private CSIBigDecimal valorTrocoNaoDevolvido = CSIBigDecimal.ZERO;
	
	/**
	 * O codigo da forma
	 */
	private int codigoForma;
	
	/**
	 * O valor liquido do recebimento
	 */
	private CSIBigDecimal valorLiquidoRecebimento = CSIBigDecimal.ZERO;
	
	/**
	 * @return codigo do recebimento
	 */
	public int getCodigoForma() {
		return codigoForma;
	}

	/**
	 * @param codigoForma .
	 */
	public void setCodigoForma(int codigoForma) {
		this.codigoForma = codigoForma;
	}

	/**
	 * @return valor liquido do recebimento
	 */
	public CSIBigDecimal getValorLiquidoRecebimento() {
		return valorLiquidoRecebimento;
	}

	/**
	 * @param valorLiquidoRecebimento .
	 */
	public void setValorLiquidoRecebimento(CSIBigDecimal valorLiquidoRecebimento) {
		this.valorLiquidoRecebimento = valorLiquidoRecebimento;
	}
	
	/**
	 * @return Retorna o valorTrocoDevolvido.
	 */
	public CSIBigDecimal getValorTrocoDevolvido() {
		return valorTrocoDevolvido;
	}

	/**
	 * @param trocoDevolvido O valor devolvido a ser setado.
	 */
	public void setValorTrocoDevolvido(CSIBigDecimal trocoDevolvido) {
		this.valorTrocoDevolvido = trocoDevolvido;
	}

	/**
	 * @return Retorna o valor de troco nao devolvido.
	 */
	public CSIBigDecimal getValorTrocoNaoDevolvido() {
		return valorTrocoNaoDevolvido;
	}

	/**
	 * @param trocoNaoDevolvido O valor de troco nao devolvido a ser setado.
	 */
	public void setValorTrocoNaoDevolvido(final CSIBigDecimal trocoNaoDevolvido) {
		this.valorTrocoNaoDevolvido = trocoNaoDevolvido;
	}

	/**
	 * @return Returns the valorTroco.
	 */
	public CSIBigDecimal getValorTroco() {
		return valorTroco;
	}

	/**
	 * @param valorTroco The valorTroco to set.
	 */
	public void setValorTroco(CSIBigDecimal valorTroco) {
		this.valorTroco = valorTroco;
	}
	
	/**
	 * @return Returns the descricaoForma.
	 */
	public String getDescricaoForma() {
		return descricaoForma;
	}

	/**
	 * @param descricaoForma The descricaoForma to set.
	 */
	public void setDescricaoForma(String descricaoForma) {
		this.descricaoForma = descricaoForma;
	}
}
