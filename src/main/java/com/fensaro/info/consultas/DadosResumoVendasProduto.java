/*
 * Extends DadosResumoVendas with produto, mercadologico, codAutomacao, promocao and valorDesconto
 * so that sales totals can be held per product. The fields are plain references set and read
 * through accessor pairs. resetAtualizaCampos walks the five fields declared in this class.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;

import java.lang.reflect.Field;

public class DadosResumoVendasProduto extends DadosResumoVendas{

	
	private DadoCodGeral produto;

	private DadoString mercadologico;
	
	private DadoString codAutomacao;
	
	private DadoString promocao;
	
	private DadoCSIBigDecimal valorDesconto;

	public DadosResumoVendasProduto(){
		super();
	}
	public DadoString getMercadologico(){
		return mercadologico;
	}
	public DadoCodGeral getProduto(){
		return produto;
	}
	/**
	 * Calls resetAltera on each of the five fields declared here whose value is a non-null Dado;
	 * whether produto counts depends on DadoCodGeral being a Dado at runtime.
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
	public void setMercadologico(DadoString newMercadologico){
		mercadologico=newMercadologico; 
	}
	public void setProduto(DadoCodGeral newProduto){
		produto=newProduto; 
	}
	
	public DadoString getCodAutomacao() {
		return codAutomacao;
	}
	public DadoString getPromocao() {
		return promocao;
	}
	public DadoCSIBigDecimal getValorDesconto() {
		return valorDesconto;
	}
	public void setCodAutomacao(DadoString codAutomacao) {
		this.codAutomacao = codAutomacao;
	}
	public void setPromocao(DadoString promocao) {
		this.promocao = promocao;
	}
	public void setValorDesconto(DadoCSIBigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

}
