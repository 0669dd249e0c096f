package com.fensaro.info.listaCasamento;

import com.fensaro.info.produtos.Produto;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * Plain serializable product entry for a wedding list, not stored through the persistence store.
 */
public class ProdutoListaCasamento implements Serializable{

	private static final long serialVersionUID = 1L;

	private String codigo;
	private String descricao;
	private String quantidade;
	private CSIBigDecimal valorUnitario;
	private CSIBigDecimal valorTotal;
	private CSIBigDecimal valorMinimo;
	private CSIBigDecimal valorMaximo;

	/**
	 * Defaults are empty strings and zero values so getters never return null on a new instance;
	 * quantidade is kept as text.
	 */
	public ProdutoListaCasamento() {
		super();

		this.codigo 		= "";
		this.descricao 		= "";	
		this.quantidade 	= "0";
		this.valorUnitario 	= new CSIBigDecimal("0");
		this.valorTotal 	= new CSIBigDecimal("0");
		this.valorMinimo 	= new CSIBigDecimal("0");
		this.valorMaximo 	= new CSIBigDecimal("0");
	}

	/**
	 * Copies code, short description and sale price; quantity, total and limits keep their zero
	 * defaults. A null produto or price throws here.
	 */
	public ProdutoListaCasamento(Produto produto) {
		this();

		this.codigo = produto.getCodigo();
		this.descricao = produto.getDescricaoCompacta();
		this.valorUnitario = produto.getPrecoVenda().getValor();
	}

	/**
	 * @return Returns the codigo.
	 */
	public String getCodigo() {
		return codigo;
	}
	/**
	 * @param codigo The codigo to set.
	 */
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	/**
	 * @return Returns the descricao.
	 */
	public String getDescricao() {
		return descricao;
	}
	/**
	 * @param descricao The descricao to set.
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	/**
	 * @return Returns the quantidade.
	 */
	public String getQuantidade() {
		return quantidade;
	}
	/**
	 * @param quantidade The quantidade to set.
	 */
	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}
	/**
	 * @return Returns the valorUnitario.
	 */
	public CSIBigDecimal getValorUnitario() {
		return valorUnitario;
	}
	/**
	 * @param valorUnitario The valorUnitario to set.
	 */
	public void setValorUnitario(CSIBigDecimal valorUnitario) {
		this.valorUnitario = valorUnitario;
	}
	/**
	 * @return Returns the valorTotal.
	 */
	public CSIBigDecimal getValorTotal() {
		return valorTotal;
	}
	/**
	 * @param valorTotal The valorTotal to set.
	 */
	public void setValorTotal(CSIBigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
	/**
	 * @return Returns the valorMinimo.
	 */
	public CSIBigDecimal getValorMinimo() {
		return valorMinimo;
	}
	/**
	 * @param valorMinimo The valorMinimo to set.
	 */
	public void setValorMinimo(CSIBigDecimal valorMinimo) {
		// Setting the minimum also replaces the unit price, so call order matters: setting
		// valorUnitario before this is overwritten, e.g. unit 50 then minimum 30 leaves unit 30.
		this.valorMinimo = valorMinimo;
		this.valorUnitario = this.valorMinimo;
	}
	/**
	 * @return Returns the valorMaximo.
	 */
	public CSIBigDecimal getValorMaximo() {
		return valorMaximo;
	}
	/**
	 * @param valorMaximo The valorMaximo to set.
	 */
	public void setValorMaximo(CSIBigDecimal valorMaximo) {
		this.valorMaximo = valorMaximo;
	}
}
