/*
 * Extends ProdutoListaCasamento with a discount amount, an int discount type, and a long flag kept
 * in slot 0 of atributosLong.
 */
package com.fensaro.info.listaCasamento;

import com.fensaro.info.produtos.Produto;
import com.fensaro.util.CSIBigDecimal;

public class ProdutoListaCasamentoExtensivel extends ProdutoListaCasamento {

	private static final long serialVersionUID = -1898547320980017216L;

    /**
     * Field initializers run for both constructors, so desconto starts at zero and tipoDesconto at
     * 0 either way.
     */
    private CSIBigDecimal desconto = new CSIBigDecimal("0");
    
	private int tipoDesconto = 0;
	
	private static final int POS_LONG_FLAG_DESCONTO_AUTOMATICO = 0x0;

	private Object[] atributosObject;
	private long[] atributosLong;
	private boolean[] atributosBoolean;
	
	public ProdutoListaCasamentoExtensivel(Produto produto) {
		super(produto);
		// Allocates the one-slot long array after the superclass has copied codigo, descricao and
		// valorUnitario from produto.
		inicializaArrays();
	}

	public ProdutoListaCasamentoExtensivel() {
		// Leaves atributosLong null, so both flag accessors throw NullPointerException on an
		// instance built here.
		super();
	}

	/**
	 * @return Returns the desconto.
	 */
	public CSIBigDecimal getDesconto() {
		return desconto;
	}

	/**
	 * @param desconto
	 *            The desconto to set.
	 */
	public void setDesconto(CSIBigDecimal desconto) {
		this.desconto = desconto;
	}

	/**
	 * @return Returns the tipoDesconto.
	 */
	public int getTipoDesconto() {
		return tipoDesconto;
	}

	/**
	 * @param tipoDesconto
	 *            The tipoDesconto to set.
	 */
	public void setTipoDesconto(int tipoDesconto) {
		this.tipoDesconto = tipoDesconto;
	}
	
	private void inicializaArrays()
	{
		atributosLong = new long[1];
	}
	
	/**
	 * Slot 0 starts at 0 after inicializaArrays, so this returns 0 until setFlagDescontoAutomatico
	 * runs.
	 */
	public long getFlagDescontoAutomatico()
	{
		return atributosLong[POS_LONG_FLAG_DESCONTO_AUTOMATICO];
	}
	public void setFlagDescontoAutomatico(long flagDesconto)
	{
		atributosLong[POS_LONG_FLAG_DESCONTO_AUTOMATICO] = flagDesconto;
	}

}
