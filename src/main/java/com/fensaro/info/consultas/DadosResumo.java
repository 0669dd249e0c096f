/*
 * Serves as the base for the summary records in this package, holding a loja and a vigencia as
 * plain in-memory references with no ObjectStore calls.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

import java.lang.reflect.Field;

public class DadosResumo extends DadosGerais{

	private DadoString loja;
	
	private DadoImpVigencia vigencia;
	
	
	
	public DadosResumo(){
		super();
	}
	public DadoString getLoja(){
		return loja;
	}
	public DadoImpVigencia getVigencia(){
		return vigencia;
	}
	/**
	 * Calls resetAltera on each non-null Dado value among the fields that the runtime class
	 * declares; each subclass shown overrides this with the same loop.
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
	public void setLoja(DadoString newLoja){
		loja=newLoja;
	}
	public void setVigencia(DadoImpVigencia newVigencia){
		vigencia=newVigencia; 
	}
}
