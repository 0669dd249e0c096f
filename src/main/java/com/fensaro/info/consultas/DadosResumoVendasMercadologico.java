/*
 * Extends DadosResumoVendas with qtdeClientes, nivelMercadologico, porSecao and mercadologico, so
 * a sales summary can be broken down by mercadologico. Every field is a plain reference with a
 * getter and setter.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;

import java.lang.reflect.Field;

public class DadosResumoVendasMercadologico extends DadosResumoVendas{

	
	private DadoInt qtdeClientes;

	private DadoInt nivelMercadologico;
	
	private DadoBoolean porSecao;

	private DadoString mercadologico;
	
	public DadosResumoVendasMercadologico(){
		super();
	}
	
	public DadoInt getQtdeClientes(){
		return qtdeClientes;
	}
	public DadoInt getNivelMercadologico(){
		return nivelMercadologico;
	}
	public DadoBoolean getPorSecao(){
		return porSecao;
	}
	public DadoString getMercadologico(){
		return mercadologico;
	}

	/**
	 * Because getDeclaredFields is called on the runtime class, this pass resets only the four
	 * fields above and not those of DadosResumoVendas or DadosResumo; exceptions are swallowed.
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
	public void setNivelMercadologico(DadoInt newNivelMercadologico){
		nivelMercadologico=newNivelMercadologico; 
	}
	public void setPorSecao(DadoBoolean newPorSecao){
		porSecao=newPorSecao; 
	}
	public void setQtdeClientes(DadoInt newQtdeClientes){
		qtdeClientes=newQtdeClientes; 
	}

	
}
