package com.fensaro.info.campanhas;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds sale totals and per-product and per-mercadologico maps used to check campaign prizes;
 * nothing is persisted through ODI, only Java serialization.
 */
public class DadosProdutosCampanha implements Serializable {

	/**
	 * Changing this breaks deserialization of instances already serialized.
	 */
	private static final long serialVersionUID = 5334540853324005596L;
	// indica o valor de venda, usado para verificar de estoura o valor maximo do premio
	private CSIBigDecimal valorVenda;	
	
	// indica o valor do desconto total aplicado na venda
	private CSIBigDecimal valorTotalDesconto;	
	
	// quantidade vendida
	private CSIBigDecimal qtdeVendida;
	
	// map de produtos vendidos
	private HashMap mapProdutosVendidos;
	
	// quantidade vendida de cada um dos produtos
	private HashMap mapQTDItensVendidos;
	
	// valor dos produtos vendidos
	private HashMap mapValorProdutosVendidos;
	
	// map de produto por mercadologicos, ao passar um produto vai devolver o mercadologico onde esta
	private HashMap mapProdutoMercadologico;
	
	/**
	 * Descontos by product; like every map here it stays null until its setter is called.
	 */
	private HashMap mapDescontosProdutos;
	
	// map de Mercadologicos vendidos
	private HashMap mapMercadologicosVendido;
	
	// quem passar um produto vai devolver o mercadologico em que ele se encontra, usado para somatorias de mercadologicos
	private HashMap mapMercadologicoProduto;
	
	// qtd de mercadologicos vendidos, qtd geral
	private HashMap mapQTDMercVendidos;
	
	// valores totais por mercadologicos
	private HashMap mapValorMercadVendidos;
	
	/**
	 * Descontos by mercadologico, null until set.
	 */
	private HashMap  mapDescontosMercadologicos;
	
	/**
	 * Leaves every field null; callers must set the maps before using the getters' results.
	 */
	public DadosProdutosCampanha () {
		
	}
	
	// Devolve os descontos por mercadologicos
	public HashMap getMapDescontosMercadologicos() {		
		return mapDescontosMercadologicos;
	}	
	
	// Devolve os descontos por produtos
	public HashMap getMapDescontosProdutos() {		
		return mapDescontosProdutos;
	}
	
	// Devolve o valor
	public HashMap getMapMercadologicoProduto() {		
		return mapMercadologicoProduto;
	}
	
	// Devolve o valor
	public HashMap getMapMercadologicosVendido() {		
		return mapMercadologicosVendido;
	}
	
	// Devolve o valor
	public HashMap getMapProdutoMercadologico() {		
		return mapProdutoMercadologico;
	}
	
	// Devolve o valor
	public HashMap getMapProdutosVendidos() {		
		return mapProdutosVendidos;
	}
	
	// Devolve o valor
	public HashMap getMapQTDItensVendidos () {		
		return mapQTDItensVendidos;
	}	
	
	// Devolve o valor
	public HashMap getMapQTDMercVendidos () {		
		return mapQTDMercVendidos;
	}
	
	// Devolve o valor
	public HashMap getMapValorMercadVendidos () {		
		return mapValorMercadVendidos;
	}
	
	// Devolve o valor
	public HashMap getMapValorProdutosVendidos () {		
		return mapValorProdutosVendidos;
	}
	
	// Devolve o valor
	public CSIBigDecimal getQtdeVendida () {		
		return qtdeVendida;
	}
	
	// Devolve o valor
	public CSIBigDecimal getValorTotalDesconto () {		
		return valorTotalDesconto;
	}	
	
	// Devolve o valor
	public CSIBigDecimal getValorVenda () {
		return valorVenda;
	}
	
	// seta o valor
	public void setMapDescontosMercadologicos(HashMap mapDescontosMercadologicos) {
		// Keeps the reference given, so later changes by the caller show up in this object.
		this.mapDescontosMercadologicos = mapDescontosMercadologicos;
	}
	
	// seta o valor
	public void setMapDescontosProdutos(HashMap mapDescProdutos) {
		this.mapDescontosProdutos = mapDescProdutos;
	}
	
	// seta o valor
	public void setMapMercadologicoProduto(HashMap mapMercadologico) {
		this.mapMercadologicoProduto = mapMercadologico;
	}
	
	// seta o valor
	public void setMapMercadologicosVendido(HashMap mapMercadologicoV) {
		this.mapMercadologicosVendido = mapMercadologicoV;
	}
	
	// seta o valor
	public void setMapProdutoMercadologico(HashMap map) {
		this.mapProdutoMercadologico = map;	
	}
	
	// seta o valor
	public void setMapProdutosVendidos(HashMap mapProdutosVendidos) {
		this.mapProdutosVendidos = mapProdutosVendidos;
	} 
	
	// seta o valor
	public void setMapQTDItensVendidos(HashMap qtdes) {
		this.mapQTDItensVendidos = qtdes;
	}
	
	// seta o valor
	public void setMapQTDMercVendidos(HashMap qtdesMerc) {
		this.mapQTDMercVendidos = qtdesMerc;
	}
	
	// seta o valor
	public void setMapValorMercadVendidos(HashMap mapValoresMercVendidos) {
		this.mapValorMercadVendidos = mapValoresMercVendidos;
	}
	
	// seta o valor
	public void setMapValorProdutosVendidos(HashMap mapValorProdutosVendidos) {
		this.mapValorProdutosVendidos = mapValorProdutosVendidos;
	}
	
	// seta o valor
	public void setQtdeVendida(CSIBigDecimal qtdeVendida) {
		this.qtdeVendida = qtdeVendida;
	}
	
	// seta o valor
	public void setValorTotalDesconto(CSIBigDecimal valorTotalDesconto) {
		this.valorTotalDesconto = valorTotalDesconto;
	}	
	
	// seta o valor
	public void setValorVenda (CSIBigDecimal valorVenda) {
		this.valorVenda = valorVenda;
	}
	
	// devolve uma versao String do qualquer que seja o objeto
	public String toString () {
		// Null fields print as "null". qtdeVendida and the value maps appear twice, and the two
		// discount maps are left out.
		java.lang.StringBuffer saida = new StringBuffer();
		saida.append("valorVenda=" + valorVenda + "\n");		
		saida.append("qtdeVendida=" + qtdeVendida + "\n");
		saida.append("qtdesVendidas=" + mapProdutosVendidos + "\n");
		saida.append("valoresVendidos=" + mapValorProdutosVendidos + "\n");
		saida.append("qtdeVendida=" + qtdeVendida + "\n");
		saida.append("qtdesVendidasMerc=" + mapMercadologicosVendido + "\n");
		saida.append("valoresVendidosMerc=" + mapValorMercadVendidos + "\n");
		saida.append("mapQTDItensVendidos=" + mapQTDItensVendidos + "\n");
		saida.append("valorTotalDesconto=" + valorTotalDesconto + "\n");
		saida.append("mapValorMercadVendidos=" + mapValorMercadVendidos + "\n");
		saida.append("mapValorProdutosVendidos=" + mapValorProdutosVendidos + "\n");
		saida.append("mapProdutoMercadologico=" + mapProdutoMercadologico + "\n");
		saida.append("mapMercadologicoProduto=" + mapMercadologicoProduto + "\n");
		return saida.toString();		
	}

}
