/*
 * Serializable description of a product being exchanged, with its code, description, quantity as
 * text and monetary values. Fields start as empty strings, quantity "1" and zero amounts, and the
 * Produto constructor overrides only the code, the compact description and the unit price.
 * setValorMinimo also moves the unit price to the minimum, so a different unit price must be set
 * after the minimum.
 */
package com.fensaro.oper.pos;

import com.fensaro.info.produtos.Produto;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class ProdutoTroca implements Serializable {
    
    /** identificador da classe para serializacao */
    private static final long serialVersionUID = 1L;
    
    /** Código do Produto */
    private String codigo = "";
    
    /** Descrição do produto */
    private String descricao = "";
    
    /** Quantidade de produtos a ser devolvida */
    private String quantidade = "1";
    
    /** Valor unitáro do produto */
    private CSIBigDecimal valorUnitario = new CSIBigDecimal("0");
    
    /** Valor toal do produto*/
    private CSIBigDecimal valorTotal = new CSIBigDecimal("0");

    /** Valor do desconto do produto */
    private CSIBigDecimal valorDesconto  = new CSIBigDecimal("0");
    
    /** Valor mínimo que o produto pode ser vendido */
    private CSIBigDecimal valorMinimo = new CSIBigDecimal("0");
    
    /** Valor máximo que o produto pode ser vendido */
    private CSIBigDecimal valorMaximo = new CSIBigDecimal("0");

    /**
     * Construtor padrão
     */
    public ProdutoTroca() {
        super();
    }
    
    /**
     * Takes the unit price from produto.getPrecoVenda().getValor(); quantity stays "1" and total,
     * discount, minimum and maximum stay zero, so valorTotal is not derived from the unit price
     * here.
     */
    public ProdutoTroca(Produto produto) {
        this.codigo = produto.getCodigo();
        this.descricao = produto.getDescricaoCompacta();
        this.valorUnitario = produto.getPrecoVenda().getValor();
    }
    
    public String getCodigo() {
        return codigo;
    }
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
    public String getDescricao() {
        return descricao;
    }
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
    /**
     * Quantity is held as text rather than CSIBigDecimal, so callers must convert it before
     * computing totals.
     */
    public String getQuantidade() {
        return quantidade;
    }
    public void setQuantidade(String quantidade) {
        this.quantidade = quantidade;
    }
    public CSIBigDecimal getValorUnitario() {
        return valorUnitario;
    }
    public void setValorUnitario(CSIBigDecimal valorUnitario) {
        this.valorUnitario = valorUnitario;
    }
    public CSIBigDecimal getValorTotal() {
        return valorTotal;
    }
    public void setValorTotal(CSIBigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }
    public CSIBigDecimal getValorDesconto() {
        return valorDesconto;
    }
    public void setValorDesconto(CSIBigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }
    public CSIBigDecimal getValorMinimo() {
        return valorMinimo;
    }
    public void setValorMinimo(CSIBigDecimal valorMinimo) {
        this.valorMinimo = valorMinimo;
        // Example: after setValorUnitario(10) and then setValorMinimo(8), getValorUnitario()
        // returns 8, the same object that getValorMinimo() returns.
        this.valorUnitario = this.valorMinimo;
    }
    public CSIBigDecimal getValorMaximo() {
        return valorMaximo;
    }
    public void setValorMaximo(CSIBigDecimal valorMaximo) {
        this.valorMaximo = valorMaximo;
    }

    

}
