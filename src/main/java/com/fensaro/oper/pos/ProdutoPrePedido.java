/*
 * Serializable holder for one pre-order product line: automation code, external code, description,
 * sale price, quantity, delivery type and salesperson, with no validation or derived values.
 */
package com.fensaro.oper.pos;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class ProdutoPrePedido implements Serializable{

	private String codigoAutomacao;
	private CSIBigDecimal quantidade;
	private CSIBigDecimal precoVenda;
	private int tipoEntrega;
	private String descricao;
	private String vendedor;
	private String codigoExterno;
	
	
	/**
	 * Leaves every reference field null and tipoEntrega at 0 until the setters are called.
	 */
	public ProdutoPrePedido() {
	}



	
	public String getCodigoAutomacao() {
		return codigoAutomacao;
	}



	
	public String getDescricao() {
		return descricao;
	}



	
	public CSIBigDecimal getPrecoVenda() {
		return precoVenda;
	}



	
	public CSIBigDecimal getQuantidade() {
		return quantidade;
	}



	
	public int getTipoEntrega() {
		return tipoEntrega;
	}



	
	public String getVendedor() {
		return vendedor;
	}



	
	public void setCodigoAutomacao(String codAut) {
		codigoAutomacao = codAut;
	}



	
	public void setDescricao(String desc) {
		descricao = desc;
	}



	
	public void setPrecoVenda(CSIBigDecimal preco) {
		precoVenda = preco;
	}



	
	public void setQuantidade(CSIBigDecimal quant) {
		quantidade = quant;
	}



	
	public void setTipoEntrega(int tipo) {
		tipoEntrega = tipo;
	}



	
	public void setVendedor(String vend) {
		vendedor = vend;
	}



	
	/**
	 * Builds a multi-line text of all fields for logging; a null field prints as "null", since
	 * that is what StringBuffer.append writes for a null reference.
	 */
	public String toString() {
		return new StringBuffer("codigo de automacao = ")
		.append(getCodigoAutomacao()).append("codigo externo = ")
		.append(getCodigoExterno()).append("\n")
		.append("quantidade =  ").append(getQuantidade())
		.append("\n")
		.append("preco venda =  ").append(getPrecoVenda()).append("\n")
		.append("tipo entraga =  ").append(getTipoEntrega()).append("\n")
		.append("descricao =  ").append(getDescricao()).append("\n")
		.append("Vendedor =  ").append(getVendedor()).toString();
	}



	/**
	 * Fills every field through its setter; the price argument comes before the quantity, unlike
	 * the order in which the fields are declared.
	 */
	public ProdutoPrePedido(String codAut
			,String codExt
			, String desc
			, CSIBigDecimal preco
			, CSIBigDecimal quant
			, int tipo
			,String vend
			) {
		setCodigoAutomacao(codAut);
		setCodigoExterno(codExt);
		setDescricao(desc);
		setPrecoVenda(preco);
		setQuantidade(quant);
		setTipoEntrega(tipo);
		setVendedor(vend);
	}




	
	public String getCodigoExterno() {
		return this.codigoExterno;
	}




	
	public void setCodigoExterno(String codExt) {
		this.codigoExterno = codExt;
	}




}
