/*
 * Adds valorVendas, quantidade, valorCusto and impostoSaida to DadosResumo as plain references.
 * DadosResumoVendasMercadologico and DadosResumoVendasProduto extend this class with further
 * breakdown fields.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;

import java.lang.reflect.Field;

public class DadosResumoVendas extends DadosResumo{

	private DadoCSIBigDecimal valorVendas;
	private DadoCSIBigDecimal quantidade;
	private DadoCSIBigDecimal valorCusto;
	private DadoCSIBigDecimal impostoSaida;

	 public DadosResumoVendas(){
	 	super();
	 }
	public DadoCSIBigDecimal getImpostoSaida(){
		return impostoSaida;
	}
	
	public DadoCSIBigDecimal getQuantidade(){
		return quantidade;
	}
	public DadoCSIBigDecimal getValorCusto(){
		return valorCusto;
	}
	
	public DadoCSIBigDecimal getValorVendas(){
		return valorVendas;
	}
	
	/**
	 * When the object is one of the shown subclasses, that subclass's own override runs instead of
	 * this one. Here the loop covers the four DadoCSIBigDecimal fields.
	 */
	public void resetAtualizaCampos(){
		try{
			Field campos[] = this.getClass().getDeclaredFields();
			for(int i=0;i<campos.length;i++){
				if (campos[i].get(this) instanceof Dado){
					if (campos[i].get(this)!=null)
						((Dado)campos[i].get(this)).resetAltera();
				}
			}
		} catch (Exception e){
		}
	}
	public void setImpostoSaida(DadoCSIBigDecimal impostoSaida) {
		this.impostoSaida = impostoSaida;
	}
	
	public void setQuantidade(DadoCSIBigDecimal quantidade) {
		this.quantidade = quantidade;
	}
	public void setValorCusto(DadoCSIBigDecimal valorCusto) {
		this.valorCusto = valorCusto;
	}
	public void setValorVendas(DadoCSIBigDecimal valorVendas) {
		this.valorVendas = valorVendas;
	}
}
