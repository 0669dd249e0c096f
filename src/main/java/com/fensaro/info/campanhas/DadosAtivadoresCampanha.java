/*
 * Bundles sale figures as plain Serializable data: five CSIBigDecimal totals and eight raw
 * Hashtables. It has no logic beyond getters and setters, which hand out and store the caller's
 * own references, so every table is shared between whoever set it and whoever reads it. toString
 * writes most of the fields, one per line, for logging.
 */
package com.fensaro.info.campanhas;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;
import java.util.Hashtable;

public class DadosAtivadoresCampanha implements Serializable {
	/**
	 * Kept fixed so that serialized instances stay readable after compatible edits. Changing the
	 * value makes earlier serialized data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 5334540853324005596L;

	/**
	 * No constructor assigns anything, so every field is null until its setter runs. Code that
	 * calls the getters must handle null.
	 */
	private CSIBigDecimal valorVenda;
	
	private CSIBigDecimal qtdeVendida;
	
	/**
	 * The compiler does not check the key and value types of a raw Hashtable. Hashtable itself
	 * rejects null keys and values with NullPointerException. Serializing this object also
	 * serializes every entry of each table, so those entries must be Serializable.
	 */
	private Hashtable mapProdutosVendidos;
	
	private Hashtable mapQTDItensVendidos;

	private Hashtable mapValorProdutosVendidos;
	
	private Hashtable mapDescontosProdutos;

	private CSIBigDecimal valorVendaProdAtiv;
	
	private CSIBigDecimal qtdeVendidaProdAtiv;
	
    private Hashtable mapMercadologicosVendido;
    
    private Hashtable mapQTDMercVendidos;
    
    private Hashtable mapValorMercadVendidos;
    
    private Hashtable mapDescontosMercadologicos;
    
    private CSIBigDecimal valorTotalDesconto;
    

	/**
	 * Returns the stored reference, not a copy, so changes made through it are seen by every other
	 * holder. All other getters here behave the same way.
	 */
	public Hashtable getMapDescontosMercadologicos() {
		return mapDescontosMercadologicos;
	}

	public Hashtable getMapDescontosProdutos() {
		return mapDescontosProdutos;
	}

	public Hashtable getMapMercadologicosVendido() {
		return mapMercadologicosVendido;
	}
    
	public Hashtable getMapProdutosVendidos() {
		return mapProdutosVendidos;
	}

	public Hashtable getMapQTDItensVendidos() {
		return mapQTDItensVendidos;
	}

	public Hashtable getMapQTDMercVendidos() {
		return mapQTDMercVendidos;
	}

	public Hashtable getMapValorMercadVendidos() {
		return mapValorMercadVendidos;
	}
    
	public Hashtable getMapValorProdutosVendidos() {
		return mapValorProdutosVendidos;
	}
	public CSIBigDecimal getQtdeVendida() {
		return qtdeVendida;
	}
	public CSIBigDecimal getQtdeVendidaProdAtiv() {
		return qtdeVendidaProdAtiv;
	}

	public CSIBigDecimal getValorTotalDesconto() {
		return valorTotalDesconto;
	}
	public CSIBigDecimal getValorVenda() {
		return valorVenda;
	}
	public CSIBigDecimal getValorVendaProdAtiv() {
		return valorVendaProdAtiv;
	}

	/**
	 * Keeps the caller's table itself, so any later change the caller makes to it shows up here.
	 * The other setters do the same.
	 */
	public void setMapDescontosMercadologicos(Hashtable mapDescontosMercadologicos) {
		this.mapDescontosMercadologicos = mapDescontosMercadologicos;
	}

	public void setMapDescontosProdutos(Hashtable mapDescontosProdutos) {
		this.mapDescontosProdutos = mapDescontosProdutos;
	}

	public void setMapMercadologicosVendido(Hashtable mapMercadologicosVendido) {
		this.mapMercadologicosVendido = mapMercadologicosVendido;
	}

	public void setMapProdutosVendidos(Hashtable mapProdutosVendidos) {
		this.mapProdutosVendidos = mapProdutosVendidos;
	}

	public void setMapQTDItensVendidos(Hashtable mapQTDItensVendidos) {
		this.mapQTDItensVendidos = mapQTDItensVendidos;
	}
    
	public void setMapQTDMercVendidos(Hashtable mapQTDMercVendidos) {
		this.mapQTDMercVendidos = mapQTDMercVendidos;
	}

	public void setMapValorMercadVendidos(Hashtable mapValorMercadVendidos) {
		this.mapValorMercadVendidos = mapValorMercadVendidos;
	}
    
	public void setMapValorProdutosVendidos(Hashtable mapValorProdutosVendidos) {
		this.mapValorProdutosVendidos = mapValorProdutosVendidos;
	}
	public void setQtdeVendida(CSIBigDecimal qtdeVendida) {
		this.qtdeVendida = qtdeVendida;
	}
	public void setQtdeVendidaProdAtiv(CSIBigDecimal qtdeVendidaProdAtiv) {
		this.qtdeVendidaProdAtiv = qtdeVendidaProdAtiv;
	}

	public void setValorTotalDesconto(CSIBigDecimal valorTotalDesconto) {
		this.valorTotalDesconto = valorTotalDesconto;
	}
	public void setValorVenda(CSIBigDecimal valorVenda) {
		this.valorVenda = valorVenda;
	}
	public void setValorVendaProdAtiv(CSIBigDecimal valorVendaProdAtiv) {
		this.valorVendaProdAtiv = valorVendaProdAtiv;
	}


	/**
	 * Null fields print as "null". Some labels differ from the field names: mapProdutosVendidos
	 * appears as qtdesVendidas and mapMercadologicosVendido as qtdesVendidasMerc. Some values are
	 * written a second time further down. mapDescontosProdutos, mapDescontosMercadologicos and
	 * mapQTDMercVendidos are not written, so their absence from a log line says nothing about
	 * their contents.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append("valorVenda=" + valorVenda + "\n");
		ret.append("valorVendaProdAtiv=" + valorVendaProdAtiv + "\n");
		ret.append("qtdeVendida=" + qtdeVendida + "\n");
		ret.append("qtdeVendidaProdAtiv=" + qtdeVendidaProdAtiv + "\n");
		ret.append("qtdesVendidas=" + mapProdutosVendidos + "\n");
		ret.append("valoresVendidos=" + mapValorProdutosVendidos + "\n");
		ret.append("valorVendaProdAtiv=" + valorVendaProdAtiv + "\n");
		ret.append("qtdeVendida=" + qtdeVendida + "\n");
		ret.append("qtdesVendidasMerc=" + mapMercadologicosVendido + "\n");
		ret.append("valoresVendidosMerc=" + mapValorMercadVendidos + "\n");
		ret.append("mapQTDItensVendidos=" + mapQTDItensVendidos + "\n");

		ret.append("valorTotalDesconto=" + valorTotalDesconto + "\n");
		ret.append("mapValorMercadVendidos=" + mapValorMercadVendidos + "\n");
		ret.append("mapValorProdutosVendidos=" + mapValorProdutosVendidos + "\n");

		return ret.toString();
	}

}
